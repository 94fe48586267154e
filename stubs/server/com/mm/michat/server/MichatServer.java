// Stand-in for the app's backend server (not available here): a small working HTTP server with
// the endpoints the app calls, real in-memory state, and the app's reply envelope.
package com.mm.michat.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend on 127.0.0.1. API paths are the ApiUrls constants; each answers
 * {"errno":…,"content":…,"data":…} with HTTP 200, an unknown path answers 404. Requests sign in
 * with the X-API-USERID / X-API-PASSWORD headers. Each area of endpoints is one class that
 * registers its paths in the constructor below.
 *
 * Run: java -cp &lt;classes&gt;:&lt;gson&gt; com.mm.michat.server.MichatServer [port]   (default 8009)
 */
public class MichatServer {

    public static final int DEFAULT_PORT = 8009;

    private final ServerState state = new ServerState();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private boolean verbose;

    /**
     * A server on 127.0.0.1:port (0 = any free port); start() opens it.
     */
    public MichatServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        new UserEndpoints(this);
        new SystemEndpoints(this);
        new FileEndpoints(this);
        new ChatEndpoints(this);
        new PaymentEndpoints(this);
        new OthersEndpoints(this);
        new CallEndpoints(this);
        new HomeEndpoints(this);
        new PersonalEndpoints(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        MichatServer server = new MichatServer(port);
        server.verbose = true;
        server.start();
        System.out.println("MiChat server listening on " + server.baseUrl());
    }

    public MichatServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public ServerState state() {
        return state;
    }

    /**
     * Answers the API path with the endpoint.
     */
    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * Hands every request under the path prefix to the handler (files, pages).
     */
    public void serve(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                FileEndpoints.send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                log(exchange, "404");
                return;
            }
            ApiRequest request = new ApiRequest(exchange, state);
            Reply reply;
            synchronized (state) {
                try {
                    reply = endpoint.handle(request);
                } catch (ApiError e) {
                    reply = Reply.error(e);
                }
            }
            String body = reply.toJson(gson);
            FileEndpoints.send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            log(exchange, "errno " + reply.errno + " " + reply.content);
        } catch (RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            FileEndpoints.send(exchange, 500, "text/plain; charset=utf-8", trace.toString().getBytes(StandardCharsets.UTF_8));
            log(exchange, "500 " + e);
        }
    }

    private void log(HttpExchange exchange, String outcome) {
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + outcome);
        }
    }
}
