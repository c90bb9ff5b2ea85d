/*
 * Looks up localized plugin messages by key, loading the resource bundle on first use and holding
 * it through a soft reference, so memory pressure can drop it.
 */
package com.huawei.deveco.sdkmanager.idea;

import com.intellij.AbstractBundle;
import com.intellij.reference.SoftReference;

import java.lang.ref.Reference;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.PropertyKey;

public final class IdeaBundle {
    @NonNls
    private static final String BUNDLE_NAME = "messages.IdeaBundle";
    private static Reference<ResourceBundle> ourBundle;

    private static ResourceBundle getBundle() {
        // A cleared or never-set reference yields null here, which triggers a fresh load and a new
        // cached reference.
        ResourceBundle bundle = SoftReference.dereference(ourBundle);
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            ourBundle = new java.lang.ref.SoftReference<>(bundle);
        }
        return bundle;
    }

    private IdeaBundle() {
    }

    public static String message(@PropertyKey(resourceBundle = BUNDLE_NAME) String key, Object... params) {
        return AbstractBundle.message(getBundle(), key, params);
    }
}
