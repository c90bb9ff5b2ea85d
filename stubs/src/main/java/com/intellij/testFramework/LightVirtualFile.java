package com.intellij.testFramework;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.UnknownFileType;
import com.intellij.openapi.fileTypes.impl.DetectedByContentFileType;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * Stand-in for the IDE's in-memory file: only its name; a name without an extension is typed by
 * content, any other is of unknown type.
 */
public class LightVirtualFile extends VirtualFile {
    /**
     * In-memory file of the name.
     *
     * @param name file name
     */
    public LightVirtualFile(String name) {
        super(name);
    }

    /**
     * Type judged from the name.
     *
     * @return type
     */
    public FileType getFileType() {
        return getName().lastIndexOf('.') > 0 ? UnknownFileType.INSTANCE : DetectedByContentFileType.INSTANCE;
    }
}
