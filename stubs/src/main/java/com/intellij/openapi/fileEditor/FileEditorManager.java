package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;

/**
 * Stand-in for the IDE's editor manager of a project.
 */
public class FileEditorManager {
    private final Project project;

    /**
     * Editor manager of the project.
     *
     * @param project project
     */
    public FileEditorManager(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
