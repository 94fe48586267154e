package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

/**
 * Row of a picture message (item_send_photo / item_receive_photo): the picture in
 * michat_iv_msgitem_cover, the rest as TextMessageViewHolder. Own pictures show the local file,
 * received ones the path they came with.
 */
public class PhotoMessageViewHolder<MESSAGE extends ChatMessage> extends TextMessageViewHolder<MESSAGE> {

    protected ImageView photoImage;

    public PhotoMessageViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        photoImage = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_cover);
    }

    @Override
    protected void bindContent(MESSAGE message) {
        if (photoImage == null || !(message instanceof ImageMessage)) {
            return;
        }
        ImageMessage imageMessage = (ImageMessage) message;
        String path = isSelf ? imageMessage.getLocalPath() : imageMessage.getRemotePath();
        if (getTheme() != null) {
            getTheme().loadPicture(photoImage, path);
        } else {
            Glide.with(photoImage.getContext()).load(path).into(photoImage);
        }
        setBubbleListeners(photoImage, message);
    }
}
