package com.intellij.ide.actions;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Stand-in for the IDE's editor: shows the file's text in a window; closing the window publishes
 * fileClosed on the project's bus. Headless, the open is only logged.
 */
public class OpenFileAction {
    private static final Logger LOG = Logger.getInstance(OpenFileAction.class);

    private OpenFileAction() {
    }

    /**
     * Open the file in an editor window.
     *
     * @param filePath local file
     * @param project project whose bus gets the close event
     */
    public static void openFile(String filePath, Project project) {
        if (GraphicsEnvironment.isHeadless()) {
            LOG.info("open in editor: " + filePath);
            return;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = "Cannot read " + filePath + ": " + e.getMessage();
        }
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        JFrame frame = new JFrame(filePath);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.add(new JScrollPane(area));
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                project.getMessageBus().syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
                        .fileClosed(new FileEditorManager(project), new VirtualFile(filePath));
            }
        });
        frame.setSize(700, 500);
        frame.setVisible(true);
    }
}
