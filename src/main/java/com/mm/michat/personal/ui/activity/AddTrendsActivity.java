/*
 * Lets the user compose a post from up to nine photos or one video, plus a title, a visibility
 * choice and, for some users, a price, and then uploads it. Picked media arrive in
 * onActivityResult and go into selectedMedia, while mediaType moves from "all" to "pic" or
 * "video". That value decides what later grid taps open and which publish call right_1_click
 * makes. The visibility and price pickers write viewmode and price, which are sent with the
 * upload, and the outcome is posted on EventBus as FollowChangedEvent.Result. Back and the title
 * bar's left button both go through confirmExit, and EventBus reaches this activity only between
 * onResume and onPause.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.widget.WheelView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmDialog;
import unnamed.FollowChangedEvent;
import unnamed.ImagePickerUtil;
import unnamed.Logger;
import unnamed.MediaGridAdapter;
import unnamed.MediaItem;
import unnamed.OptionWheelDialog;
import unnamed.PhotoPickerLauncher;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TrendPublishResult;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.WheelDialog;
import unnamed.DensityUtil;

public class AddTrendsActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.gridview)
    public GridView gridview;
    @BindView(R.id.tv_videomode)
    public SuperTextView tvVideomode;
    @BindView(R.id.tv_price)
    public SuperTextView tvPrice;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.tv_trendsample)
    public TextView tvTrendsample;

    /**
     * Shows selectedMedia in the grid; its max count is 9 while photos are chosen and 1 once a
     * video is picked.
     */
    private MediaGridAdapter mediaAdapter;
    /**
     * A photo keeps its local path in coverUrl with an empty url, and a video keeps its file path
     * in url and its thumbnail in coverUrl. setSelectDatas can replace the whole list.
     */
    private List<MediaItem> selectedMedia = new ArrayList<>();
    private UserInfoApi trendsPublisher = new UserInfoApi();
    /**
     * Sent with the upload as a string; "0" stands for the first, free wheel option.
     */
    private String price = "0";
    /**
     * Wheel position of the current price, so that reopening the picker starts on the same item.
     */
    private int priceIndex = 0;
    /**
     * Visibility code sent to the server: "public", "follower" or "chatters", set from the
     * visibility sheet.
     */
    private String viewmode = "public";
    private int viewModeIndex = 0;
    /**
     * Photo slots left, computed as 9 minus the selected count before each image pick; for
     * example, 3 selected gives 6.
     */
    private int count = 9;
    private String title = "";
    private boolean hasUnsavedChanges = false;
    /**
     * "all" until media is picked, then "pic" or "video". It decides the grid-tap behaviour and
     * which upload branch runs, and only setSelectDatas with an empty list resets it to "all".
     */
    private String mediaType = "all";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addtrends;
    }

    @Override
    protected String getBarTitle() {

        return "添加动态";
    }

    @Override
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("发布");
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

        // the price option is only offered when the user's sex is "2"
        if (UserSession.getSex().equals("2")) {
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);

        }
        mediaAdapter = new MediaGridAdapter(selectedMedia, this);
        mediaAdapter.setMaxCount(9);
        gridview.setAdapter(mediaAdapter);

        tvVideomode.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvTrendsample.setOnClickListener(this);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // While nothing is picked the user chooses between photos and video. Afterwards
                // the tap goes straight to the picker that matches the media already chosen.
                if (mediaType.equals("all")) {
                    ActionSheetDialog.OnSheetItemClickListener albumOnClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                // 1 opens the image picker limited to the remaining slots, so the
                                // total stays at nine; 2 opens the video picker.
                                case 1:
                                    count = 9 - selectedMedia.size();
                                    PhotoPickerLauncher.pickImages(AddTrendsActivity.this, count, 106);
                                    break;
                                case 2:
                                    PhotoPickerLauncher.pickVideo(AddTrendsActivity.this, 107);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    new ActionSheetDialog(AddTrendsActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue, albumOnClickListener)
                            .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, albumOnClickListener).show();
                } else if (mediaType.equals("video")) {
                    // A newly picked video replaces the current one in onActivityResult rather
                    // than being added to it.
                    PhotoPickerLauncher.pickVideo(AddTrendsActivity.this, 107);
                } else if (mediaType.equals("pic")) {
                    count = 9 - selectedMedia.size();
                    PhotoPickerLauncher.pickImages(AddTrendsActivity.this, count, 106);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void right_1_click() {

        // Media is checked first, then the title. Each failure shows a toast and returns before
        // the loading indicator appears.
        if (selectedMedia.size() == 0) {
            showShortToast("请添加视频或照片");
            return;
        }
        title = etTitle.getText().toString();
        if (StringUtils.isEmpty(title)) {
            showShortToast("请填写您的标题");
            return;
        }
        showLoading("上传中");

        // Videos are uploaded with a separate cover map, and photos go through publishTrendNoCover
        // without one.
        if (mediaType.equals("video")) {
            //上传视频和封面
            Map<String, File> videos = new HashMap<>();

            for (int i = 0; i < selectedMedia.size(); i++) {
                // A missing path is created as an empty file, after making its parent directory,
                // so every item still yields a File; an IOException is only printed.
                File file = FileUtil.getFileByPath(selectedMedia.get(i).url);
                if (!file.exists()) {
                    file.getParentFile().mkdir();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Keys are file names, so two items with the same name keep only the last one in
                // the map.
                videos.put(file.getName(), file);
            }

            Map<String, File> coverImg = new HashMap<>();

            // Covers are read from coverUrl, where the video's thumbnail path was stored.
            for (int i = 0; i < selectedMedia.size(); i++) {
                File file = FileUtil.getFileByPath(selectedMedia.get(i).coverUrl);
                if (!file.exists()) {
                    file.getParentFile().mkdir();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                coverImg.put(file.getName(), file);
            }


            // On success the screen posts a true Result and closes. On failure it posts a false
            // Result and stays open with its inputs, so the user can publish again.
            trendsPublisher.publishTrend(title, viewmode, price, videos, coverImg, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    TrendPublishResult result = (TrendPublishResult) response;
                    handleUploadSuccess(result);
                }

                public void handleUploadSuccess(TrendPublishResult result) {
                    Logger.d(result);
                    showShortToast("发布成功");
                    dismissLoading();
                    EventBus.getDefault().post(new FollowChangedEvent.Result(true));
                    finish();
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    Logger.d(msg);
                    dismissLoading();
                    EventBus.getDefault().post(new FollowChangedEvent.Result(false));
                    showShortToast("发布失败~");
                }
            });

        } else if (mediaType.equals("pic")) {
            Map<String, File> imgs = new HashMap<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                // Photos store their path in coverUrl (url is set to "" when they are added),
                // which is why this reads coverUrl and not url.
                File file = FileUtil.getFileByPath(selectedMedia.get(i).coverUrl);
                if (!file.exists()) {
                    file.getParentFile().mkdir();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imgs.put(file.getName(), file);
            }

            trendsPublisher.publishTrendNoCover(title, viewmode, price, imgs, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    TrendPublishResult result = (TrendPublishResult) response;
                    handlePicUploadSuccess(result);
                }

                // Unlike the video branch, this path shows no success toast before closing.
                public void handlePicUploadSuccess(TrendPublishResult result) {
                    Logger.d(result);
                    dismissLoading();
                    EventBus.getDefault().post(new FollowChangedEvent.Result(true));
                    finish();
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    Logger.d(msg);
                    dismissLoading();
                    EventBus.getDefault().post(new FollowChangedEvent.Result(false));
                    showShortToast("发布失败，请检查网络后重新发布~");
                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_videomode:
                ActionSheetDialog.OnSheetItemClickListener albumOnClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Each option stores both the label shown in the row and the code sent as
                        // viewmode; any other value leaves the current choice unchanged.
                        switch (which) {
                            case 1:
                                tvVideomode.setRightString("平台内公开");
                                viewModeIndex = which;
                                viewmode = "public";

                                break;
                            case 2:
                                tvVideomode.setRightString("我的粉丝");
                                viewModeIndex = which;
                                viewmode = "follower";
                                break;
                            case 3:
                                tvVideomode.setRightString("我的聊友");
                                viewModeIndex = which;
                                viewmode = "chatters";
                                break;
                            default:
                                break;
                        }
                    }
                };

                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("平台内公开", ActionSheetDialog.SheetItemColor.Blue, albumOnClickListener)
                        .addSheetItem("我的粉丝", ActionSheetDialog.SheetItemColor.Blue, albumOnClickListener)
                        .addSheetItem("我的聊友", ActionSheetDialog.SheetItemColor.Blue, albumOnClickListener)
                        .show();
                break;
            case R.id.tv_price:
                // The options are a free label at index 0, then 4, 6, 8 and 10. styleWheelDialog
                // returns its own argument, so the cast applies to the same picker object.
                OptionWheelDialog picker = (OptionWheelDialog) styleWheelDialog(new OptionWheelDialog(this, new String[]{"免费", "4", "6", "8", "10"}));
                picker.setCycleDisable(true);
                picker.setSelectedIndex(priceIndex);
                picker.setOnOptionSelectedListener(new OptionWheelDialog.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int index, String item) {
                        priceIndex = index;
                        tvPrice.setRightString(item);
                        // Index 0 is the free label and is sent as "0"; any other index sends its
                        // label, so index 2 sends "6".
                        if (index == 0) {
                            price = "0";
                        } else {
                            price = item;
                        }
                    }
                });
                picker.show();
                break;
            case R.id.tv_trendsample:

                showShortToast("动态案例");

                break;
        }
    }

    /**
     * Applies the app colours, a full-ratio divider, centred placement, 8dp padding and a
     * 300x225dp size. It returns the same instance so the caller can keep configuring it.
     */
    public WheelDialog styleWheelDialog(WheelDialog dialog) {
        WheelView.DividerConfig divider = new WheelView.DividerConfig();
        divider.setRatio(1.0f);
        divider.setColor(this.getResources().getColor(R.color.colorPrimary));
        dialog.setDividerConfig(divider);
        dialog.setCancelTextColor(this.getResources().getColor(R.color.colorPrimary));
        dialog.setTextColor(this.getResources().getColor(R.color.TextColorPrimary));
        dialog.setSubmitTextColor(this.getResources().getColor(R.color.colorPrimary));
        dialog.setTitleTextColor(this.getResources().getColor(R.color.colorPrimary_s));
        dialog.setLineColor(this.getResources().getColor(R.color.divider_color));
        dialog.setGravity(Gravity.CENTER);
        dialog.setPadding(DensityUtil.dp2px(this, 8.0f));
        dialog.setSize(DensityUtil.dp2px(this, 300.0f), DensityUtil.dp2px(this, 225.0f));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker does not return RESULT_OK, so nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 106:
                    // Each picked photo is appended using its compressed path if it was
                    // compressed, otherwise its cut path.
                    List<LocalMedia> medias = ImagePickerUtil.getResults(data);
                    if (medias.size() != 0) {
                        for (LocalMedia media : medias) {
                            MediaItem photo = new MediaItem();
                            if(media.isCompressed()){
                                photo.coverUrl = media.getCompressPath();
                            }else{
                                photo.coverUrl = media.getCutPath();
                            }
                            photo.url = "";
                            photo.isVideo = false;
                            selectedMedia.add(photo);
                            // The list is never empty after the add, so any photo result sets
                            // mediaType to "pic" and restores the nine-item limit.
                            if (selectedMedia.size() != 0) {
                                mediaType = "pic";
                                mediaAdapter.setMaxCount(9);
                            }
                        }
                        mediaAdapter.setData(selectedMedia);
                    }
                    break;

                case 107:
                    List<LocalMedia> medias2 = ImagePickerUtil.getResults(data);
                    if (medias2.size() != 0) {
                        // Only the first result is used. Clearing the list first means a video
                        // always stands alone, replacing any photos or an earlier video.
                        MediaItem video = new MediaItem();
                        video.url = medias2.get(0).getPath();
                        video.coverUrl = medias2.get(0).getVideoThumbnailPath();
                        video.isVideo = true;

                        mediaType = "video";
                        mediaAdapter.setMaxCount(1);
                        selectedMedia.clear();
                        selectedMedia.add(video);
                        mediaAdapter.setData(selectedMedia);
                    }
                    break;



                // This result carries the video and cover paths as intent extras rather than
                // picker results. It replaces the selection the same way as 107.
                case 109:
                    MediaItem video = new MediaItem();
                    video.url = data.getStringExtra("videoPath");
                    video.coverUrl = data.getStringExtra("coverPath");
                    video.isVideo = true;

                    mediaType = "video";
                    mediaAdapter.setMaxCount(1);
                    selectedMedia.clear();
                    selectedMedia.add(video);
                    mediaAdapter.setData(selectedMedia);
                    break;
            }
        }
    }

    @Override
    public void left_1_click(boolean isLongClick) {

        confirmExit();
    }

    @Override
    public void onBackPressed() {

        confirmExit();
    }

    public void confirmExit(){

        // Reading the field here means text that was typed but never published counts as an edit.
        title = etTitle.getText().toString();
        // The flag is recomputed on every call, so it follows the current media and title.
        hasUnsavedChanges = selectedMedia.size()!=0 || !StringUtils.isEmpty(title);

        // With no media and an empty title the screen closes at once. Otherwise the user must
        // confirm, and choosing cancel leaves everything as it was.
        if(hasUnsavedChanges){
            ConfirmDialog confirmDialog = new ConfirmDialog(this).init();
            confirmDialog.setContent("确认退出本次编辑?");
            confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            confirmDialog.show();
        }else{
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps exactly one registration per visible
        // period, so events are missed while the screen is paused.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Runs on the main thread. The event's list becomes selectedMedia itself and count is
     * recomputed, so 4 items leave 5 slots. An empty list also resets mediaType to "all", so the
     * next grid tap offers both kinds again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(FollowChangedEvent.Selection event) {

        List<MediaItem> list = event.getItems();
        if(list.size()==0){
            mediaType = "all";
        }
        selectedMedia = list;
        count = 9-list.size();
    }

}
