package com.huawei.deveco.hdclib.ohos.client;

/**
 * Stand-in for the device connector's transfer callback.
 */
public interface CallBackReceiver {
    /**
     * Output of the transfer.
     *
     * @param data text
     */
    void processData(String data);

    /**
     * The transfer ended.
     */
    void flush();

    /**
     * The transfer failed with a timeout or an unexpected error.
     *
     * @param exception cause
     */
    void onThrowable(Exception exception);
}
