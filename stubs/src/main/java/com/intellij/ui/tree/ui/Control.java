package com.intellij.ui.tree.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Stand-in for the IDE's tree expand control and its painter; the stand-in tree UI does not call
 * the painter.
 */
public interface Control {
    /**
     * Width of the control.
     *
     * @return width
     */
    int getWidth();

    /**
     * Height of the control.
     *
     * @return height
     */
    int getHeight();

    /**
     * Paint the control.
     *
     * @param component tree
     * @param g graphics
     * @param x x
     * @param y y
     * @param width width
     * @param height height
     * @param expanded node expanded
     * @param selected node selected
     */
    void paint(Component component, Graphics g, int x, int y, int width, int height, boolean expanded,
            boolean selected);

    /**
     * Paints a tree's controls and guide lines.
     */
    interface Painter {
        /**
         * Client property holding a tree's painter.
         */
        String KEY = "Tree.Painter";

        /**
         * Color of the guide lines.
         */
        Color LINE_COLOR = Color.LIGHT_GRAY;

        /**
         * Offset of the renderer.
         *
         * @param control control
         * @param depth depth
         * @param leaf is leaf
         * @return offset
         */
        int getRendererOffset(Control control, int depth, boolean leaf);

        /**
         * Offset of the control.
         *
         * @param control control
         * @param depth depth
         * @param leaf is leaf
         * @return offset
         */
        int getControlOffset(Control control, int depth, boolean leaf);

        /**
         * Paint one row's control and lines.
         *
         * @param component tree
         * @param g graphics
         * @param left left
         * @param top top
         * @param width width
         * @param height height
         * @param control control
         * @param depth depth
         * @param leaf is leaf
         * @param expanded is expanded
         * @param selected is selected
         */
        void paint(Component component, Graphics g, int left, int top, int width, int height, Control control,
                int depth, boolean leaf, boolean expanded, boolean selected);
    }
}
