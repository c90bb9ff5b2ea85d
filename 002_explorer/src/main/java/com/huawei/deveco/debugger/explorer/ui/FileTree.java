/*
 * A JTree that shows a device's files, with its root built by FileNodeBuilder. changeTree moves
 * another tree's root into this tree's own model, so the model and everything registered on it are
 * kept. The class also zeroes the insets, swaps in empty expand and collapse icons while the UI is
 * rebuilt with the appendix renderer, shows link targets as tooltips, and refuses the key
 * listeners that the basic tree UI installs.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.util.ui.EmptyIcon;

import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FileTree extends JTree {
    private static final Icon EMPTY_ICON = EmptyIcon.ICON_0;
    /**
     * These are the UIManager keys for the expand and collapse arrows in both plain and selected
     * rows.
     */
    private static final List<String> EXPAND_OR_COLLAPSE_ICON = List.of("Tree.expandedIcon", "Tree.expandedSelectedIcon",
            "Tree.collapsedIcon", "Tree.collapsedSelectedIcon");

    public FileTree() {
        super(FileNodeBuilder.getRootNode(null));
    }

    public FileTree(DeviceEntry device) {
        super(FileNodeBuilder.getRootNode(device));
    }

    public void changeTree(FileTree newTree) {
        // The root can only be moved into a DefaultTreeModel, so any other model or root type
        // leaves the tree unchanged.
        if (!(newTree.getModel().getRoot() instanceof DefaultMutableTreeNode)
                || !(getModel() instanceof DefaultTreeModel)) {
            return;
        }
        DefaultMutableTreeNode newFileNode = (DefaultMutableTreeNode) newTree.getModel().getRoot();
        DefaultTreeModel treeModel = (DefaultTreeModel) getModel();
        treeModel.setRoot(newFileNode);
    }

    @Override
    public Insets getInsets() {
        Insets insets = super.getInsets();
        insets.set(0, 0, 0, 0);
        return insets;
    }

    @Override
    public void updateUI() {
        // 替换 & 恢复展开文件夹或收起文件夹的样式
        if (getCellRenderer() instanceof AppendixTreeCellRenderer) {
            for (String iconName : EXPAND_OR_COLLAPSE_ICON) {
                UIManager.put(iconName, EMPTY_ICON);
            }
        }
        super.updateUI();
        // Afterwards the look-and-feel defaults are put back, so other trees keep their normal
        // arrows.
        UIDefaults uiDefaults = UIManager.getLookAndFeel().getDefaults();
        for (String iconName : EXPAND_OR_COLLAPSE_ICON) {
            UIManager.put(iconName, uiDefaults.get(iconName));
        }
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        // Because the closest row is used, a point below the last row still gets that row's
        // tooltip; -1 comes back only when there are no rows.
        int rowForLocation = getClosestRowForLocation(e.getX(), e.getY());
        if (rowForLocation == -1) {
            return null;
        }
        TreePath path = getPathForRow(rowForLocation);
        if (!(path.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            return null;
        }
        DefaultMutableTreeNode tmp = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (!(tmp.getUserObject() instanceof FileEntry)) {
            return null;
        }
        FileEntry treeItem = (FileEntry) tmp.getUserObject();
        // A tooltip appears only for links whose extra info contains "->", and names what follows it.
        if (treeItem.isLink() && treeItem.getExtraInfo() != null
                && treeItem.getExtraInfo().contains(CommonConstants.LINK_PREFIX)) {
            // For example, extra info "x -> /data/target" becomes TOOL_TIP_PREFIX followed by
            // "/data/target", trimmed of surrounding spaces.
            return String.format(Locale.ENGLISH, "%s%s", CommonConstants.TOOL_TIP_PREFIX,
                    treeItem.getExtraInfo().substring(treeItem.getExtraInfo().indexOf(CommonConstants.LINK_PREFIX)
                            + CommonConstants.LINK_PREFIX.length()).trim());
        }
        return null;
    }

    @Override
    public void addKeyListener(KeyListener listener) {
        // 忽略BasicTreeUI注册的键盘监听
        if (!listener.getClass().toString().contains(BasicTreeUI.class.toString())) {
            super.addKeyListener(listener);
        }
    }
}
