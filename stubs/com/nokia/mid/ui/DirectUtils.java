/*
 * A replacement of the Nokia UI API's DirectUtils, which no registry serves. It holds only the
 * member that app.util.GameUtil calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
