package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * PUBLISH_TREND result: the new trend's id and time.
 */
public class TrendPublishResult {
    @SerializedName("trendid")
    public String trendid;
    @SerializedName("dateline")
    public String dateline;

    @Override
    public String toString() {
        return "TrendPublishResult{trendid=" + trendid + ", dateline=" + dateline + "}";
    }
}
