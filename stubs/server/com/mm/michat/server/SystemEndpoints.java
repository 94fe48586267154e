// Stand-in for the app's backend server (not available here): system parameters and upgrades.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;

/**
 * The start-up parameters (SysParamBean reads them from the top level of the reply), the menus,
 * the personal page, and the upgrade offered to clients older than the newest release. The
 * client's phone model and version come from its User-Agent.
 */
public class SystemEndpoints {

    private final ServerState state;

    public SystemEndpoints(MichatServer server) {
        this.state = server.state();
        server.route(ApiUrls.ResourceKeys.SYS_PARAM, this::sysParam);
        server.route(ApiUrls.ResourceKeys.SYS_PARAM_STRING, this::sysParam);
        server.route(ApiUrls.ResourceKeys.MENU_LIST, this::menuList);
        server.route(ApiUrls.ResourceKeys.UPGRADE, this::upgrade);
        server.route(ApiUrls.ResourceKeys.PERSONAL_LIST, this::personalList);
        // the hall's match tab ("random") shows the top-up centre's ad page in its ad strip
        Map<String, Object> match = state.system.hallmenu.get(1);
        match.put("adurl", server.baseUrl() + PaymentEndpoints.AD_PAGE);
        match.put("adheight", "60");
    }

    /**
     * isfirst, userid -> config, voiceAdapter (for the caller's model), nearlist, hallmenu,
     * messagemenu, defaultmessage, and upgrade when a newer release exists.
     */
    Reply sysParam(ApiRequest req) {
        SystemParams system = state.system;
        Map<String, Object> config = new LinkedHashMap<>(system.config);
        config.put("protocol_url", req.baseUrl() + system.protocolPath);
        int[] adapter = system.voiceAdapter(req.agent("Model"));
        Map<String, Object> voiceAdapter = new LinkedHashMap<>();
        voiceAdapter.put("v3", adapter[0]);
        voiceAdapter.put("v4", adapter[1]);
        voiceAdapter.put("v11", adapter[2]);
        voiceAdapter.put("v12", adapter[3]);
        Map<String, Object> defaultMessage = new LinkedHashMap<>();
        defaultMessage.put("hi_message", system.hiMessages);
        defaultMessage.put("refuse_message", system.refuseMessages);
        Reply reply = Reply.ok("", null)
                .put("config", config)
                .put("voiceAdapter", voiceAdapter)
                .put("nearlist", system.nearlist)
                .put("hallmenu", system.hallmenu)
                .put("messagemenu", system.messagemenu)
                .put("defaultmessage", defaultMessage);
        ServerState.Release release = newerRelease(req.agent("Ver"));
        if (release != null) {
            reply.put("upgrade", upgradeInfo(release));
        }
        return reply;
    }

    /**
     * All tab menus (hall, then message) under "menu".
     */
    Reply menuList(ApiRequest req) {
        List<Map<String, Object>> menu = new ArrayList<>(state.system.hallmenu);
        menu.addAll(state.system.messagemenu);
        return Reply.ok("", null).put("menu", menu);
    }

    /**
     * The newest release at the top level (version, url, desc, force) when it is newer than the
     * caller's version; errno 1 otherwise.
     */
    Reply upgrade(ApiRequest req) throws ApiError {
        ServerState.Release release = newerRelease(req.agent("Ver"));
        if (release == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "已是最新版本");
        }
        Reply reply = Reply.ok("发现新版本 " + release.version, null);
        for (Map.Entry<String, Object> entry : upgradeInfo(release).entrySet()) {
            reply.put(entry.getKey(), entry.getValue());
        }
        return reply;
    }

    /**
     * The signed-in user's page: data {usernum, nickname, headpho, videourl, hint, balances},
     * with boxmenu and linemenu at the top level.
     */
    Reply personalList(ApiRequest req) throws ApiError {
        UserRecord user = req.requireUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("usernum", user.usernum);
        data.put("nickname", user.nickname());
        data.put("headpho", user.profile.get("headpho"));
        data.put("videourl", user.profile.get("videourl"));
        data.put("hint", user.profileSet ? "" : "完善资料，让更多人认识你");
        data.put("rechargemoney", String.valueOf(user.money));
        data.put("rechargemoneydesc", "余额 " + user.money);
        data.put("earnedmoney", String.valueOf(user.earned));
        data.put("earnedmoneydesc", "收益 " + user.earned);
        return Reply.ok("", data)
                .put("boxmenu", state.system.boxmenu)
                .put("linemenu", state.system.linemenu);
    }

    private ServerState.Release newerRelease(String clientVersion) {
        if (state.releases.isEmpty()) {
            return null;
        }
        ServerState.Release newest = state.releases.get(0);
        return compareVersions(newest.version, clientVersion) > 0 ? newest : null;
    }

    private static Map<String, Object> upgradeInfo(ServerState.Release release) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version", release.version);
        info.put("url", release.url);
        info.put("desc", release.desc);
        info.put("force", release.force ? "1" : "0");
        return info;
    }

    /**
     * Compares dotted versions number by number ("1.10" > "1.9"); missing numbers count as 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
