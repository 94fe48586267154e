package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.FragmentListPagerAdapter;
import unnamed.LogUtil;

public class ConversationFragment extends BaseFragment {

    @BindView(R.id.tv_unreader)
    public TextView tvUnreader;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.switchMultiButton)
    public SwitchMultiButton switchMultiButton;

    public static final String ARG_TITLE = "title";
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;


    public static ConversationFragment newInstance(SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, sysParamBean);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int currentTab = 0;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> types = new ArrayList<>();


    List<SysParamBean.MenuBean> messagemenu = new ArrayList<>();

    SysParamBean sysParam = new SysParamBean();

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView() {
        sysParam = (SysParamBean) getArguments().getParcelable(ARG_TITLE);
        if (sysParam != null && sysParam.messagemenu != null) {
            messagemenu = sysParam.messagemenu;
        } else {
            return;
        }
        if (messagemenu.size() > 1) {
            for (SysParamBean.MenuBean menubean : messagemenu) {
                titles.add(menubean.titlename);
                types.add(menubean.type);
                if (menubean.type.equals("message")) {
                    fragments.add(SessionListFragment.newInstance(menubean));
                }
                if (menubean.type.equals("fried")) {
                    fragments.add(FriendListFragment.newInstance(menubean));
                }
            }

            show(titles);
        } else if (messagemenu.size() == 1) {
            singletitle.setVisibility(View.VISIBLE);
            switchMultiButton.setVisibility(View.GONE);
            singletitle.setText(messagemenu.get(0).titlename);
            if (messagemenu.get(0).type.equals("message")) {
                fragments.add(SessionListFragment.newInstance(messagemenu.get(0)));
            }
            if (messagemenu.get(0).type.equals("fried")) {
                fragments.add(FriendListFragment.newInstance(messagemenu.get(0)));
            }
        }


        FragmentListPagerAdapter fgPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fgPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                switchMultiButton.setSelectedTab(currentTab);
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    private void show(List<String> titles) {

        switchMultiButton.setTitles(titles).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                currentTab = position;
                viewPager.setCurrentItem(currentTab, true);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent event) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden()) {
            if (event != null && event.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
                if (event.getUnreadCount() != 0) {
                    tvUnreader.setVisibility(View.VISIBLE);
                    tvUnreader.setText(event.getUnreadCount() + "");
                } else {
                    tvUnreader.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        LogUtil.d("BASEFRAGMENT-----------ConversationFragment--------onCreate");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        LogUtil.d("BASEFRAGMENT-----------ConversationFragment--------onDestroyView");
    }
}
