/*
 * Fixed media picker panel: the constructor inflates the shared functions layout on a gray
 * background, and init fills its grid with four entries for picking or capturing a photo or video.
 * Entries are FunctionItem icon and label pairs shown through FunctionGridAdapter. No item click
 * listener is attached here.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;

import unnamed.FunctionGridAdapter;
import unnamed.FunctionItem;
import unnamed.ScreenUtil;

public class SendPicGridView extends RelativeLayout {
    protected View view;

    protected Context context;

    public SendPicGridView(Context context) {
        this(context, null);
    }

    public SendPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated into this view before init runs, since init looks up the grid inside it.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
        init();
    }

    protected void init() {
        GridView gviewFun = (GridView) view.findViewById(R.id.gv_functions);
        // Bottom padding and margin are both 10dp, converted to pixels for the current screen.
        gviewFun.setPadding(0, 0, 0, ScreenUtil.dp2px(context, 10));
        LayoutParams params = (LayoutParams) gviewFun.getLayoutParams();
        params.bottomMargin = ScreenUtil.dp2px(context, 10);
        gviewFun.setLayoutParams(params);
        ArrayList<FunctionItem> functionList = new ArrayList<FunctionItem>();
        // List order is grid order: local photo, take photo, local video, record video.
        functionList.add(new FunctionItem(R.drawable.icon_chuanzhaopian, "本地照片"));
        functionList.add(new FunctionItem(R.drawable.icon_paizhaopian, "拍摄照片"));
        functionList.add(new FunctionItem(R.drawable.icon_chuanshipin, "本地视频"));
        functionList.add(new FunctionItem(R.drawable.icon_paishipin, "拍摄视频"));
        gviewFun.setAdapter(new FunctionGridAdapter(getContext(), functionList));
    }

}
