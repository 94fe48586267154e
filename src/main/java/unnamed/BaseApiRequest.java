/*
 * Base for API request classes. It supplies the signed-in user's id and password, a User-Agent
 * describing the device and app, and helpers that put headers and the full URL onto a form-post
 * builder. withUrl adds only the User-Agent, while withAuthUrl also adds the password and user id
 * headers. The static parseResponse turns a raw reply string into an ApiResponse, mapping empty,
 * non-object and unparseable input to local error codes. WebViewConfigurer reuses getUserAgent so
 * web pages send the same User-Agent.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.http.builder.PostFormBuilder;
import com.mm.michat.app.MiChatApplication;

import java.util.Map;

public abstract class BaseApiRequest {

    protected Gson gson = new Gson();

    /**
     * 获取userid
     */
    protected String getUserId() {
        // Gives an empty string instead of the session value when StringUtils.isEmpty reports the
        // session user id as empty.
        return !StringUtils.isEmpty(UserSession.getUserid()) ? UserSession.getUserid() : "";
    }

    /**
     * 获取用户登录密码
     */
    protected String getPassword() {
        return UserSession.getPassword();
    }

    protected String getVersion() {
        return "";
    }

    protected PostFormBuilder withUrl(PostFormBuilder build, String url) {
        build.addHeader("User-Agent", getUserAgent());
        // ApiUrls.url turns the given path into the request URL; both helpers return the same
        // builder so calls can be chained.
        build.url(ApiUrls.url(url));
        return build;
    }

    protected PostFormBuilder withAuthUrl(PostFormBuilder build, String url) {
        build.addHeader("User-Agent", getUserAgent());
        // A null password or user id is sent as an empty header value rather than passed on as
        // null.
        build.addHeader("X-API-PASSWORD", getPassword() == null ? "" : getPassword());
        build.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        build.url(ApiUrls.url(url));
        return build;
    }

    protected void onReset() {
    }

    /**
     * 获取UA
     */
    public static String getUserAgent() {
        // Builds space-separated name/value tokens in a fixed order: Sys/android OS/<sdk>
        // Model/<model> Ver/<app version> PKG/<package> SCR/<width>x<height> Ca/<channel>, with
        // screen width before height.
        StringBuilder formatter = new StringBuilder();
        formatter.append("Sys/");
        formatter.append("android");
        formatter.append(" ");
        formatter.append("OS/");
        formatter.append(Build.VERSION.SDK); //ANDROID版本
        formatter.append(" ");
        formatter.append("Model/");
        formatter.append(AppUtils.getModel());
        formatter.append(" ");
        formatter.append("Ver/");
        formatter.append(AppUtils.getAppVersion(MiChatApplication.getInstance())); //產品版本
        formatter.append(" ");
        formatter.append("PKG/");
        formatter.append(AppUtils.getAppPackage(MiChatApplication.getInstance()));
        formatter.append(" ");
        formatter.append("SCR/");
        formatter.append(DensityUtil.getScreenWidth(MiChatApplication.getInstance()));
        formatter.append("x");
        formatter.append(DensityUtil.getScreenHeight(MiChatApplication.getInstance()));
        formatter.append(" ");
        formatter.append("Ca/");
        formatter.append(AppUtils.getChannelName());
        return formatter.toString();
    }

    /**
     * Returns the URL unchanged when it is null or params is null or empty. Otherwise each map
     * entry is appended as an encoded query parameter in the map's iteration order; parameters
     * already in the URL are kept, not replaced.
     */
    protected String appendParams(String url, Map<String, String> params) {
        if (url != null) {
            if (params != null && !params.isEmpty()) {
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                for (String key : params.keySet()) {
                    uriBuilder.appendQueryParameter(key, params.get(key));
                }
                url = uriBuilder.build().toString();
            }
        }

        return url;
    }



    public static ApiResponse parseResponse(String response) {

        // The default code is the request-failed code, so an empty reply, or a JSON object without
        // errno, ends up with -100 and the request-failed message unless a content key supplies
        // another text.
        int errno = -100;

        String content = ApiResponse.getErrorMessage(errno);


        ApiResponse ret = new ApiResponse();

        boolean isEmpty = TextUtils.isEmpty(response);

        try {
            if (!isEmpty) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(response);
                // A reply that parses to something other than a JSON object, such as an array or a
                // bare string, is reported as a failed request with no JSON object.
                if (jsonElement == null || !jsonElement.isJsonObject()) {
                    ret.setErrno(-100);
                    ret.setContent(content);
                    ret.setJsonObject(null);
                } else {
                    JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                    if (jsonObject.has("errno")) {
                        // An errno that cannot be read as an int is only logged, leaving the code
                        // at -100.
                        try {
                            errno = jsonObject.get("errno").getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject.has("content")) {
                        content = jsonObject.get("content").getAsString();
                    }

                    if (jsonObject.has("content")) {
                        content = jsonObject.get("content").getAsString();
                    }

                    // The payload is kept as a raw JsonElement so callers decide how to read it;
                    // without a data key it stays null.
                    if (jsonObject.has("data")) {
                        ret.setData(jsonObject.get("data"));
                    }

                    ret.setErrno(errno);
                    ret.setContent(content);
                    ret.setJsonObject(jsonObject);
                }
            } else {
                ret.setErrno(errno);
                ret.setContent(content);
                ret.setJsonObject(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.setErrno(-101);
            ret.setContent(ApiResponse.getErrorMessage(-101));
            ret.setJsonObject(null);
        }
        return ret;
    }
}
