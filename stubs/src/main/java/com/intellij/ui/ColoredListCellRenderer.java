package com.intellij.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Stand-in for the IDE's list cell renderer of styled fragments.
 *
 * @param <T> item type
 */
public abstract class ColoredListCellRenderer<T> extends SimpleColoredComponent implements ListCellRenderer<T> {
    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected,
            boolean hasFocus) {
        clear();
        setOpaque(true);
        setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        customizeCellRenderer(list, value, index, selected, hasFocus);
        return this;
    }

    /**
     * Fill the cell for the value.
     *
     * @param list list
     * @param value item, may be null
     * @param index index
     * @param selected is selected
     * @param hasFocus has focus
     */
    protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index, boolean selected,
            boolean hasFocus);
}
