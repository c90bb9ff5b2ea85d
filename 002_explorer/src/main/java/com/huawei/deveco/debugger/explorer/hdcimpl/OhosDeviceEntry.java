/*
 * Adapts one OHOS device, reached through its hdc Client, to the DeviceEntry interface that the
 * file explorer uses. Listing, delete and new file or directory each build a command with the
 * shared OhosCommandBuilder, run it synchronously through execShellCommand and split the output
 * into lines. File transfers instead start asynchronously and block on a CountDownLatch that the
 * callback receiver releases. The running transfer's receiver is kept in a volatile field, so
 * cancelOperation can stop it from another thread. Each write operation records its outcome in an
 * ExecState field, which keeps that value until the matching reset method is called.
 */
package com.huawei.deveco.debugger.explorer.hdcimpl;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.TraceHelp;
import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.ohos.util.DebuggerUtil;
import com.huawei.deveco.hdclib.ohos.client.CallBackReceiver;
import com.huawei.deveco.hdclib.ohos.client.CanCancelReceiver;
import com.huawei.deveco.hdclib.ohos.client.Client;
import com.huawei.deveco.hdclib.ohos.devices.Devices;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.diagnostic.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

/**
 * 适配OHOS的给DeviceEntry实现类
 *
 */
public class OhosDeviceEntry implements DeviceEntry {
    private static final Logger LOG = Logger.getInstance(OhosDeviceEntry.class);

    /**
     * Wraps a path in double quotes, so a path containing spaces, such as /data/my file.txt, is
     * passed as one quoted token.
     */
    private static final String PATH_FORMAT = "\"%s\"";

    private final Devices device;

    /**
     * Taken from the device once, at construction; every command and transfer goes through it.
     */
    private final Client client;

    /**
     * One builder per entry: it makes the commands, it is handed to checkInfo, and
     * getCommandBuilder returns this same instance.
     */
    private final OhosCommandBuilder commandBuilder = new OhosCommandBuilder();

    /**
     * This is the callback of the file transfer in progress, or null when none is running. It is
     * set by getCallbackReceiver and read by cancelOperation, which runs on another thread. A
     * second transfer overwrites it.
     */
    private volatile CanCancelReceiver receiver = null;

    /**
     * 取值EXEC_SUCCESS表示执行成功,取值EXEC_FAILED 表示执行失败，取值NOT_EXEC 表示未执行
     */
    private ExecState uploadExecState = ExecState.NOT_EXEC;

    /**
     * Outcome of the last recvFile, using the same three states as uploadExecState; an interrupted
     * wait leaves it unchanged.
     */
    private ExecState downloadExecState = ExecState.NOT_EXEC;

    /**
     * Shared by newDirectory and newFile, so it holds the result of whichever of them ran last.
     */
    private ExecState newExecState = ExecState.NOT_EXEC;

    private ExecState deleteExecState = ExecState.NOT_EXEC;
    public OhosDeviceEntry(Devices device) {
        this.device = device;
        client = device.getClient();
    }

    /**
     * An offline device or rejected output yields empty; otherwise Util turns the command's output
     * lines into FileEntry objects relative to path.
     */
    @Override
    public Optional<List<FileEntry>> getFileList(String path) {
        Optional<List<String>> result = execShellCommand(commandBuilder.searchFile(path));
        if (result.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(Util.getFileEntryList(result.get(), path));
    }

    @Override
    public Optional<List<String>> delete(String path) {
        // The trace timestamp is logged before the command runs, so it is recorded even when the
        // command fails.
        TraceHelp.traceDeleteFile(System.currentTimeMillis());
        Optional<List<String>> optionResult = execShellCommand(commandBuilder.delete(path));
        // An empty Optional counts as a failure, whether it came from an offline device or from
        // output that checkInfo rejected.
        deleteExecState = optionResult.isEmpty() ? ExecState.EXEC_FAILED : ExecState.EXEC_SUCCESS;
        return optionResult;
    }

    /**
     * Sends a plain hdc command through sendSyncCommand rather than the shell variant; otherwise
     * it works like execShellCommand.
     */
    @Override
    public Optional<List<String>> exeCommand(String command) {
        if (!device.isOnline()) {
            return Optional.empty();
        }

        // Stays empty when the command times out, so after the warning the timeout reaches
        // checkInfo as a single empty line instead of an exception.
        String tempResult = "";
        try {
            tempResult = client.sendSyncCommand(command, CommonConstants.SHELL_COMMAND_TIME_OUT);
        } catch (TimeoutException exception) {
            DebuggerUtil.notify(String.format(Locale.ENGLISH, "Hdc %s timeout", command), null, NotificationType.WARNING);
        }

        // List.of returns an immutable list, so the lines are copied into an ArrayList before
        // being returned.
        List<String> result = new ArrayList<>(standardizeResult(tempResult));
        return checkInfo(result, command, commandBuilder) ? Optional.of(result) : Optional.empty();
    }

    /**
     * Stores the new callback in receiver before returning it, so cancelOperation can reach it as
     * soon as the transfer starts. Output is appended to result. Cancel, flush and onThrowable
     * each release the latch. Because the latch starts at one, any release after the first has no
     * effect.
     */
    private CallBackReceiver getCallbackReceiver(List<String> result, CountDownLatch countDownLatch) {
        return receiver = new CanCancelReceiver() {
            boolean isCancelled = false;
            @Override
            public void cancel() {
                isCancelled = true;
                countDownLatch.countDown();
            }

            @Override
            public boolean isCancelled() {
                return isCancelled;
            }

            @Override
            public void processData(String tempResult) {
                // Each chunk is split on its own, so a line that arrives across two chunks ends up
                // as two entries.
                result.addAll(standardizeResult(tempResult));
            }

            @Override
            public void flush() {
                countDownLatch.countDown();
            }

            @Override
            public void onThrowable(Exception exception) {
                // Only a timeout is shown to the user; any other exception just ends the wait.
                if (exception instanceof TimeoutException) {
                    DebuggerUtil.notify("File send/recv timeout", null, NotificationType.WARNING);
                }

                countDownLatch.countDown();
            }
        };
    }

    /**
     * String.split drops trailing empty pieces, so output ending in the separator gives no blank
     * last line, while an empty string still gives one empty element.
     */
    private List<String> standardizeResult(String result) {
        return List.of(result.split(CommonConstants.LINE_FEED));
    }

    @Override
    public Optional<List<String>> execShellCommand(String command) {
        if (!device.isOnline()) {
            return Optional.empty();
        }

        String tempResult = "";
        try {
            tempResult = client.sendSyncShellCommand(command, CommonConstants.SHELL_COMMAND_TIME_OUT);
        } catch (TimeoutException exception) {
            DebuggerUtil.notify(String.format(Locale.ENGLISH, "Hdc shell %s timeout", command), null, NotificationType.WARNING);
        }

        List<String> result = new ArrayList<>(standardizeResult(tempResult));
        return checkInfo(result, command, commandBuilder) ? Optional.of(result) : Optional.empty();
    }

    @Override
    public Optional<List<String>> newDirectory(String path, String directoryName) {
        TraceHelp.traceNewFile(System.currentTimeMillis());
        Optional<List<String>> optionResult = execShellCommand(commandBuilder.newDirectory(path, directoryName));
        newExecState = optionResult.isEmpty()? ExecState.EXEC_FAILED : ExecState.EXEC_SUCCESS;
        return optionResult;
    }

    @Override
    public Optional<List<String>> newFile(String path, String fileName) {
        TraceHelp.traceNewFile(System.currentTimeMillis());
        Optional<List<String>> optionResult = execShellCommand(commandBuilder.newFile(path, fileName));
        newExecState = optionResult.isEmpty()? ExecState.EXEC_FAILED : ExecState.EXEC_SUCCESS;
        return optionResult;
    }

    @Override
    public Optional<List<String>> recvFile(String remotePath, String localPath) {
        TraceHelp.traceDownloadFile(System.currentTimeMillis());
        // Count of one: the first of flush, cancel or onThrowable lets the waiting thread
        // continue.
        CountDownLatch countDown = new CountDownLatch(1);
        List<String> result = new ArrayList<>();
        String local = String.format(Locale.ENGLISH, PATH_FORMAT, localPath);
        String remote = String.format(Locale.ENGLISH, PATH_FORMAT, remotePath);
        client.recvFile(remote, local, CommonConstants.FILE_OPTION_TIME_OUT, getCallbackReceiver(result, countDown));

        try {
            // Blocks the calling thread until the receiver releases the latch; no timeout applies
            // here apart from the one handed to the client.
            countDown.await();
        } catch (InterruptedException exception) {
            LOG.warn("receive file interrupted");
            // Returns without touching downloadExecState, so it keeps its previous value.
            return Optional.empty();
        } finally {
            // Cleared on every exit path, so a cancel that arrives after the transfer has ended
            // finds nothing to cancel.
            receiver = null;
        }
        // Passes an empty command, so checkInfo judges only the collected transfer output; a
        // cancelled transfer is judged on whatever output arrived before the cancel.
        Optional<List<String>> optionResult = checkInfo(result, "", commandBuilder) ? Optional.of(result) : Optional.empty();
        downloadExecState = optionResult.isEmpty()? ExecState.EXEC_FAILED : ExecState.EXEC_SUCCESS;
        return optionResult;
    }

    /**
     * Mirrors recvFile in the upload direction and records its outcome in uploadExecState.
     */
    @Override
    public Optional<List<String>> sendFile(String localPath, String remotePath) {
        TraceHelp.traceUploadFile(System.currentTimeMillis());
        CountDownLatch countDown = new CountDownLatch(1);
        List<String> result = new ArrayList<>();
        String local = String.format(Locale.ENGLISH, PATH_FORMAT, localPath);
        String remote = String.format(Locale.ENGLISH, PATH_FORMAT, remotePath);
        client.sendFile(local, remote, CommonConstants.FILE_OPTION_TIME_OUT, getCallbackReceiver(result, countDown));

        try {
            countDown.await();
        } catch (InterruptedException exception) {
            LOG.warn("send file interrupted");
            return Optional.empty();
        } finally {
            receiver = null;
        }
        Optional<List<String>> optionResult = checkInfo(result, "", commandBuilder) ? Optional.of(result) : Optional.empty();
        uploadExecState = optionResult.isEmpty()? ExecState.EXEC_FAILED : ExecState.EXEC_SUCCESS;
        return optionResult;
    }

    @Override
    public boolean cancelOperation() {
        // Reads the field once into a local, so a transfer that finishes and clears the field at
        // the same moment cannot cause a null dereference between the check and the call.
        CanCancelReceiver running = receiver;
        if (running != null) {
            running.cancel();
            receiver = null;
        }

        // Returns true whether or not a transfer was running.
        return true;
    }

    @Override
    public String getName() {
        return device.getName();
    }

    @Override
    public String getId() {
        return device.getSerialNumber();
    }

    @Override
    public String toString() {
        // Same value as getId, so wherever the entry is printed as text, it appears as its serial
        // number.
        return device.getSerialNumber();
    }

    @Override
    public boolean isOnline() {
        return device.isOnline();
    }

    @Override
    public CommandBuilder getCommandBuilder() {
        return commandBuilder;
    }

    public ExecState getUploadExecState() {
        return uploadExecState;
    }

    /**
     * Each reset sets its state back to NOT_EXEC, so the next read reflects only operations that
     * run afterwards.
     */
    public void resetUploadExecState() {
        uploadExecState = ExecState.NOT_EXEC;
    }

    public ExecState getDownloadExecState() {
        return downloadExecState;
    }

    public void resetDownloadExecState() {
        downloadExecState = ExecState.NOT_EXEC;
    }

    public ExecState getNewExecState() {
        return newExecState;
    }

    public void resetNewExecState() {
        newExecState = ExecState.NOT_EXEC;
    }

    public ExecState getDeleteExecState() {
        return deleteExecState;
    }

    public void resetDeleteExecState() {
        deleteExecState = ExecState.NOT_EXEC;
    }

    /**
     * 文件操作执行状态
     */
    public enum ExecState {
        /**
         * 未执行文件操作
         */
        NOT_EXEC,

        /**
         * 文件操作执行成功
         */
        EXEC_SUCCESS,

        /**
         * 文件操作执行失败
         */
        EXEC_FAILED
    }
}
