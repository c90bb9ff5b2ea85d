package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;

import java.awt.GraphicsEnvironment;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Stand-in for the IDE's dialogs: JOptionPane when a display exists; headless, the message is
 * logged and the answer is Cancel (or null).
 */
public class Messages {
    /**
     * Answer of the OK button.
     */
    public static final int OK = 0;

    /**
     * Answer of the Cancel button or a closed dialog.
     */
    public static final int CANCEL = 2;

    private static final Logger LOG = Logger.getInstance(Messages.class);

    private Messages() {
    }

    /**
     * Checks input; the stand-in dialogs do not call it.
     */
    public interface InputValidator {
        /**
         * Whether the input is acceptable.
         *
         * @param inputString input
         * @return true when acceptable
         */
        boolean checkInput(String inputString);
    }

    /**
     * Show an error.
     *
     * @param message text
     * @param title title
     */
    public static void showErrorDialog(String message, String title) {
        if (GraphicsEnvironment.isHeadless()) {
            LOG.warn(title + ": " + message);
            return;
        }
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Ask OK or Cancel.
     *
     * @param message text
     * @param title title
     * @param okText OK button text
     * @param cancelText Cancel button text
     * @param icon icon, may be null
     * @return {@link #OK} or {@link #CANCEL}
     */
    public static int showOkCancelDialog(String message, String title, String okText, String cancelText, Icon icon) {
        if (GraphicsEnvironment.isHeadless()) {
            LOG.warn(title + ": " + message + " (headless: " + cancelText + ")");
            return CANCEL;
        }
        Object[] options = {okText, cancelText};
        int answer = JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, icon, options, options[0]);
        return answer == 0 ? OK : CANCEL;
    }

    /**
     * Ask for a line of text.
     *
     * @param message text
     * @param title title
     * @param icon icon, may be null
     * @param initialValue pre-filled text
     * @param validator unused by the stand-in
     * @return the text, or null on Cancel
     */
    public static String showInputDialog(String message, String title, Icon icon, String initialValue,
            InputValidator validator) {
        if (GraphicsEnvironment.isHeadless()) {
            LOG.warn(title + ": " + message + " (headless: cancelled)");
            return null;
        }
        Object answer = JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE, icon, null,
                initialValue);
        return answer == null ? null : answer.toString();
    }
}
