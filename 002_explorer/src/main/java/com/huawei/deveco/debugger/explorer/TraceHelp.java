/*
 * Sends usage events for the device file browser to the IDE trace channel. Each of the six public
 * methods builds a JSON object with the same type, an option naming the action and a formatted
 * time. They then pass it to trace, which wraps it with a fixed SID and the IDE's full version.
 * The methods differ only in the option string.
 */
package com.huawei.deveco.debugger.explorer;

import com.alibaba.fastjson.JSONObject;
import com.huawei.deveco.common.trace.HarmonyCustomTopic;
import com.huawei.deveco.common.trace.TraceDataBean;
import com.huawei.deveco.common.trace.TraceUtil;
import com.intellij.openapi.application.ApplicationInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * TraceHelp
 */
public class TraceHelp {
    /**
     * This is the first field of every TraceDataBean sent.
     */
    private static final String SID = "10004";
    private static final String DEVICE_FILE_EXPLORER = "DeviceFileExplorer";
    /**
     * TYPE, TIME and OPTION are the three JSON keys that every event carries.
     */
    private static final String TYPE = "type";
    private static final String TIME = "time";
    private static final String OPTION = "option";
    private static final String START = "StartDeviceFileExplorer";
    private static final String NEW_FILE = "newFile";
    private static final String OPEN_FILE = "OpenFile";
    private static final String DOWNLOAD_FILE = "DownloadFile";
    private static final String UPLOAD_FILE = "UploadFile";
    private static final String DELETE_FILE = "DeleteFile";

    /**
     * The time is in milliseconds since the epoch. The factory passes System.currentTimeMillis().
     */
    public static void traceStartFileExplorer(long time) {
        JSONObject details = new JSONObject();
        details.put(TYPE, DEVICE_FILE_EXPLORER);
        details.put(OPTION, START);
        details.put(TIME, timeFormat(time));
        trace(DEVICE_FILE_EXPLORER, details.toString());
    }

    public static void traceNewFile(long time) {
        JSONObject details = new JSONObject();
        details.put(TYPE, DEVICE_FILE_EXPLORER);
        details.put(OPTION, NEW_FILE);
        details.put(TIME, timeFormat(time));
        trace(DEVICE_FILE_EXPLORER, details.toString());
    }

    public static void traceOpenFile(long time) {
        JSONObject details = new JSONObject();
        details.put(TYPE, DEVICE_FILE_EXPLORER);
        details.put(OPTION, OPEN_FILE);
        details.put(TIME, timeFormat(time));
        trace(DEVICE_FILE_EXPLORER, details.toString());
    }

    public static void traceDownloadFile(long time) {
        JSONObject details = new JSONObject();
        details.put(TYPE, DEVICE_FILE_EXPLORER);
        details.put(OPTION, DOWNLOAD_FILE);
        details.put(TIME, timeFormat(time));
        trace(DEVICE_FILE_EXPLORER, details.toString());
    }

    public static void traceUploadFile(long time) {
        JSONObject details = new JSONObject();
        details.put(TYPE, DEVICE_FILE_EXPLORER);
        details.put(OPTION, UPLOAD_FILE);
        details.put(TIME, timeFormat(time));
        trace(DEVICE_FILE_EXPLORER, details.toString());
    }

    public static void traceDeleteFile(long time) {
        JSONObject details = new JSONObject();
        details.put(TYPE, DEVICE_FILE_EXPLORER);
        details.put(OPTION, DELETE_FILE);
        details.put(TIME, timeFormat(time));
        trace(DEVICE_FILE_EXPLORER, details.toString());
    }

    private static void trace(String action, String details) {
        ApplicationInfo info = ApplicationInfo.getInstance();
        // If no ApplicationInfo is available, the event is dropped without error.
        if (info == null) {
            return;
        }
        // Every caller passes DEVICE_FILE_EXPLORER as the action, so the event kind can only be
        // told apart by the option inside details.
        TraceDataBean data = new TraceDataBean(SID, info.getFullVersion(), action, details);
        TraceUtil.trace(data, HarmonyCustomTopic.topic);
    }

    private static String timeFormat(long time) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe to
        // share. The pattern has no year and uses the default time zone: 0 ms in UTC gives "01/01
        // 00:00:00".
        DateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
        // The long is boxed, and DateFormat.format treats a Number as milliseconds since the
        // epoch.
        return dateFormat.format(time);
    }
}
