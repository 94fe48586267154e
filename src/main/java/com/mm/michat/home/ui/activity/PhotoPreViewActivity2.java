/*
 * Shows a swipeable pager of the photos passed in the intent and, for the photo at
 * currentPosition, either owner controls or viewer controls. initView reads photoList,
 * currentPosition and isSelf as filled by getIntentData. It shows the first photo and adds a page
 * listener that keeps currentPosition, currentPhoto and the counter in step, each time calling
 * updateEvaluationViews to pick which buttons show. Owners get a menu that toggles the cover flag
 * or deletes the photo, while others can report the photo or vote on it unless it is locked.
 * Server calls go through photoService or reportService, and any local change happens in a success
 * callback. While resumed, the activity also listens on EventBus for SelectableItem events that
 * unlock photos.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTracker;
import unnamed.ConfirmDialog;
import unnamed.PhotoEvents;
import unnamed.PhotoPagerAdapter;
import unnamed.ResultCallback;
import unnamed.SelectableItem;
import unnamed.StringUtils;
import unnamed.UserApiService;
import unnamed.UserInfoApi;
import org.greenrobot.eventbus.Subscribe;

public class PhotoPreViewActivity2 extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent keys: CURRENT_ITEM is the starting index (default 0), PHOTO_INFO is a Parcelable
     * ArrayList<PhotoModel>, and IS_SELF picks the owner layout (default false). The user id is read
     * under the literal key "userid".
     */
    public static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    public static final String EXTRA_PHOTO_INFO = "PHOTO_INFO";
    public static final String EXTRA_IS_SELF = "IS_SELF";

    @BindView(R.id.iv_topaccusationuser)
    public ImageView ivTopaccusationuser;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.iv_topmore)
    public ImageView ivTopmore;
    @BindView(R.id.layout_evaluationno)
    public RelativeLayout layoutEvaluationno;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    @BindView(R.id.sb_evaluationno)
    public ShineButton sbEvaluationno;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationno)
    public TextView tvEvaluationno;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;
    /**
     * Shared with pagerAdapter, which gets this same list in initView and again through setPhotos
     * after a delete. unLockPho, setCover and deletePhotos edit it in place, and all of them
     * except setCover then tell the adapter to redraw.
     */
    private List<PhotoModel> photoList;
    private PhotoPagerAdapter pagerAdapter;

    private String userid;
    /**
     * The photo on the shown page, read by the click handlers and by updateEvaluationViews. The
     * empty instance is replaced in initView before first use, and callbacks compare against it by
     * reference to tell whether their photo is still shown.
     */
    PhotoModel currentPhoto = new PhotoModel();

    public boolean isSelf = false;
    /**
     * True when the shown photo's iscover is "1". It is set only in the owner branch of
     * updateEvaluationViews and by setCover, and it picks both the menu label and the flag that
     * the cover item sends.
     */
    private boolean isCover = false;
    private int currentPosition;

    UserApiService reportService = new UserApiService();
    UserInfoApi photoService = new UserInfoApi();

    @Override
    protected void onResume() {
        // Subscribed only between onResume and onPause, so SelectableItem events posted while
        // paused are not delivered here.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLockPho(SelectableItem ev) {
        if (!ev.isChecked()) {
            String id = ev.getId();
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).id.equals(id)) {
                    photoList.get(i).islock = "N";
                }
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photopreview;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        // The extra must be a Parcelable list of PhotoModel. initView needs it present and
        // non-empty.
        photoList = getIntent()
                .getParcelableArrayListExtra(EXTRA_PHOTO_INFO);
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        isSelf = getIntent().getBooleanExtra(EXTRA_IS_SELF, false);
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {
        titleBar.setVisibility(View.GONE);
        ivTopback.setOnClickListener(this);
        ivTopaccusationuser.setOnClickListener(this);
        layoutEvaluationno.setOnClickListener(this);
        layoutEvaluationok.setOnClickListener(this);
        ivTopmore.setOnClickListener(this);

        // All three start hidden, and updateEvaluationViews decides which to show for the current
        // photo.
        ivTopaccusationuser.setVisibility(View.GONE);
        layoutEvaluationno.setVisibility(View.GONE);
        layoutEvaluationok.setVisibility(View.GONE);

        // The shine buttons are made non-clickable, and votes are started from the surrounding
        // layouts' click listener instead.
        sbEvaluationok.setClickable(false);
        sbEvaluationno.setClickable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // currentPosition must be a valid index into a non-empty photoList, otherwise get throws
        // IndexOutOfBoundsException.
        currentPhoto = photoList.get(currentPosition);
        updateEvaluationViews();

        pagerAdapter = new PhotoPagerAdapter(photoList, this ,userid);
        // The starting page is set before the listener below is added, so no page callback fires
        // for it. That is why currentPhoto, the vote views and the counter are set directly in
        // initView.
        viewPager.setAdapter(pagerAdapter);
        //设置选中项
        viewPager.setCurrentItem(currentPosition);
        // Both position overrides move currentPosition, the counter and currentPhoto to the given
        // page. onPageSelected also unchecks both shine buttons, so the checked state set by
        // evaluatePhoto does not follow to another page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Runs on every scroll frame, and position is the left of the two visible pages.
                // Dragging from page 2 toward page 3 keeps reporting 2 until the page settles,
                // while dragging back toward page 1 reports 1 at once, so currentPosition and
                // currentPhoto can change mid-swipe, before onPageSelected.
                currentPosition = position;

                // The select format gets a 1-based page number and the total, for example index 2
                // of 5 photos gives 3 and 5.
                tvPager.setText(String.format(getString(R.string.select),
                        currentPosition + 1, photoList.size()));

                currentPhoto = photoList.get(position);
                updateEvaluationViews();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tvPager.setText(String.format(getString(R.string.select),
                        currentPosition + 1, photoList.size()));
                currentPhoto = photoList.get(position);
                updateEvaluationViews();


                // updateEvaluationViews leaves the checked state alone for other users' photos, so
                // this reset is what clears a vote tick when the page changes.
                sbEvaluationno.setChecked(false);
                sbEvaluationok.setChecked(false);
            }
        });

        // Sets the counter for the starting page, since no page callback fires for it.
        tvPager.setText(String.format(getString(R.string.select),
                currentPosition + 1, photoList.size()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.onActivityStop(this);
    }

    /**
     * Reads isSelf and currentPhoto, so currentPhoto must be set first. It shows the buttons for
     * one of three cases: the owner, a viewer of an unlocked photo, or a viewer of a locked photo.
     */
    public void updateEvaluationViews() {
        if (isSelf) {
            // Owners see the vote counts, but the layouts are disabled so their click listener
            // does not fire and no vote is sent.
            layoutEvaluationno.setEnabled(false);
            layoutEvaluationok.setEnabled(false);

            ivTopaccusationuser.setVisibility(View.GONE);
            ivTopmore.setVisibility(View.VISIBLE);

            layoutEvaluationok.setVisibility(View.VISIBLE);
            layoutEvaluationno.setVisibility(View.VISIBLE);


            sbEvaluationno.setChecked(false);
            sbEvaluationok.setChecked(false);

            tvEvaluationno.setText(currentPhoto.evaluationno);
            tvEvaluationok.setText(currentPhoto.evaluationok);

            // Only the exact string "1" marks a cover; "0", empty and null all give false.
            if (!StringUtils.isEmpty(currentPhoto.iscover)
                    && "1".equals(currentPhoto.iscover)) {
                isCover = true;
            } else {
                isCover = false;
            }
        } else {
            ivTopmore.setVisibility(View.GONE);
            ivTopaccusationuser.setVisibility(View.VISIBLE);

            // Only "Y" hides the report and vote buttons. Any other value, such as the "N" set by
            // unLockPho, shows them with the photo's counts.
            if (!currentPhoto.islock.equals("Y")) {
                ivTopaccusationuser.setVisibility(View.VISIBLE);
                layoutEvaluationok.setVisibility(View.VISIBLE);
                layoutEvaluationno.setVisibility(View.VISIBLE);


                tvEvaluationno.setText(currentPhoto.evaluationno);
                tvEvaluationok.setText(currentPhoto.evaluationok);
            } else {
                ivTopaccusationuser.setVisibility(View.GONE);
                layoutEvaluationno.setVisibility(View.GONE);
                layoutEvaluationok.setVisibility(View.GONE);
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topback:
                finish();
                break;

            case R.id.iv_topaccusationuser:// 举报
                ConfirmDialog dialog = new ConfirmDialog(this).builder();
                dialog.setMsg("确认举报该照片？");
                // currentPhoto.id is read when the report button in the dialog is tapped, not when
                // the dialog opened. The server's result or error text is shown as a toast.
                dialog.setPositiveButton("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //举报
                        reportService.reportData(userid, "1", currentPhoto.id, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                showShortToast(result);
                            }

                            @Override
                            public void onFail(int errcode, String errmsg) {
                                showShortToast(errmsg);
                            }
                        });
                    }
                });
                // Cancel sends no request.
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                dialog.show();
                break;

            case R.id.iv_topmore:


                // One listener serves both sheet items: which 1 toggles the cover and which 2 asks
                // to confirm deletion. Any other value does nothing.
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        switch (which) {
                            case 1:
                                // isCover reflects the shown photo, so the request flips it: a
                                // cover sends "0" and anything else sends "1".
                                if (isCover) {
                                    setCover(currentPhoto.id, "0");
                                } else {
                                    setCover(currentPhoto.id, "1");
                                }
                                break;

                            case 2:

                                ConfirmDialog dialog = new ConfirmDialog(PhotoPreViewActivity2.this).builder();
                                dialog.setMsg("确认删除该照片？");
                                dialog.setPositiveButton("删除", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // deletePhotos takes a list of ids, and here it holds only
                                        // the shown photo's id, read when delete is tapped.
                                        List<String> list = new ArrayList<>();
                                        list.add(currentPhoto.id);
                                        deletePhotos(list);
                                    }
                                });
                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {}
                                });

                                dialog.show();
                                break;
                        }
                    }
                };


                // The first label is chosen from isCover when the sheet opens, which matches the
                // flag that case 1 will send.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem(isCover ? "取消个人资料封面图" : "设为个人资料封面图",
                                ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("删除该照片",
                                ActionSheetDialog.SheetItemColor.Blue, listener)
                        .show();
                break;

            case R.id.layout_evaluationno:// 踩图片
                // The stored count must parse as an integer. Null or non-numeric text makes
                // Integer.valueOf throw NumberFormatException before any request is sent.
                evaluatePhoto(currentPhoto.id, "N", Integer.valueOf(currentPhoto.evaluationno));
                break;

            case R.id.layout_evaluationok:// 赞图片
                evaluatePhoto(currentPhoto.id, "Y", Integer.valueOf(currentPhoto.evaluationok));
                break;
        }
    }

    /**
     * Local state changes only after the server succeeds. Every photo in photoList with the same id
     * takes the new flag, isCover follows when that photo is still shown, then a CoverUpdate with
     * the same id and flag is passed to M.
     */
    void setCover(final String photoId, final String coverFlag) {
        // Both success branches match the id the same way. isCover changes only if the user has
        // not paged away. A coverFlag other than "0" or "1" changes nothing locally but still
        // shows the toast and posts the event.
        photoService.setCoverPhoto(photoId, coverFlag, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (coverFlag.equals("0")) {
                    if (photoId.equals(currentPhoto.id)) {
                        isCover = false;
                        currentPhoto.iscover = "0";
                    }

                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).id.equals(photoId)) {
                            photoList.get(i).iscover = "0";
                        }
                    }

                } else if (coverFlag.equals("1")) {
                    if (photoId.equals(currentPhoto.id)) {
                        isCover = true;
                        currentPhoto.iscover = "1";
                    }

                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i).id.equals(photoId)) {
                            photoList.get(i).iscover = "1";
                        }
                    }
                }

                showShortToast(result);
                // Other subscribers learn of the change through this event, because this activity
                // subscribes only to SelectableItem.
                EventBus.getDefault().post(new PhotoEvents.CoverUpdate(photoId, coverFlag));//发送更新封面的消息

            }

            @Override
            public void onFail(int errcode, String errmsg) {
                showShortToast(errmsg);
            }
        });
    }

    /**
     * On success every entry whose id is in deletePhotoIds is removed from photoList.
     */
    void deletePhotos(final List<String> deletePhotoIds) {// 删除照片
        photoService.deletePhotos(deletePhotoIds, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showShortToast(result);

                // Walks backwards so that removing index i does not shift entries not yet checked.
                // Deleting b from [a, b, c] checks c at 2, removes b at 1, then checks a at 0.
                for (int i = photoList.size() - 1; i >= 0; i--) {
                    if (deletePhotoIds.contains(photoList.get(i).id)) {
                        photoList.remove(i);
                    }
                }
                // The adapter gets the same list object that was just edited, then redraws.
                pagerAdapter.setPhotos(photoList);
                pagerAdapter.notifyDataSetChanged();

                if (photoList.size() == 0) {//删完了就直接关闭页面
                    finish();
                    return;
                }

                // currentPosition is the page from before the delete. ViewPager clamps an index
                // past the end to the last page, so with 5 photos and the last one (index 4)
                // deleted, setCurrentItem(4) lands on index 3.
                if (currentPosition > photoList.size()) {
                    viewPager.setCurrentItem(photoList.size());
                } else {
                    viewPager.setCurrentItem(currentPosition);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                showShortToast(errmsg);
            }
        });
    }

    /**
     * currentCount is the count before the vote. On success the new count is computed locally, not
     * taken from result: "7" becomes "8" in the voted photo and, while it is still shown, the label.
     */
    void evaluatePhoto(final String photoId, final String evaluationType, final int currentCount) {// 给照片评价
        // Captured before the request so the success callback updates the photo that was voted on,
        // even if the user has paged away by then.
        final PhotoModel votedPhoto = currentPhoto;
        photoService.operatePhoto(photoId, evaluationType, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                int count = currentCount + 1;

                if (evaluationType.equals("Y")) {// 赞
                    showShortToast("点赞成功~");

                    votedPhoto.evaluationok = String.valueOf(count);
                    // This is a reference comparison. After a page change currentPhoto is another
                    // list entry, so only the stored count changes and no tick is set on the wrong
                    // page.
                    if (votedPhoto == currentPhoto) {
                        sbEvaluationok.setChecked(true, true);
                        tvEvaluationok.setText(String.valueOf(count));
                    }

                } else {// 踩
                    showShortToast("已踩~");

                    votedPhoto.evaluationno = String.valueOf(count);
                    if (votedPhoto == currentPhoto) {
                        sbEvaluationno.setChecked(true, true);
                        tvEvaluationno.setText(String.valueOf(count));
                    }
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                showShortToast(errmsg);
            }
        });
    }
}
