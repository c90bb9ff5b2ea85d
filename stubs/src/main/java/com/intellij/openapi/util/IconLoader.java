package com.intellij.openapi.util;

import com.intellij.util.ui.EmptyIcon;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the IDE's icon loader: the image resource when found and readable (png, gif,
 * jpeg), else a blank 16x16 placeholder (the IDE's own svg icons are not here).
 */
public class IconLoader {
    private IconLoader() {
    }

    /**
     * Icon of a resource path, resolved from the class loader's root.
     *
     * @param path resource path
     * @param aClass class whose loader holds the resource
     * @return icon
     */
    public static Icon getIcon(String path, Class<?> aClass) {
        URL url = aClass.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        if (url != null && !path.endsWith(".svg")) {
            ImageIcon icon = new ImageIcon(url);
            if (icon.getIconWidth() > 0) {
                return icon;
            }
        }
        return EmptyIcon.ICON_16;
    }
}
