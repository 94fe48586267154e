/*
 * Shows another user's photos in a three-column grid and opens a preview when one is tapped.
 * initData fetches the photo list for the intent's user id through UserInfoApi, keeps it in
 * photoList and adds it to the adapter. Each row shows the cover, plus a lock icon and hint when
 * the photo is locked. SelectableItem events from EventBus clear the lock flag on photos with the
 * same id and redraw the grid, so registration from onCreate to onDestroy is required for unlocks
 * to show.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityHelper;
import unnamed.ActivityLauncher2;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GridSpacingDecoration;
import unnamed.ResultCallback;
import unnamed.RoundedCornersTransform;
import unnamed.SelectableItem;
import unnamed.UserInfoApi;

public class OtherUserPhotoActivity extends MichatBaseActivity {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    /**
     * Provides getPhotoListByUser, which supplies the list shown in the grid.
     */
    UserInfoApi photoModel = new UserInfoApi();
    /**
     * photoList is replaced by the loaded list and shared by the unlock handler and the preview
     * launch, so all three work on the same PhotoModel objects.
     */
    private List<PhotoModel> photoList = new ArrayList<>();
    private BaseRecyclerAdapter<PhotoModel> adapter;
    private String userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserphoto;
    }

    @Override
    protected String getBarTitle() {
        return "TA的相册";
    }

    @Override
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
        // The first argument, 3, matches the grid's span count.
        GridSpacingDecoration build = new GridSpacingDecoration(3, 10, true);
        easyrectclerview.addItemDecoration(build);
        adapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(adapter);
    }

    // Marks the matching photo as unlocked and refreshes the grid
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLockPho(SelectableItem send) {
        // Only an unchecked item unlocks; a checked one leaves every photo as it was.
        if (!send.isChecked()) {
            String id = send.getId();
            // The loop does not stop at the first match, so every photo with that id is unlocked.
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).id.equals(id)) {
                    // bindPhoto treats any value other than "Y" as unlocked, so the next redraw
                    // hides the lock icon and hint.
                    photoList.get(i).islock = "N";
                }
            }
            // A full redraw rebinds each visible row against the changed flags.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void left_1_click(boolean isLeft) {
        finish();
    }

    @Override
    protected void initData() {
        userid = getIntent().getStringExtra("userid");
        photoModel.getPhotoListByUser(userid, new ResultCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> models) {
                // A null list is ignored, and onFail does nothing, so on either outcome the grid
                // stays empty.
                if (models != null) {
                    // The loaded list becomes photoList, so later unlocks and previews use the
                    // same list the adapter was given.
                    photoList = models;
                    adapter.addAll(photoList);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityHelper.release(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no unlock event reaches the activity while it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public class OtherPhotoViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;
        @BindView(R.id.iv_islock)
        public ImageView ivIslock;
        @BindView(R.id.rb_lockhint)
        public RoundButton rbLockhint;

        /**
         * Inflates item_otherphoto and finds its views directly rather than relying on a separate
         * bind call.
         */
        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);
            ivPhoto = (ImageView) findViewById(R.id.iv_photo);
            ivIslock = (ImageView) findViewById(R.id.iv_islock);
            rbLockhint = (RoundButton) findViewById(R.id.rb_lockhint);
        }

        @Override
        public void setData(Object data) {
            PhotoModel orderList = (PhotoModel) data;
            bindPhoto(orderList);
        }

        public void bindPhoto(PhotoModel photoModel) {

            super.setData(photoModel);
            // Both branches set the lock views' visibility because a recycled holder keeps the
            // state of the photo it showed before.
            if (photoModel.islock.equals("Y")) {
                ivIslock.setVisibility(View.VISIBLE);
                rbLockhint.setVisibility(View.VISIBLE);
                rbLockhint.setText(photoModel.lockhint);
                // Only locked covers get the rounded-corner transform; both branches cache in
                // memory and on disk, load at high priority and show a gray placeholder.
                Glide.with(getContext())
                        .load(photoModel.converurl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.color.background_gray2)
                        .bitmapTransform(new RoundedCornersTransform(getContext(), 4, 3))
                        .into(ivPhoto);
            } else {
                ivIslock.setVisibility(View.GONE);
                rbLockhint.setVisibility(View.GONE);
                Glide.with(getContext())
                        .load(photoModel.converurl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.color.background_gray2)
                        .into(ivPhoto);
            }

            // The listener is set again on each bind, so the tap always uses this holder's current
            // position.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole photoList with the tapped index, so the preview opens on
                    // that photo within the full list.
                    ActivityLauncher2.openPhotoPreview(OtherUserPhotoActivity.this, userid, photoList, getPosition(), false);
                }
            });
        }
    }
}
