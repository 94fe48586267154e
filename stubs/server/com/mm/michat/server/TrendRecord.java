// Stand-in for the app's backend server (not available here): one trend a user published.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A trend: text plus pictures or one video. With a price above 0 others see it locked until they
 * paid that many coins; likes and dislikes are counted once per user.
 */
public class TrendRecord {

    /** One picture or video of the trend; converurl is a video's cover. */
    public static class Picture {
        public final String url;
        public final String isvideo;
        public final String converurl;

        public Picture(String url, boolean video, String converurl) {
            this.url = url;
            this.isvideo = video ? "1" : "0";
            this.converurl = converurl == null ? "" : converurl;
        }
    }

    public final String id;
    public final String owner;
    public final String title;
    /** "public", "follower" or "chatters", as AddTrendsActivity sends it. */
    public final String viewmode;
    public final int price;
    public final List<Picture> pictures = new ArrayList<>();
    /** Publishing time, seconds. */
    public final long dateline = System.currentTimeMillis() / 1000;
    public final Set<String> unlockedBy = new HashSet<>();
    public final Set<String> viewedBy = new HashSet<>();
    public final Set<String> likedBy = new HashSet<>();
    public final Set<String> dislikedBy = new HashSet<>();

    public TrendRecord(String id, String owner, String title, String viewmode, int price) {
        this.id = id;
        this.owner = owner;
        this.title = title;
        this.viewmode = viewmode;
        this.price = price;
    }

    /**
     * The owner's trends, newest first.
     */
    public static List<TrendRecord> of(ServerState state, String owner) {
        List<TrendRecord> result = new ArrayList<>();
        for (TrendRecord trend : state.trends.values()) {
            if (trend.owner.equals(owner)) {
                result.add(0, trend);
            }
        }
        return result;
    }

    public boolean isVideo() {
        return !pictures.isEmpty() && "1".equals(pictures.get(0).isvideo);
    }

    /**
     * Whether the viewer may see it: always the author; "public" everyone, "follower" the author's
     * followers, "chatters" those who follow the author and are followed back.
     */
    public boolean visibleTo(UserRecord viewer, UserRecord author) {
        boolean follower = viewer.follows.contains(owner);
        return owner.equals(viewer.userid) || "public".equals(viewmode) || ("follower".equals(viewmode) && follower)
                || ("chatters".equals(viewmode) && follower && author.follows.contains(viewer.userid));
    }

    /**
     * True while the viewer has to pay before opening it.
     */
    public boolean lockedFor(String viewer) {
        return price > 0 && !owner.equals(viewer) && !unlockedBy.contains(viewer);
    }

    /**
     * The trend as TrendsModel reads it, for the viewer; following = the viewer follows the owner.
     */
    public Map<String, Object> toModel(ServerState state, String viewer, boolean following) {
        UserRecord author = state.user(owner);
        boolean locked = lockedFor(viewer);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("trendid", id);
        model.put("userid", owner);
        model.put("usernum", author == null ? "" : author.usernum);
        model.put("nickname", author == null ? "" : author.nickname());
        model.put("smallheadpho", author == null ? "" : author.profile.get("smallheadpho"));
        model.put("title", title);
        model.put("unlocktick", String.valueOf(viewedBy.size()));
        model.put("price", String.valueOf(price));
        model.put("evaluationok", String.valueOf(likedBy.size()));
        model.put("evaluationno", String.valueOf(dislikedBy.size()));
        model.put("islock", locked ? "Y" : "N");
        model.put("lockhint", locked ? price + "币解锁" : "");
        model.put("isvideo", isVideo() ? "1" : "0");
        model.put("reason", "");
        model.put("dateline", String.valueOf(dateline));
        model.put("viewmode", viewmode);
        model.put("isfollow", following ? "Y" : "N");
        model.put("is_up", likedBy.contains(viewer) ? "1" : "0");
        model.put("is_down", dislikedBy.contains(viewer) ? "1" : "0");
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", (author == null ? "" : author.nickname()) + "的动态");
        share.put("body", title);
        share.put("url", pictures.isEmpty() ? "" : pictures.get(0).url);
        share.put("imgurl", pictures.isEmpty() ? "" : (isVideo() ? pictures.get(0).converurl : pictures.get(0).url));
        model.put("share", share);
        model.put("pictures", pictures);
        return model;
    }
}
