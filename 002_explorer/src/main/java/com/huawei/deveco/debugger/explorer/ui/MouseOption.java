/*
 * Turns mouse clicks on the file tree, or on the table that draws it, into actions. mouseEvent
 * finds the row under the pointer and selects that row in all four trees. A double-click then
 * opens a plain file. A right-click builds a popup menu whose items get their listeners from
 * ListenerBuilder, each bound to the clicked node and its FileEntry. The first event after a node
 * expands is dropped, using the per-project flag that the expand handling in TreeOption sets.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.Icons;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * File tree mouse event
 */
public class MouseOption {
    /**
     * Mouse double-click or right-click event
     *
     * @param editor UI main page
     * @param mouseEvent Mouse event
     * @param tree Mouse event source component
     */
    protected static void mouseEvent(DeviceFileExplorerEditor editor, MouseEvent mouseEvent, JComponent tree) {
        // treeWillExpandOption sets this flag whenever a node is about to expand. The next mouse
        // event only clears it and does nothing else, so the click that opened a node does not
        // also select, open or bring up a menu.
        if (UIUtils.getTreeExpand(editor.project)) {
            UIUtils.setTreeExpand(editor.project, false);
            return;
        }
        // getClosestRowForLocation gives the nearest row even for a click below the last one, so
        // such a click acts on the last row. It returns -1 only when the tree has no rows.
        int row = editor.fileNameTree.getClosestRowForLocation(mouseEvent.getX(), mouseEvent.getY());
        if (row < 0 || editor.device == null) {
            return;
        }
        TreePath selectPath = editor.fileNameTree.getPathForRow(row);
        if (selectPath == null || !(selectPath.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            return;
        }
        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) selectPath.getLastPathComponent();
        // The name, permission, date and size trees are kept row for row in step, so one row index
        // selects the same entry in each.
        editor.fileNameTree.setSelectionRow(row);
        editor.filePermissionTree.setSelectionRow(row);
        editor.fileDateTree.setSelectionRow(row);
        editor.fileSizeTree.setSelectionRow(row);
        // The two checks are independent, so a right-button double-click both opens the file and
        // shows the menu.
        if (mouseEvent.getClickCount() == 2) {
            doubleClickOperate(currentNode, editor);
        }
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            MouseOption.showMenu(mouseEvent.getPoint(), currentNode, tree, editor);
        }
    }

    /**
     * Only plain files are opened. A double-clicked directory does nothing here.
     */
    private static void doubleClickOperate(DefaultMutableTreeNode currentNode, DeviceFileExplorerEditor editor) {
        if (currentNode.getUserObject() instanceof FileEntry) {
            FileEntry file = (FileEntry) currentNode.getUserObject();
            if (file.isFile()) {
                FileDownloadOption.openFile(editor, file);
            }
        }
    }

    /**
     * A new menu is built on every right-click, so its listeners always hold the node that was
     * clicked. Files get Open, directories get the New submenu and Upload, and both get Save,
     * Delete, Synchronize and Copy path. The method returns with no menu if the model is not a
     * DefaultTreeModel, because the delete listener needs one.
     */
    private static void showMenu(Point point, DefaultMutableTreeNode currentNode, JComponent tree,
                                 DeviceFileExplorerEditor editor) {
        if (currentNode.getUserObject() instanceof FileEntry) {
            FileEntry selectFile = (FileEntry) currentNode.getUserObject();
            if (!(editor.fileNameTree.getModel() instanceof DefaultTreeModel)) {
                return;
            }
            DefaultTreeModel model = (DefaultTreeModel) editor.fileNameTree.getModel();
            JMenu newMenu = new JMenu(ExplorerMessageBundle.message("new.option"));
            JMenuItem newFileItem = new JMenuItem(ExplorerMessageBundle.message("new.file"),
                Icons.NEW_FILE);
            JMenuItem newDirectoryItem = new JMenuItem(ExplorerMessageBundle.message("new.directory"),
                Icons.NEW_FOLDER);
            newMenu.add(newFileItem);
            newMenu.add(newDirectoryItem);
            newFileItem.addActionListener(ListenerBuilder.getNewFileListener(editor, currentNode));
            newDirectoryItem.addActionListener(ListenerBuilder.getNewDirectoryListener(editor, currentNode));
            JMenuItem openItem = new JMenuItem(ExplorerMessageBundle.message("open.file"),
                Icons.OPEN);
            openItem.addActionListener(ListenerBuilder.getOpenFileListener(editor, selectFile));
            JMenuItem saveItem = new JMenuItem(ExplorerMessageBundle.message("save.file"),
                Icons.SAVE);
            saveItem.addActionListener(ListenerBuilder.getSaveListener(editor, selectFile));
            // The same path feeds both the upload listener and the copy-path listener.
            String filePath = selectFile.getPath();
            JMenuItem uploadItem = new JMenuItem(ExplorerMessageBundle.message("upload.file"),
                Icons.UPLOAD);
            uploadItem.addActionListener(ListenerBuilder.getUploadListener(editor, filePath, currentNode));
            JMenuItem deleteItem = new JMenuItem(ExplorerMessageBundle.message("delete.file"),
                Icons.DELETE);
            deleteItem.addActionListener(ListenerBuilder.getDeleteListener(editor, currentNode, model));
            JMenuItem queryChildItem = new JMenuItem(ExplorerMessageBundle.message("synchronize.file"),
                Icons.REFRESH);
            queryChildItem.addActionListener(ListenerBuilder.getSynchronizeListener(editor, currentNode));
            JMenuItem copyItem = new JMenuItem(ExplorerMessageBundle.message("copy.path"),
                Icons.COPY);
            copyItem.addActionListener(ListenerBuilder.getCopyPathListener(filePath));
            JPopupMenu menu = new JPopupMenu();
            if (selectFile.isFile()) {
                menu.add(openItem);
            } else {
                menu.add(newMenu);
                menu.addSeparator();
                menu.add(uploadItem);
            }
            menu.add(saveItem);
            menu.add(deleteItem);
            menu.addSeparator();
            menu.add(queryChildItem);
            menu.add(copyItem);
            // The point is in the coordinates of the component that got the event. This may be the
            // table rather than the tree, since TableOption passes the table.
            menu.show(tree, point.x, point.y);
        }
    }
}
