/*
 * Exercises the device file explorer's operations against a device whose entries are the files
 * under the temp folder dir, with local as the host-side folder. It covers opening a file into a
 * per-device cache, receiving, sending, creating, deleting, synchronising and cancelling. Before
 * each test, openFolder registers the device "oh-1", opens the editor, fills dir with
 * sub/inner.txt, b.txt and d.txt, and keeps the tree node of dir in folder. Tests drive the static
 * option classes and editor.device directly, then read results back through the tree's child
 * order, files on disk or captured log messages. Tree work runs on the Swing thread through
 * invokeAndWait, and asynchronous results are polled with waitFor.
 */
package com.huawei.deveco.debugger.explorer.ui;

import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.folderNode;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.assertTransferCancelled;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.child;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.collect;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.childNames;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.openEditor;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.removalThreads;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.setDevices;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.ide.actions.OpenFileAction;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileOperationTest {
    /**
     * Device-side folder; JUnit gives each test a fresh empty one, so the listing starts with only
     * the entries written in openFolder.
     */
    @TempDir
    Path dir;

    /**
     * Host-side folder that receives downloads and holds the file to upload.
     */
    @TempDir
    Path local;

    private DeviceFileExplorerEditor editor;

    /**
     * Tree node for dir; node(name) and the sort checks look up its children.
     */
    private DefaultMutableTreeNode folder;

    @BeforeEach
    void openFolder() throws Exception {
        // The device is registered before the editor opens, so editor.device is this one; its id
        // reappears as a segment of the cache path in the open test.
        setDevices("oh-1");
        editor = openEditor(new Project("operations"));
        // The entries are written before folderNode lists dir, so the node starts with the
        // children sub, b.txt and d.txt.
        Files.createDirectory(dir.resolve("sub"));
        Files.writeString(dir.resolve("sub").resolve("inner.txt"), "inner");
        Files.writeString(dir.resolve("b.txt"), "bbb");
        Files.writeString(dir.resolve("d.txt"), "ddd");
        folder = folderNode(editor, dir);
    }

    private DefaultMutableTreeNode node(String name) {
        // Finds a child by its index in childNames, so it relies on that list following the node's
        // child order; a name that is absent gives index -1 and getChildAt throws.
        return (DefaultMutableTreeNode) folder.getChildAt(childNames(folder).indexOf(name));
    }

    /**
     * Expands sub, holding a folder and a link to it, and waits until the link has moved among the
     * folders.
     */
    private DefaultMutableTreeNode linkedFolder() throws Exception {
        Path sub = dir.resolve("sub");
        // target is a real folder and linkdir a symbolic link to it, both inside sub.
        Files.createSymbolicLink(sub.resolve("linkdir"), Files.createDirectory(sub.resolve("target")));
        DefaultMutableTreeNode node = node("sub");
        // Expansion runs on the Swing thread and loads sub's children from the device.
        SwingUtilities.invokeAndWait(() -> editor.fileNameTree.expandPath(new TreePath(node.getPath())));
        // Expected order is folders first, by name, with the link counted as a folder: linkdir,
        // target, then the file inner.txt.
        waitFor(() -> childNames(node).equals(List.of("linkdir", "target", "inner.txt")));
        return node;
    }

    @Test
    void openReceivesIntoDeviceCacheAndClosingDeletesIt() throws Exception {
        FileEntry file = child(editor, dir.toString(), "b.txt");
        Logger editorLog = Logger.getLogger(OpenFileAction.class.getName());
        // Log records of OpenFileAction are captured so the test can see which path was handed to
        // the editor.
        List<String> opened = collect(editorLog);
        FileDownloadOption.openFile(editor, file);
        // The cache copy sits under the IDE system folder, then device-file-browser, the device id
        // and the full device path; for a dir of /tmp/x it is
        // <system>/device-file-browser/oh-1/tmp/x/b.txt.
        Path cached = Paths.get(PathManager.getSystemPath(), "device-file-browser", "oh-1", dir.toString(), "b.txt");
        // the copy opens in the editor, and its closing is listened for, on the Swing thread
        waitFor(() -> opened.contains("open in editor: " + cached));
        assertEquals("bbb", Files.readString(cached));
        // Publishing fileClosed for the cached copy on the project's message bus reaches the close
        // listener, and the next assertion expects the copy to be deleted by the time publish
        // returns.
        editor.project.getMessageBus().syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
                .fileClosed(new FileEditorManager(editor.project), new VirtualFile(cached.toString()));
        assertFalse(Files.exists(cached));

        // a path holding a character the cache cannot take is refused before anything is received
        Files.writeString(dir.resolve("why?.txt"), "w");
        // Error dialogs are captured through the Messages logger.
        List<String> errors = collect(Logger.getLogger(Messages.class.getName()));
        FileDownloadOption.openFile(editor, child(editor, dir.toString(), "why?.txt"));
        assertTrue(errors.stream().anyMatch(message -> message.contains("can not contains")), errors.toString());
        // The hidden progress panel shows that no transfer was started.
        assertFalse(editor.progressPanel.isVisible());
    }

    @Test
    void saveReceivesFileOrWholeFolderIntoChosenFolder() {
        // Receiving a folder copies it whole under local, keeping its name, and the first output
        // line reports one file for the single inner.txt.
        Optional<List<String>> result = editor.device.recvFile(dir.resolve("sub").toString(), local.toString());
        assertTrue(result.orElseThrow().get(0).contains("File count = 1"));
        assertTrue(Files.exists(local.resolve("sub").resolve("inner.txt")));
        // A single file lands directly in local under its own name.
        assertTrue(editor.device.recvFile(dir.resolve("b.txt").toString(), local.toString()).isPresent());
        assertTrue(Files.exists(local.resolve("b.txt")));
    }

    @Test
    void failedTransferIsRefused() {
        // A failed transfer gives an empty Optional instead of output lines.
        assertTrue(editor.device.recvFile(dir.resolve("missing").toString(), local.toString()).isEmpty());
    }

    @Test
    void uploadSendsIntoFolderAndNameIsChecked() throws Exception {
        Path upload = Files.writeString(local.resolve("c.txt"), "cc");
        // The upload name check accepts c.txt and rejects the same name with a $ sign.
        assertTrue(Util.checkFileName("c.txt", Util.getFileTypeInfo(true), "upload"));
        assertFalse(Util.checkFileName("c$.txt", Util.getFileTypeInfo(true), "upload"));
        // Sending puts the host file into the device folder under its own name.
        assertTrue(editor.device.sendFile(upload.toString(), dir.toString()).isPresent());
        assertEquals("cc", Files.readString(dir.resolve("c.txt")));
    }

    @Test
    void newAndUploadedNodesTakeSortedPlaceBesideLinkedFolder() throws Exception {
        DefaultMutableTreeNode sub = linkedFolder();
        // false creates a folder and true a file, as the creation test below confirms on disk.
        TreeOption.insert(false, editor, sub, "tango");
        TreeOption.insert(true, editor, sub, "beta.txt");
        // The file is written first so the device holds the entry that insertNode then places in
        // the tree.
        Files.writeString(dir.resolve("sub").resolve("c.txt"), "cc");
        // insertNode is private in FileUploadOption and reached by reflection; invoking it with a
        // null target works only because it is static.
        Method insertNode = FileUploadOption.class.getDeclaredMethod("insertNode", DeviceFileExplorerEditor.class,
                String.class, String.class, DefaultMutableTreeNode.class);
        insertNode.setAccessible(true);
        insertNode.invoke(null, editor, dir.resolve("sub").toString(), "c.txt", sub);
        // One order holds for all three kinds: folders including the link (linkdir, tango, target)
        // sorted by name, then files (beta.txt, c.txt, inner.txt).
        assertEquals(List.of("linkdir", "tango", "target", "beta.txt", "c.txt", "inner.txt"), childNames(sub));
    }

    @Test
    void rightClickAfterEditingWasCancelledEditsClickedCell() throws Exception {
        SwingUtilities.invokeAndWait(() -> editor.fileTable.getCellEditor().cancelCellEditing());
        // as right after a folder was expanded, the shared handling then uses the click up
        UIUtils.setTreeExpand(editor.project, true);
        // A right-button press at (1, 1), inside the first row and column, with popupTrigger set.
        MouseEvent click = new MouseEvent(editor.fileTable, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON3_DOWN_MASK, 1, 1, 1, true, MouseEvent.BUTTON3);
        SwingUtilities.invokeAndWait(() -> TableOption.mouseOption(editor, click));
        // The click starts editing the clicked cell in column 0 and clears the expand flag set
        // above.
        assertTrue(editor.fileTable.isEditing());
        assertEquals(0, editor.fileTable.getEditingColumn());
        assertFalse(UIUtils.getTreeExpand(editor.project));
    }

    @Test
    void deleteRemovesNodeOnlyWhenEntryIsGone() throws Exception {
        FileEntry file = (FileEntry) node("b.txt").getUserObject();
        // After the device delete succeeds, isNodeExist no longer finds b.txt with its type.
        assertTrue(editor.device.delete(file.getPath()).isPresent());
        assertFalse(TreeOption.isNodeExist(node("b.txt"), editor.device, file.getName(), file.getType()));
        // an entry already gone is refused, and the node stays
        assertTrue(editor.device.delete(file.getPath()).isEmpty());
        FileEntry sub = (FileEntry) node("sub").getUserObject();
        // sub is still found by name and type, so its node stays.
        assertTrue(TreeOption.isNodeExist(node("sub"), editor.device, sub.getName(), sub.getType()));
    }

    @Test
    void newFileAndFolderAreCreatedAndTakenNameIsFound() throws Exception {
        // insert creates the entry on the device as well as in the tree: true makes the file
        // c.txt, false the folder "a dir".
        TreeOption.insert(true, editor, folder, "c.txt");
        TreeOption.insert(false, editor, folder, "a dir");
        assertTrue(Files.isRegularFile(dir.resolve("c.txt")));
        assertTrue(Files.isDirectory(dir.resolve("a dir")));
        // After sorting, the first child is the new folder "a dir", since a space sorts before the
        // s of sub.
        DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode) folder.getChildAt(0);
        assertTrue(TreeOption.isNodeExist(firstChild, editor.device, "d.txt"));
        assertFalse(TreeOption.isNodeExist(firstChild, editor.device, "e.txt"));
    }

    @Test
    void synchronizeReconcilesNodeWithDevice() throws Exception {
        // A removal, a new file, a new folder and a size change are all made on disk before one
        // synchronize.
        Files.delete(dir.resolve("b.txt"));
        Files.writeString(dir.resolve("c.txt"), "c");
        Files.createDirectory(dir.resolve("a"));
        Files.writeString(dir.resolve("d.txt"), "d".repeat(2048));
        FileRefreshOption.synchronizeOption(editor, folder);
        // The node ends up sorted folders first, with b.txt gone and a and c.txt added.
        waitFor(() -> childNames(folder).equals(List.of("a", "sub", "c.txt", "d.txt")));
        // 2048 bytes show as 2KB, so the stored entry is refreshed, not only the child list.
        waitFor(() -> ((FileEntry) node("d.txt").getUserObject()).getSize().equals("2KB"));

        DefaultMutableTreeNode sub = node("sub");
        Files.delete(dir.resolve("sub").resolve("inner.txt"));
        // inner.txt is deleted first because Files.delete refuses a folder that is not empty.
        Files.delete(dir.resolve("sub"));
        // Collects one flag per node removal; the final assertion requires at least one flag and
        // all of them true.
        List<Boolean> removals = removalThreads(editor);
        // Synchronizing the vanished folder itself removes its node from the parent folder.
        FileRefreshOption.synchronizeOption(editor, sub);
        waitFor(() -> !childNames(folder).contains("sub"));
        // the tree changes on the Swing thread
        assertTrue(!removals.isEmpty() && !removals.contains(false), removals.toString());
    }

    @Test
    void synchronizeShowsWhatIsOnDiskBesideLinkedFolder() throws Exception {
        DefaultMutableTreeNode sub = linkedFolder();
        // mid.txt is added and inner.txt removed in sub, which also holds the link and its target.
        Files.writeString(dir.resolve("sub").resolve("mid.txt"), "m");
        Files.delete(dir.resolve("sub").resolve("inner.txt"));
        FileRefreshOption.synchronizeOption(editor, sub);
        // The link keeps its place among the folders after the refresh.
        waitFor(() -> childNames(sub).equals(List.of("linkdir", "target", "mid.txt")));
    }

    @Test
    void cancelStopsRunningTransferAndBusyOperationIsRefused() throws Exception {
        // A visible progress panel is what isBusy reports as a running operation.
        editor.progressPanel.setVisible(true);
        assertTrue(UIUtils.isBusy(editor));
        // The cancel listener is fired with a null event inside assertTransferCancelled, which
        // checks that the transfer into local stops.
        assertTransferCancelled(editor, local, () -> {
            ListenerBuilder.getCancelOperationListener(editor).actionPerformed(null);
            return null;
        });
        editor.progressPanel.setVisible(false);
        assertFalse(UIUtils.isBusy(editor));
        assertNull(Util.getSelectPath(editor.device, true, editor.project));
    }
}
