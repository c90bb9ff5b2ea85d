package com.huawei.deveco.sdkmanager.core.util;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Stand-in for the SDK manager core's file helpers.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * Canonical form of the path; the absolute normalized form when it cannot be resolved.
     *
     * @param path path
     * @return canonical path
     */
    public static String canonicalPath(Path path) {
        try {
            return path.toFile().getCanonicalPath();
        } catch (IOException e) {
            return path.toAbsolutePath().normalize().toString();
        }
    }
}
