package com.huawei.deveco.sdkmanager.common.api;

import com.huawei.deveco.sdkmanager.core.domain.Progress;
import com.huawei.deveco.sdkmanager.core.domain.SdkSettings;
import com.huawei.deveco.sdkmanager.core.net.NetClient;

/**
 * Stand-in for the SDK manager's common handler: holds the location and progress, and asks its
 * subclass for the location, settings and net client.
 */
public abstract class CommonSdkInfoHandler {
    /**
     * Location given at construction.
     */
    protected final String location;

    /**
     * Progress of the handler's work.
     */
    protected Progress progress;

    /**
     * Handler for an SDK location.
     *
     * @param location SDK location, may be null when the subclass supplies it
     */
    protected CommonSdkInfoHandler(String location) {
        this.location = location;
    }

    /**
     * Set the progress the handler reports to.
     *
     * @param progress progress
     */
    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * SDK location.
     *
     * @return location
     */
    protected String getSdkLocation() {
        return location;
    }

    /**
     * Settings of the host.
     *
     * @return settings
     */
    protected abstract SdkSettings getSdkSettings();

    /**
     * HTTP client.
     *
     * @return client
     */
    protected abstract NetClient getNetClient();

    /**
     * Check the configuration before work starts.
     */
    protected void checkConfig() {
    }
}
