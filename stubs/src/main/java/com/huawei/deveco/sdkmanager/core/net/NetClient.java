package com.huawei.deveco.sdkmanager.core.net;

import com.huawei.deveco.sdkmanager.core.domain.Progress;

import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the SDK manager core's HTTP client interface.
 */
public interface NetClient {
    /**
     * Post a JSON body and return the reply.
     *
     * @param urlString url
     * @param headers request headers, may be null
     * @param requestJson body
     * @param progress progress for warnings
     * @return reply body, or null on failure
     */
    String doPost(String urlString, Map<String, String> headers, String requestJson, Progress progress);

    /**
     * Download the url's body into target.
     *
     * @param url url
     * @param target file to write
     * @param progress progress
     * @return true when written
     */
    boolean download(String url, Path target, Progress progress);

    /**
     * Post a JSON body and write the reply into target.
     *
     * @param url url
     * @param requestJson body
     * @param target file to write
     * @param progress progress
     * @return true when written
     */
    boolean postDownload(String url, String requestJson, Path target, Progress progress);
}
