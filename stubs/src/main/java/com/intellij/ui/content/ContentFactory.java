package com.intellij.ui.content;

import javax.swing.JComponent;

/**
 * Stand-in for the IDE's content factory.
 */
public class ContentFactory {
    /**
     * Content showing the component.
     *
     * @param component component
     * @param displayName tab name
     * @param isLockable unused by the stand-in
     * @return content
     */
    public Content createContent(JComponent component, String displayName, boolean isLockable) {
        return new Content(component, displayName);
    }
}
