package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Stand-in for the IDE's named colors.
 */
public class NamedColorUtil {
    private NamedColorUtil() {
    }

    /**
     * Color of inactive text.
     *
     * @return color
     */
    public static Color getInactiveTextColor() {
        Color color = UIManager.getColor("Label.disabledForeground");
        return color == null ? Color.GRAY : color;
    }
}
