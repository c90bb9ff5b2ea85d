package com.intellij.ide.ui;

/**
 * Stand-in for the IDE's appearance settings: indent guides off.
 */
public class UISettings {
    private static final UISettings INSTANCE = new UISettings();

    /**
     * The settings.
     *
     * @return settings
     */
    public static UISettings getInstanceOrNull() {
        return INSTANCE;
    }

    /**
     * Whether trees show indent guides.
     *
     * @return false
     */
    public boolean getShowTreeIndentGuides() {
        return false;
    }
}
