package com.intellij.util.messages;

/**
 * Stand-in for the IDE's message bus topic: a name and the listener type.
 *
 * @param <L> listener type
 */
public class Topic<L> {
    private final String displayName;

    private final Class<L> listenerClass;

    /**
     * Topic of a listener type.
     *
     * @param displayName name
     * @param listenerClass listener type
     */
    public Topic(String displayName, Class<L> listenerClass) {
        this.displayName = displayName;
        this.listenerClass = listenerClass;
    }

    public Class<L> getListenerClass() {
        return listenerClass;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
