// Stand-in for the app's backend server (not available here): the reply envelope.
package com.mm.michat.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The envelope BaseApiRequest.parseResponse reads: {"errno":0,"content":"…","data":…}. Some
 * replies carry more members next to data (menus, login fields): put adds them at the top level.
 */
public class Reply {

    final int errno;
    final String content;
    final Object data;
    private final Map<String, Object> topLevel = new LinkedHashMap<>();

    Reply(int errno, String content, Object data) {
        this.errno = errno;
        this.content = content;
        this.data = data;
    }

    public static Reply ok(String content, Object data) {
        return new Reply(0, content, data);
    }

    public static Reply error(ApiError error) {
        return new Reply(error.errno, error.getMessage(), error.data);
    }

    /**
     * Adds a member at the top level of the reply, beside errno, content and data.
     */
    public Reply put(String key, Object value) {
        topLevel.put(key, value);
        return this;
    }

    String toJson(Gson gson) {
        JsonObject json = new JsonObject();
        json.addProperty("errno", errno);
        json.addProperty("content", content == null ? "" : content);
        if (data != null) {
            json.add("data", gson.toJsonTree(data));
        }
        for (Map.Entry<String, Object> entry : topLevel.entrySet()) {
            JsonElement value = gson.toJsonTree(entry.getValue());
            json.add(entry.getKey(), value);
        }
        return gson.toJson(json);
    }
}
