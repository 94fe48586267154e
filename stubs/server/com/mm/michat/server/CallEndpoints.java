// Stand-in for the app's backend server (not available here): the check before a call and the
// call screen's tips.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;

/**
 * call.START_CALL: may the signed-in user call to_userid (isvideo Y/N), and for how long. The callee
 * sets the price per minute (videoprice / soundprice, in coins; empty or 0 = free) and whether it
 * takes such calls (canvideo / canvoice); the caller's coins buy the call time. Allowed: top level
 * calltime (seconds, at most MAX_CALL_SECONDS). Refused: errno REFUSED with the reason; when coins
 * are short also data {buttonname, gotourl = the fast pay route} (the app routes there at once).
 * call.GET_CALL_INFO: tips [{type notice|error|joke, content}] for the call screen.
 */
public class CallEndpoints {

    /** errno of a call the server does not allow. */
    public static final int REFUSED = 3;
    /** The longest call allowed, in seconds (a free call, or a caller with many coins). */
    public static final int MAX_CALL_SECONDS = 3600;
    static final String[] JOKES = {"微笑是最好的开场白~", "先聊聊今天遇到的趣事吧", "夸夸对方的声音，准没错"};

    private final ServerState state;
    private int jokes;

    public CallEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.call.START_CALL, this::startCall);
        server.route(ApiUrls.call.GET_CALL_INFO, this::callInfo);
    }

    Reply startCall(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        UserRecord callee = state.existingUser(req.param("to_userid", ""), me);
        boolean video = "Y".equals(req.param("isvideo", "N"));
        String kind = video ? "视频" : "语音";
        if (callee.blacklist.contains(me.userid)) {
            throw new ApiError(REFUSED, "对方暂时不接受你的" + kind + "聊天");
        }
        if (!"1".equals(callee.profile.get(video ? "canvideo" : "canvoice"))) {
            throw new ApiError(REFUSED, "对方已关闭" + kind + "聊天");
        }
        int price = price(callee, video);
        int seconds = price == 0 ? MAX_CALL_SECONDS : (int) Math.min(MAX_CALL_SECONDS, (long) me.money / price * 60);
        if (seconds == 0) {
            String content = "余额不足，" + kind + "聊天每分钟" + price + "约币，请先充值";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("buttonname", "去充值");
            data.put("gotourl", state.payments.fastPayRoute(me, "余额不足"));
            throw new ApiError(REFUSED, content, data);
        }
        String content = price == 0 ? kind + "聊天免费" : kind + "聊天每分钟" + price + "约币";
        return Reply.ok(content, null).put("calltime", seconds);
    }

    /**
     * A notice of the caller's balance (an error tip when it is empty) and the next joke.
     */
    Reply callInfo(ApiRequest req) throws ApiError {
        UserRecord me = req.requireUser();
        List<Map<String, String>> tips = new ArrayList<>();
        tips.add(tip(me.money > 0 ? "notice" : "error", "当前余额" + me.money + "约币"));
        tips.add(tip("joke", JOKES[jokes++ % JOKES.length]));
        return Reply.ok("", null).put("tips", tips);
    }

    private static Map<String, String> tip(String type, String content) {
        Map<String, String> tip = new LinkedHashMap<>();
        tip.put("type", type);
        tip.put("content", content);
        return tip;
    }

    private static int price(UserRecord callee, boolean video) {
        try {
            return Math.max(0, Integer.parseInt(callee.profile.get(video ? "videoprice" : "soundprice").trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
