package com.huawei.deveco.sdkmanager.core.domain;

/**
 * Stand-in for the SDK manager core's progress callback: fraction, texts, cancel and log lines.
 */
public interface Progress {
    /**
     * Set the done fraction, 0 to 1.
     *
     * @param percent fraction
     */
    void setFraction(double percent);

    /**
     * The last fraction set.
     *
     * @return fraction
     */
    double getFraction();

    /**
     * Set the main text.
     *
     * @param text text
     */
    void setText(String text);

    /**
     * Set the detail text.
     *
     * @param text text
     */
    void setSubText(String text);

    /**
     * Cancel the work.
     */
    void cancel();

    /**
     * Whether the work was cancelled.
     *
     * @return true when cancelled
     */
    boolean isCancelled();

    /**
     * Debug line.
     *
     * @param msg text
     */
    void debug(String msg);

    /**
     * Info line.
     *
     * @param msg text
     */
    void info(String msg);

    /**
     * Warning line.
     *
     * @param msg text
     */
    void warn(String msg);

    /**
     * Error line.
     *
     * @param msg text
     */
    void error(String msg);

    /**
     * Warning line whose {} placeholders are filled with the arguments in order.
     *
     * @param format text with {} placeholders
     * @param args values
     */
    default void warn(String format, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int index = format.indexOf("{}", start);
            if (index < 0) {
                break;
            }
            builder.append(format, start, index).append(arg);
            start = index + 2;
        }
        warn(builder.append(format.substring(start)).toString());
    }
}
