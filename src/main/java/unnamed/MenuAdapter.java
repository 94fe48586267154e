package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * What the two menus of the personal page share (BoxMenuAdapter, LineMenuAdapter): the items, a
 * cell's icon (img), name and hint badge, and the taps. A hint is "kind,count": a kind containing
 * "red" shows a red dot, otherwise the count is shown when above 0. The badge is gone once the
 * item is read (markRead, or a stored MenuClickRecord for the item id with the same count).
 */
public abstract class MenuAdapter<T> extends RecyclerView.Adapter<MenuAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    protected final Context context;
    private List<T> items;
    private final List<String> readHints = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    protected MenuAdapter(List<T> items, Context context) {
        this.items = items != null ? items : new ArrayList<T>();
        this.context = context;
    }

    protected abstract String id(T item);

    protected abstract String hint(T item);

    protected abstract String name(T item);

    protected abstract String img(T item);

    public void setData(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Hides the item's hint badge.
     */
    public void markRead(int position) {
        T item = items.get(position);
        readHints.add(id(item) + "|" + hint(item));
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        T item = items.get(position);
        holder.name.setText(name(item));
        Glide.with(context).load(img(item)).into(holder.icon);
        boolean read = readHints.contains(id(item) + "|" + hint(item)) || isClicked(id(item), hint(item));
        bindBadge(holder.badge, read ? null : hint(item));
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

    /**
     * A cell's views; rightName is null where the menu shows no link text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView badge;
        final TextView rightName;

        Holder(View itemView, ImageView icon, TextView name, TextView badge, TextView rightName) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.badge = badge;
            this.rightName = rightName;
        }
    }
}
