package com.intellij.execution.runners;

import javax.swing.Icon;

/**
 * Stand-in for the IDE's run helpers: the live indicator is not drawn, the icon is kept.
 */
public class ExecutionUtil {
    private ExecutionUtil() {
    }

    /**
     * The icon marked as live.
     *
     * @param base icon
     * @return the icon
     */
    public static Icon getLiveIndicator(Icon base) {
        return base;
    }
}
