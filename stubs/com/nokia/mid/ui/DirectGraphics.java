/*
 * A replacement of the Nokia UI API's DirectGraphics, which no registry serves. It holds only the
 * members that app.util.GameUtil calls, and draws through the MIDP 2.0 Graphics that
 * DirectUtils.getDirectGraphics was given.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {
    public static final int FLIP_HORIZONTAL = 0x2000;

    private Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    /**
     * Draws the whole image at (x, y), mirrored left-right when manipulation holds
     * FLIP_HORIZONTAL. The anchor is MIDP's, so 0 is top-left.
     */
    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        if ((manipulation & FLIP_HORIZONTAL) != 0) {
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
                    Sprite.TRANS_MIRROR, x, y, anchor);
        } else {
            g.drawImage(img, x, y, anchor);
        }
    }
}
