// Stand-in for the app's backend server (not available here): other users' profiles, follows,
// the blacklist, and gifts paid with coins.
package com.mm.michat.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import unnamed.ApiUrls;

/**
 * What a user sees of another user and does to them: the profile (by userid or usernum) with the
 * viewer's follow and blacklist flags and the gifts the user got; follow/unfollow; blacklist add
 * (USER.FETCH_USER_SUMMARY) and remove (USER.FETCH_USER_STATUS); the gift catalogue with the
 * viewer's coin balance; sending a gift, which costs price x count coins (too few coins: errno
 * NO_MONEY with data.gotourl = Base64 of the in-app payment route); a user's received gifts.
 */
public class ChatEndpoints {

    /** errno of a gift the sender cannot pay for. */
    public static final int NO_MONEY = 2;
    /** Where the app sends a user without enough coins (SchemeRouter: coin top-up screen). */
    public static final String PAY_ROUTE = "in://payment";
    static final int GIFTS_PAGE = 20;

    /** One gift of the catalogue; its picture is served under /files/. */
    static class Gift {
        final String id;
        final String category;
        final String name;
        final int price;
        final String mark;
        final String hint;
        final String defaultnum;
        String file;

        Gift(String id, String category, String name, int price, String mark, String hint, String defaultnum) {
            this.id = id;
            this.category = category;
            this.name = name;
            this.price = price;
            this.mark = mark;
            this.hint = hint;
            this.defaultnum = defaultnum;
        }
    }

    private final ServerState state;
    private final Map<String, Gift> gifts = new LinkedHashMap<>();

    public ChatEndpoints(MichatServer server) {
        this.state = server.state();
        addGift(new Gift("1", "热门", "玫瑰", 1, "hot", "送一朵玫瑰表达心意", "1"));
        addGift(new Gift("2", "热门", "棒棒糖", 2, "", "", "1"));
        addGift(new Gift("3", "热门", "爱心", 5, "new", "", "1"));
        addGift(new Gift("4", "热门", "香吻", 10, "", "", "1"));
        addGift(new Gift("5", "豪华", "钻戒", 99, "sale", "永恒的承诺", "1"));
        addGift(new Gift("6", "豪华", "跑车", 520, "", "", "1"));
        addGift(new Gift("7", "豪华", "城堡", 1314, "", "", "1"));
        server.route(ApiUrls.user.GET_OTHER_USER_INFO, this::otherUserInfo);
        server.route(ApiUrls.USER.FOLLOW_USER, this::follow);
        server.route(ApiUrls.USER.UNFOLLOW_USER, this::unfollow);
        server.route(ApiUrls.USER.FETCH_USER_SUMMARY, this::blacklistAdd);
        server.route(ApiUrls.USER.FETCH_USER_STATUS, this::blacklistRemove);
        server.route(ApiUrls.ConfigKeys.GIFT_LIST, this::giftList);
        server.route(ApiUrls.ConfigKeys.SEND_GIFT, this::sendGift);
        server.route(ApiUrls.ConfigKeys.USER_GIFTS, this::userGifts);
    }

    private void addGift(Gift gift) {
        ServerState.Upload upload = state.saveUpload("system", "gift" + gift.id + ".png", "image/png",
                picture(Color.getHSBColor(gifts.size() / 7f, 0.6f, 0.9f)));
        gift.file = "/files/" + upload.id + "/" + upload.filename;
        gifts.put(gift.id, gift);
    }

    /**
     * userid or usernum -> the profile as OtherUserInfoReqParam reads it, with isfollow/isblack
     * ("Y"/"N") of the viewer, giftsList/giftscount, and what the other areas' parts add.
     */
    Reply otherUserInfo(ApiRequest req) throws ApiError {
        UserRecord viewer = req.requireUser();
        UserRecord user = req.param("userid", "").isEmpty() ? state.userByNum(req.param("usernum", ""))
                : state.user(req.param("userid"));
        if (user == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>(user.profile);
        info.put("userid", user.userid);
        info.put("usernum", user.usernum);
        info.put("sex", user.sex);
        info.put("age", user.age());
        info.put("isfollow", viewer.follows.contains(user.userid) ? "Y" : "N");
        info.put("isblack", viewer.blacklist.contains(user.userid) ? "Y" : "N");
        info.put("photosList", new ArrayList<>());
        info.put("photoscount", "0");
        info.put("trendsList", new ArrayList<>());
        info.put("trendscount", "0");
        List<Map<String, Object>> received = receivedGifts(req, user, 0, Integer.MAX_VALUE);
        info.put("giftsList", received);
        info.put("giftscount", String.valueOf(received.size()));
        for (ServerState.ProfilePart part : state.profileParts) {
            part.add(viewer, user, info);
        }
        return Reply.ok("", info);
    }

    Reply follow(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord other = state.existingUser(req.require("userid"), me);
        me.follows.add(other.userid);
        return Reply.ok("关注成功", null);
    }

    Reply unfollow(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord other = state.existingUser(req.require("userid"), me);
        if (!me.follows.remove(other.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "尚未关注");
        }
        return Reply.ok("已取消关注", null);
    }

    Reply blacklistAdd(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord other = state.existingUser(req.require("userid"), me);
        me.blacklist.add(other.userid);
        me.follows.remove(other.userid);
        return Reply.ok("已加入黑名单", null);
    }

    Reply blacklistRemove(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord other = state.existingUser(req.require("userid"), me);
        if (!me.blacklist.remove(other.userid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不在黑名单中");
        }
        return Reply.ok("已移出黑名单", null);
    }

    /**
     * mode, userid, lasttime -> data {money, gifts: {category: [{id,url,price,mark,name,hint,
     * defaultnum}]}}; money is the viewer's coin balance.
     */
    Reply giftList(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (Gift gift : gifts.values()) {
            List<Map<String, Object>> list = byCategory.get(gift.category);
            if (list == null) {
                list = new ArrayList<>();
                byCategory.put(gift.category, list);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", gift.id);
            item.put("url", req.baseUrl() + gift.file);
            item.put("price", String.valueOf(gift.price));
            item.put("mark", gift.mark);
            item.put("name", gift.name);
            item.put("hint", gift.hint);
            item.put("defaultnum", gift.defaultnum);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", String.valueOf(me.money));
        data.put("gifts", byCategory);
        return Reply.ok("", data);
    }

    /**
     * userid (receiver), giftid, count, immode -> the sender pays price x count coins, the
     * receiver earns them and keeps the gifts; data {money} is the sender's new balance.
     */
    Reply sendGift(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord other = state.existingUser(req.require("userid"), me);
        Gift gift = gifts.get(req.require("giftid"));
        int count;
        try {
            count = Integer.parseInt(req.require("count").trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (gift == null || count <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "礼物或数量不正确");
        }
        long cost = (long) gift.price * count;
        if (me.money < cost) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gotourl", Base64.getEncoder().encodeToString(PAY_ROUTE.getBytes(StandardCharsets.UTF_8)));
            throw new ApiError(NO_MONEY, "余额不足，请充值", data);
        }
        me.money -= (int) cost;
        other.earned += (int) cost;
        Integer had = other.giftsReceived.get(gift.id);
        other.giftsReceived.put(gift.id, (had == null ? 0 : had) + count);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", String.valueOf(me.money));
        return Reply.ok("赠送成功", data);
    }

    /**
     * userid, pagenum (from 0), lasttime -> data [{id,name,url,num}] of the gifts the user got,
     * GIFTS_PAGE a page; top-level lasttime.
     */
    Reply userGifts(ApiRequest req) throws ApiError {
        req.requireUser();
        UserRecord user = state.existingUser(req.require("userid"), null);
        int page;
        try {
            page = Math.max(0, Integer.parseInt(req.param("pagenum", "0")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        return Reply.ok("", receivedGifts(req, user, page * GIFTS_PAGE, GIFTS_PAGE))
                .put("lasttime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private List<Map<String, Object>> receivedGifts(ApiRequest req, UserRecord user, int from, int max) {
        List<Map<String, Object>> list = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, Integer> entry : user.giftsReceived.entrySet()) {
            Gift gift = gifts.get(entry.getKey());
            if (index++ < from || list.size() >= max) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", gift.id);
            item.put("name", gift.name);
            item.put("url", req.baseUrl() + gift.file);
            item.put("num", String.valueOf(entry.getValue()));
            list.add(item);
        }
        return list;
    }

    /**
     * A 64x64 PNG of one colour (the gift's picture).
     */
    static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
