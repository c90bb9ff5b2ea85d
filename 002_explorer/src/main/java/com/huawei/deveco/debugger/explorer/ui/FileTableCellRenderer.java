package com.huawei.deveco.debugger.explorer.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Each cell of the file table holds a whole FileTree, and the tree itself is drawn.
 */
public class FileTableCellRenderer implements TableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        return (FileTree) value;
    }
}
