/*
 * The constructor binds the port and starts serving, so the server is listening once construction
 * returns. A request is answered from the bodies map first, then from a regular file under the
 * stubs directory (relative to the working directory), and otherwise with a body-less 404. Only
 * one instance can hold the port at a time, so each test must close its server before the next one
 * is created.
 */
package com.ixlerel.dev631029.app789861;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Serves stubs/feeds on the port the feed URL settings name, as the README's static server does;
 * a path under /gzip/ is sent gzip-encoded, and a test may add its own bodies.
 */
final class FeedServer implements AutoCloseable {

    static final String BASE = "http://127.0.0.1:8789";

    /**
     * Keyed by request path with any /gzip prefix already removed, so one entry serves both the
     * plain and the compressed request; a concurrent map because handlers run on the server's
     * thread while tests write.
     */
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    FeedServer() throws IOException {
        // A backlog of 0 leaves the queue length to the system; the call throws an IOException if
        // the port is already bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8789), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean gzip = path.startsWith("/gzip/");
            if (gzip) {
                // For example, /gzip/rdf.xml becomes /rdf.xml and is then looked up like any other
                // path.
                path = path.substring("/gzip".length());
            }
            Path file = Paths.get("stubs/feeds", path);
            // A body from the map takes precedence over a file at the same path.
            byte[] body = bodies.containsKey(path) ? bodies.get(path).getBytes("UTF-8")
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null) {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (gzip) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                // The GZIP stream is closed before toByteArray so that its trailer is written into
                // packed.
                try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
                    out.write(body);
                }
                body = packed.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length sent is the length after any compression.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
