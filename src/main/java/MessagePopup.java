/*
 * Keeps an optional array of text lines and, while it is set, paints them as a centred white box
 * with a black border and black text. setState picks one of two fixed messages, setLines takes any
 * array, and hide clears it. isVisible and paint both depend only on whether the array is null.
 * The box is sized with the Graphics object's current font, but the text is placed using
 * GameUtil.defaultFont and the GameUtil screen size.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.util.GameUtil;

public class MessagePopup {

    public static final byte STATE_WAITING = 1;
    public static final byte STATE_OPENED = 2;

    private String[] lines;

    /**
     * A state other than the two constants leaves the current lines unchanged.
     */
    public void setState(byte state) {
        switch (state) {
            case STATE_WAITING:
                lines = new String[]{"waiting..."};
                break;
            case STATE_OPENED:
                lines = new String[]{"Hide stage", "Opend！"};
                break;
        }
    }

    public void setLines(String[] lines) {
        this.lines = lines;
    }

    public boolean isVisible() {
        return lines != null;
    }

    public void paint(Graphics g) {
        if (lines != null) {
            Font font = g.getFont();
            int lh = font.getHeight();
            // The box is one line taller than the text, which leaves half a line of padding above
            // and below it; for example, 2 lines at a 12 px font give 2*12+12 = 36.
            int height = lines.length * lh + font.getHeight();
            // GameUtil.maxWidth skips any line containing "T", so such lines never widen the box;
            // 20 px of side padding is added to the widest remaining line.
            int width = GameUtil.maxWidth(lines, font) + 20;
            int x = (GameUtil.screenWidth - width) / 2;
            // Only the text height is centred, not the box height, so the box sits half a line
            // low; for example, with a 208 px screen, 2 lines and a 12 px font, y = (208-24)/2 =
            // 92 and the box spans 92..128.
            int y = (GameUtil.screenHeight - font.getHeight() * lines.length) / 2;
            drawBox(g, x, y, width, height);
            // The text starts half a line height below the box top.
            drawLines(g, lines, y + font.getHeight() / 2);
        }
    }

    private void drawBox(Graphics g, int x, int y, int width, int height) {
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.drawRect(x, y, width, height);
    }

    public void hide() {
        lines = null;
    }

    /**
     * The parameter y is the top of the first line. Each line is centred on the screen by itself.
     */
    private void drawLines(Graphics g, String[] lines, int y) {
        int lineHeight = GameUtil.defaultFont.getHeight();
        g.setColor(0x000000);
        for (int j = 0; j < lines.length; j++) {
            // A line containing a capital T anywhere has its first character removed before
            // drawing; lines without one are drawn whole. Each line is centred on its own width
            // either way.
            if (lines[j].indexOf("T") == -1) {
                g.drawString(lines[j],
                        (GameUtil.screenWidth - GameUtil.defaultFont
                                .stringWidth(lines[j])) / 2, y + j
                                * lineHeight, 0);
            } else {
                String sub = lines[j].substring(1, lines[j].length());
                g.drawString(sub, (GameUtil.screenWidth - GameUtil.defaultFont
                        .stringWidth(sub)) / 2, y + j * lineHeight,
                        0);
            }
        }
    }
}
