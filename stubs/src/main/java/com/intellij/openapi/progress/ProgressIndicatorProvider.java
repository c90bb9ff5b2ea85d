package com.intellij.openapi.progress;

/**
 * Stand-in for the IDE's lookup of the indicator the current thread's work runs under.
 */
public class ProgressIndicatorProvider {
    private static final ThreadLocal<ProgressIndicator> CURRENT = new ThreadLocal<>();

    private ProgressIndicatorProvider() {
    }

    /**
     * The indicator of the work on this thread.
     *
     * @return indicator, or null when the thread runs under none
     */
    public static ProgressIndicator getGlobalProgressIndicator() {
        return CURRENT.get();
    }

    /**
     * Run the work on this thread under the indicator.
     *
     * @param process work
     * @param indicator indicator
     */
    public static void runProcess(Runnable process, ProgressIndicator indicator) {
        ProgressIndicator previous = CURRENT.get();
        CURRENT.set(indicator);
        try {
            process.run();
        } finally {
            CURRENT.set(previous);
        }
    }
}
