/*
 * Robolectric tests of the top-up page, the order page and the VIP pages against TestServer, whose
 * Payments state holds the products and the orders the app creates. Each test signs in a user with
 * a balance of 120. A test opens each screen by taking the last started intent and building that
 * activity, and it finds rows by their visible text. Every payment here ends unpaid, so the tests
 * check that each order stays unpaid and the balance is unchanged.
 */
package com.mm.michat.personal.ui.activity;

import static com.mm.michat.chat.ChatTestServer.find;
import static com.mm.michat.chat.ChatTestServer.texts;
import static com.mm.michat.home.OthersFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.TestServer;
import com.mm.michat.common.pay.wxapi.WXPayHandlerActivity;
import com.mm.michat.server.Payments;
import com.mm.michat.server.UserRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.UserSession;

/**
 * Top-up centre, order page and the VIP chain against the server stand-in; the billing stand-ins
 * answer unpaid (Alipay "6001", WeChat ERR_USER_CANCEL).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivitiesTest {

    @Rule
    public TestServer server = new TestServer();
    private UserRecord user;

    @Before
    public void signIn() {
        // The session is set by hand to match this server user; 120 is the balance the top-up
        // header must show.
        user = server.server.state().createUser("1", "pw");
        user.money = 120;
        UserSession.setUserid(user.userid);
        UserSession.setPassword("pw");
    }

    @Test
    public void topUpListsServerProductsBalanceAndAdLinks() {
        PayMoneyActivity page = openTopUp("¥98");
        // Row 0 is the balance header; texts joins the row's text views, each followed by a bar.
        assertEquals("约币余额:120|", texts(row(page.easyrectclerview, 0)));
        assertNotNull(find(page.easyrectclerview, "300约币"));
        // Rebinding the rows gives the product row its full text, because the list arrived before
        // the first frame, as openTopUp arranges.
        page.productAdapter.notifyDataSetChanged();
        assertEquals("60约币|充值6元|¥6|", texts(row(page.easyrectclerview, 1)));

        ShadowWebView ad = shadowOf(page.mainadurl);
        String adUrl = server.server.baseUrl() + "/views/pay/ad.html";
        assertEquals(adUrl, ad.getLastLoadedUrl());
        String help = server.server.baseUrl() + "/views/pay/help.html";
        // A link on the server loads in the same view and sends the user id in the X-API-USERID
        // header.
        ad.getWebViewClient().shouldOverrideUrlLoading(page.mainadurl, help);
        assertEquals(help, ad.getLastLoadedUrl());
        assertEquals(user.userid, ad.getLastAdditionalHttpHeaders().get("X-API-USERID"));
        // A link to another host is not overridden, so the view's last loaded URL is still the
        // help page.
        assertFalse(ad.getWebViewClient().shouldOverrideUrlLoading(page.mainadurl, "http://example.com/offer.html"));
        assertEquals(help, ad.getLastLoadedUrl());
        ad.getWebViewClient().shouldOverrideUrlLoading(page.mainadurl, "in://buyvip");
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Tapping the 30 price passes its product to the order page as a parcelable extra, and
        // coin300 is that product's id.
        tap(page.easyrectclerview, "¥30");
        Intent order = nextStarted();
        assertEquals(PayOrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("coin300", order.<com.mm.michat.personal.entity.PayProductsInfo>getParcelableExtra(
                PayOrderInfoActivity.productExtraKey).productid);
    }

    @Test
    public void alipayOrderEndsUnpaidWithBalanceUnchanged() {
        PayOrderInfoActivity page = orderPage("¥6");
        page.stvZhifubao.performClick();
        TestServer.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        Payments.Order order = onlyOrder();
        assertEquals("coin60", order.productid);
        assertEquals("alipay", order.mode);
        // The order string carries the amount percent-encoded, so the test looks for total_amount
        // with 6.00 in that encoded form.
        assertTrue(order.orderString.contains("total_amount%22%3A%226.00"));
        assertFalse(order.paid);
        assertEquals(120, user.money);
    }

    @Test
    public void wechatPayEndsInCancelToastAndClosesHandler() {
        PayOrderInfoActivity page = orderPage("¥6");
        page.stvWeixin.performClick();
        // The WeChat request starts asynchronously, so the test waits until some activity has been
        // started.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = nextStarted();
        // Only the short class name is compared: the answer goes to .wxapi.WXPayEntryActivity, and
        // the test builds WXPayHandlerActivity from it.
        assertEquals(".wxapi.WXPayEntryActivity", answer.getComponent().getShortClassName());

        WXPayHandlerActivity handler = Robolectric.buildActivity(WXPayHandlerActivity.class, answer).create().get();
        assertEquals("onCancel()", ShadowToast.getTextOfLatestToast());
        assertTrue(handler.isFinishing());
        assertEquals("wxpay", onlyOrder().mode);
        assertFalse(onlyOrder().paid);
    }

    @Test
    public void orderOfAWithdrawnProductIsRefused() {
        PayOrderInfoActivity page = orderPage("¥6");
        // Removes the product after the page has opened, so the server refuses the order and
        // stores none.
        server.server.state().payments.products.remove(0);
        page.stvZhifubao.performClick();
        TestServer.waitFor(() -> "获取订单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.server.state().payments.orders.isEmpty());
    }

    @Test
    public void vipChainReachesTheOrderWithTheChosenPrice() {
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        TestServer.waitFor(() -> find(vip.vipList, "超级会员") != null);
        assertEquals("您还未开通会员", vip.tvStatus.getText().toString());
        tap(vip.vipList, "超级会员");

        VipChooseTimeActivity time = start(VipChooseTimeActivity.class);
        tap(time.findViewById(android.R.id.content), "12个月");

        VipPayActivity pay = start(VipPayActivity.class);
        tap(pay.findViewById(android.R.id.content), "支付宝");
        TestServer.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        Payments.Order order = onlyOrder();
        assertEquals("svip", order.productid);
        assertEquals("svip12", order.pricesid);
        // Twelve months of the super VIP plan cost 588.00, and the order is sent with the svip
        // product and the svip12 price id.
        assertTrue(order.orderString.contains("total_amount%22%3A%22588.00"));
        assertFalse(order.paid);
    }

    /** The top-up page's product with that price, tapped: its order page. */
    private PayOrderInfoActivity orderPage(String price) {
        // Taps the price in the top-up list, then builds the order page from the intent that tap
        // started.
        tap(openTopUp(price).easyrectclerview, price);
        return start(PayOrderInfoActivity.class);
    }

    /**
     * The top-up page once it shows the price. The list arrives before the first frame binds the
     * balance header, as it often does on a device.
     */
    private PayMoneyActivity openTopUp(String price) {
        // Runs only onCreate and lets the product request finish before start and resume, so the
        // list is already there when the first frame binds the balance header.
        ActivityController<PayMoneyActivity> open = Robolectric.buildActivity(PayMoneyActivity.class).create();
        TestServer.waitForBackgroundTasks();
        PayMoneyActivity page = open.start().postCreate(null).resume().visible().get();
        // Polls until a row shows the price, so callers can tap it at once.
        TestServer.waitFor(() -> find(page.easyrectclerview, price) != null);
        return page;
    }

    private <T extends Activity> T start(Class<T> type) {
        // Fails at once if the last started screen is not of the expected type, before building
        // it.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Payments.Order onlyOrder() {
        // Asserts that exactly one order exists, so a test that created two orders fails here.
        assertEquals(1, server.server.state().payments.orders.size());
        return server.server.state().payments.orders.get(0);
    }

    /**
     * Taps the view showing the text: the text itself or the row around it that takes the tap.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching view to the nearest parent with a click listener, since the
        // listener may sit on the row rather than on the text view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
