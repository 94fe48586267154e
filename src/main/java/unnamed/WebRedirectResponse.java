/*
 * Gson model mapping the kfqq, gotourl and message JSON keys onto serviceQq, gotoUrl and message.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WebRedirectResponse {
    @SerializedName("kfqq")
    public String serviceQq ;

    @SerializedName("gotourl")
    public String gotoUrl ;

    @SerializedName("message")
    public String message;
}
