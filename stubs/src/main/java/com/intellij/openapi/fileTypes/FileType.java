package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's file type.
 */
public interface FileType {
    /**
     * Icon of the type.
     *
     * @return icon, may be null
     */
    Icon getIcon();
}
