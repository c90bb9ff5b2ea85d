package com.intellij.ui;

import java.awt.Color;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Stand-in for the IDE's component of styled text fragments: a JLabel whose text is built from the
 * fragments, as HTML when a fragment has a style or color.
 */
public class SimpleColoredComponent extends JLabel {
    private final List<String> fragments = new ArrayList<>();

    private final StringBuilder html = new StringBuilder();

    private boolean isStyled;

    /**
     * Append plain text.
     *
     * @param fragment text
     */
    public void append(String fragment) {
        append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }

    /**
     * Append text with attributes.
     *
     * @param fragment text
     * @param attributes attributes
     */
    public void append(String fragment, SimpleTextAttributes attributes) {
        fragments.add(fragment);
        String text = fragment.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        StringBuilder style = new StringBuilder();
        if (attributes.getFgColor() != null) {
            style.append("color:").append(hex(attributes.getFgColor())).append(';');
        }
        if (attributes.getBgColor() != null) {
            style.append("background:").append(hex(attributes.getBgColor())).append(';');
        }
        if ((attributes.getStyle() & SimpleTextAttributes.STYLE_BOLD) != 0) {
            style.append("font-weight:bold;");
        }
        if (style.length() > 0) {
            isStyled = true;
            html.append("<span style='").append(style).append("'>").append(text).append("</span>");
        } else {
            html.append(text);
        }
        setText(isStyled ? "<html><nobr>" + html + "</nobr></html>" : String.join("", fragments));
    }

    /**
     * Remove all fragments and the icon.
     */
    public void clear() {
        fragments.clear();
        html.setLength(0);
        isStyled = false;
        setText("");
        setIcon(null);
    }

    /**
     * The fragments' plain text.
     *
     * @return text
     */
    public String getCharSequence() {
        return String.join("", fragments);
    }

    /**
     * Horizontal alignment of the text.
     *
     * @param align a SwingConstants value
     */
    public void setTextAlign(int align) {
        setHorizontalAlignment(align);
    }

    /**
     * Padding around the content.
     *
     * @param ipad insets
     */
    public void setIpad(Insets ipad) {
        setBorder(BorderFactory.createEmptyBorder(ipad.top, ipad.left, ipad.bottom, ipad.right));
    }

    private static String hex(Color color) {
        return String.format(Locale.ENGLISH, "#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
