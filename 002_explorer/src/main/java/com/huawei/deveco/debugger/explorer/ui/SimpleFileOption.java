/*
 * Deletes and creates entries on the device behind confirm and input dialogs, then brings the tree
 * into line with what the device reports. A delete runs on the pool thread with the progress panel
 * shown, which is what isBusy checks, so no other command starts meanwhile. Afterwards the parent
 * directory is listed again and the node is removed only if its entry is gone. Creation prompts
 * until the name is neither taken nor rejected by Util.checkFileName, then lets TreeOption.insert
 * create the entry and place its node.
 */
package com.huawei.deveco.debugger.explorer.ui;

import static com.huawei.deveco.debugger.explorer.ExplorerMessageBundle.message;

import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.openapi.ui.Messages;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

/**
 * Basic file operations, including create and delete.
 */
public class SimpleFileOption {
    /**
     * Delete the selected file after confirmation
     *
     * @param editor The IDE editor
     * @param onSelectedNode Current selected node
     * @param model The tree model
     */
    public static void deleteOption(
        DeviceFileExplorerEditor editor,
        DefaultMutableTreeNode onSelectedNode,
        DefaultTreeModel model) {
        // isBusy sends a notice and returns true while the progress panel is showing.
        if (!(onSelectedNode.getUserObject() instanceof FileEntry) || UIUtils.isBusy(editor)) {
            return;
        }
        FileEntry onSelectedFile = (FileEntry) onSelectedNode.getUserObject();
        int opt = Messages.showOkCancelDialog(String.format(
            Locale.ENGLISH,
            message("delete.file.info"),
            onSelectedFile.getName()),
            message("delete"),
            message("yes"),
            message("no"),
            null);
        if (opt != Messages.OK) {
            return;
        }
        // The device call blocks, so it runs off the dispatch thread. The progress panel stays
        // visible for the whole call, and the cancel button is hidden until it ends.
        UIUtils.anSyncExecutor(() -> {
            String selectedFilePath = onSelectedFile.getPath();
            editor.progressPanel.setVisible(true);
            editor.cancelButton.setVisible(false);
            editor.progressBar.setIndeterminate(true);
            Optional<List<String>> deleteResult = editor.device.delete(selectedFilePath);
            editor.cancelButton.setVisible(true);
            editor.progressPanel.setVisible(false);
            // An empty result leaves the tree untouched.
            if (deleteResult.isEmpty()) {
                return;
            }
            UIUtils.infoNotify(deleteResult.get(), editor.project);
            // The parent directory is listed again. The node is removed only if no entry with the
            // same name and type remains there, so a delete that failed leaves the node in place.
            if (!TreeOption.isNodeExist(onSelectedNode, editor.device, onSelectedFile.getName(),
                onSelectedFile.getType())) {
                // The model is changed on the dispatch thread, and this thread waits for it to
                // finish before the side trees are refreshed.
                UIUtils.invokeInDispatchThread(() -> model.removeNodeFromParent(onSelectedNode));
                TreeOption.updateAppendixTree(editor);
            }
        });
    }

    /**
     * Create a new file or directory under the selected node
     *
     * @param editor The IDE editor
     * @param onSelectedNode The selected node
     * @param isFile True if new file, false if new directory
     */
    protected static void createOption(
        DeviceFileExplorerEditor editor,
        @NotNull DefaultMutableTreeNode onSelectedNode,
        boolean isFile) {
        if (!(onSelectedNode.getUserObject() instanceof FileEntry)) {
            return;
        }
        FileEntry onSelectedFile = (FileEntry) onSelectedNode.getUserObject();
        String dialog = isFile ? message("create.file") : message("create.directory");
        String fileType = Util.getFileTypeInfo(isFile);
        String initFileName = isFile ? message("new.file.name") : message("new.directory.name");
        // Loading the children gives checkExist a first child to list from. An empty directory
        // still has none, and then the existence check is skipped.
        if (!onSelectedFile.isSearchedChildren()) {
            FileNodeBuilder.loadChildNode(onSelectedNode, editor.device);
        }
        String newFileName = null;
        // Cancel returns null and ends without creating anything. Otherwise the trimmed name is
        // checked, and on a failed check it is offered again as the default. For example, " a.txt
        // " is tried as "a.txt".
        do {
            newFileName = Messages.showInputDialog(dialog, message("input.name"), null,
                newFileName == null ? initFileName : newFileName, null);
            if (newFileName == null) {
                return;
            }
            newFileName = newFileName.trim();
        } while (checkExist(onSelectedNode, editor, newFileName, fileType)
            || !Util.checkFileName(newFileName, fileType, ExplorerMessageBundle.message("create.option")));
        TreeOption.insert(isFile, editor, onSelectedNode, newFileName);
        // Expanding makes the new node visible at once.
        editor.fileNameTree.expandPath(new TreePath(onSelectedNode.getPath()));
        TreeOption.updateAppendixTree(editor);
    }

    /**
     * Listing through the first child reads the selected directory from the device, since
     * getCurrentNode lists a node's parent. A name matches whatever its type. On a match an error
     * dialog is shown and true is returned, so the caller asks again.
     */
    private static boolean checkExist(
        DefaultMutableTreeNode onSelectedNode, DeviceFileExplorerEditor editor, String newFile, String fileType) {
        boolean isExist = false;
        if (onSelectedNode.getChildCount() > 0
            && onSelectedNode.getChildAt(0) instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode onSelectedFirstChild = (DefaultMutableTreeNode) onSelectedNode.getChildAt(0);
            isExist = TreeOption.isNodeExist(onSelectedFirstChild, editor.device, newFile);
        }
        if (isExist) {
            String existInfo = String.format(Locale.ENGLISH, message("file.exist.info"), fileType, newFile);
            Messages.showErrorDialog(existInfo, message("error"));
            return true;
        }
        return false;
    }
}
