package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFileChooser;

/**
 * Stand-in for the IDE's file chooser: a JFileChooser; headless, nothing is chosen.
 */
public class FileChooser {
    private FileChooser() {
    }

    /**
     * Let the user choose; the callback runs only when something was chosen.
     *
     * @param descriptor what may be chosen
     * @param project project, may be null
     * @param toSelect where to start, may be null
     * @param callback gets the chosen files
     */
    public static void chooseFiles(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect,
            Consumer<List<VirtualFile>> callback) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        JFileChooser chooser = new JFileChooser(toSelect == null ? null : new File(toSelect.getPath()));
        if (descriptor.isChooseFiles() && descriptor.isChooseFolders()) {
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        } else {
            chooser.setFileSelectionMode(descriptor.isChooseFolders()
                    ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
        }
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            callback.accept(List.of(new VirtualFile(chooser.getSelectedFile().getAbsolutePath())));
        }
    }
}
