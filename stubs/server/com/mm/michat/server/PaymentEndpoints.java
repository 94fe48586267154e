// Stand-in for the app's backend server (not available here): the top-up centre and VIP orders.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;

/**
 * Coin packs with the caller's balance, VIP products, and orders for either (ServerState.payments
 * keeps them). An order answers what the billing SDK takes: alipay -> data = Base64 of the signed
 * order string, paymode; wxpay -> data = the PayReq fields. Orders stay unpaid.
 */
public class PaymentEndpoints {

    /** The ad page above the coin packs, and the page it links to. */
    public static final String AD_PAGE = "/views/pay/ad.html";
    public static final String HELP_PAGE = "/views/pay/help.html";

    private final ServerState state;

    public PaymentEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.Payment.PAY_LIST, this::payList);
        server.route(ApiUrls.Payment.PAY_ORDER, this::payOrder);
        server.route(ApiUrls.Payment.VIP_PRODUCTS, this::vipProducts);
        server.route(ApiUrls.Payment.VIP_ORDER, this::vipOrder);
        state.system.pages.put(AD_PAGE, "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<a href=\"help.html\">充值说明</a> <a href=\"in://buyvip\">开通会员</a></body></html>");
        state.system.pages.put(HELP_PAGE, "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<p>约币用于视频、语音聊天和赠送礼物，充值后不可退。</p></body></html>");
    }

    /**
     * Top level products [PayProductsInfo]; data {mainadurl, adheight, money (the caller's
     * balance), moneydesc}.
     */
    Reply payList(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        List<Map<String, Object>> products = new ArrayList<>();
        for (Payments.Product product : state.payments.products) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productid", product.productid);
            item.put("money", "¥" + product.price);
            item.put("url", "");
            item.put("modes", product.modes);
            item.put("title1", title(product.name(), "#333333", "充值" + product.price + "元"));
            item.put("title2", title(product.name(), "#ff5a5f", "需支付" + product.price + "元"));
            products.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mainadurl", req.baseUrl() + AD_PAGE);
        data.put("adheight", "60");
        data.put("money", String.valueOf(user.money));
        data.put("moneydesc", "1元=10约币\\n约币用于视频、语音聊天和赠送礼物");
        return Reply.ok("", data).put("products", products);
    }

    /**
     * productid, mode -> a new order of that coin pack.
     */
    Reply payOrder(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        Payments.Product product = state.payments.product(req.require("productid"));
        if (product == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "商品已下架");
        }
        String mode = mode(req, product.modes);
        return orderReply(state.payments.createOrder(user, product.productid, null, mode, product.price, product.name()));
    }

    /**
     * Top level products [VipProductsBean {productid, name, desc, prices [{pricesid, time,
     * price}]}]; data {mainadurl, adheight, statutext}.
     */
    Reply vipProducts(ApiRequest req) throws ApiError {
        req.requireUser();
        List<Map<String, Object>> products = new ArrayList<>();
        for (Payments.VipProduct product : state.payments.vipProducts) {
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Payments.VipPrice price : product.prices) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pricesid", price.pricesid);
                item.put("time", price.time);
                item.put("price", "¥" + price.price);
                prices.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productid", product.productid);
            item.put("name", product.name);
            item.put("desc", product.desc);
            item.put("prices", prices);
            products.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mainadurl", req.baseUrl() + AD_PAGE);
        data.put("adheight", "60");
        data.put("statutext", "您还未开通会员");
        return Reply.ok("", data).put("products", products);
    }

    /**
     * productid, pricesid, mode -> a new order of that VIP duration.
     */
    Reply vipOrder(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        Payments.VipProduct product = state.payments.vipProduct(req.require("productid"));
        String pricesid = req.require("pricesid");
        Payments.VipPrice chosen = null;
        for (Payments.VipPrice price : product == null ? new ArrayList<Payments.VipPrice>() : product.prices) {
            if (price.pricesid.equals(pricesid)) {
                chosen = price;
            }
        }
        if (chosen == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "商品已下架");
        }
        String mode = mode(req, Arrays.asList(Payments.ALIPAY, Payments.WXPAY));
        return orderReply(state.payments.createOrder(user, product.productid, pricesid, mode, chosen.price,
                product.name + chosen.time));
    }

    private static String mode(ApiRequest req, List<String> modes) throws ApiError {
        String mode = req.require("mode");
        if (!modes.contains(mode)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持该支付方式");
        }
        return mode;
    }

    private static Reply orderReply(Payments.Order order) {
        if (Payments.ALIPAY.equals(order.mode)) {
            return Reply.ok("", Payments.base64(order.orderString)).put("paymode", order.mode);
        }
        return Reply.ok("", order.wxParams);
    }

    /**
     * A two-line title as PayProductsInfo.Title reads it: words {t, c, s}.
     */
    private static Map<String, Object> title(String line1, String color, String line2) {
        Map<String, Object> title = new LinkedHashMap<>();
        title.put("line1", Arrays.asList(word(line1, color, 16)));
        title.put("line2", Arrays.asList(word(line2, "#999999", 12)));
        return title;
    }

    private static Map<String, Object> word(String text, String color, int size) {
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("t", text);
        word.put("c", color);
        word.put("s", size);
        return word;
    }
}
