/*
 * Carries out the SDK core's HTTP calls through the IntelliJ HttpRequests helper: a JSON POST that
 * returns the response body, a GET download and a POST download to a file. Each request uses a
 * twenty-second connect timeout. I/O and illegal-state failures are reported as warnings through
 * the caller's Progress and turned into null or false rather than thrown.
 */
package com.huawei.deveco.sdkmanager.idea.net;

import com.huawei.deveco.sdkmanager.core.domain.Progress;
import com.huawei.deveco.sdkmanager.core.net.AbstractNetClient;
import com.intellij.util.io.HttpRequests;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.nio.file.Path;
import java.util.Map;

/**
 * intellij idea net client
 *
 */
public class IdeaNetClient extends AbstractNetClient {

    /**
     * In milliseconds, as HttpRequests expects, so 20000 is twenty seconds.
     */
    private static final int CONNECT_TIMEOUT = 20000;

    @Override
    public String doPost(String urlString, Map<String, String> headers, String requestJson, Progress progress) {
        try {
            // Custom headers are applied through the tuner before the connection opens. The body
            // is written first and the reply is then read as a string.
            return HttpRequests.post(urlString, "application/json; charset=utf-8")
                    .tuner(configTuner(headers))
                    .connectTimeout(CONNECT_TIMEOUT)
                    .connect(request -> {
                        request.write(requestJson);
                        return request.readString();
                    });
        } catch (UnknownHostException e) {
            // Caught ahead of the IOException clause, since Java rejects a subclass catch placed
            // after its superclass.
            progress.warn("{}: Failed to request {}", e.getClass().getName(), e.getMessage());
        } catch (IOException | IllegalStateException e) {
            progress.warn(e.toString());
        }
        // Null tells the caller the request failed.
        return null;
    }

    @Override
    public boolean download(String url, Path target, Progress progress) {
        try {
            // productNameAsUserAgent sends the IDE product name as the User-Agent header.
            return HttpRequests.request(url)
                    .productNameAsUserAgent()
                    .connectTimeout(CONNECT_TIMEOUT)
                    .connect(request -> {
                        try (InputStream input = request.getInputStream()) {
                            // Hands the stream to the inherited overload along with the target
                            // path and progress; the length is -1 when the server sends no
                            // Content-Length.
                            download(url, request.getConnection().getContentLengthLong(), input, target, progress);
                            return true;
                        } catch (IllegalStateException e) {
                            progress.warn(e.getMessage());
                            return false;
                        }
                    });
        } catch (IOException | IllegalStateException e) {
            progress.warn(e.toString());
            return false;
        }
    }

    @Override
    public boolean postDownload(String url, String requestJson, Path target, Progress progress) {
        try {
            return HttpRequests.post(url, "application/json; charset=utf-8")
                    .connectTimeout(CONNECT_TIMEOUT)
                    .connect(request -> {
                        // The request body has to be written before the response stream is opened.
                        request.write(requestJson);
                        try (InputStream input = request.getInputStream()) {
                            download(url, request.getConnection().getContentLengthLong(), input, target, progress);
                            return true;
                        } catch (IllegalStateException e) {
                            progress.warn(e.getMessage());
                            return false;
                        }
                    });
        } catch (IOException | IllegalStateException e) {
            progress.warn(e.toString());
            return false;
        }
    }

    private HttpRequests.ConnectionTuner configTuner(Map<String, String> headers) {
        return tuner -> {
            if (headers == null) {
                return;
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                tuner.setRequestProperty(entry.getKey(), entry.getValue());
            }
        };
    }
}
