/*
 * Splits an array of strings into pages that fit the screen below a fixed top band of
 * RESERVED_HEIGHT pixels. It draws the current page and a "(page/count)" indicator on the bottom
 * row. setItems must run before paint or key handling, because it sets items and pageCount and
 * resets to the first page. Up and down keys then move within pages 0..pageCount-1.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.util.GameUtil;

public class Pager {
    public static final int RESERVED_HEIGHT = 108;

    private int rowsPerPage;

    private int pageIndex = 0;

    private int pageCount;

    private String[] items;

    public Pager() {
        // One font height is kept free for the page indicator; for example, a 12 px font gives
        // (208-12-108)/12 = 7 rows.
        rowsPerPage = (GameUtil.screenHeight - GameUtil.defaultFont.getHeight() - RESERVED_HEIGHT)
                / GameUtil.defaultFont.getHeight();
    }

    public void paint(Graphics g) {
        // Draws in colour 0 (black), starting at the first item of the current page;
        // GameUtil.drawPage stops early on the last, shorter page.
        GameUtil.drawPage(g, items, pageIndex * rowsPerPage, rowsPerPage,
                RESERVED_HEIGHT, 0);
        String s = "(" + (pageIndex + 1) + "/" + pageCount + ")";
        Font font = g.getFont();
        int itemX = (GameUtil.screenWidth - font.stringWidth(s)) / 2;
        int itemY = GameUtil.screenHeight - font.getHeight() - 1;
        g.drawString(s, itemX, itemY, 0);
    }

    public void setItems(String[] items) {
        this.items = items;
        pageIndex = 0;
        rowsPerPage = (GameUtil.screenHeight - GameUtil.defaultFont.getHeight() - RESERVED_HEIGHT)
                / GameUtil.defaultFont.getHeight();
        // Rounds up: 15 items at 7 rows give 2 pages plus a remainder, so 3. An empty array gives
        // 0 pages, and the indicator then reads (1/0).
        pageCount = items.length / rowsPerPage;
        if (items.length % rowsPerPage != 0) {
            pageCount++;
        }
    }

    public void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                // With pageCount 0 or 1 the condition is false, so the index stays at 0.
                if (pageIndex < pageCount - 1) {
                    pageIndex++;
                }
                break;
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                if (pageIndex > 0) {
                    pageIndex--;
                }
                break;
        }
    }

}
