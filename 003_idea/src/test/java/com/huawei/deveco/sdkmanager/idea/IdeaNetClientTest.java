/*
 * Runs IdeaNetClient against a JDK HttpServer bound to a free loopback port. /echo sends back the
 * request method, the X-Token and Content-Type headers and the body, /file returns 20000 bytes,
 * and /missing answers 404 with no body. The progress passed to every call records its warnings,
 * so each test can count failures as well as check return values. The server starts before each
 * test and stops after it, and one test stops it early to make the host unreachable.
 */
package com.huawei.deveco.sdkmanager.idea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.sdkmanager.idea.bean.IdeaSdkInfoProgress;
import com.huawei.deveco.sdkmanager.idea.net.IdeaNetClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IdeaNetClientTest {
    /**
     * 20000 one-byte characters, giving a known length to compare with the written file.
     */
    private static final byte[] BODY = "x".repeat(20000).getBytes(StandardCharsets.UTF_8);

    @TempDir
    Path dir;

    private HttpServer server;

    private String base;

    private final List<String> warnings = new ArrayList<>();

    /**
     * Only warn is overridden, so the progress keeps its other behaviour while every warning lands
     * in warnings.
     */
    private final IdeaSdkInfoProgress progress = new IdeaSdkInfoProgress() {
        @Override
        public void warn(String msg) {
            warnings.add(msg);
        }
    };

    private final IdeaNetClient client = new IdeaNetClient();

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base below reads back the one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the method, the X-Token header and the body
        server.createContext("/echo", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, 200, (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token")
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + request)
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/file", exchange -> reply(exchange, 200, BODY));
        server.createContext("/missing", exchange -> reply(exchange, 404, new byte[0]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, byte[] body)
            throws IOException {
        // The request body is drained before replying, for every context.
        exchange.getRequestBody().readAllBytes();
        // In this API -1 means no response body and 0 would mean chunked, so an empty body is sent
        // as -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    @Test
    void postSendsJsonBodyWithHeadersAndReturnsReply() {
        String reply = client.doPost(base + "/echo", Map.of("X-Token", "t1"), "{\"a\":1}", progress);
        // The client adds the JSON content type with utf-8, and a null header map is accepted, so
        // X-Token is absent and echoed as null.
        assertEquals("POST t1 application/json; charset=utf-8 {\"a\":1}", reply);
        assertEquals("POST null application/json; charset=utf-8 {}", client.doPost(base + "/echo", null, "{}", progress));
    }

    @Test
    void downloadWritesBodyToTargetWithProgress() throws IOException {
        // The target's sub folder does not exist yet, so download is expected to create it.
        Path target = dir.resolve("sub/file.bin");
        assertTrue(client.download(base + "/file", target, progress));
        assertEquals(BODY.length, Files.size(target));
        // The fraction ends at 1.0 once the whole body is written.
        assertEquals(1.0, progress.getFraction());
        Path posted = dir.resolve("posted.txt");
        // postDownload writes the reply body, here the echo line, into the given file.
        assertTrue(client.postDownload(base + "/echo", "{\"b\":2}", posted, progress));
        assertEquals("POST null application/json; charset=utf-8 {\"b\":2}", Files.readString(posted));
        assertTrue(warnings.isEmpty());
    }

    @Test
    void errorStatusOrUnreachableHostGivesFailureAndWarning() {
        assertFalse(client.download(base + "/missing", dir.resolve("m"), progress));
        assertFalse(client.postDownload(base + "/missing", "{}", dir.resolve("m"), progress));
        assertNull(client.doPost(base + "/missing", null, "{}", progress));
        // Each of the three 404 failures adds one warning, and the first names the status.
        assertEquals(3, warnings.size());
        assertTrue(warnings.get(0).contains("404"));
        // With the server stopped, the next two calls cannot connect and add two more warnings,
        // five in all.
        server.stop(0);
        assertNull(client.doPost(base + "/echo", null, "{}", progress));
        assertFalse(client.download(base + "/file", dir.resolve("n"), progress));
        assertEquals(5, warnings.size());
        // The failed download leaves no file behind.
        assertFalse(Files.exists(dir.resolve("m")));
    }

    @Test
    void cancelledProgressStopsDownload() {
        // Cancelling before the call makes download return false with a warning about the cancel.
        progress.cancel();
        assertFalse(client.download(base + "/file", dir.resolve("c"), progress));
        assertTrue(warnings.get(0).contains("cancelled"));
    }
}
