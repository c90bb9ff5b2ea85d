package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceTypeEntry;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;

/**
 * UIUtils
 */
public class UIUtils {
    private static final Logger LOG = Logger.getInstance(UIUtils.class);
    /**
     * Core 2, max 5 threads. The SynchronousQueue holds no tasks, so each task needs a free or new
     * thread; with 5 busy, execute throws RejectedExecutionException. Threads above the core count
     * end after 10 idle minutes.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 5, 10L,
        TimeUnit.MINUTES, new SynchronousQueue<>());
    /**
     * One entry per project, never removed; a missing entry reads as false.
     */
    private static final Map<Project, Boolean> TREE_EXPAND_MAP = new HashMap<>();

    /**
     * Asynchronous execution
     *
     * @param runnable Runnable
     */
    protected static void anSyncExecutor(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Run the task in the event dispatch thread and wait for it
     *
     * @param runnable Runnable
     */
    protected static void invokeInDispatchThread(Runnable runnable) {
        // Runs inline on the dispatch thread because invokeAndWait there throws. Elsewhere the
        // caller blocks until the task ends. An interrupt or an exception from the task is logged
        // with its cause, the interrupt is kept for the caller, and the caller goes on.
        if (EventQueue.isDispatchThread()) {
            runnable.run();
        } else {
            try {
                EventQueue.invokeAndWait(runnable);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                LOG.warn("File operation error: " + ex);
            } catch (InvocationTargetException ex) {
                LOG.warn("File operation error: " + ex.getCause());
            }
        }
    }

    /**
     * Information notice
     *
     * @param info Information to be reminded
     * @param project Current project
     */
    protected static void infoNotify(List<String> info, Project project) {
        // Empty strings are skipped; each remaining line becomes its own notification.
        for (String detail : info) {
            if (!detail.isEmpty()) {
                Notification notification = new Notification("Device File Browser",
                    "Device File Browser", detail,
                    NotificationType.INFORMATION);
                Notifications.Bus.notify(notification, project);
            }
        }
    }

    /**
     * Judge if a command is still being executed
     *
     * @param editor UI main page
     * @return True if a command is still running
     */
    public static boolean isBusy(DeviceFileExplorerEditor editor) {
        if (editor.progressPanel.isVisible()) {
            infoNotify(List.of(ExplorerMessageBundle.message("hdc.busy.info")), editor.project);
            return true;
        }
        return false;
    }

    /**
     * Set the project tree expansion state
     *
     * @param project Current project
     * @param isExpand Expansion state
     */
    protected static void setTreeExpand(Project project, boolean isExpand) {
        UIUtils.TREE_EXPAND_MAP.put(project, isExpand);
    }

    /**
     * Judge if the tree node of the project is expanded
     *
     * @param project Current project
     * @return True if the tree is expanded
     */
    protected static boolean getTreeExpand(Project project) {
        return UIUtils.TREE_EXPAND_MAP.getOrDefault(project, false);
    }

    /**
     * Gets the first connected device
     *
     * @param deviceCombo The device combobox
     * @return Device real index, if exists, return the index, otherwise return -1
     */
    protected static int getFirstDeviceIndex(JComboBox<DeviceEntry> deviceCombo) {
        // Returns the first item that is not a DeviceTypeEntry, or -1 for an empty list or one
        // with only DeviceTypeEntry items.
        for (int i = 0; i < deviceCombo.getItemCount(); i++) {
            if (!(deviceCombo.getItemAt(i) instanceof DeviceTypeEntry)) {
                return i;
            }
        }
        return -1;
    }
}
