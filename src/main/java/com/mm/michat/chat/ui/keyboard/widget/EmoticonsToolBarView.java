package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

/**
 * A row of buttons, one per emoticon page set; a tap tells the listener which set to show.
 * Subclasses choose the button view (getCommonItemToolBtn) and how a set is shown on it
 * (bindPageSetItem).
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Width of each button, px.
     */
    protected int toolBtnWidth;
    protected OnToolBarItemClickListener toolBarItemClickListener;
    private final LinearLayout items;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        toolBtnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        setHorizontalScrollBarEnabled(false);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.toolBarItemClickListener = listener;
    }

    /**
     * Adds a button for the page set at the end of the row.
     */
    public void addToolItemView(PageSetEntity pageSetEntity) {
        View itemView = getCommonItemToolBtn();
        if (itemView == null) {
            return;
        }
        items.addView(itemView, new LinearLayout.LayoutParams(toolBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        bindPageSetItem(itemView, 0, pageSetEntity, null);
    }

    /**
     * A new button view; here a plain image view.
     */
    protected View getCommonItemToolBtn() {
        return new ImageView(mContext);
    }

    /**
     * Shows resId (when above 0) on the button and makes a tap report the page set, unless
     * customListener takes the tap.
     */
    protected void bindPageSetItem(View itemView, int resId, final PageSetEntity pageSetEntity, View.OnClickListener customListener) {
        if (resId > 0 && itemView instanceof ImageView) {
            ((ImageView) itemView).setImageResource(resId);
        }
        itemView.setOnClickListener(customListener != null ? customListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBarItemClickListener != null && pageSetEntity != null) {
                    toolBarItemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
    }
}
