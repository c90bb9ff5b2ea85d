/*
 * Checks how the SDK location and SdkStudioSettings read ide.general.properties in the IDE options
 * folder, and how IdeaSdkInfoProgress follows the ProgressIndicator of the process it is created
 * in. Tests write the properties file through store. cleanUp removes that file and the idea.build
 * property, so no value leaks into the next test.
 */
package com.huawei.deveco.sdkmanager.idea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.sdkmanager.idea.bean.IdeaSdkInfoProgress;
import com.huawei.deveco.sdkmanager.idea.bean.SdkStudioSettings;
import com.huawei.deveco.sdkmanager.idea.util.PropertyUtil;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicatorProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SdkStudioTest {
    private static final Path PROPERTIES = Paths.get(PathManager.getOptionsPath(), "ide.general.properties");

    @AfterEach
    void cleanUp() throws IOException {
        Files.deleteIfExists(PROPERTIES);
        System.clearProperty("idea.build");
    }

    private static void store(String text) throws IOException {
        // The options folder may not exist yet.
        Files.createDirectories(PROPERTIES.getParent());
        Files.writeString(PROPERTIES, text);
    }

    @Test
    void sdkLocationIsStoredValueOrPerOsDefault() throws IOException {
        // With no stored value, the location is a default folder under user.home, compared in
        // canonical form.
        assertEquals(Paths.get(System.getProperty("user.home"), "Huawei", "Sdk").toFile().getCanonicalPath(),
                PropertyUtil.getSdkLocation());
        store("huawei.sdk.location=/opt/sdk\n");
        // A stored location is returned exactly as written.
        assertEquals("/opt/sdk", PropertyUtil.getSdkLocation());
    }

    @Test
    void settingsGiveLocationNpmHomeIdsAndBuild() throws IOException {
        SdkStudioSettings settings = new SdkStudioSettings("/opt/sdk");
        assertEquals("/opt/sdk", settings.getLocation());
        // settings was built before store, yet getNpmHome sees the new value, so it is read on
        // each call.
        assertNull(settings.getNpmHome());
        store("npm.location=/opt/npm\n");
        assertEquals("/opt/npm", settings.getNpmHome());
        // The device id does not depend on the location passed in.
        assertEquals(settings.getDeviceId(), new SdkStudioSettings(null).getDeviceId());
        assertEquals("DevEcoStudio", settings.getAppId());
        // Without the idea.build property the client version is UNKNOWN.
        assertEquals("UNKNOWN", settings.getClientVersion());
        System.setProperty("idea.build", "DS-233.14475.28");
        // The version is the build string without its leading DS- part.
        assertEquals("233.14475.28", settings.getClientVersion());
    }

    @Test
    void progressFollowsIndicatorOfItsWork() {
        ProgressIndicator indicator = new ProgressIndicator();
        IdeaSdkInfoProgress[] progress = new IdeaSdkInfoProgress[1];
        // Creating the progress inside runProcess ties it to that indicator, which is then
        // determinate.
        ProgressIndicatorProvider.runProcess(() -> progress[0] = new IdeaSdkInfoProgress(), indicator);
        assertFalse(indicator.isIndeterminate());
        // Fraction, text and sub text pass through to the indicator's fraction, text and text2.
        progress[0].setFraction(0.5);
        progress[0].setText("Downloading");
        progress[0].setSubText("sdk.zip");
        assertEquals(0.5, indicator.getFraction());
        assertEquals("Downloading", indicator.getText());
        assertEquals("sdk.zip", indicator.getText2());
        assertFalse(progress[0].isCancelled());
        // Cancelling the indicator is seen by the progress, and below, cancelling the progress
        // cancels its indicator.
        indicator.cancel();
        assertTrue(progress[0].isCancelled());

        ProgressIndicator other = new ProgressIndicator();
        ProgressIndicatorProvider.runProcess(() -> progress[0] = new IdeaSdkInfoProgress(), other);
        progress[0].cancel();
        assertTrue(other.isCanceled());
    }

    @Test
    void progressWithoutIndicatorKeepsFractionAndCancelOnly() {
        // Made outside any process, the progress has no indicator: it keeps the fraction and its
        // own cancel flag, and setText and info do not fail.
        IdeaSdkInfoProgress progress = new IdeaSdkInfoProgress();
        progress.setFraction(0.25);
        progress.setText("ignored");
        progress.info("logged");
        assertEquals(0.25, progress.getFraction());
        assertFalse(progress.isCancelled());
        progress.cancel();
        assertTrue(progress.isCancelled());
    }
}
