/*
 * Wraps one Tencent IM TIMMessage for display in the chat list. Subclasses supply content binding,
 * saving and a type label. This base class derives the send/receive type, the time-header flag,
 * the sender panel and the send-status views from the wrapped message. A caller first runs
 * updateShowTime with the preceding message, then bindSenderViews to pick the left or right panel,
 * and then updateStatusViews. getMessageType and isSentByCurrentUser read otherUserInfo.userid, so
 * setOtherUserInfo must run before either is called.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import unnamed.ChatMessageAdapter;
import unnamed.TimeFormatter;
import unnamed.UserSession;

public abstract class ChatMessage {


    protected final String TAG = "Message";
    protected OtherUserInfoReqParam otherUserInfo;
    //这个就是腾讯云的msg
    public TIMMessage message;
    //聊天item的时间
    protected boolean showTime;
    protected String desc = "";
    protected int statusCode = -1;

    public TIMMessage getMessage() {
        return message;
    }

    public String getMsgId() {
        return message.getMsgId();
    }

    public OtherUserInfoReqParam getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(OtherUserInfoReqParam otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public abstract void bindContent(ChatMessageAdapter.ViewHolder parent, Context context);

    public abstract void save();

    public String getPreviewText() {
        return "";
    }

    public long getDuration() {
        return 0;
    }

    public TIMMessageStatus getStatus() {
        return message.status();
    }

    public String getContentText() {
        return "";
    }

    public String getSummary() {
        return "";
    }

    /**
     * Only the first element of the message decides the type, and Text and Face both map to the
     * text pair. Any other element type, such as a location, leaves the result null. The send or
     * receive half comes from isSentByCurrentUser, not from message.isSelf().
     */
    public MessageType getMessageType() {
        MessageType result = null;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                result = isSentByCurrentUser() ? MessageType.SEND_TEXT : MessageType.RECEIVE_TEXT;
                break;
            case Image:
                result = isSentByCurrentUser() ? MessageType.SEND_IMAGE : MessageType.RECEIVE_IMAGE;
                break;
            case Sound:
                result = isSentByCurrentUser() ? MessageType.SEND_VOICE : MessageType.RECEIVE_VOICE;
                break;
            case Video:
                result = isSentByCurrentUser() ? MessageType.SEND_VIDEO : MessageType.RECEIVE_VIDEO;
                break;
            case File:
                result = isSentByCurrentUser() ? MessageType.SEND_FILE : MessageType.RECEIVE_FILE;
                break;
            case Custom:
                result = isSentByCurrentUser() ? MessageType.SEND_CUSTOM : MessageType.RECEIVE_CUSTOM;
                break;
            default:
                break;
        }

        return result;

    }

    /**
     * Compares the session's user id with otherUserInfo.userid by string equality and prints both
     * values to standard output each time it runs.
     */
    public boolean isSentByCurrentUser() {
        System.out.println("UserSession.getUserid="+UserSession.getUserid());
        System.out.println("otherUserInfoReqParam.userid="+otherUserInfo.userid);
        if(UserSession.getUserid().equals(otherUserInfo.userid)){
            return true;
        }
        return false;
    }


    /**
     * 根据当前消息的角色不同，绑定不同的UI控件
     *
     * @param holder 界面的holder
     * @return 发送者的RelativeLayout
     */
    public RelativeLayout bindSenderViews(ChatMessageAdapter.ViewHolder holder) {
        RelativeLayout contentRelativeLayout;

        // The time header is visible only when updateShowTime set showTime, but its text is
        // refreshed either way, so a recycled holder never keeps an old time.
        holder.systemMessage.setVisibility(
                showTime ? View.VISIBLE : View.GONE
        );

        holder.systemMessage.setText(
                TimeFormatter.formatTime(message.timestamp())
        );

        // Messages sent from this account go to the right panel. Others go to the left panel,
        // where only group conversations show a sender name.
        if (message.isSelf()) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            contentRelativeLayout = holder.rightMessage;
        } else {
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            if (message.getConversation().getType() == TIMConversationType.Group) {
                holder.senderName.setVisibility(View.VISIBLE);
                // The displayed name falls back in order: group name card, then profile nickname,
                // then the raw sender id. For example, an empty name card with the nickname "Amy"
                // shows "Amy", and an empty nickname as well shows the sender id.
                String nickName = "";
                if (message.getSenderGroupMemberProfile() != null) {
                    nickName = message.getSenderGroupMemberProfile().getNameCard();
                }

                if (nickName.equals("")) {
                    if (message.getSenderProfile() != null) {
                        nickName = message.getSenderProfile().getNickName();
                    }
                }

                if (nickName.equals("")) {
                    nickName = message.getSender();
                }

                holder.senderName.setText(nickName);
            } else {
                holder.senderName.setVisibility(View.GONE);
            }
            contentRelativeLayout = holder.leftMessage;
        }
        return contentRelativeLayout;
    }

    /**
     * 更新消息的发送状态,不同的状态，会在界面上呈现不同的样子
     *
     * @param holder 界面的holder
     */
    public void updateStatusViews(ChatMessageAdapter.ViewHolder holder) {
        // Each listed status sets the error icon and the progress spinner. Any other status leaves
        // the views as they were. A failed send also hides the left panel.
        switch (message.status()) {
            case Sending:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.VISIBLE);
                break;
            case SendFail:
                holder.sendErrorIcon.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);
                holder.leftPanel.setVisibility(View.GONE);
                break;
            case SendSucc:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getTimeString() {
        return "";
    }

    /**
     * Does nothing when no TIMMessage is wrapped.
     */
    public void remove() {
        if (message != null) message.remove();
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * pre is the message shown just before this one; with none, the header is shown. Otherwise the
     * header appears only when the gap exceeds 5 * 60 = 300 timestamp units: 1000 followed by 1301
     * shows it, and 1000 followed by 1300 does not.
     */
    public void updateShowTime(TIMMessage pre) {
        if (pre == null) {
            showTime = true;
            return;
        }

        if (message.timestamp() - pre.timestamp() > 5 * 60) {
            showTime = true;
            return;
        }
        showTime = false;
    }

    public boolean isSendFailed() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * getMessageType never returns the UGC or location pairs. The type field is not assigned
     * anywhere in this class.
     */
    public enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VOICE,
        RECEIVE_VOICE,
        SEND_VIDEO,
        RECEIVE_VIDEO,
        SEND_UGC,
        RECEIVE_UGC,
        SEND_LOCATION,
        RECEIVE_LOCATION,
        SEND_FILE,
        RECEIVE_FILE,
        SEND_CUSTOM,
        RECEIVE_CUSTOM;
        public String type;
    }


    /**
     * Each bindSenderViews call re-applies panel visibility and returns the content layout for the
     * current side. That layout is emptied and loses its click listener, so a recycled holder
     * starts blank before new content is bound.
     */
    public void clearViews(ChatMessageAdapter.ViewHolder holder) {
        bindSenderViews(holder).removeAllViews();
        bindSenderViews(holder).setOnClickListener(null);
    }

    /**
     * Maps a null sender to an empty string so callers can display or compare it without a null
     * check.
     */
    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public abstract String getTypeLabel();

    public String getDesc(){
        return desc;
    }

    public void setDesc(String desc){
        this.desc = desc;
    }

    public void setStatusCode(int code){
        this.statusCode = code;
    }

    public int getStatusCode(){
        return statusCode;
    }
}
