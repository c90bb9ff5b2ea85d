/*
 * Builds the device file browser tool window. When the IDE asks for content, it sets up the window
 * and creates a DeviceFileExplorerEditor for the project, storing it in a shared map keyed by
 * project. It then adds the editor's panel as content, fills the panel, and records a start trace
 * event.
 */
package com.huawei.deveco.debugger.explorer;

import com.huawei.deveco.debugger.explorer.ui.DeviceFileExplorerEditor;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * DeviceFileExplorerToolWindowFactory
 */
public class DeviceFileExplorerToolWindowFactory implements DumbAware, ToolWindowFactory {
    public static final String TOOL_WINDOW_ID = "Device File Browser";

    /**
     * This is a static HashMap shared by all projects. A second call for the same project replaces
     * the earlier editor.
     */
    public static final Map<Project, DeviceFileExplorerEditor> EXPLORER_EDITOR_MAP = new HashMap<>();

    @Override
    public void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow) {
        toolWindow.setIcon(Icons.DEVICE_EXPLORER);
        toolWindow.setAvailable(true);
        // When no content remains, the IDE hides the window.
        toolWindow.setToHideOnEmptyContent(true);
        toolWindow.setTitle(TOOL_WINDOW_ID);
        DeviceFileExplorerEditor editor = new DeviceFileExplorerEditor(project, toolWindow);
        EXPLORER_EDITOR_MAP.put(project, editor);
        ContentManager contentManager = toolWindow.getContentManager();
        Content toolWindowContent = contentManager.getFactory().createContent(editor.getPanel(), "", false);
        contentManager.addContent(toolWindowContent);
        // The panel is filled only after it has been added as content, so it is already inside the
        // window.
        editor.updatePanel();
        // TraceHelp formats this millisecond time as MM/dd HH:mm:ss.
        TraceHelp.traceStartFileExplorer(System.currentTimeMillis());
    }
}
