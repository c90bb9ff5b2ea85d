package com.huawei.deveco.common.trace;

import com.intellij.openapi.diagnostic.Logger;

/**
 * Stand-in for the telemetry service: one log line per event.
 */
public class TraceUtil {
    private static final Logger LOG = Logger.getInstance(TraceUtil.class);

    private TraceUtil() {
    }

    /**
     * Send the event.
     *
     * @param data event
     * @param topic topic
     */
    public static void trace(TraceDataBean data, String topic) {
        LOG.info("trace " + topic + ": " + data);
    }
}
