package com.huawei.deveco.debugger.explorer;

import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileInfo;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Util
 */
public class Util {
    private static final double FILE_SIZE_SYSTEM = 1024d;
    private static final int DECIMAL_PLACES = 2;
    /**
     * The whole name must be one or more word characters, dots, '@', spaces, '+', '=' or '-'. '/'
     * is excluded, so a name cannot hold a path separator.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile("^[\\w.@ +=-]+$");
    private static final String PLUGIN_NAME = "device-file-browser";

    /**
     * get FileEntry List from result
     *
     * @param fileInfoList result from hdc_std
     * @param path         selected path in the tree
     * @return list of fileEntry
     */
    public static List<FileEntry> getFileEntryList(List<String> fileInfoList, String path) {
        // Removes lines in place, so the caller's list must be mutable and is changed.
        fileInfoList.removeIf(string -> string.contains(CommonConstants.PERMISSION_ERROR));
        List<FileEntry> fileList = new ArrayList<>();
        List<FileEntry> directoryList = new ArrayList<>();
        for (String fileInfo : fileInfoList) {
            List<String> tmpList = getSubstrings(fileInfo);
            // '?' in the mode field is what ls prints when it cannot read an entry's attributes.
            if (fileInfo.isEmpty() || tmpList.size() < CommonConstants.FILE_INFO_MIN_SIZE
                    || tmpList.get(FileInfo.PERMISSIONS.getIndex()).contains("?")) {
                continue;
            }

            FileEntry fileEntry = buildFileEntry(fileInfo, path);
            if (fileEntry.isFile()) {
                fileList.add(fileEntry);
            } else {
                directoryList.add(fileEntry);
            }
        }
        // Directories come first, then everything else, links included. Each group is sorted by
        // FileEntry.compareTo.
        directoryList.sort(FileEntry::compareTo);
        fileList.sort(FileEntry::compareTo);
        List<FileEntry> result = new ArrayList<>();
        result.addAll(directoryList);
        result.addAll(fileList);
        return result;
    }

    /**
     * build FileEntry from a line of result
     *
     * @param fileInfo basic info of a file
     * @param path     it's parent path
     * @return fileEntry
     */
    private static FileEntry buildFileEntry(String fileInfo, String path) {
        boolean isFile = !fileInfo.startsWith(CommonConstants.DIRECTORY_SYMBOL);
        boolean isLink = fileInfo.startsWith(CommonConstants.LINK_SYMBOL);
        String absolutePath = getFilePath(fileInfo, path);
        return new FileEntry(fileInfo, absolutePath, isFile, isLink);
    }

    /**
     * get file path from file info
     *
     * @param fileInfo basic info of a file
     * @param path     it's parent path
     * @return file absolute path
     */
    private static String getFilePath(String fileInfo, String path) {
        String tmpFileInfo = fileInfo;
        List<String> tmpList = getSubstrings(tmpFileInfo);
        // ls prints device numbers as 'major, minor'. The comma field is removed with its leading
        // space and the line re-split, so later fields line up again.
        if (tmpList.get(FileInfo.SIZE.getIndex()).contains(",")) {
            tmpFileInfo = tmpFileInfo.replace(" " + tmpList.get(FileInfo.SIZE.getIndex()), "");
            tmpList = getSubstrings(tmpFileInfo);
        }
        String time = tmpList.get(FileInfo.TIME.getIndex());
        // Names may contain spaces, so the name is cut from the raw line after the time text.
        int nameIndex = tmpFileInfo.indexOf(time) + time.length();
        String fileName = tmpList.get(FileInfo.NAME.getIndex());
        String extraInfo = tmpFileInfo.substring(tmpFileInfo.indexOf(fileName) + fileName.length()).trim();
        // '... 12:30 my file.txt' gives 'my file.txt'. '... 12:30 lib -> /system/lib' gives 'lib',
        // dropping the target.
        if (!extraInfo.isEmpty() && !extraInfo.contains(CommonConstants.LINK_PREFIX)) {
            fileName = tmpFileInfo.substring(nameIndex).trim();
        } else if (extraInfo.contains(CommonConstants.LINK_PREFIX)) {
            fileName = tmpFileInfo.substring(nameIndex, tmpFileInfo.indexOf(CommonConstants.LINK_PREFIX)).trim();
        }
        // Example: parent '/data/local' and name 'tmp' give '/data/local/tmp'. Any backslash
        // becomes '/'.
        return String.join(CommonConstants.SLASH, path, fileName).replaceAll(CommonConstants.BACKSLASH_PATTERN,
                CommonConstants.SLASH);
    }

    /**
     * split string
     *
     * @param result hdc output info
     * @return substrings
     */
    public static List<String> getSubstrings(@NotNull String result) {
        // Runs of spaces leave empty strings, which are dropped, so 'a  b' becomes [a, b]. The
        // returned list is mutable.
        List<String> info = new ArrayList<>(List.of(result.split(CommonConstants.SPACE_STRING)));
        info.removeIf(String::isEmpty);
        return info;
    }

    /**
     * get FileEntry model
     *
     * @param name file name
     * @return fileEntry
     */
    public static FileEntry getTmpEntry(String name) {
        // Shaped like an ls -l line so it has the same fields as a listed entry. It has no path
        // and counts as a plain file.
        return new FileEntry("--------- 1 root root 0 1970-01-01 00:00 " + name,
                CommonConstants.EMPTY_STRING, true, false);
    }

    /**
     * Format the file size to a readable form
     *
     * @param num file size info
     * @return a string containing size and unit
     */
    public static String getSize(double num) {
        int count = 0;
        double tempNum = num;
        double size = num;
        // Divides by 1024 until the value is below 1, keeping the last value of at least 1. For
        // example, 1536 takes two steps to 1.5 and gives '1.5KB', 1024 gives '1KB', and 500 takes
        // one step and gives '500B'.
        while (tempNum >= 1) {
            size = tempNum;
            tempNum = tempNum / FILE_SIZE_SYSTEM;
            count++;
        }
        // Keeps the dot plus one digit, then drops a trailing '.0', so 2.0 becomes '2'.
        String tempSize = Double.toString(size).substring(0, Double.toString(size).lastIndexOf(".") + DECIMAL_PLACES);
        if (tempSize.contains(".0")) {
            tempSize = tempSize.substring(0, tempSize.length() - DECIMAL_PLACES);
        }
        return switch (count) {
            case 0, 1 -> tempSize + "B";
            case 2 -> tempSize + "KB";
            case 3 -> tempSize + "MB";
            case 4 -> tempSize + "GB";
            default -> "0B";
        };
    }

    /**
     * Get file path
     *
     * @param isDownloadOrUpload true if get download path else return upload path
     * @return file path
     */
    public static String getSelectPath(DeviceEntry device, boolean isDownloadOrUpload, Project project) {
        // The holder the callback writes to. The method returns null unless exactly one entry was
        // chosen by the time chooseFiles returns.
        AtomicReference<Path> result = new AtomicReference<>();
        FileChooserDescriptor descriptor;
        VirtualFile localDir = null;
        if (isDownloadOrUpload) {
            descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor();
            String localPath = getTmpPath(device, CommonConstants.EMPTY_STRING);
            File directory = new File(localPath);
            // Download starts in this device's local cache directory. If that directory does not
            // exist yet, this is null and the chooser picks the start location.
            localDir = VfsUtil.findFileByIoFile(directory, true);
        } else {
            descriptor = FileChooserDescriptorFactory.createSingleFileDescriptor();
        }
        FileChooser.chooseFiles(descriptor, project, localDir, files -> {
            if (files.size() == 1) {
                Path path = Paths.get(files.get(0).getPath());
                result.set(path);
            }
        });
        return result.get() == null ? null : result.get().toString();
    }

    /**
     * get tmp file path
     *
     * @param path selected path
     * @return tmp file path
     */
    public static String getTmpPath(DeviceEntry device, String path) {
        String filePath = FileUtil.toSystemDependentName(path);
        // Keeps only the parent directory, so on Windows '/data/local/tmp/a.txt' becomes
        // '\data\local\tmp'. A path without a separator maps to the device directory itself.
        if (filePath.contains(File.separator)) {
            filePath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        } else {
            filePath = CommonConstants.EMPTY_STRING;
        }
        return FileUtil.join(PathManager.getSystemPath(), PLUGIN_NAME,
                device.getName().replace(CommonConstants.IP_SEPARATOR, CommonConstants.SPACE_STRING), filePath);
    }

    /**
     * check file name once input
     *
     * @param fileName filename input by user
     * @return true if confirm else false
     */
    public static boolean checkFileName(String fileName, String type, String option) {
        // The whole name must match, so an empty name fails. On failure the dialog is shown before
        // false is returned.
        if (fileName.matches(FILE_NAME_PATTERN.pattern())) {
            return true;
        } else {
            String errorInfo = String.format(Locale.ENGLISH, ExplorerMessageBundle.message("cannot.operate.info"),
                    option, type, fileName);
            Messages.showErrorDialog(errorInfo, ExplorerMessageBundle.message("error"));
            return false;
        }
    }

    public static String getFileTypeInfo(boolean isFile) {
        return isFile ? ExplorerMessageBundle.message("file.option.error")
                : ExplorerMessageBundle.message("directory.option.error");
    }

    public static Pattern getFileNamePattern() {
        return FILE_NAME_PATTERN;
    }
}
