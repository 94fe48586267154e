/*
 * Builds the hall screen from a SysParamBean passed in the arguments. Each hallmenu entry of type
 * "trends" becomes a HallTrendsFragment page, and each entry of type "random" becomes a
 * HallMatchFragment page; all pages sit in one ViewPager run by the child fragment manager. With
 * two or more entries, a SwitchMultiButton lists the titles and stays in step with the pager
 * through currentIndex, each control moving the other. With exactly one entry, a plain title
 * replaces the switch. Views are bound in onCreateView and released in onDestroyView, and initView
 * works on those bound fields.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher2;
import unnamed.FragmentListPagerAdapter;
import unnamed.Logger;
import unnamed.SystemApi;

public class HallFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases the bindings
     * through it, so it must be set before the view is torn down.
     */
    Unbinder unbinder;
    @BindView(R.id.switchMultiButton)
    public SwitchMultiButton switchMultiButton;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;

    @BindView(R.id.singletitle)
    public TextView singletitle;


    private String mTitle = "DefaultValue";
    public static final String TITLE_KEY = "title";
    SystemApi systemApi = new SystemApi();

    private List<View> views = new ArrayList<View>();
    /**
     * Index of the selected page, written by both the switch listener and the pager listener so
     * that the two controls agree.
     */
    private int currentIndex = 0;
    /**
     * Titles and types are appended in menu order, one per entry, including entries whose type
     * produces no page.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    /**
     * Pages handed to the pager adapter; an entry of type "trends" or "random" adds one page, and
     * any other type adds none.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> menus = new ArrayList<>();

    SysParamBean hallBean=new SysParamBean();

    /**
     * Stores the bean under TITLE_KEY in the arguments so initView can read it back with
     * getParcelable, including after the fragment is recreated.
     */
    public static HallFragment newInstance(SysParamBean hallmenu) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, hallmenu);
        HallFragment fragment = new HallFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end analytics events are paired on resume and pause, keyed by the
        // class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    protected void initView() {
        ivAddtrends.setVisibility(View.VISIBLE);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the fragment must be attached to an activity
                // when this is tapped; the 1 is passed through unchanged.
                ActivityLauncher2.openAddTrends((Activity) getContext(),1);
            }
        });

        // A null bean skips all menu setup but still installs an adapter over the empty page list
        // below.
        hallBean = getArguments().getParcelable(TITLE_KEY);
        if (hallBean != null) {
            if(hallBean.hallmenu==null){
                // Returns before the pager gets an adapter or a page listener.
                return;
            }
            menus = hallBean.hallmenu;
            // This branch covers two or more entries; the first test is implied by the second. For
            // example, three entries give three titles on the switch and up to three pages.
            if (menus.size() != 0 && menus.size() > 1) {
                for (SysParamBean.MenuBean mb : menus) {
                    titles.add(mb.titlename);
                    types.add(mb.type);
                    if (mb.type.equals("trends")) {
                        fragments.add(HallTrendsFragment.newInstance(mb));
                    }
                    if (mb.type.equals("random")) {
                        fragments.add(HallMatchFragment.newInstance(mb));
                    }

                }
                singletitle.setVisibility(View.GONE);
                // setTitles returns the button, so the listener can be chained. Tapping tab 1 sets
                // currentIndex to 1 and scrolls the pager there with animation.
                switchMultiButton.setTitles(titles).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
                    @Override
                    public void onSwitch(int position, String tabText) {
                        currentIndex = position;
                        viewPager.setCurrentItem(currentIndex, true);

                    }
                });

                switchMultiButton.setVisibility(View.VISIBLE);
            }else if(menus.size() == 1){
                singletitle.setVisibility(View.VISIBLE);
                switchMultiButton.setVisibility(View.GONE);
                singletitle.setText(menus.get(0).titlename);
                if(menus.get(0).type.equals("trends")){
                    fragments.add(HallTrendsFragment.newInstance(menus.get(0)));
                }
                if(menus.get(0).type.equals("random")){
                    fragments.add(HallMatchFragment.newInstance(menus.get(0)));
                }
            }

        }

        // The child fragment manager scopes the pages to this fragment, so they are saved and
        // removed along with it.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Swiping the pager moves the switch highlight too; this runs even when the switch
                // is hidden for a single entry.
                switchMultiButton.setSelectedTab(currentIndex);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });


    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        Logger.d("BASEFRAGMENT-----------HALLFRAGMENT--------onCreate");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, after super has torn down the view.
        unbinder.unbind();
        Logger.d("BASEFRAGMENT-----------HALLFRAGMENT--------onDestroyView");
    }
}
