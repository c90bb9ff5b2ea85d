package com.intellij.openapi.util.text;

/**
 * Stand-in for the IDE's string helpers: only the members the parts call.
 */
public class StringUtil {
    private StringUtil() {
    }

    /**
     * True for null or "".
     *
     * @param value text
     * @return whether it is empty
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Replaces the XML special characters with their entities.
     *
     * @param text text
     * @return escaped text
     */
    public static String escapeXmlEntities(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
