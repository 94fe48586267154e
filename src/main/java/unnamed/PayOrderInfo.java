package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * An order from PAY_ORDER / VIP_ORDER. For WeChat Pay it carries the prepay fields (keys as the
 * server and WeChat name them); for Alipay, data (the signed order, top-level string) and payMode,
 * or jm (the Base64 order string).
 */
public class PayOrderInfo {

    /**
     * The package value WeChat Pay expects for app payments.
     */
    public static final String WX_PACKAGE = "Sign=WXPay";

    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("sign")
    public String sign;
    @SerializedName("jm")
    public String jm;
    @SerializedName("data")
    public String data;
    @SerializedName("paymode")
    public String payMode;

    /**
     * The WeChat pay request as PayManager takes it: a JSON object with appid, partnerid,
     * prepayid, package, noncestr, timestamp and sign.
     */
    public static String format(PayOrderInfo info) {
        JsonObject request = new JsonObject();
        request.addProperty("appid", info.appid);
        request.addProperty("partnerid", info.partnerId);
        request.addProperty("prepayid", info.prepayId);
        request.addProperty("package", info.packageValue);
        request.addProperty("noncestr", info.nonceStr);
        request.addProperty("timestamp", info.timestamp);
        request.addProperty("sign", info.sign);
        return new Gson().toJson(request);
    }

    /**
     * The WeChat pay request of a server order; an order without a package value gets
     * {@link #WX_PACKAGE}.
     */
    public static String toWxPayInfo(PayOrderInfo info) {
        if (info.packageValue == null || info.packageValue.isEmpty()) {
            info.packageValue = WX_PACKAGE;
        }
        return format(info);
    }
}
