package com.intellij.util.messages;

/**
 * Stand-in for a connection to the IDE's message bus.
 */
public class MessageBusConnection {
    private final MessageBus bus;

    MessageBusConnection(MessageBus bus) {
        this.bus = bus;
    }

    /**
     * Subscribe the handler to the topic.
     *
     * @param topic topic
     * @param handler handler
     * @param <L> listener type
     */
    public <L> void subscribe(Topic<L> topic, L handler) {
        bus.subscribe(topic, handler);
    }
}
