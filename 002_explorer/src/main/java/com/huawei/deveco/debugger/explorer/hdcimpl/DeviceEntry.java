/*
 * Defines what the file browser needs from a device: listing, shell and raw command execution,
 * file transfer and creation, identity and online state, plus a shared check of command output.
 * Operations return an empty Optional when they produce nothing. checkInfo then decides whether a
 * command's output lines hold an error and reports it to the user.
 */
package com.huawei.deveco.debugger.explorer.hdcimpl;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.ui.Messages;

import java.util.List;
import java.util.Optional;

public interface DeviceEntry {
    Optional<List<FileEntry>> getFileList(String fromDevicePath);

    Optional<List<String>> exeCommand(String command);

    Optional<List<String>> execShellCommand(String command);

    Optional<List<String>> delete(String filePath);

    Optional<List<String>> newDirectory(String path, String name);

    Optional<List<String>> newFile(String path, String name);

    Optional<List<String>> sendFile(String from, String to);

    Optional<List<String>> recvFile(String from, String to);

    String getName();

    boolean isOnline();

    CommandBuilder getCommandBuilder();

    String getId();

    boolean cancelOperation();

    default boolean checkInfo(List<String> result, String command, CommandBuilder commandBuilder) {
        String errorInfo = "";
        // With several lines, or for any delete command, the first line starting with DELETE_ERROR
        // becomes the error candidate.
        if ((result.size() > 1 || command.startsWith(CommonConstants.DELETE_FILE_PREFIX))) {
            for (String info : result) {
                if (info.startsWith(CommonConstants.DELETE_ERROR)) {
                    errorInfo = info;
                    break;
                }
            }
        }

        // A single output line always becomes the candidate, replacing any match found above.
        if (result.size() == 1) {
            errorInfo = result.get(0);
        }

        // Search commands never fail here. Other commands fail only if the candidate contains an
        // entry of ERROR_INFO_LIST, and an empty result list leaves the candidate empty and
        // passes.
        if (command.startsWith(CommonConstants.SEARCH_FILE_PREFIX) || !checkErrorInfo(errorInfo)) {
            return true;
        }

        String finalErrorInfo = errorInfo;
        // The dialog is queued with invokeLater so it shows on the UI thread, while false is
        // returned at once.
        ApplicationManager.getApplication()
            .invokeLater(() -> Messages.showErrorDialog(finalErrorInfo, "Device File Browser"));
        return false;
    }

    private boolean checkErrorInfo(String info) {
        if (info.isEmpty()) {
            return false;
        }

        for (String error : CommonConstants.ERROR_INFO_LIST) {
            if (info.contains(error)) {
                return true;
            }
        }

        return false;
    }
}
