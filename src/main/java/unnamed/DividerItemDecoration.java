package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Line of a colour and height under each row of a list, inset by a left and right padding. With a
 * BaseRecyclerAdapter only item rows get one (not headers or the footer); setDrawLastItem(false)
 * leaves the last item without.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;

    public DividerItemDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    /**
     * color is a colour value (not a resource id); sizes are pixels.
     */
    public DividerItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    /**
     * Light grey hairline, 1 pixel (at least) high.
     */
    public DividerItemDecoration(Context context) {
        this(0xffe0e0e0, Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f)));
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft() + paddingLeft, top, child.getRight() - paddingRight, top + height, paint);
        }
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        int first = 0;
        int count = adapter.getItemCount();
        if (adapter instanceof BaseRecyclerAdapter) {
            first = ((BaseRecyclerAdapter) adapter).getHeaderCount();
            count = ((BaseRecyclerAdapter) adapter).getCount();
        }
        int index = position - first;
        if (index < 0 || index >= count) {
            return false;
        }
        return drawLastItem || index < count - 1;
    }
}
