package com.intellij.openapi.util;

/**
 * Stand-in for the IDE's build number: an optional product code and the numeric part, as in
 * {@code DS-233.14475.28}.
 */
public class BuildNumber {
    private final String productCode;

    private final String number;

    private BuildNumber(String productCode, String number) {
        this.productCode = productCode;
        this.number = number;
    }

    /**
     * Parse a build string.
     *
     * @param version e.g. "DS-233.14475.28" or "233.14475.28"
     * @return build number, or null for an empty string
     */
    public static BuildNumber fromString(String version) {
        if (version == null || version.isBlank()) {
            return null;
        }
        String text = version.trim();
        int dash = text.indexOf('-');
        if (dash > 0 && !Character.isDigit(text.charAt(0))) {
            return new BuildNumber(text.substring(0, dash), text.substring(dash + 1));
        }
        return new BuildNumber("", text);
    }

    /**
     * The numeric part.
     *
     * @return e.g. "233.14475.28"
     */
    public String asStringWithoutProductCode() {
        return number;
    }

    /**
     * The whole build string.
     *
     * @return e.g. "DS-233.14475.28"
     */
    public String asString() {
        return productCode.isEmpty() ? number : productCode + "-" + number;
    }

    @Override
    public String toString() {
        return asString();
    }
}
