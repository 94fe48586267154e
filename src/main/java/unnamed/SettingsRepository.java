/*
 * Loads and saves the user's settings and privacy data through authenticated POST requests, each
 * reporting to a ResultCallback. Every response is logged, parsed with
 * BaseApiRequest.parseResponse and passed on. loadOptions maps the data element into UserProfile
 * objects with Gson, while saveOptions and loadPrivacy hand back the raw response text on success.
 * Failures carry the server errno and content, and transport errors become code -1 with the
 * exception text.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SettingsRepository extends BaseApiRequest {

    public void loadOptions(boolean receiveMsg, boolean onlineNotify, final ResultCallback<List<UserProfile>> callback) {
        // The request posts nothing beyond what withAuthUrl adds.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Settings.LOAD_OPTIONS)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.d("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.d("response=" + response);

                        ApiResponse apiResponse = BaseApiRequest.parseResponse(response);
                        // A success flag with null data still goes to onFail, using the server's
                        // errno and content.
                        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                            // The TypeToken keeps the UserProfile element type for Gson's list
                            // mapping.
                            List<UserProfile> mOptions = gson.fromJson(apiResponse.getData(), new TypeToken<List<UserProfile>>() {
                            }.getType());
                            callback.onSuccess(mOptions);
                        } else {
                            callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });
    }

    public void saveOptions(boolean receiveMsg, boolean onlineNotify, final ResultCallback<String> callback) {
        // receiveMsg is sent as cansound and onlineNotify as canvideo, each as Y for true and N
        // for false; for example, true and false post cansound=Y and canvideo=N.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Settings.SAVE_OPTIONS)
                .addParams("cansound", (receiveMsg) ? "Y" : "N")
                .addParams("canvideo", (onlineNotify) ? "Y" : "N")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.d("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.d("response=" + response);
                        ApiResponse apiResponse = BaseApiRequest.parseResponse(response);
                        if (apiResponse.isSuccess()) {
                            // Any success returns the unparsed response, so callers read its
                            // fields themselves.
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });

    }

    public void loadPrivacy(final ResultCallback<String> callback) {

        // Posts no parameters beyond the authenticated URL.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.Settings.LOAD_PRIVACY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.d("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.d("response=" + response);
                        ApiResponse apiResponse = BaseApiRequest.parseResponse(response);
                        // Unlike loadOptions, success here does not require a data element.
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });

    }
}
