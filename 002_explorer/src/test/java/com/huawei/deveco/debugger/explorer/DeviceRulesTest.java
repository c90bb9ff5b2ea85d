package com.huawei.deveco.debugger.explorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.debugger.explorer.hdcimpl.CommandBuilder;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceTypeEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.OhosDeviceEntry;
import com.huawei.deveco.hdclib.ohos.devices.Devices;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceRulesTest {
    private static final DeviceEntry HEADER = DeviceTypeEntry.OPEN_HARMONY_DEVICE;

    @TempDir
    Path dir;

    @Test
    void listingLinesAreParsedWithFoldersFirst() {
        List<String> lines = new ArrayList<>(List.of(
                "total 12",
                "-rw-r--r-- 1 root root 1536 2026-01-02 03:04 my file.txt",
                "lrwxrwxrwx 1 root root 7 2026-01-02 03:04 etc -> /system/etc",
                "crw-rw-rw- 1 root root 1, 3 2026-01-02 03:04 null",
                "drwxr-xr-x 2 shell shell 4096 2026-01-02 03:04 Data",
                "d????????? ? ? ? ? ? ? broken",
                "ls: /data/secret: Permission denied",
                "drwxr-xr-x 2 root root 4096 2026-01-02 03:04 apps"));
        List<FileEntry> entries = Util.getFileEntryList(lines, "/data");
        assertEquals(List.of("apps", "Data", "etc", "my file.txt", "null"),
                entries.stream().map(FileEntry::getName).collect(Collectors.toList()));
        FileEntry file = entries.get(3);
        assertEquals("/data/my file.txt", file.getPath());
        assertEquals("1.5KB", file.getSize());
        assertEquals(1536, file.getFileSize());
        assertEquals("2026-01-02", file.getDate());
        assertEquals("03:04", file.getTime());
        FileEntry link = entries.get(2);
        assertTrue(link.isLink() && link.isFile());
        assertEquals("/data/etc", link.getPath());
        assertEquals("-> /system/etc", link.getExtraInfo());
        FileEntry device = entries.get(4);
        assertEquals("character", device.getType());
        assertEquals("3B", device.getSize());
        assertFalse(entries.get(0).isFile());
        // a line too short for the size column takes the placeholder
        assertEquals("default", new FileEntry("total 12", "/data", true, false).getName());
    }

    @Test
    void sizesAreShownInBinaryUnits() {
        assertEquals("0B", Util.getSize(0));
        assertEquals("500B", Util.getSize(500));
        assertEquals("1.5KB", Util.getSize(1536));
        assertEquals("2KB", Util.getSize(2048));
        assertEquals("10MB", Util.getSize(10 * 1024 * 1024));
        assertEquals("3GB", Util.getSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    void outputIsCheckedForKnownErrors() {
        CommandBuilder builder = new CommandBuilder();
        assertTrue(HEADER.checkInfo(List.of("ls: x: Permission denied"), "ls -l -A '/x'", builder));
        assertFalse(HEADER.checkInfo(List.of("touch: '/x/a': Permission denied"), "touch '/x/a'", builder));
        assertFalse(HEADER.checkInfo(List.of("removed", "rm: cannot remove '/x': Read-only file system"),
                "rm -r '/x'", builder));
        assertTrue(HEADER.checkInfo(List.of("line one", "line two"), "mkdir -p '/x'", builder));
        assertTrue(HEADER.checkInfo(List.of(""), "rm -r '/x'", builder));
        assertFalse(HEADER.checkInfo(List.of("[Fail]Transfer failed"), "", builder));
    }

    @Test
    void fileNamesAreCheckedWhole() {
        assertTrue(Util.checkFileName("a b.c@d+e=f-g_h", "file", "create"));
        assertFalse(Util.checkFileName("", "file", "create"));
        assertFalse(Util.checkFileName("a/b", "file", "create"));
        assertFalse(Util.checkFileName("a$b", "directory", "create"));
    }

    @Test
    void commandsQuotePathsForTheShell() throws Exception {
        CommandBuilder builder = new CommandBuilder();
        assertEquals("ls -l -A ", builder.searchFile(""));
        assertEquals("ls -l -A '/data/it'\\''s'", builder.searchFile("/data/it's"));
        assertEquals("rm -r '/a b'", builder.delete("/a b"));
        assertEquals("file recv \"/a\" \"/b\"", builder.recvFile("/a", "/b"));
        OhosDeviceEntry device = new OhosDeviceEntry(new Devices("quote", false));
        assertTrue(device.newFile(dir.toString(), "it's $HOME.txt").isPresent());
        assertTrue(Files.exists(dir.resolve("it's $HOME.txt")));
        assertTrue(device.newDirectory(dir.toString(), "a `b`").isPresent());
        assertEquals(List.of("a `b`", "it's $HOME.txt"), device.getFileList(dir.toString()).orElseThrow().stream()
                .map(FileEntry::getName).collect(Collectors.toList()));
        assertTrue(device.delete(dir.resolve("a `b`").toString()).isPresent());
        assertFalse(Files.exists(dir.resolve("a `b`")));
    }
}
