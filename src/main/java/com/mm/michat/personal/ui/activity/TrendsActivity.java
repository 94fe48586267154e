/*
 * Shows one user's posted trends, each a photo or video item, in a paged list with
 * pull-to-refresh, and gives each item actions that depend on whether the list belongs to the
 * signed-in user. The intent's userid picks the owner. onRefresh loads page 0 and replaces the
 * list, while onLoadMore fetches the next page and appends it, both through trendsApi. trendsList
 * and the adapter's own data are filled together, and the adapter's view type picks a photo or
 * video holder. EventBus handlers, registered in onCreate and unregistered in onDestroy, unlock
 * one trend, drop a removed one or trigger a reload. When the owner's refresh fails, a cached
 * response read from the local database is shown instead.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.AppLog;
import android.support.v4.app.FragmentManager;
import unnamed.UserApiService;
import unnamed.KeyConstants;
import unnamed.UserInfoApi;
import unnamed.BaseApiRequest;
import unnamed.SchemeRouter;
import unnamed.ApiResponse;
import unnamed.HttpCallback;
import unnamed.SelectableItem;
import unnamed.UserSession;
import unnamed.ActivityLauncher;
import unnamed.ActivityLauncher2;
import unnamed.FollowChangedEvent;
import unnamed.UserInfoColumns;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DialogBuilder;

/**
 * Serves as both the adapter's load-more listener and the recycler's refresh listener, so the list
 * widget calls onLoadMore and onRefresh directly on this activity.
 */
public class TrendsActivity extends MichatBaseActivity implements BaseRecyclerAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    /**
     * The recycler's own empty and error views, taken from easyrecyclerview in initView.
     */
    View emptyView, errorView;
    ImageView ivEmpty;
    /**
     * Icon and label inside emptyView. initView looks them up, and initData sets the label to
     * either an owner message or a visitor message.
     */
    TextView tvEmpty;
    /**
     * Used for trend pages, trend operations (delete and the Y/N votes) and the unlock request
     * made before a locked item opens.
     */
    UserInfoApi trendsApi = new UserInfoApi();
    /**
     * Used for the follow, unfollow and report calls made from the item holders.
     */
    UserApiService relationApi = new UserApiService();
    /**
     * Built in initView. Its view type chooses between the photo and video holder classes.
     */
    private BaseRecyclerAdapter<TrendsModel> trendsAdapter;
    /**
     * Kept in step with the adapter's data: each load clears or appends both. The follow callbacks
     * walk this list to flip isfollow on every loaded trend.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();
    /**
     * Zero-based page last requested. onRefresh resets it to 0. onLoadMore increments it before
     * the request and decrements it again on failure, so a failed page is requested again on the
     * next load-more.
     */
    private int pageIndex;//页數


    public static String PHOTO = "0";
    /**
     * Compared with a tapped picture's isvideo in the visitor branch of the grid click handler.
     */
    public static String VIDEO = "1";
    /**
     * One flag shared by every TrendsVIewHolder. bindTrend sets it from the item being bound and
     * then uses it to attach either the unfollow or the follow handler. The follow callbacks also
     * set it.
     */
    private boolean followed = false;
    /**
     * Owner of the listed trends, read from the "userid" intent extra and sent with every page
     * request.
     */
    private String userid;
    /**
     * True when userid equals the signed-in user's id. It switches the holders between owner
     * controls (delete, reason) and visitor controls (greet, follow, vote, report), and it enables
     * the cache fallback when a refresh fails.
     */
    private boolean isSelf;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mytrends;
    }

    /**
     * Reads the owner id, sets up the title bar and empty-view text, then starts the first load.
     */
    @Override
    protected void initData() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // The launching intent must carry a "userid" extra, because userid.equals below
        // dereferences it.
        userid = getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        // Only the owner gets the add-trend icon on the right of the title bar; right_1_click
        // handles its tap.
        if (userid.equals(UserSession.getUserid())) {
            isSelf = true;
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
            tvEmpty.setText("您还有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");

        }
        // Loads page 0 so the screen fills without the user having to pull.
        onRefresh();
    }

    /**
     * Builds the adapter over trendsList and wires its load-more footer and error footer. It then
     * attaches the adapter and this activity, as refresh listener, to easyrecyclerview.
     */
    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // The view type is the trend's isvideo string read as an int, and onCreateItemViewHolder
        // picks the holder class from it.
        trendsAdapter = new BaseRecyclerAdapter<TrendsModel>(this, trendsList) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                // Integer.valueOf turns the holders' string codes into the same int view types
                // that getViewType returns. A view type matching neither code leaves viewHolder
                // null.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO))
                    viewHolder = new UserTrendsPhotoViewHolder(parent, getSupportFragmentManager(), "");
                else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder.VIDEO))
                    viewHolder = new UserTrendsVideoViewHolder(parent, getSupportFragmentManager(), "");
                return viewHolder;
            }

            // Compares the item's isvideo with each holder constant. A string equal to the video
            // holder's VIDEO yields Integer.valueOf(VIDEO), and a string matching neither keeps 0.
            @Override
            public int getViewType(int position) {
                int viewType = 0;
                TrendsModel trendsModel = getItem(position);
                if (trendsModel.isvideo.equals(UserTrendsPhotoViewHolder.PHOTO)) {
                    viewType = Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO);
                } else if (trendsModel.isvideo.equals(UserTrendsVideoViewHolder.VIDEO)) {
                    viewType = Integer.valueOf(UserTrendsVideoViewHolder.VIDEO);
                }
                return viewType;
            }

        };

        // Shows view_more at the end of the list and calls onLoadMore on this activity when that
        // footer is reached.
        trendsAdapter.setMore(R.layout.view_more, this);
        // Both error callbacks call resumeMore, so showing or tapping the error footer re-enables
        // load-more. onLoadMore switches the footer to this layout when a page fails.
        trendsAdapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
                trendsAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                trendsAdapter.resumeMore();
            }
        });
        errorView = easyrecyclerview.getErrorView();
        emptyView = easyrecyclerview.getEmptyView();
        // Only the empty view is customised here; its label text is set later in initData.
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrendsActivity.this);
        easyrecyclerview.setLayoutManager(linearLayoutManager);
        // Puts a 10dp gap between items in #f1f1f1; ScreenUtils.dip2px converts the 10dp to
        // pixels.
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#f1f1f1"), ScreenUtils.dip2px(this, 10));
        easyrecyclerview.addItemDecoration(divider);
        // Starts in the progress state until the first load switches to the recycler, empty or
        // error view.
        easyrecyclerview.setAdapterWithProgress(trendsAdapter);
        // A pull-to-refresh gesture calls onRefresh on this activity.
        easyrecyclerview.setRefreshListener(this);
    }

    @Override
    public void left_1_click(boolean left1) {
        // The left title-bar button closes the screen.
        finish();
    }

    @Override
    protected String getBarTitle() {
        return "动态";
    }

    @Override
    public void right_1_click() {
        // Opens the add-trend screen with request code 1.
        ActivityLauncher2.openAddTrends(TrendsActivity.this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super. The list reloads when isAddTrends receives a result reporting a
        // change.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Advances the page before requesting it. A null or empty page stops load-more; otherwise
        // the rows are appended to both trendsList and the adapter.
        pageIndex++;
        trendsApi.getTrendList(userid, pageIndex, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                if (data == null || data.size() == 0) {
                    trendsAdapter.stopMore();
                } else {
                    trendsList.addAll(data);
                    trendsAdapter.addAll(data);
                }
                AppLog.log(data);
            }

            @Override
            public void onFail(int errType, String errMsg) {
                // Undoes the increment so a retry asks for the same page. For example, page 1
                // fails, pageIndex goes back to 0, and the next load-more requests page 1 again.
                pageIndex--;
                trendsAdapter.stopMore();
                // Switches the footer to the error layout, whose callbacks in initView call
                // resumeMore.
                trendsAdapter.setErrorLayout(R.layout.view_adaptererror);
            }


        });
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging and shows progress. On success, page 0 replaces the whole list, or the
        // empty view is shown when the page has no rows.
        pageIndex = 0;
        easyrecyclerview.showProgress();
        trendsApi.getTrendList(userid, pageIndex, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // Both lists are cleared before adding, so a refresh replaces rows instead of
                // appending. showRecycler runs first so that showEmpty can still override it.
                trendsAdapter.clear();
                trendsList.clear();
                easyrecyclerview.showRecycler();
                if (data == null || data.size() == 0) {

                    easyrecyclerview.showEmpty();
                } else {
                    trendsList.addAll(data);
                    // The adapter is filled from trendsList right after trendsList got the page,
                    // so both hold the same rows.
                    trendsAdapter.addAll(trendsList);
                }
            }

            @Override
            public void onFail(int errType, String errMsg) {
                // Only the owner has a cache fallback; a visitor's failed refresh goes straight to
                // the error view.
                if (isSelf){
                    // Reads the single cached row stored under KeyConstants.Cache.MY_TRENDS. The
                    // list is rebuilt from its saved response JSON only when the row and its JSON
                    // both exist.
                    MyUserInfoForSelfModel Models = new Select().from(MyUserInfoForSelfModel.class)
                            .where(UserInfoColumns.key.eq(KeyConstants.Cache.MY_TRENDS))
                            .querySingle();
                    // With no cached row or no stored JSON the error view is shown instead.
                    if (Models != null&&Models.responsejson!=null){
                        ApiResponse response= BaseApiRequest.parseResponse(Models.responsejson);
                        List<TrendsModel> modelList=new ArrayList<>();
                        Gson gson=new Gson();
                        // Gson returns null for null input; the loop and the size check below
                        // treat that case as an empty list.
                        modelList=gson.fromJson(response.getData(), new TypeToken<List<TrendsModel>>(){}.getType());

                        // Writes each cached item's parsed pictures and share back out as JSON
                        // strings in picturesJson and shareJson.
                        for (TrendsModel trendsModel : modelList != null ? modelList : new ArrayList<TrendsModel>()) {
                            String pictures = gson.toJson(trendsModel.pictures);
                            String share = gson.toJson(trendsModel.share);
                            trendsModel.picturesJson=pictures;
                            trendsModel.shareJson=share;
                        }

                        trendsAdapter.clear();
                        trendsList.clear();
                        easyrecyclerview.showRecycler();
                        // An empty cache shows the error view, whereas an empty server page in
                        // onSuccess shows the empty view.
                        if (modelList == null || modelList.size() == 0) {

                            easyrecyclerview.showError();
                        } else {
                            trendsList.addAll(modelList);
                            trendsAdapter.addAll(trendsList);
                        }
                    } else {
                        easyrecyclerview.showError();
                    }
                }else{
                    easyrecyclerview.showError();
                }
            }
        });
    }


    /**
     * Handles an unlock notice. When the item is checked, each loaded trend whose trendid equals
     * getId is set to islock "N" and redrawn, so its mask is hidden on rebind. bindTrend posts
     * this event after a visitor unlocks a locked photo trend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(SelectableItem selectableItem) {
        if (selectableItem.isChecked()) {
            // Scans the adapter's data, not trendsList, so the positions passed to
            // notifyItemChanged match the adapter.
            List<TrendsModel> list = trendsAdapter.getAllData();
            for (int x = 0; x < list.size(); x++) {
                TrendsModel trendsModel = list.get(x);
                if (trendsModel.trendid.equals(selectableItem.getId())) {
                    trendsModel.islock = "N";
                    trendsAdapter.notifyItemChanged(x);
                }
            }
        }
    }

    /**
     * Handles a removal by position: removes that row from the adapter, then reloads page 0 so the
     * list matches the server. trendsList keeps the row until that refresh clears it. A null event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(SelectableItem.ItemPosition itemPosition) {
        if (itemPosition != null) {
            trendsAdapter.remove(itemPosition.getPosition());
            trendsAdapter.notifyItemChanged(itemPosition.getPosition());
            onRefresh();
        }
    }

    /**
     * Reloads from page 0 whenever the posted result reports a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(FollowChangedEvent.Result changed) {
        if (changed.isChanged()) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Item holder that inflates item_trendslist_video and binds one TrendsModel: header, counts,
     * owner or visitor actions, lock mask and picture grid. Being an inner class, it uses the
     * activity's isSelf, followed, API objects, trendsList and adapter directly.
     */
    public class TrendsVIewHolder extends BaseViewHolder {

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
        @BindView(R.id.rv_reason)
        public RoundButton rvReason;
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
         * Fragment manager handed to ShareBottomDialog when the share icon is tapped.
         */
        public FragmentManager shareCallback;


        /**
         * Adapter entry point; data must be a TrendsModel, or the cast throws.
         */
        @Override
        public void setData(Object data) {
            TrendsModel trendsModel = (TrendsModel) data;
            bindTrend(trendsModel);
        }

        /**
         * Looks up each view by id right after inflating, so the fields are filled without a
         * ButterKnife bind call.
         */
        public TrendsVIewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            super(parent, R.layout.item_trendslist_video);
            shareCallback = fragmentManager;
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
            rvReason = (RoundButton) findView(R.id.rv_reason);
            dcbSayhellow = (DrawableCenterButton) findView(R.id.dcb_sayhellow);
            tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);
            ivEvaluationok = (ImageView) findView(R.id.iv_evaluationok);
            tvEvaluationno = (TextView) findView(R.id.tv_evaluationno);
            ivEvaluationno = (ImageView) findView(R.id.iv_evaluationno);
            tvAccusation = (TextView) findView(R.id.tv_accusation);
            ivAccusation = (ImageView) findView(R.id.iv_accusation);
            layoutAccusation = (RelativeLayout) findView(R.id.layout_accusation);
            layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
            layoutEvaluationno = (RelativeLayout) findView(R.id.layout_evaluationno);
        }


        /**
         * Holders are reused across items, so each branch sets visibility and listeners on both
         * sides. For example, the owner branch clears the report and vote listeners that a visitor
         * binding attached, so nothing carries over from the previous item.
         */
        public void bindTrend(final TrendsModel TrendsModel) {

            // The vote handlers later parse these same strings with Integer.valueOf as the
            // starting count.
            tvEvaluationok.setText(TrendsModel.evaluationok);
            tvEvaluationno.setText(TrendsModel.evaluationno);

            if (!StringUtils.isEmpty(TrendsModel.nickname)) {
                tvNickname.setText(TrendsModel.nickname);
            } else {
                tvNickname.setText("");
            }

            if (!StringUtils.isEmpty(TrendsModel.title)) {
                tvTitle.setText(TrendsModel.title);
            } else {
                tvTitle.setText("");
            }

            if (!StringUtils.isEmpty(TrendsModel.lockhint)) {
                tvLockhint.setText(TrendsModel.lockhint);
                tvLockhint.setVisibility(View.VISIBLE);
            } else {
                tvLockhint.setVisibility(View.GONE);
            }


            if (TrendsModel.smallheadpho != null) {
                // Loads the small head photo at high priority with no animation, showing
                // head_default while it loads.
                Glide.with(getContext())
                        .load(TrendsModel.smallheadpho)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .placeholder(R.drawable.head_default)
                        .into(cirheadpho);
            }

            cirheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the author's profile, using the author's userid
                    // from the item.
                    ActivityLauncher.startOtherUserInfoActivity(getContext(), TrendsModel.userid);
                }
            });

            // dateline holds seconds and is multiplied by 1000 for the millisecond formatter, e.g.
            // 1000 becomes 1000000 ms. Long.parseLong throws on a null or non-numeric value.
            String timeTrue = TimeUtils.formatTime(Long.parseLong(TrendsModel.dateline) * 1000);
            // The view count is appended only when unlocktick is not "0"; for example, "5" shows
            // the formatted time followed by 浏览5次.
            if (!TrendsModel.unlocktick.equals("0"))
                tvSeecount.setText(String.valueOf(timeTrue + "浏览" + TrendsModel.unlocktick + "次"));
            else
                tvSeecount.setText(timeTrue);


            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShareBottomDialog(getContext(), TrendsModel.share).showDialog(shareCallback);
                }
            });

            if (isSelf) {
                rbDeleteTrend.setVisibility(View.VISIBLE);
                dcbSayhellow.setVisibility(View.GONE);
                dcbFollow.setVisibility(View.GONE);
                layoutAccusation.setOnClickListener(null);
                layoutEvaluationok.setOnClickListener(null);
                layoutEvaluationno.setOnClickListener(null);
                // The reason text is shown only to the owner, and only when it is non-empty.
                if (!StringUtils.isEmpty(TrendsModel.reason)) {
                    rvReason.setVisibility(View.VISIBLE);
                    rvReason.setText(TrendsModel.reason);
                } else {
                    rvReason.setVisibility(View.GONE);
                }

                rbDeleteTrend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBuilder.Builder CommonDialog = new DialogBuilder.Builder(TrendsActivity.this);
                        CommonDialog.setMessage("是否确认删除该条动态?");
                        CommonDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm, calls operateTrend with "delete". On success, the
                                // row at this holder's current adapter position is removed; on
                                // failure, only a toast is shown.
                                trendsApi.operateTrend(TrendsModel.trendid, "delete", new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        showShortToast("删除成功");
                                        trendsAdapter.remove(getPosition());
                                        trendsAdapter.notifyItemChanged(getPosition());
                                    }

                                    @Override
                                    public void onFail(int errType, String errMsg) {
                                    ToastUtils.showLongToast(TrendsActivity.this,"删除失败，请稍后再试下吧~");
                                    }
                                });
                            }
                        });
                        CommonDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        CommonDialog.setCancelable(false);
                        CommonDialog.show();
                    }
                });
            } else {
                // Visitors get greet, follow, vote and report controls, and the delete button and
                // reason are hidden.
                rbDeleteTrend.setVisibility(View.GONE);
                rvReason.setVisibility(View.GONE);
                dcbSayhellow.setVisibility(View.VISIBLE);
                dcbFollow.setVisibility(View.VISIBLE);
                dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The greeting goes to the page owner's userid, with this item's nickname
                        // and head photo.
                        new SayHellowDialog(userid, TrendsModel.nickname, TrendsModel.smallheadpho).showDialog(getSupportFragmentManager());
                    }
                });

                // Sets the shared followed flag from this item; the check below reads that flag to
                // choose which handler to attach.
                if (TrendsModel.isfollow.equals("Y")) {
                    followed = true;
                    dcbFollow.setText("已关注");
                } else {
                    followed = false;
                    dcbFollow.setText("关注");
                }

                // Votes pass the count parsed at tap time from the model, and voteEvaluation shows
                // that count plus one on success. For example, evaluationok "7" shows 8.
                layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivEvaluationok.setPressed(true);
                        voteEvaluation(TrendsModel.trendid, "Y", Integer.valueOf(TrendsModel.evaluationok));
                    }
                });
                layoutEvaluationno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voteEvaluation(TrendsModel.trendid, "N", Integer.valueOf(TrendsModel.evaluationno));
                    }
                });

                // Already following: a tap unfollows. The else branch attaches the follow handler
                // instead.
                if (followed) {
                    dcbFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relationApi.unfollowUser(TrendsModel.userid, new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    showShortToast("取消关注成功");
                                    followed = false;
                                    dcbFollow.setText("关注");
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_otheruserinfo_follow);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    dcbFollow.setCompoundDrawables(drawable, null, null, null);

                                    // Flips isfollow on every loaded trend, not only this one, and
                                    // then redraws the whole list so each row rebinds with the new
                                    // follow state.
                                    for (TrendsModel trendsModel : trendsList) {
                                        if (trendsModel.isfollow.equals("Y")) {
                                            trendsModel.isfollow = "N";
                                        }
                                    }
                                    trendsAdapter.notifyItemRangeChanged(0, trendsList.size() - 1);
                                    trendsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(int errType, String errMsg) {
                                    showShortToast("取消关注失败");
                                }
                            });
                        }
                    });
                } else {
                    dcbFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relationApi.followUser(TrendsModel.userid, new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    showShortToast("关注成功");
                                    followed = true;
                                    dcbFollow.setText("已关注");
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_otheruserinfo_cancelfollow);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    dcbFollow.setCompoundDrawables(drawable, null, null, null);

                                    // Same as the unfollow case in reverse: every loaded "N"
                                    // becomes "Y" before the list is redrawn.
                                    for (TrendsModel trendsModel : trendsList) {
                                        if (trendsModel.isfollow.equals("N")) {
                                            trendsModel.isfollow = "Y";
                                        }
                                    }
                                    trendsAdapter.notifyItemRangeChanged(0, trendsList.size() - 1);
                                    trendsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(int errType, String errMsg) {
                                    showShortToast("关注失败");
                                }
                            });
                        }
                    });
                }


                layoutAccusation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports with the trend's author id and trend id.
                        reportTrend(TrendsModel.userid, TrendsModel.trendid);
                    }
                });
            }


            // Locked items get a mask sized to cover the picture grid. Column width is (screen −
            // 2×12dp − 2×6dp)/3. On a 1080px screen at density 3 that is (1080 − 72 − 36)/3 =
            // 324px, so 3 pictures get a 36 + 972 = 1008 × 324 mask. One or four pictures get a
            // 2×2 block, and counts outside 1–9 keep the current layout params.
            if (TrendsModel.islock.equals("Y")) {
                int pic_item_width = (ScreenUtils.getScreenWidth(getContext())
                        - ScreenUtils.dip2px(getContext(), 12) * 2 - ScreenUtils.dip2px(getContext(), 6) * 2) / 3;
                int gridWidthTwo = ScreenUtils.dip2px(getContext(), 6);
                int gridWidthThree = ScreenUtils.dip2px(getContext(), 12);
                if (TrendsModel.pictures.size() == 1 || TrendsModel.pictures.size() == 4) {
                    ivmask.setLayoutParams(new RelativeLayout.LayoutParams(gridWidthTwo + pic_item_width * 2, pic_item_width * 2 + gridWidthTwo));
                } else if (TrendsModel.pictures.size() == 2) {
                    ivmask.setLayoutParams(new RelativeLayout.LayoutParams(gridWidthTwo + pic_item_width * 2, pic_item_width));
                } else if (TrendsModel.pictures.size() == 3) {
                    ivmask.setLayoutParams(new RelativeLayout.LayoutParams(gridWidthThree + pic_item_width * 3, pic_item_width));
                } else if (TrendsModel.pictures.size() == 5 || TrendsModel.pictures.size() == 6) {
                    ivmask.setLayoutParams(new RelativeLayout.LayoutParams(gridWidthThree + pic_item_width * 3, pic_item_width * 2 + gridWidthTwo));
                } else if (TrendsModel.pictures.size() == 7 || TrendsModel.pictures.size() == 8 || TrendsModel.pictures.size() == 9) {
                    ivmask.setLayoutParams(new RelativeLayout.LayoutParams(gridWidthThree + pic_item_width * 3, gridWidthThree + pic_item_width * 3));
                }
                ivmask.setVisibility(View.VISIBLE);
            } else {
                ivmask.setVisibility(View.GONE);
            }

            // The lock state, owner flag and trend id are set on the grid before its list, and the
            // click handler after.
            nine.setisLock(TrendsModel.islock.equals("Y") ? true : false);
            nine.setisSelf(isSelf);
            nine.setTrendid(TrendsModel.trendid);
            nine.setList(TrendsModel.pictures);
            nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Owners open media directly. A video tap plays the first picture's url with
                    // its converurl.
                    if (isSelf) {
                        if (TrendsModel.pictures.get(position).isvideo.equals("1")) {
                            ActivityLauncher2.openVideoPlayer(getContext(), TrendsModel.pictures.get(0).url, TrendsModel.pictures.get(0).converurl);
                        } else {
                            ActivityLauncher2.openTrendsPhotoPreview(getContext(), TrendsModel.pictures, position, isSelf);
                        }
                    } else {
                        // For visitors, a locked item first calls requestTrend and opens only on
                        // success. On failure, errMsg is passed to SchemeRouter.routeUri.
                        if (TrendsModel.pictures.get(position).isvideo.equals(VIDEO)) {
                            if (TrendsModel.islock.equals("Y")) {
                                trendsApi.requestTrend(TrendsModel.trendid, new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        ActivityLauncher2.openVideoPlayer(getContext(), TrendsModel.pictures.get(0).url, TrendsModel.pictures.get(0).converurl);
                                    }

                                    @Override
                                    public void onFail(int errType, String errMsg) {
                                        SchemeRouter.routeUri(errMsg,getContext());
                                    }
                                });
                            } else {
                                ActivityLauncher2.openVideoPlayer(getContext(), TrendsModel.pictures.get(0).url, TrendsModel.pictures.get(0).converurl);
                            }
                        } else {
                            if (TrendsModel.islock.equals("Y")) {
                                trendsApi.requestTrend(TrendsModel.trendid, new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        // Posting the unlock event makes RefreshTrends mark this
                                        // trend unlocked and redraw it before the preview opens.
                                        EventBus.getDefault().post(new SelectableItem(TrendsModel.trendid, true));
                                        ActivityLauncher2.openTrendsPhotoPreview(getContext(), TrendsModel.pictures, position, isSelf);
                                    }

                                    @Override
                                    public void onFail(int errType, String errMsg) {
                                        SchemeRouter.routeUri(errMsg,getContext());
                                    }
                                });
                            } else {
                                ActivityLauncher2.openTrendsPhotoPreview(getContext(), TrendsModel.pictures, position, isSelf);
                            }
                        }
                    }
                }
            });
        }

        /**
         * 举报动态
         */
        public void reportTrend(String userid, String trendId) {
            // Sends the author id, the fixed code "2" and the trend id; the outcome is only shown
            // as a toast.
            relationApi.reportData(userid, "2", trendId, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    showShortToast("举报成功");
                }

                @Override
                public void onFail(int errType, String errMsg) {
                    showShortToast("举报失败，亲稍后再试下吧");
                }
            });
        }

        /**
         * Sends "Y" or "N" as the operation on the trend. On success it shows count + 1 on the
         * matching counter, e.g. count 7 with "N" sets tvEvaluationno to "8". The TrendsModel
         * itself is left unchanged, so a rebind shows the model's value again.
         */
        void voteEvaluation(String trendid, final String value, final int count) {
            trendsApi.operateTrend(trendid, value, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    showShortToast("response");
                    int newCount = 1 + count;
                    if (value.equals("Y")) {
                        tvEvaluationok.setText("" + newCount);
                    } else {
                        tvEvaluationno.setText("" + newCount);
                    }
                }

                @Override
                public void onFail(int errType, String errMsg) {
                    // On failure, the server's error message is shown as a toast.
                    showShortToast(errMsg);
                }
            });
        }
    }



}
