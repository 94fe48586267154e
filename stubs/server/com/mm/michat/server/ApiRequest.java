// Stand-in for the app's backend server (not available here): one incoming API request.
package com.mm.michat.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a request (query string, url-encoded or multipart form), its uploaded files, its
 * headers and the user its X-API-USERID / X-API-PASSWORD headers sign in.
 */
public class ApiRequest {

    private final HttpExchange exchange;
    private final ServerState state;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Multipart.Part> files = new ArrayList<>();

    ApiRequest(HttpExchange exchange, ServerState state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(body, Multipart.boundary(type))) {
                if (part.isFile()) {
                    files.add(part);
                } else {
                    params.put(part.name, part.text());
                }
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The form field's value, or null when the request has none.
     */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * The form field's value, or def when the field is absent or empty.
     */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public Map<String, String> params() {
        return params;
    }

    /**
     * The uploaded files sent under the given field name.
     */
    public List<Multipart.Part> files(String name) {
        List<Multipart.Part> result = new ArrayList<>();
        for (Multipart.Part part : files) {
            if (part.name.equals(name)) {
                result.add(part);
            }
        }
        return result;
    }

    /**
     * The url this server is reached at by the client, e.g. http://127.0.0.1:8009.
     */
    public String baseUrl() {
        String host = header("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    /**
     * A value of the User-Agent the app sends ("Sys/android OS/.. Model/.. Ver/.. ..."), e.g.
     * "Ver" or "Model"; "" when absent.
     */
    public String agent(String key) {
        String agent = header("User-Agent");
        if (agent != null) {
            for (String piece : agent.split(" ")) {
                if (piece.startsWith(key + "/")) {
                    return piece.substring(key.length() + 1);
                }
            }
        }
        return "";
    }

    /**
     * The user the credential headers sign in, or null when they are absent or wrong.
     */
    public UserRecord user() {
        String userid = header("X-API-USERID");
        String password = header("X-API-PASSWORD");
        if (userid == null || userid.isEmpty()) {
            return null;
        }
        UserRecord user = state.user(userid);
        if (user == null || password == null || !password.equals(user.password)) {
            return null;
        }
        return user;
    }

    /**
     * The signed-in user; refuses the request with errno 101 when there is none.
     */
    public UserRecord requireUser() throws ApiError {
        UserRecord user = user();
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * The form field's value; refuses the request when it is absent or empty.
     */
    public String require(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 " + name);
        }
        return value;
    }

    private void parseUrlEncoded(String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
