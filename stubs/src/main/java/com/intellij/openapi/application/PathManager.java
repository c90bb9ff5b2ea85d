package com.intellij.openapi.application;

import java.nio.file.Paths;

/**
 * Stand-in for the IDE's folder layout. The config folder comes from the system property
 * {@code idea.config.path}, the system folder from {@code idea.system.path}; both default to
 * folders under {@code user.home/.ide-tools}.
 */
public class PathManager {
    private PathManager() {
    }

    /**
     * The config folder.
     *
     * @return path
     */
    public static String getConfigPath() {
        return folder("idea.config.path", "config");
    }

    /**
     * The options folder inside the config folder.
     *
     * @return path
     */
    public static String getOptionsPath() {
        return Paths.get(getConfigPath(), "options").toString();
    }

    /**
     * The system (cache) folder.
     *
     * @return path
     */
    public static String getSystemPath() {
        return folder("idea.system.path", "system");
    }

    private static String folder(String property, String name) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            return Paths.get(System.getProperty("user.home"), ".ide-tools", name).toString();
        }
        return Paths.get(value).toAbsolutePath().normalize().toString();
    }
}
