package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The box menu of the personal page: a grid cell per item with its icon (img), name and hint
 * badge. A hint is "kind,count": a kind containing "red" shows a red dot, otherwise the count is
 * shown when above 0. The badge is gone once the item is read (markRead, or a stored
 * MenuClickRecord for the item id with the same count).
 */
public class BoxMenuAdapter extends RecyclerView.Adapter<BoxMenuAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final Context context;
    private List<PersonalListBean.BoxMenuItem> items;
    private final List<String> readHints = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BoxMenuAdapter(List<PersonalListBean.BoxMenuItem> items, Context context) {
        this.items = items != null ? items : new ArrayList<PersonalListBean.BoxMenuItem>();
        this.context = context;
    }

    public void setData(List<PersonalListBean.BoxMenuItem> items) {
        this.items = items != null ? items : new ArrayList<PersonalListBean.BoxMenuItem>();
        notifyDataSetChanged();
    }

    public PersonalListBean.BoxMenuItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Hides the item's hint badge.
     */
    public void markRead(int position) {
        PersonalListBean.BoxMenuItem item = items.get(position);
        readHints.add(item.id + "|" + item.hint);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(90)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        cell.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(context);
        column.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setTextColor(Color.DKGRAY);
        name.setPadding(0, dp(6), 0, 0);
        column.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView badge = newBadge(context);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.topMargin = dp(10);
        badgeParams.leftMargin = dp(22);
        cell.addView(badge, badgeParams);
        return new Holder(cell, icon, name, badge);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PersonalListBean.BoxMenuItem item = items.get(position);
        holder.name.setText(item.name);
        Glide.with(context).load(item.img).into(holder.icon);
        boolean read = readHints.contains(item.id + "|" + item.hint) || isClicked(item.id, item.hint);
        bindBadge(holder.badge, read ? null : item.hint);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * A red badge for a hint.
     */
    static TextView newBadge(Context context) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        badge.setBackgroundDrawable(dot);
        return badge;
    }

    /**
     * The count after the comma, 0 when there is none.
     */
    static int count(String hint) {
        try {
            return Integer.valueOf(hint.substring(hint.indexOf(",") + 1));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shows a red dot for a "red" hint, the count for another hint with a count, nothing else.
     */
    static void bindBadge(TextView badge, String hint) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, badge.getResources().getDisplayMetrics());
        if (StringUtils.isEmpty(hint)) {
            badge.setVisibility(View.GONE);
        } else if (hint.contains("red")) {
            badge.setText("");
            badge.setMinWidth(size);
            badge.setMinHeight(size);
            badge.setPadding(0, 0, 0, 0);
            badge.setVisibility(View.VISIBLE);
        } else if (count(hint) > 0) {
            badge.setText(String.valueOf(count(hint)));
            badge.setMinWidth(size * 2);
            badge.setMinHeight(size * 2);
            badge.setPadding(size / 2, 0, size / 2, 0);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * True when a MenuClickRecord of the item id says it was clicked at the hint's count.
     */
    static boolean isClicked(String id, String hint) {
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(hint)) {
            return false;
        }
        try {
            MenuClickRecord record = new Select().from(MenuClickRecord.class)
                    .where(MenuClickRecordProperties.type.eq(id)).querySingle();
            return record != null && record.clicked && record.hintCount == count(hint);
        } catch (Exception e) {
            return false;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView badge;

        Holder(View itemView, ImageView icon, TextView name, TextView badge) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.badge = badge;
        }
    }
}
