// Stand-in for the app's backend server (not available here): uploaded files and web pages.
package com.mm.michat.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Serves back what was uploaded, under /files/&lt;id&gt;/&lt;file name&gt;, and the server's web
 * pages under /views/. Endpoints that take a file keep it with store, which gives its url.
 */
public class FileEndpoints {

    private final ServerState state;

    public FileEndpoints(MichatServer server) {
        this.state = server.state();
        server.serve("/files/", this::serveFile);
        server.serve("/views/", this::servePage);
    }

    /**
     * Keeps an uploaded part for its owner and answers the url it is served at.
     */
    public static String store(ApiRequest req, ServerState state, String owner, Multipart.Part part) {
        ServerState.Upload upload = state.saveUpload(owner, part.filename, part.contentType, part.bytes);
        try {
            return req.baseUrl() + "/files/" + upload.id + "/"
                    + URLEncoder.encode(upload.filename, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        ServerState.Upload upload = null;
        if (parts.length >= 3) {
            synchronized (state) {
                upload = state.upload(parts[2]);
            }
        }
        if (upload == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, upload.contentType, upload.bytes);
        }
    }

    private void servePage(HttpExchange exchange) throws IOException {
        String page;
        synchronized (state) {
            page = state.system.pages.get(exchange.getRequestURI().getPath());
        }
        if (page == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
