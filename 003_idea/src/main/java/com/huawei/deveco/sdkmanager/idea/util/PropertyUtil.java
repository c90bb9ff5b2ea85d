/*
 * Resolves the SDK location. It uses the path stored in IDE application properties under
 * SDK_STORE_KEY, or, when none is stored, an OS-specific default under the user's home directory.
 */
package com.huawei.deveco.sdkmanager.idea.util;

import com.huawei.deveco.sdkmanager.core.util.FileUtils;
import com.huawei.deveco.sdkmanager.core.util.StringUtil;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.util.SystemInfo;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 读取配置信息
 *
 */
public class PropertyUtil {
    public static final String SDK_STORE_KEY = "huawei.sdk.location";

    public static String getSdkLocation() {
        String value = PropertiesComponent.getInstance().getValue(SDK_STORE_KEY, "");
        if (StringUtil.isEmpty(value)) {
            String userHome = System.getProperty("user.home");
            Path path;
            if (SystemInfo.isWindows) {
                path = Paths.get(userHome, "AppData", "Local", "Huawei", "Sdk");
            } else if (SystemInfo.isMac) {
                path = Paths.get(userHome, "Library", "Huawei", "sdk");
            } else {
                path = Paths.get(userHome, "Huawei", "Sdk");
            }
            // The default is only computed here, never written back. For example, on Linux with
            // home /home/dev it becomes /home/dev/Huawei/Sdk before passing through
            // FileUtils.canonicalPath.
            value = FileUtils.canonicalPath(path);
        }
        return value;
    }
}
