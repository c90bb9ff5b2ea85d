/*
 * Flags a path whose last name component has any non-ASCII character: as an error on Windows and
 * as a warning elsewhere. Parent directories are not examined.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import com.google.common.base.CharMatcher;
import com.huawei.deveco.sdkmanager.idea.IdeaBundle;
import com.intellij.openapi.util.SystemInfo;

import java.io.File;

/**
 * Windows平台路径包含中文，提升error级别；非Windows平台则提示warn级别.
 *
 */
public class AsciiCharacterValidator implements Validate {
    @Override
    public SdkValidation validator(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        // For example, /opt/é/sdk passes, since only sdk is tested.
        if (!CharMatcher.ascii().matchesAllOf(fileName)) {
            if (SystemInfo.isWindows) {
                return SdkValidation.error(IdeaBundle.message("sdk.non.ascii.character.error.description"));
            }
            return SdkValidation.warn(IdeaBundle.message("sdk.non.ascii.character.warn.description"));
        }
        return SdkValidation.SUCCESS;
    }
}
