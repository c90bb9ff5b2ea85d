package com.intellij.ui.paint;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

/**
 * Stand-in for the IDE's line painter.
 */
public class LinePainter2D {
    private LinePainter2D() {
    }

    /**
     * Where the stroke lies against the line.
     */
    public enum StrokeType {
        CENTERED,
        INSIDE,
        OUTSIDE
    }

    /**
     * Paint a line.
     *
     * @param g graphics
     * @param x1 start x
     * @param y1 start y
     * @param x2 end x
     * @param y2 end y
     * @param strokeType stroke placement (centred in the stand-in)
     * @param strokeWidth width
     * @param valueAntialias antialias hint value
     */
    public static void paint(Graphics2D g, double x1, double y1, double x2, double y2, StrokeType strokeType,
            double strokeWidth, Object valueAntialias) {
        Graphics2D copy = (Graphics2D) g.create();
        try {
            copy.setRenderingHint(RenderingHints.KEY_ANTIALIASING, valueAntialias);
            copy.setStroke(new BasicStroke((float) strokeWidth));
            copy.draw(new Line2D.Double(x1, y1, x2, y2));
        } finally {
            copy.dispose();
        }
    }
}
