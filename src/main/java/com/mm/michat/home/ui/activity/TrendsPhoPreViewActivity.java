/*
 * Shows the pictures of a trend in a full-screen swipeable pager, opening at the tapped picture
 * and showing a position counter. initView reads the picture list, start index and self flag from
 * the launching Intent, builds a TrendsPhotoPagerAdapter over the list and attaches a page
 * listener. That listener keeps currentPosition, currentPicture and the counter text in step with
 * the visible page. View fields are bound by ButterKnife in onCreate, after the base class's
 * onCreate, and the back icon finishes the screen.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.TrendsPhotoPagerAdapter;

public class TrendsPhoPreViewActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; a caller must put a parcelable ArrayList of PicturesBean under the first
     * key, because initView reads it without a null or empty check.
     */
    public static final String EXTRA_TRENDSPHOTO_INFO = "TRENDSPHOTO_INFO";
    public static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    public static final String EXTRA_IS_SELF = "IS_SELF";
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;
    private TrendsPhotoPagerAdapter pagerAdapter;
    private int currentPosition;
    private List<TrendsModel.PicturesBean> pictures;
    /**
     * Placeholder until initView replaces it with the picture at the start index.
     */
    TrendsModel.PicturesBean currentPicture = new TrendsModel.PicturesBean();
    public boolean isSelf = false;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trendsphopreview;
    }

    @Override
    protected void initView() {
        ivTopback.setOnClickListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Intent intent = getIntent();
        // The list must be non-null and the start index must lie inside it, otherwise the get call
        // below throws before the pager is set up.
        pictures = intent.getParcelableArrayListExtra(EXTRA_TRENDSPHOTO_INFO);
        // Falls back to 0, the first picture, when the caller sends no index.
        currentPosition = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0);
        isSelf = intent.getBooleanExtra(EXTRA_IS_SELF, false);
        currentPicture = pictures.get(currentPosition);
        pagerAdapter = new TrendsPhotoPagerAdapter(pictures, this);

        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the pager opens on the requested picture instead of page 0.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // This fires while a drag is still in progress, with position being the leftmost
                // visible page, so the counter can change before a page is settled.
                currentPosition = position;
                // The format gets a 1-based index and the total, so index 2 of 5 pictures passes 3
                // and 5 to the select string.
                tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, pictures.size()));
                currentPicture = pictures.get(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the scroll handler's update for the settled page, so the counter is
                // right even when no scroll callback names that page.
                currentPosition = position;
                tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, pictures.size()));
                currentPicture = pictures.get(position);
            }
        });
        // Sets the first counter text, because the listener only fires on later page changes;
        // start index 0 of 4 pictures passes 1 and 4.
        tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, pictures.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the activity from ActivityStack as soon as it stops, not when it is destroyed.
        ActivityStack.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_topback:
                finish();
                break;
        }
    }
}
