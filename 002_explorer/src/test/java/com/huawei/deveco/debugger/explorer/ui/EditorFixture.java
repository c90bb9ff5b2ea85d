package com.huawei.deveco.debugger.explorer.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.debugger.explorer.DeviceFileExplorerToolWindowFactory;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.huawei.deveco.hdclib.ohos.hdc.HarmonyDebugConnector;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Opens the tool window as the host does, with the stand-in devices listed in a file.
 */
final class EditorFixture {
    private static final Path DEVICES;

    static {
        try {
            DEVICES = Files.createTempFile("devices", ".txt");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(HarmonyDebugConnector.DEVICES_FILE_PROPERTY, DEVICES.toString());
    }

    private EditorFixture() {
    }

    /**
     * Write the device list whole and wait until the connector lists these devices, in any order.
     * The connector and the editors react on the Swing thread, so the check runs there too.
     */
    static void setDevices(String... lines) throws Exception {
        Path written = Files.write(DEVICES.resolveSibling(DEVICES.getFileName() + ".new"), List.of(lines));
        Files.move(written, DEVICES, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        Set<String> devices = Set.of(lines);
        waitFor(() -> HarmonyDebugConnector.getDevices().stream()
                .map(device -> device.getSerialNumber() + (device.isHarmonyDevice() ? " harmony" : ""))
                .collect(Collectors.toSet()).equals(devices));
    }

    /**
     * Opens the tool window for the project and waits until the top folder's links are resolved:
     * that runs in the background and moves the links to folders among the folders. The editors of
     * earlier tests stop listening for devices first, so their work on each device change does not
     * fill the plug-in's worker pool.
     */
    static DeviceFileExplorerEditor openEditor(Project project) throws Exception {
        Field field = HarmonyDebugConnector.class.getDeclaredField("DEVICE_LISTENERS");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(null);
        SwingUtilities.invokeAndWait(() -> {
            listeners.clear();
            new DeviceFileExplorerToolWindowFactory().createToolWindowContent(project, new ToolWindow());
        });
        DeviceFileExplorerEditor editor = DeviceFileExplorerToolWindowFactory.EXPLORER_EDITOR_MAP.get(project);
        if (editor.device != null) {
            int listed = editor.device.getFileList("").orElseThrow().size();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) editor.fileNameTree.getModel().getRoot();
            waitFor(() -> root.getChildCount() == listed && Collections.list(root.children()).stream()
                    .allMatch(child -> ((FileEntry) ((DefaultMutableTreeNode) child).getUserObject())
                            .isQueriedSymbolicLink()));
        }
        return editor;
    }

    /**
     * Waits until the condition holds, checking it on the Swing thread, where the editor changes
     * its trees.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        AtomicBoolean holds = new AtomicBoolean();
        SwingUtilities.invokeAndWait(() -> holds.set(condition.getAsBoolean()));
        while (!holds.get()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> holds.set(condition.getAsBoolean()));
        }
    }

    /**
     * Whether the permission, date and size trees show the name tree's rows.
     */
    static boolean appendixTreesInLine(DeviceFileExplorerEditor editor) {
        for (FileTree tree : editor.fileTrees) {
            if (tree.getRowCount() != editor.fileNameTree.getRowCount()) {
                return false;
            }
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (tree.getPathForRow(row).getLastPathComponent()
                        != editor.fileNameTree.getPathForRow(row).getLastPathComponent()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Expands the tree down to a local folder, as a user does, and gives the folder's node.
     */
    static DefaultMutableTreeNode folderNode(DeviceFileExplorerEditor editor, Path folder) throws Exception {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) editor.fileNameTree.getModel().getRoot();
        for (Path part : folder) {
            node = (DefaultMutableTreeNode) node.getChildAt(childNames(node).indexOf(part.toString()));
            TreePath path = new TreePath(node.getPath());
            SwingUtilities.invokeAndWait(() -> editor.fileNameTree.expandPath(path));
        }
        return node;
    }

    /**
     * Receives from a named pipe that nobody writes to, so the transfer runs until it is
     * cancelled; asserts that the cancel step ends it with no result line.
     */
    static void assertTransferCancelled(DeviceFileExplorerEditor editor, Path dir, Callable<Object> cancel)
            throws Exception {
        Path fifo = dir.resolve("pipe");
        new ProcessBuilder("mkfifo", fifo.toString()).start().waitFor();
        List<Optional<List<String>>> results = new CopyOnWriteArrayList<>();
        Thread transfer = new Thread(() -> results.add(editor.device.recvFile(fifo.toString(), dir.toString())));
        transfer.start();
        // the receive waits for the transfer's end once it has started
        waitFor(() -> transfer.getState() == Thread.State.WAITING);
        cancel.call();
        transfer.join(30000);
        assertEquals(List.of(Optional.of(List.of())), results);
        // lets the stand-in's copy thread finish
        Files.newOutputStream(fifo).close();
    }

    /**
     * Records, for each removal from the name tree's model from now on, whether it came on the Swing
     * thread.
     */
    static List<Boolean> removalThreads(DeviceFileExplorerEditor editor) {
        List<Boolean> onSwingThread = new CopyOnWriteArrayList<>();
        editor.fileNameTree.getModel().addTreeModelListener(new TreeModelListener() {
            @Override
            public void treeNodesRemoved(TreeModelEvent event) {
                onSwingThread.add(SwingUtilities.isEventDispatchThread());
            }

            @Override
            public void treeNodesChanged(TreeModelEvent event) {
            }

            @Override
            public void treeNodesInserted(TreeModelEvent event) {
            }

            @Override
            public void treeStructureChanged(TreeModelEvent event) {
            }
        });
        return onSwingThread;
    }

    /**
     * Collects the messages the logger gets from now on; the caller keeps the logger.
     */
    static List<String> collect(Logger logger) {
        List<String> messages = new CopyOnWriteArrayList<>();
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return messages;
    }

    static FileEntry child(DeviceFileExplorerEditor editor, String folder, String name) {
        return editor.device.getFileList(folder).orElseThrow().stream()
                .filter(entry -> entry.getName().equals(name)).findFirst().orElse(null);
    }

    static List<String> childNames(DefaultMutableTreeNode node) {
        return Collections.list(node.children()).stream()
                .map(child -> ((FileEntry) ((DefaultMutableTreeNode) child).getUserObject()).getName())
                .collect(Collectors.toList());
    }
}
