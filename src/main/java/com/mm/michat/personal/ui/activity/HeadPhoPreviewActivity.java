/*
 * Shows a list of image urls as swipeable, zoomable PhotoViews and closes when onViewClicked is
 * called. getIntentData runs before initView and fills urls and currentItem. initView then builds
 * a PagerAdapter over urls; each page is a PhotoView created on demand, loaded by Glide with a
 * fallback image, and removed again in destroyItem. The page-change listener and the direct call
 * after setCurrentItem both go through showPage, which keeps the counter in step with the visible
 * page.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import com.bumptech.glide.Glide;

/**
 * Pages through head photos full screen: the url list comes as "userHeadphoUrl", the first page
 * shown as "currentItem"; the counter shows "page/count".
 */
public class HeadPhoPreviewActivity extends MichatBaseActivity {
    public RoundButton tvPager;
    public ImageView ivTopback;
    public HackyViewPager viewPager;

    /**
     * Starts empty, so getCount returns 0 when the intent carries no list.
     */
    List<String> urls = new ArrayList<>();
    int currentItem;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }

    @Override
    protected void getIntentData() {
        // When the extra is missing, the empty default is kept instead of being replaced by null.
        if (getIntent().getStringArrayListExtra("userHeadphoUrl") != null) {
            urls = getIntent().getStringArrayListExtra("userHeadphoUrl");
        }
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    @Override
    protected void initView() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is the PhotoView that instantiateItem returned, so
                // an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                Glide.with(HeadPhoPreviewActivity.this).load(urls.get(position))
                        .error(R.drawable.default_image).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        viewPager.setCurrentItem(currentItem);
        // Sets the counter for the opening page directly rather than relying on the listener to do
        // it.
        showPage(currentItem);
    }

    void showPage(int position) {
        // Turns the zero-based position into a one-based one: opening at currentItem 2 with 5 urls
        // passes 3 and 5 to the R.string.select format.
        tvPager.setText(String.format(getString(R.string.select), position + 1, urls.size()));
    }

    public void onViewClicked() {
        finish();
    }
}
