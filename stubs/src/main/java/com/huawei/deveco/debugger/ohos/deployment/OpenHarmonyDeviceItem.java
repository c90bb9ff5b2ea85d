package com.huawei.deveco.debugger.ohos.deployment;

import com.huawei.deveco.hdclib.ohos.devices.Devices;

/**
 * Stand-in for the debugger plug-in's deployment target of a connected device.
 */
public class OpenHarmonyDeviceItem implements DeviceItem {
    private final Devices device;

    /**
     * Target of the device.
     *
     * @param device device
     */
    public OpenHarmonyDeviceItem(Devices device) {
        this.device = device;
    }

    public Devices getOpenHarmonyDevice() {
        return device;
    }
}
