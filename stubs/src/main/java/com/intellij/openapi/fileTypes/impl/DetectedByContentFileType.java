package com.intellij.openapi.fileTypes.impl;

import com.intellij.openapi.fileTypes.FileType;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's type of files whose type is read from their content (no extension).
 */
public class DetectedByContentFileType implements FileType {
    /**
     * The one instance.
     */
    public static final DetectedByContentFileType INSTANCE = new DetectedByContentFileType();

    @Override
    public Icon getIcon() {
        return null;
    }
}
