/*
 * Scales only the height of ViewPager pages: pages more than one position away sit at MIN_SCALE,
 * and nearer pages use 1 minus the distance, floored at MIN_SCALE, so position 0.05 gives 0.95.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页面转换器
 */

public class MinScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f; //控制最小缩放值

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            //缩放过渡效果
            view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
        } else {
            view.setScaleY(MIN_SCALE);
        }
    }
}
