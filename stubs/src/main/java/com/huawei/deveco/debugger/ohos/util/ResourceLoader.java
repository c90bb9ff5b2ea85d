package com.huawei.deveco.debugger.ohos.util;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

/**
 * Stand-in for the debugger plug-in's icons: blank placeholders.
 */
public class ResourceLoader {
    /**
     * Icon of a physical phone.
     */
    public static final Icon PHYSICAL_DEVICE_PHONE = EmptyIcon.ICON_16;

    private ResourceLoader() {
    }
}
