package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One user of the friend/follow lists (FOLLOW_LIST, FETCH_PAGE, LIST_TRENDS): profile summary,
 * dateline (seconds) of the relation, and the friendliness title, the next title and what is
 * missing to reach it, and what ending the friendship costs.
 */
public class ChatUserItem {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("wc")
    public String wc;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("plutevalue")
    public String plutevalue;
    @SerializedName("charmvalue")
    public String charmvalue;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("nextTitleDiff")
    public String nextTitleDiff;
    @SerializedName("relieveCost")
    public String relieveCost;
}
