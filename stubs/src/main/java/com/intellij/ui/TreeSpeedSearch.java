package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.function.Function;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Stand-in for the IDE's tree speed search: typed characters build a search text, the first visible
 * row whose text contains it (ignoring case) is selected, Backspace removes a character and Escape
 * ends the search. It acts on keyPressed events, including KEY_TYPED events replayed to keyPressed.
 */
public class TreeSpeedSearch {
    private final JTree tree;

    private final Function<? super TreePath, String> toString;

    private String prefix = "";

    /**
     * Speed search on the tree.
     *
     * @param tree tree
     * @param toString text of a row's path, null for rows that cannot match
     * @param canExpand unused: the stand-in searches visible rows only
     */
    public TreeSpeedSearch(JTree tree, Function<? super TreePath, String> toString, boolean canExpand) {
        this.tree = tree;
        this.toString = toString;
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                onKey(event);
            }
        });
    }

    private void onKey(KeyEvent event) {
        char typed = event.getKeyChar();
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE || typed == KeyEvent.VK_ESCAPE) {
            prefix = "";
        } else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE || typed == '\b') {
            prefix = prefix.isEmpty() ? "" : prefix.substring(0, prefix.length() - 1);
        } else if (typed != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(typed)
                && !event.isControlDown() && !event.isAltDown() && !event.isMetaDown()) {
            prefix += typed;
            selectFirstMatch();
        } else {
            return;
        }
        tree.repaint();
    }

    private void selectFirstMatch() {
        String searched = prefix.toLowerCase(Locale.ENGLISH);
        for (int row = 0; row < tree.getRowCount(); row++) {
            String text = toString.apply(tree.getPathForRow(row));
            if (text != null && text.toLowerCase(Locale.ENGLISH).contains(searched)) {
                tree.setSelectionRow(row);
                tree.scrollRowToVisible(row);
                return;
            }
        }
    }

    /**
     * The search text typed so far.
     *
     * @return text, or null when no search is on
     */
    public String getEnteredPrefix() {
        return prefix.isEmpty() ? null : prefix;
    }
}
