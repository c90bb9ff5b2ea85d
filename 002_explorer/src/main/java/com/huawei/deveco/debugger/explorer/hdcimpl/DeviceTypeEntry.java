/*
 * Labels for the device list that implement DeviceEntry with no device behind them. Every file and
 * command operation returns an empty Optional, and isOnline and cancelOperation return false.
 * getName, getId and toString all return the label text, and the NO_ labels keep their leading
 * spaces in that text.
 */
package com.huawei.deveco.debugger.explorer.hdcimpl;

import java.util.List;
import java.util.Optional;

public enum DeviceTypeEntry implements DeviceEntry {
    OPEN_HARMONY_DEVICE("OpenHarmony Devices"),
    HARMONY_DEVICE("HarmonyOS Devices"),
    NO_OPEN_HARMONY_DEVICE("      No OpenHarmony Devices"),
    NO_HARMONY_DEVICE("      No Available HarmonyOS Devices");
    /**
     * Returned alike as name, id and display text.
     */
    private final String deviceType;

    DeviceTypeEntry(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public Optional<List<FileEntry>> getFileList(String fromDevicePath) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> exeCommand(String command) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> execShellCommand(String command) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> delete(String filePath) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> newDirectory(String path, String name) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> newFile(String path, String name) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> sendFile(String from, String to) {
        return Optional.empty();
    }

    @Override
    public Optional<List<String>> recvFile(String from, String to) {
        return Optional.empty();
    }

    @Override
    public String getName() {
        return deviceType;
    }

    @Override
    public String getId() {
        return deviceType;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public CommandBuilder getCommandBuilder() {
        // These entries have no command builder, so callers must check for null before using the
        // result.
        return null;
    }

    @Override
    public boolean cancelOperation() {
        return false;
    }

    @Override
    public String toString() {
        return deviceType;
    }
}
