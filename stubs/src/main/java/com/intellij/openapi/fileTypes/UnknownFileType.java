package com.intellij.openapi.fileTypes;

import com.intellij.icons.AllIcons;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's type of files with a name it does not know.
 */
public class UnknownFileType implements FileType {
    /**
     * The one instance.
     */
    public static final UnknownFileType INSTANCE = new UnknownFileType();

    @Override
    public Icon getIcon() {
        return AllIcons.FileTypes.Any_type;
    }
}
