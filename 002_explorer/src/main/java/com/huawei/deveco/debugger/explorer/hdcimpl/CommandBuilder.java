/*
 * Builds the text of device commands for file browsing. The shell commands list, query links,
 * delete, create and copy, with each path single-quoted through escapeQuote. The file send and
 * file recv commands take double-quoted paths instead. The methods keep no state, so one instance
 * can serve any number of calls.
 */
package com.huawei.deveco.debugger.explorer.hdcimpl;

import java.util.Locale;

public class CommandBuilder {
    public String searchFile(String path) {
        String filePathStr = "";
        // An empty path adds no argument, so ls lists the shell's working directory; -A includes
        // hidden entries but not . and ..
        if (!path.isEmpty()) {
            filePathStr = String.format(Locale.ENGLISH, "'%s'", escapeQuote(path));
        }
        return String.format(Locale.ENGLISH, "ls -l -A %s", filePathStr);
    }

    /*
     * query symbolic link
     *
     * @param name the file to query
     * @return query file command
     */
    public String queryLink(String name) {
        // -d reports the link entry itself instead of listing a directory it points to.
        return String.format(Locale.ENGLISH, "ls -l -d '%s'", escapeQuote(name));
    }

    public String delete(String filePath) {
        return String.format(Locale.ENGLISH, "rm -r '%s'", escapeQuote(filePath));
    }

    public String newDirectory(String path, String name) {
        return String.format(Locale.ENGLISH, "mkdir -p '%s/%s'", escapeQuote(path), escapeQuote(name));
    }

    public String newFile(String path, String name) {
        return String.format(Locale.ENGLISH, "touch '%s/%s'", escapeQuote(path), escapeQuote(name));
    }

    public String sendFile(String from, String to) {
        return String.format(Locale.ENGLISH, "file send \"%s\" \"%s\"", from, to);
    }

    public String recvFile(String from, String to) {
        return String.format(Locale.ENGLISH, "file recv \"%s\" \"%s\"", from, to);
    }

    public String copyFile(String source, String target) {
        return String.format(Locale.ENGLISH, "cp '%s' '%s'", escapeQuote(source), escapeQuote(target));
    }

    // keeps a single quote inside a single-quoted shell argument from ending it
    private static String escapeQuote(String value) {
        // Example: a'b becomes a'\''b, so '%s' yields 'a'\''b', which the shell reads back as a'b.
        return value.replace("'", "'\\''");
    }
}
