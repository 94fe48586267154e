/*
 * Same JSON shape as PayProduct, except that each pay_modes element is read into a
 * WechatPayRequest instead of a WechatPayParams.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayProductResult {
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("desc")
    public String desc;
    @SerializedName("pay_modes")
    public List<WechatPayRequest> payModes;
}
