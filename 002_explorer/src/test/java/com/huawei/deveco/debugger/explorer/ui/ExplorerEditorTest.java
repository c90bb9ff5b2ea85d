package com.huawei.deveco.debugger.explorer.ui;

import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.appendixTreesInLine;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.folderNode;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.assertTransferCancelled;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.collect;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.childNames;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.openEditor;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.removalThreads;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.setDevices;
import static com.huawei.deveco.debugger.explorer.ui.EditorFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceTypeEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExplorerEditorTest {
    @TempDir
    Path dir;

    private static List<String> comboItems(JComboBox<DeviceEntry> combo) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i).getId());
        }
        return items;
    }

    private static JLabel findLabel(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel label && label.getText() != null && label.getText().contains(text)) {
                return label;
            }
            if (component instanceof Container child && findLabel(child, text) != null) {
                return findLabel(child, text);
            }
        }
        return null;
    }

    @Test
    void noDeviceShowsEmptyScreenWithTextAndImage() throws Exception {
        setDevices();
        DeviceFileExplorerEditor editor = openEditor(new Project("empty"));
        assertEquals(0, editor.deviceCombo.getItemCount());
        assertFalse(editor.deviceCombo.isVisible());
        JLabel label = findLabel(editor.getPanel(), ExplorerMessageBundle.message("empty_device_text"));
        assertTrue(label.isShowing() || label.getParent().isVisible());
        assertEquals(64, ((ImageIcon) label.getIcon()).getIconWidth());
    }

    @Test
    void devicesAreGroupedFirstSelectedAndTopFolderListed() throws Exception {
        setDevices("oh-1", "hos-1 harmony");
        Logger traceLog = Logger.getLogger("com.huawei.deveco.common.trace.TraceUtil");
        List<String> traces = collect(traceLog);
        DeviceFileExplorerEditor editor = openEditor(new Project("listed"));
        assertTrue(traces.stream().anyMatch(line -> line.contains("\"option\":\"StartDeviceFileExplorer\"")));

        assertEquals(List.of(DeviceTypeEntry.OPEN_HARMONY_DEVICE.getId(), "oh-1", DeviceTypeEntry.HARMONY_DEVICE.getId(),
                "hos-1"), comboItems(editor.deviceCombo));
        assertEquals(1, editor.deviceCombo.getSelectedIndex());
        assertEquals("oh-1", editor.device.getId());
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) editor.fileNameTree.getModel().getRoot();
        List<String> expected = Arrays.stream(new File("/").list()).sorted().collect(Collectors.toList());
        List<String> names = childNames(root);
        assertEquals(expected, names.stream().sorted().collect(Collectors.toList()));
        assertSame(root, editor.fileSizeTree.getModel().getRoot());
        FileEntry tmp = (FileEntry) ((DefaultMutableTreeNode) root.getChildAt(names.indexOf("tmp"))).getUserObject();
        assertEquals("/tmp", tmp.getPath());
        assertTrue(tmp.getPermissions().startsWith("d"));
        assertTrue(tmp.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    void expandingListsChildrenOnceAndLinkedFolderBecomesFolder() throws Exception {
        setDevices("oh-1");
        DeviceFileExplorerEditor editor = openEditor(new Project("expand"));
        Files.createDirectory(dir.resolve("target"));
        Files.writeString(dir.resolve("b.txt"), "b");
        Files.createSymbolicLink(dir.resolve("a-link"), dir.resolve("target"));
        List<Boolean> removals = removalThreads(editor);
        DefaultMutableTreeNode node = folderNode(editor, dir);
        TreePath path = new TreePath(node.getPath());
        SwingUtilities.invokeAndWait(() -> editor.fileNameTree.expandPath(path));
        // the link is queried in the background and moves among the folders
        waitFor(() -> childNames(node).equals(List.of("a-link", "target", "b.txt")));
        FileEntry link = (FileEntry) ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject();
        assertFalse(link.isFile());
        // the link's node leaves its place on the Swing thread
        assertTrue(!removals.isEmpty() && !removals.contains(false), removals.toString());
        assertEquals(dir.resolve("target").toString(), link.getPath());
        SwingUtilities.invokeAndWait(() -> {
            editor.fileNameTree.collapsePath(path);
            editor.fileNameTree.expandPath(path);
        });
        assertEquals(3, node.getChildCount());

        int row = editor.fileNameTree.getRowForPath(path) + 1;
        Rectangle bounds = editor.fileNameTree.getRowBounds(row);
        MouseEvent hover = new MouseEvent(editor.fileNameTree, MouseEvent.MOUSE_MOVED, 0, 0, bounds.x + 1,
                bounds.y + 1, 0, false);
        assertEquals("Link target: " + link.getPath(), editor.fileNameTree.getToolTipText(hover));
    }

    @Test
    void choosingDeviceRebuildsTreeAndHeaderKeepsCurrent() throws Exception {
        setDevices("oh-1", "hos-1 harmony");
        DeviceFileExplorerEditor editor = openEditor(new Project("choose"));
        Object firstRoot = editor.fileNameTree.getModel().getRoot();
        SwingUtilities.invokeAndWait(() -> editor.deviceCombo.setSelectedIndex(3));
        assertEquals("hos-1", editor.device.getId());
        Object secondRoot = editor.fileNameTree.getModel().getRoot();
        assertNotSame(firstRoot, secondRoot);
        SwingUtilities.invokeAndWait(() -> editor.deviceCombo.setSelectedIndex(0));
        assertEquals(3, editor.deviceCombo.getSelectedIndex());
        assertSame(secondRoot, editor.fileNameTree.getModel().getRoot());
    }

    @Test
    void devicesComingGoingAndChangingUpdateComboAndCancelTransfer() throws Exception {
        setDevices("oh-1");
        DeviceFileExplorerEditor editor = openEditor(new Project("follow"));
        setDevices("oh-1", "oh-2", "hos-1 harmony");
        assertEquals(List.of(DeviceTypeEntry.OPEN_HARMONY_DEVICE.getId(), "oh-1", "oh-2",
                DeviceTypeEntry.HARMONY_DEVICE.getId(), "hos-1"), comboItems(editor.deviceCombo));
        setDevices("oh-2 harmony", "hos-1 harmony");
        assertEquals(List.of(DeviceTypeEntry.OPEN_HARMONY_DEVICE.getId(), DeviceTypeEntry.NO_OPEN_HARMONY_DEVICE.getId(),
                DeviceTypeEntry.HARMONY_DEVICE.getId(), "hos-1", "oh-2"), comboItems(editor.deviceCombo));
        assertEquals("hos-1", editor.device.getId());

        assertTransferCancelled(editor, dir, () -> {
            setDevices("oh-2 harmony");
            return null;
        });
        assertEquals("oh-2", editor.device.getId());
    }

    @Test
    void lastDeviceLeavingShowsEmptyScreenAndNextDeviceItsFiles() throws Exception {
        setDevices("oh-1");
        DeviceFileExplorerEditor editor = openEditor(new Project("last"));
        setDevices();
        JLabel label = findLabel(editor.getPanel(), ExplorerMessageBundle.message("empty_device_text"));
        assertTrue(label.getParent().isVisible());
        assertFalse(editor.deviceCombo.isVisible());

        setDevices("oh-2");
        assertFalse(label.getParent().isVisible());
        assertTrue(editor.deviceCombo.isVisible());
        assertEquals("oh-2", editor.device.getId());
        assertTrue(((DefaultMutableTreeNode) editor.fileNameTree.getModel().getRoot()).getChildCount() > 0);
    }

    @Test
    void typingSelectsFirstMatchAndHighlightsTypedPart() throws Exception {
        setDevices("oh-1");
        DeviceFileExplorerEditor editor = openEditor(new Project("search"));
        // the other columns follow the name tree once the moved links are drawn again
        waitFor(() -> appendixTreesInLine(editor));
        SwingUtilities.invokeAndWait(() -> {
            // typing on another column is replayed to the name tree's search
            for (char typed : "MP".toCharArray()) {
                KeyEvent event = new KeyEvent(editor.fileDateTree, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, typed);
                for (KeyListener listener : editor.fileDateTree.getKeyListeners()) {
                    listener.keyTyped(event);
                }
            }
        });
        assertEquals("mp", editor.getTreeSpeedSearch().getEnteredPrefix().toLowerCase());
        int row = editor.fileNameTree.getMinSelectionRow();
        String name = editor.fileNameTree.getPathForRow(row).getLastPathComponent().toString();
        assertTrue(name.startsWith("tmp "), name);
        for (int i = 0; i < row; i++) {
            assertFalse(editor.fileNameTree.getPathForRow(i).getLastPathComponent().toString().split(" ")[0]
                    .toLowerCase().contains("mp"));
        }
        JTree tree = editor.fileNameTree;
        JLabel cell = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getPathForRow(row).getLastPathComponent(), true, false, false, row, true);
        assertTrue(cell.getText().contains("font-weight:bold;'>mp</span>"), cell.getText());
    }
}
