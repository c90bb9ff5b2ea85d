/*
 * Supplies the SDK core with IDE-specific settings: a fixed SDK location given at construction,
 * the npm location saved in application properties, this installation's permanent ID as device ID,
 * a fixed app ID and the IDE build number as client version.
 */
package com.huawei.deveco.sdkmanager.idea.bean;

import com.huawei.deveco.common.grs.GrsServiceImpl;
import com.huawei.deveco.common.grs.api.GrsService;
import com.huawei.deveco.sdkmanager.core.domain.SdkSettings;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.PermanentInstallationID;
import com.intellij.openapi.util.BuildNumber;

/**
 * studio sdk设置
 *
 */
public class SdkStudioSettings implements SdkSettings {
    private static final String APP_ID = "DevEcoStudio";
    private static final String UNKNOWN = "UNKNOWN";

    private static final String NPM_LOCATION_KEY = "npm.location";

    private final String location;

    public SdkStudioSettings(String location) {
        this.location = location;
    }

    @Override
    public GrsService getGrsService() {
        return GrsServiceImpl.getInstance();
    }

    @Override
    public String getNpmHome() {
        // Read on every call, so a change to the stored npm location takes effect at once; it is
        // null when nothing is stored.
        return PropertiesComponent.getInstance().getValue(NPM_LOCATION_KEY);
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getDeviceId() {
        return PermanentInstallationID.get();
    }

    @Override
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public String getClientVersion() {
        BuildNumber versionNumber = ApplicationInfo.getInstance().getBuild();
        if (versionNumber == null) {
            return UNKNOWN;
        }
        // Drops the product code prefix, leaving only the build number.
        return versionNumber.asStringWithoutProductCode();
    }
}
