package com.intellij.ui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Stand-in for the IDE's tree cell renderer of styled fragments.
 */
public abstract class ColoredTreeCellRenderer extends SimpleColoredComponent implements TreeCellRenderer {
    @Override
    public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        clear();
        setOpaque(selected);
        setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : tree.getBackground());
        setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : tree.getForeground());
        customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
        return this;
    }

    /**
     * Fill the cell for the value.
     *
     * @param tree tree
     * @param value node
     * @param selected is selected
     * @param expanded is expanded
     * @param leaf is leaf
     * @param row row
     * @param hasFocus has focus
     */
    public abstract void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus);
}
