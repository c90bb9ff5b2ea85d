/*
 * Looks up message text by key in the messages.ExplorerMessageBundle resource bundle through one
 * private shared instance.
 */
package com.huawei.deveco.debugger.explorer;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * ExplorerMessageBundle
 */
public class ExplorerMessageBundle extends DynamicBundle {
    @NonNls
    private static final String BUNDLE_NAME = "messages.ExplorerMessageBundle";
    private static final ExplorerMessageBundle INSTANCE = new ExplorerMessageBundle();

    private ExplorerMessageBundle() {
        super(BUNDLE_NAME);
    }

    /**
     * The params fill placeholders in the message. Util also passes some results through
     * String.format to fill further slots.
     */
    public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE_NAME) String key,
                                 @NotNull Object... params) {
        return INSTANCE.getMessage(key, params);
    }
}
