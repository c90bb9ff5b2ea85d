/*
 * Checks the defaults IdeaSdkInfoHandler hands out: an IDE progress, the PropertyUtil location,
 * new SdkStudioSettings on each call, and an IdeaNetClient.
 */
package com.huawei.deveco.sdkmanager.idea.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.huawei.deveco.sdkmanager.idea.bean.IdeaSdkInfoProgress;
import com.huawei.deveco.sdkmanager.idea.bean.SdkStudioSettings;
import com.huawei.deveco.sdkmanager.idea.net.IdeaNetClient;
import com.huawei.deveco.sdkmanager.idea.util.PropertyUtil;

import org.junit.jupiter.api.Test;

class IdeaSdkInfoHandlerTest {
    @Test
    void handlerHandsOnLocationFreshSettingsAndIdeClient() {
        IdeaSdkInfoHandler handler = new IdeaSdkInfoHandler() {
            {
                // The anonymous subclass's instance initializer runs after the superclass
                // constructor, so progress is already set here.
                assertInstanceOf(IdeaSdkInfoProgress.class, progress);
            }
        };
        assertEquals(PropertyUtil.getSdkLocation(), handler.getSdkLocation());
        assertInstanceOf(SdkStudioSettings.class, handler.getSdkSettings());
        assertEquals(PropertyUtil.getSdkLocation(), handler.getSdkSettings().getLocation());
        // Two calls give two objects, so each call builds new settings.
        assertNotSame(handler.getSdkSettings(), handler.getSdkSettings());
        assertInstanceOf(IdeaNetClient.class, handler.getNetClient());
    }
}
