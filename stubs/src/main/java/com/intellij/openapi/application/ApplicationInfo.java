package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

/**
 * Stand-in for the host IDE's build information. The build is read from the system property
 * {@code idea.build} (e.g. "DS-233.14475.28"); with none set the host has no build.
 */
public class ApplicationInfo {
    private static final ApplicationInfo INSTANCE = new ApplicationInfo();

    /**
     * The host's information.
     *
     * @return instance
     */
    public static ApplicationInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The host's build.
     *
     * @return build, or null when none is set
     */
    public BuildNumber getBuild() {
        return BuildNumber.fromString(System.getProperty("idea.build"));
    }

    /**
     * The host's full version text.
     *
     * @return the build string, or "" when none is set
     */
    public String getFullVersion() {
        BuildNumber build = getBuild();
        return build == null ? "" : build.asString();
    }
}
