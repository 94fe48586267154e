/*
 * Gson model of one purchasable item: name, price and description as strings, plus its
 * payment-mode entries read from pay_modes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支付产品
 */
public class PayProduct {
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("desc")
    public String desc;
    @SerializedName("pay_modes")
    public List<WechatPayParams> payModes;
}
