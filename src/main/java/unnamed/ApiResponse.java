/*
 * Holds one server reply: a numeric status code, a message text and an optional JSON payload, plus
 * the whole JSON object it came from. Gson fills the three annotated fields by key. The JSON
 * object field is set only by callers such as BaseApiRequest.parseResponse. Status 0 means
 * success, and two negative local codes mark a failed request or unreadable data.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 和服务器返回数据对应的实体
 */
public class ApiResponse {
    public static final int SUCCESS = 0;
    public static final int ERRNO_REQUEST_FAILED = -100;
    public static final int ERRNO_DATA_ERROR = -101;
    /**
     * Starts at -1, which is neither SUCCESS nor one of the local error codes, so a reply without
     * an errno key never counts as success.
     */
    @SerializedName("errno")
    private int errno = -1;

    @SerializedName("content")
    private String content;

    @SerializedName("data")
    private JsonElement data;

    private JsonObject jsonObject;

    /**
     * Only the two local error codes map to a message; any other code, SUCCESS included, gives an
     * empty string.
     */
    public static String getErrorMessage(int errno) {
        if (ERRNO_REQUEST_FAILED == errno) {
            return "请求失败";
        }
        if (ERRNO_DATA_ERROR == errno) {
            return "数据错误";
        }
        return "";
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean isSuccess() {
        return SUCCESS == errno;
    }
}
