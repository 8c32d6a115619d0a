/*
 * Paints a MessagePopup on a grey screen and checks the lines it draws and the box around them: a
 * black corner with white inside and grey just outside. Each state gives its own lines, setLines
 * replaces them and drops the T mark, and a hidden popup draws neither text nor box.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import app.util.GameUtil;

public class MessagePopupTest extends Host {

    private static final int GREY = 0x808080;

    /**
     * The grey fill lets the test tell the popup's box from untouched screen.
     */
    private static Screen greyScreen() {
        Screen screen = new Screen(GameUtil.screenWidth, GameUtil.screenHeight);
        screen.setColor(GREY);
        screen.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        return screen;
    }

    @Test
    public void statesGiveTheirLinesInAFramedBox() {
        MessagePopup popup = new MessagePopup();
        popup.setState(MessagePopup.STATE_WAITING);
        assertTrue(popup.isVisible());
        Screen screen = greyScreen();
        popup.paint(screen);
        assertArrayEquals(new String[]{"waiting..."}, screen.texts.toArray());
        Font font = screen.getFont();
        // The box is the widest line plus 20 pixels wide and centred; with one line its top is
        // expected at (screenHeight - font height) / 2.
        int width = GameUtil.maxWidth(new String[]{"waiting..."}, font) + 20;
        int x = (GameUtil.screenWidth - width) / 2;
        int y = (GameUtil.screenHeight - font.getHeight()) / 2;
        assertEquals(0x000000, screen.pixel(x, y));
        assertEquals(0xffffff, screen.pixel(x + 1, y + 1));
        assertEquals(GREY, screen.pixel(x - 1, y));
        int textWidth = GameUtil.defaultFont.stringWidth("waiting...");
        // The text is centred by its own width, not by the box's.
        assertEquals((GameUtil.screenWidth - textWidth) / 2, screen.places.get(0)[0]);

        // An unknown state, 9, still gives the waiting line.
        popup.setState((byte) 9);
        screen = greyScreen();
        popup.paint(screen);
        assertArrayEquals(new String[]{"waiting..."}, screen.texts.toArray());

        popup.setState(MessagePopup.STATE_OPENED);
        screen = greyScreen();
        popup.paint(screen);
        assertArrayEquals(new String[]{"Hide stage", "Opend！"}, screen.texts.toArray());

        popup.setLines(new String[]{"TAbout", "x"});
        screen = greyScreen();
        popup.paint(screen);
        // Lines set directly replace the state's lines, and the leading T of "TAbout" is not
        // drawn.
        assertArrayEquals(new String[]{"About", "x"}, screen.texts.toArray());
    }

    @Test
    public void hiddenPopupDrawsNothing() {
        MessagePopup popup = new MessagePopup();
        popup.setLines(new String[]{"a"});
        popup.hide();
        assertFalse(popup.isVisible());
        Screen screen = greyScreen();
        popup.paint(screen);
        assertTrue(screen.texts.isEmpty());
        // The centre keeps its grey, so no box was filled.
        assertEquals(GREY, screen.pixel(GameUtil.screenWidth / 2, GameUtil.screenHeight / 2));
    }
}
