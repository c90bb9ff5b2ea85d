package com.intellij;

/**
 * Stand-in for the IDE's dynamic message bundle: an {@link AbstractBundle} of the plug-in's class
 * loader.
 */
public abstract class DynamicBundle extends AbstractBundle {
    /**
     * Bundle by its path name.
     *
     * @param bundleName e.g. "messages.MyBundle"
     */
    protected DynamicBundle(String bundleName) {
        super(bundleName);
    }
}
