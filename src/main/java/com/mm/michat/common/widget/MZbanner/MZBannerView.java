/*
 * Shows a list of items as swipeable pages in a ViewPager, with a row of dots laid over its bottom
 * edge, and can turn the pages on a timer. setPages fills the shared pages list, stores the
 * creator and installs a new BannerAdapter, which builds each page from those two fields. It also
 * rebuilds the dots. start posts turnPage on a main-thread handler, and turnPage re-posts itself
 * while running is true and there are at least two pages. pause and detaching remove the pending
 * run. Touches hold the timer while a finger is down and restart the countdown on release.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemViewBinder;
import unnamed.ViewHolderCreator;

/**
 * Banner of pages made by a ViewHolderCreator, one per item, with a row of dots at the bottom.
 * After {@link #start()} it turns to the next page every {@link #setDelayedTime delayed time}
 * (back to the first after the last) until {@link #pause()}; it holds still while touched.
 */
public class MZBannerView extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so turnPage runs on the UI thread where the ViewPager is changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * BannerAdapter reads this list directly, so positions in the pager are indexes into it.
     */
    private final List<Object> pages = new ArrayList<>();
    private ViewHolderCreator creator;
    private BannerPageClickListener pageClickListener;
    /**
     * Read each time a turn is posted, so a value from setDelayedTime applies from the next
     * scheduling on.
     */
    private int delayedTime = 3000;
    /**
     * Set by start and cleared by pause; it gates both turnPage and the rescheduling in
     * dispatchTouchEvent.
     */
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without re-posting: with fewer than two pages there is nothing to
            // turn to, and after pause a late run stops here.
            if (!running || pages.size() < 2) {
                return;
            }
            // Wraps past the last page, e.g. with 3 pages and current item 2, (2 + 1) % 3 = 0.
            int next = (viewPager.getCurrentItem() + 1) % pages.size();
            // Forward turns scroll smoothly; the wrap to page 0 passes false and jumps instead of
            // scrolling back across every page.
            viewPager.setCurrentItem(next, next != 0);
            // Re-posts itself, so exactly one run is pending per cycle.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the indicator, so the dots draw on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        // Keeps the dots in step with the selected page, whether a swipe or turnPage changed it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per item; each page comes from a new holder of {@code creator}.
     */
    public void setPages(List<?> items, ViewHolderCreator creator) {
        // Stored before the adapter is set, because instantiateItem calls creator for every page.
        this.creator = creator;
        pages.clear();
        // A null list leaves an empty banner with no pages and no dots.
        if (items != null) {
            pages.addAll(items);
        }
        // A new adapter makes the pager build its pages again from the new list.
        viewPager.setAdapter(new BannerAdapter());
        indicatorLayout.removeAllViews();
        // A single page gets no dots; the layout stays empty and updateIndicator then has nothing
        // to colour.
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicatorLayout.addView(dot, params);
            }
        }
        updateIndicator(0);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Time between two page turns, in milliseconds.
     */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void start() {
        // Clearing any pending run first keeps start idempotent; calling it twice would otherwise
        // leave two chains and turn pages twice as often.
        handler.removeCallbacks(turnPage);
        running = true;
        // The first turn comes one full delay after start, not at once.
        handler.postDelayed(turnPage, delayedTime);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A paused banner ignores touches here, so releasing a finger cannot restart the timer.
        if (running) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Finger down cancels the pending turn, so the page does not move under the user's
                // hand.
                handler.removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Removing before posting keeps a single pending run, and the countdown restarts
                // from the moment of release.
                handler.removeCallbacks(turnPage);
                handler.postDelayed(turnPage, delayedTime);
            }
        }
        // The event is always passed on, so the pager still gets swipes and the pages get their
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending run is dropped; running keeps its value.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Repaints every dot: the selected one opaque white, the rest half-transparent white, each
     * with its own new oval drawable.
     */
    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            ViewCompat.setBackground(indicatorLayout.getChildAt(i), dot);
        }
    }

    /**
     * dp to pixels, rounded, e.g. 6 dp at density 2.0 gives 12 px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The page view itself is the key object returned to the pager, which is why isViewFromObject
     * compares identity.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each instantiation makes a new holder and a new view; nothing is reused between
            // positions.
            ItemViewBinder holder = creator.createHolder();
            View page = holder.createView(container.getContext());
            holder.bindData(container.getContext(), position, pages.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the pages were built
                    // still receives taps.
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    /**
     * Told when a banner page is tapped: {@code onPageClick(page, position)}.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
