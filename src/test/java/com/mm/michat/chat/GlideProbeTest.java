package com.mm.michat.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideProbeTest {
    @Rule public ChatTestServer server = new ChatTestServer();
    @Test
    public void probe() throws Exception {
        final boolean[] done = new boolean[1];
        String url = server.server.baseUrl() + "/files/1/gift1.png";
        System.out.println("URL " + url);
        Glide.with(RuntimeEnvironment.getApplication()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> a) { System.out.println("READY " + b); done[0] = true; }
            @Override public void onLoadFailed(Exception e, Drawable d) { System.out.println("FAILED " + e); if (e != null) e.printStackTrace(System.out); done[0] = true; }
        });
        com.mm.michat.TestServer.waitFor(() -> done[0]);
    }
}
