package com.intellij.openapi.vfs;

/**
 * Stand-in for the IDE's virtual file: a path.
 */
public class VirtualFile {
    private final String path;

    /**
     * File at the path.
     *
     * @param path path with / separators
     */
    public VirtualFile(String path) {
        this.path = path.replace('\\', '/');
    }

    public String getPath() {
        return path;
    }

    /**
     * The last path segment.
     *
     * @return name
     */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return path;
    }
}
