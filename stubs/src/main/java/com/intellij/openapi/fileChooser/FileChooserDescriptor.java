package com.intellij.openapi.fileChooser;

/**
 * Stand-in for the IDE's file chooser settings: whether files and folders can be chosen.
 */
public class FileChooserDescriptor {
    private final boolean chooseFiles;

    private final boolean chooseFolders;

    /**
     * Settings of one chooser; one entry is chosen.
     *
     * @param chooseFiles files can be chosen
     * @param chooseFolders folders can be chosen
     */
    public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders) {
        this.chooseFiles = chooseFiles;
        this.chooseFolders = chooseFolders;
    }

    public boolean isChooseFiles() {
        return chooseFiles;
    }

    public boolean isChooseFolders() {
        return chooseFolders;
    }
}
