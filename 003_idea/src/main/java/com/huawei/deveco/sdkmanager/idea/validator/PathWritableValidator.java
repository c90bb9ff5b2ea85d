/*
 * Returns an error when the SDK folder exists but is not writable, or when it does not exist yet
 * and its existing parent is not writable.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import com.huawei.deveco.sdkmanager.idea.IdeaBundle;

import java.io.File;
import java.util.Locale;

/**
 * 文件夹可修改校验.
 *
 */
public class PathWritableValidator implements Validate {

    @Override
    public SdkValidation validator(String filePath) {

        File file = new File(filePath);
        // A missing path whose parent is also missing passes, since nothing higher up is checked.
        File parentFile = file.getParentFile();

        // 文件不存在，父文件夹存在，父文件夹不可写
        if (!file.exists() && parentFile != null && parentFile.exists() && !parentFile.canWrite()) {
            // The message names the parent folder and is formatted with the English locale.
            return SdkValidation.error(String.format(Locale.ENGLISH, IdeaBundle.message("path.not.writable.description"), parentFile.getPath()));
        }
        // 当前文件存在，当前不可修改
        if (file.exists() && !file.canWrite()) {
            return SdkValidation.error(String.format(Locale.ENGLISH, IdeaBundle.message("path.not.writable.description"), filePath));
        }
        return SdkValidation.SUCCESS;
    }
}
