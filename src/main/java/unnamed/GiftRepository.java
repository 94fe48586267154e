/*
 * Sends authenticated POST requests for gift data through OkHttpUtils and reports each outcome to
 * a ResultCallback. Every method builds its form with withAuthUrl and its own parameters, logs the
 * raw response, parses it with BaseApiRequest.parseResponse, and then calls onSuccess or onFail
 * with the server's errno and content. Transport errors become code -1 with the exception text.
 * Both gift-list loaders also store the raw response in the michat_systemsetting preferences under
 * the GIFT_LIST key plus the mode. sendGift can fail with a Base64-decoded redirect URL in place
 * of the server's message.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftRepository extends BaseApiRequest {
    /**
     * Success needs both a success flag and a non-null data element; otherwise onFail receives the
     * server errno and content.
     */
    public void loadUserGifts(String userId, int pageNum, String lastTime, final ResultCallback<List<OtherUserInfoGifts>> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ConfigKeys.USER_GIFTS)
                .addParams("userid", userId)
                .addParams("pagenum", String.valueOf(pageNum))
                .addParams("lasttime", lastTime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        Logger.d("exception=" + e.toString());
                        // A transport failure has no server errno, so -1 is used with the
                        // exception text.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.d("response=" + response);
                        ApiResponse apiResponse = BaseApiRequest.parseResponse(response);
                        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                            List<OtherUserInfoGifts> gifts = new ArrayList<OtherUserInfoGifts>();
                            // The TypeToken keeps the element type, so Gson builds
                            // OtherUserInfoGifts objects rather than generic maps.
                            gifts = gson.fromJson(apiResponse.getData(), new TypeToken<List<OtherUserInfoGifts>>() {
                            }.getType());
                            if (apiResponse.getJsonObject().has("lasttime"))
                                apiResponse.getJsonObject().get("lasttime").getAsString();
                            callback.onSuccess(gifts);
                        } else {
                            callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });
    }

    /**
     * Requests the gift list for one mode and caches the raw response per mode before parsing it.
     */
    public void loadGiftList(String lastTime, final String mode, String userId, final ResultCallback<GiftsListsInfo> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ConfigKeys.GIFT_LIST)
                .addParams("mode", mode)
                .addParams("userid", userId)
                .addParams("lasttime", lastTime)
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
                        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                            GiftsListsInfo mAllGifts = new GiftsListsInfo();
                            SharedPrefs sp = new SharedPrefs("michat_systemsetting");
                            // The key is the GIFT_LIST config key with the mode appended, so each
                            // mode keeps its own latest raw response, and a later success for the
                            // same mode overwrites it.
                            sp.put(ApiUrls.ConfigKeys.GIFT_LIST + mode, response);
                            // Parsing uses the full raw response, not just the data element.
                            mAllGifts = GiftsListsInfo.PaseJsonData(response);
                            callback.onSuccess(mAllGifts);
                        } else {
                            callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });
    }

    /**
     * Sends the same request as loadGiftList and, on success, writes the same preference entry
     * before parsing.
     */
    public void loadGiftListNoCache(String lastTime, final String mode, String userId, final ResultCallback<GiftsListsInfo> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ConfigKeys.GIFT_LIST)
                .addParams("mode", mode)
                .addParams("userid", userId)
                .addParams("lasttime", lastTime)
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
                        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                            SharedPrefs sp = new SharedPrefs("michat_systemsetting");
                            sp.put(ApiUrls.ConfigKeys.GIFT_LIST + mode, response);
                            GiftsListsInfo mAllGifts = GiftsListsInfo.PaseJsonData(response);
                            callback.onSuccess(mAllGifts);
                        } else {
                            callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                        }
                    }
                });

    }

    /**
     * All four values are posted as strings under userid, giftid, count and immode.
     */
    public void sendGift(String userId, String giftId, String count, String imMode, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.ConfigKeys.SEND_GIFT)
                .addParams("userid", userId)
                .addParams("giftid", giftId)
                .addParams("count", count)
                .addParams("immode", imMode)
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
                        // On success, the whole raw response string goes to the caller unparsed.
                        if (apiResponse.isSuccess()) {
                            callback.onSuccess(response);
                        } else if (!apiResponse.isSuccess()) {
                            // A plain substring check on the raw text decides whether data holds a
                            // gotourl field; when it does, that field is Base64-decoded and passed
                            // as the failure message with the server errno.
                            if (response.contains("gotourl")) {
                                String gotourl = Base64Util.decode(apiResponse.getData().getAsJsonObject().get("gotourl").getAsString());
                                callback.onFail(apiResponse.getErrno(), gotourl);
                            } else {
                                // Without gotourl the failure message is the server content.
                                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }
                        }
                    }
                });

    }

}
