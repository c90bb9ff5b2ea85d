package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.huawei.deveco.hdclib.ohos.devices.Devices;
import com.huawei.deveco.hdclib.ohos.hdc.HarmonyDebugConnector;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds the listeners for the file explorer. Each one captures the editor and passes the event to
 * the matching option class.
 */
public class ListenerBuilder {
    /**
     * device change listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @return IDeviceChangeListener
     */
    public static HarmonyDebugConnector.IDeviceChangeListener getRefreshDeviceListener(
            DeviceFileExplorerEditor editor) {
        return new HarmonyDebugConnector.IDeviceChangeListener() {
            public void deviceConnected(Devices device) {
                DeviceOption.deviceConnectOption(editor, device);
            }

            public void deviceDisconnected(Devices device) {
                // editor.device is null when nothing is selected. A running operation is cancelled
                // only if the event is for the selected device.
                if (editor.device != null && editor.device.getId().equals(device.getSerialNumber())) {
                    editor.device.cancelOperation();
                }
                DeviceOption.deviceDisconnectOption(editor);
            }

            public void deviceChanged(Devices device) {
                if (editor.device != null && editor.device.getId().equals(device.getSerialNumber())) {
                    editor.device.cancelOperation();
                }
                DeviceOption.deviceChangeOption(editor, device);
            }
        };
    }

    /**
     * connector change listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @return IConnectorChangeListener
     */
    public static HarmonyDebugConnector.IConnectorChangeListener getHdcChangeListener(
            DeviceFileExplorerEditor editor) {
        return new HarmonyDebugConnector.IConnectorChangeListener() {
            // No action on connector change.
            public void connectorChanged(HarmonyDebugConnector harmonyDebugConnector) {}

            public void connectorCreated(HarmonyDebugConnector harmonyDebugConnector) {
                // Each new connector gets its own device listener, so every creation adds one more
                // registration.
                HarmonyDebugConnector.addDeviceChangeListener(getRefreshDeviceListener(editor));
            }
        };
    }

    /**
     * device select option listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @return ActionListener
     */
    public static ActionListener getDeviceSelectListener(DeviceFileExplorerEditor editor) {
        return comboBoxEvent -> DeviceOption.deviceSelectOption(editor);
    }

    /**
     * open option listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @param entry selected file
     * @return ActionListener
     */
    public static ActionListener getOpenFileListener(DeviceFileExplorerEditor editor, FileEntry entry) {
        // The entry is fixed when the listener is built, not when it is clicked.
        return actionEvent -> FileDownloadOption.openFile(editor, entry);
    }

    /**
     * save option listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @param entry selected file
     * @return ActionListener
     */
    public static ActionListener getSaveListener(DeviceFileExplorerEditor editor, FileEntry entry) {
        return actionEvent -> FileDownloadOption.saveOption(editor, entry);
    }

    /**
     * upload option listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @param path upload path
     * @param node target directory node
     * @return ActionListener
     */
    public static ActionListener getUploadListener(
            DeviceFileExplorerEditor editor, String path, DefaultMutableTreeNode node) {
        return actionEvent -> FileUploadOption.uploadOption(editor, path, node);
    }

    /**
     * delete option listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @param node delete tree node
     * @param model editor tree model
     * @return ActionListener
     */
    public static ActionListener getDeleteListener(
            DeviceFileExplorerEditor editor, DefaultMutableTreeNode node, DefaultTreeModel model) {
        return actionEvent -> SimpleFileOption.deleteOption(editor, node, model);
    }

    /**
     * Shared by the new file and new directory builders. isFile picks which one is created.
     */
    private static ActionListener getNewListener(
            DeviceFileExplorerEditor editor, DefaultMutableTreeNode node, boolean isFile) {
        return actionEvent -> SimpleFileOption.createOption(editor, node, isFile);
    }

    /**
     * new file listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @param node new node
     * @return ActionListener
     */
    public static ActionListener getNewFileListener(
            DeviceFileExplorerEditor editor, DefaultMutableTreeNode node) {
        return getNewListener(editor, node, true);
    }

    /**
     * new directory listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @param node new node
     * @return ActionListener
     */
    public static ActionListener getNewDirectoryListener(
            DeviceFileExplorerEditor editor, DefaultMutableTreeNode node) {
        return getNewListener(editor, node, false);
    }

    /**
     * cancel operation listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @return ActionListener
     */
    public static ActionListener getCancelOperationListener(DeviceFileExplorerEditor editor) {
        // Reads editor.device at click time, so it cancels on whichever device is selected then.
        return actionEvent -> editor.device.cancelOperation();
    }

    /**
     * refresh option listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @param node the selected node
     * @return ActionListener
     */
    public static ActionListener getSynchronizeListener(
            DeviceFileExplorerEditor editor, DefaultMutableTreeNode node) {
        return actionEvent -> FileRefreshOption.synchronizeOption(editor, node);
    }

    /**
     * copy path option builder
     *
     * @param path copy path
     * @return ActionListener
     */
    public static ActionListener getCopyPathListener(String path) {
        // A null owner means no notice is sent when the clipboard content is replaced later.
        return actionEvent ->
                Toolkit.getDefaultToolkit()
                        .getSystemClipboard()
                        .setContents(new StringSelection(path), null);
    }

    /**
     * tree expand/collapse listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @return TreeWillExpandListener
     */
    public static TreeWillExpandListener getTreeWillExpandListener(DeviceFileExplorerEditor editor) {
        // Fires before the tree changes, so children can be loaded before the expansion shows. The
        // flag tells expand from collapse. No veto can be raised, because the handlers do not
        // throw ExpandVetoException.
        return new TreeWillExpandListener() {
            @Override
            public void treeWillExpand(TreeExpansionEvent event) {
                TreeOption.treeWillExpandOption(event, true, editor);
            }

            @Override
            public void treeWillCollapse(TreeExpansionEvent event) {
                TreeOption.treeWillExpandOption(event, false, editor);
            }
        };
    }

    /**
     * name tree expand & collapse listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @return TreeExpansionListener
     */
    public static TreeExpansionListener getNameTreeExpansionListener(DeviceFileExplorerEditor editor) {
        return new TreeExpansionListener() {
            @Override
            public void treeExpanded(TreeExpansionEvent event) {
                TreeOption.nameTreeExpandOption(editor, event, true);
            }

            @Override
            public void treeCollapsed(TreeExpansionEvent event) {
                TreeOption.nameTreeExpandOption(editor, event, false);
            }
        };
    }

    /**
     * appendix tree expand & collapse listener builder
     *
     * @param editor deviceFileExplorerEditor
     * @return TreeExpansionListener
     */
    public static TreeExpansionListener getAppendixTreeExpansionListener(DeviceFileExplorerEditor editor) {
        return new TreeExpansionListener() {
            @Override
            public void treeExpanded(TreeExpansionEvent event) {
                TreeOption.appendixTreeExpandOption(editor, event, true);
            }

            @Override
            public void treeCollapsed(TreeExpansionEvent event) {
                TreeOption.appendixTreeExpandOption(editor, event, false);
            }
        };
    }

    /**
     * tree mouse listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @param tree editor tree
     * @return MouseAdapter
     */
    public static MouseAdapter getTreeMouseAdapter(DeviceFileExplorerEditor editor, FileTree tree) {
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                TreeOption.clickOption(editor, event, tree);
            }

            @Override
            public void mousePressed(MouseEvent event) {
                TreeOption.pressOption(editor, event, tree);
            }
        };
    }

    /**
     * table listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @return MouseAdapter
     */
    public static MouseAdapter getTableMouseListener(DeviceFileExplorerEditor editor) {
        // Press and click share one handler, so a single click reaches it twice: once on press and
        // once on click.
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                TableOption.mouseOption(editor, event);
            }

            @Override
            public void mousePressed(MouseEvent event) {
                TableOption.mouseOption(editor, event);
            }
        };
    }

    /**
     * tree model listener builder
     *
     * @param listeners tree model listeners
     * @return TreeModelListener
     */
    public static TreeModelListener getTreeModelListener(List<TreeModelListener> listeners) {
        // Captures the list itself rather than a copy, so listeners added to it later still
        // receive events.
        return new TreeModelListener() {
            @Override
            public void treeNodesChanged(TreeModelEvent event) {
                TreeOption.treeNodeChangeOption(listeners, event);
            }

            @Override
            public void treeNodesInserted(TreeModelEvent event) {
                TreeOption.treeNodeInsertOption(listeners, event);
            }

            @Override
            public void treeNodesRemoved(TreeModelEvent event) {
                TreeOption.treeNodeRemoveOption(listeners, event);
            }

            @Override
            public void treeStructureChanged(TreeModelEvent event) {
                TreeOption.treeStructureChangeOption(listeners, event);
            }
        };
    }

    /**
     * tree select listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @return TreeSelectionListener
     */
    public static TreeSelectionListener getNameTreeSelectionListener(DeviceFileExplorerEditor editor) {
        return e -> TreeOption.treeSelectOption(editor, e);
    }

    /**
     * tree key listener builder
     *
     * @param editor DeviceFileExplorerEditor
     * @return KeyAdapter
     */
    public static KeyAdapter getKeyListener(DeviceFileExplorerEditor editor) {
        // keyTyped only fires for keys that produce characters, so arrows and other action keys do
        // not start a search.
        return new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent event) {
                TreeOption.treeNodeSearchOption(editor, event);
            }
        };
    }

    /**
     * device combo resize listener builder
     *
     * @param deviceCombo device combo
     * @return ComponentAdapter
     */
    public static ComponentAdapter getDeviceComboResizeListener(JComboBox<DeviceEntry> deviceCombo) {
        return new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                // The popup is closed so it is not left at the combo's previous size and position.
                if (deviceCombo.isPopupVisible()) {
                    deviceCombo.hidePopup();
                }
            }
        };
    }
}
