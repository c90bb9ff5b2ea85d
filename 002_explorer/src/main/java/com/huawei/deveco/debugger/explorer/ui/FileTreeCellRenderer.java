/*
 * Paints each tree row that holds a FileEntry. It picks a file icon from the entry's name or a
 * folder icon, adds a symlink overlay for links, and highlights the part of the name that matches
 * the speed-search text. A folder whose children have not been listed gets one placeholder child,
 * so the tree shows an expand control for it.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.Icons;
import com.huawei.deveco.debugger.explorer.Util;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.ide.ui.search.SearchUtil;
import com.intellij.ui.ColoredTreeCellRenderer;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.TreeSpeedSearch;
import com.intellij.util.PlatformIcons;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;

public class FileTreeCellRenderer extends ColoredTreeCellRenderer {

    /**
     * This supplies the prefix typed into speed search, which is highlighted in each name.
     */
    private final TreeSpeedSearch treeSpeedSearch;

    public FileTreeCellRenderer(TreeSpeedSearch speedSearch) {
        this.treeSpeedSearch = speedSearch;
    }

    @Override
    public void customizeCellRenderer(@NotNull JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // Rows whose node does not hold a FileEntry are left with no icon or text.
        if (!(value instanceof DefaultMutableTreeNode)) {
            return;
        }
        DefaultMutableTreeNode childTreeNode = (DefaultMutableTreeNode) value;
        if (!(childTreeNode.getUserObject() instanceof FileEntry)) {
            return;
        }
        FileEntry fileEntry = (FileEntry) childTreeNode.getUserObject();
        Icon fileIcon;
        if (fileEntry.isFile()) {
            fileIcon = Icons.getFileIcon(fileEntry.getName());
        } else {
            fileIcon = Icons.FOLDER;
        }
        // The overlay is applied to files and folders alike.
        if (fileEntry.isLink()) {
            fileIcon = new LayeredIcon(fileIcon, PlatformIcons.SYMLINK_ICON);
        }
        setIcon(fileIcon);

        // 在渲染的时候修改字体的style做关键字高亮处理（渲染时重写文本样式）
        SimpleTextAttributes attributes = SimpleTextAttributes.REGULAR_ATTRIBUTES;
        // appendFragments writes the name into this renderer with the matching fragments
        // emphasised and the rest in regular style.
        SearchUtil.appendFragments(this.treeSpeedSearch.getEnteredPrefix(), fileEntry.getName(),
                attributes.getStyle(), attributes.getFgColor(), attributes.getBgColor(), this);
        // 向尚未查询过子节点的文件夹添加一个临时子节点，使节点可以被展开
        if (!fileEntry.isSearchedChildren() && !fileEntry.isFile() && childTreeNode.getChildCount() == 0) {
            // The zero-child check stops repaints from adding further placeholders.
            // FileNodeBuilder.loadChildNode removes this single child.
            childTreeNode.add(new DefaultMutableTreeNode(Util.getTmpEntry("tmpNode")));
        }
    }
}
