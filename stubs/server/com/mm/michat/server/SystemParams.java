// Stand-in for the app's backend server (not available here): the system parameters.
package com.mm.michat.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app loads at start and for its menus: client config, default greetings and refusals,
 * the home/hall/message tab menus, the personal page menus, and the audio routing values per phone
 * model. Menu types are the ones the screens switch on (nearlist "web" = web page, hallmenu
 * "trends"/"random"/"match", messagemenu "message"/"fried"); summenu types are list modes.
 */
public class SystemParams {

    /** Device model used when no model has its own audio values. */
    public static final String DEFAULT_MODEL = "";

    public final Map<String, String> config = new LinkedHashMap<>();
    /** Path of the user agreement page on this server. */
    public String protocolPath = "/views/clientpage/regiter_protocol.html";
    public final List<String> hiMessages = new ArrayList<>();
    public final List<String> refuseMessages = new ArrayList<>();
    public final List<Map<String, Object>> nearlist = new ArrayList<>();
    public final List<Map<String, Object>> hallmenu = new ArrayList<>();
    public final List<Map<String, Object>> messagemenu = new ArrayList<>();
    public final List<Map<String, Object>> boxmenu = new ArrayList<>();
    public final List<Map<String, Object>> linemenu = new ArrayList<>();
    /** Phone model -> {v3 mode on, v4 speaker on, v11 mode off, v12 speaker off}. */
    public final Map<String, int[]> voiceAdapters = new LinkedHashMap<>();
    /** Pages served under /views/: path -> html. */
    public final Map<String, String> pages = new LinkedHashMap<>();

    public SystemParams() {
        config.put("isappcheck", "0");
        config.put("qq_appid", "");
        config.put("qq_appsecret", "");
        config.put("wx_appid", "");
        config.put("wx_appsecret", "");

        hiMessages.addAll(Arrays.asList("你好，很高兴认识你", "在吗？想和你聊聊", "看了你的资料，挺有眼缘的"));
        refuseMessages.addAll(Arrays.asList("现在有点忙，晚点再聊", "不好意思，暂时不方便", "谢谢，我们先聊聊天吧"));

        nearlist.add(tab("recommend", "推荐"));
        nearlist.add(tab("new", "新人"));

        hallmenu.add(menu("动态", "trends", sub("推荐", "recomm"), sub("最新", "new"), sub("关注", "follow")));
        hallmenu.add(menu("速配", "random"));
        messagemenu.add(menu("消息", "message"));
        messagemenu.add(menu("好友", "fried", sub("聊友", "all"), sub("关注", "follow"), sub("粉丝", "follower")));

        // menu links are the intent actions of the screens (ActionResolver); the screen gets userid
        boxmenu.add(item("photos", "我的相册", "android.intent.action.myPhotoActivity"));
        boxmenu.add(item("trends", "我的动态", "android.intent.action.trendsActivity"));
        boxmenu.add(item("payment", "充值", "android.intent.action.payMoneyActivity"));
        boxmenu.add(item("vip", "会员", "android.intent.action.vipActivity"));
        linemenu.add(item("settings", "设置", "android.intent.action.systemSettingActivity"));
        linemenu.add(item("feedback", "意见反馈", "android.intent.action.feedbackActivity"));
        linemenu.add(item("visitors", "访客", "android.intent.action.myAccessActivity"));
        linemenu.add(item("about", "关于", "android.intent.action.aboutActivity"));

        // MODE_IN_COMMUNICATION with the speakerphone while on, MODE_NORMAL while off
        voiceAdapters.put(DEFAULT_MODEL, new int[]{3, 0, 0, 0});

        pages.put(protocolPath, "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                + "<h3>用户协议</h3><p>使用本应用即表示您同意遵守本协议及相关法律法规，文明交友，"
                + "不发布违法、骚扰或侵犯他人权益的内容。</p></body></html>");
    }

    /**
     * The audio values for a phone model, or the default ones.
     */
    public int[] voiceAdapter(String model) {
        int[] values = voiceAdapters.get(model);
        return values != null ? values : voiceAdapters.get(DEFAULT_MODEL);
    }

    private static Map<String, Object> tab(String key, String title) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("key", key);
        tab.put("title", title);
        tab.put("mainadurl", "");
        tab.put("adheight", "0");
        tab.put("url", "");
        return tab;
    }

    @SafeVarargs
    private static Map<String, Object> menu(String title, String type, Map<String, String>... summenu) {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("titlename", title);
        menu.put("type", type);
        menu.put("adurl", "");
        menu.put("adheight", "0");
        if (summenu.length > 0) {
            menu.put("summenu", Arrays.asList(summenu));
        }
        return menu;
    }

    private static Map<String, String> sub(String name, String type) {
        Map<String, String> sub = new LinkedHashMap<>();
        sub.put("name", name);
        sub.put("type", type);
        return sub;
    }

    private static Map<String, Object> item(String id, String name, String url) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        item.put("img", "");
        item.put("location", "");
        item.put("hint", "");
        item.put("url", url);
        item.put("right_name", "");
        item.put("right_url", "");
        item.put("line", "");
        return item;
    }
}
