package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Reconciles a tree node with a fresh device listing. Existing child nodes are kept where names
 * still match.
 */
public class FileRefreshOption {
    /**
     * A node that no longer exists on the device is removed. A directory that still exists has its
     * children reconciled. The appendix tree is updated in both cases.
     */
    public static void synchronizeOption(DeviceFileExplorerEditor editor, DefaultMutableTreeNode fileNode) {
        UIUtils.anSyncExecutor(() -> {
            if (!(editor.fileNameTree.getModel() instanceof DefaultTreeModel)) {
                return;
            }
            DefaultTreeModel treeModel = (DefaultTreeModel) editor.fileNameTree.getModel();
            if (!(fileNode.getUserObject() instanceof FileEntry)) {
                return;
            }
            FileEntry parentFileEntry = (FileEntry) fileNode.getUserObject();
            // 如果当前目录已经不存在，直接删除结点
            if (!TreeOption.isNodeExistAndRefreshNode(fileNode, editor.device, parentFileEntry, null)) {
                UIUtils.invokeInDispatchThread(() -> treeModel.removeNodeFromParent(fileNode));
            } else {
                if (!parentFileEntry.isFile()) {
                    refreshNode(fileNode, editor, treeModel);
                }
            }
            UIUtils.invokeInDispatchThread(() -> TreeOption.updateAppendixTree(editor));
        });
    }

    /**
     * Works in two passes: first remove children missing from the listing, then insert listed
     * entries that have no node. An empty listing leaves the children untouched.
     */
    private static void refreshNode(DefaultMutableTreeNode fileNode, DeviceFileExplorerEditor editor,
            DefaultTreeModel treeModel) {
        if (!(fileNode.getUserObject() instanceof FileEntry)) {
            return;
        }
        FileEntry parentFileEntry = (FileEntry) fileNode.getUserObject();
        Optional<List<FileEntry>> fileEntryList = editor.device.getFileList(parentFileEntry.getPath());
        if (fileEntryList.isEmpty()) {
            return;
        }
        // 先检查旧的结点是否需要更新
        int childCount = fileNode.getChildCount();
        // Walks from the last child so a removal does not shift the indices still to be visited.
        for (int i = childCount - 1; i >= 0; i--) {
            if (!(fileNode.getChildAt(i) instanceof DefaultMutableTreeNode)) {
                continue;
            }
            DefaultMutableTreeNode updateNode = (DefaultMutableTreeNode) fileNode.getChildAt(i);
            if ((updateNode.getUserObject() instanceof FileEntry) && !TreeOption.isNodeExistAndRefreshNode(updateNode,
                    editor.device, (FileEntry) updateNode.getUserObject(), fileEntryList.get())) {
                // Model changes go through the dispatch thread so tree listeners are notified on
                // the Swing thread.
                UIUtils.invokeInDispatchThread(() -> treeModel.removeNodeFromParent(updateNode));
            }
        }
        refreshNewNode(fileEntryList.get(), fileNode, editor);
    }

    private static void refreshNewNode(List<FileEntry> fileEntryList, DefaultMutableTreeNode fileNode,
            DeviceFileExplorerEditor editor) {
        if (!(editor.fileNameTree.getModel() instanceof DefaultTreeModel)) {
            return;
        }
        DefaultTreeModel treeModel = (DefaultTreeModel) editor.fileNameTree.getModel();
        // 在检查旧的结点是否删除过后，再更新最新状态的结点
        int childCount = fileNode.getChildCount();
        // A childless node takes every entry in listing order.
        if (childCount == 0) {
            int i = 0;
            for (FileEntry tmpFile : fileEntryList) {
                DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(tmpFile);
                int finalI = i;
                UIUtils.invokeInDispatchThread(() -> treeModel.insertNodeInto(newNode, fileNode, finalI));
                i++;
            }
            return;
        }
        // An entry whose name a child already has keeps that child where it is, even a link shown
        // among the folders. Each other entry scans the current children until updateDirectory
        // reports it was inserted.
        for (FileEntry tmpFile : fileEntryList) {
            if (Collections.list(fileNode.children()).stream()
                    .anyMatch(child -> child instanceof DefaultMutableTreeNode node
                            && node.getUserObject() instanceof FileEntry entry
                            && entry.getName().equals(tmpFile.getName()))) {
                continue;
            }
            DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(tmpFile);
            childCount = fileNode.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (updateDirectory(newNode, fileNode, i, treeModel)) {
                    break;
                }
            }
        }
    }

    /**
     * Returns true when the entry was inserted, and false to try the next index. Entries whose name
     * a child already has do not reach here.
     * Children are kept as directories first, then files, each group in case-insensitive name
     * order. Directories scan from the front. With [a/, c/, x.txt]: "b" is inserted at 1, and "d"
     * at 2, before the files.
     */
    private static boolean updateDirectory(DefaultMutableTreeNode newNode, DefaultMutableTreeNode fileNode, int index,
            DefaultTreeModel treeModel) {
        if (!(newNode.getUserObject() instanceof FileEntry)) {
            return false;
        }
        FileEntry newFile = (FileEntry) newNode.getUserObject();
        if (newFile.isFile()) {
            return updateFile(newNode, fileNode, index, treeModel);
        }
        if (!(fileNode.getChildAt(index) instanceof DefaultMutableTreeNode)) {
            return false;
        }
        DefaultMutableTreeNode oldNode = (DefaultMutableTreeNode) fileNode.getChildAt(index);
        if (!(oldNode.getUserObject() instanceof FileEntry)) {
            return false;
        }
        FileEntry oldFile = (FileEntry) oldNode.getUserObject();
        String oldFileName = oldFile.getName();
        // 大于旧文件的继续遍历，找到合适的位置
        if (newFile.getName().compareToIgnoreCase(oldFileName) >= 0 && !oldFile.isFile()) {
            // 索引已经到了最后，并且不小于最后一个目录，才进行尾插
            if (index == fileNode.getChildCount() - 1) {
                // Append only when the last child is a directory not sorting after it, which means
                // there are no files.
                UIUtils.invokeInDispatchThread(() -> treeModel.insertNodeInto(newNode, fileNode, index + 1));
                return true;
            } else {
                return false;
            }
        }
        // 插入目录
        UIUtils.invokeInDispatchThread(() -> treeModel.insertNodeInto(newNode, fileNode, index));
        return true;
    }

    /**
     * Files scan from the back, so index counts from the end. With [a/, m.txt, z.txt], "n.txt"
     * passes z.txt at index 0, then at index 1 lands at 3-1=2, between m.txt and z.txt.
     */
    private static boolean updateFile(DefaultMutableTreeNode newNode, DefaultMutableTreeNode fileNode, int index,
            DefaultTreeModel treeModel) {
        if (!(newNode.getUserObject() instanceof FileEntry)) {
            return false;
        }
        FileEntry newFile = (FileEntry) newNode.getUserObject();
        int childCount = fileNode.getChildCount();
        if (!(fileNode.getChildAt(childCount - 1 - index) instanceof DefaultMutableTreeNode)) {
            return false;
        }
        DefaultMutableTreeNode oldNode = (DefaultMutableTreeNode) fileNode.getChildAt(childCount - 1 - index);
        if (!(oldNode.getUserObject() instanceof FileEntry)) {
            return false;
        }
        FileEntry oldFile = (FileEntry) oldNode.getUserObject();
        String oldFileName = oldFile.getName();
        // 小于旧文件的继续从后向前遍历，找到合适的位置
        if (newFile.getName().compareToIgnoreCase(oldFileName) <= 0 && oldFile.isFile()) {
            // 索引已经到了最后，并且不大于最后一个文件时，才进行头插
            if (index == childCount - 1) {
                // Insert at the head only when every child is a file not sorting before the new
                // one, which means there are no directories.
                UIUtils.invokeInDispatchThread(() -> treeModel.insertNodeInto(newNode, fileNode, 0));
                return true;
            } else {
                return false;
            }
        }
        // 插入文件
        UIUtils.invokeInDispatchThread(() -> treeModel.insertNodeInto(newNode, fileNode, childCount - index));
        return true;
    }
}
