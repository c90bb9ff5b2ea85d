package com.intellij.openapi.util;

import java.util.Locale;

/**
 * Stand-in for the IDE's operating system flags, read from {@code os.name}.
 */
public class SystemInfo {
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

    /**
     * Running on Windows.
     */
    public static final boolean isWindows = OS_NAME.startsWith("windows");

    /**
     * Running on macOS.
     */
    public static final boolean isMac = OS_NAME.startsWith("mac");

    private SystemInfo() {
    }
}
