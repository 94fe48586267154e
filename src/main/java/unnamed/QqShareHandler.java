/*
 * Shares a page to a QQ chat by packing the ShareContent into the bundle keys shareToQQ reads, and
 * forwards each of QQ's three outcomes to the ShareListener.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a web page (title, text, link, image) to a QQ chat; QQ's answer goes to the listener.
 */
public class QqShareHandler {

    private final Activity activity;
    private final Tencent tencent;

    public QqShareHandler(Activity activity, String appId) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    public void share(ShareContent content, final ShareListener listener) {
        // title, content, url and imageUrl become title, summary, targetUrl and imageUrl;
        // contentType and shareType are not sent.
        Bundle params = new Bundle();
        params.putString("title", content.title);
        params.putString("summary", content.content);
        params.putString("targetUrl", content.url);
        params.putString("imageUrl", content.imageUrl);
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                listener.onComplete(response);
            }

            @Override
            public void onError(UiError error) {
                // QQ's UiError is wrapped so listeners see a plain Exception whose message is the
                // error's text.
                listener.onError(new Exception(error.toString()));
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
