package com.intellij.ui;

import java.awt.Color;

/**
 * Stand-in for the IDE's text fragment attributes: style, foreground and background.
 */
public class SimpleTextAttributes {
    /**
     * Plain style.
     */
    public static final int STYLE_PLAIN = 0;

    /**
     * Bold style.
     */
    public static final int STYLE_BOLD = 1;

    /**
     * Plain text in the component's colors.
     */
    public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);

    private final Color bgColor;

    private final Color fgColor;

    private final int style;

    /**
     * Attributes of a style and foreground.
     *
     * @param style style
     * @param fgColor foreground, null for the component's
     */
    public SimpleTextAttributes(int style, Color fgColor) {
        this(null, fgColor, style);
    }

    /**
     * Attributes of a background, foreground and style.
     *
     * @param bgColor background, null for none
     * @param fgColor foreground, null for the component's
     * @param style style
     */
    public SimpleTextAttributes(Color bgColor, Color fgColor, int style) {
        this.bgColor = bgColor;
        this.fgColor = fgColor;
        this.style = style;
    }

    public Color getBgColor() {
        return bgColor;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public int getStyle() {
        return style;
    }
}
