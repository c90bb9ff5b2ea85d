package com.intellij.openapi.application;

/**
 * Stand-in for the IDE's application holder.
 */
public class ApplicationManager {
    private static final Application APPLICATION = new Application();

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return APPLICATION;
    }
}
