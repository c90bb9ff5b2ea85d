package com.intellij.openapi.project;

import com.intellij.util.messages.MessageBus;

/**
 * Stand-in for the IDE's project: a name and a message bus.
 */
public class Project {
    private final String name;

    private final MessageBus messageBus = new MessageBus();

    /**
     * Project of the name.
     *
     * @param name name
     */
    public Project(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }
}
