package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

/**
 * Row of a text message (item_send_text / item_receive_txt), and the base of the picture and
 * voice rows: time header, avatar, send state with the resend button, and the bubble with its
 * tap and long press.
 * <p>
 * Views by id: michat_tv_msgitem_date, michat_iv_msgitem_avatar, michat_tv_msgitem_message
 * (bubble text), michat_tv_msgitem_display_name (received rows), michat_pb_msgitem_sending and
 * michat_ib_msgitem_resend (sent rows). A row without one of them skips it.
 */
public class TextMessageViewHolder<MESSAGE extends ChatMessage> extends BaseMessageHolder<MESSAGE> {

    protected final boolean isSelf;
    protected TextView dateText;
    protected ImageView avatar;
    protected TextView messageText;
    protected TextView displayName;
    protected View sendingProgress;
    protected View resendButton;

    public TextMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSelf = isSender;
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatar = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        messageText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        displayName = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        sendingProgress = itemView.findViewById(R.id.michat_pb_msgitem_sending);
        resendButton = itemView.findViewById(R.id.michat_ib_msgitem_resend);
    }

    @Override
    public void bind(MESSAGE message) {
        bindRow(message);
        bindContent(message);
    }

    /**
     * Time header, avatar (own or the sender's) and, on sent rows, the send state.
     */
    protected void bindRow(final MESSAGE message) {
        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeFormatter.format(message.getMessage().timestamp()));
        }
        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (avatar != null) {
            AvatarLoader.load(isSelf ? UserSession.getUserid() : message.getSender(), avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (avatarListener != null) {
                        avatarListener.onAvatarClick(message);
                    }
                }
            });
        }
        if (isSelf && sendingProgress != null && resendButton != null) {
            switch (message.getStatus()) {
                case Sending:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SendFail:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.VISIBLE);
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
    }

    /**
     * The message text in the bubble.
     */
    protected void bindContent(MESSAGE message) {
        if (messageText != null) {
            messageText.setText(message.getDesc());
            setBubbleListeners(messageText, message);
        }
    }

    /**
     * A tap on the bubble goes to the content click listener, a long press to the long-click one.
     */
    protected void setBubbleListeners(View bubble, final MESSAGE message) {
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onMessageClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
    }
}
