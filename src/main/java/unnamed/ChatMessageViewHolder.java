/*
 * Binds one chat message to a row view: the date line, media cover, a mm:ss duration, the avatar,
 * and, for rows the local user sent, either a sending spinner or a resend button. The constructor
 * looks up the child views once. bind hands the message to render, which fills the views and wires
 * click handlers that report to the resend and avatar listeners held by the base holder.
 * setMediaLoader applies a ChatBubbleStyle to the date text, the progress drawables and the avatar
 * size.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.framework.widget.CircleImageView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChatMessageViewHolder<Message extends ChatMessage> extends BaseMessageHolder<Message> implements MessageListAdapter.MediaLoaderAware {

    public final TextView dateText;
    public final CircleImageView avatar;
    public final ImageView coverImage;
    public final ImageView playIcon;
    public final TextView durationText;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;
    /**
     * True for rows of messages the local user sent; it decides whether the progress bar and
     * resend button exist and whose avatar is loaded.
     */
    public boolean isSelf;

    @Override
    public void bind(Message data) {
        render((Message) data);
    }

    public ChatMessageViewHolder(View itemView, boolean isSelf) {
        super(itemView);
        this.isSelf = isSelf;
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatar = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        coverImage = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_cover);
        playIcon = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_play);
        durationText = (TextView) itemView.findViewById(R.id.michat_tv_duration);

        // These two views are looked up only for outgoing rows, so they stay null for incoming
        // rows and each later use is guarded by isSelf.
        if (isSelf) {
            sendingProgress = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
            resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        }
    }

    public void render(final Message message) {
        // The date view may be absent from the layout, hence the null check. It is hidden unless
        // the message asks for its time to be shown.
        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeUtils.format(message.getMessage().timestamp()));
        }

        boolean isImage = true;

        if (TextUtils.isEmpty(message.getOtherUserInfo().headpho)) {
            isImage = false;
        }

        // Image and video messages fill the cover and play views themselves using this holder,
        // while other message types leave them untouched.
        if (message instanceof ImageChatMessage) {
            ((ImageChatMessage) message).bindContent(this, mContext);
        } else if (message instanceof VideoChatMessage) {
            ((VideoChatMessage) message).bindContent(this, mContext);
        }

        // Minutes are not wrapped at an hour. For example, 125000 ms gives 2 minutes and 125 % 60
        // = 5 seconds, so "02:05", while 3725000 ms gives "62:05".
        String text = String.format(Locale.CHINA, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(message.getDuration()), TimeUnit.MILLISECONDS.toSeconds(message.getDuration()) % 60);
        durationText.setText(text);

        if (isSelf) {
            switch (message.getStatus()) {
                case Sending:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;

                case SendFail:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.VISIBLE);
                    // A new listener is set on each render so a tap resends the message now bound,
                    // not one from an earlier use of this recycled row. The listener field is
                    // checked only when the tap happens.
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (resendListener != null) {
                                resendListener.onResend(message);
                            }
                        }
                    });
                    break;

                case SendSucc:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    break;
            }
        }

        if (messageTheme != null && !isImage) {
        }

        // Outgoing rows show the logged-in user's avatar by the session id, and incoming rows use
        // the other user's id carried by the message.
        if (isSelf) {
            AvatarLoader.load(UserSession.getUserid(), avatar);
        } else {
            AvatarLoader.load(message.getOtherUserInfo().userid, avatar);
        }


        // Rebound on every render for the same reason as the resend handler, so the avatar tap
        // reports the current message.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (avatarListener != null) {
                    avatarListener.onAvatarClick(message);
                }
            }
        });
    }

    @Override
    public void setMediaLoader(ChatBubbleStyle chatBubbleStyle) {
        // The date text takes the style's size and colour only when the layout has a date view.
        if (dateText != null) {
            dateText.setTextSize(chatBubbleStyle.getTextSize());
            dateText.setTextColor(chatBubbleStyle.getTextColor());
        }

        if (isSelf) {
            // Each drawable is applied only when the style supplies one, so the bar keeps its own
            // drawable otherwise.
            if (chatBubbleStyle.getProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(chatBubbleStyle.getProgressDrawable());
            }
            if (chatBubbleStyle.getIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(chatBubbleStyle.getIndeterminateDrawable());
            }
        }

        // The avatar is resized by editing its existing layout params and setting them back, which
        // triggers a new layout pass.
        ViewGroup.LayoutParams avatarLP = avatar.getLayoutParams();
        avatarLP.width = chatBubbleStyle.getWidth();
        avatarLP.height = chatBubbleStyle.getHeight();
        avatar.setLayoutParams(avatarLP);
    }
}
