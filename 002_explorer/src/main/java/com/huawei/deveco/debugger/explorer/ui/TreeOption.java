package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jetbrains.annotations.Nullable;

/**
 * File tree operation
 */
public class TreeOption {
    /**
     * Judge whether the file node exists
     *
     * @param onSelectedNode Current selected node
     * @param device Device
     * @param onSelectedFile File operation object
     * @param fileEntryList Child node list of the current selection node
     * @return Whether the node exists boolean
     */
    protected static boolean isNodeExistAndRefreshNode(
        DefaultMutableTreeNode onSelectedNode,
        DeviceEntry device,
        FileEntry onSelectedFile,
        @Nullable List<FileEntry> fileEntryList) {
        // A null list means the parent directory is fetched from the device. A match on toString
        // counts as found as it stands. A match on name and type alone also copies the fresh
        // entry's info into onSelectedFile.
        boolean isExist = false;
        List<FileEntry> fileEntries = fileEntryList == null
            ? TreeOption.getCurrentNode(onSelectedNode, device) : fileEntryList;
        for (FileEntry file : fileEntries) {
            if (file.toString().equals(onSelectedFile.toString())) {
                isExist = true;
                break;
            }
            if (file.getName().equals(onSelectedFile.getName())
                && file.getType().equals(onSelectedFile.getType())) {
                isExist = true;
                onSelectedFile.updateFileInfo(file);
                break;
            }
        }
        return isExist;
    }

    /**
     * Judge whether the file node exists
     *
     * @param onSelectedNode Current selected node
     * @param device Device
     * @param fileName The selected node name
     * @param fileType The selected node type
     * @return Whether the node exists boolean
     */
    protected static boolean isNodeExist(
        DefaultMutableTreeNode onSelectedNode, DeviceEntry device, String fileName, String fileType) {
        boolean isExist = false;
        // A null fileType matches any type; an empty or failed listing gives false.
        for (FileEntry file : getCurrentNode(onSelectedNode, device)) {
            if (file.getName().equals(fileName)
                && (file.getType().equals(fileType) || fileType == null)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Judge whether the file node exists
     *
     * @param onSelectedNode Current selected node
     * @param device Device
     * @param fileName The selected node name
     * @return Whether the node exists boolean
     */
    protected static boolean isNodeExist(DefaultMutableTreeNode onSelectedNode, DeviceEntry device, String fileName) {
        return isNodeExist(onSelectedNode, device, fileName, null);
    }

    /**
     * Lists the directory that holds the node: the parent's path when the parent is a FileEntry
     * below the root, otherwise an empty path. A failed listing becomes an empty list.
     */
    private static List<FileEntry> getCurrentNode(DefaultMutableTreeNode onSelectedNode, DeviceEntry device) {
        String parentPath = "";
        if (onSelectedNode.getParent() instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) onSelectedNode.getParent();
            if (!parentNode.isRoot() && parentNode.getUserObject() instanceof FileEntry) {
                parentPath = ((FileEntry) parentNode.getUserObject()).getPath();
            }
        }
        Optional<List<FileEntry>> fileEntries = device.getFileList(parentPath);
        return fileEntries.isEmpty() ? new ArrayList<>() : fileEntries.get();
    }

    /**
     * Insert the remote file to tree view
     *
     * @param isFile Whether it is a file, true is a file
     * @param editor UI main page
     * @param onSelectedNode Current selected node
     * @param newFile New file or directory name
     */
    public static void insert(
        boolean isFile,
        DeviceFileExplorerEditor editor,
        DefaultMutableTreeNode onSelectedNode,
        String newFile) {
        // Creates the entry on the device, then lists the directory again. The new node goes in at
        // its sorted place among the node's children: folders first, then files, each by name
        // ignoring case. If creation or listing gives nothing, the tree is unchanged.
        if (!(onSelectedNode.getUserObject() instanceof FileEntry)) {
            return;
        }
        FileEntry selectedFile = (FileEntry) onSelectedNode.getUserObject();
        Optional<List<String>> newFileResult = isFile
            ? editor.device.newFile(selectedFile.getPath(), newFile)
            : editor.device.newDirectory(selectedFile.getPath(), newFile);
        if (newFileResult.isEmpty()) {
            return;
        }
        UIUtils.infoNotify(newFileResult.get(), editor.project);
        Optional<List<FileEntry>> parentFileList = editor.device.getFileList(selectedFile.getPath());
        if (parentFileList.isEmpty()) {
            return;
        }
        for (FileEntry fileEntry : parentFileList.get()) {
            if (fileEntry.getName().equals(newFile)
                && editor.fileNameTree.getModel() instanceof DefaultTreeModel) {
                DefaultTreeModel model = (DefaultTreeModel) editor.fileNameTree.getModel();
                DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(fileEntry);
                model.insertNodeInto(newNode, onSelectedNode,
                    FileUploadOption.getSortedIndex(onSelectedNode, newFile, fileEntry.isFile()));
                break;
            }
        }
    }

    /**
     * Change the tree root node to the new tree root node
     *
     * @param editor UI main page
     * @param appendTree Appendix tree
     */
    protected static void changeTree(DeviceFileExplorerEditor editor, FileTree appendTree) {
        // The swap runs on the dispatch thread and is waited for; the three appendix trees follow
        // the name tree.
        UIUtils.invokeInDispatchThread(() -> {
            editor.fileNameTree.changeTree(appendTree);
            editor.filePermissionTree.changeTree(editor.fileNameTree);
            editor.fileDateTree.changeTree(editor.fileNameTree);
            editor.fileSizeTree.changeTree(editor.fileNameTree);
        });
        if (editor.fileNameTree.getModel().getRoot() instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode fileTreeRoot = (DefaultMutableTreeNode) editor.fileNameTree.getModel().getRoot();
            // The table's single row is stretched to the tree's full height: 12 rows of 24 px give
            // 288. With no visible rows the root's child count is used, and a height of 0 falls
            // back to 400.
            int rows = editor.fileNameTree.getRowCount();
            if (rows == 0) {
                rows = fileTreeRoot.getChildCount();
            }
            int rowsHeight = rows * editor.fileNameTree.getRowHeight();
            editor.fileTable.setRowHeight(rowsHeight == 0 ? CommonConstants.DEFAULT_HEIGHT : rowsHeight);
            LinkNodeRefreshOption.queryChildNodeSymbolicLinks(fileTreeRoot, editor);
        } else {
            editor.fileTable.setRowHeight(CommonConstants.DEFAULT_HEIGHT);
        }
        editor.devicePanel.updateUI();
    }

    /**
     * Update the right tree view
     *
     * @param editor UI main page
     */
    public static void updateAppendixTree(DeviceFileExplorerEditor editor) {
        editor.filePermissionTree.updateUI();
        editor.fileDateTree.updateUI();
        editor.fileSizeTree.updateUI();
        // The three trees are drawn only as the table's cells, so the table paints them again.
        editor.fileTable.repaint();
    }

    /**
     * Mouse click option
     *
     * @param editor UI main page
     * @param mouseEvent Mouse event
     * @param tree Mouse click component
     */
    protected static void clickOption(DeviceFileExplorerEditor editor, MouseEvent mouseEvent, JTree tree) {
        // Right-clicks are handled on press by pressOption and every other button on click here,
        // so each click is handled once.
        if (!SwingUtilities.isRightMouseButton(mouseEvent)) {
            MouseOption.mouseEvent(editor, mouseEvent, tree);
        }
    }

    /**
     * Mouse press option
     *
     * @param editor UI main page
     * @param mouseEvent Mouse event
     * @param tree Mouse press component
     */
    protected static void pressOption(DeviceFileExplorerEditor editor, MouseEvent mouseEvent, JTree tree) {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            MouseOption.mouseEvent(editor, mouseEvent, tree);
        }
    }

    /**
     * Tree will expand
     *
     * @param treeExpansionEvent Tree expand event
     * @param isExpanded Tree is expanded or not
     * @param editor UI main page
     */
    protected static void treeWillExpandOption(
        TreeExpansionEvent treeExpansionEvent,
        boolean isExpanded,
        DeviceFileExplorerEditor editor) {
        // Marks this project so MouseOption ignores the click that caused the expansion.
        UIUtils.setTreeExpand(editor.project, true);
        if (isExpanded
            && treeExpansionEvent.getPath().getLastPathComponent() instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeExpansionEvent.getPath().getLastPathComponent();
            if (node.getUserObject() instanceof FileEntry) {
                FileEntry fileEntry = (FileEntry) node.getUserObject();
                // Children of a directory are loaded from the device once, on first expansion, and
                // the entry is marked so later expansions skip the load.
                if (!fileEntry.isFile() && !fileEntry.isSearchedChildren()) {
                    FileNodeBuilder.loadChildNode(node, editor.device);
                    fileEntry.setIsSearchedChildren(true);
                }
            }
        }
    }

    /**
     * File tree node expanded
     *
     * @param editor UI main page
     * @param treeExpansionEvent Tree expand event
     * @param isExpanded Tree is expanded or not
     */
    protected static void nameTreeExpandOption(
        DeviceFileExplorerEditor editor, TreeExpansionEvent treeExpansionEvent, boolean isExpanded) {
        // The table row tracks the name tree's full height, and the expand state is copied to
        // every tree in fileTrees.
        editor.fileTable.setRowHeight(editor.fileNameTree.getRowHeight() * editor.fileNameTree.getRowCount());
        for (FileTree fileTree : editor.fileTrees) {
            if (isExpanded) {
                fileTree.expandPath(treeExpansionEvent.getPath());
            } else {
                fileTree.collapsePath(treeExpansionEvent.getPath());
            }
        }
        editor.devicePanel.updateUI();
        if (isExpanded
            && treeExpansionEvent.getPath().getLastPathComponent() instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeExpansionEvent.getPath().getLastPathComponent();
            if (node.getUserObject() instanceof FileEntry) {
                FileEntry fileEntry = (FileEntry) node.getUserObject();
                // Symbolic links are queried only for directories whose children are already
                // loaded.
                if (fileEntry.isSearchedChildren()) {
                    fileEntry.setIsQueriedSymbolicLink(true);
                    LinkNodeRefreshOption.queryChildNodeSymbolicLinks(node, editor);
                }
            }
        }
    }

    /**
     * File appendix tree node expanded
     *
     * @param editor UI main page
     * @param treeExpansionEvent Tree expand event
     * @param isExpanded Tree is expanded or not
     */
    protected static void appendixTreeExpandOption(
        DeviceFileExplorerEditor editor, TreeExpansionEvent treeExpansionEvent, boolean isExpanded) {
        editor.fileTable.setRowHeight(editor.fileNameTree.getRowHeight() * editor.fileNameTree.getRowCount());
        // The name tree is changed only when its state differs, so the expansion it fires back to
        // the appendix trees does not repeat endlessly.
        if (editor.fileNameTree.isCollapsed(treeExpansionEvent.getPath()) && isExpanded) {
            editor.fileNameTree.expandPath(treeExpansionEvent.getPath());
        }
        if (editor.fileNameTree.isExpanded(treeExpansionEvent.getPath()) && !isExpanded) {
            editor.fileNameTree.collapsePath(treeExpansionEvent.getPath());
        }
    }

    /**
     * Tree node change
     *
     * @param treeModelListeners Tree listener list
     * @param treeModelEvent Tree model event
     */
    protected static void treeNodeChangeOption(List<TreeModelListener> treeModelListeners, TreeModelEvent treeModelEvent) {
        // Each listener gets the event in list order; the next three methods do the same for
        // insert, remove and structure changes.
        for (TreeModelListener treeModelListener : treeModelListeners) {
            treeModelListener.treeNodesChanged(treeModelEvent);
        }
    }

    /**
     * Tree node insert
     *
     * @param treeModelListeners Tree listener list
     * @param treeModelEvent Tree model event
     */
    protected static void treeNodeInsertOption(List<TreeModelListener> treeModelListeners, TreeModelEvent treeModelEvent) {
        for (TreeModelListener treeModelListener : treeModelListeners) {
            treeModelListener.treeNodesInserted(treeModelEvent);
        }
    }

    /**
     * Tree node remove
     *
     * @param treeModelListeners Tree listener list
     * @param treeModelEvent Tree model event
     */
    protected static void treeNodeRemoveOption(List<TreeModelListener> treeModelListeners, TreeModelEvent treeModelEvent) {
        for (TreeModelListener treeModelListener : treeModelListeners) {
            treeModelListener.treeNodesRemoved(treeModelEvent);
        }
    }

    /**
     * Tree structure change
     *
     * @param treeModelListeners Tree listener list
     * @param treeModelEvent Tree model event
     */
    protected static void treeStructureChangeOption(List<TreeModelListener> treeModelListeners, TreeModelEvent treeModelEvent) {
        for (TreeModelListener treeModelListener : treeModelListeners) {
            treeModelListener.treeStructureChanged(treeModelEvent);
        }
    }

    /**
     * Tree node select
     *
     * @param editor UI main page
     * @param treeSelectionEvent Tree selection event
     */
    protected static void treeSelectOption(DeviceFileExplorerEditor editor, TreeSelectionEvent treeSelectionEvent) {
        // A path that is null or not visible gives row -1. The row is added to each tree's current
        // selection, not put in place of it.
        int row = editor.fileNameTree.getRowForPath(treeSelectionEvent.getNewLeadSelectionPath());
        editor.fileNameTree.addSelectionInterval(row, row);
        editor.filePermissionTree.addSelectionInterval(row, row);
        editor.fileDateTree.addSelectionInterval(row, row);
        editor.fileSizeTree.addSelectionInterval(row, row);
        editor.devicePanel.updateUI();
    }

    /**
     * Tree node search
     *
     * @param editor UI main page
     * @param keyEvent Key event
     */
    protected static void treeNodeSearchOption(DeviceFileExplorerEditor editor, KeyEvent keyEvent) {
        // Editing moves to cell (0,0) and focus to the name tree, then the key is replayed to the
        // name tree's own listeners so typing in the table searches the tree.
        editor.fileTable.editCellAt(0, 0);
        editor.fileNameTree.grabFocus();
        for (KeyListener keyListener : editor.fileNameTree.getKeyListeners()) {
            keyListener.keyPressed(keyEvent);
        }
    }
}
