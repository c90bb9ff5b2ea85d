package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's blank icon of a given size.
 */
public class EmptyIcon implements Icon {
    /**
     * A 0x0 icon.
     */
    public static final EmptyIcon ICON_0 = new EmptyIcon(0);

    /**
     * A 16x16 icon.
     */
    public static final EmptyIcon ICON_16 = new EmptyIcon(16);

    private final int size;

    private EmptyIcon(int size) {
        this.size = size;
    }

    @Override
    public void paintIcon(Component component, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }
}
