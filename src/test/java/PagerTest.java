/*
 * Drives a Pager with 15 short rows on a screen sized for 8 font rows below the reserved height,
 * and checks each page's rows and its indicator. Keys move one page down or up and stop at the
 * first and last page.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.util.GameUtil;

public class PagerTest extends Host {

    private static String[] page(Pager pager) {
        Screen screen = new Screen(GameUtil.screenWidth, GameUtil.screenHeight);
        pager.paint(screen);
        return screen.texts.toArray(new String[0]);
    }

    @Test
    public void keysTurnThePagesNeverPastEitherEnd() {
        int fontHeight = GameUtil.defaultFont.getHeight();
        // The Pager is built while the height allows 20 rows and given rows only after it drops to
        // 8, and the expected pages show the size is taken from the later height, not at
        // construction.
        GameUtil.screenHeight = Pager.RESERVED_HEIGHT + 20 * fontHeight;
        Pager pager = new Pager();
        GameUtil.screenHeight = Pager.RESERVED_HEIGHT + 8 * fontHeight;
        String[] rows = new String[15];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "r" + i;
        }
        pager.setItems(rows);

        Screen screen = new Screen(GameUtil.screenWidth, GameUtil.screenHeight);
        pager.paint(screen);
        // Eight rows of space give 7 rows plus the indicator, so 15 rows make 3 pages of 7, 7 and
        // 1.
        assertArrayEquals(new String[]{"r0", "r1", "r2", "r3", "r4", "r5", "r6", "(1/3)"},
                screen.texts.toArray());
        assertEquals(Pager.RESERVED_HEIGHT, screen.places.get(0)[1]);
        int[] indicator = screen.places.get(7);
        assertEquals((GameUtil.screenWidth - screen.getFont().stringWidth("(1/3)")) / 2, indicator[0]);
        // The indicator is centred and sits one pixel above the bottom font row.
        assertEquals(GameUtil.screenHeight - screen.getFont().getHeight() - 1, indicator[1]);

        pager.onKeyPressed(Canvas.DOWN);
        assertArrayEquals(new String[]{"r7", "r8", "r9", "r10", "r11", "r12", "r13", "(2/3)"},
                page(pager));
        // NUM8 acts like DOWN and NUM2 like UP; DOWN on the last page, UP on the first, and LEFT
        // all leave the page as it was.
        int[] keys = {Canvas.KEY_NUM8, Canvas.DOWN, Canvas.LEFT, Canvas.UP, Canvas.KEY_NUM2, Canvas.UP};
        String[] indicators = {"(3/3)", "(3/3)", "(3/3)", "(2/3)", "(1/3)", "(1/3)"};
        for (int i = 0; i < keys.length; i++) {
            pager.onKeyPressed(keys[i]);
            String[] texts = page(pager);
            assertEquals(indicators[i], texts[texts.length - 1]);
        }
    }
}
