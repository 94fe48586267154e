/*
 * Gson model of one payment-mode entry. It holds the type plus the appid, partnerid, prepayid,
 * timestamp, noncestr and sign values, all read as strings under those exact JSON keys. PayProduct
 * lists these.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WechatPayParams {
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
