package com.huawei.deveco.hdclib.ohos.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the device connector's client: this machine stands in for the device. Commands run
 * with /bin/sh -c in / (TIME_STYLE=long-iso, so ls -l prints the device's date layout), and file
 * transfers copy on this machine.
 */
public class Client {
    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Run a shell command.
     *
     * @param command command
     * @param timeoutMs timeout in milliseconds
     * @return stdout and stderr together
     * @throws TimeoutException when the command runs past the timeout
     */
    public String sendSyncShellCommand(String command, long timeoutMs) throws TimeoutException {
        ProcessBuilder builder = new ProcessBuilder("/bin/sh", "-c", command).directory(new File("/"))
                .redirectErrorStream(true);
        builder.environment().put("TIME_STYLE", "long-iso");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            Process process = builder.start();
            Thread reader = new Thread(() -> {
                try (InputStream input = process.getInputStream()) {
                    input.transferTo(output);
                } catch (IOException e) {
                    // the process ended or was killed
                }
            });
            reader.start();
            if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                process.destroyForcibly();
                throw new TimeoutException(command);
            }
            reader.join(timeoutMs);
        } catch (IOException e) {
            return e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Run a connector command; the stand-in runs it as a shell command.
     *
     * @param command command
     * @param timeoutMs timeout in milliseconds
     * @return output
     * @throws TimeoutException when the command runs past the timeout
     */
    public String sendSyncCommand(String command, long timeoutMs) throws TimeoutException {
        return sendSyncShellCommand(command, timeoutMs);
    }

    /**
     * Copy a device file or folder to this machine, on a background thread.
     *
     * @param remote device path in double quotes
     * @param local local path in double quotes; an existing folder receives the entry
     * @param timeoutMs timeout in milliseconds
     * @param receiver gets one result line, then flush; onThrowable on a timeout or error
     */
    public void recvFile(String remote, String local, long timeoutMs, CallBackReceiver receiver) {
        transfer(remote, local, timeoutMs, receiver);
    }

    /**
     * Copy a file or folder of this machine to the device, on a background thread.
     *
     * @param local local path in double quotes
     * @param remote device path in double quotes; an existing folder receives the entry
     * @param timeoutMs timeout in milliseconds
     * @param receiver gets one result line, then flush; onThrowable on a timeout or error
     */
    public void sendFile(String local, String remote, long timeoutMs, CallBackReceiver receiver) {
        transfer(local, remote, timeoutMs, receiver);
    }

    private void transfer(String from, String to, long timeoutMs, CallBackReceiver receiver) {
        Thread thread = new Thread(() -> {
            long start = System.currentTimeMillis();
            Path source = Paths.get(unquote(from));
            Path target = Paths.get(unquote(to));
            if (Files.isDirectory(target)) {
                target = target.resolve(source.getFileName().toString());
            }
            try {
                long[] totals = copy(source, target, start + timeoutMs, receiver);
                if (receiver instanceof CanCancelReceiver cancelReceiver && cancelReceiver.isCancelled()) {
                    return;
                }
                receiver.processData(String.format(Locale.ENGLISH,
                        "FileTransfer finish, Size:%d, File count = %d, time:%dms",
                        totals[0], totals[1], System.currentTimeMillis() - start));
                receiver.flush();
            } catch (TimeoutException | RuntimeException e) {
                receiver.onThrowable(e);
            } catch (IOException e) {
                receiver.processData(String.format(Locale.ENGLISH, "[Fail]Transfer of %s failed: %s", source,
                        e.getMessage()));
                receiver.flush();
            }
        }, "file transfer");
        thread.setDaemon(true);
        thread.start();
    }

    private static String unquote(String path) {
        return path.length() >= 2 && path.startsWith("\"") && path.endsWith("\"")
                ? path.substring(1, path.length() - 1) : path;
    }

    /**
     * Copy file or folder; returns bytes and files copied, stops early when cancelled.
     */
    private static long[] copy(Path source, Path target, long deadline, CallBackReceiver receiver)
            throws IOException, TimeoutException {
        if (!Files.exists(source, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            throw new IOException("No such file or directory");
        }
        List<Path> entries;
        try (Stream<Path> walk = Files.walk(source)) {
            entries = walk.collect(Collectors.toList());
        }
        long[] totals = new long[2];
        byte[] buffer = new byte[BUFFER_SIZE];
        for (Path entry : entries) {
            Path destination = target.resolve(source.relativize(entry).toString());
            if (Files.isDirectory(entry)) {
                Files.createDirectories(destination);
                continue;
            }
            if (destination.getParent() != null) {
                Files.createDirectories(destination.getParent());
            }
            try (InputStream input = Files.newInputStream(entry); OutputStream output =
                    Files.newOutputStream(destination)) {
                int read;
                while ((read = input.read(buffer)) != -1) {
                    if (receiver instanceof CanCancelReceiver cancelReceiver && cancelReceiver.isCancelled()) {
                        return totals;
                    }
                    if (System.currentTimeMillis() > deadline) {
                        throw new TimeoutException("File transfer timeout");
                    }
                    output.write(buffer, 0, read);
                    totals[0] += read;
                }
            }
            totals[1]++;
        }
        return totals;
    }
}
