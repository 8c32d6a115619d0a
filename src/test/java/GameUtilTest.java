/*
 * Checks GameUtil's static helpers for text, drawing, keys, resources, numbers and waiting against
 * the emulator that Host sets up. Each drawing check uses a fresh Screen, so the recorded strings,
 * positions and pixels belong to that call alone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.Injected;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.MIDletResourceLoader;

import app.util.GameUtil;

public class GameUtilTest extends Host {

    private static final Font FONT = GameUtil.defaultFont;

    @Test
    public void wrapTextSplitsWithinTheWidthAndAfterEachToken() {
        // At a width of 60 pixels the dragon story needs more than three lines; every line must
        // fit, and joined back the lines must equal the story, so no characters are dropped, not
        // even separators.
        String[] lines = GameUtil.wrapText(GameUtil.STORY_DRAGON, FONT, 60, GameUtil.NEWLINE);
        assertTrue(lines.length > 3);
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], FONT.stringWidth(lines[i]) <= 60);
            all.append(lines[i]);
        }
        assertEquals(GameUtil.STORY_DRAGON, all.toString());

        // A separator stays at the end of the line it closes, two in a row give a line holding
        // only the separator, and a trailing separator adds no empty line after it.
        assertArrayEquals(new String[]{"ab\n", "\n", "cd"}, GameUtil.wrapText("ab\n\ncd", FONT, 500, '\n'));
        assertArrayEquals(new String[]{"ab\n"}, GameUtil.wrapText("ab\n", FONT, 500, '\n'));
        // Null and empty text each give a one-element array holding an empty string.
        assertArrayEquals(new String[]{""}, GameUtil.wrapText(null, FONT, 500, '\n'));
        assertArrayEquals(new String[]{""}, GameUtil.wrapText("", FONT, 500, '\n'));
    }

    @Test
    public void pagesDropTheMarkOfMarkedLinesAndCentreThem() {
        String[] credits = GameUtil.credits;
        int width = GameUtil.screenWidth;
        // Expected x of the first drawn row: each row is centred by its own width.
        int left = (width - FONT.stringWidth("Shit War v1.0")) / 2;
        assertEquals(FONT.stringWidth("Shit War v1.0"), GameUtil.maxWidth(credits, FONT));
        // maxWidth leaves out a line that starts with T, so a list holding only such a line
        // measures 0.
        assertEquals(0, GameUtil.maxWidth(new String[]{"TAbout"}, FONT));

        Screen screen = new Screen(width, GameUtil.screenHeight);
        // The expected texts show two rows drawn from index 1, starting at y 108 and stepping by
        // the height left between 108 and 15 pixels above the bottom, split in two; with a
        // 320-pixel screen that step is (320 - 15 - 108) / 2 = 98.
        GameUtil.drawPage(screen, credits, 1, 2, 108, 0);
        assertArrayEquals(new String[]{"Shit War v1.0", "Produced and "}, screen.texts.toArray());
        int rowHeight = (GameUtil.screenHeight - 15 - 108) / 2;
        assertArrayEquals(new int[]{left, 108}, screen.places.get(0));
        assertArrayEquals(new int[]{(width - FONT.stringWidth("Produced and ")) / 2, 108 + rowHeight},
                screen.places.get(1));

        screen = new Screen(width, GameUtil.screenHeight);
        // drawPageLines puts rows 4 and 5 one font height apart from y 40, unlike drawPage's
        // spread spacing.
        GameUtil.drawPageLines(screen, credits, 4, 2, 40);
        assertArrayEquals(new String[]{"www.brightfield.example", "\u00A9 2008 Brightfield Inc."},
                screen.texts.toArray());
        assertEquals(40 + FONT.getHeight(), screen.places.get(1)[1]);

        screen = new Screen(width, GameUtil.screenHeight);
        // drawLines puts every line at one x, centred by the widest line without the T mark, and
        // draws "Tab" with its first letter kept.
        GameUtil.drawLines(screen, new String[]{"Tab", "cdef"}, 10);
        assertArrayEquals(new String[]{"Tab", "cdef"}, screen.texts.toArray());
        int x = (width - FONT.stringWidth("cdef")) / 2;
        assertArrayEquals(new int[]{x, 10}, screen.places.get(0));
        assertArrayEquals(new int[]{x, 10 + FONT.getHeight()}, screen.places.get(1));
    }

    @Test
    public void loadImageDropsTheImagesFolderAndGivesNullWhenMissing() {
        // Both paths load the same 1-by-1 image, so a leading /images folder is dropped from the
        // path; a missing file gives null.
        assertEquals(1, GameUtil.loadImage("/images/dot.png").getWidth());
        assertEquals(1, GameUtil.loadImage("/dot.png").getHeight());
        assertNull(GameUtil.loadImage("/images/none.png"));
    }

    @Test
    public void clippedFramesArePlainOrMirroredAndTheClipIsKept() {
        // A 4-by-1 strip of red, green, blue and yellow lets each copied source pixel be known by
        // its colour.
        Image strip = Image.createRGBImage(new int[]{0xff0000, 0x00ff00, 0x0000ff, 0xffff00}, 4, 1, false);
        Screen screen = new Screen(8, 3);
        screen.setClip(1, 0, 6, 2);
        // The expected row shows green and blue, the strip's second and third pixels, landing at x
        // 2 and 3 of row 1, with their neighbours left white.
        GameUtil.drawClippedImage(screen, strip, 2, 1, 1, 0, 2, 1);
        assertArrayEquals(new int[]{0xffffff, 0x00ff00, 0x0000ff, 0xffffff}, row(screen));
        // The clip set before the call must be the same after it.
        assertArrayEquals(new int[]{1, 0, 6, 2}, clip(screen));

        screen = new Screen(8, 3);
        screen.setClip(1, 0, 6, 2);
        // With source x 0 the result is mirrored: the strip's first two pixels, red then green,
        // land as green at x 2 and red at x 3.
        GameUtil.drawClippedImageDirect(screen, strip, 2, 1, 0, 0, 2, 1);
        assertArrayEquals(new int[]{0xffffff, 0x00ff00, 0xff0000, 0xffffff}, row(screen));
        assertArrayEquals(new int[]{1, 0, 6, 2}, clip(screen));
    }

    /**
     * Reads row 1 from x 1 to 4, the part of the clip that the draws above can touch.
     */
    private static int[] row(Screen screen) {
        return new int[]{screen.pixel(1, 1), screen.pixel(2, 1), screen.pixel(3, 1), screen.pixel(4, 1)};
    }

    private static int[] clip(Graphics g) {
        return new int[]{g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};
    }

    @Test
    public void keysComeBackAsDigitsOrGameActions() {
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        // Digit and pound keys come back as their own key codes, while an arrow key's code comes
        // back as its game action.
        assertEquals('7', GameUtil.toAction('7', canvas));
        assertEquals(Canvas.KEY_POUND, GameUtil.toAction(Canvas.KEY_POUND, canvas));
        int down = GameUtil.toAction(canvas.getKeyCode(Canvas.DOWN), canvas);
        assertEquals(Canvas.DOWN, down);
        assertTrue(GameUtil.isDownAction(down));
        assertTrue(GameUtil.isAction7(GameUtil.ACTION_7));
        // A null key list is treated as not holding the key.
        assertTrue(GameUtil.contains(-6, GameUtil.LEFT_SOFTKEYS));
        assertFalse(GameUtil.contains(-6, GameUtil.RIGHT_SOFTKEYS));
        assertFalse(GameUtil.contains(-6, null));
    }

    @Test
    public void gridsLoadFromTheMidletResourcesAndCopiesShareNoRow() throws Exception {
        // GameUtil is loaded again through a MIDletClassLoader, with MIDletResourceLoader pointed
        // at the same loader, so that loadGrid reads "/grid.bin" as a MIDlet resource.
        MIDletClassLoader loader = new MIDletClassLoader(getClass().getClassLoader());
        loader.disableClassPreporcessing(Injected.class);
        loader.addClassURL("org.microemu.Injected");
        loader.addClassURL("app.util.GameUtil");
        loader.addClassURL("GameUtilTest");
        MIDletResourceLoader.classLoader = loader;
        Method loadGrid = loader.loadClass("app.util.GameUtil").getMethod("loadGrid", String.class);
        // The call goes by reflection because this GameUtil is a different class from the imported
        // one; the file holds two rows of three bytes, and a missing file gives null.
        byte[][] grid = (byte[][]) loadGrid.invoke(null, "/grid.bin");
        assertArrayEquals(new byte[][]{{1, 2, 3}, {4, 5, 6}}, grid);
        assertNull(loadGrid.invoke(null, "/none.bin"));

        // copyGrid must give equal content in new row arrays, so a write to the copy leaves the
        // grid unchanged.
        byte[][] copy = GameUtil.copyGrid(grid);
        assertArrayEquals(grid, copy);
        assertNotSame(grid[1], copy[1]);
        copy[1][2] = 9;
        assertEquals(6, grid[1][2]);
    }

    @Test
    public void randomIntReachesBothBoundsAndNoFurther() {
        boolean low = false, high = false;
        // Each of the four values has a one-in-four chance per draw, so missing a bound in 2000
        // draws has odds of (3/4)^2000, and passing shows both ends are inclusive.
        for (int i = 0; i < 2000; i++) {
            int n = GameUtil.randomInt(-2, 1);
            assertTrue(n >= -2 && n <= 1);
            low |= n == -2;
            high |= n == 1;
        }
        assertTrue(low && high);
    }

    @Test
    public void inRectIncludesBothEdges() {
        // The 5-by-5 rectangle at (10, 20) covers x 10 to 15 and y 20 to 25 inclusive, so (15, 25)
        // is inside while (16, 25) and (10, 19) are not.
        assertTrue(GameUtil.inRect(10, 20, 10, 20, 5, 5));
        assertTrue(GameUtil.inRect(15, 25, 10, 20, 5, 5));
        assertFalse(GameUtil.inRect(16, 25, 10, 20, 5, 5));
        assertFalse(GameUtil.inRect(10, 19, 10, 20, 5, 5));
    }

    @Test(timeout = 20000)
    public void waitMonitorEndsOnANotify() {
        final Object monitor = new Object();
        // A helper thread notifies after 300 ms, so waitMonitor must return well before its
        // 10-second limit.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (monitor) {
                    monitor.notifyAll();
                }
            }
        }.start();
        long start = System.currentTimeMillis();
        GameUtil.waitMonitor(10000, monitor);
        assertTrue(System.currentTimeMillis() - start < 5000);

        start = System.currentTimeMillis();
        GameUtil.waitMonitor(100, new Object());
        // With no notify the wait runs to its 100 ms limit; 90 leaves room for timer granularity.
        assertTrue(System.currentTimeMillis() - start >= 90);
    }
}
