/*
 * Shows a list page with a fixed three-tab switch bar, where a tap only shows a toast, and an
 * EasyRecyclerView of PersonalInfo rows. The list has dividers, load-more, no-more and error
 * footers, long-press removal and pull-to-refresh. Both load-more and refresh wait two seconds on
 * a main-thread Handler before putting fetchPersons(pageIndex) into the adapter. fetchPersons
 * returns an empty list, so no rows appear. pageIndex and hasMore are shared by both paths, and
 * isLoadingMore stops load-more requests from stacking up.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.R;
import com.mm.michat.personal.model.PersonalInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AvatarTransformation;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import com.bumptech.glide.Glide;

public class MainFragment02 extends BaseFragment implements
        BaseRecyclerAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String ARG_TITLE = "title";

    private String mTitle = "DefaultValue";
    @BindView(R.id.switchMultiButton)
    public SwitchMultiButton switchMultiButton;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    BaseRecyclerAdapter<PersonalInfo> personAdapter;

    /**
     * The next page to fetch: load-more adds one after each append, and refresh resets it to 0 and
     * then sets it to 1 after refilling.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    private Handler handler = new Handler();
    /**
     * Set while a delayed load-more is pending, so that scroll-driven and footer-driven calls do
     * not queue a second load.
     */
    private boolean isLoadingMore = false;

    public static MainFragment02 newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        MainFragment02 fragment = new MainFragment02();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        switchMultiButton.setTitles(Arrays.asList("在线", "推荐", "活动")).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                Toast.makeText(getActivity(), tabText, Toast.LENGTH_SHORT).show();
            }
        });

        // 用LinearLayout实现
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        //分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                Color.GRAY, DensityUtil.dp2px(getActivity(), 0.5F),
                DensityUtil.dp2px(getActivity(), 72.0F), 0);
        dividerItemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(dividerItemDecoration);

        personAdapter = new BaseRecyclerAdapter<PersonalInfo>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int
                    viewType) {
                return new PersonalInfoHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(personAdapter);

        // Registers this fragment as the load-more listener behind the view_more footer;
        // view_nomore is the footer for the end of the list.
        personAdapter.setMore(R.layout.view_more, this);
        personAdapter.setNoMore(R.layout.view_nomore);

        // A long press removes the row at that position and returns true to consume the event.
        personAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                personAdapter.remove(position);
                return true;
            }
        });

        // Both showing and clicking the error footer call resumeMore so that loading can continue.
        personAdapter.setError(R.layout.view_error, new BaseRecyclerAdapter.OnErrorListener
                () {
            @Override
            public void onErrorShow() {
                personAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                personAdapter.resumeMore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads more when scrolling down brings the last visible item within the final
                // two. For example, with 20 items, a last visible index of 18 meets 18 >= 18; dy >
                // 0 keeps upward scrolls from triggering a load.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager()
                        .getItemCount() - 2 && dy > 0) {
                    onLoadMore();
                }
            }
        });

        recyclerView.setRefreshListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        if (isLoadingMore) {
            return;
        }
        // The flag is set before posting and cleared when the runnable runs, so any call within
        // those two seconds returns early.
        isLoadingMore = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = false;

                if (!hasMore) {
                    personAdapter.stopMore();
                } else {
                    // The current page is appended first and only then is the index advanced, so
                    // each index is fetched once per run of loads.
                    personAdapter.addAll(fetchPersons(pageIndex));
                    pageIndex++;
                }
            }
        }, 2000);
    }



    @Override
    public void onRefresh() {

        // The index is reset at once, while the delayed task clears the adapter, reloads page 0
        // and then sets the index to 1.
        pageIndex = 0;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                personAdapter.clear();

                if (!hasMore) {
                    personAdapter.stopMore();
                } else {
                    personAdapter.addAll(fetchPersons(pageIndex));
                    pageIndex = 1;
                }

            }
        }, 2000);
    }


    /**
     * Returns a new empty list whatever the index is.
     */
    public static List<PersonalInfo> fetchPersons(int index) {
        return new ArrayList<>();
    }



    /**
     * Inflates item_personal_info and keeps references to the name, sign and face views so that
     * bindInfo does not look them up again.
     */
    class PersonalInfoHolder extends BaseViewHolder {
        private TextView nameText;
        private ImageView faceImage;
        private TextView signText;

        @Override
        public void setData(Object data) {
            // Data must be a PersonalInfo; any other type throws ClassCastException in the cast.
            bindInfo(((PersonalInfo) data));
        }

        public PersonalInfoHolder(ViewGroup parent) {
            super(parent, R.layout.item_personal_info);

            nameText = (TextView) findView(R.id
                            .person_name);
            signText = (TextView) findView(R.id
                            .person_sign);
            faceImage = (ImageView) findView(R.id
                            .person_face);
        }

        public void bindInfo(PersonalInfo info) {
            Log.i("ViewHolder", "position" + getDataPosition());
            nameText.setText(info.nickname);
            signText.setText(info.memoText);

            // Loads headpho into the face view, shows the default head drawable until it arrives,
            // and passes the bitmap through AvatarTransformation.
            Glide.with(getContext())
                    .load(info.headpho).placeholder(R
                                                                 .drawable.head_default)
                    .bitmapTransform(new AvatarTransformation(getContext()))
                    .into(faceImage);
        }
    }


}
