/*
 * Resolves the symbolic link children of a tree node by asking the device where each link points,
 * then updates those nodes. queryChildNodeSymbolicLinks gathers the unresolved links on a
 * background task and passes each one to querySymbolicLinks. That method runs the link query shell
 * command and hands the matching output line to repaintSymbolicLinkNode. repaintSymbolicLinkNode
 * follows a link to another link by recursing, moves a node that points at a directory among its
 * parent's folders via updateLinkDirectory, and marks the original entry as queried.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class LinkNodeRefreshOption {

    /**
     * change link node to use query result
     *
     * @param node link node
     * @param editor deviceFileExplorerEditor
     */
    protected static void queryChildNodeSymbolicLinks(
            DefaultMutableTreeNode node, DeviceFileExplorerEditor editor) {
        UIUtils.anSyncExecutor(
                () -> {
                    // All links are collected before any query runs, because a directory target
                    // removes and re-inserts its node, which would shift the indices this loop
                    // walks.
                    List<DefaultMutableTreeNode> linkNodes = new ArrayList<>();
                    for (int i = 0; i < node.getChildCount(); i++) {
                        TreeNode child = node.getChildAt(i);
                        if (!(child instanceof DefaultMutableTreeNode linkNode)) {
                            continue;
                        }
                        Object userObject = linkNode.getUserObject();
                        if (!(userObject instanceof FileEntry fileEntry)) {
                            continue;
                        }
                        if (fileEntry.isLink() && !fileEntry.isQueriedSymbolicLink()) {
                            linkNodes.add(linkNode);
                        }
                    }
                    if (linkNodes.size() == 0) {
                        return;
                    }
                    for (DefaultMutableTreeNode tmpNode : linkNodes) {
                        Object userObject = tmpNode.getUserObject();
                        if (!(userObject instanceof FileEntry tmpEntry)) {
                            continue;
                        }
                        querySymbolicLinks(tmpNode, editor, tmpEntry);
                    }
                    // The queries run off the dispatch thread, since each waits for a shell command;
                    // the components are updated on it.
                    UIUtils.invokeInDispatchThread(() -> {
                        TreeOption.updateAppendixTree(editor);
                        editor.devicePanel.updateUI();
                    });
                });
    }

    /**
     * file is the entry the node showed at the start. During a chain the node holds intermediate
     * link entries for a while, and file is what it ends up showing.
     */
    private static void querySymbolicLinks(
            DefaultMutableTreeNode node, DeviceFileExplorerEditor editor, FileEntry file) {
        DeviceEntry device = editor.device;
        if (!(node.getUserObject() instanceof FileEntry fileEntry)) {
            return;
        }
        // Returns on an entry already queried or one with no target text, which also stops a
        // chain.
        if (fileEntry.isQueriedSymbolicLink() || fileEntry.getExtraInfo() == null
                || fileEntry.getExtraInfo().isEmpty()) {
            return;
        }
        // extra info has the form "-> target"
        String linkPath = fileEntry.getExtraInfo().substring(CommonConstants.LINK_PREFIX.length()).trim();
        // The output lines are matched below by their name field against the target path.
        Optional<List<String>> queryResult =
                device.execShellCommand(device.getCommandBuilder().queryLink(linkPath));
        if (queryResult.isEmpty() || queryResult.get().isEmpty()) {
            // Marked as queried so an empty answer is not asked for again. The node shows the
            // entry first shown again, not a link met along the chain.
            node.setUserObject(file);
            file.setIsQueriedSymbolicLink(true);
            return;
        }
        // When link target does not exist
        if (queryResult.get().get(0).contains("No such file or directory")) {
            node.setUserObject(file);
            file.setIsQueriedSymbolicLink(true);
            return;
        }
        // Only a line with enough fields whose name field equals the target path is used. With no
        // such line, the node and entry stay as they are and unmarked, so a later call queries
        // them again.
        for (String hdcResult : queryResult.get()) {
            List<String> fileInfoList = Util.getSubstrings(hdcResult);
            if (fileInfoList.size() < CommonConstants.FILE_INFO_MIN_SIZE
                    || !linkPath.equals(fileInfoList.get(FileInfo.NAME.getIndex()))) {
                continue;
            }
            repaintSymbolicLinkNode(hdcResult, file, node, editor);
            break;
        }
    }

    /**
     * The first character of the listing line decides whether the target is another link, a
     * directory or anything else.
     */
    private static void repaintSymbolicLinkNode(
            String hdcResult, FileEntry file, DefaultMutableTreeNode node, DeviceFileExplorerEditor editor) {
        List<String> fileInfoList = Util.getSubstrings(hdcResult);
        if (!(editor.fileNameTree.getModel() instanceof DefaultTreeModel treeModel)
                || fileInfoList.size() < CommonConstants.FILE_INFO_MIN_SIZE) {
            return;
        }
        String linkPath = fileInfoList.get(FileInfo.NAME.getIndex());
        // condition of still link
        if (hdcResult.startsWith(CommonConstants.LINK_SYMBOL)) {
            // The node is given a new link entry, and the query repeats on it. The original entry
            // is still passed along, so whatever the chain ends in is applied to that entry.
            node.setUserObject(new FileEntry(hdcResult, linkPath, true, true));
            querySymbolicLinks(node, editor, file);
            return;
        }
        // condition of directory
        if (hdcResult.startsWith(CommonConstants.DIRECTORY_SYMBOL)
                && node.getParent() instanceof DefaultMutableTreeNode parent) {
            // The node is taken out and put back so it moves from among the files to its sorted
            // place among the folders.
            UIUtils.invokeInDispatchThread(() -> treeModel.removeNodeFromParent(node));
            // The original entry keeps its name but becomes a directory whose path is the resolved
            // target.
            file.setIsFile(false);
            file.setPath(linkPath);
            node.setUserObject(file);
            updateLinkDirectory(parent, treeModel, node);
            // A parent whose only child is this node is expanded so the moved folder shows.
            if (parent.getChildCount() == 1) {
                UIUtils.invokeInDispatchThread(
                        () -> editor.fileNameTree.expandPath(new TreePath(parent.getPath())));
            }
        } else {
            // any other target keeps the original entry
            node.setUserObject(file);
        }
        // Marking is skipped in the link branch, because the recursive query handles the entry
        // from there.
        file.setIsQueriedSymbolicLink(true);
    }

    private static void updateLinkDirectory(
            DefaultMutableTreeNode parent, DefaultTreeModel treeModel, DefaultMutableTreeNode node) {
        if (!(node.getUserObject() instanceof FileEntry fileEntry)) {
            return;
        }
        // With no children the node is added first, so the loop meets it as the only child and
        // places it at index 0 through the model.
        if (parent.getChildCount() == 0) {
            parent.add(node);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (!(parent.getChildAt(i) instanceof DefaultMutableTreeNode childNode)
                    || !(childNode.getUserObject() instanceof FileEntry tmpFile)) {
                continue;
            }
            // insert before the first entry sorting after it or the first file, else after the
            // last entry
            int order = tmpFile.getName().compareToIgnoreCase(fileEntry.getName());
            // For dirs [a, c] then file x: a new folder b stops at c with order > 0 and goes to 1.
            // Folder d stops at x, the first file, and goes to 2. With [a, c] alone, d reaches the
            // last child c with order < 0 and is appended at 2.
            if (order > 0 || i == parent.getChildCount() - 1 || tmpFile.isFile()) {
                int finalIndex = order < 0 && !tmpFile.isFile() ? i + 1 : i;
                UIUtils.invokeInDispatchThread(() -> treeModel.insertNodeInto(node, parent, finalIndex));
                break;
            }
        }
    }
}
