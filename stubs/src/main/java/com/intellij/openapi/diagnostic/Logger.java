package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

/**
 * Stand-in for the IDE's logger: writes through java.util.logging under the class's name.
 */
public class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(String name) {
        delegate = java.util.logging.Logger.getLogger(name);
    }

    /**
     * Logger named after the class.
     *
     * @param cls owner class
     * @return logger
     */
    public static Logger getInstance(Class<?> cls) {
        return new Logger(cls.getName());
    }

    /**
     * Debug message (FINE level).
     *
     * @param message text
     */
    public void debug(String message) {
        delegate.fine(message);
    }

    /**
     * Info message.
     *
     * @param message text
     */
    public void info(String message) {
        delegate.info(message);
    }

    /**
     * Warning message.
     *
     * @param message text
     */
    public void warn(String message) {
        delegate.warning(message);
    }

    /**
     * Error message with its cause.
     *
     * @param message text
     * @param throwable cause
     */
    public void error(String message, Throwable throwable) {
        delegate.log(Level.SEVERE, message, throwable);
    }
}
