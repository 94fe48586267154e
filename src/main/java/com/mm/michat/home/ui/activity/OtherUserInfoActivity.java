/*
 * Shows another user's profile screen. initView wires the click handlers and the horizontal lists,
 * and binds a profile passed in the intent at once. When a userid is present, initData then binds
 * a suitable cached profile and requests a fresh one, whose success callback replaces userParam
 * and rebinds through bindUserInfo. bindUserInfo lays the page out one way for sex "2" and another
 * for other non-null sexes. It also sets the isFemale, isFollowing, isBlacklisted and
 * isSelfVisible flags that onClick later reads to choose follow, blacklist and visibility
 * requests. Voice playback goes through VoicePlayer, with voiceListener, handler and
 * progressUpdater keeping the voice button's icon and seconds counter in step, while EventBus
 * events unlock items, refresh the data or rename the user.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.ui.fragment.KickingOtherFriendDialog;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ChatNavigator;
import unnamed.GridSpacingDecoration;
import unnamed.Logger;
import unnamed.UserApiService;
import unnamed.ResultCallback;
import unnamed.ActivityCleaner;
import unnamed.ViewHolderCreator;
import unnamed.ItemViewBinder;
import unnamed.SelectableItem;
import unnamed.OtherUserInfoCache;
import unnamed.ActivityLauncher;
import unnamed.NicknameHolder;
import unnamed.EnabledFlag;
import unnamed.UserSession;
import unnamed.ActivityLauncher2;
import unnamed.UserInfoApi;
import unnamed.DensityUtil;
import unnamed.FileDownloader;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.RoundedCornersTransform;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NetworkUtils;
import unnamed.AudioHelper;
import unnamed.VoicePlayer;

/**
 * The activity is its own View.OnClickListener, so every view registered in initView routes into
 * the single onClick switch, keyed by view id.
 */
public class OtherUserInfoActivity extends GiftBaseActivity implements View.OnClickListener {


    /**
     * The fields below are injected by the view-binding library when ButterKnife.bind runs in
     * onCreate. Many come in man and lady pairs, such as nickname, memo text, voice button and
     * follow button. bindUserInfo fills and shows one set according to isFemale and hides the
     * other.
     */
    @BindView(R.id.ib_topback)
    public ImageButton ibTopback;

    @BindView(R.id.ib_topmore)
    public ImageButton ibTopmore;

    @BindView(R.id.aftv_man_memotext)
    public AutofitTextView aftvManmemotext;

    @BindView(R.id.tv_otherfriendtitle)
    public TextView tvOtherfriendtitle;

    @BindView(R.id.tv_otherfriendtitlenext)
    public TextView tvOtherfriendtitlenext;

    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;

    @BindView(R.id.tv_canxxoo)
    public TextView tvCanxxoo;

    @BindView(R.id.tv_married)
    public TextView tvMarried;

    @BindView(R.id.tv_age)
    public TextView tvAge;

    @BindView(R.id.tv_height)
    public TextView tvHeight;

    @BindView(R.id.tv_area)
    public TextView tvArea;

    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;

    @BindView(R.id.tv_interest)
    public TextView tvInterest;

    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;

    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;

    @BindView(R.id.headbanner)
    public MZBannerView headbanner;

    @BindView(R.id.tv_lady_memotext)
    public TextView tvLadymemotext;

    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;

    @BindView(R.id.ll_man_params)
    public LinearLayout llManparams;

    @BindView(R.id.dcb_man_memosound)
    public RoundButton dcbManmemosound;

    @BindView(R.id.rb_man_nexttitle)
    public RoundButton rbMannexttitle;

    @BindView(R.id.rb_man_charmvalue)
    public RoundButton rbMancharmvalue;

    @BindView(R.id.rb_man_friendtitle)
    public RoundButton rbManfriendtitle;

    @BindView(R.id.rb_plutevalue)
    public RoundButton rbPlutevalue;

    @BindView(R.id.iv_div_formanparams)
    public ImageView ivDivformanparams;

    @BindView(R.id.tv_sex)
    public TextView tvSex;

    @BindView(R.id.tv_wc)
    public TextView tvWc;

    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;

    @BindView(R.id.ll_man_friendly)
    public LinearLayout llManfriendly;

    @BindView(R.id.tv_man_nextvalue)
    public TextView tvMannextvalue;

    @BindView(R.id.tv_man_nickname)
    public TextView tvMannickname;

    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;

    @BindView(R.id.iv_div_forgifts)
    public ImageView ivDivforgifts;

    @BindView(R.id.rl_bgforfriendly)
    public RelativeLayout rlBgforfriendly;

    @BindView(R.id.tv_videoprice)
    public TextView tvVideopricec;

    @BindView(R.id.tv_soundprice)
    public TextView tvSoundpricec;

    @BindView(R.id.tv_work)
    public TextView tvWork;

    @BindView(R.id.tv_man_usernum)
    public TextView tvManusernum;

    @BindView(R.id.dcb_man_followuser)
    public DrawableCenterButton dcbManfollowuser;

    @BindView(R.id.dcb_kicking)
    public DrawableCenterButton dcbKicking;

    @BindView(R.id.rb_assess)
    public RoundButton rbAssess;

    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;

    @BindView(R.id.tv_lady_nickname)
    public TextView tvLadynickname;

    @BindView(R.id.rb_responseRate)
    public RoundButton rbResponseRate;

    @BindView(R.id.iv_div_forphoto)
    public ImageView ivDivforphoto;

    @BindView(R.id.rb_lady_charmvalue)
    public RoundButton rbLadycharmvalue;

    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;

    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyparams;

    @BindView(R.id.iv_headpho)
    public ImageView ivHeadpho;

    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;

    @BindView(R.id.ll_lady_wc)
    public LinearLayout ll_Ladywc;

    @BindView(R.id.rl_otherfriend)
    public RelativeLayout rlOtherfriend;

    @BindView(R.id.tv_lady_usernum)
    public TextView tvLadyusernum;

    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;

    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView trendsEasyrectclerview;

    @BindView(R.id.rl_lady_friendly)
    public RelativeLayout rlLadyfriendly;

    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;

    @BindView(R.id.iv_man_verify)
    public ImageView ivManverify;

    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView photoEasyrectclerview;

    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;

    @BindView(R.id.layout_otherinfo)
    public LinearLayout layoutOtherInfo;

    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView giftEasyrectclerview;

    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;

    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView honorsEasyrectclerview;

    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;

    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;

    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    @BindView(R.id.ll_man_info)
    public LinearLayout llManinfo;

    @BindView(R.id.rl_otherfriendtitle)
    public RelativeLayout rlOtherfriendtitle;


    @BindView(R.id.iv_div_fortrends)
    public ImageView ivDivfortrends;

    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;

    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;

    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;

    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;

    @BindView(R.id.riv_otherfriendhead)
    public CircleImageView rivOtherfriendhead;

    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;

    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyprice;

    @BindView(R.id.ll_lady_info)
    public LinearLayout llLadyinfo;

    @BindView(R.id.dcb_lady_memosound)
    public RoundButton dcbLadymemosound;

    /**
     * Adapters for the horizontal lists. bindUserInfo empties and refills the photo, trends and
     * gift adapters on every bind, and unLockPho edits their item data in place before asking for
     * a rebind of the changed rows.
     */
    BaseRecyclerAdapter<PhotoModel> photoAdapter;
    BaseRecyclerAdapter<OtherUserInfoTrends> trendsAdapter;
    BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    BaseRecyclerAdapter honorsAdapter;

    /**
     * Id of the profile on screen, read from the intent extra "userid" in initView. Follow,
     * blacklist, dialogs and screen launches all pass it on. An empty value makes initData skip
     * the network request and makes the follow buttons do nothing.
     */
    private String userid;

    private List<PhotoModel> photoList;
    /**
     * Header banner URLs, rebuilt by buildHeadUrls on each bind. onResume and onPause start or
     * pause the banner only when this list is non-empty, and the page click listener reads this
     * field at click time.
     */
    private List<String> bannerUrls = new ArrayList<>();

    // 语音是否正在播放
    boolean playing = false;

    private AudioHelper audioHelper;

    /**
     * Local file for the voice intro: FileUtil.VOICE_DIR plus the last path segment of memoSound,
     * recomputed on each toggleMemoSound. It is also the download's save path, so once a download
     * finishes, the next tap finds the file through voiceFile.exists() and plays it without
     * downloading.
     */
    private String voicePath;
    private File voiceFile;
    /**
     * Set when a voice download reports an error and never reset on this screen. Later taps then
     * only show the failure toast and do not start another download.
     */
    private boolean voiceLoadFailed = false;

    /**
     * Profile currently shown. It starts as the intent parcel or an empty object, and is replaced
     * by the cached or fetched profile before each bindUserInfo call. That order matters because
     * buildHeadUrls reads the head URLs from this field, not from bindUserInfo's argument.
     */
    OtherUserInfoReqParam userParam;

    VoicePlayer voicePlayer = new VoicePlayer();

    /**
     * Used for the profile fetch in initData and for the hide and show requests in
     * setSelfVisibility.
     */
    UserInfoApi userInfoApi = new UserInfoApi();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The window is made full screen without a title. requestWindowFeature only takes effect
        // before the window content is installed, so these calls must stay ahead of the layout
        // being set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner autoplays only while the screen is in the foreground: it is resumed here and
        // paused in onPause. The size check skips it when bindUserInfo found no URLs and hid the
        // banner.
        if (bannerUrls.size() > 0 && headbanner != null)
            headbanner.start();

        // Analytics page timing. onPageStart and onResume here pair with onPageEnd and onPause in
        // onPause, keyed by the activity's simple class name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerUrls.size() > 0 && headbanner != null)
            headbanner.pause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Both extras are optional. Without "otheruserinfo", an empty request object is created,
        // so later reads of userParam fields in click handlers do not hit a null userParam.
        userid = getIntent().getStringExtra("userid");
        userParam = getIntent().getParcelableExtra("otheruserinfo");

        // hasParcel records whether real profile data came with the intent. Only then is the
        // screen bound at the end of initView, before initData brings the cached or fetched copy.
        boolean hasParcel = userParam != null;
        if (userParam == null) {
            userParam = new OtherUserInfoReqParam();
        }

        btvSayhellow.setOnClickListener(this);
        btvChat.setOnClickListener(this);
        btvPhone.setOnClickListener(this);
        btvVideo.setOnClickListener(this);
        ibTopmore.setOnClickListener(this);
        ibTopback.setOnClickListener(this);
        stvMorehonors.setOnClickListener(this);
        stvMoregifts.setOnClickListener(this);
        stvMorethends.setOnClickListener(this);
        stvMorepho.setOnClickListener(this);
        dcbManfollowuser.setOnClickListener(this);
        dcbLadyFollowuser.setOnClickListener(this);
        dcbLadymemosound.setOnClickListener(this);
        dcbManmemosound.setOnClickListener(this);
        dcbKicking.setOnClickListener(this);
        dcbMyselfstate.setOnClickListener(this);

        // Photos, trends and gifts scroll horizontally with 4 dp spacing, converted to pixels for
        // the decoration. The honors list only gets its layout manager here.
        photoEasyrectclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoEasyrectclerview.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(this, 4)));


        trendsEasyrectclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trendsEasyrectclerview.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(this, 4)));

        giftEasyrectclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftEasyrectclerview.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(this, 4)));

        honorsEasyrectclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoEasyrectclerview.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes userParam.photosList, the same list bindUserInfo
                // loads into this adapter, so the preview opens on the tapped photo.
                ActivityLauncher2.openPhotoPreview(OtherUserInfoActivity.this, userid, userParam.photosList, position, false);
            }
        });

        trendsAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        trendsEasyrectclerview.setAdapter(trendsAdapter);
        trendsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any trends item opens the trends screen for this user; the tapped position is
                // not used.
                ActivityLauncher.startTrendsActivity(OtherUserInfoActivity.this, userid);
            }
        });

        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped gift is copied into a new GiftBean carrying only id, name and url.
                // The count dialog is then opened to send it to userid with
                // AppConstants.STORE_TYPE.
                GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
                OtherUserInfoGifts giftsBean = (OtherUserInfoGifts) giftsAdapter.getDatas().get(position);

                gift.id = giftsBean.id;
                gift.name = giftsBean.name;
                gift.url = giftsBean.url;

                new ChooseGiftCountDialog(OtherUserInfoActivity.this, gift, userid, AppConstants.STORE_TYPE).showDialog(getSupportFragmentManager());
            }
        });
        giftEasyrectclerview.setAdapter(giftsAdapter);

        if (hasParcel) {
            bindUserInfo(userParam);
        }
    }

    @Override
    protected void initData() {
        // With a userid, the screen may first show the cached profile and then asks the server for
        // a fresh one. The response replaces userParam and rebinds, so the page can be drawn up to
        // three times: from the parcel, the cache and the network.
        if (!StringUtils.isEmpty(userid)) {
            OtherUserInfoReqParam cachedParam = OtherUserInfoCache.getParamOrFetch(userid);

            // On a cache miss getParamOrFetch returns a bare request object, so a profile parcel
            // from the intent is kept then.
            if (cachedParam != null && (OtherUserInfoCache.queryModel(userid) != null
                    || getIntent().getParcelableExtra("otheruserinfo") == null)) {
                userParam = cachedParam;
                bindUserInfo(userParam);
            } else if (userParam == null) {
                userParam = new OtherUserInfoReqParam();
            }

            // The request object also holds the result. userid and the four header flags, all "Y",
            // are written onto whatever userParam now is, cached, parcel or new, before it is
            // sent.
            userParam.userid = userid;
            userParam.getphotoheader = "Y";
            userParam.gettrendheader = "Y";
            userParam.gethonorheader = "Y";
            userParam.getgiftheader = "Y";
            userInfoApi.getOtherUserInfo(userParam, new ResultCallback<OtherUserInfoReqParam>() {

                @Override
                public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                    applyUserInfo(otherUserInfoReqParam);
                }

                private void applyUserInfo(OtherUserInfoReqParam fetchedUserInfo) {
                    userParam = fetchedUserInfo;
                    bindUserInfo(fetchedUserInfo);
                }

                @Override
                public void onFail(int errorCode, String errormsg) {
                    // On failure the page keeps whatever was bound before; the only results are a
                    // toast and a log line with the server message.
                    ToastUtils.showToast(OtherUserInfoActivity.this, "网络错误，请稍后再试~");

                    Logger.d(errormsg);
                }
            });

        } else {
            // Without a userid no request is sent, and whatever userParam holds is bound as it is.
            if (userParam != null) {
                bindUserInfo(userParam);
            }
        }
    }

    /**
     * Shows the other-friend row and its title row, then fills them from friendInfo. The head
     * image loads only when a network is available and the activity is not finishing, and it skips
     * the memory cache. Empty titles leave the earlier texts in place.
     */
    public void bindOtherFriend(FriendInfo friendInfo) {
        rlOtherfriend.setVisibility(View.VISIBLE);
        rlOtherfriendtitle.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(friendInfo.othersmallheadpho)) {
            if (NetworkUtils.isNetworkAvailable() && !this.isFinishing()) {
                Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho).asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(rivOtherfriendhead);
            }
        }
        if (!StringUtils.isEmpty(friendInfo.otherfriendtitle)) {
            tvOtherfriendtitle.setText(friendInfo.otherfriendtitle);
        }
        if (!StringUtils.isEmpty(friendInfo.othernexttitle)) {
            tvOtherfriendtitlenext.setText(friendInfo.othernexttitle);
        }
    }

    /**
     * Fills the pair row. The viewer's own head comes from UserSession, with the default drawable
     * on error. This profile's small head comes from userParam.smallheadpho. The two title texts
     * are set only when non-empty. Both image loads are skipped when offline or while the activity
     * is finishing.
     */
    public void bindMyFriend(FriendInfo friendInfo) {
        String myheadpho = UserSession.getHeadpho();

        if (!StringUtils.isEmpty(myheadpho))
            if (NetworkUtils.isNetworkAvailable() && !this.isFinishing()) {
                Glide.with(rivMyselfheadpho.getContext()).load(myheadpho)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(rivMyselfheadpho);
            }

        if (!StringUtils.isEmpty(friendInfo.friendtitle)) {
            tvSelftitle.setText(friendInfo.friendtitle);
        }
        if (!StringUtils.isEmpty(friendInfo.nexttitle)) {
            tvFriendtitlenext.setText(friendInfo.nexttitle);
        }

        // This load has no empty-URL check. A failed or missing smallheadpho falls back to the
        // default head drawable through error().
        if (NetworkUtils.isNetworkAvailable() && !this.isFinishing())
            Glide.with(rivFriendhead.getContext()).load(userParam.smallheadpho)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .into(rivFriendhead);

    }


    /**
     * State set by bindUserInfo and read by click handlers. isFollowing picks follow or unfollow
     * for both follow buttons. isSelfVisible picks which visibility request to send. isBlacklisted
     * picks the second sheet item's label and request. isFemale picks which of the paired views
     * the voice and nickname updates touch.
     */
    private boolean isFollowing = false;
    private boolean isSelfVisible = false;
    private boolean isBlacklisted = false;
    private boolean isFemale = false;

    /**
     * Sends the follow, unfollow and blacklist requests made from onClick.
     */
    UserApiService userRelationApi = new UserApiService();

    /**
     * Set true when any score badge is shown. It decides whether the man or lady score row, and
     * for men its divider, is visible.
     */
    private boolean hasValue = false;

    private boolean isFlagged = false;

    /**
     * Draws the whole profile from one response. Photos, trends and gifts each show only when
     * their list is non-null and their count string is not "0". Each adapter is emptied before
     * being refilled, so a rebind never duplicates items. Text fields fall back to fixed
     * placeholders when empty. The sex-specific layout block runs only when sex is non-null.
     */
    public void bindUserInfo(OtherUserInfoReqParam userInfoReqParam) {
        // Only "2" counts as female. Null or any other value leaves isFemale false.
        if ("2".equals(userInfoReqParam.sex)) {
            isFemale = true;
        } else {
            isFemale = false;
        }

        // An empty URL list hides the banner and shows the single head image view in its place.
        bannerUrls = buildHeadUrls(userInfoReqParam.photosList);

        if (bannerUrls.size() > 0) {
            headbanner.setVisibility(View.VISIBLE);
            ivHeadpho.setVisibility(View.GONE);
            headbanner.setPages(bannerUrls, new ViewHolderCreator() {
                @Override
                public ItemViewBinder createHolder() {
                    return new BannerImageHolder();
                }
            });
            // Pages advance every 3000 ms. start is called on every bind, and onResume and onPause
            // later resume and pause it.
            headbanner.setDelayedTime(3000);
            headbanner.start();
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeadpho.setVisibility(View.VISIBLE);
        }

        if (bannerUrls.size() > 0) {
            // The click listener is registered only when pages exist. It reads bannerUrls at click
            // time, so it previews the list from the latest bind.
            headbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    ActivityLauncher2.openHeadPhotoPreview(OtherUserInfoActivity.this, bannerUrls, position);
                }

            });
        }

        photoList = userInfoReqParam.photosList;
        // For example, photoscount "5" with a non-null list shows the section titled "相册 (5)". A
        // count of "0" hides the section and its divider even when the list has items.
        if ((photoList != null && !userInfoReqParam.photoscount.equals("0"))) {
            layoutPhoto.setVisibility(View.VISIBLE);
            ivDivforphoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + userInfoReqParam.photoscount + ")");
            photoAdapter.removeAll();
            if (photoList != null) {
                photoAdapter.addAll(photoList);
            }
        } else {
            layoutPhoto.setVisibility(View.GONE);
            ivDivforphoto.setVisibility(View.GONE);
        }
        //设置动态图片
        //设置动态的数量
        if (userInfoReqParam.trendsList != null && !userInfoReqParam.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.VISIBLE);
            ivDivfortrends.setVisibility(View.VISIBLE);
            stvMorethends.setLeftString("动态 (" + userInfoReqParam.trendscount + ")");
            trendsAdapter.removeAll();
            if (userInfoReqParam.trendsList != null) {
                trendsAdapter.addAll(userInfoReqParam.trendsList);
            }
        } else {
            ivDivfortrends.setVisibility(View.GONE);
            layoutTrends.setVisibility(View.GONE);
        }
        // Gifts follow the same rule as photos and trends: a non-null list and a giftscount other
        // than "0".
        if (userInfoReqParam.giftsList != null && !userInfoReqParam.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            ivDivforgifts.setVisibility(View.VISIBLE);

            stvMoregifts.setLeftString("礼物 (" + userInfoReqParam.giftscount + ")");
            giftsAdapter.removeAll();
            if (userInfoReqParam.giftsList != null) {
                giftsAdapter.addAll(userInfoReqParam.giftsList);
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
            ivDivforgifts.setVisibility(View.GONE);
        }

        // An age of null or "0" shows the guess prompt. Any other value gets the year suffix, e.g.
        // "25" becomes "25岁".
        if (userInfoReqParam.age != null && !userInfoReqParam.age.equals("0")) {
            tvAge.setText(userInfoReqParam.age + "岁");
        } else {
            tvAge.setText("你猜？");
        }
        if (!StringUtils.isEmpty(userInfoReqParam.area)) {
            String areaStr = null;

            // An area containing 市 is cut just after its first 市, e.g. "甲省乙市丙区" shows "甲省乙市". An
            // area without 市 is shown whole, and an empty area shows 未知.
            if(userInfoReqParam.area.contains("市")){
                areaStr = userInfoReqParam.area.substring(0,userInfoReqParam.area.indexOf("市")+1);
            }

            if(!StringUtils.isEmpty(areaStr)){
                tvArea.setText(areaStr);
            }else{
                tvArea.setText(userInfoReqParam.area);
            }

        } else {
            tvArea.setText("未知");
        }
        // Birthday, height, interest and work each fall back to a placeholder when null or empty.
        // Height gets a " CM" suffix, e.g. "170" becomes "170 CM". Work falls back to an empty
        // string.
        if (userInfoReqParam.birthday != null && !StringUtils.isEmpty(userInfoReqParam.birthday)) {
            tvBirthday.setText(userInfoReqParam.birthday);
        } else {
            tvBirthday.setText("未知");
        }
        if (userInfoReqParam.height != null && !StringUtils.isEmpty(userInfoReqParam.height)) {
            tvHeight.setText(userInfoReqParam.height + " CM");
        } else {
            tvHeight.setText("未知");
        }
        if (userInfoReqParam.interest != null && !StringUtils.isEmpty(userInfoReqParam.interest)) {
            tvInterest.setText(userInfoReqParam.interest);
        } else {
            tvInterest.setText("你猜？");
        }
        if (userInfoReqParam.work != null && !StringUtils.isEmpty(userInfoReqParam.work)) {
            tvWork.setText(userInfoReqParam.work);
        } else {
            tvWork.setText("");
        }
        // Only canxxoo "1" shows 可约. Any other value, including empty or null, shows 不约.
        if (!StringUtils.isEmpty(userInfoReqParam.canxxoo) && "1".equals(userInfoReqParam.canxxoo)) {
            tvCanxxoo.setText("可约");
        } else {
            tvCanxxoo.setText("不约");
        }

        // married codes "1", "2" and "3" map to three labels, and an empty value shows the "1"
        // label. Any other non-empty value leaves the earlier text unchanged.
        if (!StringUtils.isEmpty(userInfoReqParam.married)) {
            if ("1".equals(userInfoReqParam.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(userInfoReqParam.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(userInfoReqParam.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

        // Only isblack "Y" sets isBlacklisted. The top-more sheet uses the flag for its second
        // item's label and to pick the blacklist request.
        if (!StringUtils.isEmpty(userInfoReqParam.isblack) && userInfoReqParam.isblack.equals("Y")) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }

        if (userInfoReqParam.sex != null) {
            if (!isFemale) {
                // The head area is 300 dp tall in this layout and 400 dp in the female one. The
                // cast requires rlHeadpho's layout params to be LinearLayout params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeadpho.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtil.dp2px(this, 300);
                rlHeadpho.setLayoutParams(layoutParams);

                tvWc.setVisibility(View.INVISIBLE);
                rlLadyfriendly.setVisibility(View.GONE);
                rlBgforfriendly.setVisibility(View.GONE);
                llLadyinfo.setVisibility(View.GONE);
                tvLadynickname.setVisibility(View.GONE);
                ll_Ladywc.setVisibility(View.INVISIBLE);

                llManparams.setVisibility(View.VISIBLE);
                llManinfo.setVisibility(View.VISIBLE);
                tvSex.setText("男");
                if (!StringUtils.isEmpty(userInfoReqParam.nickname)) {
                    tvMannickname.setText(userInfoReqParam.nickname);

                }
                if (!StringUtils.isEmpty(userInfoReqParam.usernum)) {
                    tvManusernum.setText("情侣号:" + userInfoReqParam.usernum);
                }

                // The friendship row appears only when viewing someone other than the logged-in
                // user and the server sent a friendtitle. On one's own profile it is hidden.
                if (!UserSession.getUserid().equals(userid)) {

                    if (!StringUtils.isEmpty(userInfoReqParam.friendtitle)) {
                        llManfriendly.setVisibility(View.VISIBLE);
                        tvMannextvalue.setText(userInfoReqParam.nextvalue);
                        rbManfriendtitle.setText(userInfoReqParam.friendtitle);
                        rbMannexttitle.setText(userInfoReqParam.nexttitle);
                    } else {
                        llManfriendly.setVisibility(View.GONE);
                    }
                } else {
                    llManfriendly.setVisibility(View.GONE);
                }
                // Empty man badges become INVISIBLE rather than GONE, so they keep their space in
                // the row. The row itself and its divider hide only when hasValue is false.
                if (!StringUtils.isEmpty(userInfoReqParam.charmvalue) && !userInfoReqParam.charmvalue.equals("0")) {
                    rbMancharmvalue.setVisibility(View.VISIBLE);
                    rbMancharmvalue.setText("男神值: " + userInfoReqParam.charmvalue);
                    hasValue = true;
                } else {
                    rbMancharmvalue.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(userInfoReqParam.plutevalue) && !userInfoReqParam.plutevalue.equals("0")) {
                    rbPlutevalue.setVisibility(View.VISIBLE);
                    rbPlutevalue.setText("富豪值: " + userInfoReqParam.plutevalue);
                    hasValue = true;
                } else {
                    rbPlutevalue.setVisibility(View.INVISIBLE);
                }
                if (hasValue) {
                    llManparams.setVisibility(View.VISIBLE);
                    ivDivformanparams.setVisibility(View.VISIBLE);
                } else {
                    llManparams.setVisibility(View.GONE);
                    ivDivformanparams.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(userInfoReqParam.memotext)) {
                    aftvManmemotext.setText(userInfoReqParam.memotext);
                } else {
                    aftvManmemotext.setText("这个人很懒，什么都没有留下~");
                }
                // When a memoSound URL exists, the voice button shows the clip length as
                // userParam.memomemotime followed by 秒.
                if (!StringUtils.isEmpty(userInfoReqParam.memoSound)) {
                    dcbManmemosound.setVisibility(View.VISIBLE);
                    dcbManmemosound.setText(userParam.memomemotime + "秒");
                } else {
                    dcbManmemosound.setVisibility(View.GONE);
                }
                // The follow button's text and left icon mirror isfollow "Y". The follow click
                // callbacks reuse the same icon pair after a follow or unfollow succeeds.
                if (!StringUtils.isEmpty(userInfoReqParam.isfollow) && userInfoReqParam.isfollow.equals("Y")) {
                    isFollowing = true;
                    dcbManfollowuser.setText("已关注");
                    Drawable top = getResources().getDrawable(R.drawable.ic_follow2_p);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so each
                    // icon is given its minimum size first. The same step appears wherever a
                    // follow or voice icon is swapped.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    dcbManfollowuser.setCompoundDrawables(top, null, null, null);
                } else {
                    isFollowing = false;
                    dcbManfollowuser.setText("关注");
                    Drawable top = getResources().getDrawable(R.drawable.ic_follow2_n);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    dcbManfollowuser.setCompoundDrawables(top, null, null, null);
                }

            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeadpho.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtil.dp2px(this, 400);
                rlHeadpho.setLayoutParams(layoutParams);

                // Female layout: the man views are hidden, and the lady nickname, info, friendly
                // and wc views are shown. tvWc shows wc with " CM", or 保密 when wc is empty.
                tvSex.setText("女");
                tvWc.setVisibility(View.VISIBLE);
                llManfriendly.setVisibility(View.GONE);
                llManinfo.setVisibility(View.GONE);
                llManparams.setVisibility(View.GONE);

                rlLadyfriendly.setVisibility(View.VISIBLE);
                llLadyinfo.setVisibility(View.VISIBLE);
                tvLadynickname.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(userInfoReqParam.nickname)) {
                    tvLadynickname.setText(userInfoReqParam.nickname);
                }
                ll_Ladywc.setVisibility(View.VISIBLE);
                if (userInfoReqParam.wc != null && !StringUtils.isEmpty(userInfoReqParam.wc)) {
                    tvWc.setText(userInfoReqParam.wc + " CM");
                } else {
                    tvWc.setText("保密");
                }
                if (!StringUtils.isEmpty(userInfoReqParam.usernum)) {
                    tvLadyusernum.setText("情侣号: " + userInfoReqParam.usernum);
                }
                // A price shows only when non-empty and not "0", followed by a space and
                // pricedesc. For example, "20" with pricedesc "P" shows "20 P". Otherwise the view
                // stays INVISIBLE, keeping its space.
                if (!StringUtils.isEmpty(userInfoReqParam.videoprice) && !userInfoReqParam.videoprice.equals("0")) {
                    tvVideopricec.setVisibility(View.VISIBLE);
                    tvVideopricec.setText(userInfoReqParam.videoprice + " " + userInfoReqParam.pricedesc);
                } else {
                    tvVideopricec.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isEmpty(userInfoReqParam.soundprice) && !userInfoReqParam.soundprice.equals("0")) {
                    tvSoundpricec.setVisibility(View.VISIBLE);
                    tvSoundpricec.setText(userInfoReqParam.soundprice + " " + userInfoReqParam.pricedesc);
                } else {
                    tvSoundpricec.setVisibility(View.INVISIBLE);
                }

                // Lady badges become GONE when empty. Any shown badge sets hasValue, which then
                // shows llLadyparams.
                if (!StringUtils.isEmpty(userInfoReqParam.charmvalue) && !userInfoReqParam.charmvalue.equals("0")) {
                    rbLadycharmvalue.setVisibility(View.VISIBLE);
                    rbLadycharmvalue.setText("魅力值: " + userInfoReqParam.charmvalue);
                    hasValue = true;
                } else {
                    rbLadycharmvalue.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(userInfoReqParam.responseRate) && !userInfoReqParam.responseRate.equals("0")) {
                    rbResponseRate.setVisibility(View.VISIBLE);
                    rbResponseRate.setText("接通率: " + userInfoReqParam.responseRate);
                    hasValue = true;
                } else {
                    rbResponseRate.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(userInfoReqParam.assess) && !userInfoReqParam.assess.equals("0")) {
                    rbAssess.setVisibility(View.VISIBLE);
                    rbAssess.setText("评价值: " + userInfoReqParam.assess);
                    hasValue = true;
                } else {
                    rbAssess.setVisibility(View.GONE);
                }
                if (!hasValue) {
                    llLadyparams.setVisibility(View.GONE);
                } else {
                    llLadyparams.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(userInfoReqParam.memotext)) {
                    tvLadymemotext.setText(userInfoReqParam.memotext);
                } else {
                    tvLadymemotext.setText("这个人很懒，什么都没有留下~");
                }
                if (!StringUtils.isEmpty(userInfoReqParam.memoSound)) {
                    dcbLadymemosound.setVisibility(View.VISIBLE);
                    dcbLadymemosound.setText(userParam.memomemotime + "秒");
                } else {
                    dcbLadymemosound.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(userInfoReqParam.isfollow) && userInfoReqParam.isfollow.equals("Y")) {
                    isFollowing = true;
                    dcbLadyFollowuser.setText("已关注");
                    Drawable top = getResources().getDrawable(R.drawable.ic_follow_p);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    dcbLadyFollowuser.setCompoundDrawables(top, null, null, null);
                } else {
                    isFollowing = false;
                    dcbLadyFollowuser.setText("关注");
                    Drawable top = getResources().getDrawable(R.drawable.ic_follow_n);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    dcbLadyFollowuser.setCompoundDrawables(top, null, null, null);
                }

                // friendInfo drives the pair section. A null othersmallheadpho hides the
                // other-friend rows, and otherwise bindOtherFriend fills them. The viewer's pair
                // row is always filled. friendhide "0" or "1" sets the visibility button and
                // isSelfVisible; any other value leaves both unchanged.
                if (userInfoReqParam.friendInfo != null) {
                    if (userInfoReqParam.friendInfo.othersmallheadpho == null) {
                        rlOtherfriend.setVisibility(View.GONE);
                        rlOtherfriendtitle.setVisibility(View.GONE);
                    } else {
                        bindOtherFriend(userInfoReqParam.friendInfo);
                    }
                    bindMyFriend(userInfoReqParam.friendInfo);
                    if (!StringUtils.isEmpty(userInfoReqParam.friendInfo.friendhide) && userInfoReqParam.friendInfo.friendhide.equals("0")) {
                        isSelfVisible = false;
                        dcbMyselfstate.setText("已隐身");
                    } else if (!StringUtils.isEmpty(userInfoReqParam.friendInfo.friendhide) && userInfoReqParam.friendInfo.friendhide.equals("1")) {
                        isSelfVisible = true;
                        dcbMyselfstate.setText("已现身");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after super.onCreate. EventBus registration here pairs with unregister
        // in onDestroy, so the @Subscribe methods below receive events only while this instance is
        // alive.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A visible self requests "0" (hide), and a hidden one requests "1" (show).
            // isSelfVisible and the button text change only in the response callback.
            case R.id.dcb_myselfstate:
                if (isSelfVisible) {
                    setSelfVisibility("0");
                } else {
                    setSelfVisibility("1");
                }
                break;
            case R.id.dcb_kicking:
                // The kick dialog gets the userid, the whole current profile and this activity.
                new KickingOtherFriendDialog(userid, userParam, OtherUserInfoActivity.this)
                        .showDialog(getSupportFragmentManager());
                break;
            // Follow and unfollow share isFollowing with the lady button. The flag, text and icon
            // change only when the request succeeds, and an empty userid sends nothing.
            case R.id.dcb_man_followuser:
                if (isFollowing) {
                    if (!StringUtils.isEmpty(userid)) {
                        userRelationApi.unfollowUser(userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String married) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "已取消关注~");
                                isFollowing = false;
                                dcbManfollowuser.setText("关注");
                                Drawable top = getResources().getDrawable(R.drawable.ic_follow2_n);
                                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                dcbManfollowuser.setCompoundDrawables(top, null, null, null);
                            }

                            @Override
                            public void onFail(int errorCode, String errormsg) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "取消关注失败，稍后再试下吧~");
                            }
                        });
                    }
                } else {
                    if (!StringUtils.isEmpty(userid)) {
                        userRelationApi.followUser(userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String married) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "关注成功");
                                isFollowing = true;
                                dcbManfollowuser.setText("已关注");
                                Drawable top = getResources().getDrawable(R.drawable.ic_follow2_p);
                                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                dcbManfollowuser.setCompoundDrawables(top, null, null, null);

                            }

                            @Override
                            public void onFail(int errorCode, String errormsg) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "关注失败，稍后再试下吧~");
                            }
                        });
                    }
                }
                break;
            // Both voice buttons use the same toggle. isFemale decides which button the listener
            // updates.
            case R.id.dcb_man_memosound:
                toggleMemoSound();
                break;
            case R.id.dcb_lady_followuser:
                if (isFollowing) {
                    if (!StringUtils.isEmpty(userid)) {
                        userRelationApi.unfollowUser(userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String married) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "取消关注~");

                                isFollowing = false;
                                dcbLadyFollowuser.setText("关注");
                                Drawable top = getResources().getDrawable(R.drawable.ic_follow_n);
                                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(top, null, null, null);
                            }

                            @Override
                            public void onFail(int errorCode, String errormsg) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "取消关注失败，稍后再试下吧~");
                            }
                        });
                    }
                } else {
                    if (!StringUtils.isEmpty(userid)) {
                        userRelationApi.followUser(userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String married) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "关注成功");
                                isFollowing = true;
                                dcbLadyFollowuser.setText("已关注");
                                Drawable top = getResources().getDrawable(R.drawable.ic_follow_p);
                                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(top, null, null, null);
                            }

                            @Override
                            public void onFail(int errorCode, String errormsg) {
                                ToastUtils.showToast(OtherUserInfoActivity.this, "关注失败，稍后再试下吧~");
                            }
                        });
                    }
                }
                break;
            case R.id.dcb_lady_memosound:
                toggleMemoSound();
                break;
            case R.id.stv_morepho:
                ActivityLauncher.startOtherUserPhotoActivity(OtherUserInfoActivity.this, userid);
                break;
            case R.id.stv_morethends:
                ActivityLauncher2.openTrends(userid,this);
                break;
            case R.id.stv_moregifts:
                ActivityLauncher.startOtherUserGiftsActivity(OtherUserInfoActivity.this, userid);
                break;
            case R.id.ib_topmore:
                // The four sheet items are added below in the order memo, blacklist, report,
                // share, and cases 1 to 4 follow that order.
                ActionSheetDialog.OnSheetItemClickListener actionCallback = new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                // The memo dialog is given the head URL and nickname from
                                // userParam, so a rename received by onEventBus is used here as
                                // well.
                                final SetMemoNameDialog memoDialog = new SetMemoNameDialog(userid, userParam.headpho, userParam.nickname, OtherUserInfoActivity.this);
                                memoDialog.showDialog(getSupportFragmentManager());
                                // Focus is requested 300 ms after showDialog, not straight away,
                                // on the main thread (views may only be touched there).
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        memoDialog.focusMemoInput();
                                    }
                                }, 300);

                                break;
                            case 2:
                                // isBlacklisted picks the request: fetchUserStatus when already
                                // blacklisted, fetchUserSummary otherwise. The flag flips only on
                                // success, so the next opening of the sheet shows the other label.
                                if (isBlacklisted) {
                                    userRelationApi.fetchUserStatus(userid, new ResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String married) {
                                            isBlacklisted = false;
                                            ToastUtils.showToast(OtherUserInfoActivity.this, "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errormsg) {
                                            ToastUtils.showToast(OtherUserInfoActivity.this, "取消失败~");
                                        }
                                    });
                                } else {
                                    userRelationApi.fetchUserSummary(userid, new ResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String resultMsg) {
                                            isBlacklisted = true;
                                            ToastUtils.showToast(OtherUserInfoActivity.this, "拉黑成功~");

                                            Logger.d(resultMsg);
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errormsg) {
                                            ToastUtils.showToast(OtherUserInfoActivity.this, "拉黑失败~");

                                            Logger.d(errormsg);
                                        }
                                    });
                                }
                                break;
                            case 3:
                                ActivityLauncher.startAccusationUserActivity(OtherUserInfoActivity.this, userid);
                                break;
                            case 4:
                                // The share dialog uses the share data that came with the profile
                                // response.
                                new ShareBottomDialog(OtherUserInfoActivity.this, userParam.share)
                                        .showDialog(getSupportFragmentManager());
                                break;

                        }
                    }
                };
                new ActionSheetDialog(OtherUserInfoActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, actionCallback)
                        .addSheetItem(isBlacklisted ? "取消黑名单" : "拉入黑名单", ActionSheetDialog.SheetItemColor.Blue, actionCallback)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, actionCallback)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, actionCallback)
                        .show();
                break;
            case R.id.ib_topback:
                // Playback is stopped and progressUpdater removed before finishing, so the handler
                // stops reposting the updater for this screen.
                if (playing) {
                    voicePlayer.stop();
                    handler.removeCallbacks(progressUpdater);
                }
                finish();
                break;
            case R.id.btv_sayhellow:
                // The greeting dialog is built from userid and the current nickname and head URL.
                new SayHellowDialog(userid, userParam.nickname, userParam.headpho).showDialog(getSupportFragmentManager());
                break;
            case R.id.btv_chat:
                // Chat receives the whole current profile object.
                ChatNavigator.openChat(this, userParam);
                break;
            case R.id.btv_phone:
                // The call check receives userParam.userid, the code 1001 and the source
                // "userinfo". The video button below differs only in passing 1000.
                SendCallCustomParam customParam2 = new SendCallCustomParam();

                customParam2.userid = userParam.userid;
                customParam2.sex = userParam.sex;
                customParam2.headpho = userParam.headpho;
                customParam2.plutevalue = userParam.plutevalue;
                customParam2.charmvalue = userParam.charmvalue;
                customParam2.nickname = userParam.nickname;

                MiChatActivity.handleCallCheck(this,
                        1001,
                        customParam2.userid,
                        "userinfo");
                break;
            case R.id.btv_video:
                SendCallCustomParam customParam1 = new SendCallCustomParam();

                customParam1.userid = userParam.userid;
                customParam1.sex = userParam.sex;
                customParam1.headpho = userParam.headpho;
                customParam1.plutevalue = userParam.plutevalue;
                customParam1.charmvalue = userParam.charmvalue;
                customParam1.nickname = userParam.nickname;

                MiChatActivity.handleCallCheck(this,
                        1000,
                        customParam1.userid,
                        "userinfo");
                break;
        }
    }

    /**
     * 播放或停止语音介绍；本地已有缓存文件则直接播放，否则先下载再播放
     */
    private void toggleMemoSound() {
        // The file name is the part after the last "/", e.g. "a/b/v1.amr" gives "v1.amr" under
        // FileUtil.VOICE_DIR. With an empty memoSound, voiceFile keeps its earlier value, so
        // nothing happens if it was never set.
        if (!StringUtils.isEmpty(userParam.memoSound)) {
            String filename = userParam.memoSound.substring(userParam.memoSound.lastIndexOf("/") + 1, userParam.memoSound.length());

            voicePath = FileUtil.VOICE_DIR + filename;
            voiceFile = new File(voicePath);
        }
        if (voiceFile != null) {
            // voiceListener is set again on every tap, before play or stop, so the button's icon
            // and counter follow the player state.
            voicePlayer.setListener(voiceListener);
            // playing is set only by the listener's onStart and cleared by its onStop, so a tap
            // while playing stops playback rather than restarting it.
            if (playing) {
                voicePlayer.stop();
            } else {
                try {

                    // A file already on disk plays at once. Otherwise it is downloaded to
                    // voicePath and played from the saved path on success, so later taps play from
                    // disk.
                    if (voiceFile.exists()) {
                        voicePlayer.play(voicePath, completionListener, errorListener);
                    } else {
                        if (!voiceLoadFailed) {
                            FileDownloader fileDownloader = new FileDownloader(userParam.memoSound, new FileDownloader.DownloadListener() {
                                @Override
                                public void onProgress(int progress) {

                                }

                                @Override
                                public void onSuccess(String savedFilePath) {
                                    voicePlayer.play(savedFilePath, completionListener, errorListener);
                                }

                                @Override
                                public void onError(int errorCode) {
                                    // A failed download removes any partial file and sets
                                    // voiceLoadFailed, which blocks further download attempts on
                                    // this screen.
                                    if (voiceFile != null && voiceFile.exists()) {
                                        voiceFile.delete();
                                    }
                                    voiceLoadFailed = true;
                                    ToastUtils.showToast(OtherUserInfoActivity.this, "语音加载失败~");
                                }
                            }, true);
                            fileDownloader.setSavePath(voicePath);
                            fileDownloader.start();
                        } else {
                            ToastUtils.showToast(OtherUserInfoActivity.this, "语音加载失败~");
                        }
                    }

                } catch (Exception e) {
                    // Any exception while starting playback deletes the local file, so the next
                    // tap downloads it again unless voiceLoadFailed is already set.
                    if (voiceFile != null && voiceFile.exists()) {
                        voiceFile.delete();
                    }
                    ToastUtils.showToast(OtherUserInfoActivity.this, "语音加载失败~");
                }

            }
        }
    }

    /**
     * 设置自己在对方资料中隐身或现身
     * 0 隐身
     * 1 现身
     */
    private void setSelfVisibility(String status) {
        // Both branches send the requested status. On a non-null FriendInfo, they hide the
        // other-friend rows when istop is non-empty, then set the button text and isSelfVisible to
        // match the request. A null response or a failed request leaves the state unchanged and
        // shows a toast.
        if ("0".equals(status)) {
            userInfoApi.updateVisibility(userid, status, new ResultCallback<FriendInfo>() {

                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    applyFriendInfo(friendInfo);
                }

                @Override
                public void onFail(int errorCode, String errormsg) {
                    ToastUtils.showToast(OtherUserInfoActivity.this, "网络请求失败，请检查下您的网络哦~");
                }

                private void applyFriendInfo(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        if (!StringUtils.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtils.isEmpty(friendInfo.otherfriendly)) {
                            }

                        }
                        dcbMyselfstate.setText("已隐身");
                        isSelfVisible = false;
                        ToastUtils.showToastLong(OtherUserInfoActivity.this, "隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtils.showToastLong(OtherUserInfoActivity.this, "隐身失败，稍后再试下吧");
                    }
                }
            });
        } else {
            userInfoApi.updateVisibility(userid, status, new ResultCallback<FriendInfo>() {

                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    applyFriendInfo(friendInfo);
                }

                @Override
                public void onFail(int errorCode, String errormsg) {
                    ToastUtils.showToast(OtherUserInfoActivity.this, "网络请求失败，请检查下您的网络哦~");
                }

                private void applyFriendInfo(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        if (!StringUtils.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtils.isEmpty(friendInfo.otherfriendly)) {
                            }

                        }
                        dcbMyselfstate.setText("已现身");
                        isSelfVisible = true;
                        ToastUtils.showToastLong(OtherUserInfoActivity.this, "现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtils.showToastLong(OtherUserInfoActivity.this, "现身失败，稍后再试下吧");
                    }
                }
            });
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the voice and removes progressUpdater, so the counter stops
        // updating in the background. ActivityCleaner.release then runs for this activity.
        if (playing) {
            voicePlayer.stop();
        }
        handler.removeCallbacks(progressUpdater);
        ActivityCleaner.release(this);
    }


    /**
     * 解锁动态跟相册锁定
     *
     * @param item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLockPho(SelectableItem item) {
        // A checked item unlocks matching trends, and an unchecked one unlocks matching photos.
        // Every entry whose id equals item.getId() gets islock "N" and is rebound, which drops the
        // rounded-corner transform used for locked items.
        if (item.isChecked()) {
            String id = item.getId();
            List<OtherUserInfoTrends> trendsList = (List<OtherUserInfoTrends>) trendsAdapter.getDatas();
            for (int i = 0; i < trendsList.size(); i++) {
                if (trendsList.get(i).trendid.equals(id)) {
                    trendsList.get(i).islock = "N";
                    trendsAdapter.notifyItemChanged(i);
                }
            }
        } else {
            String id = item.getId();
            for (int i = 0; i < photoAdapter.getDatas().size(); i++) {
                if (photoAdapter.getDatas().get(i).id.equals(id)) {
                    photoAdapter.getDatas().get(i).islock = "N";
                    photoAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(EnabledFlag enabledFlag) {
        // Events that arrive while the activity is finishing or destroyed are ignored. On SDK
        // versions below 18 this check is skipped entirely.
        if (Build.VERSION.SDK_INT >= 18 && (this.isFinishing() || this.isDestroyed()))
            return;
        if (enabledFlag != null) {
            // An enabled flag reruns initData, which rereads the cache and fetches the profile
            // again. A null or disabled flag does nothing.
            if (enabledFlag.isEnabled()) {
                initData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NicknameHolder nicknameholder) {
        if (Build.VERSION.SDK_INT >= 18 && (this.isFinishing() || this.isDestroyed()))
            return;
        if (nicknameholder != null && !StringUtils.isEmpty(nicknameholder.getNickname())) {
            // The new nickname is written into userParam too, so later dialogs and chat use it.
            // isFemale picks which nickname view shows it. An empty nickname is ignored.
            userParam.nickname = nicknameholder.getNickname();
            if (isFemale) {
                tvLadynickname.setText(nicknameholder.getNickname());
            } else {
                tvMannickname.setText(nicknameholder.getNickname());
            }
        }
    }

    /**
     * One holder per banner page. createView inflates the page and keeps its ImageView, and
     * bindData loads into that view. An empty path loads the default head drawable, and the same
     * drawable shows as a placeholder while a URL loads.
     */
    public static final class BannerImageHolder implements ItemViewBinder<String> {

        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);

            bannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            return view;
        }

        @Override
        public void bindData(Context context, int position, String imagePath) {

            if (!StringUtils.isEmpty(imagePath)) {
                Glide.with(context)
                        .load(imagePath)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(bannerImage);
            } else {
                Glide.with(context)
                        .load(R.drawable.head_default)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(bannerImage);
            }
        }
    }

    public class TrendsViewHolder extends BaseViewHolder {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);


        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void setData(Object data) {
            OtherUserInfoTrends model = (OtherUserInfoTrends) data;
            bindTrend(model);
        }

        public void bindTrend(OtherUserInfoTrends trendModel) {
            // Locked items ("Y") get the rounded-corner transform. converurl is preferred over url
            // whenever it is non-null, whether the item is locked or not. Any islock value other
            // than "Y" loads the image without the transform.
            if (trendModel.islock.equals("Y")) {
                if (trendModel.converurl != null) {
                    Glide.with(getContext()).load(trendModel.converurl).priority(Priority.HIGH).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundedCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(trendModel.url).priority(Priority.HIGH).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundedCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (trendModel.converurl != null) {
                    Glide.with(getContext()).load(trendModel.converurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(trendModel.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }
            }
        }
    }

    public class GiftsViewHolder extends BaseViewHolder {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);

        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }

        @Override
        public void setData(Object data) {
            OtherUserInfoGifts model = (OtherUserInfoGifts) data;
            bindGift(model);
        }

        /**
         * An empty url leaves the recycled view's previous image; an empty name or num clears that
         * text. A num of "3" is shown as "x3".
         */
        public void bindGift(OtherUserInfoGifts giftsModel) {
            if (!StringUtils.isEmpty(giftsModel.url)) {
                Glide.with(getContext()).load(giftsModel.url).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
            if (!StringUtils.isEmpty(giftsModel.name)) {
                tvGiftname.setText(giftsModel.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtils.isEmpty(giftsModel.num)) {
                rbGiftnum.setText("x" + giftsModel.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }

    public class PhotoViewHolder extends BaseViewHolder {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void setData(Object data) {
            PhotoModel model = (PhotoModel) data;
            bindPhoto(model);
        }

        public void bindPhoto(PhotoModel photoModel) {
            // Uses the same rules as the trends item: "Y" adds the rounded-corner transform, and a
            // non-null converurl wins over url. unLockPho sets "N" to show a photo without the
            // transform.
            if (photoModel.islock.equals("Y")) {
                if (photoModel.converurl != null) {
                    Glide
                            .with(getContext())
                            .load(photoModel.converurl)
                            .priority(Priority.HIGH).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundedCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(photoModel.url).priority(Priority.HIGH).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new RoundedCornersTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (photoModel.converurl != null) {
                    Glide.with(getContext()).load(photoModel.converurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(photoModel.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH).placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }
            }
        }
    }

    /**
     * The first URL is the first non-empty one among headpho, midleheadpho, smallheadpho and
     * videourl, read from userParam. Every photo with iscover "1" is then appended in list order.
     * For example, an empty headpho, a set midleheadpho and two cover photos give three pages. No
     * URLs at all give an empty list, which hides the banner.
     */
    private List<String> buildHeadUrls(List<PhotoModel> photosList) {
        List<String> urls = new ArrayList<>();

        if (!StringUtils.isEmpty(userParam.headpho)) {
            urls.add(userParam.headpho);
        } else if (!StringUtils.isEmpty(userParam.midleheadpho)) {
            urls.add(userParam.midleheadpho);
        } else if (!StringUtils.isEmpty(userParam.smallheadpho)) {
            urls.add(userParam.smallheadpho);
        } else if (!StringUtils.isEmpty(userParam.videourl)) {
            urls.add(userParam.videourl);
        }

        if (photosList != null && photosList.size() != 0) {
            for (PhotoModel photo : photosList) {
                if ("1".equals(photo.iscover)) {
                    urls.add(photo.url);
                }
            }
        }
        return urls;
    }

    /**
     * onStart swaps in the pause icon, shows memomemotime, starts progressUpdater and sets
     * playing. onStop restores the play icon, removes the updater and clears playing. These are
     * the only places that write playing.
     */
    VoicePlayer.VoicePlayerListener voiceListener = new VoicePlayer.VoicePlayerListener() {
        @Override
        public void onStart() {
            Drawable pause = getResources().getDrawable(R.drawable.ic_otheruserinfo_pause);
            pause.setBounds(0, 0, pause.getMinimumWidth(), pause.getMinimumHeight());

            if (isFemale) {
                dcbLadymemosound.setCompoundDrawables(pause, null, null, null);
                dcbLadymemosound.setText(userParam.memomemotime);
            } else {
                dcbManmemosound.setCompoundDrawables(pause, null, null, null);
                dcbManmemosound.setText(userParam.memomemotime);
            }

            handler.post(progressUpdater);
            playing = true;
        }

        @Override
        public void onStop() {

            Drawable pause = getResources().getDrawable(R.drawable.ic_otheruserinfo_play);
            pause.setBounds(0, 0, pause.getMinimumWidth(), pause.getMinimumHeight());

            if (isFemale) {
                dcbLadymemosound.setCompoundDrawables(pause, null, null, null);
            } else {
                dcbManmemosound.setCompoundDrawables(pause, null, null, null);
            }

            handler.removeCallbacks(progressUpdater);
            playing = false;
        }

        @Override
        public void onComplete() {

        }
    };


    /**
     * Created along with the activity, so its posted work runs on the main thread. It carries
     * progressUpdater and the delayed focus of the memo dialog.
     */
    final Handler handler = new Handler();

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The updater reposts itself every 100 ms until it is removed, showing whole seconds
            // of the current position. For example, 2350 ms shows as "2秒".
            int currentTime = VoicePlayer.getCurrentPosition();

            if (isFemale) {
                dcbLadymemosound.setText((currentTime / 1000) + "秒");
            } else {
                dcbManmemosound.setText((currentTime / 1000) + "秒");
            }
            handler.postDelayed(progressUpdater, 100);
        }

    };


    final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, and MediaPlayer then
            // calls the completion listener.
            return false;
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is stopped when the clip ends. playing is cleared only in voiceListener's
            // onStop.
            voicePlayer.stop();
        }
    };

}
