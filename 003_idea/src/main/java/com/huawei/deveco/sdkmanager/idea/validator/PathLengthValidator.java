/*
 * Returns an error on Windows when the path string exceeds 100 characters; other platforms always
 * pass.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import com.huawei.deveco.sdkmanager.idea.IdeaBundle;
import com.intellij.openapi.util.SystemInfo;

/**
 * Windows平台路径最大支持100字符.
 *
 */
public class PathLengthValidator implements Validate {

    private static final int WINDOWS_PATH_LENGTH_MAX = 100;

    @Override
    public SdkValidation validator(String path) {
        // Counts the characters of the text as entered, so a 100-character path still passes and a
        // 101-character one fails.
        if (SystemInfo.isWindows && path.length() > WINDOWS_PATH_LENGTH_MAX) {
            return SdkValidation.error(IdeaBundle.message("sdk.path.limit.description"));
        }
        return SdkValidation.SUCCESS;
    }
}
