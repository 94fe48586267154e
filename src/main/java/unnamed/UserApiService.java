/*
 * Client for user-related HTTP endpoints. Each method builds an authenticated POST with
 * withAuthUrl to an ApiUrls.USER endpoint, sends form parameters, and turns the reply into one
 * ResultCallback call. A transport error always becomes onFail(-1, exception text). A body is read
 * with parseResponse, and a server error is usually reported with its errno and content. The
 * methods differ in what they return on success: a field, the content, the raw body or parsed Gson
 * lists. The follow and unfollow calls also post an EventBus event.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.home.entity.RandSendUserBean;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

public class UserApiService extends BaseApiRequest {

    public void reset() {

    }

    /**
     * On success the reply must carry a "nickname" field in data, and that value is returned. A
     * successful reply without it is still reported through onFail, with the server's errno and
     * content.
     */
    public void updateMemoName(String userId, String memoName, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.UPDATE_MEMO_NAME)
                .addParams("userid", userId)
                .addParams("memoname", memoName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                LogUtil.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    if (apiResponse.getData().getAsJsonObject().has("nickname")) {
                        String nickname = apiResponse.getData().getAsJsonObject().get("nickname").getAsString();
                        callback.onSuccess(nickname);
                    } else {
                        callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                    }
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * The callback gets the whole raw body rather than a parsed field, so the caller has to parse
     * it again.
     */
    public void fetchUserStatus(String userId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.FETCH_USER_STATUS)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                // On success the raw body is passed through; a server error goes to onFail.
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Three outcomes: success returns the content as the URL, errno 502 returns a Base64-decoded
     * "gotourl" from data as the failure message, and any other error returns the content.
     */
    public void fetchUserRedirect(String userId, final ResultCallback<String> callback) {

        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.FETCH_USER_REDIRECT)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    String url = apiResponse.getContent();
                    callback.onSuccess(url);
                } else if (apiResponse.getErrno() == 502) {
                    // If data has no "gotourl", this throws inside the response handler and no
                    // callback runs.
                    String gotoUrl = Base64Util.decode(apiResponse.getData().getAsJsonObject().get("gotourl").getAsString());
                    callback.onFail(apiResponse.getErrno(), gotoUrl);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void fetchUserSummary(String userId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.FETCH_USER_SUMMARY)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    String summary = apiResponse.getContent();
                    callback.onSuccess(summary);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * The content string is the result. type is sent under the form key "mode", and content under
     * "memo".
     */
    public void submitMemo(String userId, String type, String content, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.SUBMIT_MEMO)
                .addParams("userid", userId)
                .addParams("mode", type)
                .addParams("memo", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    String summary = apiResponse.getContent();
                    callback.onSuccess(summary);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Same request as submitMemo plus a multipart part named "attachment" that uses the file's own
     * name. file must be non-null, because getName is called while the request is built.
     */
    public void submitMemoWithFile(String userId, String type, String content, File file, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.SUBMIT_MEMO)
                .addParams("userid", userId)
                .addParams("mode", type)
                .addParams("memo", content)
                .addFile("attachment", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    String summary = apiResponse.getContent();
                    callback.onSuccess(summary);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * The content string is the result. A generic report call whose type and dataid are passed
     * through without checks.
     */
    public void reportData(String userId, String type, String dataId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.REPORT_DATA)
                .addParams("userid", userId)
                .addParams("type", type)
                .addParams("dataid", dataId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    String summary = apiResponse.getContent();
                    callback.onSuccess(summary);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Sends the page number and last time as strings. A new PageResult is returned, so the
     * caller's pageParam is not changed.
     */
    public void fetchPage(PageResult pageParam, final ResultCallback<PageResult> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.FETCH_PAGE)
                .addParams("pagenum", String.valueOf(pageParam.pageNum))
                .addParams("lasttime", String.valueOf(pageParam.lastTime))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                PageResult page = new PageResult();
                try {
                    // Both a success flag and non-null data are needed. Otherwise control falls
                    // through to onFail.
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        page.items = gson.fromJson(apiResponse.getData(), new TypeToken<List<ChatUserItem>>() {
                        }.getType());
                        // "lasttime" is read from the top-level JSON object, not from data. If it
                        // is absent, page.lastTime keeps its default.
                        if (apiResponse.getJsonObject() != null && apiResponse.getJsonObject().has("lasttime")) {
                            page.lastTime = apiResponse.getJsonObject().get("lasttime").getAsLong();
                        }
                        callback.onSuccess(page);
                        // Returning here stops a successful parse from reaching the onFail below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a server error, on null data or when Gson parsing throws. In all
                // three cases the server's errno and content are reported.
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * Success passes the raw body on, then posts TypedItem("follow") so subscribers can refresh.
     * Failure passes the whole raw body as the message, not just the content.
     */
    public void followUser(String userId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.FOLLOW_USER)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                    EventBus.getDefault().post(new TypedItem("follow"));
                } else {
                    callback.onFail(apiResponse.getErrno(), response);
                }
            }
        });
    }

    /**
     * Posts the same "follow" event as followUser, so a subscriber cannot tell follow from
     * unfollow by the event alone.
     */
    public void unfollowUser(String userId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.UNFOLLOW_USER)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                    EventBus.getDefault().post(new TypedItem("follow"));
                } else {
                    callback.onFail(apiResponse.getErrno(), response);
                }
            }
        });
    }

    /**
     * Same reply handling as follow and unfollow, including the raw body on failure, but no event
     * is posted.
     */
    public void setUserFlag(String userId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.SET_USER_FLAG)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), response);
                }
            }
        });
    }

    /**
     * Sends no form parameters. On success, the data array is parsed into RandSendUser items and
     * the optional top-level "willmsg" string is added.
     */
    public void fetchRandomUsers(final ResultCallback<RandSendUserBean> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.USER.FETCH_RANDOM_USERS)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                LogUtil.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        RandSendUserBean randSendUserBean = new RandSendUserBean();
                        randSendUserBean.data = gson.fromJson(apiResponse.getData(), new TypeToken<List<RandSendUserBean.RandSendUser>>() {
                        }.getType());
                        if (apiResponse.getJsonObject() != null && apiResponse.getJsonObject().has("willmsg")) {
                            randSendUserBean.willmsg = apiResponse.getJsonObject().get("willmsg").getAsString();
                        }
                        callback.onSuccess(randSendUserBean);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any parse exception, a server error or missing data ends here with the server's
                // errno and content.
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }
}
