package com.huawei.deveco.sdkmanager.core.util;

/**
 * Stand-in for the SDK manager core's string helpers.
 */
public class StringUtil {
    private StringUtil() {
    }

    /**
     * True for null or "".
     *
     * @param value text
     * @return whether it is empty
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
