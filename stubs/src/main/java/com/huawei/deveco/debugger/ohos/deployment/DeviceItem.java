package com.huawei.deveco.debugger.ohos.deployment;

/**
 * Stand-in for the debugger plug-in's deployment target.
 */
public interface DeviceItem {
}
