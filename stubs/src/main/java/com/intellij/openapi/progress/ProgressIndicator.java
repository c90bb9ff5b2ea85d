/*
 * Fields are volatile so another thread sees updates; cancel only sets a flag, which the work
 * itself must poll through isCanceled.
 */
package com.intellij.openapi.progress;

/**
 * Stand-in for the IDE's progress indicator: holds fraction, texts and the cancel flag.
 */
public class ProgressIndicator {
    private volatile double fraction;

    private volatile String text;

    private volatile String text2;

    private volatile boolean indeterminate = true;

    private volatile boolean canceled;

    public double getFraction() {
        return fraction;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /**
     * Cancel the work this indicator follows.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
