package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for the IDE's message bundle base: looks the key up and fills {0}-style placeholders
 * only when parameters are given.
 */
public abstract class AbstractBundle {
    private final String bundleName;

    /**
     * Bundle by its path name.
     *
     * @param bundleName e.g. "messages.MyBundle"
     */
    protected AbstractBundle(String bundleName) {
        this.bundleName = bundleName;
    }

    /**
     * Message of the key in the bundle.
     *
     * @param bundle bundle
     * @param key key
     * @param params placeholder values
     * @return message
     */
    public static String message(ResourceBundle bundle, String key, Object... params) {
        String value = bundle.getString(key);
        if (params == null || params.length == 0) {
            return value;
        }
        return new MessageFormat(value, Locale.ENGLISH).format(params);
    }

    /**
     * Message of the key in this bundle.
     *
     * @param key key
     * @param params placeholder values
     * @return message
     */
    public String getMessage(String key, Object... params) {
        return message(ResourceBundle.getBundle(bundleName, Locale.ENGLISH, getClass().getClassLoader()), key, params);
    }
}
