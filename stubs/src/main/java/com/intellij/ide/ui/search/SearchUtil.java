package com.intellij.ide.ui.search;

import com.intellij.ui.SimpleColoredComponent;
import com.intellij.ui.SimpleTextAttributes;

import java.awt.Color;
import java.util.Locale;

/**
 * Stand-in for the IDE's search highlighting: the first case-insensitive match of the searched text
 * is appended bold on a highlight background.
 */
public class SearchUtil {
    private static final Color HIGHLIGHT = new Color(255, 220, 80);

    private SearchUtil() {
    }

    /**
     * Append text, highlighting the searched part.
     *
     * @param toHighlight searched text, may be null
     * @param text text
     * @param style style
     * @param foreground foreground, may be null
     * @param background background, may be null
     * @param component target
     */
    public static void appendFragments(String toHighlight, String text, int style, Color foreground,
            Color background, SimpleColoredComponent component) {
        int index = toHighlight == null || toHighlight.isEmpty() ? -1
                : text.toLowerCase(Locale.ENGLISH).indexOf(toHighlight.toLowerCase(Locale.ENGLISH));
        SimpleTextAttributes plain = new SimpleTextAttributes(background, foreground, style);
        if (index < 0) {
            component.append(text, plain);
            return;
        }
        int end = index + toHighlight.length();
        if (index > 0) {
            component.append(text.substring(0, index), plain);
        }
        component.append(text.substring(index, end),
                new SimpleTextAttributes(HIGHLIGHT, foreground, style | SimpleTextAttributes.STYLE_BOLD));
        if (end < text.length()) {
            component.append(text.substring(end), plain);
        }
    }
}
