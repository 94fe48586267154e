/*
 * Runs a one-to-one chat screen with another user. It reads the friend's info from the launching
 * Intent, builds the title bar, the emoticon, gift and picture keyboard panels and the message
 * RecyclerView. In initData it opens a C2C conversation, restores any saved draft, loads history
 * and fetches the gift list. Every outgoing text, voice, image, video, custom or gift message goes
 * through sendMessage, which shows the item at once and then asks the conversation to deliver it.
 * Incoming messages, gift updates and user actions arrive through EventBus subscriptions
 * registered in initView and unregistered in onDestroy, and the public statics (instance,
 * callState, chatState, pendingText) are reset there.
 */
package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.ui.emoticons.SendPicGridView;
import com.mm.michat.chat.ui.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessageAdapter2;
import unnamed.ImagePickerUtil;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.CallIntentLauncher;
import unnamed.CallCheckResponse;
import unnamed.ImageMessage;
import unnamed.MessageDraft;
import unnamed.ImageChatMessage;
import unnamed.VoiceMessage;
import unnamed.MessageReceivedEvent;
import unnamed.UserActionEvent;
import unnamed.GiftEvent;
import unnamed.GiftsUpdateEvent;
import unnamed.ChatConversation;
import unnamed.UserApiService;
import unnamed.ChatConstants;
import unnamed.EmoticonItem;
import unnamed.KeyboardUtils;
import unnamed.MessageContent;
import unnamed.EmoticonClickListener;
import unnamed.ApiUrls;
import unnamed.SchemeRouter;
import unnamed.ResultCallback;
import unnamed.AppConstants;
import unnamed.ImageLoader;
import unnamed.OtherUserInfoCache;
import unnamed.ActivityLauncher;
import unnamed.GiftRepository;
import unnamed.UserSession;
import unnamed.ActivityLauncher2;
import unnamed.UserInfoApi;
import unnamed.AvatarLoader;
import unnamed.MessageParser;
import unnamed.MediaUtil;
import unnamed.RingPlayerController;
import unnamed.VoiceRecorder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;

/**
 * Implements View.OnClickListener for the two title-bar buttons (more and follow) and
 * FuncLayoutListener so it can react when a keyboard function panel opens or closes.
 */
public class MiChatActivity extends GiftBaseActivity implements View.OnClickListener, FuncLayout.FuncLayoutListener {
    private static final String TAG = MiChatActivity.class.getSimpleName();
    /**
     * Conversation wrapper created in initData. It is used for history paging, sending, drafts and
     * read marks, and is set to null in onDestroy, so it must not be touched after that.
     */
    private ChatConversation conversation;
    private OtherUserInfoReqParam friendInfo;
    /**
     * Starts as an empty GiftsListsInfo in initView and is replaced by the result of loadGifts.
     * The GiftsUpdateEvent handler falls back to a cached JSON copy only when this is null.
     */
    private GiftsListsInfo giftsInfo;
    SendGiftsViewPager sendGiftsPager;
    /**
     * Index passed in by the launcher, -1 when absent. onDestroy posts it as a string event, for
     * example -1 becomes "-1".
     */
    private int conversationIndex = -1;
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    public static final String EXTRA_FRIEND_ID = "friend_id";
    public static final String EXTRA_DEFAULT_MSG = "default_msg";
    public static final String EXTRA_CONVERSATION_INDEX = "Conversation_index";
    /**
     * Points at the live chat screen. It is set in initView and cleared in onDestroy only if it
     * still refers to this object.
     */
    public static MiChatActivity instance = null;
    @BindView(R.id.ek_bar)
    public QqEmoticonsKeyBoard ekBar;//软键盘
    @BindView(R.id.ll_loading_more)
    public LinearLayout ll_loading_more;
    private ChatMessageAdapter2<ChatMessage> chatAdapter;
    @BindView(R.id.msg_listview)
    public MessageListView msg_listview;
    @BindView(R.id.voiceSendingView)
    public VoiceSendingView voiceSendingView;
    private String defaultMessage;
    private ImageView moreButton;
    private ImageView followButton;
    private VoiceRecorder voiceRecorder = new VoiceRecorder();
    public static long timeoutSeconds = 5;
    private GiftRepository giftService = new GiftRepository();
    /**
     * -1 is the resting value. handleCallCheck sets it to 0 when a call started from a message
     * succeeds, and both the UserActionEvent handler and onDestroy put it back to -1.
     */
    public static int callState = -1;
    public static int chatState = 0;
    /**
     * Text attached to the custom message sent when a UserActionEvent arrives. onDestroy resets it
     * to an empty string.
     */
    public static String pendingText = "";
    /**
     * Maximum call time handed to the call screen when the server reply to a call check cannot be
     * parsed.
     */
    public static int defaultCallTime = 60;
    /**
     * Holds the latest fetched history page in reversed order, so index 0 is the last element of
     * that page. loadMoreHistory uses it as the anchor for the next, older fetch.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Most recent custom or gift message built by this screen. It is static, so it outlives the
     * activity.
     */
    private static ChatMessage lastMessage = null;
    private View titleRightView;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    /**
     * Filled by loadOtherUser, from the cache or after a remote fetch refreshes the cache.
     */
    OtherUserModel otherUser = null;
    /**
     * Cached record for the chat partner, looked up by loadFriendInfo. When it is non-null, its
     * json field supplies friendDetail without a network call.
     */
    OtherUserModel cachedUser = null ;
    /**
     * Full profile of the chat partner, either parsed from the cache or returned by the remote
     * call. refreshFollowState does nothing while this is null.
     */
    OtherUserInfoReqParam friendDetail = null;
    /**
     * Becomes true after the first successful history load, so the forced scroll in loadHistory
     * happens only once.
     */
    boolean historyLoaded = false;
    String followLabel = "关注";

    public OtherUserInfoReqParam getFriendInfo() {
        return friendInfo;
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_michat;
    }

    @Override
    protected void getIntentData(){
        // The Intent is expected to carry EXTRA_PERSONAL_INFO. The log line below, initView and
        // initData all dereference friendInfo.userid.
        friendInfo = (OtherUserInfoReqParam) getIntent().getParcelableExtra(EXTRA_PERSONAL_INFO);
        defaultMessage = getIntent().getStringExtra(EXTRA_DEFAULT_MSG);
        conversationIndex = getIntent().getIntExtra(EXTRA_CONVERSATION_INDEX,-1);
        Log.i(TAG, "getIntentData friendPersonalInfo = "+friendInfo.userid);
    }

    @Override
    protected String[] getMainSubBarTitle(){
        // With no friend info the title falls back to the fixed "unknown" and "no signature"
        // strings. String concatenation turns a null nickname into the text "null" instead of
        // throwing.
        String[] titles = friendInfo != null ? new String[]{""+friendInfo.nickname,""+friendInfo.memotext} : new String[]{"未知","没有签名"};
        return  titles;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * A two-element array fills the main and sub title. Any other array, including null, falls
     * back to the single title from getBarTitle().
     */
    void updateTitle(String[] titles){
        if (hasTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);
            if (titles != null && titles.length == 2){
                titleBar.setCenterMainSubText(titles[0], titles[1]);
            }else{
                titleBar.setCenterText(getBarTitle());
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(){
        giftsInfo =  new GiftsListsInfo();
        sendGiftsPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        // The status bar and title bar are made transparent so the avatar image added behind the
        // layout shows through at the top.
        setImmersive(getResources().getColor(android.R.color.transparent),false);
        titleBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        titleBar.setLeftImage(R.drawable.ic_userinfotop_back);

        // Inflated with a null parent because the title bar adopts it through setRightView below.
        titleRightView = LayoutInflater.from(this).inflate(R.layout.chat_titlerightview,null);
        moreButton = (ImageView) titleRightView.findViewById(R.id.iv_more);
        followButton = (ImageView) titleRightView.findViewById(R.id.iv_follow);
        moreButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        titleBar.setRightView(titleRightView);
        followTips = (TextView) findViewById(R.id.txt_follow_tips);
        // A full-size, center-cropped ImageView is inserted at index 0 of the root layout, so it
        // is drawn beneath every other child. It is filled with the friend's avatar at the end of
        // this method.
        ImageView topBackground = new ImageView(this);
        topBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        topBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rlRootLayout.addView(topBackground,0);
        // The keyboard is set up before the list. Its size listener refers to chatAdapter, which
        // exists only after initMessageList, but that listener fires only on later layout changes.
        initEmoticons();
        initMessageList();
        instance = this;
        // Registration happens after the adapter and views exist, because the event handlers write
        // straight into chatAdapter.
        EventBus.getDefault().register(this);
        loadFriendInfo();
        AvatarLoader.loadAvatar(friendInfo.userid,topBackground);
    }

    /**
     * Hides the follow button when friendDetail.isfollow is "Y" and shows it otherwise. When the
     * partner's sex field is "2" and the button is visible, a tip appears above the other views
     * and a Handler hides it 5000 ms later. It is called from onResume and after the remote
     * profile arrives.
     */
    void refreshFollowState(){
        if(friendDetail != null) {
            if (friendDetail.isfollow.equals("Y"))
                followButton.setVisibility(View.GONE);
            else
                followButton.setVisibility(View.VISIBLE);

            if (friendDetail.sex != null && friendDetail.sex.equals("2") && followButton.getVisibility() == View.VISIBLE) {
                followTips.setVisibility(View.VISIBLE);
                followTips.bringToFront();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        followTips.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    /**
     * Tries the local profile cache first and parses its stored JSON. Only on a cache miss does it
     * request the full profile from the server, then updates the title and follow state from the
     * reply.
     */
    void loadFriendInfo(){
        if(friendInfo != null) {
            cachedUser = OtherUserInfoCache.queryModel(friendInfo.userid);
        }

        if(cachedUser != null ){
            // If Gson returns null for the cached JSON, the title keeps the values from the Intent
            // and friendDetail stays null.
            friendDetail = new Gson().fromJson(cachedUser.json, OtherUserInfoReqParam.class);
            if(friendDetail != null) {
                updateTitle(new String[]{friendDetail.nickname, friendDetail.memotext});
            }
        }else{
             /*远程获取用户账户总数据*/
            OtherUserInfoReqParam rpm =  new OtherUserInfoReqParam();
            // This branch dereferences friendInfo even though the lookup above guarded it, so it
            // relies on the Intent having supplied it.
            rpm.userid = friendInfo.userid;
            rpm.getphotoheader = "Y"; //获取相册信息标志
            rpm.gettrendheader = "Y"; //获取动态信息标志
            rpm.gethonorheader = "Y"; //获取荣誉信息标志
            rpm.getgiftheader = "Y"; //获取礼物信息标志
            new UserInfoApi().getOtherUserInfo(rpm, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleUserInfo((OtherUserInfoReqParam) data);
                }

                @Override
                public void onFail(int error, String msessage) {

                }

                // Sets friendDetail before calling refreshFollowState, because that method returns
                // early while friendDetail is null.
                public void handleUserInfo(OtherUserInfoReqParam parm) {
                    String[] titles = new String[] {parm.nickname, parm.memotext};
                    updateTitle(titles);
                    friendDetail = parm;
                    refreshFollowState();
                }
            });

        }
    }

    /**
     * Asks the session list's current conversation, when one is set, to refresh, so unread counts
     * and previews reflect what happened here.
     */
    void refreshSessionList(){

        if (SessionListFragment.currentConversation != null){
            SessionListFragment.currentConversation.refresh();
        }

    }

    /**
     * Finishes first, then posts a RefreshUnReadEvent with count 0 and type CHAT_MSG so listeners
     * can update the chat unread badge.
     */
    @Override
    public void onBackPressed() {
        finish();
        EventBus.getDefault().post(new RefreshUnReadEvent(0,RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    @Override
    public void left_1_click(boolean isInViewPagerActivity){
        onBackPressed();
    }

    /**
     * iv_more opens an action sheet of profile actions, and iv_follow follows the partner
     * directly.
     */
    @Override
    public void onClick(View v) {
        final boolean isFollowed ;
        switch (v.getId()) {
            case R.id.iv_more:
                // Read once when the sheet opens, so the third item's label and the action it runs
                // always agree, even if the cache changes before the user picks it.
                isFollowed = OtherUserInfoCache.isFollowing(friendInfo.userid);
                ActionSheetDialog.OnSheetItemClickListener labeListener = new ActionSheetDialog.OnSheetItemClickListener(){
                    @Override
                    public void onClick(int nWhich) {
                        // nWhich counts the sheet items in the order they are added below: 1
                        // profile, 2 clear history, 3 follow toggle, 4 blacklist, 5 report.
                        switch (nWhich)
                        {
                            case 1:
                                ActivityLauncher.startOtherUserInfoActivity(MiChatActivity.this, friendInfo.userid);
                                break;
                            case 2:
                                // Deletes the stored local history first. The adapter is cleared
                                // only when the deletion succeeds, so a failure leaves the visible
                                // list untouched and shows a toast.
                                conversation.deleteLocalMessages(new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                        ToastUtils.showToast(MiChatActivity.this,"删除失败");
                                    }
                                    @Override
                                    public void onSuccess() {
                                        chatAdapter.clear();
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 3:
                                if(isFollowed){
                                    cancelFollow(MiChatActivity.this.friendInfo.userid );
                                }else{
                                    followUser(MiChatActivity.this.friendInfo.userid );
                                }
                                break;
                            case 4:
                                blockUser(MiChatActivity.this.friendInfo.userid);
                                break;
                            case 5:
                                ActivityLauncher.startAccusationUserActivity(MiChatActivity.this,friendInfo.userid);
                                break;
                        }
                    }
                };

                // Shadows the field of the same name. Reads "unfollow" when already following and
                // "follow" otherwise.
                String followLabel = isFollowed ? "取消关注" : "关注" ;
                new ActionSheetDialog(MiChatActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("查看TA的资料", ActionSheetDialog.SheetItemColor.Blue, labeListener)
                        .addSheetItem("清除聊天记录", ActionSheetDialog.SheetItemColor.Blue, labeListener)
                        .addSheetItem(followLabel, ActionSheetDialog.SheetItemColor.Blue, labeListener)
                        .addSheetItem("拉入黑名单", ActionSheetDialog.SheetItemColor.Blue, labeListener)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, labeListener)
                        .show();
                break;
            case R.id.iv_follow:
                followUser(this.friendInfo.userid);
                break;
        }
    }

    /**
     * Opens the soft keyboard on the input field, attaches the emoticon adapter and registers the
     * function panels under keys 1, 3, 2 and 7. The gift pager created in initView is one of those
     * panels.
     */
    private void initEmoticons() {
        KeyboardUtils.showKeyboard(ekBar.getEtChat());
        ekBar.setAdapter(KeyboardUtils.createEmoticonAdapter(this, emoticonListener));
        ekBar.setFuncListener(this);
        ekBar.addFuncView(1, new SimpleQqGridView(this));
        ekBar.addFuncView(3, new SendPicGridView(this));

        ekBar.addFuncView(2, sendGiftsPager);
        ekBar.addFuncView(7, new SimpleQqGridView(this));
        // When the input grows or the keyboard resizes it, the list is asked to scroll so the
        // newest messages stay in view.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                chatAdapter.scrollIfNeeded(true);
            }
        });

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared even when the text was empty and nothing was sent.
                sendInputText(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });

        ll_loading_more.setVisibility(View.GONE);

        // ACTION_DOWN starts recording and the one-second timer. UP or CANCEL either discards or
        // sends the clip, depending on where the finger ends up. MOVE only toggles the cancel
        // hint.
        ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startVoiceRecord();
                    startRecordTimer();
                    voiceSendingView.timeText.setText("00:00");
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                    voiceSendingView.setCancelState(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // A release outside the button hides the recording view and stops the recorder
                    // without calling stopVoiceRecord, so no VoiceMessage is sent.
                    if (isTouchOutside(v, event)) {
                        voiceSendingView.setVisibility(View.GONE);
                        voiceRecorder.stopRecording();
                    } else {
                        stopVoiceRecord();
                    }
                    stopRecordTimer();
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    boolean isCancel = isTouchOutside(v, event);
                    voiceSendingView.setCancelState(isCancel);
                    if (isCancel)
                        ekBar.getBtnTalk().setText(R.string.chat_release_send);
                    else
                        ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                }
                return true; // true才响应OnTouch
            }
        });

    }
    /**
     * 消息列表
     */
    private void initMessageList() {
        // Tells the RecyclerView that adapter changes do not resize it, which lets it skip a full
        // re-layout on each inserted message.
        msg_listview.setHasFixedSize(true);
        msg_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        //空闲状态

                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //拖动状态

                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        //惯性滑动状态

                        break;
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        //点击列表的时候隐藏软键盘
        msg_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchX = (int) (event.getX());
                int touchY = (int) (event.getY());
                Rect rect = new Rect();
                msg_listview.getGlobalVisibleRect(rect);
                ekBar.reset();
                return false;
            }
        });

        // An avatar string containing "R.drawable" is resolved by name into a local drawable, for
        // example "R.drawable.head_default" becomes the identifier for head_default. Any other
        // string is loaded by Glide with the default head as placeholder.
        ImageLoader mLoader = new ImageLoader() {
            @Override
            public void loadAvatar(ImageView imageView, String avatar) {
                if (avatar.contains("R.drawable")) {
                    imageView.setImageResource(Integer.valueOf(getResources().getIdentifier(avatar.replace("R.drawable.", ""), "drawable", getPackageName())));//头像
                } else {//默认头像
                    Glide.with(getApplicationContext()).load(avatar).placeholder(R.drawable.head_default).into(imageView);//头像
                }
            }

            @Override
            public void loadPicture(ImageView imageView, String pictureUrl) {

                Glide.with(getApplicationContext()).load(pictureUrl).fitCenter().placeholder(R.drawable.michat_picture_not_found).
                        override(400, Integer.MIN_VALUE).into(imageView);//图片
            }
        };

        ChatMessageAdapter2.ViewHolderConfig config = new ChatMessageAdapter2.ViewHolderConfig();
        chatAdapter = new ChatMessageAdapter2<>("0", config, mLoader);
        // Long-pressing an item whose action code is 1000 or 1001 starts a call check. Custom
        // messages with code 801 open the sender's profile, and other custom messages follow the
        // link in their text. Image messages open a preview of the local file when sent by this
        // user and of the remote file otherwise.
        chatAdapter.setLongClickListener(new ChatMessageAdapter2.OnLongClickListener<ChatMessage>() {
            @Override
            public void onLongClick(ChatMessage dataItem) {
                int actionType = MessageParser.parseUserAction(dataItem.getDesc());
                if (actionType == 1000 || actionType == 1001)
                    handleCallCheck(MiChatActivity.this, actionType, friendInfo.userid, "message");
                if (dataItem != null && dataItem instanceof CustomMessage) {
                    if(801 == actionType ){
                        String userid = dataItem.getSender();
                        if( ! StringUtils.isEmpty(userid)) {
                            ActivityLauncher.startOtherUserInfoActivity(MiChatActivity.this, userid);
                        }
                    }else {
                        openLink(dataItem);
                    }
                }
                if(dataItem != null && dataItem instanceof ImageMessage){
                    ImageMessage imageMessage = (ImageMessage)dataItem;
                    if(imageMessage.isSentByCurrentUser()) {
                        ActivityLauncher2.openSingleHeadPhotoPreview(MiChatActivity.this,imageMessage.getLocalPath());
                    }else{
                        ActivityLauncher2.openSingleHeadPhotoPreview(MiChatActivity.this,imageMessage.getRemotePath());

                    }

                }
            }
        });

        chatAdapter.setAvatarClickListener(new ChatMessageAdapter2.OnAvatarClickListener<ChatMessage>() {
            @Override
            public void onAvatarClick(ChatMessage dataItem) {

            }
        });
        // Resends only when the message's custom int is below 120000. The old copy is removed from
        // storage and from the adapter, then the same object goes back through sendMessage, which
        // adds it again at the end.
        chatAdapter.setResendListener(new ChatMessageAdapter2.OnResendListener<ChatMessage>() {
            @Override
            public void onResend(ChatMessage dataItem) {
                Log.d(TAG, "onMessageResend code = " + dataItem.getMessage().getCustomInt());
                if (dataItem.getMessage().getCustomInt() < 120000) {
                    dataItem.getMessage().remove();
                    chatAdapter.removeMessage(dataItem);
                    sendMessage(dataItem);
                }
            }
        });
        chatAdapter.setItemClickListener(new ChatMessageAdapter2.OnItemClickListener<ChatMessage>() {
            @Override
            public void onItemClick(ChatMessage dataItem) {
                OtherUserInfoReqParam rpm = dataItem.getOtherUserInfo();
                if(rpm != null) {
                    ActivityLauncher.startOtherUserInfoActivity(MiChatActivity.this, rpm.userid);
                }
            }
        });
        // Older history is requested only after at least one page has come back non-empty, because
        // loadMoreHistory needs messages.get(0) as its anchor.
        chatAdapter.setScrollListener(new ChatMessageAdapter2.ScrollListener() {
            @Override
            public void onScrollChanged(int dx, int dy) {
                if(messages.size() > 0) {
                    loadMoreHistory();
                }
            }
        });
        msg_listview.setAdapter(chatAdapter);
    }

    /**
     * Finds the first case-insensitive <a href="..."> in the parsed message text and hands the
     * bare value to the scheme router. For example, the match <a href="abc" loses "<a href=" and
     * then its quotes, leaving abc. Any parsing or routing exception is caught and printed.
     */
    void openLink(ChatMessage message){
        Log.i(TAG, "message = "+message.getTypeLabel());
        try {
            Pattern pattern = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(MessageParser.parseTextMessage(message.getDesc()));
            if (matcher.find()) {
                String result = matcher.group();
                result = result.replace("<a href=", "");
                result = result.replaceAll("\"", "");
                Log.i(TAG, "link = "+result);
                SchemeRouter.routeUri(result,this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null ids are ignored. On success the cached follow flag becomes "N" and the follow button
     * reappears. A failure only shows a toast.
     */
    void cancelFollow(final String theuserid) {
        if (theuserid != null) {
            new UserApiService().unfollowUser(theuserid, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    OtherUserInfoCache.updateFollow(theuserid, "N");
                    followButton.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(MiChatActivity.this,"取消关注成功");
                }
                @Override
                public void onFail(int error, String msessage) {
                    ToastUtils.showToast(MiChatActivity.this,"取消关注失败");
                }
            });
        }
    }

    /**
     * Null ids are ignored. On success the cached follow flag becomes "Y" and the follow button is
     * hidden, matching what refreshFollowState would show.
     */
    void followUser(final String theuserid) {
        if (theuserid != null) {
            new UserApiService().followUser(theuserid, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    OtherUserInfoCache.updateFollow(theuserid, "Y");
                    followButton.setVisibility(View.GONE);
                    ToastUtils.showToast(MiChatActivity.this,"关注成功");

                }
                @Override
                public void onFail(int error, String msessage) {
                    ToastUtils.showToast(MiChatActivity.this,"关注失败");

                }
            });
        }
    }

    /**
     * Null ids are ignored. The outcome is reported only by a toast, and no local list or cache is
     * changed here.
     */
    void blockUser(final String theuserid) {
        if (theuserid != null) {
            new UserApiService().fetchUserSummary(theuserid, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToast(MiChatActivity.this,"拉黑成功");
                }
                @Override
                public void onFail(int error, String msessage) {
                    ToastUtils.showToast(MiChatActivity.this,"拉黑失败");
                }
            });
        }
    }
    // 手指是否已移出按钮区域（上方留 40px 余量）
    private static boolean isTouchOutside(View v, MotionEvent event) {
        int[] leftTop = {0, 0};
        v.getLocationOnScreen(leftTop);

        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + v.getWidth();
        if (event.getRawX() < left || event.getRawX() > right || event.getRawY() < top - 40) {
            return true;
        }
        return false;
    }

    /**
     * Without the RECORD_AUDIO permission it only requests it, with request code 1000, and records
     * nothing. The touch handler still starts the timer in that case.
     */
    public void startVoiceRecord() {
        if (PermissionUtils.hasPermission(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.startRecording();
            voiceRecorder.startRecording();
        } else {
            String perMsgs = "此应用需要访问您的录音设备";
            PermissionUtils.requestPermission(MiChatActivity.this,perMsgs, 1000, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Stops the recorder before reading its duration. A clip shorter than 1 produces a "too short"
     * toast instead of a message, otherwise a VoiceMessage with the duration and file path is
     * sent.
     */
    public void stopVoiceRecord() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        if (voiceRecorder.getDuration() < 1) {
            ToastUtils.showToastRes(MiChatActivity.this,R.string.chat_audio_too_short);
        } else {
            sendMessage(new VoiceMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath()));
        }
    }

    // 发送text
    private void sendInputText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sendText(text);
        }
    }

    /**
     * The delete key removes text through KeyboardUtils, and a null item is ignored. Items of
     * EMOTICON_ITEM_TYPE insert nothing. Any other EmoticonItem or MessageContent inserts its text
     * at the cursor, so with the cursor at 3 in "abcdef", inserting "[x]" gives "abc[x]def".
     */
    EmoticonClickListener emoticonListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                KeyboardUtils.deleteClick((EditText) ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == ChatConstants.EMOTICON_ITEM_TYPE) {
                    if (o instanceof MessageContent) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmoticonItem) {
                        content = ((EmoticonItem) o).text;
                    } else if (o instanceof MessageContent) {
                        content = ((MessageContent) o).getContent();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        int index = ekBar.getEtChat().getSelectionStart(); /*获取光标所在位置*/
                        Editable edit = ekBar.getEtChat().getText();
                        edit.insert(index, content);  /*光标所在位置插入文字*/
                    }
                }
            }
        }
    };

    /**
     * When a panel opens and shrinks the list, the adapter is asked to scroll so the latest
     * message is not hidden.
     */
    @Override
    public void onFuncPop(int height) {
        chatAdapter.scrollIfNeeded(true);
        Log.i(TAG, "onFuncPop");
    }

    /**
     * Restores the normal icons of the gift and picture buttons once the panel closes. The ekBar
     * null checks return before either button is touched.
     */
    @Override
    public void onFuncClose() {
        Log.i(TAG, "onFuncClose");
        if (ekBar == null) {
            return;
        } else if (ekBar.btn_sendgifts != null) {//输入法关闭
            ekBar.btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon_n);
        }
        if (ekBar == null) {
            return;
        } else if (ekBar.btnImage != null) {//输入法关闭
            ekBar.btnImage.setImageResource(R.drawable.chat_sendpic_icon_n);
        }
    }

    /**
     * Collapses the keyboard, then saves the input as the conversation draft. An empty field
     * passes null instead of a draft, and the analytics page and session end here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ekBar.reset();
        String draftText = ekBar.getEtChat().getText().toString();
        // initData reads this draft back through the TIM conversation when the screen is opened
        // again.
        conversation.saveDraft(TextUtils.isEmpty(draftText) ? null : new MessageDraft(draftText).getMessage());
        Log.i(TAG, "onPause");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Re-applies the follow button and tip from friendDetail each time the screen returns, then
     * starts the analytics page and session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshFollowState();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Creates the conversation for friendInfo.userid and puts a saved draft's summary into the
     * input. Then it loads the newest history page (null anchor, not load-more), fetches gifts and
     * marks the conversation read.
     */
    @Override
    protected void initData() {
        conversation = new ChatConversation(friendInfo.userid, TIMConversationType.C2C);
        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendInfo.userid);
        if (timConversation.hasDraft()) {
            ekBar.getEtChat().setText(new MessageDraft(timConversation.getDraft()).getSummary());
        }
        loadHistory(null,false);
        loadGifts();
        conversation.markRead();
    }

    /**
     * On success the returned list replaces giftsInfo. A failure leaves the previous value, which
     * is the empty object from initView unless a load already succeeded.
     */
    private void loadGifts(){
        giftService.loadGiftList("0", AppConstants.GIFT_MESSAGE_SOURCE,friendInfo.userid, new ResultCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                handleGifts(data);
            }

            @Override
            public void onFail(int error, String msessage) {

            }

            public void handleGifts(GiftsListsInfo info) {
                giftsInfo = info;
            }
        });

    }

    /**
     * A null anchor fetches the latest page, and a message anchor fetches the page before it.
     * Every call, even an empty result, clears messages. A non-empty page is stored there reversed
     * and added to the adapter, and the loading row is hidden on both success and failure.
     */
    private void loadHistory(TIMMessage timMessage,final boolean isLoadMore){
        try {
            conversation.fetchHistory(timMessage, new ResultCallback<List<ChatMessage>>() {
                @Override
                public void onSuccess(List<ChatMessage> data) {
                    messages.clear();
                    if (data != null && data.size() > 0) {
                        for (int n = 0; n < data.size(); n++) {
                            messages.add(0,data.get(n));
                        }
                        chatAdapter.addAll(data);
                    }

                    // The first successful load scrolls with true once. Initial loads, where
                    // isLoadMore is false, also scroll with false, while load-more pages leave the
                    // scroll position to the adapter.
                    if (! historyLoaded) {
                        chatAdapter.scrollIfNeeded(true);
                        historyLoaded = true;
                    }
                    ll_loading_more.setVisibility(View.GONE);

                    if (!isLoadMore )
                        chatAdapter.scrollIfNeeded(false);
                }

                @Override
                public void onFail(int error, String msessage) {
                    ll_loading_more.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading row, waits 500 ms on the main thread, then fetches the page before
     * messages.get(0) with isLoadMore set. When messages is empty at that moment no fetch is made.
     */
    private void loadMoreHistory(){
        try {
            ll_loading_more.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatMessage parentMessage = null;
                    if(messages != null && messages.size() > 0) {
                        parentMessage = messages.get(0);
                    }
                    if(parentMessage != null )
                        loadHistory(parentMessage.getMessage(), true);
                }
            }, 500);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Text is wrapped in a MessageDraft, which is also the type used to store drafts, and sent
     * like any other message.
     */
    private void sendText(CharSequence text) {
        MessageDraft message = new MessageDraft(text.toString());
        sendMessage(message);
    }

    /**
     * Builds a custom message from an action code and text, stores it in lastMessage and sends it.
     */
    public void sendCustomMessage(int userAction,String desc){
        Log.i(TAG, "sendCustomMsg   UserAction = "+userAction +"  desc " + desc );
        lastMessage = new CustomMessage(userAction,desc);
        sendMessage(lastMessage);
    }

    /**
     * Turns a gift event into a custom message carrying its url, user id, count, gift id and name.
     * A null event is ignored.
     */
    public void sendGiftMessage(GiftEvent msg){
        if(msg != null ) {
            lastMessage = new CustomMessage(msg.url, msg.userId, msg.count, msg.giftId, msg.name);
            sendMessage(lastMessage);
        }
    }
    private void sendImage(String path, boolean isOrigin) {
        ImageMessage image = new ImageMessage(path, isOrigin);
        sendMessage(image);
    }

    private void sendVideo(String videoPath, String thumbPath, long videoTime) {
        ImageChatMessage video = new ImageChatMessage(videoPath,thumbPath, videoTime);
        sendMessage(video);
    }

    private void sendVideoWithCover(String videoPath, String coverPath, long videoTime) {
        ImageChatMessage video = new ImageChatMessage(videoPath,coverPath, videoTime);
        sendMessage(video);
    }

    /**
     * Copies only the user id and avatar from the current user's info. sendMessage and the gift
     * handler attach this to outgoing items so the adapter can show the sender.
     */
    private OtherUserInfoReqParam buildRequestParam(PersonalInfo data){
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = data.userid;
        param.headpho = data.headpho;//用户头像地址
        return param;
    }

    /**
     * If ring mode is 1 and no ring is playing, the default ring is started. The message gets the
     * current user's info and is added to the adapter before sending, so it shows at once. Success
     * and failure both only refresh the adapter, so the item's state is redrawn without being
     * removed.
     */
    private void sendMessage(final ChatMessage message) {

        if (SharedPrefs.getInt(SharedPrefs.KEY_RING_MODE) == 1 && !RingPlayerController.isPlaying()) {
            RingPlayerController.play(RingPlayerController.DEFAULT_RING);
        }
        message.setOtherUserInfo(buildRequestParam(UserSession.getPersonalInfo()));
        // runOnUiThread keeps the adapter change on the main thread even when sendMessage is
        // reached from another thread.
        MiChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.addMessage(message,true);
                }
            }
        });
        conversation.sendMessage(message, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                handleSent(data);
            }
            @Override
            public void onFail(int error, String msessage) {
                Log.i(TAG, "sendMessage failed" + " error = " + error + " msessage = " + msessage);
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }

            }

            public void handleSent(ChatMessage data){
                Log.i(TAG, "chatService.sendMessage ok" + " mAdapter = " + String.valueOf(chatAdapter));
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * Shows a gift only when the event's userId matches the current partner. The CustomMessage is
     * added to the adapter locally and is not sent through the conversation. On API 17 and above
     * it is skipped once the activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(GiftEvent msg) {
        try {
            Log.i(TAG, "onEventBus4 url="+msg.url+" count"+msg.count+" name="+msg.name+" id="+msg.giftId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) return;
            if (msg != null && friendInfo.userid != null && msg.userId.equals(friendInfo.userid)) {
                lastMessage = new CustomMessage(msg.url, msg.userId, msg.count, msg.giftId, msg.name);
                lastMessage.setOtherUserInfo(buildRequestParam(UserSession.getPersonalInfo()));
                if (chatAdapter != null) {
                    chatAdapter.addMessage(lastMessage,true);
                }
                chatAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles only messages whose sender is the current partner, attaching friendInfo so the
     * adapter can draw them. Action codes of 1000 and above, -1, 800 and 801 are added to the
     * list. Whatever the code, the conversation is marked read and the session list refreshed, so
     * a code of 500 is never shown yet still clears the unread state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final MessageReceivedEvent msg) {
        Log.i(TAG,"onEventBus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) return;
        ChatMessage message = msg.getMessage();
        if (msg != null && message != null ) {
            int actionType = MessageParser.parseUserAction(message.getDesc());
            if (friendInfo.userid.equals(msg.getMessage().getSender())) { //接收对方信息刷新
                msg.getMessage().setOtherUserInfo(friendInfo);
                if(actionType >= 1000 || actionType == -1 || actionType == 800 || actionType == 801 ) {
                    chatAdapter.addMessage(msg.getMessage(), true);
                }
                conversation.markRead();
                Log.d(TAG,"onEventBus 接收并刷新消息");
                refreshSessionList();
            }
        }
    }

    /*礼物更新监听*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final GiftsUpdateEvent msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) return;
        try {
            if(giftsInfo != null){
                sendGiftsPager.showGifts(giftsInfo, friendInfo.userid, AppConstants.MESSAGE_TYPE);
            }else{
                String cachedStr =  new SharedPrefs("michat_systemsetting").getString(ApiUrls.ConfigKeys.GIFTS_CACHE+  AppConstants.GIFT_MESSAGE_SOURCE);
                if (cachedStr != null) giftsInfo = GiftsListsInfo.PaseJsonData(cachedStr);
                sendGiftsPager.showGifts(giftsInfo, friendInfo.userid, AppConstants.MESSAGE_TYPE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a custom message made from the event's action code and pendingText. The finally block
     * returns callState to -1 even if sending throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final UserActionEvent userActionEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed()))
            return;
        try {
            sendCustomMessage(userActionEvent.userAction, pendingText);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            callState = -1;
        }
    }

    /**
     * Only RESULT_OK is handled. Code 188 sends every picked image as an original, code 910 sends
     * the first picked video with its thumbnail and duration, and code 911 reads paths and
     * duration (0 when absent) from the result extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> result = ImagePickerUtil.getResult(data);
                    if (result != null && result.size() > 0) {
                        for (LocalMedia localMedia : result) {
                            sendImage(localMedia.getPath(), true);//发送图片
                        }
                    }
                    Logger.e(TAG, "onActivityResult:" + (result != null ? result.size() : 0));
                    break;

                case 910:
                    List<LocalMedia> vResult = ImagePickerUtil.getResult(data);
                    if (vResult != null && vResult.size() != 0) {
                        String videoPath = vResult.get(0).getPath();
                        String coverPath = vResult.get(0).getVideoThumbnailPath();
                        long duration = vResult.get(0).getDuration();

                        // A picked video with an empty path is skipped, so no message is sent for
                        // it.
                        if (!StringUtils.isEmpty(videoPath)) {
                            sendVideoWithCover(videoPath, coverPath, duration);
                        }
                    }
                    break;
                case 911:
                    String coverPath1 = data.getStringExtra("videoPath");
                    String videoPath1 = data.getStringExtra("coverPath");
                    long duration1 = data.getLongExtra("duration", (long) 0);
                    Logger.e(TAG, "onActivityResult coverPath :" + coverPath1);
                    Logger.e(TAG, "onActivityResult videoPath :" + videoPath1);
                    sendVideoWithCover(coverPath1, videoPath1, duration1);
                    break;
            }
        }
    }


    /**
     * Posts conversationIndex as a string, resets the static call and chat state and refreshes the
     * session list. It also stops media playback and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        EventBus.getDefault().post(""+conversationIndex);
        conversation = null;
        callState = -1;
        chatState = 0;
        pendingText = "";
        refreshSessionList();
        MediaUtil.getInstance().stop();
        EventBus.getDefault().unregister(this);
        // The instance is cleared only if it still refers to this object, so a newer chat screen
        // that already replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The open chat screen, or null; handleCallCheck is static and needs none.
     */
    public static MiChatActivity getInstance() {
        return instance;
    }

    /**
     * Sends the pre-call check for the given ids and sources and only logs the reply, without
     * starting any call.
     */
    void checkBeforeCall(String userid ,String theuserid, String chatsource, String callsource){
        new UserInfoApi().startCall(userid, theuserid, chatsource, callsource, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG," remote getBeforCallCheck data = "+ data );

            }
            @Override
            public void onFail(int error,String msessage) {
                Logger.d(msessage);

            }
        });
    }

    /**
     * Code 1000 sends "Y" and any other code "N" as the last argument, while callSource goes in
     * the chat-source position. On success, 1000 starts a video call and 1001 an audio call, using
     * the server's max call time or defaultCallTime when the reply cannot be parsed. On failure,
     * the parsed reply either opens its route URL or shows its content in a dialog.
     */
    public static void handleCallCheck(final Context context,final int code, final String theuserid, final String callSource){
        if(theuserid != null ) {
            String callsource = code == 1000 ? "Y" : "N";

            // Does nothing when theuserid is null. For example, code 1001 sends "N", and with an
            // unparsable reply an audio call starts with 60 as its limit.
            new UserInfoApi().startCall(UserSession.getUserid(), theuserid, callSource, callsource, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG," remote getBeforCallCheck data = "+ data );
                    CallCheckResponse rsp = MessageParser.parseNoticeMessage(data);
                    if( rsp != null ){
                        Log.i(TAG," remote max_call_time = "+ rsp.getMaxCallTime() );
                    }
                    String userJson = "";
                    // The partner's cached JSON is passed to the call screen, or an empty string
                    // when the cache has no record.
                    if(OtherUserInfoCache.queryModel(theuserid) != null) userJson = OtherUserInfoCache.queryModel(theuserid).json;
                    if(1000 == code){
                        if(rsp != null ) {
                            CallIntentLauncher.startVideoCall(context, theuserid, userJson, rsp.getMaxCallTime());
                        }else{
                            CallIntentLauncher.startVideoCall(context, theuserid, userJson, defaultCallTime);
                        }
                    }
                    if(1001 == code){
                        if(rsp != null ) {
                            CallIntentLauncher.startAudioCall(context, theuserid, userJson, rsp.getMaxCallTime());
                        }else{
                            CallIntentLauncher.startAudioCall(context, theuserid, userJson, defaultCallTime);
                        }
                    }
                    // Only calls started from the message list set callState to 0. The
                    // UserActionEvent handler later returns it to -1.
                    if (callSource.equals("message")) {
                        callState = 0;
                    }
                }
                @Override
                public void onFail(int error,String msessage) {
                    Logger.d(msessage);
                    CallCheckResponse rsp = MessageParser.parseNoticeMessage(msessage);
                    if(rsp != null ) {
                        if(StringUtils.isEmpty(rsp.getRouteUrl())) {
                            ToastUtils.showDialog(context,rsp.getContent());
                        }else{
                            SchemeRouter.routeUri(rsp.getRouteUrl(),context);
                        }
                    }
                }
            });

        }
    }
    /**
     * Null or empty ids are ignored. A cache hit fills otherUser at once. On a miss, the profile
     * is fetched, and on success the cache is read again instead of using the returned object, so
     * otherUser stays null unless the cache now holds that user.
     */
    public void loadOtherUser(final String userid){
        if(userid != null && !userid.equals("")) {
            otherUser = OtherUserInfoCache.queryModel(userid);
            if(otherUser == null) {
                OtherUserInfoReqParam rpm = new OtherUserInfoReqParam();
                rpm.userid = userid;
                rpm.getphotoheader = "Y"; //获取相册信息标志
                rpm.gettrendheader = "Y"; //获取动态信息标志
                rpm.gethonorheader = "Y"; //获取荣誉信息标志
                rpm.getgiftheader = "Y"; //获取礼物信息标志
                new UserInfoApi().getOtherUserInfo(rpm, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleUserInfo((OtherUserInfoReqParam) data);
                    }

                    public void handleUserInfo(OtherUserInfoReqParam parm){
                        otherUser = OtherUserInfoCache.queryModel(userid);
                    }

                    @Override
                    public void onFail(int error, String msessage) {
                        Logger.d(msessage + " userId = " + userid);
                    }
                });
            }
        }
    }

    /**
     * The first tick comes 100 ms after the press, then one every 1000 ms, on the Timer's own
     * thread. Each tick increments recordSeconds and signals mHandler to update the text on the
     * main thread. Holding for 2.5 s gives ticks at 0.1, 1.1 and 2.1 s, so 3 is formatted.
     */
    public void startRecordTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordSeconds++;
                mHandler.sendEmptyMessage(0);
            }
        }, 100, 1000);

    }

    /**
     * Cancels the timer and resets the counter to 0 so the next recording starts from zero. A
     * second call does nothing because timer is already null.
     */
    public void stopRecordTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            recordSeconds = 0;
        }
    }

    Timer timer = null;
    int recordSeconds = 0;
    TextView followTips;
    /**
     * Created with the no-argument constructor, so it delivers on the thread that builds the
     * activity. It turns the timer thread's what=0 signal into a text update of the recording time
     * on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    voiceSendingView.timeText.setText(TimeFormatter.formatSeconds(recordSeconds));
                    break;
                default:
                    break;
            }
        }
    };

}
