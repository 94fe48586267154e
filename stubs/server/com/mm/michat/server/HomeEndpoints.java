// Stand-in for the app's backend server (not available here): the home tabs' lists, the hall's
// trends and match cards, friends lists, memo names and ending a friendship.
package com.mm.michat.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;

/**
 * The people grid of the home tab (newest accounts first, the other sex on every tab but "new"),
 * the hall's trends (recomm = most liked, new, follow), the match cards (users of the other sex
 * who switched matching on) and the switch itself, the friends lists (all = mutual follows and
 * users with friendliness, follow, follower) paged by a cursor, removing a fan, memo names, and
 * ending a friendship for coins. A barred account gets errno -1 with the customer-service data.
 */
public class HomeEndpoints {

    static final int PEOPLE_PAGE = 20;
    static final int FRIENDS_PAGE = 20;
    static final int TRENDS_PAGE = 10;
    static final int MATCH_CARDS = 10;
    /** errno of a friendship the user cannot pay to end. */
    public static final int NO_COINS = 502;
    /** Customer service QQ offered to barred accounts. */
    public static final String SERVICE_QQ = "800012345";
    /** Friendliness titles: from {@code LEVELS[i]} points a friend is {@code TITLES[i]}. */
    static final int[] LEVELS = {0, 10, 100, 1000};
    static final String[] TITLES = {"聊友", "好友", "密友", "挚友"};

    private final ServerState state;

    public HomeEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.ApiUrl.NEARBY_LIST, this::nearby);
        server.route(ApiUrls.ApiUrl.FOLLOW_LIST, this::followList);
        server.route(ApiUrls.TrendsUrl.TRENDS_LIST, this::trends);
        server.route(ApiUrls.Settings.LOAD_OPTIONS, this::matchUsers);
        server.route(ApiUrls.Settings.SAVE_OPTIONS, this::startMatch);
        server.route(ApiUrls.Settings.LOAD_PRIVACY, this::stopMatch);
        server.route(ApiUrls.USER.SET_USER_FLAG, this::removeFan);
        server.route(ApiUrls.USER.FETCH_USER_REDIRECT, this::relieve);
        server.route(ApiUrls.USER.UPDATE_MEMO_NAME, this::memoName);
    }

    /**
     * tab, lasttime (usernum cursor, 0 = first page) -> data [UserProfile2], top-level lasttime.
     */
    Reply nearby(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        boolean everyone = "new".equals(req.param("tab"));
        long cursor = number(req.param("lasttime"));
        List<UserRecord> users = state.users();
        Collections.reverse(users);
        List<Map<String, Object>> data = new ArrayList<>();
        for (UserRecord user : users) {
            if (data.size() == PEOPLE_PAGE) {
                break;
            }
            if ((cursor > 0 && Long.parseLong(user.usernum) >= cursor) || !visible(me, user)
                    || (!everyone && user.sex.equals(me.sex))) {
                continue;
            }
            Map<String, Object> item = card(user);
            item.put("midleheadpho", user.profile.get("midleheadpho"));
            data.add(item);
            cursor = Long.parseLong(user.usernum);
        }
        return Reply.ok("", data).put("lasttime", cursor);
    }

    /**
     * type (all | follow | follower), lasttime (cursor: rows already sent) -> data [ChatUserItem],
     * top-level lasttime.
     */
    Reply followList(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        String type = req.param("type", "all");
        List<UserRecord> users = new ArrayList<>();
        if ("follow".equals(type)) {
            for (String userid : me.follows) {
                users.add(0, state.user(userid));
            }
        } else if ("follower".equals(type) || "fans".equals(type)) {
            for (UserRecord user : state.users()) {
                if (user.follows.contains(me.userid)) {
                    users.add(0, user);
                }
            }
        } else {
            for (UserRecord user : state.users()) {
                if (me.friendly.containsKey(user.userid)
                        || (me.follows.contains(user.userid) && user.follows.contains(me.userid))) {
                    users.add(user);
                }
            }
            users.sort(Comparator.comparingDouble((UserRecord u) -> friendly(me, u)).reversed());
        }
        int from = (int) Math.min(number(req.param("lasttime")), Integer.MAX_VALUE);
        List<Map<String, Object>> data = new ArrayList<>();
        int index = 0;
        for (UserRecord user : users) {
            if (!visible(me, user) || index++ < from || data.size() == FRIENDS_PAGE) {
                continue;
            }
            data.add(friendItem(me, user));
        }
        return Reply.ok("", data).put("lasttime", from + data.size());
    }

    /**
     * type (recomm | new | follow), pagenum (from 0) -> data [TrendsModel] the caller may see.
     */
    Reply trends(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        String type = req.param("type", "recomm");
        List<TrendRecord> trends = new ArrayList<>();
        for (TrendRecord trend : state.trends.values()) {
            UserRecord owner = state.user(trend.owner);
            if (owner != null && (owner == me || visible(me, owner)) && canSee(me, trend)
                    && (!"follow".equals(type) || me.follows.contains(owner.userid))) {
                trends.add(0, trend);
            }
        }
        if (!"new".equals(type) && !"follow".equals(type)) {
            trends.sort(Comparator.comparingInt((TrendRecord t) -> t.likedBy.size()).reversed());
        }
        int from = (int) Math.min(number(req.param("pagenum")) * TRENDS_PAGE, Integer.MAX_VALUE);
        List<Map<String, Object>> data = new ArrayList<>();
        for (TrendRecord trend : trends.subList(Math.min(from, trends.size()), Math.min(from + TRENDS_PAGE, trends.size()))) {
            data.add(trend.toModel(state, me.userid, me.follows.contains(trend.owner)));
        }
        return Reply.ok("", data);
    }

    /**
     * -> data [UserProfile]: up to MATCH_CARDS users of the other sex with matching on, shuffled.
     */
    Reply matchUsers(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        List<Map<String, Object>> data = new ArrayList<>();
        List<UserRecord> users = state.users();
        Collections.shuffle(users);
        for (UserRecord user : users) {
            if (data.size() < MATCH_CARDS && user.matching && !user.sex.equals(me.sex) && visible(me, user)) {
                Map<String, Object> item = card(user);
                item.put("usernum", user.usernum);
                item.put("memosound", user.profile.get("memosound"));
                item.put("memomemotime", user.profile.get("memomemotime"));
                item.put("cansound", user.matchSound ? "Y" : "N");
                item.put("canvideo", user.matchVideo ? "Y" : "N");
                item.put("charmvalue", String.valueOf(user.earned));
                data.add(item);
            }
        }
        return Reply.ok("", data);
    }

    /**
     * cansound, canvideo (Y/N, one at least): the caller waits to be matched for those calls.
     */
    Reply startMatch(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        boolean sound = "Y".equals(req.param("cansound"));
        boolean video = "Y".equals(req.param("canvideo"));
        if (!sound && !video) {
            throw new ApiError(ApiError.BAD_REQUEST, "至少选择语音或视频一项");
        }
        me.matching = true;
        me.matchSound = sound;
        me.matchVideo = video;
        return Reply.ok("有缘聊已开启，请保持在线", null);
    }

    Reply stopMatch(ApiRequest req) throws ApiError {
        signedIn(req).matching = false;
        return Reply.ok("有缘聊已关闭", null);
    }

    /**
     * userid: that user no longer follows the caller.
     */
    Reply removeFan(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        if (!state.existingUser(req.require("userid"), me).follows.remove(me.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "对方不是你的粉丝");
        }
        return Reply.ok("已移除粉丝", null);
    }

    /**
     * userid: ends the friendship for relieveCost coins; too few coins -> errno NO_COINS with
     * data.gotourl = Base64 of the coin top-up route.
     */
    Reply relieve(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        UserRecord other = state.existingUser(req.require("userid"), me);
        if (!me.friendly.containsKey(other.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "你们之间还没有亲密关系");
        }
        int cost = relieveCost(friendly(me, other));
        if (me.money < cost) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gotourl", Base64.getEncoder().encodeToString(ChatEndpoints.PAY_ROUTE.getBytes(StandardCharsets.UTF_8)));
            throw new ApiError(NO_COINS, "约币余额不足", data);
        }
        me.money -= cost;
        me.friendly.remove(other.userid);
        other.friendly.remove(me.userid);
        return Reply.ok("已解除与" + shownName(me, other) + "的关系", null);
    }

    /**
     * userid, memoname ("" clears it) -> data {userid, memoname, nickname = the name now shown}.
     */
    Reply memoName(ApiRequest req) throws ApiError {
        UserRecord me = signedIn(req);
        UserRecord other = state.existingUser(req.require("userid"), me);
        String memo = req.param("memoname", "").trim();
        if (memo.isEmpty()) {
            me.memoNames.remove(other.userid);
        } else {
            me.memoNames.put(other.userid, memo);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", other.userid);
        data.put("memoname", memo);
        data.put("nickname", shownName(me, other));
        return Reply.ok("设置成功", data);
    }

    private UserRecord signedIn(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        if (me.banned) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("message", "您的账号因违反用户协议已被封禁，如有疑问请联系客服");
            data.put("kfqq", SERVICE_QQ);
            data.put("gotourl", "");
            throw new ApiError(-1, "账号已被封禁", data);
        }
        return me;
    }

    /**
     * Another account the caller may meet: not barred, and neither has blacklisted the other.
     */
    private static boolean visible(UserRecord me, UserRecord user) {
        return user != me && !user.banned && !me.blacklist.contains(user.userid) && !user.blacklist.contains(me.userid);
    }

    /**
     * A trend's viewmode: "follower" only for the owner's followers, "chatters" for friends.
     */
    private boolean canSee(UserRecord me, TrendRecord trend) {
        UserRecord owner = state.user(trend.owner);
        if (owner == me || "public".equals(trend.viewmode) || trend.viewmode == null || trend.viewmode.isEmpty()) {
            return true;
        }
        boolean follows = me.follows.contains(owner.userid);
        if ("follower".equals(trend.viewmode)) {
            return follows;
        }
        return me.friendly.containsKey(owner.userid) || (follows && owner.follows.contains(me.userid));
    }

    /**
     * The profile fields of a person in a list (UserProfile / UserProfile2).
     */
    private static Map<String, Object> card(UserRecord user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("userid", user.userid);
        item.put("nickname", user.nickname());
        item.put("sex", user.sex);
        item.put("age", user.age());
        for (String key : new String[]{"height", "wc", "memotext", "headpho", "videourl", "verify"}) {
            item.put(key, user.profile.get(key));
        }
        return item;
    }

    /**
     * A row of the friends lists (ChatUserItem) as the caller sees the user.
     */
    private static Map<String, Object> friendItem(UserRecord me, UserRecord user) {
        Map<String, Object> item = card(user);
        item.put("nickname", shownName(me, user));
        String small = user.profile.get("smallheadpho");
        item.put("smallheadpho", small == null || small.isEmpty() ? user.profile.get("headpho") : small);
        item.put("charmvalue", String.valueOf(user.earned));
        double points = friendly(me, user);
        int level = 0;
        while (level + 1 < LEVELS.length && points >= LEVELS[level + 1]) {
            level++;
        }
        item.put("friendly", String.valueOf(points));
        item.put("friendtitle", TITLES[level]);
        if (level + 1 < LEVELS.length) {
            item.put("nexttitle", TITLES[level + 1]);
            item.put("nextTitleDiff", "还差" + (int) Math.ceil(LEVELS[level + 1] - points) + "亲密度");
        }
        item.put("relieveCost", String.valueOf(relieveCost(points)));
        return item;
    }

    private static double friendly(UserRecord me, UserRecord user) {
        Double points = me.friendly.get(user.userid);
        return points == null ? 0.0 : points;
    }

    /**
     * Coins it takes to end a friendship: one a point of friendliness, 10 at least.
     */
    static int relieveCost(double points) {
        return Math.max(10, (int) Math.ceil(points));
    }

    /**
     * The caller's memo name for the user, else the user's nickname.
     */
    private static String shownName(UserRecord me, UserRecord user) {
        String memo = me.memoNames.get(user.userid);
        return memo != null ? memo : user.nickname();
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Math.max(0, Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
