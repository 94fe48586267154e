package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even spacing between the cells of a grid or the rows of a list. Columns share the spacing so all
 * cells keep one width. includeEdge also puts the spacing on the outer sides, includeTop above the
 * first row and includeBottom under each row. The column count is given, or else read from the
 * layout manager; in a horizontal list the spacing goes between the items side by side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private boolean includeEdge;
    private boolean includeTop;
    private boolean includeBottom;

    /**
     * spacing in pixels; includeEdge turns on all outer spacing (sides, top and bottom).
     */
    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeEdge;
        this.includeBottom = includeEdge;
    }

    /**
     * Spacing between items only; the column count comes from the layout manager.
     */
    public GridSpacingDecoration(int spacing) {
        this(0, spacing, false);
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
    }

    public void setIncludeBottom(boolean includeBottom) {
        this.includeBottom = includeBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int columns = spanCount > 0 ? spanCount : spanCountOf(manager);
        int column = position % columns;
        boolean firstRow = position < columns;
        // "start"/"end" run across the rows, "before"/"after" along the scroll direction.
        int start;
        int end;
        if (includeEdge) {
            start = spacing - column * spacing / columns;
            end = (column + 1) * spacing / columns;
        } else {
            start = column * spacing / columns;
            end = spacing - (column + 1) * spacing / columns;
        }
        int before;
        int after;
        if (includeBottom) {
            before = firstRow && includeTop ? spacing : 0;
            after = spacing;
        } else {
            before = firstRow ? (includeTop ? spacing : 0) : spacing;
            after = 0;
        }
        if (isHorizontal(manager)) {
            outRect.set(before, start, after, end);
        } else {
            outRect.set(start, before, end, after);
        }
    }

    private static int spanCountOf(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    private static boolean isHorizontal(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;
        }
        return false;
    }
}
