// Stand-in for the app's backend server (not available here): my photos and trends, my settings,
// block list, feedback and visitors.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;

/**
 * The signed-in user's own things: uploading a photo to the wall (public or private), publishing
 * a trend with pictures or a video, a user's trends as the viewer may see them, the account's
 * switchable settings (a VIP-only one cannot be changed: nobody has VIP, billing is absent), the
 * block list, feedback, and who visited my profile (recorded when another user opens it, unless
 * that user turned "visit_record" off). Photo deletion, covers and the photo list are
 * OthersEndpoints'; unblocking is ChatEndpoints' blacklist removal.
 */
public class PersonalEndpoints {

    /** Trends a page of trend.GET_TREND_LIST holds. */
    static final int TRENDS_PAGE = 10;
    /** Do-not-disturb switch, sent through misc.SUBMIT_PARAM like the settings below. */
    static final String NOT_DISTURB = "not_disturb_enable";
    /** Leave a visit record when opening another user's profile. */
    static final String VISIT_RECORD = "visit_record";

    /** The account settings: key, name, description, default value, VIP level needed. */
    static final String[][] SETTINGS = {
            {VISIT_RECORD, "留下访问足迹", "查看别人主页时出现在对方的访客记录中", "1", "0"},
            {"hide_online", "隐身在线", "别人看不到你的在线状态", "0", "1"},
    };

    private final ServerState state;

    public PersonalEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.photo.LOCK_PHOTO, this::uploadPhoto);
        server.route(ApiUrls.trend.PUBLISH_TREND, this::publishTrend);
        server.route(ApiUrls.trend.GET_TREND_LIST, this::trendList);
        server.route(ApiUrls.misc.GET_ACCOUNT_INFO, this::accountInfo);
        server.route(ApiUrls.misc.SUBMIT_PARAM, this::submitParam);
        server.route(ApiUrls.misc.GET_DENIAL_LIST, this::denialList);
        server.route(ApiUrls.misc.SUBMIT_FEEDBACK, this::feedback);
        server.route(ApiUrls.misc.GET_VISITORS, this::visitors);
        state.profileParts.add(this::recordVisit);
    }

    /**
     * islock (Y private / N public), attachment (an image) -> the new photo as PhotoModel reads it.
     */
    Reply uploadPhoto(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<Multipart.Part> files = req.files("attachment");
        if (files.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择照片");
        }
        if (!isImage(files.get(0).bytes)) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能上传图片");
        }
        String url = FileEndpoints.store(req, state, me.userid, files.get(0));
        PhotoRecord photo = new PhotoRecord(state.newItemId(), me.userid, url, "Y".equals(req.param("islock")));
        state.photos.put(photo.id, photo);
        return Reply.ok("上传成功", photo.toModel(me.userid));
    }

    /**
     * title, viewmode (public|follower|chatters), price, attachment[] (pictures, or one video
     * with its cover in converfiles[]) -> data {trendid, dateline}.
     */
    Reply publishTrend(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        String title = req.require("title");
        String viewmode = req.param("viewmode", "public");
        if (!viewmode.matches("public|follower|chatters")) {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持的可见范围");
        }
        int price;
        try {
            price = Integer.parseInt(req.param("price", "0"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "价格有误");
        }
        if (price < 0 || (price > 0 && !"2".equals(me.sex))) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能设置价格");
        }
        List<Multipart.Part> files = req.files("attachment[]");
        List<Multipart.Part> covers = req.files("converfiles[]");
        if (files.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请添加视频或照片");
        }
        TrendRecord trend = new TrendRecord(state.newItemId(), me.userid, title, viewmode, price);
        boolean video = !covers.isEmpty();
        for (int i = 0; i < files.size(); i++) {
            String cover = video && i < covers.size() ? FileEndpoints.store(req, state, me.userid, covers.get(i)) : null;
            trend.pictures.add(new TrendRecord.Picture(FileEndpoints.store(req, state, me.userid, files.get(i)), video, cover));
        }
        state.trends.put(trend.id, trend);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("trendid", trend.id);
        data.put("dateline", String.valueOf(trend.dateline));
        return Reply.ok("发布成功", data);
    }

    /**
     * userid, pagenum (from 0) -> that user's trends the caller may see, newest first; [] past the
     * end. "follower" trends show to the owner's followers, "chatters" ones to users who follow
     * and are followed by the owner.
     */
    Reply trendList(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord owner = state.existingUser(req.param("userid", me.userid), null);
        int page = Math.max(0, Integer.parseInt(req.param("pagenum", "0")));
        boolean follower = me.follows.contains(owner.userid);
        boolean chatter = follower && owner.follows.contains(me.userid);
        List<Map<String, Object>> data = new ArrayList<>();
        int index = 0;
        for (TrendRecord trend : TrendRecord.of(state, owner.userid)) {
            boolean visible = owner == me || "public".equals(trend.viewmode)
                    || ("follower".equals(trend.viewmode) && follower) || ("chatters".equals(trend.viewmode) && chatter);
            if (visible && index++ / TRENDS_PAGE == page) {
                data.add(trend.toModel(state, me.userid, follower));
            }
        }
        return Reply.ok("", data);
    }

    /**
     * -> data {not_disturb_enable, items [{key, name, desc, value, viplevel}]}; viplevel is the
     * level the item needs ("0" = anyone).
     */
    Reply accountInfo(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] setting : SETTINGS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", setting[0]);
            item.put("name", setting[1]);
            item.put("desc", setting[2]);
            item.put("value", setting(me, setting[0]));
            item.put("viplevel", setting[4]);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(NOT_DISTURB, setting(me, NOT_DISTURB));
        data.put("items", items);
        return Reply.ok("", data);
    }

    /**
     * &lt;key&gt;=1|0 for not_disturb_enable or a setting of accountInfo; a VIP item is refused.
     */
    Reply submitParam(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        for (Map.Entry<String, String> param : req.params().entrySet()) {
            String[] setting = find(param.getKey());
            if (setting == null) {
                continue;
            }
            if (!"1".equals(param.getValue()) && !"0".equals(param.getValue())) {
                throw new ApiError(ApiError.BAD_REQUEST, "设置值有误");
            }
            if (!"0".equals(setting[4])) {
                throw new ApiError(ApiError.BAD_REQUEST, "开通VIP后才能设置该选项");
            }
            me.settings.put(param.getKey(), param.getValue());
            return Reply.ok("成功", null);
        }
        throw new ApiError(ApiError.BAD_REQUEST, "未知的设置项");
    }

    /**
     * -> the users I blocked, latest first, as ChatUserItem rows.
     */
    Reply denialList(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<Map<String, Object>> data = new ArrayList<>();
        for (String userid : me.blacklist) {
            UserRecord user = state.user(userid);
            if (user != null) {
                data.add(0, row(user, ""));
            }
        }
        return Reply.ok("", data);
    }

    /**
     * content (required, at most 200 characters), contact -> kept in ServerState.feedback.
     */
    Reply feedback(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        String content = req.require("content").trim();
        if (content.isEmpty() || content.length() > 200) {
            throw new ApiError(ApiError.BAD_REQUEST, "反馈内容需在1到200字之间");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userid", me.userid);
        entry.put("content", content);
        entry.put("contact", req.param("contact", ""));
        entry.put("dateline", System.currentTimeMillis() / 1000);
        state.feedback.add(entry);
        return Reply.ok("感谢您的反馈", null);
    }

    /**
     * -> the users who opened my profile, latest visit first, dateline = that visit (seconds).
     */
    Reply visitors(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, Long> visit : me.visitors.entrySet()) {
            UserRecord user = state.user(visit.getKey());
            if (user != null) {
                data.add(0, row(user, String.valueOf(visit.getValue())));
            }
        }
        return Reply.ok("", data);
    }

    /**
     * Profile part: the viewer's visit goes to the end of the user's visitors.
     */
    void recordVisit(UserRecord viewer, UserRecord user, Map<String, Object> info) {
        if (viewer != user && "1".equals(setting(viewer, VISIT_RECORD))) {
            user.visitors.remove(viewer.userid);
            user.visitors.put(viewer.userid, System.currentTimeMillis() / 1000);
        }
    }

    private static Map<String, Object> row(UserRecord user, String dateline) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", user.userid);
        row.put("nickname", user.nickname());
        row.put("smallheadpho", user.profile.get("smallheadpho"));
        row.put("sex", user.sex);
        row.put("age", user.age());
        row.put("wc", user.profile.get("wc"));
        row.put("memotext", user.profile.get("memotext"));
        row.put("plutevalue", String.valueOf(user.money));
        row.put("charmvalue", String.valueOf(user.earned));
        row.put("dateline", dateline);
        return row;
    }

    private static String setting(UserRecord user, String key) {
        String value = user.settings.get(key);
        if (value == null) {
            String[] setting = find(key);
            value = setting == null ? "0" : setting[3];
        }
        return value;
    }

    private static String[] find(String key) {
        if (NOT_DISTURB.equals(key)) {
            return new String[]{NOT_DISTURB, "", "", "0", "0"};
        }
        for (String[] setting : SETTINGS) {
            if (setting[0].equals(key)) {
                return setting;
            }
        }
        return null;
    }

    /**
     * JPEG, PNG, GIF, BMP or WebP by the file's first bytes.
     */
    static boolean isImage(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.startsWith("\u00ff\u00d8") || head.startsWith("\u0089PNG") || head.startsWith("GIF8")
                || head.startsWith("BM") || (head.startsWith("RIFF") && head.endsWith("WEBP"));
    }
}
