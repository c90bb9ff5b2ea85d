package com.huawei.deveco.sdkmanager.idea.validator;

/**
 * 路径校验结果.
 *
 */
public class SdkValidation {
    /**
     * The OK result, without a message.
     */
    public static final SdkValidation SUCCESS = new SdkValidation(Status.OK, null);

    private final Status status;

    private final String message;

    public SdkValidation(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Error result
     *
     * @param message what is wrong
     * @return result with ERROR status
     */
    public static SdkValidation error(String message) {
        return new SdkValidation(Status.ERROR, message);
    }

    /**
     * Warning result
     *
     * @param message what to warn of
     * @return result with WARN status
     */
    public static SdkValidation warn(String message) {
        return new SdkValidation(Status.WARN, message);
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 校验结果级别.
     */
    public enum Status {
        OK,
        WARN,
        ERROR
    }
}
