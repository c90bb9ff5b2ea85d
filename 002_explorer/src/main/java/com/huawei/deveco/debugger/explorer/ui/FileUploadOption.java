/*
 * Uploads a local file or folder chosen by the user into a device directory node and keeps the
 * tree in step with the device. uploadOption runs the transfer on a background task. It first
 * drops any child with the same name and shows a placeholder entry. For a single file it also
 * starts setUploadProgressBarValue, which polls the remote listing until the progress panel is
 * hidden. After sendFile returns, the placeholder is removed under a lock on its entry, which the
 * poller shares, and the real remote entry is inserted at the slot getSortedIndex computes.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.openapi.diagnostic.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FileUploadOption {

    private static final Logger LOG = Logger.getInstance(FileUploadOption.class);

    /**
     * Upload option
     *
     * @param editor deviceFileExplorerEditor
     * @param path upload path
     * @param node target directory node
     */
    public static void uploadOption(DeviceFileExplorerEditor editor, String path, DefaultMutableTreeNode node) {
        DeviceEntry device = editor.device;
        // Null means the user picked nothing; a busy editor also ends the upload before any name
        // check or notification.
        String localPath = Util.getSelectPath(editor.device, false, editor.project);
        if (localPath == null || UIUtils.isBusy(editor)) {
            return;
        }
        File localFile = new File(localPath);
        String name = localFile.getName();
        String message = ExplorerMessageBundle.message("upload.option");
        String typeInfo = Util.getFileTypeInfo(localFile.isFile());
        // A name rejected by Util.checkFileName ends the upload before any device work starts.
        if (!Util.checkFileName(name, typeInfo, message)) {
            return;
        }
        // The rest runs off the calling thread because sendFile blocks until the transfer ends.
        UIUtils.anSyncExecutor(
                () -> {
                    UIUtils.infoNotify(
                            List.of(String.format(Locale.ENGLISH, "%s uploading now please wait...", name)),
                            editor.project);
                    // Removes an existing child with the uploaded name, so uploading again
                    // replaces the old node instead of showing two entries with one name.
                    rmNode(node, editor, name);
                    UIUtils.invokeInDispatchThread(
                            () -> editor.fileNameTree.expandPath(new TreePath(node.getPath())));
                    editor.progressPanel.setVisible(true);
                    FileEntry fileEntry;
                    // A folder has no single size to compare, so it gets a plain-named placeholder
                    // and an indeterminate bar. A file gets a "name (0/0)" placeholder that the
                    // poller renames with byte counts.
                    if (localFile.isDirectory()) {
                        fileEntry = insertTmpInfoNode(node, localFile.getName(), editor, false);
                        editor.progressBar.setIndeterminate(true);
                    } else {
                        fileEntry =
                                insertTmpInfoNode(
                                        node,
                                        String.format(Locale.ENGLISH, "%s (0/0)", localFile.getName()),
                                        editor,
                                        true);
                        editor.progressBar.setIndeterminate(false);
                        // Polling starts before sendFile so progress is read while the transfer
                        // runs; it stops once the panel is hidden below.
                        setUploadProgressBarValue(editor, path, localFile, fileEntry);
                    }
                    // Blocks until the transfer finishes. An empty result leaves nothing to
                    // report, and no node is inserted.
                    Optional<List<String>> fileUploadResult = device.sendFile(localPath, path);
                    // Hiding the panel is the stop condition of the polling loop in
                    // setUploadProgressBarValue.
                    editor.progressPanel.setVisible(false);
                    // fileEntry is null when insertTmpInfoNode found no FileEntry on the node or
                    // no DefaultTreeModel; then there is no placeholder to remove.
                    if (fileEntry != null) {
                        // Uses the entry's current name, because polling may have changed it from
                        // "name (0/0)" to "name (remote / local)". Holding the entry keeps polling
                        // from renaming it between reading the name and removing the node.
                        synchronized (fileEntry) {
                            rmNode(node, editor, fileEntry.getName());
                        }
                    }
                    // By here the placeholder is gone whether or not the upload returned messages.
                    if (fileUploadResult.isEmpty()) {
                        return;
                    }
                    UIUtils.infoNotify(fileUploadResult.get(), editor.project);
                    // Re-reads the remote listing so the inserted node carries the device's own
                    // entry for the uploaded name.
                    insertNode(editor, path, name, node);
                    UIUtils.invokeInDispatchThread(
                            () -> editor.fileNameTree.expandPath(new TreePath(node.getPath())));
                    editor.devicePanel.updateUI();
                });
    }

    /**
     * Polls the target directory every SEARCH_TIME_INTERVAL on its own task and finds the remote
     * entry with the uploaded file's name. It shows the remote bytes against the local size: 512
     * of 2048 bytes on the device sets the bar to 25. A null placeholder means there is nothing to
     * rename, so no polling starts.
     */
    private static void setUploadProgressBarValue(
            DeviceFileExplorerEditor editor, String path, File file, FileEntry fileEntry) {
        if (fileEntry == null) {
            return;
        }
        UIUtils.anSyncExecutor(
                () -> {
                    // The local size is read once and used as the divisor for the percentage.
                    long fileSize = file.length();
                    String name = file.getName();
                    editor.progressBar.setValue(0);
                    do {
                        try {
                            // An interrupt is only logged; the loop goes on and still ends when
                            // the panel is hidden.
                            Thread.sleep(CommonConstants.SEARCH_TIME_INTERVAL);
                        } catch (InterruptedException exception) {
                            LOG.warn("Progress bar value setting has being interrupted");
                        }
                        Optional<List<FileEntry>> fileEntries = editor.device.getFileList(path);
                        // A failed listing ends polling for good and leaves the bar at its last
                        // value.
                        if (fileEntries.isEmpty()) {
                            return;
                        }
                        FileEntry tmpFileEntry = null;
                        for (FileEntry tmpFile : fileEntries.get()) {
                            if (tmpFile.getName().equals(name)) {
                                tmpFileEntry = tmpFile;
                                break;
                            }
                        }
                        // The file may not exist on the device yet. A continue in a do-while jumps
                        // to the visibility check, so polling either waits for the next round or
                        // stops.
                        if (tmpFileEntry == null) {
                            continue;
                        }
                        // Name and size change together under the lock that uploadOption also
                        // takes.
                        synchronized (fileEntry) {
                            fileEntry.setName(
                                    String.format(
                                            Locale.ENGLISH,
                                            "%s (%s / %s)",
                                            file.getName(),
                                            tmpFileEntry.getSize(),
                                            Util.getSize(file.length())));
                            fileEntry.setSize(tmpFileEntry.getSize());
                        }
                        editor.fileTable.updateUI();
                        // The share of local bytes now on the device, cut down to an int for the
                        // bar.
                        double progressValue = (double) tmpFileEntry.getFileSize() / fileSize * 100;
                        editor.progressBar.setValue((int) progressValue);
                    } while (editor.progressPanel.isVisible());
                });
    }

    /**
     * Places the uploaded entry at its sorted place among the node's children: folders first, then
     * files, each by name ignoring case.
     */
    private static void insertNode(
            DeviceFileExplorerEditor editor, String path, String name, DefaultMutableTreeNode node) {
        // Without a DefaultTreeModel nothing is inserted and the appendix tree is not refreshed.
        if (editor.fileNameTree.getModel() instanceof DefaultTreeModel model) {
            Optional<List<FileEntry>> fileEntries = editor.device.getFileList(path);
            if (fileEntries.isEmpty()) {
                return;
            }
            // Find the uploaded entry and add newly created node
            for (FileEntry remoteFile : fileEntries.get()) {
                if (!remoteFile.getName().equals(name)) {
                    continue;
                }
                // For a file, children [a, b, c] and name b give index 1, the existing b, which
                // the else branch below replaces. Children [a, c] also give 1, which places b
                // before c.
                int index = getSortedIndex(node, name, remoteFile.isFile());
                DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(remoteFile);
                // With no child at that position, the node goes in at the sorted index.
                if (node.getChildCount() == 0 || index >= node.getChildCount()) {
                    int finalIndex = index;
                    UIUtils.invokeInDispatchThread(() -> model.insertNodeInto(newNode, node, finalIndex));
                    break;
                }
                // A child at index that is not a FileEntry node skips to the next remote entry
                // instead of inserting.
                if (!(node.getChildAt(index) instanceof DefaultMutableTreeNode localNode)
                        || !(localNode.getUserObject() instanceof FileEntry localFile)) {
                    continue;
                }
                int finalIndex = index;
                if (!localFile.getName().equals(name)) {
                    UIUtils.invokeInDispatchThread(() -> model.insertNodeInto(newNode, node, finalIndex));
                } else {
                    UIUtils.invokeInDispatchThread(
                            () -> {
                                model.removeNodeFromParent(localNode);
                                model.insertNodeInto(newNode, node, finalIndex);
                            });
                }
                break;
            }
            // Runs after the loop whether or not a matching remote entry was found.
            TreeOption.updateAppendixTree(editor);
        }
    }

    /**
     * Insert use cache tree info node
     *
     * @param directoryNode parent directory node
     * @param name name of node
     * @param editor deviceFileExplorerEditor
     * @param isFile file type
     * @return FileEntry
     */
    private static FileEntry insertTmpInfoNode(
            DefaultMutableTreeNode directoryNode,
            String name,
            DeviceFileExplorerEditor editor,
            boolean isFile) {
        if (!(directoryNode.getUserObject() instanceof FileEntry directoryEntry)
                || !(editor.fileNameTree.getModel() instanceof DefaultTreeModel model)) {
            return null;
        }
        // Loads the directory's children first so the sorted index is computed against the real
        // listing, not against an unloaded node.
        if (!directoryEntry.isSearchedChildren()) {
            FileNodeBuilder.loadChildNode(directoryNode, editor.device);
        }
        int index = getSortedIndex(directoryNode, name, isFile);
        // The returned entry is the one the poller renames and uploadOption later removes by its
        // current name.
        FileEntry tmpFile = Util.getTmpEntry(name);
        DefaultMutableTreeNode uploadingNode = new DefaultMutableTreeNode(tmpFile);
        UIUtils.invokeInDispatchThread(() -> model.insertNodeInto(uploadingNode, directoryNode, index));
        TreeOption.updateAppendixTree(editor);
        return tmpFile;
    }

    /**
     * The slot for a new child among the node's children: folders first, then files, each by name
     * ignoring case.
     *
     * @param directoryNode parent directory node
     * @param name name of the new child
     * @param isFile whether the new child is a file
     * @return index to insert at
     */
    protected static int getSortedIndex(DefaultMutableTreeNode directoryNode, String name, boolean isFile) {
        return isFile ? getTmpFileIndex(directoryNode, name) : getTmpDirectoryIndex(directoryNode, name);
    }

    /**
     * Scans from the last child back and returns the slot after the first folder, or the first
     * name sorting before the new one. For [dir d, file a, file c] and name b, c sorts after and a
     * sorts before, so the scan stops at 1 and returns 2. With no children it returns 0.
     */
    private static int getTmpFileIndex(DefaultMutableTreeNode directoryNode, String name) {
        int index = directoryNode.getChildCount() - 1;
        while (index >= 0) {
            if (directoryNode.getChildAt(index) instanceof DefaultMutableTreeNode childNode
                    && childNode.getUserObject() instanceof FileEntry childEntry) {
                // stop at the last directory or file sorting before the new name
                if (childEntry.getName().compareToIgnoreCase(name) < 0 || !childEntry.isFile()) {
                    break;
                }
            }
            index--;
        }
        return index + 1;
    }

    /**
     * Scans forward and stops at the first file or the first name sorting after the new one, so
     * folders stay ahead of files. For [dir a, dir c, file x], name b stops at c and returns 1,
     * while name d stops at x and returns 2.
     */
    private static int getTmpDirectoryIndex(DefaultMutableTreeNode directoryNode, String name) {
        int index = 0;
        while (index < directoryNode.getChildCount()) {
            if (directoryNode.getChildAt(index) instanceof DefaultMutableTreeNode childNode
                    && childNode.getUserObject() instanceof FileEntry childEntry) {
                if (childEntry.getName().compareToIgnoreCase(name) > 0 || childEntry.isFile()) {
                    break;
                }
            }
            index++;
        }
        return index;
    }

    /**
     * Removes at most one child whose name matches exactly, searching from the last child; with no
     * match nothing changes.
     */
    private static void rmNode(
            DefaultMutableTreeNode directoryNode, DeviceFileExplorerEditor editor, String name) {
        if (!(directoryNode.getUserObject() instanceof FileEntry directoryEntry)
                || !(editor.fileNameTree.getModel() instanceof DefaultTreeModel model)) {
            return;
        }
        // Loading first means a same-named child already on the device is found even if the node
        // was never expanded.
        if (!directoryEntry.isSearchedChildren()) {
            FileNodeBuilder.loadChildNode(directoryNode, editor.device);
        }
        int index = directoryNode.getChildCount() - 1;
        while (index >= 0) {
            if (directoryNode.getChildAt(index) instanceof DefaultMutableTreeNode childNode
                    && childNode.getUserObject() instanceof FileEntry childEntry
                    && childEntry.getName().equals(name)) {
                UIUtils.invokeInDispatchThread(() -> model.removeNodeFromParent(childNode));
                TreeOption.updateAppendixTree(editor);
                break;
            }
            index--;
        }
    }
}
