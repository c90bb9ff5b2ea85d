/*
 * Handles the two ways a remote device entry reaches the local disk: openFile copies it into a
 * per-device cache directory and opens it in the IDE, and saveOption copies it into a folder the
 * user picks. Both refuse paths containing Windows-reserved characters, skip when the editor is
 * busy, and run the transfer off the calling thread. For a single file, a second background task
 * polls the growing local copy to drive the progress bar. Hiding the progress panel is the signal
 * that ends that poller. After a successful open, a listener deletes cached files from disk when
 * their editor tab is closed.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.TraceHelp;
import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.ide.actions.OpenFileAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class FileDownloadOption {
    private static final Logger LOG = Logger.getInstance(FileDownloadOption.class);
    /**
     * Matches any one of * : ? " < > | in the remote path.
     */
    private static final Pattern FILE_PATH_PATTERN = Pattern.compile("[*:?\"<>|]");

    public static void openFile(DeviceFileExplorerEditor editor, FileEntry fileEntry) {
        String remoteFilePath = fileEntry.getPath();
        if (!isCorrectPath(remoteFilePath) || UIUtils.isBusy(editor)) {
            return;
        }
        String tmpFilePathStr = Util.getTmpPath(editor.device, remoteFilePath);
        File path = new File(tmpFilePathStr);
        // The cache directory is created only when it is missing, and a failed creation stops the
        // open before any transfer starts.
        if (!path.exists() && !path.mkdirs()) {
            Messages.showErrorDialog("Can not create cache directory", ExplorerMessageBundle.message("error"));
            return;
        }
        UIUtils.anSyncExecutor(() -> {
            editor.progressPanel.setVisible(true);
            // A directory has no single size to measure, so the bar only animates; a file gets a
            // real percentage from the poller.
            editor.progressBar.setIndeterminate(!fileEntry.isFile());
            if (fileEntry.isFile()) {
                // This must be the same path that recvFile produces, tmp directory plus entry
                // name, or the poller never sees the file grow.
                String tmpFilePath = Paths.get(tmpFilePathStr, fileEntry.getName()).toString();
                setSaveProgressBarValue(editor, tmpFilePath, fileEntry.getFileSize());
            }
            TraceHelp.traceOpenFile(System.currentTimeMillis());
            Optional<List<String>> recvResult = editor.device.recvFile(remoteFilePath, tmpFilePathStr);
            // The panel is hidden before the result is checked, so the poller stops on both
            // success and failure.
            editor.progressPanel.setVisible(false);
            if (recvResult.isEmpty()) {
                return;
            }
            // Opening the file and subscribing both run later on the UI thread, because this
            // lambda runs on a background thread.
            ApplicationManager.getApplication().invokeLater(() -> {
                OpenFileAction.openFile(Paths.get(tmpFilePathStr, fileEntry.getName()).toString(), editor.project);
                // 关闭编辑器中的临时文件时将其删除
                editor.project.getMessageBus().connect().subscribe(FileEditorManagerListener.FILE_EDITOR_MANAGER,
                        getTmpFileCloseListener(tmpFilePathStr));
            });
        });
    }

    private static FileEditorManagerListener getTmpFileCloseListener(String tmpFilePath) {
        return new FileEditorManagerListener() {
            @Override
            public void fileClosed(@NotNull FileEditorManager source, @NotNull VirtualFile file) {
                closeTmpFile(file, tmpFilePath);
            }
        };
    }

    private static void closeTmpFile(@NotNull VirtualFile file, String tmpFilePath) {
        // With strict set to false, a file at or under the cache directory counts, so only cached
        // copies are deleted and files the user opened elsewhere are left alone.
        if (!VfsUtilCore.isAncestor(new File(tmpFilePath), VfsUtilCore.virtualToIoFile(file), false)) {
            return;
        }
        Path tmpFile = Paths.get(file.getPath());
        try {
            Files.deleteIfExists(tmpFile);
        } catch (IOException e) {
            // A delete failure is only logged and the file stays in the cache.
            LOG.warn("Can not delete tmp file");
        }
    }

    public static void saveOption(DeviceFileExplorerEditor editor, FileEntry fileEntry) {
        String localPath = Util.getSelectPath(editor.device, true, editor.project);
        String remotePath = fileEntry.getPath();
        // A null local path means no target folder was returned, so nothing is transferred.
        if (!isCorrectPath(remotePath) || localPath == null || UIUtils.isBusy(editor)) {
            return;
        }
        UIUtils.anSyncExecutor(() -> {
            editor.progressPanel.setVisible(true);
            editor.progressBar.setIndeterminate(!fileEntry.isFile());
            if (fileEntry.isFile()) {
                // The separators are normalised so the progress poller checks the exact local file
                // that recvFile writes.
                String localFilePath = FileUtil.toSystemDependentName(String.join(File.separator, localPath,
                        fileEntry.getName()));
                setSaveProgressBarValue(editor, localFilePath, fileEntry.getFileSize());
            }
            Optional<List<String>> recvResult = editor.device.recvFile(remotePath, localPath);
            editor.progressPanel.setVisible(false);
            if (recvResult.isEmpty()) {
                return;
            }
            // On success, the lines returned by recvFile are shown to the user as a notification.
            UIUtils.infoNotify(recvResult.get(), editor.project);
        });
    }

    /**
     * Every interval, this sets the bar to the local file's length as a percentage of totalSize.
     * For example, 512 of 2048 bytes gives 25.0, so the bar shows 25 and the text "25.0".
     */
    private static void setSaveProgressBarValue(DeviceFileExplorerEditor editor, String localFilePath, long totalSize) {
        UIUtils.anSyncExecutor(() -> {
            editor.progressBar.setValue(0);
            while (true) {
                try {
                    Thread.sleep(CommonConstants.SEARCH_TIME_INTERVAL);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and polling continues on the next pass.
                    LOG.warn("Progress bar value setting has being interrupted");
                }
                File saveFile = new File(localFilePath);
                // The division is done in floating point, so a totalSize of zero does not throw.
                double value = ((double) saveFile.length() / totalSize) * 100;
                editor.progressBar.setValue((int) value);
                editor.progressBar.setString(String.valueOf(value));
                // Visibility is checked after each update, so the bar is refreshed once more after
                // the transfer hides the panel.
                if (!editor.progressPanel.isVisible()) {
                    return;
                }
            }
        });
    }

    private static boolean isCorrectPath(String remotePath) {
        // One such character anywhere in the path refuses it.
        if (FILE_PATH_PATTERN.matcher(remotePath).find()) {
            Messages.showErrorDialog("The remote path can not contains :?\">|*<", "Error");
            return false;
        }
        return true;
    }
}
