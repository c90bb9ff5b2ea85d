package com.intellij.openapi.fileChooser;

/**
 * Stand-in for the IDE's chooser settings factory.
 */
public class FileChooserDescriptorFactory {
    private FileChooserDescriptorFactory() {
    }

    /**
     * One folder.
     *
     * @return settings
     */
    public static FileChooserDescriptor createSingleFolderDescriptor() {
        return new FileChooserDescriptor(false, true);
    }

    /**
     * One entry to upload; the stand-in lets a folder be chosen too, as the upload takes both.
     *
     * @return settings
     */
    public static FileChooserDescriptor createSingleFileDescriptor() {
        return new FileChooserDescriptor(true, true);
    }
}
