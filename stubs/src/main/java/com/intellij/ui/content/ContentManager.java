package com.intellij.ui.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a tool window's content list.
 */
public class ContentManager {
    private final ContentFactory factory = new ContentFactory();

    private final List<Content> contents = new ArrayList<>();

    public ContentFactory getFactory() {
        return factory;
    }

    /**
     * Add a content.
     *
     * @param content content
     */
    public void addContent(Content content) {
        contents.add(content);
    }

    public List<Content> getContents() {
        return contents;
    }
}
