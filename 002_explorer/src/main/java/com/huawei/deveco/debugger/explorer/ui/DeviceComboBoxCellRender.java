/*
 * Draws the entries of the device combo box. DeviceTypeEntry items appear as gray headings that
 * never look selected; any other device gets a phone icon with a live indicator next to its name.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceTypeEntry;
import com.huawei.deveco.debugger.ohos.util.ResourceLoader;
import com.intellij.execution.runners.ExecutionUtil;
import com.intellij.ide.plugins.newui.ListPluginComponent;
import com.intellij.ui.ColoredListCellRenderer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.ui.JBInsets;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JList;

import org.jetbrains.annotations.NotNull;

/**
 * 设备下拉框渲染对象
 *
 */
public class DeviceComboBoxCellRender extends ColoredListCellRenderer<DeviceEntry> {
    private static final int ICON_TEXT_GAP = 8;

    @Override
    public Component getListCellRendererComponent(JList<? extends DeviceEntry> list,
                                                  DeviceEntry value,
                                                  int index,
                                                  boolean selected,
                                                  boolean hasFocus) {
        // Forcing the flag to false for a DeviceTypeEntry, before the base renderer runs, keeps a
        // heading from being drawn with the selection highlight even when it is the selected item.
        boolean isSelect = selected;
        if (value instanceof DeviceTypeEntry) {
            isSelect = false;
        }
        return super.getListCellRendererComponent(list, value, index, isSelect, hasFocus);
    }

    @Override
    protected void customizeCellRenderer(@NotNull JList<? extends DeviceEntry> list, DeviceEntry value, int index, boolean selected, boolean hasFocus) {
        // A null value gets neither icon nor text.
        if (value == null) {
            return;
        }

        // Leaves an 8-pixel gap between the icon and the device name.
        setIconTextGap(ICON_TEXT_GAP);

        if (value instanceof DeviceTypeEntry) {
            DeviceTypeEntry deviceType = (DeviceTypeEntry) value;
            // The heading text uses plain style in the gray color, which sets it apart from device
            // rows.
            append(deviceType.toString(), new SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, ListPluginComponent.GRAY_COLOR));
        } else {
            setIcon(ExecutionUtil.getLiveIndicator(ResourceLoader.PHYSICAL_DEVICE_PHONE));
            append(value.getName());
        }
    }

    /**
     * Zero insets, so the cell content has no padding around it.
     */
    @Override
    public Insets getInsets() {
        return JBInsets.create(0, 0);
    }
}
