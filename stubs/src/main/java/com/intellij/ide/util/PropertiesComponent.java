package com.intellij.ide.util;

import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the IDE's stored key/value settings: read from {@code ide.general.properties} in the
 * options folder at every call.
 */
public class PropertiesComponent {
    private static final Logger LOG = Logger.getInstance(PropertiesComponent.class);

    private static final PropertiesComponent INSTANCE = new PropertiesComponent();

    /**
     * The application-wide instance.
     *
     * @return instance
     */
    public static PropertiesComponent getInstance() {
        return INSTANCE;
    }

    /**
     * The stored value.
     *
     * @param name key
     * @return value, or null when none is stored
     */
    public String getValue(String name) {
        Path file = Paths.get(PathManager.getOptionsPath(), "ide.general.properties");
        Properties properties = new Properties();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                LOG.warn("cannot read " + file + ": " + e.getMessage());
            }
        }
        return properties.getProperty(name);
    }

    /**
     * The stored value, or the default when none is stored.
     *
     * @param name key
     * @param defaultValue default
     * @return value
     */
    public String getValue(String name, String defaultValue) {
        String value = getValue(name);
        return value == null ? defaultValue : value;
    }
}
