/*
 * Shows one full-screen canvas whose Pager pages through the credit rows followed by each story
 * wrapped to the screen width, with a MessagePopup painted over the page. While the popup is
 * visible any key only hides it. Otherwise the left soft key shows the waiting state, FIRE the
 * opened state, the right soft key exits, and other keys go to the pager.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import app.util.GameUtil;

/**
 * The library's example: the credits and the stories in a Pager, and a MessagePopup on the soft
 * keys and FIRE.
 */
public class ExampleMIDlet extends MIDlet {

    protected void startApp() {
        // A new canvas is built on each startApp call, so resuming after a pause rebuilds the rows
        // and the pager.
        Display.getDisplay(this).setCurrent(new ExampleCanvas());
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    class ExampleCanvas extends Canvas {
        private Pager pager;

        private MessagePopup popup = new MessagePopup();

        ExampleCanvas() {
            setFullScreenMode(true);
            // The size is published before the rows are built because the wrapping below reads
            // GameUtil.screenWidth; full-screen mode comes first so getWidth and getHeight give
            // the whole screen.
            GameUtil.screenWidth = getWidth();
            GameUtil.screenHeight = getHeight();
            Vector rows = new Vector();
            for (int i = 0; i < GameUtil.credits.length; i++) {
                rows.addElement(GameUtil.credits[i]);
            }
            String[] stories = {GameUtil.STORY_SMITH, GameUtil.STORY_RUBBER,
                    GameUtil.STORY_DRAGON};
            for (int i = 0; i < stories.length; i++) {
                // Each story is split at GameUtil.NEWLINE and by width, and its lines keep their
                // order, so joining them gives the story back.
                String[] lines = GameUtil.wrapText(stories[i], GameUtil.defaultFont,
                        GameUtil.screenWidth, GameUtil.NEWLINE);
                for (int j = 0; j < lines.length; j++) {
                    rows.addElement(lines[j]);
                }
            }
            String[] items = new String[rows.size()];
            rows.copyInto(items);
            pager = new Pager();
            pager.setItems(items);
        }

        protected void paint(Graphics g) {
            // The canvas is filled white before each page so the previous page's text does not
            // stay; the popup is painted last so it lies over the page.
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setFont(GameUtil.defaultFont);
            pager.paint(g);
            popup.paint(g);
        }

        protected void keyPressed(int keyCode) {
            if (popup.isVisible()) {
                popup.hide();
            } else if (GameUtil.contains(keyCode, GameUtil.LEFT_SOFTKEYS)) {
                popup.setState(MessagePopup.STATE_WAITING);
            } else if (GameUtil.contains(keyCode, GameUtil.RIGHT_SOFTKEYS)) {
                // notifyDestroyed ends the MIDlet, so the method returns without a repaint.
                notifyDestroyed();
                return;
            } else if (getGameAction(keyCode) == FIRE) {
                popup.setState(MessagePopup.STATE_OPENED);
            } else {
                // toAction turns the key into a digit or a game action; DOWN, for example, moves
                // to the next page.
                pager.onKeyPressed(GameUtil.toAction(keyCode, this));
            }
            repaint();
        }
    }
}
