package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's icon of layers painted on one another.
 */
public class LayeredIcon implements Icon {
    private final Icon[] layers;

    /**
     * Icon of the layers, the first at the bottom.
     *
     * @param layers icons
     */
    public LayeredIcon(Icon... layers) {
        this.layers = layers.clone();
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
        for (Icon layer : layers) {
            layer.paintIcon(component, g, x, y);
        }
    }

    @Override
    public int getIconWidth() {
        int width = 0;
        for (Icon layer : layers) {
            width = Math.max(width, layer.getIconWidth());
        }
        return width;
    }

    @Override
    public int getIconHeight() {
        int height = 0;
        for (Icon layer : layers) {
            height = Math.max(height, layer.getIconHeight());
        }
        return height;
    }
}
