package com.huawei.deveco.hdclib.ohos.client;

/**
 * Stand-in for the device connector's transfer callback that can be cancelled.
 */
public interface CanCancelReceiver extends CallBackReceiver {
    /**
     * Cancel the transfer.
     */
    void cancel();

    /**
     * Whether the transfer was cancelled.
     *
     * @return true when cancelled
     */
    boolean isCancelled();
}
