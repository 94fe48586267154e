/*
 * Backs a grid whose cells are built in code, each an icon over a label, from a list of
 * FunctionItem held by the caller. getView creates or reuses a cell and wires its tap to
 * onFunctionClick. onFunctionClick matches the label against the four constants and hands the
 * matching request to PhotoPickerLauncher. Results come back under REQUEST_PHOTO or REQUEST_VIDEO
 * to the Activity passed in as context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Cells of the chat's function panels: icon over label. In the attachment panel a tap on "本地照片"
 * opens the picture picker (request 188, up to 9) and on "本地视频" the video picker (request 910);
 * "拍摄照片" and "拍摄视频" start the camera under the same requests. The chat screen sends what
 * comes back in onActivityResult. Other cells only show.
 */
public class FunctionGridAdapter extends BaseAdapter {
    public static final String LOCAL_PHOTO = "本地照片";
    public static final String LOCAL_VIDEO = "本地视频";
    public static final String TAKE_PHOTO = "拍摄照片";
    public static final String TAKE_VIDEO = "拍摄视频";
    public static final int REQUEST_PHOTO = 188;
    public static final int REQUEST_VIDEO = 910;
    private static final int MAX_PHOTOS = 9;

    private final Context context;
    private final ArrayList<FunctionItem> items;

    public FunctionGridAdapter(Context context, ArrayList<FunctionItem> items) {
        this.context = context;
        // The list is kept by reference, not copied, so changes to it show after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FunctionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move and are not stable.
        return position;
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen's density, truncating the result, e.g. 50 dp at
        // density 2.0 gives 100 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView icon;
        TextView name;
        // A reused cell is taken to hold the icon at child 0 and the label at child 1, as the
        // branch below builds it; any other view is ignored and a new cell is made.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            icon = (ImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, dp(10), 0, 0);
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(icon, new LinearLayout.LayoutParams(dp(50), dp(50)));
            name = new TextView(context);
            name.setTextColor(Color.DKGRAY);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, dp(4), 0, 0);
            cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        final FunctionItem item = getItem(position);
        icon.setImageResource(item.getIconResId());
        name.setText(item.getName());
        // Set on every bind, since a reused cell would otherwise open the action of the item it
        // showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFunctionClick(item);
            }
        });
        return cell;
    }

    private void onFunctionClick(FunctionItem item) {
        // Starting a picker for a result needs an Activity; from any other context the tap does
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // Matching is on the visible label, so changing a constant's text or an item's name
        // silently disables that action; taken and picked media share a request code.
        if (LOCAL_PHOTO.equals(item.getName())) {
            PhotoPickerLauncher.pickImages(context, MAX_PHOTOS, REQUEST_PHOTO);
        } else if (LOCAL_VIDEO.equals(item.getName())) {
            PhotoPickerLauncher.pickVideo(context, REQUEST_VIDEO);
        } else if (TAKE_PHOTO.equals(item.getName())) {
            PhotoPickerLauncher.takePhoto(context, REQUEST_PHOTO);
        } else if (TAKE_VIDEO.equals(item.getName())) {
            PhotoPickerLauncher.takeVideo(context, REQUEST_VIDEO);
        }
    }
}
