package com.huawei.deveco.sdkmanager.core.domain;

import com.huawei.deveco.common.grs.api.GrsService;

/**
 * Stand-in for the SDK manager core's settings: what the host tells the SDK manager.
 */
public interface SdkSettings {
    /**
     * Route service.
     *
     * @return service
     */
    GrsService getGrsService();

    /**
     * npm home folder.
     *
     * @return folder or null
     */
    String getNpmHome();

    /**
     * SDK location.
     *
     * @return folder
     */
    String getLocation();

    /**
     * Id of this installation.
     *
     * @return id
     */
    String getDeviceId();

    /**
     * Id of the host application.
     *
     * @return id
     */
    String getAppId();

    /**
     * Version of the host.
     *
     * @return version
     */
    String getClientVersion();
}
