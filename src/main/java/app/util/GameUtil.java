/*
 * Gathers static helpers shared across screens: the screen size and default font, key-code tables
 * and key-to-action mapping, and image and grid loading from resources. It also covers text
 * wrapping, page and line drawing, clipped image drawing (including a horizontally flipped form
 * through the Nokia DirectGraphics API), random numbers and a timed wait. Several text drawers
 * follow one convention: a string containing "T" loses its first character and is centred alone.
 * Other strings share a left edge derived from maxWidth, which ignores the "T" strings.
 */
package app.util;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUtil {
    public static final char NEWLINE = 0x0A;
    /**
     * These are mutable statics, and every centring calculation here reads them, so they must hold
     * the real canvas size before anything is drawn.
     */
    public static int screenWidth = 176;
    public static int screenHeight = 208;
    /**
     * Tables of raw soft-key codes, meant to be tested with contains().
     */
    public static final int[] LEFT_SOFTKEYS = {-6, -21, -181, 105, 57345};
    public static final int[] RIGHT_SOFTKEYS = {-7, -22, -181, 106, 57346};
    public static final int SCENE_MENU = 1000;
    public static final int SCENE_GAME = 1001;
    /**
     * Used for widths and heights in the drawing helpers, which can differ from the font actually
     * set on the Graphics object.
     */
    public static Font defaultFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int STATE_NONE = 0;
    public static final int FLAG_NONE = 0;

    private static Random random = new Random();
    /**
     * Entries starting with "T" are drawn by the page drawers with that letter removed and
     * centred; the entry without it is placed at the shared left edge.
     */
    public static final String[] credits = new String[]{"T\u300aAbout\u300b",
            "Shit War v1.0", "TProduced and ", "Tpublished by Brightfield.",
            "Twww.brightfield.example", "T\u00A9 2008 Brightfield Inc.",
            "TCopyrights reserved"};
    public static final String STORY_SMITH = "Smith dominated the world, retrieve the Shit Warriors, and became the highest Shit King.";
    public static final String STORY_RUBBER = "Rubber retired into obscurity and lived a happy life after he defeated other Shit Warriors.";
    public static final String STORY_DRAGON = "Dragon becomes a legend after he obtained the hegemony of Shit world, and is worshipped by the public.";

    public static final int ACTION_UP = Canvas.UP, ACTION_4 = 4, ACTION_LEFT = Canvas.LEFT,
            ACTION_3 = 3, ACTION_RIGHT = Canvas.RIGHT, ACTION_7 = 7, ACTION_DOWN = Canvas.DOWN;
    public static final int KEY_0 = Canvas.KEY_NUM0, KEY_1 = Canvas.KEY_NUM1,
            KEY_2 = Canvas.KEY_NUM2, KEY_3 = Canvas.KEY_NUM3, KEY_4 = Canvas.KEY_NUM4,
            KEY_5 = Canvas.KEY_NUM5, KEY_6 = Canvas.KEY_NUM6, KEY_7 = Canvas.KEY_NUM7,
            KEY_8 = Canvas.KEY_NUM8, KEY_9 = Canvas.KEY_NUM9;

    public static Image loadImage(String path) {
        Image img = null;
        // Removes the first 7 characters whenever "/images" appears anywhere in the path; for
        // example, "/images/a.png" becomes "/a.png".
        if (path.indexOf("/images") != -1) {
            path = path.substring(7);
        }
        try {
            // On any failure the path is printed and null is returned.
            img = Image.createImage(path);
        } catch (Exception e) {
            System.out.println("path" + path);
            e.printStackTrace();
        }
        return img;
    }

    public static boolean contains(int value, int[] array) {
        if (array == null) {
            GameUtil.log("----contains() array = null");
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDownAction(int c) {
        return c == ACTION_DOWN;
    }

    public static boolean isAction7(int c) {
        return c == ACTION_7;
    }

    /**
     * 數字鍵與#鍵直接回傳，其餘按鍵轉為遊戲動作
     */
    public static int toAction(int keyCode, Canvas canvas) {
        // The digit characters '0'..'9' are the same values as KEY_NUM0..KEY_NUM9 (48..57), and
        // KEY_POUND is 35, so neither range overlaps the small game-action codes. This lets
        // callers compare the result against both the KEY_ and ACTION_ constants.
        return keyCode >= '0' && keyCode <= '9'
                || keyCode == Canvas.KEY_POUND ? keyCode
                : canvas.getGameAction(keyCode);
    }

    public static void drawPage(Graphics g, String[] items, int startIndex,
                                int rowsPerPage, int reservedHeight, int color) {
        int maxWidth = GameUtil.maxWidth(items, GameUtil.defaultFont);
        int itemX = (GameUtil.screenWidth - maxWidth) / 2;
        // Spreads the rows evenly over the screen height minus a 15 px margin and the top band;
        // with Pager's values, (208-15-108)/7 = 12 px per row.
        int rowHeight = (GameUtil.screenHeight - 15 - reservedHeight)
                / rowsPerPage;
        g.setColor(color);
        // Draws at most rowsPerPage items starting at startIndex and also stops at the end of the
        // array; row counts positions down from the top band.
        for (int i = startIndex, row = 0; i < startIndex + rowsPerPage
                && i < items.length; i++, row++) {
            // Plain items share the left edge itemX, while a "T" item drops its first character
            // and is centred alone.
            if (items[i].indexOf("T") == -1) {
                g.drawString(items[i], itemX, reservedHeight + row * rowHeight,
                        0);
            } else {
                String sub = items[i].substring(1, items[i].length());
                g.drawString(sub, (GameUtil.screenWidth - GameUtil.defaultFont
                        .stringWidth(sub))
                        / 2, reservedHeight + row * rowHeight, 0);
            }
        }
    }

    /**
     * Works like drawPage, but rows are exactly one font height apart and the colour is always
     * black.
     */
    public static void drawPageLines(Graphics g, String[] lines,
                                     int startIndex, int rowsPerPage, int reservedHeight) {
        int maxWidth = GameUtil.maxWidth(lines, GameUtil.defaultFont);
        int itemX = (GameUtil.screenWidth - maxWidth) / 2;
        int lineHeight = GameUtil.defaultFont.getHeight();
        g.setColor(0x000000);
        for (int i = startIndex, j = 0; i < rowsPerPage + startIndex
                && i < lines.length; i++, j++) {
            if (lines[i].indexOf("T") == -1) {
                g.drawString(lines[i], itemX, reservedHeight + j * lineHeight,
                        0);
            } else {
                String sub = lines[i].substring(1, lines[i].length());
                g.drawString(sub, (GameUtil.screenWidth - GameUtil.defaultFont
                        .stringWidth(sub))
                        / 2, reservedHeight + j * lineHeight, 0);
            }
        }
    }

    /**
     * Returns 0 for an empty array or when every string contains "T".
     */
    public static int maxWidth(String[] items, Font font) {
        int widest = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].indexOf("T") == -1
                    && widest < font.stringWidth(items[i])) {
                widest = font.stringWidth(items[i]);
            }
        }
        return widest;
    }

    public static void drawClippedImage(Graphics g, Image image, int dx,
                                        int dy, int sx, int sy, int w, int h) {
        // Saves the clip, clips to the destination rectangle, and draws the whole image shifted so
        // that source point (sx, sy) lands at (dx, dy). The old clip is restored afterwards,
        // because setClip replaces the clip rather than narrowing it.
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        g.setClip(dx, dy, w, h);
        g.drawImage(image, dx - sx, dy - sy, 0);
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    public static void drawClippedImageDirect(Graphics g, Image image, int dx,
                                              int dy, int sx, int sy, int w, int h) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        g.setClip(dx, dy, w, h);
        try {
            // After a horizontal flip, source columns sx..sx+w-1 end up at columns width-sx-w
            // onward; for example, a width of 100, sx 10 and w 20 give offset 70, so the mirrored
            // strip lands at dx..dx+19.
            final int offset = (image.getWidth() - sx) - w;
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            dg.drawImage(image, dx - offset, dy - sy, 0,
                    DirectGraphics.FLIP_HORIZONTAL);
        } catch (Exception e) {
            // The stack trace is printed, and the clip below is still restored.
            e.printStackTrace();
        }
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    /**
     * 對指定monitor等待一段時間
     */
    public static void waitMonitor(long time, Object mon) {
        // wait requires holding the monitor, hence the synchronized block; the call returns after
        // time ms or on notify, and a time of 0 waits until notified.
        synchronized (mon) {
            try {
                mon.wait(time);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Every line shares one left edge taken from the widest line without "T" (recomputed on each
     * iteration); a leading "T" is not stripped here.
     */
    public static void drawLines(Graphics g, String[] lines, int y) {
        int lineHeight = GameUtil.defaultFont.getHeight();
        g.setColor(0x000000);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i],
                    (GameUtil.screenWidth - GameUtil.maxWidth(lines,
                            GameUtil.defaultFont)) / 2, y + i * lineHeight,
                    0);
        }
    }

    /**
     * 產生指定區間的亂數值，包含border
     */
    public static int randomInt(int a, int b) {
        // 避免random值出現小於零的情況
        return Math.abs(random.nextInt() % (b - a + 1)) + a;
    }

    public static byte[][] copyGrid(byte[][] array) {
        // Expects at least one row and sizes every row by the first row's length.
        byte[][] newArray = new byte[array.length][array[0].length];
        for (int i = 0; i < array.length; i++) {
            System.arraycopy(array[i], 0, newArray[i], 0, array[0].length);
        }
        return newArray;
    }

    public static void log(Object obj) {
        System.out.println(obj);
    }

    /**
     * Splits text into lines that fit wrapWidth: a token character ends a line and stays at the
     * end of it, and a line also ends when the next character would push it past wrapWidth. Null
     * or empty text gives one empty string.
     */
    public static String[] wrapText(String text, Font font, int wrapWidth,
                                    char token) {
        if (text == null || text.length() == 0) {
            return new String[]{""};
        }
        Vector vector = new Vector();
        int w = 0;
        int beginIndex = 0;
        int subLength = 0;
        for (int i = 0; i < text.length(); i++) {
            w += font.charWidth(text.charAt(i));
            subLength++;
            // A token in the last position does not split, so it stays in the final piece.
            if (i < text.length() - 1 && text.charAt(i) == token) {
                vector.addElement(text.substring(beginIndex, beginIndex
                        + subLength));
                beginIndex += subLength;
                subLength = 0;
                w = 0;
            } else if (i >= text.length() - 1) {// last
                vector.addElement(text.substring(beginIndex));
                break;
            } else if (w + font.charWidth(text.charAt(i + 1)) > wrapWidth) {// next char
                vector.addElement(text.substring(beginIndex, beginIndex
                        + subLength));
                beginIndex += subLength;
                subLength = 0;
                w = 0;
            }
        }
        String[] wrapArray = new String[vector.size()];
        for (int i = 0; i < wrapArray.length; i++) {
            wrapArray[i] = (String) vector.elementAt(i);
        }
        vector = null;
        return wrapArray;
    }

    /**
     * 檢查座標點是否在指定範圍內
     */
    public static boolean inRect(int check_x, int check_y, int top_x,
                                 int top_y, int width, int height) {
        // Both edges are inclusive, so top_x 10 and width 5 accept x from 10 to 15.
        return check_x >= top_x && check_x <= (top_x + width)
                && check_y >= top_y && check_y <= (top_y + height);
    }

    /**
     * Reads a grid resource made of two shorts (rows, then columns) followed by rows*columns
     * shorts in row-major order. Any exception, including a missing resource, makes it return
     * null. The lookup goes through the String class, so a path without a leading slash resolves
     * relative to that class's package.
     */
    public static byte[][] loadGrid(String file) {
        try {
            DataInputStream dis = new DataInputStream(
                    "".getClass().getResourceAsStream(file));

            int row = dis.readShort();
            int col = dis.readShort();
            System.out.println("row " + row + "col " + col);
            byte[][] arr = new byte[row][col];
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    // Each 16-bit value keeps only its low 8 bits; for example, 300 becomes 44.
                    arr[i][j] = (byte) dis.readShort();
                }
            }
            dis.close();
            dis = null;
            return arr;
        } catch (Exception e) {
            System.out.println("File Not Found");
            return null;
        }
    }

}
