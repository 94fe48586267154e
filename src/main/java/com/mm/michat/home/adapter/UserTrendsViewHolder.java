/*
 * Binds one TrendsModel post into a list row: author avatar and name, title, time and view count,
 * a picture grid, and like, dislike, report, follow, greeting and share controls. setData hands
 * the model to bindTrend, which sets text and visibility and installs click listeners that capture
 * the model, so later clicks read its current fields. The isSelf flag chooses between an owner
 * view with a delete button and no interaction listeners, and a visitor view wired to the two API
 * objects. Tapping a locked grid item first asks the server to unlock the trend, and follow
 * changes are broadcast on EventBus.
 */
package com.mm.michat.home.adapter;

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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.BaseViewHolder;
import android.support.v4.app.FragmentManager;
import unnamed.UserApiService;
import unnamed.SchemeRouter;
import unnamed.ResultCallback;
import unnamed.SelectableItem;
import unnamed.ActivityLauncher;
import unnamed.ActivityLauncher2;
import unnamed.FollowChangedEvent;
import unnamed.UserInfoApi;
import unnamed.DensityUtil;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import org.greenrobot.eventbus.EventBus;

/**
 * A holder is reused for many rows, so each bind has to reset every visibility, text and listener
 * that an earlier trend may have set.
 */
public class UserTrendsViewHolder extends BaseViewHolder {

    /**
     * Type codes are kept as strings; the bind logic compares isvideo against the literal "1"
     * rather than reading these constants.
     */
    public static String PHOTO = "0";//发布的照片
    public static String VIDEO_TYPE = "1";//发布的视频

    /**
     * Mirrors isfollow during bind; the follow click handler decides from trend.isfollow, not from
     * this flag.
     */
    boolean followed = false;
    /**
     * Fields carry ButterKnife annotations and are also looked up directly in the constructor, so
     * they are filled whether or not the generated binder runs.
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
    @BindView(R.id.videoplay)
    public ImageView videoplay;
    @BindView(R.id.nine)
    public MultiImageView nine;
    @BindView(R.id.iv_mask)
    public ImageView ivmask;
    @BindView(R.id.videoimage)
    public VideoImage videoimage;
    @BindView(R.id.tv_lockhint)
    public TextView tvLockhint;
    @BindView(R.id.dcb_sayhellow)
    public DrawableCenterButton dcbSayhellow;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;
    @BindView(R.id.iv_evaluationok)
    public ImageView ivEvaluationok;
    @BindView(R.id.tv_evaluationno)
    public TextView tvEvaluationno;
    @BindView(R.id.iv_evaluationno)
    public ImageView ivEvaluationno;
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
     * Fragment manager used to show the share and greeting dialogs; it has to be set before either
     * button is tapped.
     */
    public FragmentManager host;
    /**
     * Defaults to false, so unless it is set before bindTrend runs, the visitor controls and
     * listeners are shown.
     */
    boolean isSelf;

    /**
     * Per-holder clients: interactionModel serves unlock and like or dislike requests,
     * trendsService serves follow, unfollow and report requests.
     */
    private UserInfoApi interactionModel = new UserInfoApi();
    private UserApiService trendsService = new UserApiService();

    /**
     * Inflates item_trendslist into parent through the base holder, then resolves each child view
     * by id.
     */
    public UserTrendsViewHolder(ViewGroup parent, FragmentManager host) {
        super(parent, R.layout.item_trendslist);
        this.host = host;
        cirheadpho = (CircleImageView) findViewById(R.id.cirheadpho);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvSeecount = (TextView) findViewById(R.id.tv_seecount);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        rbDeleteTrend = (RoundButton) findViewById(R.id.rb_deleteTrend);
        dcbFollow = (DrawableCenterButton) findViewById(R.id.dcb_follow);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        videoplay = (ImageView) findViewById(R.id.videoplay);
        nine = (MultiImageView) findViewById(R.id.nine);
        ivmask = (ImageView) findViewById(R.id.iv_mask);
        videoimage = (VideoImage) findViewById(R.id.videoimage);
        tvLockhint = (TextView) findViewById(R.id.tv_lockhint);
        dcbSayhellow = (DrawableCenterButton) findViewById(R.id.dcb_sayhellow);
        tvEvaluationok = (TextView) findViewById(R.id.tv_evaluationok);
        ivEvaluationok = (ImageView) findViewById(R.id.iv_evaluationok);
        tvEvaluationno = (TextView) findViewById(R.id.tv_evaluationno);
        ivEvaluationno = (ImageView) findViewById(R.id.iv_evaluationno);
        tvAccusation = (TextView) findViewById(R.id.tv_accusation);
        ivAccusation = (ImageView) findViewById(R.id.iv_accusation);
        layoutAccusation = (RelativeLayout) findViewById(R.id.layout_accusation);
        layoutEvaluationok = (RelativeLayout) findViewById(R.id.layout_evaluationok);
        layoutEvaluationno = (RelativeLayout) findViewById(R.id.layout_evaluationno);
    }

    @Override
    public void setData(Object data) {
        // The adapter has to pass a TrendsModel; any other object fails the cast with a
        // ClassCastException.
        bindTrend((TrendsModel) data);
    }

    public void bindTrend(TrendsModel trend) {

        // Counts are shown as the raw strings from the model; the evaluation click handlers later
        // parse these same fields with Integer.valueOf, so a non-numeric value throws at click
        // time.
        tvEvaluationok.setText(trend.evaluationok);
        tvEvaluationno.setText(trend.evaluationno);

        // An empty nickname or title clears the TextView's text.
        if(!StringUtils.isEmpty(trend.nickname)){
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }

        if(!StringUtils.isEmpty(trend.title)) {
            tvTitle.setText(trend.title);
        } else {
            tvTitle.setText("");
        }

        // Visibility is set on both branches so a recycled row does not keep the lock hint of a
        // previous trend.
        if (!StringUtils.isEmpty(trend.lockhint)) {
            tvLockhint.setVisibility(View.VISIBLE);
            tvLockhint.setText(trend.lockhint);
        } else {
            tvLockhint.setVisibility(View.GONE);
        }

        if(trend.smallheadpho != null) {
            Glide.with(getContext()).load(trend.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().placeholder(R.drawable.head_default).into(cirheadpho);
        }

        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startOtherUserInfoActivity(getContext(), trend.userid);
            }
        });

        // dateline holds seconds and is scaled to milliseconds, e.g. "60" becomes 60000; a
        // non-numeric dateline throws NumberFormatException.
        String time = TimeFormatter.formatTime(Long.parseLong(trend.dateline) * 1000);
        // An unlocktick of "0" shows only the time; "12" appends the view-count suffix with 12. A
        // null unlocktick throws because equals is called on it.
        if(!trend.unlocktick.equals("0")) {
            tvSeecount.setText(time + " 浏览" + trend.unlocktick + "次");
        } else {
            tvSeecount.setText(time);
        }

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share payload comes from the model and the dialog is attached through host.
                new ShareBottomDialog(getContext(), trend.share).showDialog(host);
            }
        });

        //判断是否为自己的动态
        if (isSelf) {
            rbDeleteTrend.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            dcbFollow.setVisibility(View.GONE);
            // Nulling these listeners keeps taps in an owner row from firing handlers left over
            // from a visitor trend bound earlier to this holder.
            layoutAccusation.setOnClickListener(null);
            layoutEvaluationok.setOnClickListener(null);
            layoutEvaluationno.setOnClickListener(null);
        } else {
            rbDeleteTrend.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            dcbFollow.setVisibility(View.VISIBLE);

            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The greeting dialog gets the author's id, nickname and small avatar url.
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho).showDialog(host);
                }
            });

            // Only the exact string "Y" counts as followed; any other value shows the follow
            // label, and a null value throws.
            if (trend.isfollow.equals("Y")) {
                followed = true;
                dcbFollow.setText("已关注");
            } else {
                followed = false;
                dcbFollow.setText("关注");
            }

            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the like icon is marked pressed; the current count string is passed so
                    // the handler can show it plus one.
                    ivEvaluationok.setPressed(true);
                    evaluateTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
                }
            });

            layoutEvaluationno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluateTrend(trend.trendid, "N", Integer.valueOf(trend.evaluationno));
                }
            });

            // The listener reads trend.isfollow at click time, and a success updates the model and
            // the button text.
            dcbFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trend.isfollow.equals("Y")) {
                        trendsService.unfollowUser(trend.userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Toast.makeText(getContext(), "取消关注", Toast.LENGTH_SHORT).show();;
                                // Keeps the model in step with the button. Other screens learn of
                                // the change through the FollowChanged event.
                                trend.isfollow = "N";
                                dcbFollow.setText("关注");
                                EventBus.getDefault().post(new FollowChangedEvent.FollowChanged(trend.userid, false));
                            }

                            @Override
                            public void onFail(int code, String message) {
                                Toast.makeText(getContext(), "取消关注失败", Toast.LENGTH_SHORT).show();;
                            }
                        });
                    } else {
                        trendsService.followUser(trend.userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();;
                                trend.isfollow = "Y";
                                dcbFollow.setText("已关注");
                                EventBus.getDefault().post(new FollowChangedEvent.FollowChanged(trend.userid, true));
                            }

                            @Override
                            public void onFail(int code, String message) {
                                Toast.makeText(getContext(), "关注失败", Toast.LENGTH_SHORT).show();;
                            }
                        });
                    }
                }
            });

            // Reporting sends the author id together with the trend id.
            layoutAccusation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportTrend(trend.userid, trend.trendid);
                }
            });
        }

        //判断是否上锁，显示遮罩
        if (trend.islock.equals("Y")) {
            // Cell width is the screen width minus two 12dp outer margins and two 6dp gaps, split
            // three ways; on a 1080px screen at density 3 that is (1080 - 72 - 36) / 3 = 324px.
            int width = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 12) * 2 - DensityUtil.dp2px(getContext(), 6) * 2) / 3;
            int space6 = DensityUtil.dp2px(getContext(), 6);
            int space12 = DensityUtil.dp2px(getContext(), 12);
            // Mask size follows the grid shape: 1 or 4 pictures give a 2x2 block (324*2+18 = 666px
            // square in the example), 3 give one full row (1008 by 324), 7 to 9 a full 3x3 block.
            // Any other count leaves the layout params from the previous bind.
            if (trend.pictures.size() == 1 || trend.pictures.size() == 4) {
                ivmask.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + space6, width * 2 + space6));
            } else if (trend.pictures.size() == 2) {
                ivmask.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + space6, width));
            } else if (trend.pictures.size() == 3) {
                ivmask.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + space12, width));
            } else if (trend.pictures.size() == 5 || trend.pictures.size() == 6) {
                ivmask.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + space12, width * 2 + space6));
            } else if (trend.pictures.size() == 7 || trend.pictures.size() == 8 || trend.pictures.size() == 9) {
                ivmask.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + space12, width * 3 + space12));
            }
            ivmask.setVisibility(View.VISIBLE);
        } else {
            ivmask.setVisibility(View.GONE);
        }

        //判断是否为视频动态
        if (trend.isvideo.equals("1")) {
            // The play overlay is sized with the same formula and picture-count table as the lock
            // mask.
            int width = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 12) * 2 - DensityUtil.dp2px(getContext(), 6) * 2) / 3;
            int space6 = DensityUtil.dp2px(getContext(), 6);
            int space12 = DensityUtil.dp2px(getContext(), 12);
            if (trend.pictures.size() == 1 || trend.pictures.size() == 4) {
                videoplay.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + space6, width * 2 + space6));
            } else if (trend.pictures.size() == 2) {
                videoplay.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + space6, width));
            } else if (trend.pictures.size() == 3) {
                videoplay.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + space12, width));
            } else if (trend.pictures.size() == 5 || trend.pictures.size() == 6) {
                videoplay.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + space12, width * 2 + space6));
            } else if (trend.pictures.size() == 7 || trend.pictures.size() == 8 || trend.pictures.size() == 9) {
                videoplay.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + space12, width * 3 + space12));
            }
            videoplay.setVisibility(View.VISIBLE);
        } else {
            videoplay.setVisibility(View.GONE);
        }

        // The grid receives the lock state, owner flag and trend id along with the picture list
        // for this bind.
        nine.setisLock(trend.islock.equals("Y") ? true : false);
        nine.setisSelf(isSelf);//是否为自己的动态
        nine.setTrendid(trend.trendid);
        nine.setList(trend.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf) {
                    // For a video item the player always gets the first picture's url and cover
                    // url, whatever position was tapped.
                    if (trend.pictures.get(position).isvideo.equals("1")) {//视频
                        ActivityLauncher2.openVideoPlayer(getContext(), trend.pictures.get(0).url,
                                trend.pictures.get(0).converurl);
                    } else {//查看大图
                        ActivityLauncher2.openTrendsPhotoPreview(getContext(), trend.pictures, position, isSelf);
                    }
                } else {
                    if (trend.pictures.get(position).isvideo.equals("1")) {//视频
                        if (trend.islock.equals("Y")) {//上锁显示解锁
                            // A locked trend is unlocked on the server first; on failure the
                            // message is handed to SchemeRouter as a uri to route.
                            interactionModel.requestTrend(trend.trendid, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    ActivityLauncher2.openVideoPlayer(getContext(), trend.pictures.get(0).url,
                                            trend.pictures.get(0).converurl);
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    SchemeRouter.routeUri(message, getContext());
                                }
                            });
                        } else {
                            ActivityLauncher2.openVideoPlayer(getContext(), trend.pictures.get(0).url,
                                    trend.pictures.get(0).converurl);
                        }
                    } else {
                        if (trend.islock.equals("Y")) {//上锁显示解锁
                            interactionModel.requestTrend(trend.trendid, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    //查看大图
                                    EventBus.getDefault().post(new SelectableItem(trend.trendid, true));
                                    ActivityLauncher2.openTrendsPhotoPreview(getContext(), trend.pictures, position, isSelf);
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    SchemeRouter.routeUri(message, getContext());
                                }
                            });
                        } else {
                            ActivityLauncher2.openTrendsPhotoPreview(getContext(), trend.pictures, position, isSelf);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both outcomes show the server's text as a toast, the result string on success and the
     * message on failure.
     */
    public void reportTrend(String userid, String tridid) {
        trendsService.reportData(userid, "2", tridid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int code, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void evaluateTrend(String trendid, String evatype, int oldnum) {
        // The new count is computed before the request, e.g. an oldnum of 5 shows 6 once the
        // server accepts the evaluation.
        int num = oldnum + 1;
        interactionModel.operateTrend(trendid, evatype, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // evatype "Y" updates the like counter; any other value updates the dislike
                // counter.
                if (evatype.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(num));
                    Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                } else {
                    tvEvaluationno.setText(String.valueOf(num));
                    Toast.makeText(getContext(), "踩成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int code, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
