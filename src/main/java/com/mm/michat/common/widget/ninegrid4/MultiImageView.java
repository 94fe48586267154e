/*
 * Lays out up to nine pictures of a trend in a square grid whose shape depends on the count, and
 * loads each from its URL. setList keeps one ImageView child per picture, adding or removing
 * children at the end, starts each image load and asks for a new layout. onMeasure then derives
 * the column count and the square cell size from the available width, and onLayout places the
 * children row by row using those two values. Each child's tap listener reports the index fixed
 * when the child was created. The lock, owner and trend id fields must be set before setList,
 * because they only take effect there.
 */
package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures of a trend, loaded from their URLs (a video shows its cover). One
 * picture takes a 2 x 2 square, two and four go in two columns, three in one row of three, five
 * and more in three columns. A tap on a picture reports its position.
 */
public class MultiImageView extends ViewGroup {
    /**
     * Pictures past the ninth are dropped by setList.
     */
    private static final int MAX_COUNT = 9;
    /**
     * The pictures on show, in order; measuring reads its size, so it must stay in step with the
     * children.
     */
    private final List<TrendsModel.PicturesBean> pictures = new ArrayList<>();
    /**
     * Gap between cells in pixels, 6 dp rounded; at density 3 this is 18 px.
     */
    private final int spacing;
    private boolean isLock;
    private boolean isSelf;
    private String trendid;
    private OnItemClickListener onItemClickListener;
    /**
     * Written by onMeasure and read by onLayout, so layout depends on a measure pass having run
     * first.
     */
    private int itemSize;
    /**
     * Only set by onMeasure when there is at least one picture; onLayout only divides by it when
     * children exist, and that is always after such a pass.
     */
    private int columns;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    public void setisLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the pictures (the first nine). Set the lock, owner and trend id first: pictures of a
     * trend are cached apart for its locked and open state, so an unlocked trend loads afresh.
     */
    public void setList(List<TrendsModel.PicturesBean> list) {
        // Clearing before copying means a null list leaves the grid empty.
        pictures.clear();
        if (list != null) {
            pictures.addAll(list.subList(0, Math.min(MAX_COUNT, list.size())));
        }
        // Children are removed and added only at the end, so child i is always the view whose
        // listener was built with position i.
        while (getChildCount() > pictures.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < pictures.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The index is captured when the view is created; for example, the third child added
            // always reports 2.
            final int position = getChildCount();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(imageView);
        }
        // Pictures count as locked only when the trend is locked and the viewer is not its owner.
        String state = (isLock && !isSelf) ? "locked" : "open";
        for (int i = 0; i < pictures.size(); i++) {
            TrendsModel.PicturesBean picture = pictures.get(i);
            // A video ("1") shows its cover URL instead of the media URL.
            String url = "1".equals(picture.isvideo) ? picture.converurl : picture.url;
            Glide.with(getContext())
                    .load(url)
                    .signature(new StringSignature(trendid + "/" + state))
                    .placeholder(new ColorDrawable(0xFFEEEEEE))
                    .centerCrop()
                    .into((ImageView) getChildAt(i));
        }
        // The grid shape can change with the count even when the width stays the same.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pictures.size();
        // With no width bound, the screen width is used instead.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels
                : MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        // One third of the inner width, less two gaps; with 1080 px inside and 18 px gaps this
        // gives (1080 - 36) / 3 = 348.
        itemSize = Math.max(0, (inner - spacing * 2) / 3);
        if (count == 0) {
            // With no pictures, the height is only the vertical padding.
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
            return;
        }
        int rows;
        if (count == 1) {
            columns = 1;
            rows = 1;
            // A single picture spans two cells and the gap between them: 348 * 2 + 18 = 714.
            itemSize = itemSize * 2 + spacing;
        } else if (count == 2 || count == 4) {
            columns = 2;
            // Two pictures make one row and four make two, giving a 2 x 2 square.
            rows = count / 2;
        } else {
            columns = 3;
            // Rows are rounded up: 5 gives 2, 7 gives 3, 9 gives 3.
            rows = (count + 2) / 3;
        }
        int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured exactly square so that their layout bounds match.
            getChildAt(i).measure(itemSpec, itemSpec);
        }
        int contentWidth = columns * itemSize + (columns - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int contentHeight = rows * itemSize + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the size within the parent's limit when the mode is AT_MOST or
        // EXACTLY.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            // With 3 columns, child 4 is in row 1, column 1, so with 348 px cells and 18 px gaps
            // it starts 366 px right of and below the padding.
            int left = getPaddingLeft() + column * (itemSize + spacing);
            int top = getPaddingTop() + row * (itemSize + spacing);
            getChildAt(i).layout(left, top, left + itemSize, top + itemSize);
        }
    }

    /**
     * Told when a picture is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
