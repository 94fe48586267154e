package unnamed;

import com.google.gson.Gson;

/**
 * JSON to objects with Gson.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * Throws JsonSyntaxException for malformed JSON; null or "" gives null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
