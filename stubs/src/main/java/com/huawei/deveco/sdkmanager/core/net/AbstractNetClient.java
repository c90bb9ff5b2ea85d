package com.huawei.deveco.sdkmanager.core.net;

import com.huawei.deveco.sdkmanager.core.domain.Progress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the SDK manager core's base client: streams a body to a file with progress.
 */
public abstract class AbstractNetClient implements NetClient {
    private static final int BUFFER_SIZE = 8192;

    /**
     * Stream input into target, setting the progress fraction when the length is known.
     *
     * @param url source url, for messages
     * @param contentLength body length, -1 when unknown
     * @param input body
     * @param target file to write; its folder is created
     * @param progress progress
     * @throws IOException on a read or write failure
     * @throws IllegalStateException when the progress is cancelled
     */
    protected void download(String url, long contentLength, InputStream input, Path target, Progress progress)
            throws IOException {
        Path parent = target.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        long done = 0;
        try (OutputStream output = Files.newOutputStream(target)) {
            int read;
            while ((read = input.read(buffer)) != -1) {
                if (progress.isCancelled()) {
                    throw new IllegalStateException("Download of " + url + " cancelled");
                }
                output.write(buffer, 0, read);
                done += read;
                if (contentLength > 0) {
                    progress.setFraction((double) done / contentLength);
                }
            }
        }
    }
}
