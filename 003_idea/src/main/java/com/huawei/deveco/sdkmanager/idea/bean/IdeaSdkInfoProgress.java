/*
 * Reports SDK task progress to the IDE progress indicator that is active on the constructing
 * thread, and sends log messages to the IDE logger. Fraction and cancellation are also kept
 * locally. With no active indicator, every display call does nothing, while getFraction and
 * isCancelled still answer.
 */
package com.huawei.deveco.sdkmanager.idea.bean;

import com.huawei.deveco.sdkmanager.core.domain.Progress;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicatorProvider;

/**
 * 使用api执行进度
 *
 */
public class IdeaSdkInfoProgress implements Progress {

    private static final Logger LOGGER = Logger.getInstance(IdeaSdkInfoProgress.class);

    private double fraction;
    private boolean cancelled;
    private final ProgressIndicator progressIndicator;

    public IdeaSdkInfoProgress() {
        // Returns the indicator bound to the current thread, so this object must be created on the
        // thread running the task; on any other thread it is null.
        ProgressIndicator indicator = ProgressIndicatorProvider.getGlobalProgressIndicator();
        if (indicator != null) {
            // Switched to determinate so the fractions passed to setFraction show as a filling
            // bar.
            indicator.setIndeterminate(false);
        }
        progressIndicator = indicator;
    }

    @Override
    public void setFraction(double percent) {
        fraction = percent;
        if (progressIndicator != null) {
            progressIndicator.setFraction(percent);
        }
    }

    @Override
    public double getFraction() {
        return fraction;
    }

    @Override
    public void setText(String text) {
        if (progressIndicator != null) {
            progressIndicator.setText(text);
        }
    }

    @Override
    public void setSubText(String text) {
        if (progressIndicator != null) {
            progressIndicator.setText2(text);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (progressIndicator != null) {
            progressIndicator.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        if (progressIndicator != null) {
            // Cancellation counts if either this object or the user, through the indicator,
            // requested it.
            return cancelled || progressIndicator.isCanceled();
        } else {
            return cancelled;
        }
    }

    @Override
    public void debug(String msg) {
        LOGGER.debug(msg);
    }

    @Override
    public void info(String msg) {
        LOGGER.info(msg);
    }

    @Override
    public void warn(String msg) {
        LOGGER.warn(msg);
    }

    @Override
    public void error(String msg) {
        LOGGER.warn(msg);
    }
}
