package com.huawei.deveco.debugger.explorer.ui;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a file table cell by handing out its FileTree, so clicks and keys reach the tree.
 */
public class FileTableCellEditor extends AbstractCellEditor implements TableCellEditor {
    private FileTree fileTree;

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        fileTree = (FileTree) value;
        return fileTree;
    }

    @Override
    public Object getCellEditorValue() {
        return fileTree;
    }
}
