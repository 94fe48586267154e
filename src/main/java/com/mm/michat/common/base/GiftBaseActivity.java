package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationCallback;
import unnamed.GiftsUpdateEvent;

/**
 * Base of the screens a gift can be sent from (chat, profile, received gifts). The title bar can
 * show a main and a sub title, and a gift event naming this screen's class plays the gift
 * animation over the content. Subclasses register themselves on the event bus; this class does
 * not, so the subscriber below runs while the subclass is registered.
 */
public abstract class GiftBaseActivity extends MichatBaseActivity {
    private View giftView;

    /**
     * Main and sub title for the title bar; null shows getBarTitle on one line.
     */
    protected String[] getMainSubBarTitle() {
        return null;
    }

    @Override
    protected void initTopTitleBar() {
        if (hasTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);
            String[] titles = getMainSubBarTitle();
            if (titles != null && titles.length == 2) {
                titleBar.setCenterMainSubText(titles[0], titles[1]);
            } else {
                titleBar.setCenterText(getBarTitle());
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a sent or received gift over the screen. Only events whose class name is this
     * activity's and that carry a bitmap are played: a count above 1 uses GiftAnimationView with
     * that count, otherwise the single ChatGiftAnimation; type 1 plays inbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftsUpdateEvent.Gift gift) {
        Bitmap bitmap = gift.getBitmap();
        if (!getClass().getName().equals(gift.getClassName()) || bitmap == null || isFinishing()) {
            return;
        }
        String count = TextUtils.isEmpty(gift.getCount()) ? "1" : gift.getCount();
        final boolean inbound = gift.getType() == 1;
        removeGiftView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (Integer.parseInt(count) <= 1) {
            final ChatGiftAnimation animation = new ChatGiftAnimation(this);
            animation.setGiftResource(bitmap);
            animation.animationListener = new AnimationCallback() {
                @Override
                public void onResult(int code, Object result) {
                    if (code == 1) {
                        removeGiftView();
                    }
                }
            };
            animation.post(new Runnable() {
                @Override
                public void run() {
                    animation.playGiftAnimation(inbound);
                }
            });
            giftView = animation;
            addContentView(animation, params);
        } else {
            final GiftAnimationView animationView = new GiftAnimationView(this, bitmap, Integer.parseInt(count), inbound);
            animationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftView();
                }
            });
            animationView.post(new Runnable() {
                @Override
                public void run() {
                    animationView.start();
                }
            });
            giftView = animationView;
            addContentView(animationView, params);
        }
    }

    /**
     * Takes the finished (or replaced) gift overlay off android.R.id.content and drops its listener.
     */
    private void removeGiftView() {
        if (giftView == null) {
            return;
        }
        if (giftView instanceof ChatGiftAnimation) {
            ((ChatGiftAnimation) giftView).animationListener = null;
        } else {
            ((GiftAnimationView) giftView).setAnimationListener(null);
        }
        ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(giftView);
        giftView = null;
    }
}
