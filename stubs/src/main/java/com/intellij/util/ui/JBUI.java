package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Stand-in for the IDE's UI scaling helpers: scale 1.
 */
public class JBUI {
    private JBUI() {
    }

    /**
     * Scaled size.
     *
     * @param value size
     * @return the size
     */
    public static int scale(int value) {
        return value;
    }

    /**
     * Insets of the four sides.
     *
     * @param top top
     * @param left left
     * @param bottom bottom
     * @param right right
     * @return insets
     */
    public static JBInsets insets(int top, int left, int bottom, int right) {
        return new JBInsets(top, left, bottom, right);
    }

    /**
     * Fonts.
     */
    public static final class Fonts {
        private Fonts() {
        }

        /**
         * The label font at the size.
         *
         * @param size point size
         * @return font
         */
        public static Font label(float size) {
            Font font = UIManager.getFont("Label.font");
            return font == null ? new Font(Font.DIALOG, Font.PLAIN, (int) size) : font.deriveFont(size);
        }
    }

    /**
     * Borders.
     */
    public static final class Borders {
        private Borders() {
        }

        /**
         * A border of no size.
         *
         * @return border
         */
        public static Border empty() {
            return new EmptyBorder(0, 0, 0, 0);
        }
    }
}
