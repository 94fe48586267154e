/*
 * Toolbar button for one emoticon page set: getCommonItemToolBtn inflates the button layout, and
 * bindPageSetItem fills in its icon and click behaviour. The page set is stored as a tag on the
 * icon and also captured by the click handler. That handler forwards it to the toolbar's item
 * listener unless a custom listener replaces that path.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;

import java.io.IOException;

import unnamed.EmoticonImageLoader;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        // Returns null when no inflater is available, so callers must handle a missing button.
        return mInflater != null ? mInflater.inflate(R.layout.item_toolbtn_qq, null) : null;
    }

    @Override
    protected void bindPageSetItem(View itemView, int resId, final PageSetEntity pageSetEntity, View.OnClickListener customListener) {
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        // Zero or negative ids mean no static background; the page set icon can still be loaded
        // below.
        if (resId > 0) {
            iv_icon.setBackgroundResource(resId);
        }
        // -1 is MATCH_PARENT, so the icon fills the bar height at the shared button width.
        iv_icon.setLayoutParams(new LinearLayout.LayoutParams(toolBtnWidth, -1));
        if (pageSetEntity != null) {
            iv_icon.setTag(R.id.id_tag_pageset, pageSetEntity);
            try {
                EmoticonImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), iv_icon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A custom listener fully replaces the default, which only fires when both an item
        // listener and a page set exist.
        itemView.setOnClickListener(customListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBarItemClickListener != null && pageSetEntity != null)
                    toolBarItemClickListener.onToolBarItemClick(pageSetEntity);
            }
        } : customListener);

    }
}
