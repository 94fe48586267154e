package unnamed;

import android.widget.ImageView;

/**
 * Loads the avatars and pictures of the chat list rows (BaseMessageHolder.messageTheme).
 */
public interface ImageLoader {

    void loadAvatar(ImageView imageView, String avatar);

    void loadPicture(ImageView imageView, String pictureUrl);
}
