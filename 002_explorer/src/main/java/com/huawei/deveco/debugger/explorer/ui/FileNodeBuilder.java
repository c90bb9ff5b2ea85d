/*
 * Builds Swing tree nodes from device directory listings, one level at a time. The root is filled
 * from the listing of the empty path. Each folder is filled only on its first expansion, and its
 * FileEntry is then marked as searched so later calls and the cell renderer leave it alone.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;

import java.util.List;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;

public class FileNodeBuilder {
    public static DefaultMutableTreeNode getRootNode(DeviceEntry device) {
        FileEntry fileEntry = Util.getTmpEntry("root");
        // Marking the root as searched stops loadChildNode from listing it again and stops the
        // renderer from giving it a placeholder child.
        fileEntry.setIsSearchedChildren(true);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(fileEntry);
        // Without a device, the tree is just an empty root.
        if (device == null) {
            return root;
        }
        Optional<List<FileEntry>> optionalFileList = device.getFileList("");
        if (optionalFileList.isEmpty()) {
            return root;
        }
        for (FileEntry tmp : optionalFileList.get()) {
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(tmp);
            root.add(child);
        }
        return root;
    }

    public static void loadChildNode(DefaultMutableTreeNode fileNode, DeviceEntry device) {
        // Nodes that do not hold a FileEntry, or that were already loaded, are skipped.
        if (!(fileNode.getUserObject() instanceof FileEntry) || ((FileEntry) fileNode.getUserObject()).isSearchedChildren()) {
            return;
        }
        FileEntry fileEntry = (FileEntry) fileNode.getUserObject();
        // The flag is set before listing, so a failed listing leaves the folder empty rather than
        // retrying.
        fileEntry.setIsSearchedChildren(true);
        // A lone child is taken to be the renderer's placeholder and is removed before the real
        // entries are added.
        if (fileNode.getChildCount() == 1) {
            fileNode.remove(0);
        }
        Optional<List<FileEntry>> optionalFileList = device.getFileList(fileEntry.getPath());
        if (optionalFileList.isEmpty()) {
            return;
        }
        for (FileEntry tmp : optionalFileList.get()) {
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(tmp);
            fileNode.add(child);
        }
    }
}
