/*
 * Shows the gift catalogue in a TabLayout and ViewPager, with one GiftGridFragment page per
 * category of the loaded map. The intent extras are read first. initView then looks up the views
 * and registers with EventBus, and initData loads the list, which showGifts turns into the balance
 * text, the tab titles and the pages. Each page receives its gifts, the user id and immode through
 * its argument Bundle, so it can rebuild itself and pass them to ChooseGiftCountDialog when a gift
 * is tapped.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.GiftGridBinder;
import unnamed.GiftGridInfoBinder;
import unnamed.GiftRepository;
import unnamed.ResultCallback;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

/**
 * The gift shop: the gift catalogue of extra "mode" for user "userid", one tab and grid page per
 * category, and the coin balance. A gift tap opens ChooseGiftCountDialog, which sends it with
 * extra "immode"; the sent gift's animation plays here.
 */
public class GiftShopActivity extends GiftBaseActivity {
    /**
     * The three extra keys are also reused as argument keys in GiftGridFragment, so a page reads
     * the same names.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_IMMODE = "immode";
    public static final String EXTRA_USER_ID = "userid";

    /**
     * Null when the starting intent lacks the extra; the values are passed on as they are.
     */
    String mode;
    String immode;
    String userid;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView moneyText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_giftshop;
    }

    @Override
    protected void getIntentData() {
        mode = getIntent().getStringExtra(EXTRA_MODE);
        immode = getIntent().getStringExtra(EXTRA_IMMODE);
        userid = getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected String getBarTitle() {
        return "礼物商城";
    }

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_userinfotop_back);
        tabLayout = (TabLayout) findViewById(R.id.tab_giftshop);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        moneyText = (TextView) findViewById(R.id.tv_money);
        // Paired with unregister in onDestroy; EventBus refuses a second register of the same
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        new GiftRepository().loadGiftList("0", mode, userid, new ResultCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // A response arriving after the activity has begun finishing is ignored, as is a
                // null body or one with no category map; no message is shown in these cases.
                if (!isFinishing() && data != null && data.allgifts != null) {
                    showGifts(data);
                }
            }

            @Override
            public void onFail(int error, String message) {
                // On failure only a toast appears; the tabs and pager stay empty.
                ToastUtils.showToast(GiftShopActivity.this, "礼物加载失败");
            }
        });
    }

    void showGifts(GiftsListsInfo info) {
        // The balance shows the money value as sent.
        moneyText.setText("余额: " + info.money);
        final List<String> titles = new ArrayList<>();
        final List<Fragment> pages = new ArrayList<>();
        // Titles and pages are appended together, so index i of each belongs to the same category;
        // the tab order follows the map's iteration order.
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : info.allgifts.entrySet()) {
            titles.add(entry.getKey());
            pages.add(GiftGridFragment.newInstance(entry.getValue(), userid, immode));
        }
        // The page list is built up front, and getItem returns its fragments by position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Builds one tab per page and takes its title from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One page of the gift grid: the gifts of one category, four a row.
     */
    public static class GiftGridFragment extends Fragment {
        static final String ARG_GIFTS = "gifts";
        public EasyRecyclerView recyclerView;
        Unbinder unbinder;

        /**
         * Gifts are copied into an ArrayList because putParcelableArrayList needs one; arguments
         * survive when the fragment is recreated.
         */
        static GiftGridFragment newInstance(List<GiftsListsInfo.GiftBean> gifts, String userid, String immode) {
            Bundle args = new Bundle();
            args.putParcelableArrayList(ARG_GIFTS, new ArrayList<>(gifts));
            args.putString(EXTRA_USER_ID, userid);
            args.putString(EXTRA_IMMODE, immode);
            GiftGridFragment fragment = new GiftGridFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_gift_grid, container, false);
            unbinder = new GiftGridBinder<>(this, Finder.VIEW, view);
            // The gifts are read back from the arguments rather than held in a field, so a
            // recreated fragment still has them.
            final List<GiftsListsInfo.GiftBean> gifts = getArguments().getParcelableArrayList(ARG_GIFTS);
            final BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getContext()) {
                @Override
                public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped position is mapped to its gift through the adapter, and the user
                    // id and immode come from the page's arguments.
                    new ChooseGiftCountDialog(getActivity(), adapter.getItem(position),
                            getArguments().getString(EXTRA_USER_ID), getArguments().getString(EXTRA_IMMODE))
                            .showDialog(getFragmentManager());
                }
            });
            // Four cells per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setAdapter(adapter);
            // Items are added after the adapter is attached, so the grid shows them at once.
            adapter.addAll(gifts);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Releases the view bindings with the view; a later onCreateView binds again.
            unbinder.unbind();
        }

        /**
         * One gift in the grid: picture, "new" mark, name and price.
         */
        public static class GiftInfoViewHolder extends BaseViewHolder {
            public ImageView ivGift;
            public ImageView ivNewgift;
            public TextView tvGiftname;
            public TextView tvGiftprice;

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_gift_info);
                // Fills the four view fields from item_gift_info before setData uses them.
                new GiftGridInfoBinder<>(this, Finder.VIEW, itemView);
            }

            @Override
            public void setData(Object data) {
                GiftsListsInfo.GiftBean gift = (GiftsListsInfo.GiftBean) data;
                tvGiftname.setText(gift.name);
                // The price is shown with the "币" suffix appended.
                tvGiftprice.setText(gift.price + "币");
                // Rows are recycled, so both branches set the visibility: only mark "new" shows
                // the badge, and anything else, null included, hides it.
                ivNewgift.setVisibility("new".equals(gift.mark) ? View.VISIBLE : View.GONE);
                // The placeholder stays until the image has loaded.
                Glide.with(getContext()).load(gift.url).placeholder(R.mipmap.recycleview_giftsenpty).into(ivGift);
            }
        }
    }
}
