package com.intellij.icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's icon set: blank placeholders.
 */
public class AllIcons {
    private AllIcons() {
    }

    /**
     * File type icons.
     */
    public static final class FileTypes {
        /**
         * Icon of a file of any type.
         */
        public static final Icon Any_type = EmptyIcon.ICON_16;

        private FileTypes() {
        }
    }
}
