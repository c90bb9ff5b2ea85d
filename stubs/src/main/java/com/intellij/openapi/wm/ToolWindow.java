package com.intellij.openapi.wm;

import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Stand-in for the IDE's tool window: its content is shown in a frame titled by setTitle.
 */
public class ToolWindow {
    static {
        // the IDE's look and feel gives trees a fixed row height and handles on top-level rows
        UIManager.put("Tree.rowHeight", 20);
        UIManager.put("Tree.showsRootHandles", true);
    }

    private final ContentManager contentManager = new ContentManager();

    private String title = "";

    private Icon icon;

    private boolean isAvailable;

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setAvailable(boolean available) {
        this.isAvailable = available;
    }

    /**
     * Whether the window hides when its content is empty; the stand-in frame always shows.
     *
     * @param hideOnEmpty flag
     */
    public void setToHideOnEmptyContent(boolean hideOnEmpty) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    /**
     * Show the contents in a frame; needs a display.
     *
     * @return the frame
     */
    public JFrame show() {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        if (icon instanceof ImageIcon imageIcon) {
            frame.setIconImage(imageIcon.getImage());
        }
        JTabbedPane tabs = new JTabbedPane();
        for (Content content : contentManager.getContents()) {
            tabs.addTab(content.getDisplayName(), content.getComponent());
        }
        frame.getContentPane().add(tabs.getTabCount() == 1 ? tabs.getComponentAt(0) : tabs, BorderLayout.CENTER);
        frame.setSize(new Dimension(1000, 700));
        frame.setVisible(isAvailable);
        return frame;
    }
}
