/*
 * Returns an error when the path has no parent: a file system root such as / or C:\, and also a
 * bare relative name like sdk.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import com.huawei.deveco.sdkmanager.idea.IdeaBundle;

import java.io.File;

/**
 * 系统根目录校验.
 *
 */
public class SystemRootFileValidator implements Validate {
    @Override
    public SdkValidation validator(String path) {
        File file = new File(path);
        if (file.getParent() == null) {
            return SdkValidation.error(IdeaBundle.message("sdk.file.system.root.description"));
        }
        return SdkValidation.SUCCESS;
    }
}
