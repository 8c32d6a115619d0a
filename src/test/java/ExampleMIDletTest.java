/*
 * Builds the example canvas directly, paints it on a recording Screen and checks the drawn text:
 * the credits heading first and a page indicator last, the indicator moving to page 2 after DOWN,
 * and the popup's opened text after FIRE.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExampleMIDletTest extends Host {

    @Test
    public void theCreditsAndStoriesArePagedAndTheFireKeyShowsThePopup() {
        ExampleMIDlet.ExampleCanvas canvas = new ExampleMIDlet().new ExampleCanvas();
        Screen screen = new Screen(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen);
        List<String> texts = screen.texts;
        assertEquals("\u300aAbout\u300b", texts.get(0));
        // The pattern allows 2 to 9 pages, so this holds only while the rows fill that many pages
        // at the test screen size.
        assertTrue(texts.get(texts.size() - 1), texts.get(texts.size() - 1).matches("\\(1/[2-9]\\)"));

        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        screen = new Screen(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen);
        assertTrue(screen.texts.get(screen.texts.size() - 1).startsWith("(2/"));

        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        screen = new Screen(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen);
        assertTrue(screen.texts.contains("Hide stage"));
    }
}
