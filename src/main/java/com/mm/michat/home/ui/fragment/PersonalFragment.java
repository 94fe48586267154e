/*
 * Renders the signed-in user's profile page: number, nickname, head photo, hint, recharge and
 * earnings figures, a three-column grid menu and a vertical list menu. initData first binds the
 * last JSON cached in SharedPrefs, then requests fresh data from SystemApi and binds that too; a
 * failed request leaves the cached view in place. A menu click may save a MenuClickRecord with the
 * item's hint count, then posts RefreshUnReadEvent.UnReadChanged and opens the item's web page.
 * The fragment also subscribes to that event, so each click re-runs initData while viewReady is
 * true, that is between onViewCreated and onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.ApiUrls;
import unnamed.ResultCallback;
import unnamed.UserSession;
import unnamed.ActivityLauncher2;
import unnamed.BoxMenuAdapter;
import unnamed.LineMenuAdapter;
import unnamed.MenuClickRecord;
import unnamed.SystemApi;

import unnamed.ActionResolver;
import unnamed.DensityUtil;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ib_setting)
    public ImageButton ibSetting;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    /**
     * bindData sets this only when headpho is non-empty; a head-photo click opens a preview only
     * when it is set.
     */
    String headPhotoUrl;
    @BindView(R.id.layout_hint)
    public LinearLayout layoutHint;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.layout_earnedmoney)
    public LinearLayout layoutEarnedmoney;
    @BindView(R.id.divider_money)
    public View dividerMoney;
    Unbinder unbinder;
    BoxMenuAdapter boxMenuAdapter;
    LineMenuAdapter lineMenuAdapter;
    PersonalListBean personalData;
    /**
     * True from onViewCreated until onDestroyView. The event handler checks it because the
     * EventBus registration runs from onCreate to onDestroy and so outlives the view.
     */
    boolean viewReady = false;
    SystemApi personalRequest = new SystemApi();

    /**
     * Both lists start empty, and bindData replaces them with the lists from PersonalListBean. The
     * click handlers read url, name and the right-hand label and URL from them by position.
     */
    List<PersonalListBean.BoxMenuItem> boxMenuItems = new ArrayList<>();
    List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();

    public static PersonalFragment newInstance(String title) {
        PersonalFragment f = new PersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        btnEditdata.setOnClickListener(this);
        ibSetting.setOnClickListener(this);
        civUserhead.setOnClickListener(this);

        // Both layout managers refuse to scroll, so each menu lays out all its rows in place.
        LinearLayoutManager boxManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager lineManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuItems, getContext());


        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);

        // boxManager, a single vertical column, drives the line menu; lineManager, a three-column
        // grid, drives the box menu.
        rlvLinemenu.setLayoutManager(boxManager);
        rlvBoxmenu.setLayoutManager(lineManager);
        // Line-menu rows get a 0.5 dp divider in DividerColor.
        DividerItemDecoration spaceItemDecoration = new DividerItemDecoration(getResources().getColor(R.color.DividerColor), DensityUtil.dip2px(getActivity(), 0.5f), 0, 0);
        rlvLinemenu.addItemDecoration(spaceItemDecoration);

        rlvBoxmenu.addItemDecoration(new DividerItemDecoration(getContext()));
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        boxMenuAdapter.setOnItemClickListener(new BoxMenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                {
                    MenuClickRecord menuClickRecord = new MenuClickRecord();

                    PersonalListBean.BoxMenuItem boxMenuItem = boxMenuAdapter.getItem(position);
                    // Any non-empty hint marks the item as read. The count is the text after the
                    // first comma: for hint "red,3", indexOf gives 3, substring(4) gives "3", so
                    // hintCount is 3. With no comma, indexOf returns -1 and the whole hint is
                    // parsed, so a non-numeric hint throws NumberFormatException.
                    if (!StringUtils.isEmpty(boxMenuItem.hint)) {
                        menuClickRecord.type = boxMenuItem.id;
                        menuClickRecord.hintCount = Integer.valueOf(boxMenuItem.hint.substring(boxMenuItem.hint.indexOf(",") + 1, boxMenuItem.hint.length()));
                        menuClickRecord.clicked = true;
                        menuClickRecord.save();
                        boxMenuAdapter.markRead(position);

                    }

                    String url = boxMenuItems.get(position).url;
                    String title = boxMenuItems.get(position).name;
                    String rightTextLabel = boxMenuItems.get(position).right_name;
                    String rightTextUrl = boxMenuItems.get(position).right_url;

                    // The event also reaches this fragment's own onEventBus, which re-runs
                    // initData to fetch the menus again.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadChanged(true, 3));

                    ActivityLauncher2.openWebPage(getContext(), ActionResolver.resolve(url), url, title, rightTextLabel, rightTextUrl);
                }
            }
        });
        lineMenuAdapter.setOnItemClickListener(new LineMenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                {
                    MenuClickRecord menuClickRecord = new MenuClickRecord();

                    PersonalListBean.LineMenuItem lineMenuItem = lineMenuAdapter.getItem(position);
                    if (!StringUtils.isEmpty(lineMenuItem.hint)) {
                        // Unlike the box menu, a line item is recorded only when its hint contains
                        // "red"; the count is parsed the same way, from after the first comma.
                        if (lineMenuItem.hint.contains("red")) {
                            menuClickRecord.type = lineMenuItem.id;
                            menuClickRecord.hintCount = Integer.valueOf(lineMenuItem.hint.substring(lineMenuItem.hint.indexOf(",") + 1, lineMenuItem.hint.length()));
                            menuClickRecord.clicked = true;
                            menuClickRecord.save();
                            lineMenuAdapter.markRead(position);

                        }

                    }


                    String url = lineMenuItems.get(position).url;
                    String title = lineMenuItems.get(position).name;
                    String rightTextLabel = lineMenuItems.get(position).right_name;
                    String rightTextUrl = lineMenuItems.get(position).right_url;

                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadChanged(true, 3));

                    ActivityLauncher2.openWebPage(getContext(), ActionResolver.resolve(url), url, title, rightTextLabel, rightTextUrl);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The cached copy is bound first so the page fills before the network reply arrives; an
        // empty cache, or one that parses to null, is skipped.
        SharedPrefs sausersetting = new SharedPrefs("michat_systemsetting");
        String setdata = sausersetting.getString(ApiUrls.ResourceKeys.PERSONAL_LIST, "");
        if (!StringUtils.isEmpty(setdata)) {
            personalData = PersonalListBean.parseJsonData(setdata);
            if (personalData != null) {
                bindData(personalData);
            }
        }
        // The fresh result replaces personalData and is bound again. onFail does nothing, so
        // whatever the cache bound stays on screen.
        personalRequest.getPersonalList(new ResultCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalFragmentBeanb) {
                handleResult(personalFragmentBeanb);
            }

            public void handleResult(PersonalListBean personalFragmentBeanb) {
                Logger.d("personalFragment", Integer.valueOf(android.R.attr.data));
                personalData = personalFragmentBeanb;
                if (personalData != null) {
                    bindData(personalData);
                }

            }

            @Override
            public void onFail(int i, String s) {


            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: the start here and the end in onPause are paired under the class's
        // simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    /**
     * Delivered on the main thread so that bindData can touch views; the event is ignored once the
     * view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.UnReadChanged event) {

        if (event != null && viewReady) {
            initData();


        }
    }

    /**
     * Replaces a menu's data whenever the bean carries that list, then fills the header views. The
     * tvUsernum check stands in for all bound views: after unbind they are null, so a late network
     * reply only updates the adapters.
     */
    public void bindData(PersonalListBean personalFragmentBean) {
        if (personalFragmentBean != null) {
            if (personalFragmentBean.boxmenu != null) {
                boxMenuItems = personalFragmentBean.boxmenu;
                boxMenuAdapter.setData(boxMenuItems);
            }

            if (personalFragmentBean.linemenu != null) {
                lineMenuItems = personalFragmentBean.linemenu;
                lineMenuAdapter.setData(lineMenuItems);
            }

            if (tvUsernum != null) {
                if (personalFragmentBean != null) {
                    if (!StringUtils.isEmpty(personalFragmentBean.usernum)) {
                        tvUsernum.setText("情侣号:" + personalFragmentBean.usernum);
                    }


                }

                // Without a nickname, the user number is shown in its place.
                if (!StringUtils.isEmpty(personalFragmentBean.nickname)) {
                    tvNickname.setText(personalFragmentBean.nickname);
                } else {
                    tvNickname.setText(personalFragmentBean.usernum);
                }

                // The photo URL is also stored in UserSession. Glide shows head_default if loading
                // fails, and head_default is set directly when there is no URL.
                if (!StringUtils.isEmpty(personalFragmentBean.headpho)) {
                    headPhotoUrl = personalFragmentBean.headpho;
                    UserSession.setHeadpho(headPhotoUrl);
                    //头像加载规则
                    Glide.with(getContext()).load(personalFragmentBean.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                            .error(R.drawable.head_default).into(civUserhead);
                } else {
                    civUserhead.setImageResource(R.drawable.head_default);
                }

                if (!StringUtils.isEmpty(personalFragmentBean.hint)) {

                    tvHint.setText(personalFragmentBean.hint);
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.GONE);
                }

                // The recharge figures are always set; the earned block and its divider show only
                // when earnedmoney is non-empty.
                tvRechargemoney.setText(personalFragmentBean.rechargemoney);
                tvRechargemoneydesc.setText(personalFragmentBean.rechargemoneydesc);
                if (!StringUtils.isEmpty(personalFragmentBean.earnedmoney)) {
                    tvEarnedmoney.setText(personalFragmentBean.earnedmoney);
                    tvEarnedmoneydesc.setText(personalFragmentBean.earnedmoneydesc);
                    layoutEarnedmoney.setVisibility(View.VISIBLE);
                    dividerMoney.setVisibility(View.VISIBLE);
                } else {
                    layoutEarnedmoney.setVisibility(View.GONE);
                    dividerMoney.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view's; viewReady covers the time
        // when no view exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view BaseFragment inflated from getContentView.
        unbinder = ButterKnife.bind(this, rootView);

        Logger.d("BASEFRAGMENT-----------personfragment--------onCreateView");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound views, and clearing viewReady makes later events skip initData.
        unbinder.unbind();
        viewReady = false;
        Logger.d("BASEFRAGMENT-----------personfragment--------onDestroyView");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_setting:
                ActivityLauncher2.openSystemSetting(getContext());
                break;
            case R.id.civ_userhead:
                // Until bindData has seen a non-empty headpho, headPhotoUrl is unset and a tap on
                // the head photo does nothing.
                if (!StringUtils.isEmpty(headPhotoUrl)) {

                    ActivityLauncher2.openSingleHeadPhotoPreview(getContext(), headPhotoUrl);
                }

                break;
            case R.id.btn_editdata:

                ActivityLauncher2.openSetUserInfo(getContext());
                break;
            default:
                break;
        }
    }


}
