/*
 * Loads the browser's icons once as static fields and picks an icon for a file from its name
 * alone.
 */
package com.huawei.deveco.debugger.explorer;

import com.huawei.deveco.debugger.ohos.util.ResourceLoader;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.fileTypes.UnknownFileType;
import com.intellij.openapi.fileTypes.impl.DetectedByContentFileType;
import com.intellij.openapi.util.IconLoader;
import com.intellij.testFramework.LightVirtualFile;

import javax.swing.Icon;

/**
 * Icons
 */
public class Icons {

    public static final Icon DEVICE_EXPLORER = ResourceLoader.PHYSICAL_DEVICE_PHONE;
    public static final Icon FOLDER = load("nodes/folder.svg");
    public static final Icon NEW_FILE = load("actions/addFile.svg");
    public static final Icon NEW_FOLDER = load("actions/newFolder.svg");
    public static final Icon CANCEL_OPERATION = load("actions/cancel.svg");
    public static final Icon DELETE = load("actions/gc.svg");
    public static final Icon OPEN = load("actions/menu-open.svg");
    public static final Icon SAVE = load("actions/menu-saveall.svg");
    public static final Icon REFRESH = load("actions/refresh.svg");
    public static final Icon UPLOAD = load("actions/upload.svg");
    public static final Icon COPY = load("actions/copy.svg");
    public static final Icon DEVICES_LINEUP = load("icons/devices-lineup.png");

    /**
     * The path is resolved against the resources of the Icons class.
     */
    private static Icon load(final String path) {
        return IconLoader.getIcon(path, Icons.class);
    }

    /**
     * Builds an empty in-memory file with only the name, so the IDE file type registry matches it
     * by name or extension. A type that is detected by content cannot be resolved without content,
     * so it gets the unknown-type icon. A type with no icon falls back to Any_type.
     */
    public static Icon getFileIcon(String name) {
        LightVirtualFile file = new LightVirtualFile(name);
        Icon ftIcon;
        if (file.getFileType() instanceof DetectedByContentFileType) {
            ftIcon = UnknownFileType.INSTANCE.getIcon();
        } else {
            ftIcon = file.getFileType().getIcon();
        }
        return ftIcon == null ? AllIcons.FileTypes.Any_type : ftIcon;
    }
}
