package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

/**
 * Stand-in for the IDE's tool window factory, registered in plugin.xml.
 */
public interface ToolWindowFactory {
    /**
     * Fill the tool window.
     *
     * @param project project
     * @param toolWindow tool window
     */
    void createToolWindowContent(Project project, ToolWindow toolWindow);
}
