/*
 * Adapts the shared SDK info handler to the IDE. Progress goes to the IDE indicator, the location
 * comes from stored IDE properties, settings come from SdkStudioSettings and network calls go
 * through IdeaNetClient.
 */
package com.huawei.deveco.sdkmanager.idea.api;

import com.huawei.deveco.sdkmanager.common.api.CommonSdkInfoHandler;
import com.huawei.deveco.sdkmanager.core.domain.SdkSettings;
import com.huawei.deveco.sdkmanager.core.net.NetClient;
import com.huawei.deveco.sdkmanager.idea.bean.IdeaSdkInfoProgress;
import com.huawei.deveco.sdkmanager.idea.bean.SdkStudioSettings;
import com.huawei.deveco.sdkmanager.idea.net.IdeaNetClient;
import com.huawei.deveco.sdkmanager.idea.util.PropertyUtil;

/**
 * sdk store 信息处理
 *
 */
public class IdeaSdkInfoHandler extends CommonSdkInfoHandler {

    public IdeaSdkInfoHandler() {
        // The cast selects the superclass constructor that takes a String.
        super((String) null);
        setProgress(new IdeaSdkInfoProgress());
    }

    @Override
    protected String getSdkLocation() {
        return PropertyUtil.getSdkLocation();
    }

    @Override
    protected SdkSettings getSdkSettings() {
        // A new object is built on each call, so it uses the location as stored at that moment.
        return new SdkStudioSettings(getSdkLocation());
    }

    @Override
    protected NetClient getNetClient() {
        return new IdeaNetClient();
    }

    @Override
    protected void checkConfig() {

    }
}
