package unnamed;

/**
 * Keys of locally cached data.
 */
public class KeyConstants {

    public static class Cache {
        /**
         * The own trends list cached in MyUserInfoForSelfModel; UserInfoApi stores it under the
         * trend list url.
         */
        public static final String MY_TRENDS = ApiUrls.trend.GET_TREND_LIST;
    }
}
