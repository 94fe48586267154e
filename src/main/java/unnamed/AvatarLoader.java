package unnamed;

import android.widget.ImageView;

import com.mm.michat.R;
import com.bumptech.glide.Glide;

/**
 * Shows a user's avatar by user id: the session user's own headpho, or the one cached for the
 * other user (OtherUserInfoCache; a cache miss starts loading that user's info and shows the
 * default head meanwhile).
 */
public class AvatarLoader {

    public static void load(String userId, ImageView imageView) {
        String url = getHeadpho(userId);
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(imageView);
    }

    public static void loadAvatar(String userId, ImageView imageView) {
        load(userId, imageView);
    }

    private static String getHeadpho(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        if (userId.equals(UserSession.getUserid())) {
            return UserSession.getHeadpho();
        }
        UserBrief brief = OtherUserInfoCache.getBrief(userId);
        return brief != null ? brief.headpho : null;
    }
}
