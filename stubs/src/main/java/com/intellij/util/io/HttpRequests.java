package com.intellij.util.io;

import com.intellij.openapi.application.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the IDE's HTTP helper, on HttpURLConnection. An HTTP error status is an IOException.
 */
public final class HttpRequests {
    private HttpRequests() {
    }

    /**
     * A GET request.
     *
     * @param url url
     * @return builder
     */
    public static RequestBuilder request(String url) {
        return new RequestBuilder(url, "GET", null);
    }

    /**
     * A POST request with the body's content type.
     *
     * @param url url
     * @param contentType content type of the body
     * @return builder
     */
    public static RequestBuilder post(String url, String contentType) {
        return new RequestBuilder(url, "POST", contentType);
    }

    /**
     * Adjusts the connection before it opens.
     */
    @FunctionalInterface
    public interface ConnectionTuner {
        /**
         * Adjust the connection.
         *
         * @param connection connection
         * @throws IOException on failure
         */
        void tune(URLConnection connection) throws IOException;
    }

    /**
     * Works with the open request.
     *
     * @param <T> result type
     */
    @FunctionalInterface
    public interface RequestProcessor<T> {
        /**
         * Process the request.
         *
         * @param request request
         * @return result
         * @throws IOException on failure
         */
        T process(Request request) throws IOException;
    }

    /**
     * Settings of one request.
     */
    public static final class RequestBuilder {
        private final String url;

        private final String method;

        private final String contentType;

        private ConnectionTuner tuner;

        private int connectTimeout;

        private String userAgent;

        private RequestBuilder(String url, String method, String contentType) {
            this.url = url;
            this.method = method;
            this.contentType = contentType;
        }

        /**
         * Set the tuner.
         *
         * @param tuner tuner
         * @return this
         */
        public RequestBuilder tuner(ConnectionTuner tuner) {
            this.tuner = tuner;
            return this;
        }

        /**
         * Set the connect timeout.
         *
         * @param timeout milliseconds
         * @return this
         */
        public RequestBuilder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /**
         * Send the host's name and build as the user agent.
         *
         * @return this
         */
        public RequestBuilder productNameAsUserAgent() {
            String build = ApplicationInfo.getInstance().getFullVersion();
            this.userAgent = build.isEmpty() ? "IDE" : "IDE/" + build;
            return this;
        }

        /**
         * Open the connection and hand it to the processor; the connection is closed afterwards.
         *
         * @param processor processor
         * @param <T> result type
         * @return the processor's result
         * @throws IOException on a connection failure or an HTTP error status
         */
        public <T> T connect(RequestProcessor<T> processor) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod(method);
                connection.setConnectTimeout(connectTimeout);
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                    connection.setDoOutput(true);
                }
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                if (tuner != null) {
                    tuner.tune(connection);
                }
                return processor.process(new Request(connection));
            } finally {
                connection.disconnect();
            }
        }
    }

    /**
     * One open request.
     */
    public static final class Request {
        private final HttpURLConnection connection;

        private Request(HttpURLConnection connection) {
            this.connection = connection;
        }

        /**
         * The connection.
         *
         * @return connection
         */
        public URLConnection getConnection() {
            return connection;
        }

        /**
         * Write the body as UTF-8.
         *
         * @param data body
         * @throws IOException on failure
         */
        public void write(String data) throws IOException {
            try (OutputStream output = connection.getOutputStream()) {
                output.write(data.getBytes(StandardCharsets.UTF_8));
            }
        }

        /**
         * The reply body.
         *
         * @return stream
         * @throws IOException on failure or an HTTP error status
         */
        public InputStream getInputStream() throws IOException {
            int status = connection.getResponseCode();
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new IOException("Request failed with status " + status + ": " + connection.getURL());
            }
            return connection.getInputStream();
        }

        /**
         * The reply body as UTF-8 text.
         *
         * @return text
         * @throws IOException on failure or an HTTP error status
         */
        public String readString() throws IOException {
            try (InputStream input = getInputStream(); ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                input.transferTo(output);
                return output.toString(StandardCharsets.UTF_8);
            }
        }
    }
}
