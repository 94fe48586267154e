/*
 * The same JSON mapping as WechatPayParams, field for field, with every value a String.
 * PayProductResult uses this class for its pay_modes list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WechatPayRequest {
    @SerializedName("type")
    public String type;
    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("sign")
    public String sign;
}
