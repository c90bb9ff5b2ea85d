package com.huawei.deveco.debugger.ohos.deployment;

import com.huawei.deveco.hdclib.ohos.devices.Devices;
import com.huawei.deveco.hdclib.ohos.hdc.HarmonyDebugConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the debugger plug-in's device provider: the devices the connector lists now.
 */
public class OpenHarmonyDevicesProvider {
    private OpenHarmonyDevicesProvider() {
    }

    /**
     * OpenHarmony devices listed now.
     *
     * @return targets
     */
    public static List<DeviceItem> getOpenHarmonyDeviceList() {
        return items(false);
    }

    /**
     * HarmonyOS devices listed now.
     *
     * @return targets
     */
    public static List<DeviceItem> getHarmonyDeviceList() {
        return items(true);
    }

    private static List<DeviceItem> items(boolean isHarmony) {
        List<DeviceItem> items = new ArrayList<>();
        for (Devices device : HarmonyDebugConnector.getDevices()) {
            if (device.isHarmonyDevice() == isHarmony) {
                items.add(new OpenHarmonyDeviceItem(device));
            }
        }
        return items;
    }
}
