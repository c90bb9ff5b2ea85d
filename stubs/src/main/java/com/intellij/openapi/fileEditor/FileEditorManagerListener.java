package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

/**
 * Stand-in for the IDE's editor events.
 */
public interface FileEditorManagerListener {
    /**
     * Topic of editor events on the project's bus.
     */
    Topic<FileEditorManagerListener> FILE_EDITOR_MANAGER =
            new Topic<>("file editor events", FileEditorManagerListener.class);

    /**
     * An editor of the file was closed.
     *
     * @param source editor manager
     * @param file file
     */
    default void fileClosed(FileEditorManager source, VirtualFile file) {
    }
}
