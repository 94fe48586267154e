package unnamed;

/**
 * Server addresses of the app. Each constant is a path on the app's server; withUrl and
 * withAuthUrl turn it into a full url on the host given by the "michat.server" setting (a system
 * property, read at each request; default http://127.0.0.1:8009). Some paths double as cache keys
 * in "michat_systemsetting", and the keys that readers use under other names (SYS_VERSION,
 * MY_PERSONAL_INFO, GIFTS_KEY, GIFTS_CACHE, CACHE_KEY_PREFIX, Session.userKey) hold the same value
 * as the path their writer stores under.
 */
public class ApiUrls {

    public static final String HOST_SETTING = "michat.server";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8009";

    /**
     * The server's base url, without a trailing slash.
     */
    public static String getHost() {
        String host = System.getProperty(HOST_SETTING, DEFAULT_HOST);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * Whether a full url is on the app's server, the one host that is sent the user's password
     * and id.
     */
    public static boolean isOwnHost(String url) {
        return url != null && (url + "/").startsWith(getHost() + "/");
    }

    /**
     * A path made into a full url on the server; a full url is returned as it is.
     */
    public static String url(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getHost() + path;
    }

    /**
     * 用户注册、登录与资料
     */
    public static class user {
        public static final String REGISTER_DEVICE = "/api/user/registerdevice";
        public static final String REGISTER = "/api/user/register";
        public static final String THIRD_PARTY_LOGIN = "/api/user/thirdlogin";
        public static final String GET_USER_SIG = "/api/user/getusersig";
        public static final String CHECK_USER_NUM = "/api/user/checkusernum";
        public static final String FETCH_USER_INFO = "/api/user/getmyinfo";
        public static final String UPDATE_USER_INFO = "/api/user/updateinfo";
        public static final String GET_FRIEND_INFO = "/api/user/getfriendinfo";
        public static final String GET_OTHER_USER_INFO = "/api/user/getotherinfo";
        public static final String UPDATE_VISIBILITY = "/api/user/visibility";
    }

    /**
     * 第三方登录 (same endpoint as user.THIRD_PARTY_LOGIN)
     */
    public static class User {
        public static final String THIRD_PARTY_LOGIN = user.THIRD_PARTY_LOGIN;
    }

    /**
     * 用户关系
     */
    public static class USER {
        public static final String UPDATE_MEMO_NAME = "/api/relation/memoname";
        public static final String FETCH_USER_STATUS = "/api/relation/status";
        public static final String FETCH_USER_REDIRECT = "/api/relation/redirect";
        public static final String FETCH_USER_SUMMARY = "/api/relation/summary";
        public static final String SUBMIT_MEMO = "/api/relation/accuse";
        public static final String REPORT_DATA = "/api/relation/report";
        public static final String FETCH_PAGE = "/api/relation/page";
        public static final String FOLLOW_USER = "/api/relation/follow";
        public static final String UNFOLLOW_USER = "/api/relation/unfollow";
        public static final String SET_USER_FLAG = "/api/relation/flag";
        public static final String FETCH_RANDOM_USERS = "/api/relation/randomusers";
    }

    public static class ApiUrl {
        public static final String FOLLOW_LIST = "/api/list/follow";
        public static final String NEARBY_LIST = "/api/list/nearby";
    }

    public static class TrendsUrl {
        public static final String TRENDS_LIST = "/api/trend/hall";
    }

    public static class trendList {
        public static final String LIST_TRENDS = "/api/list/users";
    }

    public static class trend {
        public static final String GET_TREND_LIST = "/api/trend/list";
        public static final String GET_TREND_DETAIL = "/api/trend/detail";
        public static final String OPERATE_TREND = "/api/trend/operate";
        public static final String PUBLISH_TREND = "/api/trend/publish";
        public static final String REQUEST_TREND = "/api/trend/unlock";
    }

    public static class photo {
        public static final String GET_PHOTO_LIST = "/api/photo/list";
        public static final String LOCK_PHOTO = "/api/photo/upload";
        public static final String DELETE_PHOTO = "/api/photo/delete";
        public static final String DELETE_PHOTOS = "/api/photo/deletes";
        public static final String SET_COVER_PHOTO = "/api/photo/cover";
        public static final String OPERATE_PHOTO = "/api/photo/operate";
        public static final String UNLOCK_PHOTO = "/api/photo/unlock";
    }

    public static class call {
        public static final String START_CALL = "/api/call/start";
        public static final String GET_CALL_INFO = "/api/call/info";
    }

    public static class message {
        public static final String CHECK_MESSAGE_TOKEN = "/api/message/checktoken";
    }

    public static class misc {
        public static final String SUBMIT_PARAM = "/api/misc/submitparam";
        public static final String GET_ACCOUNT_INFO = "/api/misc/accountinfo";
        public static final String SUBMIT_LINK = "/api/misc/submitlink";
        public static final String GET_DENIAL_LIST = "/api/misc/denials";
        public static final String SUBMIT_FEEDBACK = "/api/misc/feedback";
        public static final String GET_VISITORS = "/api/misc/visitors";
    }

    public static class Payment {
        public static final String PAY_LIST = "/api/pay/list";
        public static final String PAY_ORDER = "/api/pay/order";
        public static final String VIP_PRODUCTS = "/api/pay/vipproducts";
        public static final String VIP_ORDER = "/api/pay/viporder";
    }

    /**
     * 大厅速配: users to match, start matching (cansound, canvideo), stop matching
     */
    public static class Settings {
        public static final String LOAD_OPTIONS = "/api/match/users";
        public static final String SAVE_OPTIONS = "/api/match/start";
        public static final String LOAD_PRIVACY = "/api/match/stop";
    }

    /**
     * 礼物; the gift catalogue is cached under GIFT_LIST + mode, which the readers name GIFTS_KEY,
     * GIFTS_CACHE and CACHE_KEY_PREFIX.
     */
    public static class ConfigKeys {
        public static final String GIFT_LIST = "/api/gift/list";
        public static final String GIFTS_KEY = GIFT_LIST;
        public static final String GIFTS_CACHE = GIFT_LIST;
        public static final String CACHE_KEY_PREFIX = GIFT_LIST;
        public static final String SEND_GIFT = "/api/gift/send";
        public static final String USER_GIFTS = "/api/gift/usergifts";
    }

    /**
     * 系统资源; the system parameters reply is cached under SYS_PARAM, which the splash polls as
     * SYS_VERSION.
     */
    public static class ResourceKeys {
        public static final String SYS_PARAM = "/api/system/param";
        public static final String SYS_VERSION = SYS_PARAM;
        public static final String MENU_LIST = "/api/system/menu";
        public static final String SYS_PARAM_STRING = "/api/system/paramstring";
        public static final String PERSONAL_LIST = "/api/system/personal";
        public static final String UPGRADE = "/api/system/upgrade";
    }

    /**
     * Cache key of the own profile reply, stored under user.FETCH_USER_INFO.
     */
    public static class Keys {
        public static final String MY_PERSONAL_INFO = user.FETCH_USER_INFO;
    }

    /**
     * Cache key of the own photo list reply, stored under photo.GET_PHOTO_LIST.
     */
    public static class Session {
        public static final String userKey = photo.GET_PHOTO_LIST;
    }
}
