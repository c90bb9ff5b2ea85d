package com.intellij.openapi.vfs;

import java.io.File;

/**
 * Stand-in for the IDE's virtual file lookups.
 */
public class VfsUtil extends VfsUtilCore {
    /**
     * The virtual file of an existing local file.
     *
     * @param file local file
     * @param refreshIfNeeded unused by the stand-in
     * @return virtual file, or null when the file does not exist
     */
    public static VirtualFile findFileByIoFile(File file, boolean refreshIfNeeded) {
        return file.exists() ? new VirtualFile(file.getAbsolutePath()) : null;
    }
}
