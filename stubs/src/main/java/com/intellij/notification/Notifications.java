package com.intellij.notification;

import com.intellij.openapi.project.Project;

/**
 * Stand-in for the IDE's notification bus: prints each notification.
 */
public interface Notifications {
    /**
     * Sends notifications.
     */
    final class Bus {
        private Bus() {
        }

        /**
         * Print the notification.
         *
         * @param notification notification
         * @param project project, may be null
         */
        public static void notify(Notification notification, Project project) {
            System.out.println(notification);
        }
    }
}
