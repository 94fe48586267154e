/*
 * Caches other users' profile JSON in a local table through DBFlow, keyed by user id, and reads it
 * back as a parsed request param, a nickname and avatar brief, a nickname or a follow flag. Every
 * method goes through queryModel, which returns null for an empty id or any query failure, so
 * callers cannot tell a cache miss from an error. Two readers start a UserInfoApi fetch on a miss,
 * with the photo, trend, honor and gift header flags set to "Y". Exceptions are caught and printed
 * or logged, never rethrown, so callers see null, false or no write instead.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoCache {

    private static String TAG = "OtherUserInfoDB";

    // 缓存对象
    public static void save(String userId, String json) {
        try {
            // A failed lookup also returns null, so a query error leads to the insert branch.
            if (queryModel(userId) == null) {//新数据
                OtherUserModel otherUserModel = new OtherUserModel();
                otherUserModel.userid = userId;
                otherUserModel.json = json;
                otherUserModel.save();
            } else {//存在数据
                OtherUserModel otherUserModel = new OtherUserModel();
                otherUserModel.userid = userId;
                otherUserModel.json = json;
                otherUserModel.update();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveOtherUserInfo error");
        }
    }

    /**
     * Returns the first matching row or null; an empty id skips the query, and any exception from
     * the query is logged and turned into null.
     */
    public static OtherUserModel queryModel(String userId) {
        OtherUserModel otherUserModel = null;
        try {
            if (!StringUtils.isEmpty(userId)) {

                otherUserModel = new Select().from(OtherUserModel.class)
                        .where(OtherUserModelProperties.userId.eq(userId)).querySingle();

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "queryOtherUserInfo error");
            otherUserModel = null;
        }

        return otherUserModel;
    }

    //从缓存中获取用户信息对象
    public static OtherUserInfoReqParam getParam(String userId) {
        OtherUserInfoReqParam param = null;
        // A null or empty id returns null before any query; stored JSON that Gson cannot parse is
        // caught and also gives null.
        if (userId == null || userId.equals("")) return null;

        try {
            OtherUserModel model = queryModel(userId);
            if (model != null) {
                Gson gson = new Gson();
                param = gson.fromJson(model.json, OtherUserInfoReqParam.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 如果有缓存，返回缓存
     * 如果没有缓存，加载数据
     */

    public static OtherUserInfoReqParam getParamOrFetch(final String userId) {
        // On a hit returns the parsed cached JSON; on a miss it returns the freshly built request
        // object, holding only the id and the four header flags, after handing it to
        // getOtherUserInfo.
        OtherUserInfoReqParam param = null;
        if (StringUtils.isEmpty(userId)) {
            return param;
        }else {
            try {
                OtherUserModel model = queryModel(userId);
                if (model != null) {
                    Gson gson = new Gson();
                    param = gson.fromJson(model.json, OtherUserInfoReqParam.class);
                    return param;
                } else {
                    param = new OtherUserInfoReqParam();
                    param.userid = userId;
                    param.getphotoheader = "Y";
                    param.gettrendheader = "Y";
                    param.gethonorheader = "Y";
                    param.getgiftheader = "Y";

                    UserInfoApi opApi = new UserInfoApi();
                    // The success path casts the result to OtherUserInfoReqParam, so any other
                    // result type makes the cast throw inside the callback.
                    opApi.getOtherUserInfo(param, new ResultCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            onParamLoaded((OtherUserInfoReqParam) obj);
                        }

                        public void onParamLoaded(OtherUserInfoReqParam param) {
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            Logger.d(errmsg + " userId = " + userId);

                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                param = null;
            }
        }
        return param;
    }

    //从缓存中获取user简单信息 nickname，headpho
    public static UserBrief getBrief(final String userId) {
        // Reads nickname and headpho straight from the JSON with org.json rather than Gson;
        // getString throws when either key is missing, which makes the result null. On a miss it
        // returns null after starting the same fetch as getParamOrFetch.
        UserBrief brief = null;
        if (StringUtils.isEmpty(userId)) {
            return brief;
        } else {
            try {
                OtherUserModel model = queryModel(userId);
                JSONObject jsonObject;
                if (model != null) {
                    jsonObject = new JSONObject(model.json);
                    brief = new UserBrief();
                    brief.nickname = jsonObject.getString("nickname");
                    brief.headpho = jsonObject.getString("headpho");
                } else {
                    //缓存不存在，开启加载数据
                    OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                    param.userid = userId;
                    param.getphotoheader = "Y";
                    param.gettrendheader = "Y";
                    param.gethonorheader = "Y";
                    param.getgiftheader = "Y";

                    UserInfoApi opApi = new UserInfoApi();
                    opApi.getOtherUserInfo(param, new ResultCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            onParamLoaded((OtherUserInfoReqParam) obj);
                        }

                        public void onParamLoaded(OtherUserInfoReqParam param) {
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            Logger.d(errmsg + " userId = " + userId);

                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
                brief = null;
            } catch (Exception e) {
                e.printStackTrace();
                brief = null;
            }
        }

        return brief;
    }

    /**
     * Parses the whole cached JSON with Gson only to read nickname; no fetch is started on a miss,
     * so an uncached user gives null.
     */
    public static String getNickname(String userId) {
        String nickname = null;
        if (StringUtils.isEmpty(userId)) return null;

        try {
            OtherUserModel model = queryModel(userId);
            if (model != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(model.json, OtherUserInfoReqParam.class);
                nickname = param.nickname;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    //更新关注状态
    public static void updateFollow(String userId, String isFollow) {

        // Changes only the isfollow field of an entry that is already cached: the JSON is parsed,
        // edited, re-serialised with MessageParser.toJson2 and written with update(); with no
        // cached row nothing is stored.
        if (userId == null || userId.equals("")) return;

        try {
            OtherUserModel otherUserModel = queryModel(userId);
            if (otherUserModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);

                Log.i(TAG, "before data = " + param.toString());
                param.isfollow = isFollow;

                otherUserModel.userid = userId;
                otherUserModel.json = MessageParser.toJson2(param);

                Log.i(TAG, "after data = " + param.toString());
                otherUserModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the cached isfollow value is exactly "Y"; no row, an empty id, or a missing
     * isfollow field (whose equals call throws and is caught) all give false.
     */
    public static boolean isFollowing(String userId) {
        try {
            OtherUserModel otherUserModel = queryModel(userId);
            if (otherUserModel != null) {
                Gson gson = new Gson();
                OtherUserInfoReqParam param = gson.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
                return param.isfollow.equals("Y");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
