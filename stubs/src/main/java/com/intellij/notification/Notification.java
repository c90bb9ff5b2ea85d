package com.intellij.notification;

/**
 * Stand-in for an IDE notification: group, title, content and kind.
 */
public class Notification {
    private final String groupId;

    private final String title;

    private final String content;

    private final NotificationType type;

    /**
     * A notification.
     *
     * @param groupId group registered in plugin.xml
     * @param title title
     * @param content text
     * @param type kind
     */
    public Notification(String groupId, String title, String content, NotificationType type) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ENGLISH, "[%s] %s %s: %s", groupId, type, title, content);
    }
}
