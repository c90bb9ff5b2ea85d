package com.huawei.deveco.debugger.ohos.util;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.project.Project;

/**
 * Stand-in for the debugger plug-in's notifier.
 */
public class DebuggerUtil {
    private DebuggerUtil() {
    }

    /**
     * Notify the user.
     *
     * @param content text
     * @param project project, may be null
     * @param type kind
     */
    public static void notify(String content, Project project, NotificationType type) {
        Notifications.Bus.notify(new Notification("Debugger", "Debugger", content, type), project);
    }
}
