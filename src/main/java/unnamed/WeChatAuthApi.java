/*
 * Runs the WeChat OAuth HTTP calls and the app's third-party login request, each reporting
 * asynchronously through a ResultCallback. The four WeChat methods send GET requests and pass
 * every reply body to parseResponse, which turns a nonzero errcode into onFail and otherwise maps
 * the JSON onto the requested entity. userLogin posts device identifiers with the profile and
 * token fields to the app server and reads the reply through the base class's parser instead.
 * Failure codes are -2 (WeChat calls) or -1 (login) for transport errors, -3 for empty or
 * unmappable bodies, and the server's own code otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;

import okhttp3.Call;

/**
 * 微信授权登录调用接口
 */

public class WeChatAuthApi extends BaseApiRequest{
    /**
     * 通过code获取access_token
     * @param code 授权后得到的code
     * @param callback 结果回调
     */
    public void fetchAccessToken(String code, final ResultCallback<WxOpenInfo> callback) {
        // Exchanges the authorization code for tokens; sends the app id and secret from AppConfig
        // with grant_type authorization_code, and the reply is mapped to WxOpenInfo.
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", AppConfig.WX_APP_ID)
                .addParams("secret", AppConfig.WX_APP_SECRET)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, long id) {
                        Logger.log("exception="+exception.toString());
                        // -2 marks a transport failure on the WeChat calls, kept apart from -3 for
                        // bad bodies and from the server's own errcode values.
                        callback.onFail(-2,exception.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.log("response received");
                        parseResponse(response, WxOpenInfo.class, callback);
                    }
                });
    }

    /* 获取新的刷新token */
    public void refreshAccessToken(String  refresh_token, final ResultCallback<WxOpenInfo> callback) {
        // Unlike fetchAccessToken, this request sends no secret, only the app id and the
        // refresh_token.
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/refresh_token")
                .addParams("appid", AppConfig.WX_APP_ID)
                .addParams("grant_type", "refresh_token")
                .addParams("refresh_token", refresh_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, long id) {
                        Logger.log("exception="+exception.toString());
                        callback.onFail(-2,exception.toString());
                    }
                    @Override
                    public void onResponse(String response, long id) {
                        Logger.log("response received");
                        parseResponse(response, WxOpenInfo.class, callback);
                    }
                });
    }

    /* 检验授权凭证是否有效 */
    public void checkAccessToken(String openid,final String accessToken, final ResultCallback<WxOpenInfo> callback) {
        // The reply is parsed with WxOpenInfo like the token calls, so a valid token reaches
        // onSuccess and an invalid one reaches onFail with the server's errcode and errmsg.
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/auth")
                .addParams("openid", openid)
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, long id) {
                        Logger.log("exception="+exception.toString());
                        callback.onFail(-2,exception.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.log("response="+response);
                        parseResponse(response, WxOpenInfo.class, callback);
                    }
                });
    }
    /* 获取授权用户信息 */
    public void fetchUserInfo(String openid,final String accessToken, final ResultCallback<WxUserInfo> callback) {
        // lang is fixed to zh_CN; the result maps to WxUserInfo instead of WxOpenInfo.
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("openid", openid)
                .addParams("lang", "zh_CN")
                .addParams("access_token", accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, long id) {
                        Logger.log("exception="+exception.toString());
                        callback.onFail(-2,exception.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        Logger.log("response="+response);
                        parseResponse(response, WxUserInfo.class, callback);
                    }
                });
    }

    /**
     * Shared by the four WeChat calls; clazz and callback are raw types so one method serves
     * WxOpenInfo and WxUserInfo, and keeping them matched is up to the caller. For example
     * {"errcode":1,"errmsg":"bad"} gives onFail(1, "bad"), while a body without errcode keeps
     * errno 0 and is mapped with Gson.
     */
    private void parseResponse(String response, Class clazz, ResultCallback callback) {
        // A null or empty body never reaches the JSON parser and reports -3.
        if (TextUtils.isEmpty(response)) {
            callback.onFail(-3, "数据错误");
            return;
        }
        try {
            // A body that is not a JSON object, such as an array or plain text, throws here and
            // falls to the outer catch as -3.
            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
            int errno = 0;
            String content = "";
            if (jsonObject.has("errcode")) {
                // A non-numeric errcode also throws here and ends as -3.
                errno = jsonObject.get("errcode").getAsInt();
            }
            if (jsonObject.has("errmsg")) {
                content = jsonObject.get("errmsg").getAsString();
            }
            // Only a nonzero errcode fails, so an explicit errcode of 0 is treated like an absent
            // one.
            if (errno != 0) {
                callback.onFail(errno, content);
            } else {
                try {
                    Object obj = new Gson().fromJson(jsonObject, clazz);
                    callback.onSuccess(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(-3, "数据错误");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(-3, "数据错误");
        }
    }

    /* app第三方登录 */
    public void userLogin(final String type, final String sex, final String area, final String headpho,final String token, final String openid ,final String nickname, final String pwd, final ResultCallback<LoginResponse> callback) {
        // Device info is Base64-encoded from its platform-default bytes before posting; if the
        // encoder yields nothing, an empty string is sent instead.
        String userinfo  = Base64Util.encode(DeviceInfo.getDeviceInfo().getBytes());
        if(StringUtils.isEmpty(userinfo))userinfo="";
        // withUrl comes from the base class; unlike the WeChat calls this is a POST to the app's
        // own third-party login endpoint.
        withUrl(OkHttpUtils.post(), ApiUrls.User.THIRD_PARTY_LOGIN)
                .addParams("userinfo", userinfo)
                .addParams("type", type)
                .addParams("sex", sex)
                .addParams("area", area)
                .addParams("headpho", headpho)
                .addParams("nickname", nickname)
                .addParams("token", token)
                .addParams("openid", openid)
                .addParams("udid", DeviceInfo.getUdid())
                .addParams("imei", PhoneInfo.getIMEI())
                .addParams("mac",DeviceInfo.getMacAddress())
                .addParams("imsi", PhoneInfo.getIMSI())
                .addParams("pwd", pwd)
                .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception exception, long id) {
                            Logger.log("exception=" + exception.toString());
                            // Transport failures here report -1, not the -2 used by the WeChat
                            // calls.
                            callback.onFail(-1, exception.toString());
                        }
                            @Override
                         public void onResponse(String response, long id) {
                            Logger.log("response=" + response);
                            // The one-argument static parser from BaseApiRequest, not the private
                            // three-argument parseResponse above; its success flag and errno
                            // decide the branch.
                            ApiResponse apiResponse = BaseApiRequest.parseResponse(response);
                            // If a success body does not map to LoginResponse, onFail(-3) is
                            // reported instead.
                            if (apiResponse.isSuccess()) {
                                LoginResponse loginResponse;
                                try {
                                    // Maps the response's JSON object with the inherited gson
                                    // instance.
                                    loginResponse = gson.fromJson(apiResponse.getJsonObject(), LoginResponse.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(-3, "数据错误");
                                    return;
                                }
                                // Called after the try so that only a mapping failure, not an
                                // exception from the callback, turns into -3.
                                callback.onSuccess(loginResponse);
                                return;
                            }
                            // 612 时把 data 作为错误信息返回
                            if(612==apiResponse.getErrno())
                            {
                                callback.onFail(apiResponse.getErrno(), apiResponse.getData().toString());
                            }
                            else{
                                // Every other failure code passes the response's content as the
                                // message.
                                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                            }
                        }
                    });

    }

}
