/*
 * Drives the fast-pay screen end to end. A user is created on the in-process server, the server's
 * encoded gotourl for a refusal is decoded and routed, and FastActivity is built from the intent
 * that the route started. One test checks the decoded product texts, pays for the second product
 * until the cancel toast shows, and has the more button open the top-up screen. The other test
 * strips Alipay from every product so that WeChat is the only mode, then follows the WeChat order
 * into its result handler.
 */
package com.mm.michat.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.common.pay.wxapi.WXPayHandlerActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.server.Payments;
import com.mm.michat.server.UserRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Base64Util;
import unnamed.SchemeRouter;

/**
 * Fast pay from the server's gotourl route (in://fastpay), paid through the billing stand-ins,
 * which answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class FastActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own TestServer, and
     * users, products and orders don't carry over from one test to the next.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void fastPayRouteShowsDecodedProductsPaysAndMoreOpensTopUp() {
        FastActivity fast = openFastPay();
        assertEquals("余额不足", fast.tvTitle.getText().toString());
        assertEquals("60约币", fast.tvName.getText().toString());
        assertEquals("¥30", fast.tvPrice2.getText().toString());
        assertEquals("充值98元得980约币", fast.tvDesc3.getText().toString());
        assertEquals(View.VISIBLE, fast.layoutVip3.getVisibility());

        fast.rbVip2.performClick();
        fast.rbCommitpay.performClick();
        // The pay result arrives asynchronously, so the test polls for the cancel toast instead of
        // asserting right after the click.
        TestServer.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        fast.more.performClick();
        assertEquals(PayMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(fast.isFinishing());
    }

    @Test
    public void wechatAsTheOnlyPayModeSendsItsOrder() {
        // ALIPAY is removed from every product before the screen opens, which leaves WeChat as the
        // only mode; the next asserts expect the Alipay button to be hidden and the first product
        // to be checked.
        for (Payments.Product product : server.server.state().payments.products) {
            product.modes.remove(Payments.ALIPAY);
        }
        FastActivity fast = openFastPay();
        assertEquals(View.INVISIBLE, fast.rbAlipay.getVisibility());
        assertEquals(R.id.rb_vip1, fast.rgChanpin.getCheckedRadioButtonId());
        fast.rbVip3.performClick();
        fast.rbCommitpay.performClick();

        Intent answer = nextStarted();
        assertEquals(".wxapi.WXPayEntryActivity", answer.getComponent().getShortClassName());
        // The order sent for the tapped product is read as the third entry on the server, and its
        // id must reappear, prefixed with "wx", as the prepay id extra of the started intent.
        Payments.Order third = server.server.state().payments.orders.get(2);
        assertEquals("coin980", third.productid);
        assertEquals("wx" + third.orderid, answer.getStringExtra("wxstandin_prepay_id"));
        // Building the handler from the captured intent replays the payment answer; the cancel
        // toast and isFinishing show that it handled the result and closed.
        WXPayHandlerActivity handler = Robolectric.buildActivity(WXPayHandlerActivity.class, answer).create().get();
        assertEquals("onCancel()", ShadowToast.getTextOfLatestToast());
        assertTrue(handler.isFinishing());
    }

    /** The route of a refusal's gotourl, as the app's request classes decode it, followed. */
    private FastActivity openFastPay() {
        UserRecord user = server.server.state().createUser("1", "pw");
        String route = Base64Util.decode(server.server.state().payments.fastPayGotoUrl(user, "余额不足"));
        SchemeRouter.routeUri(route, RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        assertEquals(FastActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the views are bound and filled before the
        // caller asserts on them.
        return Robolectric.buildActivity(FastActivity.class, intent).setup().get();
    }

    /**
     * Each call pops one start from the application shadow's queue, so repeated calls return later
     * starts in order, and null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
