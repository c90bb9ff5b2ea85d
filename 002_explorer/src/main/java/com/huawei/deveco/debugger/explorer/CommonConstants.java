/*
 * Shared constants for the device file browser: device paths, tree column titles and widths, shell
 * command prefixes, timeouts and the text fragments that mark failed shell output. All values are
 * static final.
 */
package com.huawei.deveco.debugger.explorer;

import java.util.List;

/**
 * Common Constants
 */
public class CommonConstants {
    /**
     * path
     */
    public static final String PACKAGE_PATH = "/data";
    public static final String DATA_PATH = "/data/data";
    public static final String APP_PATH = "/data/app";
    public static final String LOCAL_PATH = "/data/local";
    public static final String TMP_PATH = "/data/local/tmp";

    /**
     * size
     */
    public static final int MIN_INFO_FILE_SIZE = 10 * 1024 * 1024;

    public static final String PACKAGE_PREFIX = "package:";

    /**
     *tree
     */
    public static final String NAME_TREE_NAME = " Name";
    /**
     * Like NAME_TREE_NAME, each column title begins with a space.
     */
    public static final String PERMISSION_TREE_NAME = " Permissions";
    public static final String DATE_TREE_NAME = " Date";
    public static final String SIZE_TREE_NAME = " Size";

    /**
     * string
     */
    public static final String LINK_PREFIX = "->";
    /**
     * Util.getTmpPath uses this when the device path has no separator, so the local temporary
     * folder is the device's own folder.
     */
    public static final String EMPTY_STRING = "";
    public static final String TABLE_STRING = "\t";
    public static final String LINE_FEED = "\n";
    public static final String SPACE_STRING = " ";

    /**
     * command timeout
     */
    public static final int FILE_OPTION_TIME_OUT = 10 * 60 * 1000;
    /**
     * At 3000 it is far below FILE_OPTION_TIME_OUT (10 * 60 * 1000 = 600000), so plain shell
     * commands get a much shorter limit than file transfers.
     */
    public static final int SHELL_COMMAND_TIME_OUT = 3000;

    /**
     * others
     */
    public static final String TOOL_TIP_PREFIX = "Link target: ";
    public static final String SANDBOX_PATH_PREFIX = "/data/app/el2/100/base";
    public static final int DEFAULT_HEIGHT = 400;
    /**
     * Util classifies each ls -l line by its first character: a line starting with "l" is a link
     * and one starting with "d" is a directory. Any other line counts as a file.
     */
    public static final String LINK_SYMBOL = "l";
    public static final String DIRECTORY_SYMBOL = "d";
    public static final String SLASH = "/";
    /**
     * This is a regex, not a literal. The Java text "\\\\" is the regex \\, which matches one
     * backslash, and Util.getFilePath replaces each match with SLASH.
     */
    public static final String BACKSLASH_PATTERN = "\\\\";
    /**
     * Util.getFileEntryList skips any output line that splits into fewer than eight
     * space-separated fields.
     */
    public static final int FILE_INFO_MIN_SIZE = 8;
    /**
     * Util.getTmpPath replaces this in the device name with a space, so a name such as host:port
     * can serve as a local folder name.
     */
    public static final String IP_SEPARATOR = ":";

    /**
     * search time interval
     */
    public static final int SEARCH_TIME_INTERVAL = 100;

    /**
     * tree width
     */
    public static final int DEFAULT_NAME_TREE_WIDTH = 600;
    public static final int DEFAULT_PERMISSION_TREE_WIDTH = 190;
    public static final int DEFAULT_DATE_TREE_WIDTH = 280;
    public static final int DEFAULT_SIZE_TREE_WIDTH = 130;

    /**
     * error info
     */
    public static final String PERMISSION_ERROR = "Permission denied";
    public static final String FAIL = "Fail";
    public static final String RUN_AS_ERROR = "run-as: ";
    public static final String READ_ONLY_ERROR = "Read-only file system";
    public static final String DELETE_ERROR = "rm: ";
    public static final String NEW_FILE_ERROR = "touch: ";
    public static final String NEW_DIRECTORY_ERROR = "mkdir: ";
    /**
     * List.of gives an unmodifiable list, so a new error fragment must be added to this
     * declaration.
     */
    public static final List<String> ERROR_INFO_LIST = List.of(PERMISSION_ERROR, FAIL,
            RUN_AS_ERROR, READ_ONLY_ERROR, DELETE_ERROR, NEW_FILE_ERROR, NEW_DIRECTORY_ERROR);

    /**
     * command
     */
    public static final String SEARCH_FILE_PREFIX = "ls -l";
    /**
     * The -r flag makes the delete recursive, so a directory goes together with its contents.
     */
    public static final String DELETE_FILE_PREFIX = "rm -r";
}
