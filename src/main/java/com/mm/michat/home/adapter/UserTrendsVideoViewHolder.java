/*
 * Binds one video post (a TrendsModel) into a list row and wires up the row's controls. setData
 * casts the item and hands it to bindTrend. bindTrend fills the text and avatar, then branches on
 * whether the post's userid matches the session user. Own posts get a delete button and a
 * review-reason label; other users' posts get greet, follow, report and up/down vote controls, and
 * report and vote show hint toasts instead while the post is locked. Network actions go through
 * the two request fields, and results update the row in place and are posted on the default
 * EventBus for other subscribers. isSelf is recomputed on each bind and read later by the play
 * listener.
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
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.UserInfoApi;
import unnamed.BaseViewHolder;
import unnamed.ConfirmDialog;
import unnamed.ToastUtils;
import unnamed.FollowChangedEvent;
import unnamed.UserApiService;
import unnamed.HttpCallback;
import unnamed.ActivityLauncher;
import unnamed.ActivityLauncher2;
import unnamed.SchemeRouter;
import unnamed.SelectableItem;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.OtherUserInfoCache;
import unnamed.UserSession;
import android.support.v4.app.FragmentManager;
import org.greenrobot.eventbus.EventBus;

public class UserTrendsVideoViewHolder extends BaseViewHolder {

  public static final int TYPE_URL = 0;
  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_VIDEO = 2;
  public static String PHOTO = "0";
  public static String VIDEO = "1";
  /**
   * Fragment manager used to show the share and greet dialogs from this row.
   */
  public FragmentManager dialogManager;
  /**
   * Set at the top of bindTrend and read when the play button is tapped, so it holds the value
   * from the most recent bind of this holder.
   */
  boolean isSelf;
  boolean isFollowed = false;
  /**
   * Row context passed in by the adapter; "recomm" leaves the date out of the view-count line, and
   * any other value puts the formatted date in front of it.
   */
  String type;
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
  @BindView(R.id.videoimage)
  public VideoImage videoimage;
  @BindView(R.id.tv_lockhint)
  public TextView tvLockhint;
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
   * Handles post-level calls: delete, up/down votes, and the request that unlocks a locked post
   * before playback.
   */
  private UserInfoApi trendsRequest = new UserInfoApi();
  /**
   * Handles user-level calls: follow, unfollow and report.
   */
  private UserApiService userRelationRequest = new UserApiService();

  /**
   * Inflates item_trendslist_video through the base class, then looks up each view with findView,
   * so the annotated fields are filled even when no binder has run.
   */
  public UserTrendsVideoViewHolder(ViewGroup parent, FragmentManager dialogManager, String type) {
    super(parent, R.layout.item_trendslist_video);
    this.dialogManager = dialogManager;
    this.type = type;

    cirheadpho = findView(R.id.cirheadpho);
    tvNickname = findView(R.id.tv_nickname);
    tvSeecount = findView(R.id.tv_seecount);
    ivShare = findView(R.id.iv_share);
    rbDeleteTrend = findView(R.id.rb_deleteTrend);
    dcbFollow = findView(R.id.dcb_follow);
    tvTitle = findView(R.id.tv_title);
    videoimage = findView(R.id.videoimage);
    tvLockhint = findView(R.id.tv_lockhint);
    dcbSayhellow = findView(R.id.dcb_sayhellow);
    rvReason = findView(R.id.rv_reason);
    tvEvaluationok = findView(R.id.tv_evaluationok);
    sbEvaluationok = findView(R.id.sb_evaluationok);
    tvEvaluationno = findView(R.id.tv_evaluationno);
    sbEvaluationno = findView(R.id.sb_evaluationno);
    tvAccusation = findView(R.id.tv_accusation);
    ivAccusation = findView(R.id.iv_accusation);
    layoutAccusation = findView(R.id.layout_accusation);
    layoutEvaluationok = findView(R.id.layout_evaluationok);
    layoutEvaluationno = findView(R.id.layout_evaluationno);
  }

  @Override
  public void setData(Object item) {
    // The adapter must pass a TrendsModel here; any other type throws ClassCastException.
    bindTrend((TrendsModel) item);
  }

  public void bindTrend(final TrendsModel trend) {
    // Decides the own-post vs. other-user branch below; a null userid throws NullPointerException.
    isSelf = trend.userid.equals(UserSession.getUserid());

    // The counts are strings shown as-is; they are parsed to int only when a vote is sent.
    tvEvaluationok.setText(trend.evaluationok);
    tvEvaluationno.setText(trend.evaluationno);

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

    // With a null URL no load is started and the avatar view is left unchanged; otherwise Glide
    // skips the memory cache, keeps the source image on disk and shows head_default until loading
    // finishes.
    if (trend.smallheadpho != null) {
      Glide.with(getContext()).load(trend.smallheadpho)
        .priority(Priority.HIGH)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .dontAnimate()
        .placeholder(R.drawable.head_default)
        .into(cirheadpho);
    }

    cirheadpho.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The profile is seeded from this post's data only when nothing is cached for the user, so
        // an existing cache entry is not replaced before the profile screen opens.
        if (OtherUserInfoCache.queryModel(trend.userid) == null)
          OtherUserInfoCache.save(trend.userid, trend.convertToOtherUserInfo());
        ActivityLauncher.startOtherUserInfoActivity(getContext(), trend.userid);
      }
    });
    // type must be non-null. For "recomm" rows only the view count is shown, and the text is
    // cleared when unlocktick is "0".
    if (type.equals("recomm")) {
      if (!trend.unlocktick.equals("0"))
        tvSeecount.setText(" \u6d4f\u89c8" + trend.unlocktick + "\u6b21");
      else
        tvSeecount.setText("");
    } else {
      // dateline holds seconds and is scaled to milliseconds before formatting, e.g. "120" becomes
      // 120000L; a non-numeric value throws NumberFormatException.
      String datetime = TimeUtils.formatTime(Long.parseLong(trend.dateline) * 1000L);
      // A count of "0" leaves just the date, e.g. unlocktick "0" shows only datetime, while "12"
      // appends the fixed text around 12.
      if (!trend.unlocktick.equals("0"))
        tvSeecount.setText(datetime + " \u6d4f\u89c8" + trend.unlocktick + "\u6b21");
      else
        tvSeecount.setText(datetime);
    }

    ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new ShareBottomDialog(getContext(), trend.share).showDialog(dialogManager);
      }
    });

    // Own-post branch: viewers' controls are hidden and the row-level listeners are cleared so
    // taps on report and vote do nothing.
    if (isSelf) {  //自己发的动态
      rbDeleteTrend.setVisibility(View.VISIBLE);
      dcbSayhellow.setVisibility(View.GONE);

      dcbFollow.setVisibility(View.GONE);
      tvLockhint.setVisibility(View.GONE);
      layoutAccusation.setOnClickListener(null);
      layoutEvaluationok.setOnClickListener(null);
      layoutEvaluationno.setOnClickListener(null);

      // The review reason is shown only when the post carries non-empty text.
      if (!StringUtils.isEmpty(trend.reason)) {
        rvReason.setVisibility(View.VISIBLE);
        rvReason.setText(trend.reason);
      } else {
        rvReason.setVisibility(View.GONE);
      }

      rbDeleteTrend.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Delete asks first; the dialog is made non-cancelable so it closes only through one of
          // its two buttons.
          ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
          confirmDialog.setMsg("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u6761\u52a8\u6001?");
          confirmDialog.setPositiveButton("\u786e\u8ba4", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The same operateTrend call sends votes with "Y"/"N"; here the action is "delete".
              trendsRequest.operateTrend(trend.trendid, "delete", new HttpCallback<String>() {
                @Override
                public void onSuccess(String model) {
                  // The holder does not remove itself; it posts its position at callback time and
                  // a subscriber is expected to drop that row.
                  EventBus.getDefault().post(new SelectableItem.ItemPosition(getPosition()));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                  // The holder's context must be an Activity for this cast, or the failure path
                  // throws ClassCastException.
                  ToastUtils.showLongToast((Activity) getContext(), "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e0b\u5427~");
                }
              });
            }
          });
          confirmDialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
          });
          confirmDialog.setCancelable(false);
          confirmDialog.show();
        }
      });
    } else {  // 用户
      // Other-user branch: own-post controls are hidden and greet and follow are shown.
      rbDeleteTrend.setVisibility(View.GONE);
      rvReason.setVisibility(View.GONE);
      dcbSayhellow.setVisibility(View.VISIBLE);
      dcbFollow.setVisibility(View.VISIBLE);

      dcbSayhellow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho).showDialog(dialogManager);
        }
      });

      // Only "Y" counts as followed; any other value shows the follow state, and null throws
      // NullPointerException.
      if (trend.isfollow.equals("Y")) {
        isFollowed = true;
        dcbFollow.setText("\u5df2\u5173\u6ce8");
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_p);
        // setCompoundDrawables draws a drawable at its current bounds, so they are set to the
        // intrinsic minimum size first, or the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dcbFollow.setCompoundDrawables(drawable, null, null, null);
      } else {
        isFollowed = false;
        dcbFollow.setText("\u5173\u6ce8");
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dcbFollow.setCompoundDrawables(drawable, null, null, null);
      }

      // "1" means the viewer has already voted this way, so the button is shown checked and
      // disabled; empty or other values show it unchecked and enabled.
      if (!StringUtils.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
        sbEvaluationok.setChecked(true);
        sbEvaluationok.setEnabled(false);
      } else {
        sbEvaluationok.setChecked(false);
        sbEvaluationok.setEnabled(true);
      }
      if (!StringUtils.isEmpty(trend.is_down) && trend.is_down.equals("1")) {
        sbEvaluationno.setChecked(true);
        sbEvaluationno.setEnabled(false);
      } else {
        sbEvaluationno.setChecked(false);
        sbEvaluationno.setEnabled(true);
      }
      // The buttons are made non-clickable so voting is handled by the surrounding layout
      // listeners set below.
      sbEvaluationok.setClickable(false);
      sbEvaluationno.setClickable(false);

      // Locked posts cannot be reported or voted on; each control shows a hint toast instead.
      if (trend.islock.equals("Y")) {
        layoutAccusation.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ToastUtils.showToast("\u9700\u8981\u5148\u89e3\u9501\u540e\u624d\u80fd\u4e3e\u62a5\u54e6~");
          }
        });
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ToastUtils.showToast("\u9700\u8981\u5148\u89e3\u9501\u540e\u624d\u80fd\u70b9\u8d5e\u54e6~");
          }
        });
        layoutEvaluationno.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ToastUtils.showToast("\u9700\u8981\u5148\u89e3\u9501\u540e\u624d\u80fd\u8e29\u54e6~");
          }
        });
      } else {
        // Reporting also needs confirmation in a non-cancelable dialog before reportTrend runs.
        layoutAccusation.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
            confirmDialog.setMsg("\u786e\u8ba4\u4e3e\u62a5\u8be5\u6761\u52a8\u6001\uff1f");
            confirmDialog.setPositiveButton("\u4e3e\u62a5", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                reportTrend(trend.userid, trend.trendid);
              }
            });
            confirmDialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
              @Override
              public void onClick(View v) {

              }
            });
            confirmDialog.setCancelable(false);
            confirmDialog.show();
          }
        });
        layoutEvaluationno.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A vote is sent only when the model does not already record one; the count parses
            // evaluationno and throws NumberFormatException if it is not an integer.
            if (!"1".equals(trend.is_down))
              sendEvaluation(trend.trendid, "N", Integer.valueOf(trend.evaluationno));
          }
        });
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!"1".equals(trend.is_up))
              sendEvaluation(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
          }
        });
      }
      // 关注
      dcbFollow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The choice reads trend.isfollow, which the success handlers rewrite, so successive
          // taps alternate between unfollow and follow, and a later rebind shows the updated
          // state.
          if (trend.isfollow.equals("Y")) {
            UserTrendsVideoViewHolder.this.userRelationRequest.unfollowUser(trend.userid, new HttpCallback<String>() {
              @Override
              public void onSuccess(String model) {
                Toast.makeText(UserTrendsVideoViewHolder.this.getContext(), "\u53d6\u6d88\u5173\u6ce8", Toast.LENGTH_SHORT).show();
                trend.isfollow = "N";
                dcbFollow.setText("\u5173\u6ce8");
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dcbFollow.setCompoundDrawables(drawable, null, null, null);
                // Broadcasts the user id with false so other screens can update their follow state
                // for this user.
                EventBus.getDefault()
                  .post(new FollowChangedEvent.FollowChanged(trend.userid, false));
              }

              @Override
              public void onFail(int errCode, String errMsg) {
                Toast.makeText(getContext(), "\u53d6\u6d88\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT).show();
              }
            });
          } else {
            userRelationRequest.followUser(trend.userid, new HttpCallback<String>() {
              @Override
              public void onSuccess(String model) {
                Toast.makeText(getContext(), "\u5173\u6ce8\u6210\u529f", Toast.LENGTH_SHORT).show();
                trend.isfollow = "Y";
                dcbFollow.setText("\u5df2\u5173\u6ce8");
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_follow_p);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dcbFollow.setCompoundDrawables(drawable, null, null, null);
                // Same broadcast with true after a successful follow.
                EventBus.getDefault()
                  .post(new FollowChangedEvent.FollowChanged(trend.userid, true));
              }

              @Override
              public void onFail(int errCode, String errMsg) {
                Toast.makeText(getContext(), "\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT).show();
              }
            });
          }
        }
      });
    }

    // Own posts always pass true as the first argument; for other users it follows islock.
    if (isSelf) {
      videoimage.updateVisibility(true, isSelf, trend.lockhint);
    } else {
      if (trend.islock.equals("Y")) {
        videoimage.updateVisibility(true, isSelf, trend.lockhint);
      } else {
        videoimage.updateVisibility(false, isSelf, trend.lockhint);
      }
    }
    videoimage.setVisibility(View.VISIBLE);
    // The cover comes from the first picture, so pictures must hold at least one entry or get(0)
    // throws IndexOutOfBoundsException.
    videoimage.setContentImage(getContext(), trend.pictures.get(0).converurl, trend.islock.equals("Y") ? true : false);

    videoimage.setPlayimageListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Own posts and unlocked posts open the player straight away with the first picture's
        // video URL and cover.
        if (isSelf) {
          ActivityLauncher2.openVideoPlayer(getContext(), trend.pictures.get(0).url, trend.pictures.get(0).converurl);
        } else {
          if (trend.islock.equals("Y")) {
            // Locked posts are requested first; on success the player opens and a SelectableItem
            // with this trendid and true is posted so subscribers can mark the post unlocked.
            trendsRequest.requestTrend(trend.trendid, new HttpCallback<String>() {
              @Override
              public void onSuccess(String model) {
                ActivityLauncher2.openVideoPlayer(getContext(), trend.pictures.get(0).url, trend.pictures.get(0).converurl);
                EventBus.getDefault().post(new SelectableItem(trend.trendid, true));
              }

              @Override
              public void onFail(int errCode, String errMsg) {
                // On failure the error message is passed to SchemeRouter and treated as a route
                // rather than shown as text.
                SchemeRouter.routeUri(errMsg, getContext());
              }
            });
          } else {
            ActivityLauncher2.openVideoPlayer(getContext(), trend.pictures.get(0).url, trend.pictures.get(0).converurl);
          }
        }

      }
    });
  }

  /**
   * Sends the report under category "2" with the post id; on both outcomes the returned text is
   * shown as a toast.
   */
  public void reportTrend(String userId, String infoId) {
    userRelationRequest.reportData(userId, "2", infoId, new HttpCallback<String>() {
      @Override
      public void onSuccess(String model) {
        Toast.makeText(getContext(), model, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFail(int errCode, String errMsg) {
        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * isup "Y" sends an upvote and any other value a downvote; count is the tally before this tap.
   */
  void sendEvaluation(final String trendid, final String isup, final int count) {

    trendsRequest.operateTrend(trendid, isup, new HttpCallback<String>() {
      @Override
      public void onSuccess(String model) {
        // On success the label shows count plus one, e.g. a passed 7 displays "8", and the
        // matching button is checked with its animation.
        int oldcount = count + 1;
        if (isup.equals("Y")) {
          tvEvaluationok.setText(String.valueOf(oldcount));
          sbEvaluationok.setChecked(true, true);
          Toast.makeText(getContext(), "\u70b9\u8d5e\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else {
          tvEvaluationno.setText(String.valueOf(oldcount));
          sbEvaluationno.setChecked(true, true);
          Toast.makeText(getContext(), "\u8e29\u6210\u529f", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFail(int errCode, String errMsg) {
        // On failure the server's message is shown and the label and button are left unchanged.
        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
