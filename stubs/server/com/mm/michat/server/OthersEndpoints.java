// Stand-in for the app's backend server (not available here): other users' photos and trends,
// reports, visibility and random users to greet.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiUrls;

/**
 * Photo walls (list, cover, delete, like/dislike, unlock for coins), trends (unlock for coins,
 * like/dislike, delete, detail), reports with their pictures, hiding oneself in another user's
 * profile, and a random set of users to greet.
 */
public class OthersEndpoints {

    /** Users offered by FETCH_RANDOM_USERS at most. */
    static final int RANDOM_USERS = 9;

    private final ServerState state;

    public OthersEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.photo.GET_PHOTO_LIST, this::photoList);
        server.route(ApiUrls.photo.SET_COVER_PHOTO, this::setCover);
        server.route(ApiUrls.photo.DELETE_PHOTOS, this::deletePhotos);
        server.route(ApiUrls.photo.DELETE_PHOTO, this::deletePhoto);
        server.route(ApiUrls.photo.OPERATE_PHOTO, this::operatePhoto);
        server.route(ApiUrls.photo.UNLOCK_PHOTO, this::unlockPhoto);
        server.route(ApiUrls.trend.REQUEST_TREND, this::unlockTrend);
        server.route(ApiUrls.trend.OPERATE_TREND, this::operateTrend);
        server.route(ApiUrls.trend.GET_TREND_DETAIL, this::trendDetail);
        server.route(ApiUrls.USER.SUBMIT_MEMO, this::accuse);
        server.route(ApiUrls.USER.REPORT_DATA, this::report);
        server.route(ApiUrls.user.UPDATE_VISIBILITY, this::updateVisibility);
        server.route(ApiUrls.USER.FETCH_RANDOM_USERS, this::randomUsers);
        state.profileParts.add(this::addProfile);
    }

    /**
     * The profile's photo wall, trends with a picture and the viewer's friendship row, as the
     * viewer may see them (user.GET_OTHER_USER_INFO).
     */
    void addProfile(UserRecord viewer, UserRecord user, Map<String, Object> info) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (PhotoRecord photo : PhotoRecord.of(state, user.userid)) {
            photos.add(photo.toModel(viewer.userid));
        }
        info.put("photosList", photos);
        info.put("photoscount", String.valueOf(photos.size()));
        int trends = 0;
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (TrendRecord trend : TrendRecord.of(state, user.userid)) {
            trends += trend.visibleTo(viewer, user) ? 1 : 0;
            if (trend.visibleTo(viewer, user) && !trend.pictures.isEmpty()) {
                Map<String, Object> tile = new LinkedHashMap<>();
                tile.put("trendid", trend.id);
                tile.put("islock", trend.lockedFor(viewer.userid) ? "Y" : "N");
                tile.put("converurl", trend.isVideo() ? trend.pictures.get(0).converurl : trend.pictures.get(0).url);
                tile.put("url", trend.pictures.get(0).url);
                tiles.add(tile);
            }
        }
        info.put("trendsList", tiles);
        info.put("trendscount", String.valueOf(trends));
        info.put("friendInfo", friendInfo(viewer, user));
    }

    /**
     * [userid] -> the photos of that user (default: the caller's own), as the caller may see them.
     */
    Reply photoList(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord owner = userParam(req, "userid", me);
        List<Map<String, Object>> data = new ArrayList<>();
        for (PhotoRecord photo : PhotoRecord.of(state, owner.userid)) {
            data.add(photo.toModel(me.userid));
        }
        return Reply.ok("", data);
    }

    /**
     * photoid, iscover "1"|"0": sets or clears one of the caller's photos as profile cover.
     */
    Reply setCover(ApiRequest req) throws ApiError {
        PhotoRecord photo = ownPhoto(req.requireUser(), req.require("photoid"));
        photo.cover = "1".equals(req.require("iscover"));
        return Reply.ok(photo.cover ? "已设为封面" : "已取消封面", null);
    }

    /**
     * ids "a,b,…": deletes those of the caller's photos.
     */
    Reply deletePhotos(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<PhotoRecord> photos = new ArrayList<>();
        for (String id : req.require("ids").split(",")) {
            photos.add(ownPhoto(me, id.trim()));
        }
        for (PhotoRecord photo : photos) {
            state.photos.remove(photo.id);
        }
        return Reply.ok("删除成功", null);
    }

    Reply deletePhoto(ApiRequest req) throws ApiError {
        state.photos.remove(ownPhoto(req.requireUser(), req.require("photoid")).id);
        return Reply.ok("删除成功", null);
    }

    /**
     * photoid, cmd "Y" (like) | "N" (dislike): once per user, not on an own or still locked photo.
     */
    Reply operatePhoto(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        PhotoRecord photo = photo(req.require("photoid"));
        if (photo.owner.equals(me.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能评价自己的照片");
        }
        if (photo.lockedFor(me.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "需要先解锁后才能评价哦~");
        }
        evaluate(me.userid, req.require("cmd"), photo.likedBy, photo.dislikedBy);
        return Reply.ok("评价成功", null);
    }

    /**
     * photoid: the caller pays the photo's price to its owner and may see it from now on.
     */
    Reply unlockPhoto(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        PhotoRecord photo = photo(req.require("photoid"));
        if (photo.lockedFor(me.userid)) {
            if (me.money < photo.price) {
                throw new ApiError(ChatEndpoints.NO_MONEY, "余额不足，解锁需要" + photo.price + "币，请先充值");
            }
            pay(me, photo.owner, photo.price);
            photo.unlockedBy.add(me.userid);
        }
        return Reply.ok("解锁成功", null);
    }

    /**
     * trendid: the caller pays a locked trend's price to its author and may open it from now on.
     * A refusal carries data.gotourl, the route the app follows (the fast pay screen).
     */
    Reply unlockTrend(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        TrendRecord trend = state.trends.get(req.param("trendid", ""));
        if (trend == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "动态不存在", Collections.singletonMap("gotourl", ""));
        }
        if (trend.lockedFor(me.userid)) {
            if (me.money < trend.price) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("gotourl", state.payments.fastPayGotoUrl(me, "余额不足，解锁需要" + trend.price + "币"));
                throw new ApiError(ChatEndpoints.NO_MONEY, "余额不足，请充值", data);
            }
            pay(me, trend.owner, trend.price);
            trend.unlockedBy.add(me.userid);
        }
        trend.viewedBy.add(me.userid);
        return Reply.ok("解锁成功", null);
    }

    /**
     * trendid, cmd "Y" (like) | "N" (dislike) | "delete" (the author removes it).
     */
    Reply operateTrend(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        TrendRecord trend = trend(req.require("trendid"));
        String cmd = req.require("cmd");
        if ("delete".equals(cmd)) {
            if (!trend.owner.equals(me.userid)) {
                throw new ApiError(ApiError.BAD_REQUEST, "只能删除自己的动态");
            }
            state.trends.remove(trend.id);
            return Reply.ok("删除成功", null);
        }
        if (trend.owner.equals(me.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能评价自己的动态");
        }
        if (trend.lockedFor(me.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "需要先解锁后才能评价哦~");
        }
        evaluate(me.userid, cmd, trend.likedBy, trend.dislikedBy);
        return Reply.ok("评价成功", null);
    }

    /**
     * trendid -> the trend as the caller sees it; counts the caller as a viewer.
     */
    Reply trendDetail(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        TrendRecord trend = trend(req.require("trendid"));
        trend.viewedBy.add(me.userid);
        return Reply.ok("", trend.toModel(state, me.userid, me.follows.contains(trend.owner)));
    }

    /**
     * userid, mode (reason index; "0" = own reason, needs memo), memo [, attachment picture]:
     * a report on a user, kept with the picture's url.
     */
    Reply accuse(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord target = userParam(req, "userid", null);
        String mode = req.param("mode", "0");
        if ("0".equals(mode) && req.param("memo", "").trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写举报原因");
        }
        Map<String, Object> report = newReport(me, "user", target.userid);
        report.put("mode", mode);
        report.put("memo", req.param("memo", ""));
        List<String> pictures = new ArrayList<>();
        for (Multipart.Part part : req.files("attachment")) {
            pictures.add(FileEndpoints.store(req, state, me.userid, part));
        }
        report.put("pictures", pictures);
        return Reply.ok("举报成功，我们会尽快处理", null);
    }

    /**
     * userid (the owner), type "1" photo | "2" trend, dataid: a report on one photo or trend.
     */
    Reply report(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        String type = req.require("type");
        String dataid = req.require("dataid");
        String owner;
        if ("1".equals(type)) {
            owner = photo(dataid).owner;
        } else if ("2".equals(type)) {
            owner = trend(dataid).owner;
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持的举报类型");
        }
        if (!owner.equals(req.param("userid", owner))) {
            throw new ApiError(ApiError.BAD_REQUEST, "举报的内容不存在");
        }
        newReport(me, "1".equals(type) ? "photo" : "trend", dataid).put("userid", owner);
        return Reply.ok("举报成功，我们会尽快处理", null);
    }

    /**
     * userid, status "0" (hide) | "1" (show): hides or shows the caller in that user's profile;
     * answers the caller's friendship with that user as FriendInfo.
     */
    Reply updateVisibility(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord other = userParam(req, "userid", null);
        String status = req.require("status");
        if ("0".equals(status)) {
            me.hiddenFrom.add(other.userid);
        } else if ("1".equals(status)) {
            me.hiddenFrom.remove(other.userid);
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "参数错误");
        }
        return Reply.ok("0".equals(status) ? "已隐身" : "已现身", friendInfo(me, other));
    }

    /**
     * Up to RANDOM_USERS other users (the other sex first) in random order, and a greeting to
     * start with as top-level willmsg.
     */
    Reply randomUsers(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<UserRecord> others = new ArrayList<>();
        List<UserRecord> same = new ArrayList<>();
        for (UserRecord user : state.users()) {
            if (!user.userid.equals(me.userid)) {
                (user.sex.equals(me.sex) ? same : others).add(user);
            }
        }
        Collections.shuffle(others);
        Collections.shuffle(same);
        others.addAll(same);
        List<Map<String, Object>> data = new ArrayList<>();
        for (UserRecord user : others.subList(0, Math.min(RANDOM_USERS, others.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userid", user.userid);
            item.put("nickname", user.nickname());
            item.put("smallheadpho", user.profile.get("smallheadpho"));
            data.add(item);
        }
        List<String> greetings = state.system.hiMessages;
        String willmsg = greetings.isEmpty() ? "" : greetings.get((int) (Math.random() * greetings.size()));
        return Reply.ok("", data).put("willmsg", willmsg);
    }

    /**
     * The viewer's friendship row in the user's profile: whether the viewer hides there.
     */
    private static Map<String, Object> friendInfo(UserRecord viewer, UserRecord user) {
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("userid", user.userid);
        friend.put("friendhide", viewer.hiddenFrom.contains(user.userid) ? "0" : "1");
        return friend;
    }

    private UserRecord userParam(ApiRequest req, String name, UserRecord def) throws ApiError {
        String userid = req.param(name, "");
        if (userid.isEmpty() && def != null) {
            return def;
        }
        return state.existingUser(userid, null);
    }

    private PhotoRecord photo(String id) throws ApiError {
        PhotoRecord photo = state.photos.get(id);
        if (photo == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "照片不存在");
        }
        return photo;
    }

    private PhotoRecord ownPhoto(UserRecord me, String id) throws ApiError {
        PhotoRecord photo = photo(id);
        if (!photo.owner.equals(me.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能操作自己的照片");
        }
        return photo;
    }

    private TrendRecord trend(String id) throws ApiError {
        TrendRecord trend = state.trends.get(id);
        if (trend == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "动态不存在");
        }
        return trend;
    }

    /**
     * Counts the user's like ("Y") or dislike ("N") once.
     */
    private static void evaluate(String userid, String cmd, Set<String> likes, Set<String> dislikes)
            throws ApiError {
        Set<String> votes = "Y".equals(cmd) ? likes : "N".equals(cmd) ? dislikes : null;
        if (votes == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "参数错误");
        }
        if (!votes.add(userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Y".equals(cmd) ? "已经赞过了" : "已经踩过了");
        }
    }

    private void pay(UserRecord payer, String ownerId, int coins) {
        payer.money -= coins;
        UserRecord owner = state.user(ownerId);
        if (owner != null) {
            owner.earned += coins;
        }
    }

    private Map<String, Object> newReport(UserRecord reporter, String kind, String id) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("reporter", reporter.userid);
        report.put("kind", kind);
        report.put("id", id);
        report.put("time", System.currentTimeMillis() / 1000);
        state.reports.add(report);
        return report;
    }
}
