package com.intellij.openapi.vfs;

import java.io.File;

/**
 * Stand-in for the IDE's virtual file helpers.
 */
public class VfsUtilCore {
    /**
     * Whether ancestor is file or above it.
     *
     * @param ancestor folder
     * @param file file
     * @param strict true when file itself does not count
     * @return whether ancestor holds file
     */
    public static boolean isAncestor(File ancestor, File file, boolean strict) {
        File current = strict ? file.getAbsoluteFile().getParentFile() : file.getAbsoluteFile();
        File top = ancestor.getAbsoluteFile();
        while (current != null) {
            if (current.equals(top)) {
                return true;
            }
            current = current.getParentFile();
        }
        return false;
    }

    /**
     * The local file of a virtual file.
     *
     * @param file virtual file
     * @return local file
     */
    public static File virtualToIoFile(VirtualFile file) {
        return new File(file.getPath());
    }
}
