package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

/**
 * A picture message. The IM has no upload service, so the message carries the picture path as the
 * sender gave it: a local file for own messages, the sender's path or url for received ones.
 */
public class ImageMessage extends ChatMessage {
    public static final String TYPE_LABEL = "[图片]";

    /**
     * A new picture message; the file is sent as it is, original size or not.
     */
    public ImageMessage(String path, boolean isOrigin) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    public ImageMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    private String path() {
        return message.getElement(0) instanceof TIMImageElem ? ((TIMImageElem) message.getElement(0)).getPath() : "";
    }

    /**
     * The picture file of an own message.
     */
    public String getLocalPath() {
        return path();
    }

    /**
     * The picture as received (path or url).
     */
    public String getRemotePath() {
        return path();
    }

    @Override
    public String getTypeLabel() {
        return TYPE_LABEL;
    }

    @Override
    public String getSummary() {
        return TYPE_LABEL;
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder holder, Context context) {
        clearViews(holder);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(path()).into(imageView);
        bindSenderViews(holder).addView(imageView);
        updateStatusViews(holder);
    }

    /**
     * The picture stays where it is; there is nothing to download.
     */
    @Override
    public void save() {
    }
}
