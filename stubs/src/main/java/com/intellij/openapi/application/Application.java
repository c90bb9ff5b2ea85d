package com.intellij.openapi.application;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the IDE application: runs UI work on the Swing thread.
 */
public class Application {
    /**
     * Run later on the Swing thread.
     *
     * @param runnable work
     */
    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
