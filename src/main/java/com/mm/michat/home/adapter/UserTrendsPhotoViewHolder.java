/*
 * Binds one TrendsModel post into a list row and wires the taps on it. setData casts the item and
 * passes it to bindTrend, which fills in the text, avatar, view count and lock mask. It then shows
 * either the owner's controls (delete, reason) or a visitor's (greet, follow, vote, report),
 * chosen by comparing trend.userid with the signed-in user. The listeners capture the same trend
 * object, so follow state is read from the model at tap time and the follow callbacks write back
 * into it. Results arrive through ResultCallback, and changes the list must see leave as EventBus
 * posts.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.ConfirmDialog;
import unnamed.BaseViewHolder;
import android.support.v4.app.FragmentManager;
import unnamed.UserApiService;
import unnamed.SchemeRouter;
import unnamed.ResultCallback;
import unnamed.SelectableItem;
import unnamed.OtherUserInfoCache;
import unnamed.ActivityLauncher;
import unnamed.UserSession;
import unnamed.ActivityLauncher2;
import unnamed.FollowChangedEvent;
import unnamed.UserInfoApi;
import unnamed.DensityUtil;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class UserTrendsPhotoViewHolder extends BaseViewHolder {

    /**
     * Type codes kept as strings: "0" for photo and "1" for video, the same literal the item click
     * handler compares isvideo against.
     */
    public static String PHOTO ="0";
    public static String VIDEO ="1";
    /**
     * Each view below carries a ButterKnife annotation and is also looked up by findView in the
     * constructor, so the constructor alone sets every field.
     */
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_seecount)
    public TextView tvSeecount;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.rb_deleteTrend)
    public RoundButton rbDeleteTrend;
    @BindView(R.id.dcb_follow)
    public DrawableCenterButton dcbFollow;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.nine)
    public MultiImageView nine;
    @BindView(R.id.iv_mask)
    public ImageView ivmask;
    @BindView(R.id.tv_lockhint)
    public TextView tvLockhint;
    @BindView(R.id.rb_lockhint)
    public RoundButton rbLockhint;
    @BindView(R.id.rl_mask)
    public RelativeLayout rlMask;
    @BindView(R.id.dcb_sayhellow)
    public DrawableCenterButton dcbSayhellow;
    @BindView(R.id.rv_reason)
    public RoundButton rvReason;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationno)
    public TextView tvEvaluationno;
    @BindView(R.id.sb_evaluationno)
    public ShineButton sbEvaluationno;
    @BindView(R.id.tv_accusation)
    public TextView tvAccusation;
    @BindView(R.id.iv_accusation)
    public ImageView ivAccusation;
    @BindView(R.id.layout_accusation)
    public RelativeLayout layoutAccusation;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.layout_evaluationno)
    public RelativeLayout layoutEvaluationno;

    /**
     * Recomputed on every bind. The grid's click listener reads this field rather than a local
     * copy, so a tap sees the value from the most recent bind of this holder.
     */
    boolean isSelf;
    /**
     * Used to show the share and greeting dialogs.
     */
    public FragmentManager host;
    /**
     * List kind from the constructor. bindTrend calls equals on it, so it must not be null;
     * "recomm" picks the count-only text for the view line.
     */
    String type;
    /**
     * Handles deletion, up/down votes and unlock requests for trends.
     */
    private UserInfoApi trendRepository = new UserInfoApi();
    /**
     * Handles follow, unfollow and reporting.
     */
    private UserApiService followRepository = new UserApiService();
    @Override
    public void setData(Object obpiect) {
        bindTrend((TrendsModel) obpiect);
    }

    /**
     * super inflates item_trendslist_photo, so every findView call below has to come after it.
     */
    public UserTrendsPhotoViewHolder(ViewGroup parent, FragmentManager host, String type) {
        super(parent, R.layout.item_trendslist_photo);
        this.host=host;
        this.type=type;
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvSeecount = (TextView) findView(R.id.tv_seecount);
        ivShare = (ImageView) findView(R.id.iv_share);
        rbDeleteTrend = (RoundButton) findView(R.id.rb_deleteTrend);
        dcbFollow = (DrawableCenterButton) findView(R.id.dcb_follow);
        tvTitle = (TextView) findView(R.id.tv_title);
        nine = (MultiImageView) findView(R.id.nine);
        ivmask = (ImageView) findView(R.id.iv_mask);
        tvLockhint = (TextView) findView(R.id.tv_lockhint);
        rbLockhint = (RoundButton) findView(R.id.rb_lockhint);
        rlMask = (RelativeLayout) findView(R.id.rl_mask);
        dcbSayhellow = (DrawableCenterButton) findView(R.id.dcb_sayhellow);
        rvReason = (RoundButton) findView(R.id.rv_reason);
        tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationno = (TextView) findView(R.id.tv_evaluationno);
        sbEvaluationno = (ShineButton) findView(R.id.sb_evaluationno);
        tvAccusation = (TextView) findView(R.id.tv_accusation);
        ivAccusation = (ImageView) findView(R.id.iv_accusation);
        layoutAccusation = (RelativeLayout) findView(R.id.layout_accusation);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        layoutEvaluationno = (RelativeLayout) findView(R.id.layout_evaluationno);
    }

    /**
     * Rebuilds the whole row from one trend. Every listener is set again on each call, so a
     * recycled row never acts on an older trend. userid, unlocktick, isfollow and islock have
     * equals called on them and must be non-null. Outside the "recomm" list, dateline must parse
     * as a long.
     */
    public void bindTrend(final TrendsModel trend) {
        // Computed first because the later branches, the mask and the grid all depend on it.
        isSelf = trend.userid.equals(UserSession.getUserid());
        // The vote counts are shown exactly as the model's strings, with no formatting.
        tvEvaluationok.setText(trend.evaluationok);
        tvEvaluationno.setText(trend.evaluationno);
        // An empty nickname or title clears whatever text the recycled view already held.
        if (!StringUtils.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }
        if (!StringUtils.isEmpty(trend.title)) {
            tvTitle.setText(trend.title);
        } else {
            tvTitle.setText("");
        }
        // A null URL starts no load, and the image view keeps whatever it showed before.
        if (null != trend.smallheadpho) {
            // Memory cache is skipped and the original bytes are cached on disk, so each bind
            // reloads from disk or the network. A failed load shows head_default.
            Glide.with(getContext())
                    .load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(cirheadpho);
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Seeds the profile cache from this trend only when there is no entry yet, so an
                // existing cached profile is not replaced. The profile page is then opened with
                // the user id.
                if(OtherUserInfoCache.queryModel(trend.userid)==null){
                    OtherUserInfoCache.save(trend.userid, trend.convertToOtherUserInfo());
                }
                ActivityLauncher.startOtherUserInfoActivity(getContext(), trend.userid);
            }
        });

        // The "recomm" list shows only the view count, with no time. A count of "0" clears the
        // text.
        if(type.equals("recomm")){
            // Example: unlocktick "12" gives " 浏览12次", and "0" leaves the line empty.
            if(!trend.unlocktick.equals("0")){
                tvSeecount.setText(" 浏览"+trend.unlocktick+"次");
            }else{
                tvSeecount.setText("");
            }
        }else{
            // dateline is in seconds and is scaled to milliseconds, so "60" becomes 60000. The
            // hint then gets the count appended, as in hint + " 浏览12次", or stands alone when the
            // count is "0".
            String hint = TimeFormatter.format(Long.parseLong(trend.dateline) * 1000);
            if(!trend.unlocktick.equals("0")){
                tvSeecount.setText(hint+" 浏览"+trend.unlocktick+"次");
            }else{
                tvSeecount.setText(hint);
            }
        }

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog receives the trend's share payload and is shown through host.
                new ShareBottomDialog(getContext(),trend.share)
                        .showDialog(host);
            }
        });

        // Owner branch. The three visitor layouts lose their listeners, so a row that was last
        // bound for a visitor stops voting or reporting.
        if(isSelf){
            rbDeleteTrend.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            dcbFollow.setVisibility(View.GONE);
            layoutAccusation.setOnClickListener(null);
            layoutEvaluationok.setOnClickListener(null);
            layoutEvaluationno.setOnClickListener(null);
            // The reason row appears only when the trend carries a non-empty reason.
            if (!StringUtils.isEmpty(trend.reason)) {
                rvReason.setVisibility(View.VISIBLE);
                rvReason.setText(trend.reason);
            } else {
                rvReason.setVisibility(View.GONE);
            }
            rbDeleteTrend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete flow runs only after the user confirms in this dialog.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).build();
                    confirmDialog.setMessage("是否确认删除该条动态?");
                    confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same operateTrend call that voting uses, here with the
                                    // action "delete".
                                    trendRepository.operateTrend(trend.trendid, "delete", new ResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            // getPosition() is read when the response arrives, so
                                            // the event carries the holder's position at that
                                            // moment, not at the time of the tap.
                                            EventBus.getDefault().post(new SelectableItem.ItemPosition(getPosition()));
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            // Casts the context to Activity, so this holder must
                                            // live in an Activity context.
                                            ToastUtils.showLongToast((Activity) getContext(), "删除失败，请稍后再试下吧~");
                                        }
                                    });
                                }
                            }
                    );
                    confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Not cancelable, so the dialog can only be left through one of its two
                    // buttons.
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            });
        }else {
            // Visitor branch. Delete and reason are hidden, and greet and follow are shown.
            rbDeleteTrend.setVisibility(View.GONE);
            rvReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            dcbFollow.setVisibility(View.VISIBLE);

            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The greeting dialog gets the poster's id, nickname and avatar URL.
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho).showDialog(host);
                }
            });

            // The listener reads trend.isfollow at click time, and the success callbacks update
            // trend.isfollow, the text and the icon.
            if (trend.isfollow.equals("Y")) { // 已关注
                dcbFollow.setText("已关注");
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dcbFollow.setCompoundDrawables(drawable, null, null, null);
            } else {
                dcbFollow.setText("关注");
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dcbFollow.setCompoundDrawables(drawable, null, null, null);
            }

            // Only is_up equal to "1" counts as already liked. The button is then checked and
            // disabled, and any other value leaves it unchecked and enabled.
            if (!StringUtils.isEmpty(trend.is_up)&&trend.is_up.equals("1")) { // 点赞
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }

            // The same rule for the down vote, using is_down.
            if (!StringUtils.isEmpty(trend.is_down)&&trend.is_down.equals("1")) { // 踩
                sbEvaluationno.setChecked(true);
                sbEvaluationno.setEnabled(false);
            } else {
                sbEvaluationno.setChecked(false);
                sbEvaluationno.setEnabled(true);
            }

            // The ShineButtons are made non-clickable so taps fall through to the surrounding
            // layouts, whose listeners decide whether a vote is sent.
            sbEvaluationok.setClickable(false);
            sbEvaluationno.setClickable(false);

            // For locked trends the vote areas only show a toast and send nothing.
            if(trend.islock.equals("Y")){ // 待解锁的动态不允许点赞，点踩和举报
                layoutEvaluationno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast("需要先解锁后才能踩哦~");
                    }
                });
                layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast("需要先解锁后才能点赞哦~");
                    }
                });
            }else {
                layoutEvaluationno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guard reads is_down when the tap happens. The current count is
                        // parsed with Integer.valueOf, which throws if evaluationno is not an
                        // integer string.
                        if (!"1".equals(trend.is_down)) {
                            evaluate(trend.trendid, "N", Integer.valueOf(trend.evaluationno));
                        }
                    }
                });
                layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule for the like, using is_up and evaluationok.
                        if (!"1".equals(trend.is_up)) {
                            evaluate(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
                        }
                    }
                });
            }

            // Decides between follow and unfollow from trend.isfollow at the moment of the tap,
            // not from its value at bind time.
            dcbFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trend.isfollow.equals("Y")) {
                        followRepository.unfollowUser(trend.userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Toast.makeText(getContext(),"取消关注" , Toast.LENGTH_SHORT).show();
                                // The model, text and icon change here; the listener reads the
                                // model on the next tap.
                                trend.isfollow="N";
                                dcbFollow.setText("关注");
                                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_n);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbFollow.setCompoundDrawables(drawable, null, null, null);
                                // Tells other screens that this user was unfollowed.
                                EventBus.getDefault().post(new FollowChangedEvent.FollowChanged(trend.userid,false));
                            }
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                // On failure only a toast is shown; the model and the button stay
                                // as they were.
                                Toast.makeText(getContext(),"取消关注失败" , Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        followRepository.followUser(trend.userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Toast.makeText(getContext(),"关注成功" , Toast.LENGTH_SHORT).show();
                                trend.isfollow="Y";
                                dcbFollow.setText("已关注");
                                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbFollow.setCompoundDrawables(drawable, null, null, null);
                                // Tells other screens that this user is now followed.
                                EventBus.getDefault().post(new FollowChangedEvent.FollowChanged(trend.userid,true));
                            }
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                Toast.makeText(getContext(),"关注失败" , Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

            // The lock check runs when the tap happens, and reporting goes through a confirmation
            // dialog first.
            layoutAccusation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(trend.islock.equals("Y")){ // 待解锁的动态不允许点赞，点踩和举报
                        ToastUtils.showToast("需要先解锁后才能举报哦~");
                        return;
                    }
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).build();
                    confirmDialog.setMessage("确认举报该条动态？");
                    confirmDialog.setPositiveButton("举报", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the report for this poster and trend once the user
                                    // confirms.
                                    report(trend.userid,trend.trendid);
                                }
                            }
                    );
                    confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            });
        }

        // The owner never sees the lock mask or the lock hint.
        if(isSelf){
            rlMask.setVisibility(View.GONE);
            rbLockhint.setVisibility(View.GONE);
        }else{
            if(trend.islock.equals("Y")){
                // size the lock mask to cover the picture grid
                int width_item = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 12.0F) * 2 - DensityUtil.dp2px(getContext(), 6.0F) * 2) / 3;
                int space_small = DensityUtil.dp2px(getContext(), 6.0F);
                int space_large = DensityUtil.dp2px(getContext(), 12.0F);
                if (trend.pictures.size() == 1||trend.pictures.size() == 4) {
                    rlMask.setLayoutParams(new RelativeLayout.LayoutParams(width_item*2+space_small, width_item*2+space_small));
                }else if(trend.pictures.size() == 2){
                    rlMask.setLayoutParams(new RelativeLayout.LayoutParams(width_item*2+space_small, width_item));
                }else if(trend.pictures.size() == 3){
                    // Three columns span two 6dp gaps, which is why space_large (12dp) is added
                    // here.
                    rlMask.setLayoutParams(new RelativeLayout.LayoutParams(width_item*3+space_large, width_item));
                }else if(trend.pictures.size() == 5||trend.pictures.size() == 6){
                    rlMask.setLayoutParams(new RelativeLayout.LayoutParams(width_item*3+space_large, width_item*2+space_small));
                }else if(trend.pictures.size() == 7||trend.pictures.size() == 8||trend.pictures.size() == 9){
                    rlMask.setLayoutParams(new RelativeLayout.LayoutParams(width_item*3+space_large, width_item*3+space_large));
                }
                rlMask.setVisibility(View.VISIBLE);
            }else {
                rlMask.setVisibility(View.GONE);
            }

            // Visitors see the lock hint whenever the trend has one, whether or not the trend is
            // locked.
            if (!StringUtils.isEmpty(trend.lockhint)) {
                rbLockhint.setVisibility(View.VISIBLE);
                rbLockhint.setText(trend.lockhint);
            } else
                rbLockhint.setVisibility(View.GONE);
        }

        // The lock flag, owner flag and trend id are set ahead of setList, so they are in place
        // when the pictures are handed over.
        nine.setisLock(trend.islock.equals("Y")?true:false);
        nine.setisSelf(isSelf);
        nine.setTrendid(trend.trendid);
        nine.setList(trend.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(isSelf){
                    // A video entry opens the player with the first picture's url and converurl,
                    // whatever position was tapped. A photo opens the preview at the tapped
                    // position.
                    if(trend.pictures.get(position).isvideo.equals("1")){
                        ActivityLauncher2.openVideoPlayer(getContext(),trend.pictures.get(0).url,trend.pictures.get(0).converurl);
                    }else{
                        ActivityLauncher2.openTrendsPhotoPreview(getContext(),trend.pictures,position,isSelf);
                    }
                }else{
                    if(trend.pictures.get(position).isvideo.equals("1")){
                        if(trend.islock.equals("Y")){
                            // A locked video first asks the server to unlock the trend. On success
                            // it posts the unlock event with the trend id and then plays. On
                            // failure the error message is passed to SchemeRouter as a URI to
                            // route.
                            trendRepository.requestTrend(trend.trendid, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    EventBus.getDefault().post(new SelectableItem(trend.trendid,true));
                                    ActivityLauncher2.openVideoPlayer(getContext(),trend.pictures.get(0).url,trend.pictures.get(0).converurl);
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    SchemeRouter.routeUri(errMsg,getContext());
                                }
                            });
                        }else {
                            ActivityLauncher2.openVideoPlayer(getContext(),trend.pictures.get(0).url,trend.pictures.get(0).converurl);
                        }
                    }else{
                        if(trend.islock.equals("Y")){
                            // The same unlock-then-open flow for photos, ending in the preview at
                            // the tapped position.
                            trendRepository.requestTrend(trend.trendid, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    EventBus.getDefault().post(new SelectableItem(trend.trendid,true));
                                    ActivityLauncher2.openTrendsPhotoPreview(getContext(),trend.pictures,position,isSelf);
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    SchemeRouter.routeUri(errMsg,getContext());
                                }
                            });
                        }else{
                            ActivityLauncher2.openTrendsPhotoPreview(getContext(),trend.pictures,position,isSelf);
                        }
                    }
                }
            }
        });
    }

    /**
     * Files a report with category "2" and shows the server's text as a toast on either success or
     * failure.
     */
    public void report(String userid,String trendid){
        followRepository.reportData(userid, "2",trendid,new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a "Y" (like) or "N" (down) vote. On success it shows the count passed in plus one, so
     * a tap on 7 displays "8", and it checks the matching button with its animation. On failure it
     * shows the server's message.
     */
    void evaluate(String trendId, String evaluation,int evaluationCount) {
        trendRepository.operateTrend(trendId, evaluation, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int newCount = evaluationCount + 1;
                if(evaluation.equals("Y")){
                    tvEvaluationok.setText(String.valueOf(newCount));
                    sbEvaluationok.setChecked(true, true);
                    Toast.makeText(getContext(),"点赞成功" , Toast.LENGTH_SHORT).show();
                }else{
                    tvEvaluationno.setText(String.valueOf(newCount));
                    sbEvaluationno.setChecked(true, true);
                    Toast.makeText(getContext(),"踩成功" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Toast.makeText(getContext(),errMsg , Toast.LENGTH_SHORT).show();
            }
        });
    }

}
