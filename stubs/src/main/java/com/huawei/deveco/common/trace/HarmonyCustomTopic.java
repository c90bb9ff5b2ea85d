package com.huawei.deveco.common.trace;

/**
 * Stand-in for the telemetry topic of the HarmonyOS tools.
 */
public class HarmonyCustomTopic {
    /**
     * The topic.
     */
    public static final String topic = "HarmonyCustomTopic";

    private HarmonyCustomTopic() {
    }
}
