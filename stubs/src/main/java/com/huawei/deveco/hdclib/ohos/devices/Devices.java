package com.huawei.deveco.hdclib.ohos.devices;

import com.huawei.deveco.hdclib.ohos.client.Client;

/**
 * Stand-in for a device of the device connector: a serial number, its kind, and a client that runs
 * on this machine.
 */
public class Devices {
    private final String serialNumber;

    private final boolean isHarmony;

    private final Client client = new Client();

    private volatile boolean isOnline = true;

    /**
     * A connected device.
     *
     * @param serialNumber serial number, also its name
     * @param isHarmony true for a HarmonyOS device, false for OpenHarmony
     */
    public Devices(String serialNumber, boolean isHarmony) {
        this.serialNumber = serialNumber;
        this.isHarmony = isHarmony;
    }

    public Client getClient() {
        return client;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Mark the device as gone or back.
     *
     * @param online whether it is connected
     */
    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public String getName() {
        return serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isHarmonyDevice() {
        return isHarmony;
    }
}
