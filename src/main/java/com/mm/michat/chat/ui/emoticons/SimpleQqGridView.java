/*
 * Panel of eight fixed function icons: the constructor inflates the same functions layout as
 * SendPicGridView, on a white background, and init fills its grid. It differs from that panel in
 * three ways: 20dp bottom padding and margin, 18dp vertical spacing between rows, and its own item
 * list. No item click listener is attached here.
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

public class SimpleQqGridView extends RelativeLayout {
    protected View view;

    protected Context context;

    public SimpleQqGridView(Context context) {
        this(context, null);
    }

    public SimpleQqGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_functions, this);
        // White here, whereas SendPicGridView uses gray.
        setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    protected void init() {
        GridView gviewFun = (GridView) view.findViewById(R.id.gv_functions);
        gviewFun.setPadding(0, 0, 0, ScreenUtil.dp2px(context, 20));
        LayoutParams params = (LayoutParams) gviewFun.getLayoutParams();
        params.bottomMargin = ScreenUtil.dp2px(context, 20);
        gviewFun.setLayoutParams(params);
        // Row spacing is set in pixels, so it is converted from dp first.
        gviewFun.setVerticalSpacing( ScreenUtil.dp2px(context, 18));
        ArrayList<FunctionItem> functionList = new ArrayList<FunctionItem>();
        // The icons are mipmap resources, and list order is grid order, starting with the voice
        // call and video call entries.
        functionList.add(new FunctionItem(R.mipmap.lcw, "QQ电话"));
        functionList.add(new FunctionItem(R.mipmap.lde, "视频电话"));
        functionList.add(new FunctionItem(R.mipmap.ldh, "短视频"));
        functionList.add(new FunctionItem(R.mipmap.lcx, "收藏"));
        functionList.add(new FunctionItem(R.mipmap.ldc, "发红包"));
        functionList.add(new FunctionItem(R.mipmap.ldk, "转账"));
        functionList.add(new FunctionItem(R.mipmap.ldf, "悄悄话"));
        functionList.add(new FunctionItem(R.mipmap.lcu, "文件"));
        gviewFun.setAdapter(new FunctionGridAdapter(getContext(), functionList));
    }
}
