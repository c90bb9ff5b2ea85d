/*
 * Parses one line of ls -l output into a file entry and keeps its columns, a numeric size and
 * browsing flags. The constructor picks columns from the token list by FileInfo index. Before
 * that, it repairs device-file lines and lines with too few tokens. It then rebuilds names that
 * contain spaces or link targets from the raw line. Later listings refresh an entry through
 * updateFileInfo, and entries sort by name ignoring case.
 */
package com.huawei.deveco.debugger.explorer.hdcimpl;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.Util;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileEntry implements Comparable<FileEntry> {
    @NotNull
    private String date;
    @NotNull
    private String group;
    @NotNull
    private String name;
    @NotNull
    private String path;
    @NotNull
    private String permissions;
    @NotNull
    private String size;
    @NotNull
    private String time;
    @NotNull
    private String type;
    @NotNull
    private String owner;
    @Nullable
    private String extraInfo;

    private boolean isFile;
    private boolean isQueriedSymbolicLink;
    private final boolean isLink;
    private boolean isSearchedChildren = false;
    /**
     * Link count column, or 0 when that column is not a number.
     */
    private final int fileNum;
    /**
     * Byte count from the size column; size holds its formatted text.
     */
    private long fileSize;

    /**
     * Creates a file entry from one line of "ls -l" output.
     *
     * @param hdcResult file info
     * @param path file path
     * @param isFile true is file, false is dir
     * @param isLink true if the entry is a symbolic link
     */
    public FileEntry(@NotNull String hdcResult, @NotNull String path, boolean isFile, boolean isLink) {
        // Kept when the size column does not parse as a whole number, since setFileSize then
        // leaves size untouched.
        size = "0B";
        this.isFile = isFile;
        // Non-links start as already queried, since only links need a follow-up query;
        // setIsQueriedSymbolicLink records when a link's query is done.
        this.isQueriedSymbolicLink = !isLink;
        this.isLink = isLink;
        String fileInfo = hdcResult;
        List<String> infoList = Util.getSubstrings(fileInfo);

        // device files list "major, minor" in the size column; a shorter line has no size column
        if (infoList.size() > FileInfo.SIZE.getIndex() && infoList.get(FileInfo.SIZE.getIndex()).contains(",")) {
            // For crw-rw-rw- 1 root root 10, 58, the token 10, is removed with its leading space.
            // That moves 58 into the size column and shifts the later columns back into place;
            // replace removes every such occurrence in the line.
            fileInfo = fileInfo.replace(" " + infoList.get(FileInfo.SIZE.getIndex()), "");
            infoList = Util.getSubstrings(fileInfo);
        }
        // A line with too few tokens is replaced by a fixed placeholder line, so the lookups below
        // read its values and the name becomes default.
        if (infoList.size() < CommonConstants.FILE_INFO_MIN_SIZE) {
            fileInfo = "--------- 1 root root 0 1970-01-01 00:00 default";
            infoList = Util.getSubstrings(fileInfo);
        }

        permissions = infoList.get(FileInfo.PERMISSIONS.getIndex());
        type = getType(permissions);

        int tempNum;
        try {
            tempNum = Integer.parseInt(infoList.get(FileInfo.FILE_NUM.getIndex()));
        } catch (NumberFormatException e) {
            tempNum = 0;
        }
        fileNum = tempNum;

        owner = infoList.get(FileInfo.OWNER.getIndex());
        group = infoList.get(FileInfo.GROUP.getIndex());
        setFileSize(infoList.get(FileInfo.SIZE.getIndex()));

        date = infoList.get(FileInfo.DATE.getIndex());
        time = infoList.get(FileInfo.TIME.getIndex());
        name = infoList.get(FileInfo.NAME.getIndex());

        // Text after the first occurrence of the name token: a link target for links, the rest of
        // a spaced name, or empty for a plain one-word name.
        extraInfo = fileInfo.substring(fileInfo.indexOf(name) + name.length()).trim();
        int timeIndex = fileInfo.indexOf(time);

        // A plain name leaves extraInfo empty and takes the else branch, which rebuilds the same
        // name from the text after the time column.
        if (extraInfo.contains(CommonConstants.LINK_PREFIX) || name.equals(extraInfo)) {
            if (extraInfo.contains(CommonConstants.LINK_PREFIX)) {
                // symbolic link
                name = fileInfo.substring(timeIndex + time.length(), fileInfo.indexOf(CommonConstants.LINK_PREFIX))
                        .trim();
            }
        } else {
            // file name contains blanks, such as "flujo numpy"
            name = fileInfo.substring(timeIndex + time.length()).trim().replaceAll(CommonConstants.BACKSLASH_PATTERN,
                    CommonConstants.EMPTY_STRING);
        }
        this.path = path;
    }

    /**
     * Maps the first permission character to a type word, e.g. d to directory; any unlisted
     * character gives unknown.
     */
    private static String getType(String type) {
        String fileType;
        switch (type.charAt(0)) {
            case '-':
                fileType = "file";
                break;
            case 'b':
                fileType = "block";
                break;
            case 'c':
                fileType = "character";
                break;
            case 'd':
                fileType = "directory";
                break;
            case 'p':
                fileType = "fifo";
                break;
            case 'l':
                fileType = "link";
                break;
            case 's':
                fileType = "socket";
                break;
            default:
                fileType = "unknown";
                break;
        }
        return fileType;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    public void setName(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public String getType() {
        return this.type;
    }

    @NotNull
    public String getPermissions() {
        return this.permissions;
    }

    public void setPermissions(@NotNull String permission) {
        this.permissions = permission;
    }

    @Nullable
    public String getExtraInfo() {
        return this.extraInfo;
    }

    @NotNull
    public String getSize() {
        return this.size;
    }

    public void setSize(@NotNull String size) {
        this.size = size;
    }

    @NotNull
    public String getTime() {
        return this.time;
    }

    public void setTime(@NotNull String time) {
        this.time = time;
    }

    @NotNull
    public String getDate() {
        return this.date;
    }

    public void setDate(@NotNull String date) {
        this.date = date;
    }

    @NotNull
    public String getGroup() {
        return this.group;
    }

    @NotNull
    public String getPath() {
        return this.path;
    }

    public int getFileNum() {
        return fileNum;
    }

    @NotNull
    public String getOwner() {
        return this.owner;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPath(@NotNull String path) {
        this.path = path;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setIsFile(boolean isFile) {
        this.isFile = isFile;
    }

    public boolean isLink() {
        return isLink;
    }

    public boolean isQueriedSymbolicLink() {
        return isQueriedSymbolicLink;
    }

    public void setIsQueriedSymbolicLink(boolean isQueriedSymbolicLink) {
        this.isQueriedSymbolicLink = isQueriedSymbolicLink;
    }

    public boolean isSearchedChildren() {
        return isSearchedChildren;
    }

    /**
     * Marks whether the directory's children have been listed from the device
     *
     * @param isSearchedChildren true once the children are listed
     */
    public void setIsSearchedChildren(boolean isSearchedChildren) {
        this.isSearchedChildren = isSearchedChildren;
    }

    /**
     * Example: 2048 sets fileSize to 2048 and size to Util.getSize(2048.0). A non-numeric column
     * sets fileSize to 0 and leaves size at its earlier value.
     */
    private void setFileSize(String size) {
        try {
            this.fileSize = Long.parseLong(size);
            this.size = Util.getSize(Double.parseDouble(size));
        } catch (NumberFormatException e) {
            this.fileSize = 0L;
        }
    }

    /*
     * update file info
     *
     * @param file entry holding the new info
     */
    public void updateFileInfo(FileEntry file) {
        // Copies only size, date, time, permissions and fileSize; name, path, type, owner, group,
        // link count and flags stay as they were.
        setSize(file.getSize());
        setDate(file.getDate());
        setTime(file.getTime());
        setPermissions(file.getPermissions());
        // Calls the public long overload, so the copied size text is not reformatted.
        setFileSize(file.getFileSize());
    }

    @Override
    public String toString() {
        return String.join(" ", getName(), getPermissions(), getDate(), getTime(), getSize());
    }

    @Override
    public int compareTo(FileEntry entry) {
        // Case-insensitive, so Readme sorts beside readme and the two compare equal.
        return this.name.compareToIgnoreCase(entry.name);
    }
}
