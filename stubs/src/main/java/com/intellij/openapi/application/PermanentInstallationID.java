package com.intellij.openapi.application;

import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Stand-in for the IDE's installation id: a UUID made once and kept in the config folder.
 */
public class PermanentInstallationID {
    private static final Logger LOG = Logger.getInstance(PermanentInstallationID.class);

    private PermanentInstallationID() {
    }

    /**
     * The id of this installation.
     *
     * @return id, the same across runs
     */
    public static synchronized String get() {
        Path file = Paths.get(PathManager.getConfigPath(), "permanent-installation-id");
        try {
            if (Files.isRegularFile(file)) {
                String id = Files.readString(file, StandardCharsets.UTF_8).trim();
                if (!id.isEmpty()) {
                    return id;
                }
            }
            String id = UUID.randomUUID().toString();
            Files.createDirectories(file.getParent());
            Files.writeString(file, id, StandardCharsets.UTF_8);
            return id;
        } catch (IOException e) {
            LOG.warn("cannot keep installation id: " + e.getMessage());
            return UUID.randomUUID().toString();
        }
    }
}
