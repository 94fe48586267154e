/*
 * Checks how WXEntryActivity turns WeChat sign-in answers into EventBus events. The test registers
 * itself on the default bus before each test and unregisters after, recording each
 * VerificationCode's code and each Empty as "empty" in posted, in arrival order. answer() queues a
 * reply with WXApiStandIn, sends an auth request so the SDK starts an activity, and builds
 * WXEntryActivity from that started intent.
 */
package com.mm.michat.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mm.michat.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.VerificationCode;

/**
 * WeChat's answers to a sign-in request: a code is posted for the login screen; a denial shows
 * its message and posts the empty code.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both subscribers append here in arrival order, so the final toString fixes both which events
     * came and their order.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default bus is shared, so an instance left registered would keep collecting events
        // posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onCode(VerificationCode code) {
        posted.add(code.getCode());
    }

    @Subscribe
    public void onEmpty(VerificationCode.Empty empty) {
        posted.add("empty");
    }

    private WXEntryActivity answer(int errCode, String code) {
        WXApiStandIn.setNextAnswer(errCode, code);
        // The intent that sendReq starts carries the answer queued on the line above, and
        // WXEntryActivity handles it during setup().
        WXAPIFactory.createWXAPI(app, AppConfig.APP_ID, true).sendReq(new SendAuth.Req());
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void signInAnswersReachTheLoginScreen() {
        WXEntryActivity ok = answer(BaseResp.ErrCode.ERR_OK, "code-1");
        assertTrue(ok.isFinishing());
        // A denial shows the app's errcode_deny text as a toast; like the other answers, it also
        // finishes the activity.
        WXEntryActivity denied = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals(app.getString(R.string.errcode_deny), ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        WXEntryActivity failed = answer(BaseResp.ErrCode.ERR_SENT_FAILED, null);
        assertTrue(failed.isFinishing());
        // ERR_OK posts its code, while ERR_AUTH_DENIED and ERR_SENT_FAILED each post the empty
        // event, giving one code followed by two empties.
        assertEquals("[code-1, empty, empty]", posted.toString());
    }
}
