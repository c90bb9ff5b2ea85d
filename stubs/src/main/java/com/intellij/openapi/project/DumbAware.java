package com.intellij.openapi.project;

/**
 * Stand-in for the IDE's marker of parts that work while indexes are built.
 */
public interface DumbAware {
}
