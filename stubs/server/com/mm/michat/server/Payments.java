// Stand-in for the app's backend server (not available here): coin and VIP products and orders.
package com.mm.michat.server;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What is for sale (coin packs, VIP products with their durations) and every order made for them.
 * An order keeps its product, pay mode and the order string the billing SDK would take (Alipay:
 * the signed order; WeChat: the PayReq fields). Billing is absent here, so nothing reports a
 * payment: no order is ever paid and no balance is raised by one.
 */
public class Payments {

    /** A coin pack. */
    public static class Product {
        public final String productid;
        public final int coins;
        public final int price;
        public final List<String> modes;

        public Product(String productid, int coins, int price, String... modes) {
            this.productid = productid;
            this.coins = coins;
            this.price = price;
            this.modes = new ArrayList<>(Arrays.asList(modes));
        }

        public String name() {
            return coins + "约币";
        }
    }

    /** A VIP product and its durations. */
    public static class VipProduct {
        public final String productid;
        public final String name;
        public final String desc;
        public final List<VipPrice> prices = new ArrayList<>();

        public VipProduct(String productid, String name, String desc) {
            this.productid = productid;
            this.name = name;
            this.desc = desc;
        }
    }

    /** One duration of a VIP product and its price in yuan. */
    public static class VipPrice {
        public final String pricesid;
        public final String time;
        public final int price;

        public VipPrice(String pricesid, String time, int price) {
            this.pricesid = pricesid;
            this.time = time;
            this.price = price;
        }
    }

    /** An order; paid stays false (billing is absent). */
    public static class Order {
        public final String orderid;
        public final String userid;
        public final String productid;
        public final String pricesid;
        public final String mode;
        public final int price;
        public String orderString;
        /** The PayReq fields of a wxpay order. */
        public Map<String, Object> wxParams;
        public boolean paid;

        Order(String orderid, String userid, String productid, String pricesid, String mode, int price) {
            this.orderid = orderid;
            this.userid = userid;
            this.productid = productid;
            this.pricesid = pricesid;
            this.mode = mode;
            this.price = price;
        }
    }

    public static final String ALIPAY = "alipay";
    public static final String WXPAY = "wxpay";

    private final ServerState state;
    private final String signKey;
    /** Merchant settings put into the order strings. */
    public String alipayAppId = "michat-alipay";
    public String wxPartnerId = "michat-wxpay";
    public final List<Product> products = new ArrayList<>();
    public final List<VipProduct> vipProducts = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    Payments(ServerState state) {
        this.state = state;
        this.signKey = state.token(32);
        products.add(new Product("coin60", 60, 6, ALIPAY, WXPAY));
        products.add(new Product("coin300", 300, 30, ALIPAY, WXPAY));
        products.add(new Product("coin980", 980, 98, ALIPAY, WXPAY));
        VipProduct vip = new VipProduct("vip", "会员", "每天免费打招呼、查看访客");
        vip.prices.add(new VipPrice("vip1", "1个月", 30));
        vip.prices.add(new VipPrice("vip3", "3个月", 78));
        vip.prices.add(new VipPrice("vip12", "12个月", 238));
        VipProduct svip = new VipProduct("svip", "超级会员", "会员特权，另加视频通话优惠");
        svip.prices.add(new VipPrice("svip1", "1个月", 68));
        svip.prices.add(new VipPrice("svip12", "12个月", 588));
        vipProducts.add(vip);
        vipProducts.add(svip);
    }

    public Product product(String productid) {
        for (Product product : products) {
            if (product.productid.equals(productid)) {
                return product;
            }
        }
        return null;
    }

    public VipProduct vipProduct(String productid) {
        for (VipProduct product : vipProducts) {
            if (product.productid.equals(productid)) {
                return product;
            }
        }
        return null;
    }

    /**
     * A new unpaid order of the user with its order string: for Alipay the signed order
     * parameters, for WeChat the PayReq fields (wxParams).
     */
    public Order createOrder(UserRecord user, String productid, String pricesid, String mode, int price, String subject) {
        Order order = new Order(String.valueOf(System.currentTimeMillis()) + (orders.size() + 1), user.userid,
                productid, pricesid, mode, price);
        if (ALIPAY.equals(mode)) {
            String content = "{\"out_trade_no\":\"" + order.orderid + "\",\"total_amount\":\"" + price + ".00\","
                    + "\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String params = "app_id=" + alipayAppId + "&biz_content=" + encode(content) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&timestamp=" + System.currentTimeMillis() / 1000 + "&version=1.0";
            order.orderString = params + "&sign=" + digest("SHA-256", params + signKey);
        } else {
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("appid", state.system.config.get("wx_appid"));
            req.put("noncestr", state.token(32));
            req.put("package", "Sign=WXPay");
            req.put("partnerid", wxPartnerId);
            req.put("prepayid", "wx" + order.orderid);
            req.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> field : req.entrySet()) {
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
            req.put("sign", digest("MD5", signed + "key=" + signKey).toUpperCase());
            order.wxParams = req;
            order.orderString = new Gson().toJson(req);
        }
        orders.add(order);
        return order;
    }

    /**
     * The route to the fast pay screen that another endpoint's refusal points to (as gotourl, in
     * Base64): in://fastpay?title=..&data=Base64(JSON of the first three coin packs, each with a
     * fresh order per pay mode: alipay {type, sign = Base64(Base64(order string))}, wxpay
     * {type, appid, partnerid, prepayid, timestamp, noncestr, sign}). The title must not hold '&'.
     */
    public String fastPayRoute(UserRecord user, String title) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product product : products.subList(0, Math.min(3, products.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", product.name());
            item.put("price", "¥" + product.price);
            item.put("desc", "充值" + product.price + "元得" + product.name());
            List<Map<String, Object>> modes = new ArrayList<>();
            for (String mode : product.modes) {
                Order order = createOrder(user, product.productid, null, mode, product.price, product.name());
                Map<String, Object> payMode = new LinkedHashMap<>();
                payMode.put("type", mode);
                if (ALIPAY.equals(mode)) {
                    payMode.put("sign", base64(base64(order.orderString)));
                } else {
                    for (Map.Entry<String, Object> field : order.wxParams.entrySet()) {
                        payMode.put(field.getKey(), String.valueOf(field.getValue()));
                    }
                }
                modes.add(payMode);
            }
            item.put("pay_modes", modes);
            list.add(item);
        }
        return "in://fastpay?title=" + title + "&data=" + base64(new Gson().toJson(list));
    }

    /**
     * The gotourl member of a refusal: the route in Base64.
     */
    public String fastPayGotoUrl(UserRecord user, String title) {
        return base64(fastPayRoute(user, title));
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
