/*
 * Shows a tab bar over a ViewPager with three trends pages. init creates three tabs and three
 * TrendsListFragment instances in matching order, so tab index i is page index i. Choosing a tab
 * moves the pager, and a page change selects the matching tab. The pager gets no adapter until
 * setFragmentManager is called, so the host must call it before any page can appear.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.TrendsListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListPagerAdapter;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;
import unnamed.TabEntityImpl;
import android.support.v4.app.FragmentManager;

/**
 * 大厅-动态界面
 */
public class HallTrendsView extends LinearLayout {

    private ViewPager viewPager;
    private CommonTabLayout commonTabLayout;
    private FragmentListPagerAdapter pagerAdapter;
    private ArrayList<TabEntity> tabs;
    /**
     * Filled in init in the same order as tabs; index alignment between the two is what the tab
     * and page listeners rely on.
     */
    private List<Fragment> fragments;

    public HallTrendsView(Context context) {
        super(context);
        // Assigned before init(), because init adds the three fragments to this list.
        fragments = new ArrayList<>();
        init();
    }

    public HallTrendsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fragments = new ArrayList<>();
        init();
    }

    public HallTrendsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fragments = new ArrayList<>();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_hall_trends, this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);

        tabs = new ArrayList<>();
        tabs.add(new TabEntityImpl("最新", 0, 0));
        tabs.add(new TabEntityImpl("热门", 0, 0));
        tabs.add(new TabEntityImpl("关注", 0, 0));
        // The tab bar is built from these three entries, giving positions 0, 1 and 2.
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                // Passing true animates the pager's scroll to the chosen page.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab only logs and leaves the page as it is.
                System.out.println("---onTabReselect---position=" + position);
            }
        });

        // The keys follow the tab order: position 0 gets "new", 1 gets "recomm" and 2 gets
        // "follow".
        fragments.add(TrendsListFragment.newInstance("new"));
        fragments.add(TrendsListFragment.newInstance("recomm"));
        fragments.add(TrendsListFragment.newInstance("follow"));
    }

    /**
     * The adapter is created only on the first call, so later calls keep the first manager. Each
     * call, including later ones, still registers another page-change listener.
     */
    public void setFragmentManager(FragmentManager manager) {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListPagerAdapter(manager, fragments);
            viewPager.setAdapter(pagerAdapter);
        }

        // 页面切换时同步选中的标签
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes pages instead of tapping tabs.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
