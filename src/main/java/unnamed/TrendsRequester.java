/*
 * Sends POST requests with string parameters, built through withAuthUrl and OkHttpUtils, to list
 * endpoints and turns each reply into a typed list on the caller's request object. A reply passes
 * through handleResponse, which runs parseResponse; on success with a non-null data element, Gson
 * decodes that element into a list. The request object is both input and output: its paging cursor
 * (pageNum or timestamp) is sent, then overwritten when the reply carries a new one, so reusing
 * the object continues the list. Results reach the caller through onSuccess(request) or
 * onFail(code, message).
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import okhttp3.Call;

public class TrendsRequester extends BaseApiRequest {
    private static final String TAG = TrendsRequester.class.getSimpleName();

    public void reset() {
    }

    /**
     * Sends type and pageNum as a decimal string, so 3 goes out as "3". A successful reply
     * replaces request.trends, and also request.pageNum when the reply's JSON object has pagenum,
     * before onSuccess hands back the same request.
     */
    public void loadTrends(TrendsRequest request, final ResultCallback<TrendsRequest> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.TrendsUrl.TRENDS_LIST)
                .addParams("type", request.type)
                .addParams("pagenum", request.pageNum + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Object o, long id) {
                        handleResponse((String) o, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.debug( "exception=" + e.toString());
                        // Transport failures never reach handleResponse; they are reported with
                        // code -1 and the exception text.
                        callback.onFail(-1, e.toString());
                    }


                    public void handleResponse(String response, long id) {
                        Logger.debug( "response=" + response);
                        ApiResponse data_ = parseResponse(response);
                        try {
                            // A successful reply with a null data element is not treated as an
                            // empty list. Like an unsuccessful reply, it falls through to the
                            // onFail after the try.
                            if (data_.isSuccess()) {
                                if (data_.getData() != null) {
                                    List<TrendsModel> trends = gson.fromJson(data_.getData(), new TypeToken<List<TrendsModel>>() {
                                    }.getType());
                                    // The list is assigned before the cursor is read. A failure
                                    // while reading pagenum therefore leaves the new list in place
                                    // even though the caller gets onFail.
                                    request.trends = trends;

                                    if (data_.getJsonObject() != null) {
                                        // pagenum is optional; without it, pageNum keeps the value
                                        // that was sent, so a request sent with 2 still holds 2.
                                        if (data_.getJsonObject().has("pagenum")) {
                                            request.pageNum = data_.getJsonObject().get("pagenum").getAsInt();
                                        }
                                    }
                                    callback.onSuccess(request);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A decoding or cursor-parsing failure reports the envelope's errno
                            // and content and returns, so the onFail below does not run a second
                            // time.
                            callback.onFail(data_.getErrno(), data_.getContent());
                            return;
                        }
                        callback.onFail(data_.getErrno(), data_.getContent());
                    }

                });
    }

    /**
     * Pages the FOLLOW_LIST endpoint by time. pageNum, type and the timestamp cursor are sent as
     * strings; the appended "" leaves String.valueOf's result unchanged, so pageNum 1 is sent as
     * "1". A successful reply fills request.items with ChatUserItem entries.
     */
    public void loadFeed(FollowListRequest request, final ResultCallback<FollowListRequest> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ApiUrl.FOLLOW_LIST)
                .addParams("pagenum", String.valueOf(request.pageNum) + "")
                .addParams("type", String.valueOf(request.type) + "")
                .addParams("lasttime", String.valueOf(request.timestamp))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Object o, long id) {
                        handleResponse((String) o, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.debug( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }


                    public void handleResponse(String response, long id) {
                        Logger.debug( "response=" + response);
                        ApiResponse data_ = parseResponse(response);
                        try {
                            if (data_.isSuccess()) {
                                if (data_.getData() != null) {
                                    List<ChatUserItem> trends = gson.fromJson(data_.getData(), new TypeToken<List<ChatUserItem>>() {
                                    }.getType());
                                    request.items = trends;

                                    if (data_.getJsonObject() != null) {
                                        // The reply's lasttime becomes the next cursor. A request
                                        // sent with timestamp 0 whose reply carries lasttime 1700
                                        // goes out with 1700 next time; a reply without lasttime
                                        // leaves 0 in place.
                                        if (data_.getJsonObject().has("lasttime")) {
                                            request.timestamp = data_.getJsonObject().get("lasttime").getAsLong();
                                        }
                                    }
                                    callback.onSuccess(request);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // This catch has no return, so control falls to the single onFail
                            // below. That one call covers parse errors, unsuccessful replies and a
                            // null data element alike.
                            e.printStackTrace();
                        }
                        callback.onFail(data_.getErrno(), data_.getContent());
                    }

                });
    }

    /**
     * Same endpoint, parameters and reply handling as loadFeed: -1 on transport errors, items and
     * lasttime written back on success, errno and content on any other outcome.
     */
    public void loadFeedBasic(FollowListRequest request, final ResultCallback<FollowListRequest> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ApiUrl.FOLLOW_LIST)
                .addParams("pagenum", String.valueOf(request.pageNum) + "")
                .addParams("type", String.valueOf(request.type) + "")
                .addParams("lasttime", String.valueOf(request.timestamp))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Object o, long id) {
                        handleResponse((String) o, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.debug( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }


                    public void handleResponse(String response, long id) {
                        Logger.debug( "response=" + response);
                        ApiResponse data_ = parseResponse(response);
                        try {
                            if (data_.isSuccess()) {
                                if (data_.getData() != null) {
                                    List<ChatUserItem> trends = gson.fromJson(data_.getData(), new TypeToken<List<ChatUserItem>>() {
                                    }.getType());
                                    request.items = trends;

                                    if (data_.getJsonObject() != null) {
                                        if (data_.getJsonObject().has("lasttime")) {
                                            // As in loadFeed, the cursor moves only when lasttime
                                            // is present.
                                            request.timestamp = data_.getJsonObject().get("lasttime").getAsLong();
                                        }
                                    }
                                    callback.onSuccess(request);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(data_.getErrno(), data_.getContent());
                    }

                });
    }

    /**
     * Requests users near request.latitude and request.longitude for the tab in request.mode,
     * after the timestamp cursor. Coordinates and cursor go out via String.valueOf, so a double of
     * 31.2 is sent as "31.2". Success fills request.users with UserProfile2 entries.
     */
    public void loadNearbyPeople(NearbyRequest request, final ResultCallback<NearbyRequest> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ApiUrl.NEARBY_LIST)
                .addParams("latitude", String.valueOf(request.latitude))
                .addParams("longitude", String.valueOf(request.longitude))
                .addParams("tab", request.mode)
                .addParams("lasttime", String.valueOf(request.timestamp))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Object o, long id) {
                        handleResponse((String) o, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.debug( "exception=" + e.toString());
                        // Transport errors are split by message with a plain substring test. A
                        // non-empty message containing "489" anywhere reports onFail(101, ...).
                        // Everything else, including a null or empty message, reports -2 rather
                        // than the -1 used by the other methods.
                        if (StringUtils.isEmpty(e.getMessage())==false&&e.getMessage().contains("489")){
                            callback.onFail(101, e.toString());
                        }else {
                            callback.onFail(-2, e.toString());
                        }
                    }


                    public void handleResponse(String response, long id) {
                        Logger.debug( "response=" + response);
                        ApiResponse data_ = parseResponse(response);
                        try {
                            if (data_.isSuccess()) {
                                if (data_.getData() != null) {
                                    List<UserProfile2> trends = gson.fromJson(data_.getData(), new TypeToken<List<UserProfile2>>() {
                                    }.getType());
                                    request.users = trends;

                                    if (data_.getJsonObject() != null) {
                                        if (data_.getJsonObject().has("lasttime")) {
                                            // As in the feed methods, lasttime replaces timestamp
                                            // only when present.
                                            request.timestamp = data_.getJsonObject().get("lasttime").getAsLong();
                                        }
                                    }
                                    callback.onSuccess(request);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Failures with errno -1 use the data element's string form as the message
                        // instead of content; any other errno keeps content.
                        if (data_.getErrno()==-1){
                            callback.onFail(data_.getErrno(), data_.getData().toString());
                        }else {
                            callback.onFail(data_.getErrno(), data_.getContent());
                        }
                    }

                });
    }


    /**
     * Same request as loadNearbyPeople with plainer failure reporting. Every transport error is -1
     * with no message inspection, and every non-success reply uses content whatever the errno.
     */
    public void loadNearbyPeopleBasic(NearbyRequest request, final ResultCallback<NearbyRequest> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ApiUrl.NEARBY_LIST)
                .addParams("latitude", String.valueOf(request.latitude))
                .addParams("longitude", String.valueOf(request.longitude))
                .addParams("tab", request.mode)
                .addParams("lasttime", String.valueOf(request.timestamp))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Object o, long id) {
                        handleResponse((String) o, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.debug( "exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }


                    public void handleResponse(String response, long id) {
                        Logger.debug( "response=" + response);
                        ApiResponse data_ = parseResponse(response);
                        try {
                            if (data_.isSuccess()) {
                                if (data_.getData() != null) {
                                    List<UserProfile2> trends = gson.fromJson(data_.getData(), new TypeToken<List<UserProfile2>>() {
                                    }.getType());
                                    // Users and then, if present, lasttime are written back before
                                    // onSuccess.
                                    request.users = trends;

                                    if (data_.getJsonObject() != null) {
                                        if (data_.getJsonObject().has("lasttime")) {
                                            request.timestamp = data_.getJsonObject().get("lasttime").getAsLong();
                                        }
                                    }
                                    callback.onSuccess(request);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFail(data_.getErrno(), data_.getContent());
                    }

                });
    }

}
