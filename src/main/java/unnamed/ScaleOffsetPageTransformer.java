/*
 * Transforms ViewPager pages so the centred page is drawn at maxScale and its neighbours shrink to
 * minScale, shifting each page horizontally to close the gap that scaling leaves. The raw position
 * is first shifted by a padding ratio so positions count from where a page rests inside the
 * pager's left padding. The padding ratio, page width and derived offset are computed on the first
 * call and cached in fields, so the transformer assumes every page has the same width and the
 * pager's padding does not change.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播页面好看的转换器
 */

public class ScaleOffsetPageTransformer implements ViewPager.PageTransformer {

    private float centerOffset = 0; //水平偏移补偿
    private float pageWidth = 0; //页面宽度
    private float paddingRatio = 0; //分隔比率
    private float maxScale = 1.0f; //中间页面最大放大比
    private float minScale = 0.9f; //旁边页面最小放大比
    private int offset;
    private ViewPager viewPager;

    public ScaleOffsetPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View view, float position) {
        float realCurPosition = position;
        // Zero is the not-yet-computed marker, so with no left padding the ratio stays 0 and is
        // recomputed on every call. Example: left and right padding of 40 on a 400 px pager give
        // 40 / 320 = 0.125.
        if (paddingRatio == 0) { //只需计算一次
            float start = viewPager.getPaddingLeft();
            float end = viewPager.getPaddingRight();
            //计算左右padding比率
            paddingRatio = start / (viewPager.getMeasuredWidth() - start - end);
        }

        //当前实际状态position
        realCurPosition -= paddingRatio;

        // With pageWidth 1000, maxScale 1 and minScale 0.9, centerOffset is 1000 × 0.1 / 2 = 50
        // px, half of the combined width lost by scaling to maxScale and minScale.
        if (pageWidth == 0) { //只需计算一次
            pageWidth = view.getWidth();
            //计算缩放后需要补偿的水平偏移
            centerOffset = pageWidth * (2 - maxScale - minScale) / 2;
        }

        if (realCurPosition <= -1.0f) { //最左边小于等于-1
            view.setTranslationX(centerOffset + offset);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (realCurPosition <= 1) {//滑动过渡时，需注意前后两个页面的变化
            // Scale grows linearly toward the centre: at realCurPosition 0.5, scaleFactor is 0.1 ×
            // 0.5 = 0.05, giving scale 0.95; at 0 it reaches maxScale.
            float scaleFactor = (maxScale - minScale) * Math.abs(1 - Math.abs(realCurPosition));
            float translationValue = -centerOffset * (realCurPosition);
            if (realCurPosition <= -0.5f) { //前半部分
                view.setTranslationX(translationValue + offset * (Math.abs(Math.abs(realCurPosition) - 0.5f) / 0.5f));
            } else if (realCurPosition <= 0.0f) { //第二个和中间item
                view.setTranslationX(translationValue);
            } else if (realCurPosition >= 0.5) { //后半部分
                view.setTranslationX(translationValue - offset * (Math.abs(Math.abs(realCurPosition) - 0.5f) / 0.5f));
            } else { //第二个和中间item
                view.setTranslationX(translationValue);
            }
            view.setScaleX(minScale + scaleFactor);
            view.setScaleY(minScale + scaleFactor);
        } else { //最右边大于1
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX(-centerOffset - offset);
        }
    }
}
