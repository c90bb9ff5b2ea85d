package com.huawei.deveco.sdkmanager.idea.validator;

import com.huawei.deveco.sdkmanager.idea.IdeaBundle;

import java.io.File;
import java.nio.file.Paths;

/**
 * invalid路径.
 *
 */
public class InvalidSlashesValidator implements Validate {

    @Override
    public SdkValidation validator(String path) {
        // Paths.get throws for strings the file system rejects. Normalizing removes . and ..
        // segments before the separator check. On Windows it also turns '/' into '\', so there the
        // path as entered is checked.
        String sdkPathNormal = Paths.get(path).normalize().toString();

        /*
         * 路径中不可使用与操作系统路径分隔符不同的斜杠。
         */
        if ((File.separatorChar == '/' && sdkPathNormal.contains("\\"))
                || (File.separatorChar == '\\' && path.contains("/"))) {
            return SdkValidation.error(IdeaBundle.message("sdk.location.contain.invalid.slashes.description"));
        }
        return SdkValidation.SUCCESS;
    }
}
