package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.qalsdk.service.QalService;

public class SchemeRouter {
    static QqShareHandler qqShare = null;
    static WxShareHandler wxShare = null;


    /**
     * Returns true only for the settings and setmyinfo routes, which return at once; every other
     * route, even one that opens a screen, returns false. Routes that cast context to Activity
     * (sendmsg, addtrend, share and the call-failure toasts) need an Activity context.
     */
    public static Boolean routeUri(String route, final Context context) {
        Boolean result = false;
        if (StringUtils.isEmpty(route)) {
            return result;
        }

        if (route.startsWith("in://")) {

            String keyword = "";
            String params = "";

            if (route.contains("?")) {
                keyword = route.substring(0, route.indexOf("?"));
                params = route.substring(route.indexOf("?") + 1, route.length());

            } else {
                keyword = route;
            }

            if (keyword.equals("in://fastpay")) {//快充
                // The last argument picks the fast screen variant: 1 for fastpay, 0 for fastvip.
                ActivityLauncher.startFastActivity(context, params, 1);
            }

            if (keyword.equals("in://fastvip")) {
                ActivityLauncher.startFastActivity(context, params, 0);
            }

            if (keyword.equals("in://sendmsg")) {
                //发消息
                String userid = params.replace("userid=", "");
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                // Cached parameters open the chat at once; otherwise the user info is fetched and
                // the chat opens in the success callback.
                otherUserInfoReqParam = OtherUserInfoCache.getParamOrFetch(userid);//先从缓存中拿
                if (otherUserInfoReqParam != null) {
                    ChatNavigator.openChat((Activity) context, otherUserInfoReqParam);
                } else {
                    otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = userid;
                    UserInfoApi userInfoApi = new UserInfoApi();
                    userInfoApi.getOtherUserInfo(otherUserInfoReqParam, new ResultCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            OtherUserInfoReqParam infoParam = (OtherUserInfoReqParam) obj;
                            onUserInfo(infoParam);
                        }


                        public void onUserInfo(OtherUserInfoReqParam userInfo) {
                            ChatNavigator.openChat((Activity) context, userInfo);
                        }


                        @Override
                        public void onFail(int errno, String content) {
                            // A failed fetch only shows a network-error toast and logs the
                            // message; no chat opens.
                            ToastUtils.showToast((Activity) context, "网络错误，请稍后再试~");
                            Logger.error(content);
                        }
                    });
                }
            }

            if (keyword.equals("in://mytrends")) {
                //动态列表
                ActivityLauncher2.openTrends(UserSession.getUserid(), context);
            }

            if (keyword.equals("in://myphotos")) {
                //我的相册
                ActivityLauncher2.openMyPhoto(context);
            }

            if (keyword.equals("in://about")) {
                //关于
                ActivityLauncher.startAboutActivity(context);
            }

            if (keyword.equals("in://Feedback")) {
                //意见反馈
                ActivityLauncher2.openFeedback(context);

            }
            if (keyword.equals("in://visitorrecord")) {
                //访客
                ActivityLauncher2.openMyAccess(context);
            }
            if (keyword.equals("in://trendlist")) {
                //打开动态页
                ActivityLauncher.startHomeActivity(context, 1);
            }
            if (keyword.equals("in://usertrend")) {
                //打开个人动态
                String userid = params.replace("userid=", "");
                ActivityLauncher.startTrendsActivity(context, userid);
            }

            if (keyword.equals("in://match")) {
                //匹配
            }
            if (keyword.equals("in://buyvip")) {
                //开通VIP 选项
                ActivityLauncher2.openVip(context);

            }

            if (keyword.equals("in://tranking")) {
                //排行榜
            }

            if (keyword.equals("in://addtrend")) {
                //添加动态
                ActivityLauncher2.openAddTrends((Activity) context, 1);
            }

            if (keyword.equals("in://addphoto")) {
                //添加相册
                ActivityLauncher2.openMyPhoto(context);
            }

            if (keyword.equals("in://sendgift")) {
                //赠送礼物
                String userid = params.replace("userid=", "");
                // Opens the gift shop for the given user, tagged with the message source and the
                // store type.
                ActivityLauncher.startGiftShopActivity(context, AppConstants.GIFT_MESSAGE_SOURCE, AppConstants.STORE_TYPE, userid);
            }

            if (keyword.equals("in://payment")) {
                //充值余额
                ActivityLauncher2.openPayMoney(context);
            }
            // Here params is Base64 text; after decoding it is split on & into name=value items
            // that are read in order.
            if (keyword.equals("in://share")) {
                ShareInfo shareInfo = new ShareInfo();
                String sharechannels = "";
                String decode = Base64Util.decode(params);
                String[] split = decode.split("&");
                for (String s : split) {
                    // Items are matched by name prefix. appids and appkey are read only in items
                    // after the chunnels item, since sharechannels stays empty until then. Once a
                    // WeChat (wxgroup, wxfriend) or QQ (qqgroup, qqzone) channel is known, the
                    // handler is rebuilt on every later item, so the last one holds the app id
                    // read so far.
                    if (s.startsWith("chunnels")) {
                        sharechannels = s.replace("chunnels=", "");
                    }
                    if (sharechannels.startsWith("wxgroup") || sharechannels.startsWith("wxfriend")) {
                       //微信分享
                        if (s.startsWith("appids")) {
                            shareInfo.wx_shareappid = s.replace("appids=", "");
                        }
                        if (s.startsWith("appkey")) {
                            shareInfo.wx_shareapp_key = s.replace("appkey=", "");
                        }
                        wxShare = new WxShareHandler((Activity) context, shareInfo.wx_shareappid);
                    } else if (sharechannels.startsWith("qqgroup") || sharechannels.startsWith("qqzone")) {
                        if (s.startsWith("appids")) {
                            shareInfo.qq_shareappid = s.replace("appids=", "");
                        }
                        if (s.startsWith("appkey")) {
                            shareInfo.qq_shareapp_key = s.replace("appkey=", "");
                        }
                        qqShare = new QqShareHandler((Activity) context, shareInfo.qq_shareappid);
                    }


                    // Title, body, image and url are read for any channel, wherever they appear in
                    // the list.
                    if (s.startsWith("title")) {
                        shareInfo.title = s.replace("title=", "");
                    }
                    if (s.startsWith("body")) {
                        shareInfo.body = s.replace("body=", "");
                    }
                    if (s.startsWith("img")) {
                        shareInfo.imgurl = s.replace("img=", "");
                    }
                    if (s.startsWith("url")) {
                        shareInfo.url = s.replace("url=", "");

                    }

                }
                ShareContent shareContent=null;
                // QQ is used when both handlers are set; with neither set, such as when no known
                // channel was given, nothing is shared.
                if (qqShare != null) {
                    //走QQ分享流程
                    shareContent = new ShareContent();
                    shareContent.content = shareInfo.body;
                    shareContent.title = shareInfo.title;
                    shareContent.url = shareInfo.url;
                    shareContent.imageUrl = shareInfo.imgurl;
                    // The listener only reports the outcome in a short toast.
                    qqShare.share(shareContent, new ShareListener() {
                        @Override
                        public void onComplete(Object o) {
                            Toast.makeText(context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Exception e) {

                            Toast.makeText(context, "onError--->" + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(context, "onCancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Clearing the field after the share starts keeps the next share link from
                    // reusing this handler.
                    qqShare = null;
                } else if (wxShare != null) {
                    // wxgroup shares a web page with ShareType.WECHAT and wxfriend with
                    // WECHAT_FRIENDS; the two prefixes cannot both match, so at most one block
                    // runs.
                    if (sharechannels.startsWith("wxgroup")) {
                        shareContent = new ShareContent();
                        shareContent.content = shareInfo.body;
                        shareContent.title = shareInfo.title;
                        shareContent.url = shareInfo.url;
                        shareContent.imageUrl = shareInfo.imgurl;
                        shareContent.contentType = ContentType.WEBPAG;// 内容类型
                        shareContent.shareType = ShareType.WECHAT;// 分享目标app
                        wxShare.share(shareContent, new ShareListener() {
                            @Override
                            public void onComplete(Object o) {
                                Toast.makeText(context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onError(Exception e) {

                                Toast.makeText(context, "onError--->" + e.toString(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(context, "onCancel", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                    if (sharechannels.startsWith("wxfriend")) {
                        shareContent = new ShareContent();
                        shareContent.content = shareInfo.body;
                        shareContent.title = shareInfo.title;
                        shareContent.url = shareInfo.url;
                        shareContent.imageUrl = shareInfo.imgurl;
                        shareContent.contentType = ContentType.WEBPAG;// 内容类型
                        shareContent.shareType = ShareType.WECHAT_FRIENDS;// 分享目标app
                        wxShare.share(shareContent, new ShareListener() {
                            @Override
                            public void onComplete(Object o) {
                                Toast.makeText(context, "onComplete -->" + o.toString(), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onError(Exception e) {
                                Toast.makeText(context, "onError--->" + e.toString(), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(context, "onCancel", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                    wxShare = null;

                }


            }

            if (keyword.equals("in://settings")) {
                //设置
                ActivityLauncher2.openSystemSetting(context);
                return true;
            }

            if (keyword.equals("in://main")) {
                //首页
                ActivityLauncher.startHomeActivity(context, 0);
            }
            if (keyword.equals("in://message")) {
                //消息
                ActivityLauncher.startHomeActivity(context, 2);
            }
            if (keyword.equals("in://video")) {
                //视频
                final String userid = params.replace("userid=", "");
                // Asks the server to start a call from the current user to userid; the fourth
                // argument is Y here and N for the voice route.
                new UserInfoApi().startCall(UserSession.getUserid(), userid, "message", "Y", new ResultCallback<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        Logger.debug("PASEJSONDATA", " remote getBeforCallCheck data = " + data);
                        // The reply is parsed to read the allowed call time.
                        CallCheckResponse callCheckResponse = MessageParser.parseNoticeMessage(data);

                        if (callCheckResponse != null) {
                            Logger.debug("PASEJSONDATA", " remote max_call_time = " + callCheckResponse.getMaxCallTime());
                        }
                        String json = "";

                        // The cached user JSON, when present, is passed to the call screen;
                        // otherwise an empty string is passed.
                        if (OtherUserInfoCache.queryModel(userid) != null) {
                            json = OtherUserInfoCache.queryModel(userid).json;
                        }

                        // A reply that yields no CallCheckResponse still starts the call, with
                        // MiChatActivity.defaultCallTime as the limit.
                        if (callCheckResponse!=null) {
                            CallIntentLauncher.startVideoCall(context, userid, json, callCheckResponse.getMaxCallTime());
                        }else{
                            CallIntentLauncher.startVideoCall(context, userid, json, MiChatActivity.defaultCallTime);

                        }
                    }

                    @Override
                    public void onFail(final int errno, final String user) {
                        Logger.error(user);
                        // The failure text is parsed too: a redirect link in it is routed again
                        // through routeUri, else its message shows as a long toast; text that
                        // yields no CallCheckResponse is only logged.
                        CallCheckResponse callCheckResponse = MessageParser.parseNoticeMessage(user);
                        if (callCheckResponse != null) {
                            if (StringUtils.isEmpty(callCheckResponse.getRedirectUri())) {
                                ToastUtils.showLongToast((Activity) context, callCheckResponse.getContent());
                            } else {
                                routeUri(callCheckResponse.getRedirectUri(), context);
                            }

                        }
                    }


                });

            }
            if (keyword.equals("in://voice")) {
                //音频
                final String userid = params.replace("userid=", "");
                new UserInfoApi().startCall(UserSession.getUserid(), userid, "message", "N", new ResultCallback<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        Logger.debug("PASEJSONDATA", " remote getBeforCallCheck data = " + data);
                        CallCheckResponse callCheckResponse = MessageParser.parseNoticeMessage(data);
                        String json = "";
                        if (callCheckResponse != null) {
                            Logger.debug("PASEJSONDATA", " remote max_call_time = " + callCheckResponse.getMaxCallTime());
                        }
                        if (OtherUserInfoCache.queryModel(userid) != null) {
                            json = OtherUserInfoCache.queryModel(userid).json;
                        }
                        if (callCheckResponse!=null) {
                            CallIntentLauncher.startAudioCall(context, userid, json, callCheckResponse.getMaxCallTime());
                        }else{
                            CallIntentLauncher.startAudioCall(context, userid, json, MiChatActivity.defaultCallTime);

                        }
                    }

                    @Override
                    public void onFail(final int errno, final String user) {
                        Logger.error(user);
                        CallCheckResponse callCheckResponse = MessageParser.parseNoticeMessage(user);
                        if (callCheckResponse != null) {
                            if (StringUtils.isEmpty(callCheckResponse.getRedirectUri())) {
                                ToastUtils.showLongToast((Activity) context, callCheckResponse.getContent());
                            } else {
                                routeUri(callCheckResponse.getRedirectUri(), context);
                            }

                        }
                    }


                });

            }
            if (keyword.equals("in://userinfo")) {
                //个人资料页
                ActivityLauncher.startOtherUserInfoActivity(context, params.replace("userid=", ""));
            }
            if (keyword.equals("in://setmyinfo")) {
                //设置个人资料页面

                ActivityLauncher2.openSetUserInfo(context);
                return true;

            }

        }

        if (route.startsWith("goto://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(route.replace("goto://", ""));
            intent.setData(content_url);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e.toString());
            }
            return result;
        }

        if (route.startsWith("web://")) {
            // The full route, prefix included, goes in the URI extra to whichever screen handles
            // this custom action.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.webActivity");
            Bundle data = new Bundle();
            data.putString("URI", route);
            intent.putExtras(data);
            context.startActivity(intent);
            return result;
        }
        return result;
    }
}
