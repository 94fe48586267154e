/*
 * Reads a call's host id, user info strings, call type, call id and number list from the launching
 * Intent, and plays gift animations that arrive over EventBus. A GiftsUpdateEvent.Gift is handled
 * only when its class name matches the concrete subclass and it carries a bitmap. A count of 1 or
 * less plays a ChatGiftAnimation and a larger count a GiftAnimationView. Each animation view is
 * added over the whole content area and taken out again by removeGiftView when its end callback
 * fires.
 */
package com.mm.michat.call.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationCallback;
import unnamed.CallControl;
import unnamed.GiftsUpdateEvent;
import org.greenrobot.eventbus.Subscribe;

public abstract class CallBaseActivity extends MichatBaseActivity {

    /**
     * Static, so the call id and host id are shared by every instance and keep the last values
     * read by any subclass's getIntentData.
     */
    protected static int sCallId;
    protected static String sHostId;
    protected String acceptUserInfo;
    protected String makeUserInfo;
    protected int mCallType;
    protected List<String> callNumbers = null;
    protected CallControl callControl;

    // 礼物动画对象
    protected ChatGiftAnimation giftAnimation;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        sHostId = intent.getStringExtra("HostId");
        acceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        makeUserInfo = intent.getStringExtra("MakeUserInfo");
        // When the extras are absent, CallType falls back to 1, CallId to 0, and callNumbers is
        // left null.
        mCallType = intent.getIntExtra("CallType", 1);
        sCallId = intent.getIntExtra("CallId", 0);
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(android.R.color.transparent), false);
    }

    /**
     * 订阅EventBus 用以展示礼物动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftsUpdateEvent.Gift gift) {
        Log.i("CallBaseActivity", "onEventBus");
        int type = gift.getType();
        String count = gift.getCount();
        String className = gift.getClassName();
        final Bitmap bitmap = gift.getBitmap();
        // The class-name check makes only the activity whose concrete class matches act on the
        // event; an empty count is then treated as one gift.
        if (className.equals(this.getClass().getName()) && bitmap != null) {
            if (TextUtils.isEmpty(count)) {
                count = "1";
            }

            if (type == 1) {
                isInbound = true;
            } else {
                isInbound = false;
            }

            // A count of "1", or an empty count set to "1" above, plays one ChatGiftAnimation; a
            // count such as "5" goes to the else branch, which passes 5 to GiftAnimationView.
            if (Integer.parseInt(count) <= 1) {
                final ChatGiftAnimation animation = new ChatGiftAnimation(this);
                animation.setGiftResource(gift.getBitmap());
                animation.animationListener = new AnimationCallback() {
                    @Override
                    public void onResult(int code, Object result) {
                        if (code == 1) {
                            removeGiftView(animation);
                        }
                    }
                };
                // Copies the field into a final local so the posted Runnable plays with this
                // gift's direction even if a later event changes isInbound first.
                final boolean inbound = isInbound;
                // Posting defers the start until the view has been attached to the window by
                // addContentView below.
                animation.post(new Runnable() {
                    @Override
                    public void run() {
                        animation.playGiftAnimation(inbound);
                    }
                });
                // 布局参数
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
                addContentView(animation, layoutParams);
            } else {
                final GiftAnimationView animationView = new GiftAnimationView(this, bitmap, Integer.parseInt(count), isInbound);
                animationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        removeGiftView(animationView);
                    }
                });
                animationView.post(new Runnable() {
                    @Override
                    public void run() {
                        animationView.start();
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                addContentView(animationView, layoutParams);
            }
        }
    }




    /**
     * Holds the direction of the most recent gift event; each animation captures it when queued.
     */
    boolean isInbound = true;





    /**
     * Removes the gift view whose animation finished, which need not be the newest. The listener
     * is cleared before removal, so the finished view keeps no callback into this activity. The
     * view is removed from android.R.id.content, the parent that addContentView used.
     */
    private void removeGiftView(View finished) {
        if (finished instanceof ChatGiftAnimation) {
            ((ChatGiftAnimation) finished).animationListener = null;
        } else {
            ((GiftAnimationView) finished).setAnimationListener(null);
        }
        ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(finished);
    }


}
