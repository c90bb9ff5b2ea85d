package com.huawei.deveco.common.trace;

import java.util.Locale;

/**
 * Stand-in for one telemetry event: service id, host version, action and details.
 */
public class TraceDataBean {
    private final String sid;

    private final String version;

    private final String action;

    private final String details;

    /**
     * An event.
     *
     * @param sid service id
     * @param version host version
     * @param action action
     * @param details details, JSON text
     */
    public TraceDataBean(String sid, String version, String action, String details) {
        this.sid = sid;
        this.version = version;
        this.action = action;
        this.details = details;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "sid=%s version=%s action=%s details=%s", sid, version, action, details);
    }
}
