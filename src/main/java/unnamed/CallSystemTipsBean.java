package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips shown on the video call screen ({"tips":[{"type":"joke|error|notice","content":..}]}).
 * tipHistory holds the tips shown so far, across beans.
 */
public class CallSystemTipsBean {

    public static List<Tip> tipHistory = new ArrayList<>();

    @SerializedName("tips")
    private List<Tip> tips = new ArrayList<>();

    public List<Tip> getTips() {
        return tips;
    }

    public static class Tip {
        @SerializedName("type")
        private String type;
        @SerializedName("content")
        public String content;

        public String getType() {
            return type;
        }
    }
}
