package com.intellij.reference;

import java.lang.ref.Reference;

/**
 * Stand-in for the IDE's reference helper.
 */
public class SoftReference {
    private SoftReference() {
    }

    /**
     * The referent, or null for a null or cleared reference.
     *
     * @param ref reference
     * @param <T> referent type
     * @return referent or null
     */
    public static <T> T dereference(Reference<T> ref) {
        return ref == null ? null : ref.get();
    }
}
