package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The media grid of a new trend: a square cell per picked photo or video (its picture, a play
 * mark on videos) and, while fewer than the most allowed (setMaxCount) are picked, a last "+"
 * cell. The grid's item click opens the picker.
 */
public class MediaGridAdapter extends BaseAdapter {

    private final Context context;
    private List<MediaItem> items;
    private int maxCount = 9;

    public MediaGridAdapter(List<MediaItem> items, Context context) {
        this.items = items != null ? items : new ArrayList<MediaItem>();
        this.context = context;
    }

    public void setData(List<MediaItem> items) {
        this.items = items != null ? items : new ArrayList<MediaItem>();
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() < maxCount ? items.size() + 1 : items.size();
    }

    /**
     * The picked item, null for the "+" cell.
     */
    @Override
    public MediaItem getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = convertView instanceof FrameLayout ? (FrameLayout) convertView : newCell();
        ImageView picture = (ImageView) cell.getChildAt(0);
        ImageView playMark = (ImageView) cell.getChildAt(1);
        TextView add = (TextView) cell.getChildAt(2);
        MediaItem item = getItem(position);
        if (item == null) {
            picture.setImageDrawable(null);
            picture.setBackgroundColor(0xFFEEEEEE);
            playMark.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            picture.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(context).load(item.coverUrl).centerCrop().into(picture);
            playMark.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
            add.setVisibility(View.GONE);
        }
        return cell;
    }

    private FrameLayout newCell() {
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView playMark = new ImageView(context);
        playMark.setImageResource(android.R.drawable.ic_media_play);
        cell.addView(playMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView add = new TextView(context);
        add.setText("+");
        add.setTextColor(Color.GRAY);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        add.setGravity(Gravity.CENTER);
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }
}
