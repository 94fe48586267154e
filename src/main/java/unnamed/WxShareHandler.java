package unnamed;

import android.app.Activity;

import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat chat (ShareType.WECHAT) or to Moments (ShareType.WECHAT_FRIENDS).
 * WeChat's answer comes to WXEntryActivity, which shows it; the listener hears of a request
 * WeChat could not take.
 */
public class WxShareHandler {

    private final IWXAPI wxApi;

    public WxShareHandler(Activity activity, String appId) {
        wxApi = WXAPIFactory.createWXAPI(activity, appId, true);
        wxApi.registerApp(appId);
    }

    public void share(ShareContent content, ShareListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content.title;
        message.description = content.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = content.shareType == ShareType.WECHAT_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!wxApi.sendReq(req)) {
            listener.onError(new Exception("WeChat could not take the share"));
        }
    }
}
