/*
 * Shows another user's gifts in a four-column grid and lets the viewer send one of those gifts to
 * that user. The user id comes from the launching intent; initData loads the first page through
 * GiftRepository, and the adapter's more-view calls onLoadMore for each later page. Each page is
 * added both to giftsList and to the adapter, and the empty, error and progress states are
 * switched on the EasyRecyclerView. Tapping a row copies that gift into a GiftBean and opens
 * ChooseGiftCountDialog for the same user. The activity is registered with EventBus from onCreate
 * to onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.GiftRepository;
import unnamed.GridSpacingDecoration;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own load-more listener, so the adapter's more-view drives paging through onLoadMore.
 */
public class OtherUserGiftsActivity extends GiftBaseActivity implements BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.OnRefreshListener {
    GiftRepository giftModel = new GiftRepository();
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();
    private BaseRecyclerAdapter<OtherUserInfoGifts> adapter;
    /**
     * Zero-based page number sent with each request; it is reset to 0 by initData and moved by
     * onLoadMore.
     */
    private int pageIndex = 0;
    /**
     * Sent as "0" on every request made here, whatever the page.
     */
    private String cursor = "0";
    View errorView;
    View emptyView;
    TextView tvEmpty;
    ImageView ivEmpty;
    private String userid;

    @Override
    protected String getBarTitle() {
        return "TA的礼物";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initView() {
        // userid is read again in initData, so both setup paths have it whichever the base class
        // calls first.
        userid = getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        // The adapter only supplies the row holder; each row's data is bound by
        // OtherGiftsViewHolder.setData.
        adapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                // The position indexes the adapter's own data, so the row tapped and the gift sent
                // always match, even if giftsList differs.
                OtherUserInfoGifts otherUserInfoGifts = adapter.getAllData().get(position);
                giftBean.id = otherUserInfoGifts.id;
                giftBean.name = otherUserInfoGifts.name;
                giftBean.url = otherUserInfoGifts.url;
                // The dialog receives the viewed user's id, so the chosen gift is sent to the
                // owner of this list.
                ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(
                        OtherUserGiftsActivity.this,
                        giftBean,
                        userid,
                        AppConstants.STORE_TYPE);
                chooseGiftCountDialog.showDialog(getSupportFragmentManager());
            }
        });
        adapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnLoadMoreListener) this);
        // Both showing and tapping the error view reload the adapter, so a failed page is retried
        // as soon as the error row appears.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.reload();
            }

            @Override
            public void onErrorClick() {
                adapter.reload();

            }
        });

        // The empty view is filled in here with a gift image and a prompt, so a user with no gifts
        // sees that text rather than a blank grid.
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("他暂时还没有送到礼物哦~\n送一个给TA吧");
        easyrectclerviewGift.setAdapter(adapter);
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(this, 4));
        // The first argument, 4, matches the GridLayoutManager span count; the two must change
        // together or the spacing will not line up with the columns.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(4, 20, true);
        easyrectclerviewGift.addItemDecoration(gridSpacingDecoration);


    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityHelper.release(this);
    }

    @Override
    protected void initData() {
        userid = getIntent().getStringExtra("userid");
        // Restarts paging at the first page, so a later onLoadMore asks for page 1.
        pageIndex = 0;
        cursor = "0";
        easyrectclerviewGift.showProgress();
        giftModel.loadUserGifts(userid, pageIndex, cursor, new ResultCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> response) {
                // A null or empty first page shows the empty view; onFail shows the error view
                // instead.
                if (response == null || response.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                } else {
                    // giftsList is replaced with the first page, but the adapter's addAll only
                    // appends, so nothing here removes rows already in the adapter.
                    giftsList.clear();
                    giftsList.addAll(response);
                    adapter.addAll(response);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                easyrectclerviewGift.showError();
            }
        });

    }

    @Override
    public void onLoadMore() {
        // The page index moves forward before the request and moves back if the call fails.
        pageIndex++;
        cursor = "0";
        giftModel.loadUserGifts(userid, pageIndex, cursor, new ResultCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> response) {

                // An empty page ends paging by showing the no-more footer; earlier rows stay in
                // place.
                if (response == null || response.size() == 0) {
                    adapter.showNoMore();
                } else {

                    giftsList.addAll(response);
                    adapter.addAll(response);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // For example, if page 2 fails, pageIndex returns to 1 and the next load asks for
                // page 2 again.
                pageIndex--;
                adapter.showNoMore();
                adapter.showErrorView(R.layout.view_adaptererror);
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields once the base onCreate has set up the content view.
        ButterKnife.bind(this);
        // The registration lasts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public class OtherGiftsViewHolder extends BaseViewHolder {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum;

        /**
         * Inflates item_otheruserinfogiftlist and looks up its three views directly, so the holder
         * works without a separate ButterKnife bind call.
         */
        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogiftlist);
            roundimageview = (ImageView) findViewById(R.id.roundimageview);
            tvGiftname = (TextView) findViewById(R.id.tv_giftname);
            rbGiftnum = (TextView) findViewById(R.id.rb_giftnum);
        }

        @Override
        public void setData(Object data) {
            // Rows must hold OtherUserInfoGifts; any other type fails this cast.
            OtherUserInfoGifts otherUserInfoGifts = (OtherUserInfoGifts) data;
            bindGift(otherUserInfoGifts);
        }

        public void bindGift(OtherUserInfoGifts otherUserInfoGifts) {
            // Only a non-empty url gets the options that turn off the animation, skip the memory
            // cache and store the result on disk; an empty url is still passed to Glide with
            // default options.
            if (!StringUtils.isEmpty(otherUserInfoGifts.url)) {
                Glide.with(getContext())
                        .load(otherUserInfoGifts.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(roundimageview);
            } else {

                Glide.with(getContext())
                        .load(otherUserInfoGifts.url)
                        .into(roundimageview);
            }
            // A blank name or num clears that text view.
            if (!StringUtils.isEmpty(otherUserInfoGifts.name)) {
                tvGiftname.setText(otherUserInfoGifts.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtils.isEmpty(otherUserInfoGifts.num)) {
                // A count of "3" shows as "X3".
                rbGiftnum.setText("X" + otherUserInfoGifts.num);
            } else {
                rbGiftnum.setText("");
            }

        }

    }
}
