package com.intellij.util.ui;

import java.awt.Insets;

/**
 * Stand-in for the IDE's scaled insets: plain insets (scale 1).
 */
public class JBInsets extends Insets {
    /**
     * Insets of the four sides.
     *
     * @param top top
     * @param left left
     * @param bottom bottom
     * @param right right
     */
    public JBInsets(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    /**
     * Insets with one vertical and one horizontal value.
     *
     * @param vertical top and bottom
     * @param horizontal left and right
     * @return insets
     */
    public static JBInsets create(int vertical, int horizontal) {
        return new JBInsets(vertical, horizontal, vertical, horizontal);
    }
}
