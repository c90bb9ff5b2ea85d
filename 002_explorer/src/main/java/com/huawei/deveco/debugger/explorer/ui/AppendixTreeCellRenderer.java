/*
 * Renders a secondary column of the file tree. For a node holding a FileEntry, it writes the
 * permissions, the date and time, or the size, depending on which column name the renderer was
 * built with. It shows a tooltip only for links.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.intellij.ui.ColoredTreeCellRenderer;
import com.intellij.util.ui.JBUI;

import java.util.Locale;

import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;

/**
 * 附属信息渲染
 *
 */
public class AppendixTreeCellRenderer extends ColoredTreeCellRenderer {
    private final String name;

    public AppendixTreeCellRenderer(String name) {
        this.name = name;
    }

    @Override
    public void customizeCellRenderer(@NotNull JTree tree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {

        // Other nodes get nothing. If name matches none of the three column constants, an empty
        // string is appended.
        if (value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)value)
            .getUserObject() instanceof FileEntry) {
            FileEntry fileEntry = (FileEntry)((DefaultMutableTreeNode)value).getUserObject();
            // Clears the icon so these columns show only text.
            setIcon(null);

            String info = "";
            if (CommonConstants.PERMISSION_TREE_NAME.equals(name)) {
                info = fileEntry.getPermissions();
            }

            if (CommonConstants.DATE_TREE_NAME.equals(name)) {
                info = String.format(Locale.ENGLISH, "%s %s", fileEntry.getDate(), fileEntry.getTime());
            }

            if (CommonConstants.SIZE_TREE_NAME.equals(name)) {
                info = fileEntry.getSize();
                // Sizes are right-aligned so that their digits line up in the column.
                setTextAlign(SwingConstants.RIGHT);
            }
            append(info);

            setIpad(JBUI.insets(0, 0, 0, 0));
            if (fileEntry.isLink()) {
                setToolTipText(String.format(Locale.ENGLISH, "%s%s", CommonConstants.TOOL_TIP_PREFIX,
                    fileEntry.getPath()));
            } else {
                // Clears any tooltip a link row may have set earlier, so non-link rows show none.
                setToolTipText(null);
            }
        }
    }
}
