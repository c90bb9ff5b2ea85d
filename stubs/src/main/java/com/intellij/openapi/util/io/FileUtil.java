package com.intellij.openapi.util.io;

import java.io.File;

/**
 * Stand-in for the IDE's file name helpers.
 */
public class FileUtil {
    private FileUtil() {
    }

    /**
     * Path with this system's separator.
     *
     * @param path path with / or \
     * @return path with File.separatorChar
     */
    public static String toSystemDependentName(String path) {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Parts joined with this system's separator; empty parts are left out.
     *
     * @param parts parts
     * @return joined path
     */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != File.separatorChar
                    && part.charAt(0) != File.separatorChar) {
                builder.append(File.separatorChar);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
