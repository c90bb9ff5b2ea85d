package com.intellij.ui.paint;

import java.awt.Graphics2D;

/**
 * Stand-in for the IDE's paint helpers.
 */
public class PaintUtil {
    private PaintUtil() {
    }

    /**
     * Size of one device pixel in user space.
     *
     * @param g graphics
     * @return size
     */
    public static double devPixel(Graphics2D g) {
        double scale = g.getTransform().getScaleX();
        return scale == 0 ? 1 : 1 / scale;
    }
}
