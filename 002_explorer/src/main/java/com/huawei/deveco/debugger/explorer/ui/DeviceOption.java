/*
 * Static handlers that keep an editor's device combo, selected device and file trees in step with
 * device connect, disconnect, change and selection events. Connect and change rebuild the combo
 * from the device provider, restore the previous selection, insert the reported device into its
 * section and then refresh the panel; disconnect does the same without inserting. They read and
 * write the editor's protected fields directly, which works because both classes share a package.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceTypeEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.OhosDeviceEntry;
import com.huawei.deveco.hdclib.ohos.devices.Devices;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class DeviceOption {

    /**
     * Rebuilds the combo and restores the selection: an empty list clears editor.device and shows
     * an empty tree; otherwise the entry whose id matches the previous device is reselected, or
     * the first device index when none matches.
     */
    private static void changeDevice(DeviceFileExplorerEditor editor) {
        JComboBox<DeviceEntry> deviceCombo = editor.deviceCombo;
        if (null == deviceCombo) {
            return;
        }
        deviceCombo.setModel(editor.setupDeviceComb().getModel());
        int deviceCount = deviceCombo.getItemCount();
        if (deviceCount < 1) {
            TreeOption.changeTree(editor, new FileTree());
            editor.devicePanel.updateUI();
            editor.device = null;
            return;
        }

        if (editor.device != null) {
            for (int i = 0; i < deviceCount; i++) {
                DeviceEntry deviceEntry = deviceCombo.getItemAt(i);
                if (null == deviceEntry) {
                    continue;
                }

                // Matches by id because the rebuilt model holds new OhosDeviceEntry objects, not
                // the ones selected before.
                if (editor.device.getId().equals(deviceEntry.getId())) {
                    deviceCombo.setSelectedIndex(i);
                    return;
                }
            }
        }

        deviceCombo.setSelectedIndex(UIUtils.getFirstDeviceIndex(deviceCombo));
    }

    protected static void deviceConnectOption(DeviceFileExplorerEditor editor, Devices device) {
        changeDevice(editor);
        addNewDevice(device, editor);
        editor.updatePanel();
    }

    protected static void deviceDisconnectOption(DeviceFileExplorerEditor editor) {
        changeDevice(editor);
        editor.updatePanel();
    }

    protected static void deviceChangeOption(DeviceFileExplorerEditor editor, Devices device) {
        changeDevice(editor);
        addNewDevice(device, editor);
        editor.updatePanel();
    }

    protected static void deviceSelectOption(DeviceFileExplorerEditor editor) {
        JComboBox<DeviceEntry> deviceCombo = editor.getDeviceCombo();
        if (null == deviceCombo) {
            return;
        }
        Object selectItem = deviceCombo.getSelectedItem();
        if (selectItem instanceof DeviceEntry device) {
            // Reselecting the current device returns at once, so its tree is not rebuilt.
            if (editor.device != null && editor.device.getId().equals(device.getId())) {
                return;
            }

            // Picking a header or placeholder moves the selection back to the current device; with
            // no current device, or none listed, the loop ends and the type entry itself becomes
            // editor.device below.
            if (device instanceof DeviceTypeEntry) {
                for (int i = 0; i < deviceCombo.getItemCount(); i++) {
                    DeviceEntry deviceEntry = deviceCombo.getItemAt(i);
                    if (null == deviceEntry) {
                        continue;
                    }
                    if (editor.device != null && editor.device.getId().equals(deviceEntry.getId())) {
                        deviceCombo.setSelectedIndex(i);
                        return;
                    }
                }
            }
            editor.device = device;
            // TreeOption.changeTree receives a new FileTree built for the chosen entry.
            TreeOption.changeTree(editor, new FileTree(editor.device));
        }
    }

    /**
     * add new device to combo
     *
     * @param device new item
     * @param editor editor holding the combo
     */
    private static void addNewDevice(Devices device, DeviceFileExplorerEditor editor) {
        // Offline devices, and combos whose model is not a DefaultComboBoxModel, leave the list
        // unchanged.
        if (device.isOnline()
                && editor.deviceCombo.getModel() instanceof DefaultComboBoxModel<DeviceEntry> model) {
            if (editor.deviceCombo.getItemCount() < 1) {
                addFirstDevice(device, model);
                return;
            }
            // Harmony devices go to the end, the Harmony section being last; OpenHarmony devices
            // are inserted at the HARMONY_DEVICE header's index, which puts them at the end of
            // their section and shifts the header down.
            if (device.isHarmonyDevice()) {
                model.addElement(new OhosDeviceEntry(device));
                model.removeElement(DeviceTypeEntry.NO_HARMONY_DEVICE);
            } else {
                model.insertElementAt(new OhosDeviceEntry(device),
                        model.getIndexOf(DeviceTypeEntry.HARMONY_DEVICE));
                if (model.getIndexOf(DeviceTypeEntry.NO_OPEN_HARMONY_DEVICE) != -1) {
                    model.removeElement(DeviceTypeEntry.NO_OPEN_HARMONY_DEVICE);
                }
            }
        }
    }

    /**
     * Builds the four-item list around the lone device: a Harmony device ends as
     * OPEN_HARMONY_DEVICE, NO_OPEN_HARMONY_DEVICE, HARMONY_DEVICE, device; any other as
     * OPEN_HARMONY_DEVICE, device, HARMONY_DEVICE, NO_HARMONY_DEVICE.
     */
    private static void addFirstDevice(Devices device, DefaultComboBoxModel<DeviceEntry> model) {
        model.addElement(new OhosDeviceEntry(device));
        if (device.isHarmonyDevice()) {
            model.insertElementAt(DeviceTypeEntry.OPEN_HARMONY_DEVICE, 0);
            model.insertElementAt(DeviceTypeEntry.NO_OPEN_HARMONY_DEVICE, 1);
            model.insertElementAt(DeviceTypeEntry.HARMONY_DEVICE, 2);
        } else {
            model.insertElementAt(DeviceTypeEntry.OPEN_HARMONY_DEVICE, 0);
            model.insertElementAt(DeviceTypeEntry.HARMONY_DEVICE, 2);
            model.insertElementAt(DeviceTypeEntry.NO_HARMONY_DEVICE, 3);
        }
    }

}
