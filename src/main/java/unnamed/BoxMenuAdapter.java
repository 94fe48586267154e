/*
 * Grid adapter for the box menu. It hands each item's id, hint, name and image to MenuAdapter and
 * builds each cell in code: a FrameLayout holding a centred vertical column of icon and name, with
 * a badge from newBadge laid over the column. The icon, name and badge views are passed into a
 * Holder, through which MenuAdapter can fill them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.personal.model.PersonalListBean;

import java.util.List;

/**
 * The box menu of the personal page: a grid cell per item with its icon, name and hint badge
 * (hints and reading as in MenuAdapter).
 */
public class BoxMenuAdapter extends MenuAdapter<PersonalListBean.BoxMenuItem> {

    public BoxMenuAdapter(List<PersonalListBean.BoxMenuItem> items, Context context) {
        super(items, context);
    }

    /**
     * Each accessor returns the matching public field of the item as it is, null included.
     */
    @Override
    protected String id(PersonalListBean.BoxMenuItem item) {
        return item.id;
    }

    @Override
    protected String hint(PersonalListBean.BoxMenuItem item) {
        return item.hint;
    }

    @Override
    protected String name(PersonalListBean.BoxMenuItem item) {
        return item.name;
    }

    @Override
    protected String img(PersonalListBean.BoxMenuItem item) {
        return item.img;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Width follows the grid column; the height is fixed at dp(90), whatever the content.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(90)));
        LinearLayout column = new LinearLayout(context);
        // Gravity CENTER keeps the icon and name grouped in the middle of the cell in both
        // directions.
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        cell.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(context);
        column.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(Color.DKGRAY);
        // The top padding on the name puts a gap between it and the icon.
        name.setPadding(0, dp(6), 0, 0);
        column.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView badge = newBadge(context);
        // The badge starts at the top centre of the cell. With CENTER_HORIZONTAL, FrameLayout adds
        // leftMargin to the centred position, so the badge sits dp(22) right of centre and dp(10)
        // down from the top.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = dp(10);
        badgeParams.leftMargin = dp(22);
        cell.addView(badge, badgeParams);
        // This cell has no view for the Holder's last argument, so null is passed.
        return new Holder(cell, icon, name, badge, null);
    }
}
