/*
 * Wraps the server's user, photo, trend, call and message endpoints as asynchronous POST requests.
 * Each request is built on withUrl or withAuthUrl and reports its outcome through a
 * ResultCallback. Most methods follow one path: add form fields, execute with a StringCallback,
 * and run the body through parseResponse. They then call onSuccess with a Gson-mapped model, the
 * raw body or the server's content, or call onFail with the server's errno and content; transport
 * errors reach onFail with -1, or -2 in registerDevice and getUserSig. Some successful replies
 * also update shared state: UserSession flags, shared preferences, OtherUserInfoCache or saved
 * MyUserInfoForSelfModel rows. uploadHeadPhoto chains lockPhoto into updateHeadPhoto, and
 * getDenialList and getVisitors share fetchUserRows.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Relies on gson, parseResponse, withUrl, withAuthUrl and getUserId from BaseApiRequest. It keeps
 * no per-request state of its own: everything a call needs lives in its arguments and in the
 * anonymous StringCallback created for that call.
 */
public class UserInfoApi extends BaseApiRequest {

    private static final String TAG = UserInfoApi.class.getSimpleName();

    public void registerUser(PersonalInfo personalInfo, final ResultCallback<PersonalInfo> callback) {
        // The device description is Base64-encoded from the default-charset bytes of
        // DeviceInfo.getDeviceInfo() and sent as userinfo. When StringUtils.isEmpty reports the
        // encoding empty, it is replaced by "" so the parameter still goes out with a defined
        // value.
        String deviceinfo = Base64Util.encode(DeviceInfo.getDeviceInfo().getBytes());
        if (StringUtils.isEmpty(deviceinfo)) {
            deviceinfo = "";
        }
        // Registration goes through withUrl rather than the withAuthUrl used by every later call.
        // The identity fields come straight from the caller's PersonalInfo, without the
        // empty-value fallbacks that registerDevice applies to its own identifiers.
        withUrl(OkHttpUtils.post(), ApiUrls.user.REGISTER)
                .addParams("userinfo", deviceinfo)
                .addParams("udid", personalInfo.udid)
                .addParams("imei", personalInfo.imei)
                .addParams("mac", personalInfo.mac)
                .addParams("imsi", personalInfo.imsi)
                .addParams("sex", personalInfo.sex)
                .addParams("pwd", personalInfo.pwd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                // A transport failure reports code -1 with the exception's text as the message;
                // the body is never parsed on this path.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                // The try block covers the Gson mapping. If the data cannot be mapped to
                // PersonalInfo, the trace is printed and control falls through to onFail, which
                // then carries the reply's own errno and content, even for a reply that reported
                // success.
                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PersonalInfo personalInfo = gson.fromJson(apiResponse.getData(), PersonalInfo.class);
                        callback.onSuccess(personalInfo);
                        // Returning here keeps the fall-through onFail below from also firing
                        // after a successful mapping.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    public void registerDevice(final ResultCallback<DeviceRegistration> callback) {
        // Any of these four identifiers may come back empty. The udid gets the fallback chain
        // below; the other three are only normalized to empty strings.
        String uuid = DeviceInfo.getUdid();
        String imei = PhoneInfo.getIMEI();
        String mac = DeviceInfo.getMacAddress();
        String imsi = PhoneInfo.getImsi();

        // The udid is taken from the file copy kept by FileUtil first, then from the UDID entry in
        // the systemsetting preferences, and only when both are empty is a new one generated. A
        // generated id is written to both stores, so the next run finds it in the file. Shape
        // example: the fixed 24-character prefix plus 12 characters from StringUtils.randomString
        // gives a 36-character string in 8-4-4-4-12 groups.
        if (StringUtils.isEmpty(uuid)) {
            SharedPrefs prefs = new SharedPrefs("systemsetting");
            // 依次尝试文件、本地设置，都没有时生成新的udid
            if (StringUtils.isEmpty(FileUtil.readUdidFromFile())) {
                if (StringUtils.isEmpty(prefs.getString("UDID"))) {
                    uuid = "8B8B8B8B" + "-8B8B-8B8B-8B8B-" + StringUtils.randomString(12);
                    FileUtil.saveUdidToFile(uuid);
                    // The write goes through a new SharedPrefs opened on the same systemsetting
                    // name that prefs reads from.
                    new SharedPrefs("systemsetting").put("UDID", uuid);
                } else {
                    uuid = prefs.getString("UDID");
                }
            } else {
                // readUdidFromFile is called again here rather than reusing the result of the
                // check above, so this branch reads the file twice.
                uuid = FileUtil.readUdidFromFile();
            }
        }
        // Empty imei, mac and imsi values are turned into "" so that every parameter is present in
        // the request.
        if (StringUtils.isEmpty(imei)) {
            imei = "";
        }
        if (StringUtils.isEmpty(mac)) {
            mac = "";
        }
        if (StringUtils.isEmpty(imsi)) {
            imsi = "";
        }

        withUrl(OkHttpUtils.post(), ApiUrls.user.REGISTER_DEVICE)
                .addParams("udid", uuid)
                .addParams("imei", imei)
                .addParams("mac", mac)
                .addParams("imsi", imsi)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                // This method reports transport errors with -2 instead of the -1 used by most
                // other calls.
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse result = parseResponse(response);
                if (result.isSuccess() && result.getData() != null) {
                    // The new DeviceRegistration is replaced at once by the Gson result, so a
                    // success always delivers the object mapped from the reply data.
                    DeviceRegistration deviceRegistration = new DeviceRegistration();
                    deviceRegistration = gson.fromJson(result.getData(), DeviceRegistration.class);
                    callback.onSuccess(deviceRegistration);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    public void checkUserNum(String usernum, final ResultCallback<String> callback) {
        // Both handlers only write to the debug log: the request id on error and the body on
        // response. The reply is neither parsed nor passed on.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.CHECK_USER_NUM)
                .addParams("usernum", usernum)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.debug(id);
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.debug(response);
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param userId
     * @param type
     * @param token
     * @param openId
     * @param nickname
     * @param callback
     */
    public void thirdPartyLogin(String userId, String type, String token, String openId, String nickname, final ResultCallback<String> callback) {

        // Besides the caller's fields, the current DeviceInfo udid is attached. The body skips
        // parseResponse: any HTTP reply, including a server error envelope, reaches onSuccess as
        // the raw string. Only transport failures reach onFail, with -1.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.THIRD_PARTY_LOGIN)
                .addParams("userid", userId)
                .addParams("type", type)
                .addParams("token", token)
                .addParams("openid", openId)
                .addParams("nickname", nickname)
                .addParams("udid", DeviceInfo.getUdid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                callback.onSuccess(response);
            }
        });

    }

    /**
     * 获取UserSig
     *
     * @param userId
     * @param callback
     */
    public void getUserSig(String userId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.GET_USER_SIG)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-2, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    // A successful reply must carry a data object holding a usersig string. That
                    // value is read directly and handed on as a plain String.
                    String usersig = apiResponse.getData().getAsJsonObject().get("usersig").getAsString();
                    callback.onSuccess(usersig);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 更新是否可视频，成功后同步到本地
     *
     * @param cmd
     * @param callback
     */
    public void updateCanVideo(final String cmd, final ResultCallback<String> callback) {
        // Posts only canvideo to UPDATE_USER_INFO. The same endpoint is used by
        // updatePersonalInfo, updateCanVoice, updateMemoSound, updateHeadPhoto and updateVideoUrl,
        // each with its own set of fields.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_USER_INFO)
                .addParams("canvideo", cmd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                    // The local UserSession flag changes only on success and only after the
                    // callback has returned. Code running inside onSuccess therefore still sees
                    // the previous canvideo value.
                    UserSession.setCanvideo(cmd);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Mirrors updateCanVideo for the canvoice field: same endpoint and same -1 transport code.
     * UserSession.setCanvoice runs only on success, after the callback.
     */
    public void updateCanVoice(final String cmd, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_USER_INFO)
                .addParams("canvoice", cmd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                    UserSession.setCanvoice(cmd);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 更新用户的所有信息
     *
     * @param personal
     * @param callback
     */
    public void updatePersonalInfo(PersonalInfo personal, final ResultCallback<String> callback) {
        // Posts every profile field of the given PersonalInfo in one request, each passed to
        // addParams exactly as it is held, including empty values. The narrower update methods
        // below post only their own few fields.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_USER_INFO)
                .addParams("nickname", personal.nickname)// 昵称
                .addParams("birthday", personal.birthday)// 生日
                .addParams("memotext", personal.memoText)// 语音文本
                .addParams("memosound", personal.memoSound)// 语音
                .addParams("memomemotime", personal.memomemotime)// 语音时间长度
                .addParams("area", personal.area)// 所在地区
                .addParams("work", personal.work)// 从事行业
                .addParams("height", personal.height)// 身高
                .addParams("interest", personal.interest)// 爱好
                .addParams("wc", personal.wc)
                .addParams("headpho", personal.headpho)// 头像大照片
                .addParams("midleheadpho", personal.midleheadpho)// 头像中等照片
                .addParams("smallheadpho", personal.smallheadpho)// 头像小照片
                .addParams("videourl", personal.videourl)// 视频
                .addParams("checkheadpho", personal.checkHeadpho)
                .addParams("checkvideourl", personal.checkvideourl)
                .addParams("soundprice", personal.soundprice)// 语音价格
                .addParams("videoprice", personal.videoprice)// 视频价格
                .addParams("canvideo", personal.canvideo)
                .addParams("canvoice", personal.canvoice)
                .addParams("canxxoo", personal.canxxoo)
                .addParams("married", personal.married)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    // Success hands back the whole raw body, not the parsed data or the content
                    // string.
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 更新用户语音信息
     *
     * @param sound
     * @param time
     * @param callback
     */
    public void updateMemoSound(String sound, String time, final ResultCallback<String> callback) {
        // sound and time are both caller-supplied strings; no unit conversion or formatting is
        // applied to the length before it is sent.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_USER_INFO)
                .addParams("memosound", sound)// 语音
                .addParams("memomemotime", time)// 语音时间长度
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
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
     * 修改用户头像
     *
     * @param heapho
     * @param smallheadpho
     * @param midleheadpho
     * @param callback
     */
    public void updateHeadPhoto(String heapho, String smallheadpho, String midleheadpho, final ResultCallback<String> callback) {
        // The second argument is sent as smallheadpho and the third as midleheadpho, while the
        // fields are added in large, middle, small order, so callers must pass them in parameter
        // order, not field order.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_USER_INFO)
                .addParams("headpho", heapho)// 头像大照片
                .addParams("midleheadpho", midleheadpho)// 头像中等照片
                .addParams("smallheadpho", smallheadpho)// 头像小照片
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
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
     * 更新用户视频信息
     *
     * @param heapho
     * @param smallheadpho
     * @param videourl
     * @param callback
     */
    public void updateVideoUrl(String heapho, String smallheadpho, String videourl, final ResultCallback<String> callback) {
        // Along with videourl, this also sends the headpho and smallheadpho fields, so a video
        // update carries two of the head photo fields in the same request.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_USER_INFO)
                .addParams("headpho", heapho)// 头像大照片
                .addParams("smallheadpho", smallheadpho)// 头像小照片
                .addParams("videourl", videourl)// 视频
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void getFriendInfo(String useridA, String useridB, final ResultCallback<FriendInfo> callback) {
        // useridA goes out as userid and useridB as friendly.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.GET_FRIEND_INFO)
                .addParams("userid", useridA)
                .addParams("friendly", useridB)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                // On success, JSON-null data is reported as onSuccess(null), which separates an
                // empty result from a failure. Any other data is mapped from its object form to
                // FriendInfo.
                if (apiResponse.isSuccess()) {
                    // This placeholder reaches the callback only after the non-null branch has
                    // replaced it with the mapped value.
                    FriendInfo info = new FriendInfo();
                    if (!apiResponse.getData().isJsonNull()) {
                        info = gson.fromJson(apiResponse.getData().getAsJsonObject(), FriendInfo.class);
                    } else {
                        callback.onSuccess(null);
                        return;
                    }

                    callback.onSuccess(info);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 拉取自己的个人信息
     *
     * @param reqInfo
     * @param callback
     */
    public void fetchPersonalInfo(PersonalInfo reqInfo, final ResultCallback<PersonalInfo> callback) {
        // No form fields are added; the request carries only what withAuthUrl supplies.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.FETCH_USER_INFO)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                try {
                    // The whole success path sits inside the try, including the preference and
                    // session writes. If any step throws, its trace is printed, onSuccess is not
                    // reached, and the fall-through onFail reports the reply's errno and content.
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PersonalInfo personalInfo = gson.fromJson(apiResponse.getData(), PersonalInfo.class);
                        // A six-field summary of the profile is copied into SendCallCustomParam
                        // and then serialized into that object's own sendcallinfo field. The
                        // serialization runs before this code assigns sendcallinfo, so the string
                        // is built from the copied fields.
                        SendCallCustomParam userInfoBySendCall = new SendCallCustomParam();
                        userInfoBySendCall.headpho = personalInfo.headpho;
                        userInfoBySendCall.charmvalue = personalInfo.charmvalue;
                        userInfoBySendCall.nickname = personalInfo.nickname;
                        userInfoBySendCall.plutevalue = personalInfo.plutevalue;
                        userInfoBySendCall.sex = personalInfo.sex;
                        userInfoBySendCall.userid = personalInfo.userid;
                        userInfoBySendCall.sendcallinfo = gson.toJson(userInfoBySendCall);

                        // The raw body is stored under a key equal to the FETCH_USER_INFO url, and
                        // the call summary under userinfobysendcall. Both go into the same
                        // preferences file, which differs from the systemsetting file that
                        // registerDevice uses.
                        new SharedPrefs("michat_systemsetting").put(ApiUrls.user.FETCH_USER_INFO, response);
                        new SharedPrefs("michat_systemsetting").put("userinfobysendcall", userInfoBySendCall.sendcallinfo);
                        // The server's video and voice flags overwrite the local UserSession
                        // values, the same ones that updateCanVideo and updateCanVoice set.
                        UserSession.setCanvideo(personalInfo.canvideo);
                        UserSession.setCanvoice(personalInfo.canvoice);
                        callback.onSuccess(personalInfo);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * 获取其他用户信息
     *
     * @param reqParam
     * @param callback
     */
    public void getOtherUserInfo(OtherUserInfoReqParam reqParam, final ResultCallback<OtherUserInfoReqParam> callback) {
        // OtherUserInfoReqParam serves as both request and reply type. The reply is a fresh
        // instance mapped from data, not the reqParam passed in, and the four get*header flags
        // plus getfriendly are sent exactly as the caller set them.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.GET_OTHER_USER_INFO)
                .addParams("userid", reqParam.userid)
                .addParams("getfriendly", reqParam.getfriendly)
                .addParams("getphotoheader", reqParam.getphotoheader)
                .addParams("gettrendheader", reqParam.gettrendheader)
                .addParams("gethonorheader", reqParam.gethonorheader)
                .addParams("getgiftheader", reqParam.getgiftheader)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam = gson.fromJson(apiResponse.getData(), OtherUserInfoReqParam.class);
                    // The raw data JSON is cached under the userid read from the reply, not from
                    // reqParam, so the cache key is whatever id the server returned.
                    OtherUserInfoCache.save(otherUserInfoReqParam.userid, apiResponse.getData().toString());
                    callback.onSuccess(otherUserInfoReqParam);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 用usernum去获取其他人信息
     */
    public void getOtherUserInfoByNum(OtherUserInfoReqParam reqParam, final ResultCallback<OtherUserInfoReqParam> callback) {
        // Looks the user up by usernum instead of userid and does not send getfriendly. The reply
        // is handled as in getOtherUserInfo, including caching under the returned userid, so a
        // number lookup fills the same cache entry an id lookup would.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.GET_OTHER_USER_INFO)
                .addParams("usernum", reqParam.usernum)

                .addParams("getphotoheader", reqParam.getphotoheader)
                .addParams("gettrendheader", reqParam.gettrendheader)
                .addParams("gethonorheader", reqParam.gethonorheader)
                .addParams("getgiftheader", reqParam.getgiftheader)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam = gson.fromJson(apiResponse.getData(), OtherUserInfoReqParam.class);
                    OtherUserInfoCache.save(otherUserInfoReqParam.userid, apiResponse.getData().toString());
                    callback.onSuccess(otherUserInfoReqParam);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * 提交单个参数，参数名由调用方指定
     *
     * @param what
     * @param content
     * @param callback
     */
    public void submitParam(final String what, String content, final ResultCallback<String> callback) {
        // The form field's name is the caller's what, so one endpoint accepts any single key. For
        // example, submitParam("x", "1", cb) posts x=1. Success returns the server's content text
        // rather than the body.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.misc.SUBMIT_PARAM)
                .addParams(what, content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getContent());
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void getAccountInfo(final ResultCallback<AccountInfo> callback) {
        // Takes no parameters. Success requires non-null data, which is mapped to AccountInfo; the
        // throwaway instance created first is replaced by the mapped value.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.misc.GET_ACCOUNT_INFO)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo = gson.fromJson(apiResponse.getData(), AccountInfo.class);
                    callback.onSuccess(accountInfo);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void submitLink(String link, String memo, final ResultCallback<String> callback) {
        // link and memo are posted unchanged, and success hands back parseResponse's content
        // string.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.misc.SUBMIT_LINK)
                .addParams("link", link)
                .addParams("memo", memo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getContent());
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * The users I blocked (misc.GET_DENIAL_LIST).
     */
    public void getDenialList(final ResultCallback<List<ChatUserItem>> callback) {
        fetchUserRows(ApiUrls.misc.GET_DENIAL_LIST, callback);
    }

    /**
     * The users who visited my profile, latest first (misc.GET_VISITORS).
     */
    public void getVisitors(final ResultCallback<List<ChatUserItem>> callback) {
        fetchUserRows(ApiUrls.misc.GET_VISITORS, callback);
    }

    /**
     * Shared body for the list endpoints: an authenticated POST with no fields, whose data array
     * is mapped to List<ChatUserItem>. The anonymous TypeToken subclass captures the generic type
     * that List<ChatUserItem>.class cannot express after erasure. Neither handler writes to the
     * log.
     */
    private void fetchUserRows(String url, final ResultCallback<List<ChatUserItem>> callback) {
        withAuthUrl(OkHttpUtils.post(), url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    List<ChatUserItem> rows = gson.fromJson(apiResponse.getData(), new TypeToken<List<ChatUserItem>>() {
                    }.getType());
                    // A successful reply with non-null data always yields the mapped list, which
                    // holds as many rows as the data array has elements.
                    callback.onSuccess(rows);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Sends feedback text and a contact (misc.SUBMIT_FEEDBACK); success hands back the server's
     * content.
     */
    public void submitFeedback(String content, String contact, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.misc.SUBMIT_FEEDBACK)
                .addParams("content", content)
                .addParams("contact", contact)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // Like fetchUserRows, this method skips the logging that most methods here do;
                // transport errors still map to -1.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getContent());
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Uploads a picture to my photos (lockPhoto) and makes it my head photo (updateHeadPhoto);
     * success hands back its url.
     */
    public void uploadHeadPhoto(File file, final ResultCallback<String> callback) {
        // The first step uploads the file through lockPhoto with "N" as its cmd. Only that step's
        // success starts the second step, so a failed upload never reaches the profile update.
        lockPhoto("N", file, new ResultCallback<PhotoModel>() {
            @Override
            public void onSuccess(final PhotoModel photo) {
                // The one uploaded url is used for the large, small and middle head photos alike.
                // photo is final so the inner callback can return its url instead of
                // updateHeadPhoto's raw response.
                updateHeadPhoto(photo.url, photo.url, photo.url, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(photo.url);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // Errors from either step reach the outer callback with their original
                        // code and message, and nothing marks which step produced them.
                        callback.onFail(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }
        });
    }

    public void getPhotoList(final ResultCallback<List<PhotoModel>> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.GET_PHOTO_LIST)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    List<PhotoModel> photoModels = null;

                    // The raw body is saved as a MyUserInfoForSelfModel row tagged with the
                    // GET_PHOTO_LIST url before the list is mapped. The row is therefore written
                    // even if the mapping below throws.
                    MyUserInfoForSelfModel forSelfModel = new MyUserInfoForSelfModel();
                    forSelfModel.type = ApiUrls.photo.GET_PHOTO_LIST;
                    forSelfModel.responsejson = response;
                    forSelfModel.save();

                    photoModels = gson.fromJson(apiResponse.getData(), new TypeToken<List<PhotoModel>>() {
                    }.getType());
                    callback.onSuccess(photoModels);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Same endpoint as getPhotoList, with an explicit userid. Nothing is saved locally, and
     * mapping uses a new Gson instance rather than the shared gson field.
     */
    public void getPhotoListByUser(String userId, final ResultCallback<List<PhotoModel>> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.GET_PHOTO_LIST)
                .addParams("userid", userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    List<PhotoModel> photoModels = null;
                    photoModels = new Gson().fromJson(apiResponse.getData(), new TypeToken<List<PhotoModel>>() {
                    }.getType());
                    callback.onSuccess(photoModels);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void lockPhoto(String cmd, File file, final ResultCallback<PhotoModel> callback) {
        // Sends a multipart upload: the file goes under attachment with its own name, and islock
        // carries cmd. file must be non-null, because its name is read while the request is being
        // built.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.LOCK_PHOTO)
                .addParams("islock", cmd)
                .addFile("attachment", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess() && null != apiResponse.getData()) {
                    PhotoModel photoModel = gson.fromJson(apiResponse.getData(), PhotoModel.class);
                    callback.onSuccess(photoModel);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void deletePhotos(List<String> ids, final ResultCallback<String> callback) {

        // Joins the ids with commas and then trims the trailing one. For example, ["3", "7"]
        // builds "3,7," and is sent as "3,7"; an empty list builds "" and is sent as "", because
        // the trim is skipped.
        StringBuffer sb = new StringBuffer();
        for (String id : ids) {
            sb.append(id).append(",");
        }

        // 去掉末尾多余的逗号
        String idsStr = sb.toString();
        if (!TextUtils.isEmpty(idsStr) && idsStr.length() > 0) {
            idsStr = idsStr.substring(0, idsStr.length() - 1);
        }

        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.DELETE_PHOTOS)
                .addParams("ids", idsStr)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void requestTrend(String trendType, final ResultCallback<String> callback) {
        // The trendType argument is sent under the trendid key.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trend.REQUEST_TREND)
                .addParams("trendid", trendType)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else if (!apiResponse.isSuccess()) {
                    String url = apiResponse.getData().getAsJsonObject().get("gotourl").getAsString();
                    url = Base64Util.decode(url);
                    callback.onFail(apiResponse.getErrno(), url);
                }
            }
        });
    }


    public void deletePhoto(String photoId, final ResultCallback<String> callback) {
        // Deletes a single photo by photoid on its own endpoint, while deletePhotos posts a
        // comma-joined list to DELETE_PHOTOS.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.DELETE_PHOTO)
                .addParams("photoid", photoId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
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
     * Hides ("0") or shows ("1") me to the given user; the reply is our friend info after the change.
     */
    public void updateVisibility(String userid, String status, final ResultCallback<FriendInfo> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.user.UPDATE_VISIBILITY)
                .addParams("userid", userid)
                .addParams("status", status)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                // Missing data and explicit JSON-null data both yield onSuccess(null); the two
                // checks cover a Java null from getData and a JsonNull element. Any other data is
                // mapped to FriendInfo.
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getData() == null || apiResponse.getData().isJsonNull() ? null
                            : gson.fromJson(apiResponse.getData(), FriendInfo.class));
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Unlocks another user's locked photo; the server takes its price in coins.
     */
    public void unlockPhoto(String photoId, final ResultCallback<String> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.UNLOCK_PHOTO)
                .addParams("photoid", photoId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse result = parseResponse(response);
                if (result.isSuccess()) {
                    // Success hands back the content string rather than the raw body; failure
                    // carries errno and content as usual.
                    callback.onSuccess(result.getContent());
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    public void setCoverPhoto(String photoId, String cmd, final ResultCallback<String> callback) {
        // iscover carries cmd. On success the content string is passed on, with the response
        // parameter reused as the local that holds it.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.SET_COVER_PHOTO)
                .addParams("photoid", photoId)
                .addParams("iscover", cmd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse result = parseResponse(response);
                if (result.isSuccess()) {
                    response = result.getContent();
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    public void publishTrend(String trendContent, String trendType, String trendPrice, Map<String, File> fileMap, Map<String, File> coverFileMap, final ResultCallback<TrendPublishResult> callback) {
        // Title, view mode and price go as form fields, and the two file maps go as multipart
        // parts under attachment[] and converfiles[].
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trend.PUBLISH_TREND)
                .addParams("title", trendContent)
                .addParams("viewmode", trendType)
                .addParams("price", trendPrice)
                .files("attachment[]", fileMap)
                .files("converfiles[]", coverFileMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse result = parseResponse(response);
                if (result.isSuccess() && result.getData() != null) {
                    // Success needs non-null data, which is mapped to TrendPublishResult; that
                    // object is what the callback receives.
                    TrendPublishResult trendPublishResult = gson.fromJson(result.getData(), TrendPublishResult.class);

                    TrendsModel trendsModel = new TrendsModel();
                    trendsModel.trendid = trendPublishResult.trendid;
                    trendsModel.dateline = trendPublishResult.dateline;

                    callback.onSuccess(trendPublishResult);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * Builds the same request as publishTrend without the converfiles[] part; the reply is handled
     * identically.
     */
    public void publishTrendNoCover(String trendContent, String trendType, String trendPrice, Map<String, File> fileMap, final ResultCallback<TrendPublishResult> callback) {
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trend.PUBLISH_TREND)
                .addParams("title", trendContent)
                .addParams("viewmode", trendType)
                .addParams("price", trendPrice)
                .files("attachment[]", fileMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                Logger.info("response=" + response);
                ApiResponse result = parseResponse(response);
                if (result.isSuccess() && result.getData() != null) {
                    TrendPublishResult trendPublishResult = gson.fromJson(result.getData(), TrendPublishResult.class);

                    TrendsModel trendsModel = new TrendsModel();
                    trendsModel.trendid = trendPublishResult.trendid;
                    trendsModel.dateline = trendPublishResult.dateline;

                    callback.onSuccess(trendPublishResult);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 获取动态列表，拉取自己的动态时缓存结果
     *
     * @param userId
     * @param pagenum
     * @param callback
     */
    public void getTrendList(final String userId, int pagenum, final ResultCallback<List<TrendsModel>> callback) {

        // pagenum is sent as its decimal string, so 2 goes out as "2". userId is final because the
        // response handler compares it later.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trend.GET_TREND_LIST)
                .addParams("userid", userId)
                .addParams("pagenum", String.valueOf(pagenum))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String responseJson, long id) {
                ApiResponse response = parseResponse(responseJson);
                if (response.isSuccess() && response.getData() != null) {
                    List<TrendsModel> trendsModels = new ArrayList<>();
                    trendsModels = gson.fromJson(response.getData(), new TypeToken<List<TrendsModel>>() {
                    }.getType());

                    String json = "";
                    // Each model's pictures and share objects are serialized back into its
                    // picturesJson and shareJson string fields, so the same data is also present
                    // as JSON text on the model.
                    for (TrendsModel trendsModel : trendsModels) {
                        json = gson.toJson(trendsModel.pictures);
                        String shareJson = gson.toJson(trendsModel.share);

                        trendsModel.picturesJson = json;
                        trendsModel.shareJson = shareJson;
                        if (userId.equals(getUserId())) {
                        }
                    }

                    // The raw reply is saved as a MyUserInfoForSelfModel row tagged with the
                    // GET_TREND_LIST url only when userId equals getUserId(); other users' lists
                    // are not saved. userId must be non-null, because equals is called on it.
                    if (userId.equals(getUserId())) {
                        MyUserInfoForSelfModel forSelfModel = new MyUserInfoForSelfModel();
                        forSelfModel.type = ApiUrls.trend.GET_TREND_LIST;
                        forSelfModel.responsejson = responseJson;
                        forSelfModel.save();
                    }
                    callback.onSuccess(trendsModels);
                } else {
                    callback.onFail(response.getErrno(), response.getContent());
                }
            }
        });
    }

    /**
     * 获取动态详情
     *
     * @param trendid
     * @param callback
     */
    public void getTrendDetail(String trendid, final ResultCallback<String> callback) {
        // Success hands back the whole raw body; parseResponse is used only to decide between
        // success and failure.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trend.GET_TREND_DETAIL)
                .addParams("trendid", trendid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse result = parseResponse(response);
                if (result.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(result.getErrno(), result.getContent());
                }
            }
        });
    }

    /**
     * 操作动态
     *
     * @param trendId
     * @param cmd
     * @param callback
     */
    public void operateTrend(String trendId, String cmd, final ResultCallback<String> callback) {
        // cmd is sent verbatim, and this method places no limit on its values.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trend.OPERATE_TREND)
                .addParams("trendid", trendId)
                .addParams("cmd", cmd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void operatePhoto(String photoId, String cmd, final ResultCallback<String> callback) {
        // Photo counterpart of operateTrend, posting photoid and cmd to the photo endpoint and
        // returning the raw body on success.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.photo.OPERATE_PHOTO)
                .addParams("photoid", photoId)
                .addParams("cmd", cmd)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    public void loadTrendList(final TrendListRequest request, final ResultCallback<TrendListRequest> callback) {
        // pageNum and lastTime are converted with String.valueOf, so a lastTime of 0 is sent as
        // "0".
        withAuthUrl(OkHttpUtils.post(), ApiUrls.trendList.LIST_TRENDS)
                .addParams("type", request.type)
                .addParams("pagenum", String.valueOf(request.pageNum))
                .addParams("lasttime", String.valueOf(request.lastTime))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                    // The request object itself is filled in and returned: items come from data,
                    // and isVip and total come from a top-level config object when one is present.
                    // Without config, isVip and total keep what the caller left in request. An
                    // exception, such as config lacking isvip, prints its trace and falls through
                    // to onFail with the reply's errno and content.
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {

                        List<ChatUserItem> items = new ArrayList<>();
                        items = gson.fromJson(apiResponse.getData(), new TypeToken<List<ChatUserItem>>() {
                        }.getType());

                        if (apiResponse.getJsonObject() != null && apiResponse.getJsonObject().has("config")) {
                            JsonObject config = apiResponse.getJsonObject().getAsJsonObject("config");
                            request.isVip = config.get("isvip").getAsString();
                            request.total = config.get("total").getAsInt();
                        }
                        request.items = items;
                        callback.onSuccess(request);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * 开始拨打电话
     *
     * @param from_userId
     * @param to_userId
     * @param inmode
     * @param isVideo
     * @param callback
     */
    public void startCall(String from_userId, String to_userId, String inmode, String isVideo, final ResultCallback<String> callback) {
        // On failure the whole raw body is passed as the message instead of parseResponse's
        // content, so the callback receives the complete reply. getCallInfo and checkMessageToken
        // follow the same rule.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.call.START_CALL)
                .addParams("from_userid", from_userId)
                .addParams("to_userid", to_userId)
                .addParams("inmode", inmode)
                .addParams("isvideo", isVideo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ApiResponse callRspDescBean = parseResponse(response);
                if (callRspDescBean.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(callRspDescBean.getErrno(), response);
                }
            }
        });
    }

    public void getCallInfo(final ResultCallback<String> callback) {

        // Takes no fields. Success and failure both carry the raw body, and failure also carries
        // the parsed errno.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.call.GET_CALL_INFO)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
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

    public void checkMessageToken(String token, final ResultCallback<String> callback) {
        // The token goes under message_token, and the outcome follows startCall's convention: raw
        // body on success, and errno plus raw body on failure.
        withAuthUrl(OkHttpUtils.post(), ApiUrls.message.CHECK_MESSAGE_TOKEN)
                .addParams("message_token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.info("exception=" + e.toString());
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

}
