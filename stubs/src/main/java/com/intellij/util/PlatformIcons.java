package com.intellij.util;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's common icons: blank placeholders.
 */
public class PlatformIcons {
    /**
     * Overlay of a symbolic link.
     */
    public static final Icon SYMLINK_ICON = EmptyIcon.ICON_16;

    private PlatformIcons() {
    }
}
