package com.intellij.ui.render;

/**
 * Stand-in for the IDE's rendering keys; the stand-in UI does not read them.
 */
public class RenderingUtil {
    /**
     * Client property: paint the selection as focused.
     */
    public static final String ALWAYS_PAINT_SELECTION_AS_FOCUSED = "ALWAYS_PAINT_SELECTION_AS_FOCUSED";

    private RenderingUtil() {
    }
}
