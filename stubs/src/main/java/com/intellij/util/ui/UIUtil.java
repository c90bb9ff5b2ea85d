package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Stand-in for the IDE's UI colors.
 */
public class UIUtil {
    private UIUtil() {
    }

    /**
     * Background of trees.
     *
     * @return color
     */
    public static Color getTreeBackground() {
        Color color = UIManager.getColor("Tree.background");
        return color == null ? Color.WHITE : color;
    }
}
