/*
 * Binds one chat message into a row built from one of two layouts, chosen by isSelf for the user's
 * own messages or the other party's. The constructor looks up every view by id. bindMessage picks
 * a branch by the message's type label (voice call, video call, system, gift, card, or anything
 * else as plain text), shows the views that type uses and hides the rest. It then loads the
 * avatar, shows send status for own messages and wires clicks to the base class listeners.
 * applyStyle sizes and colors views from a ChatBubbleStyle.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.framework.widget.CircleImageView;

/**
 * Text message handler.
 *
 * 可处理的消息：文本，礼物，视频通话，语音通话，系统消息，名片；
 *
 */

public class MessageViewHolder<MESSAGE extends ChatMessage>
        extends BaseMessageHolder<MESSAGE> implements MessageList.MessageHolder {

     String TAG=MessageViewHolder.class.getSimpleName();
    /**
     * Fixed at construction. It decides whose avatar is loaded, whether send status or the other
     * user's name is shown, the gift wording, and which style colors and padding apply.
     */
    protected boolean isSelf;

    protected TextView messageText; //文本消息；语音消息；视频消息文本描述
    protected TextView dateText; //消息时间
    protected CircleImageView avatar; //头像
    protected TextView displayName;//昵称

    protected ImageButton resendButton;
    protected ProgressBar sendingProgress;

    protected RoundButton systemMessage;//系统消息

    protected com.mm.framework.widget.CircleImageView giftImage; //礼物图片

    protected LinearLayout giftLayout;  //礼物消息
    TextView giftText; //文本描述
    TextView giftNum; //礼物数量

    protected LinearLayout cardLayout; //名片消息
    protected ImageView cardIcon; //头像
    protected TextView cardTitle;  //签名
    protected TextView cardAge; //年龄
    protected TextView cardHeight; //身高
    protected TextView cardBust; //三围
    protected TextView cardDesc; //个体描述

    /**
     * Entry point from MessageList; all work happens in bindMessage.
     */
    @Override
    public void bind(MESSAGE data) {
        bindMessage((MESSAGE) data);
    }


    /**
     * findViewById returns null for ids absent from the inflated layout, which is why bindMessage
     * checks most of these views before touching them.
     */
    public MessageViewHolder(View itemView, boolean isSelf) {
        super(itemView);
        this.isSelf = isSelf;

        messageText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatar = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        displayName = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
        systemMessage = (RoundButton) itemView.findViewById(R.id.michat_tv_system_msg);

        giftImage = (com.mm.framework.widget.CircleImageView) itemView.findViewById(R.id.gift_image);
        giftLayout = (LinearLayout) itemView.findViewById(R.id.gift_message_layout);
        giftText = (TextView) itemView.findViewById(R.id.michat_tv_gift_message);
        giftNum = (TextView) itemView.findViewById(R.id.gift_num);

        cardLayout = (LinearLayout) itemView.findViewById(R.id.card_message_layout);
        cardIcon = (ImageView) itemView.findViewById(R.id.img_card_icon);
        cardTitle = (TextView) itemView.findViewById(R.id.txt_card_title);
        cardAge = (TextView) itemView.findViewById(R.id.txt_card_age);
        cardHeight = (TextView) itemView.findViewById(R.id.txt_card_height);
        cardBust = (TextView) itemView.findViewById(R.id.txt_card_bhw);
        cardDesc = (TextView) itemView.findViewById(R.id.txt_card_desrc);
    }

    /**
     * Rows are reused for different messages, so each branch sets the visibility of the optional
     * views it knows about. A view shown for an earlier message would otherwise stay on screen.
     */
    public void bindMessage(final MESSAGE message) {
        Log.d(TAG,"消息类型："+" = "+message.getTypeLabel());
        // Voice call record: the text is the ActionParam field pulled from the description JSON,
        // with the audio icon to its left.
        if (message.getTypeLabel().equals(CustomMessage.voiceChatLabel)) {
            Drawable drawable=MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_audio_icon);

            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized here to 40 by 40 pixels.
            drawable.setBounds(0, 0,40,40);
            messageText.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            messageText.setCompoundDrawablePadding(5);
            messageText.setText(MessageParser.getJsonString(message.getDesc(),"ActionParam"));
            messageText.setCompoundDrawables(drawable, null,null,null);
            if (systemMessage!=null) {
                systemMessage.setVisibility(View.GONE);
            }
            Log.d(TAG,message.getTypeLabel()+ "  语音消息类型："+message.getDesc());
            if (dateText != null) {
                dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatter.format(message.getMessage().timestamp()));
            }

            if (displayName != null) {
                displayName.setVisibility(View.GONE);
            }
            if (giftLayout != null) {
                giftLayout.setVisibility(View.GONE);
            }


            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
        }else if (message.getTypeLabel().equals(CustomMessage.videoChatLabel)){
            Drawable drawable=MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_video_icon);

            drawable.setBounds(0, 0,40,40);
            messageText.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            messageText.setCompoundDrawablePadding(5);
            messageText.setText(MessageParser.getJsonString(message.getDesc(),"ActionParam"));
            messageText.setCompoundDrawables(drawable, null,null,null);
            if (systemMessage!=null) {
                systemMessage.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }

            if (dateText != null) {
                dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatter.format(message.getMessage().timestamp()));
            }

            if (displayName != null) {
                displayName.setVisibility(View.GONE);
            }
            Log.d(TAG,message.getTypeLabel()+ "  视频消息类型："+message.getDesc());
            if (giftLayout != null) {
                giftLayout.setVisibility(View.GONE);
            }
        } else if (message.getTypeLabel().equals(CustomMessage.systemMessageLabel)) {
            if (systemMessage != null) {
                systemMessage.setSingleLine(false);
                systemMessage.setVisibility(View.VISIBLE);
                systemMessage.setText(Html.fromHtml(MessageParser.parseTextMessage(message.getDesc())));

            }

            if (messageText != null) {
                messageText.setVisibility(View.GONE);
            }

            if (dateText != null) {
                dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatter.format(message.getMessage().timestamp()));
            }

            if (avatar != null) {
                avatar.setVisibility(View.GONE);
            }

            if (displayName != null) {
                displayName.setVisibility(View.GONE);
            }
            if (giftLayout != null) {
                giftLayout.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
            Log.d(TAG,message.getTypeLabel()+ "  系统消息类型："+message.getDesc());

        } else if (message.getTypeLabel().equals(CustomMessage.giftMessageLabel)) {
            if (systemMessage != null) {
                systemMessage.setVisibility(View.GONE);

            }

            if (displayName != null) {
                displayName.setVisibility(View.GONE);
            }

            if (messageText != null) {
                messageText.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }

            if (dateText != null) {
                dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatter.format(message.getMessage().timestamp()));
            }

            if (giftLayout != null) {
                giftLayout.setVisibility(View.VISIBLE);
            }
            avatar.setVisibility(View.VISIBLE);

            // If parsing returns null, the gift text, count and image keep whatever an earlier
            // bind put there.
            GiftInfo giftInfo = MessageParser.parseGiftMessage(message.getDesc());
            if (giftInfo != null) {
                if (isSelf) {
                    // Sent and received gifts use different wording. For a gift named Rose with
                    // count 3, the sender sees the sent label with Rose on a second line, and X 3
                    // beside it.
                    String giftTextNew = "    已赠送" +" \n"+"    "+giftInfo.getName();
                    giftText.setText(giftTextNew);
                } else {
                    String giftTextNew = "    已接收" +" \n"+"    "+giftInfo.getName()+"   ";
                    giftText.setText(giftTextNew);
                }

                giftNum.setText("X "+giftInfo.getCount());

                // Shows a placeholder until the image loads, and caches the image in memory and on
                // disk.
                Glide.with(MiChatApplication.getInstance()).load(giftInfo.getImageUrl()).placeholder(R.drawable.default_image).
                        priority(Priority.HIGH).dontAnimate().
                        skipMemoryCache(false).
                        diskCacheStrategy(DiskCacheStrategy.ALL).into(giftImage);
            }
        } else if (message.getTypeLabel().equals(CustomMessage.cardMessageLabel)) {
            avatar.setVisibility(View.VISIBLE);
            bindCard(message);

        } else {
            if (systemMessage != null) {
                systemMessage.setVisibility(View.GONE);

            }

            if (messageText != null) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message.getTypeLabel());
                messageText.setCompoundDrawables(null, null, null, null);
            }
            avatar.setVisibility(View.VISIBLE);
            if (giftLayout != null) {
                giftLayout.setVisibility(View.GONE);
            }

            if (cardLayout != null) {
                cardLayout.setVisibility(View.GONE);
            }
        }
        // Own messages load the logged-in user's avatar from the session; others load the
        // sender's.
        if (isSelf) {
            AvatarLoader.load(UserSession.getUserid(), avatar);
        } else {
            AvatarLoader.load(message.getOtherUserInfo().userid, avatar);
        }


        // The name is filled only when visible. That visibility comes from applyStyle and from the
        // branches above that hide it.
        if (!isSelf) {
            if (displayName.getVisibility() == View.VISIBLE) {
                displayName.setText(message.getOtherUserInfo().nickname);
            }
        } else {

            // Send status applies only to own messages. Each handled status sets both the progress
            // bar and the resend button, so a reused row shows only the current state.
            switch (message.getStatus()) {
                case Sending:
                    // Gifts show no spinner while sending, unlike every other type.
                    if (message.getTypeLabel().equals(CustomMessage.giftMessageLabel)) {
                        sendingProgress.setVisibility(View.GONE);
                        resendButton.setVisibility(View.GONE);
                    } else {
                        sendingProgress.setVisibility(View.VISIBLE);
                        resendButton.setVisibility(View.GONE);
                        Log.i("TxtViewHolder", "sending message");
                    }
                    break;
                case SendFail:
                    sendingProgress.setVisibility(View.GONE);
                    Log.i("TxtViewHolder", "send message failed");
                    resendButton.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind, so the button resends the message
                    // currently bound, not one from an earlier use of the row.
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
                    Log.i("TxtViewHolder", "send message succeed");
                    break;

            }
        }
        // These listeners are also replaced on each bind and capture the final message parameter,
        // so taps report the row's current message.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(contentClickListener != null) {
                    contentClickListener.onMessageClick(message);
                }
            }
        });

        systemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(contentClickListener != null) {
                    contentClickListener.onMessageClick(message);
                }
            }
        });

        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(contentClickListener != null) {
                    contentClickListener.onMessageClick(message);
                }
            }
        });

        // Returning true marks the long press as handled, so the plain click listener does not
        // also fire when the finger lifts.
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(contentLongClickListener != null) {
                    contentLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
        /**
         * 头像的点击事件
         */
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(avatarListener != null) {
                    avatarListener.onAvatarClick(message);
                }
            }
        });
    }

    /**
     * Applies sizes, colors and padding from the style. Bubble and gift text share one max width,
     * maxWidth times widthRatio cut to an int; for example 600 times 0.7 gives 420. Gift text
     * keeps a fixed 2 pixel vertical padding.
     */
    @Override
    public void applyStyle(ChatBubbleStyle style) {
        messageText.setMaxWidth((int) (style.getMaxWidth() * style.getWidthRatio()));
        giftText.setMaxWidth((int) (style.getMaxWidth() * style.getWidthRatio()));
        if (isSelf) {
            messageText.setBackgroundDrawable(style.getSelfBackground());
            messageText.setTextSize(style.getSelfTextSize());
            messageText.setPadding(style.getSelfPaddingLeft(), style.getSelfPaddingTop(),
                    style.getSelfPaddingRight(), style.getSelfPaddingBottom());
            giftText.setPadding(style.getSelfPaddingLeft(), 2,
                    style.getSelfPaddingRight(), 2);
            // Own rows replace the spinner drawables only when the style supplies them, so the
            // layout defaults stay otherwise.
            if (style.getSelfProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(style.getSelfProgressDrawable());
            }
            if (style.getSelfIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(style.getSelfIndeterminateDrawable());
            }
        } else {
            messageText.setBackgroundDrawable(style.getOtherBackground());
            messageText.setTextSize(style.getOtherTextSize());
            messageText.setPadding(style.getOtherPaddingLeft(), style.getOtherPaddingTop(),
                    style.getOtherPaddingRight(), style.getOtherPaddingBottom());
            giftText.setPadding(style.getOtherPaddingLeft(), 2,
                    style.getOtherPaddingRight(), 2);
            // Shows the other user's name when the style asks for it with 1. This method does not
            // hide the name.
            if (style.getNameVisibility() == 1) {
                displayName.setVisibility(View.VISIBLE);
            }
        }
        dateText.setTextSize(style.getDateTextSize());
        dateText.setTextColor(style.getDateTextColor());

        // Writes the avatar size into the existing layout params. Calling setLayoutParams again is
        // what makes the view lay out with the new size.
        ViewGroup.LayoutParams avatarLayoutParams = avatar.getLayoutParams();
        avatarLayoutParams.width = style.getAvatarWidth();
        avatarLayoutParams.height = style.getAvatarHeight();
        avatar.setLayoutParams(avatarLayoutParams);
    }

    public TextView getMessageText() {
        return messageText;
    }

    public CircleImageView getAvatarView() {
        return avatar;
    }



    /**
     * Shows the card and hides the gift, system and bubble text views, then parses the description
     * JSON into a ProfileCard. When parsing yields null or the card has no info, the icon and
     * detail fields are left unchanged from an earlier bind.
     */
    public void bindCard(final MESSAGE message) {



        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }


        if (cardLayout != null) {
            cardLayout.setVisibility(View.VISIBLE);
        }



        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeFormatter.format(message.getMessage().timestamp()));
        }



        if (systemMessage != null) {
            systemMessage.setVisibility(View.GONE);
        }


        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }

        ProfileCard profileCard = JsonUtils.fromJson(message.getDesc(), ProfileCard.class);
        Log.d(TAG, "卡片消息：" + profileCard);
        if (profileCard != null && profileCard.info != null) {
            // Uses the default head image until the photo loads. RESULT disk caching stores only
            // the final transformed image, not the source.
            Glide.with(MiChatApplication.getInstance()).load(profileCard.info.getUrl()).placeholder(R.drawable.head_default).
                    priority(Priority.NORMAL).dontAnimate().
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).into(cardIcon);
            bindCardDetails(profileCard);
        }

    }

    /**
     * The three detail views are made visible first because an earlier bind may have hid them;
     * each is then hidden again if its value is empty. The title is set only when non-empty, so an
     * empty title leaves earlier text. An empty description gets a fixed fallback line.
     */
    void bindCardDetails(ProfileCard profileCard) {
        // Starts true, so a card with no sex value takes the same branch as sex 2.
        boolean isSex = true;
        if (profileCard != null && profileCard.info != null) {
            cardAge.setVisibility(View.VISIBLE);
            cardHeight.setVisibility(View.VISIBLE);
            cardBust.setVisibility(View.VISIBLE);
            // 根据性别选择显示样式，未设置性别时按 "2" 处理
            if (profileCard.info.getSex() != null) {
                isSex = profileCard.info.getSex().equals("2");
            }
            // 设置描述
            if (!StringUtils.isEmpty(profileCard.info.getDescription())) {
                cardDesc.setText(profileCard.info.getDescription());
            } else {
                cardDesc.setText("这个人很懒，什么都没留下~");
            }
            // 设置签名
            if (!StringUtils.isEmpty(profileCard.info.getTitle())) {
                cardTitle.setText(profileCard.info.getTitle());
            }
            // Sex 2 branch: age gets the age suffix, for example 25 becomes 25 followed by the age
            // character; height gets CM, for example 170 becomes 170CM, with the stature icon; the
            // third field gets a C suffix with the bust-size icon.
            if (isSex) {
                if (!StringUtils.isEmpty(profileCard.info.getAge())) {
                    cardAge.setText(profileCard.info.getAge() + "岁");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    // Icons are given 40 by 45 bounds so setCompoundDrawables can draw them.
                    drawable.setBounds(0, 0, 40, 45);
                    cardAge.setCompoundDrawablePadding(5);
                    cardAge.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cardAge.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(profileCard.info.getHeight())) {
                    cardHeight.setText(profileCard.info.getHeight() + "CM");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_stature_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    cardHeight.setCompoundDrawablePadding(5);
                    cardHeight.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cardHeight.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(profileCard.info.getBust())) {
                    cardBust.setText(profileCard.info.getBust() + "C");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_bustsize_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    cardBust.setCompoundDrawablePadding(5);
                    cardBust.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cardBust.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(profileCard.info.getAge())) {
                    cardAge.setText(profileCard.info.getAge() + "岁");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    cardAge.setCompoundDrawablePadding(5);
                    cardAge.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cardAge.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(profileCard.info.getHeight())) {
                    cardHeight.setText(profileCard.info.getHeight() + "CM");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.male_height);
                    drawable.setBounds(0, 0, 40, 45);
                    cardHeight.setCompoundDrawablePadding(5);
                    cardHeight.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cardHeight.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(profileCard.info.getBust())) {
                    cardBust.setText(profileCard.info.getBust());
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_fortune_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    cardBust.setCompoundDrawablePadding(5);
                    cardBust.setCompoundDrawables(drawable, null, null, null);
                } else {
                    cardBust.setVisibility(View.GONE);
                }
            }
        }
    }

}
