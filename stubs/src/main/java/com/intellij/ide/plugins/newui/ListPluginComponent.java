package com.intellij.ide.plugins.newui;

import java.awt.Color;

/**
 * Stand-in for the IDE's plug-in list row: only its gray text color.
 */
public class ListPluginComponent {
    /**
     * Gray of secondary text.
     */
    public static final Color GRAY_COLOR = Color.GRAY;

    private ListPluginComponent() {
    }
}
