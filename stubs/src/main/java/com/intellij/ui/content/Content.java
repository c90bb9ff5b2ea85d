/*
 * Pairs a tab's component with its display name, both fixed when ContentFactory creates it.
 */
package com.intellij.ui.content;

import javax.swing.JComponent;

/**
 * Stand-in for one content (tab) of a tool window.
 */
public class Content {
    private final JComponent component;

    private final String displayName;

    Content(JComponent component, String displayName) {
        this.component = component;
        this.displayName = displayName;
    }

    public JComponent getComponent() {
        return component;
    }

    public String getDisplayName() {
        return displayName;
    }
}
