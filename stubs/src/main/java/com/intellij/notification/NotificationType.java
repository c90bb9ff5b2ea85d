package com.intellij.notification;

/**
 * Stand-in for the IDE's notification kinds.
 */
public enum NotificationType {
    INFORMATION,
    WARNING,
    ERROR
}
