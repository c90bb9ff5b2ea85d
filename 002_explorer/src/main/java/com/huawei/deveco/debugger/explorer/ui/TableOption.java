package com.huawei.deveco.debugger.explorer.ui;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * File tree mouse action
 */
public class TableOption {
    /**
     * Mouse action
     *
     * @param editor UI main page
     * @param mouseEvent Mouse event
     */
    protected static void mouseOption(DeviceFileExplorerEditor editor, MouseEvent mouseEvent) {
        // Only right-clicks within the tree's rows are handled; with 10 rows of 20 px, clicks at y
        // 0 to 199. The clicked cell is made the edited one before the shared tree handling runs;
        // editing may have been cancelled, for example with Escape.
        if (SwingUtilities.isRightMouseButton(mouseEvent)
            && mouseEvent.getY() < editor.fileNameTree.getRowCount() * editor.fileNameTree.getRowHeight()) {
            JTable table = editor.fileTable;
            table.clearSelection();
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            table.editCellAt(table.rowAtPoint(mouseEvent.getPoint()), table.columnAtPoint(mouseEvent.getPoint()));
            MouseOption.mouseEvent(editor, mouseEvent, table);
        }
    }
}
