/*
 * Gson model of a user's profile record. Every value, including age and height, is kept as a
 * String exactly as the JSON delivers it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UserProfile {



    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("age")
    public String age;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("verify")
    public String verify;
    @SerializedName("sex")
    public String sex;
    @SerializedName("memosound")
    public String memoSound;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("memomemotime")
    public String memomemotime;
    @SerializedName("cansound")
    public String canSound;
    @SerializedName("canvideo")
    public String canvideo;
    public String plutevalue;
    public String charmvalue;
    @SerializedName("height")
    public String height;
    @SerializedName("wc")
    public String wc;
    @SerializedName("videourl")
    public String videourl;
}
