/*
 * Shows the signed-in user's photos in a three-column grid, split into a public list and a private
 * list that a two-tab switch chooses between. initData fills both lists first from a locally
 * stored server response and then from a network request. Each time, photos with islock "Y" go to
 * the private list and the rest to the public list. Outside edit mode each list starts with an
 * "addphoto" placeholder whose cell opens the picker; picked images are uploaded to the current
 * tab and the grid is reloaded. Edit mode strips the placeholder and shows checkboxes whose ids
 * feed a batch delete. The activity registers for EventBus in onCreate and unregisters in
 * onDestroy so that cover updates can trigger a reload.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseApiRequest;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.GridSpacingDecoration;
import unnamed.ImagePickerUtil;
import unnamed.Logger;
import unnamed.PhotoEvents;
import unnamed.PhotoPickerLauncher;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserInfoApi;
import unnamed.UserInfoColumns;
import unnamed.UserSession;
import unnamed.ActivityLauncher2;
import org.greenrobot.eventbus.Subscribe;

public class MyPhotoActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.switchMultiButton)
    public SwitchMultiButton switchMultiButton;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.tv_deletecount)
    public TextView tvDeletecount;
    @BindView(R.id.rl_deletephoto)
    public RelativeLayout rlDeletephoto;
    /**
     * Index of the shown tab: 0 is public and 1 is private. It decides which list the adapter
     * shows, which lock flag uploads get and which list the preview receives.
     */
    private  int currentTab = 0;
    /**
     * Tab titles in position order, so position 0 of the switch is the public list and position 1
     * the private one.
     */
    public  static String publicLabel = "公开照" ,privateLabel = "私密照";
    /**
     * When true, the lists carry no "addphoto" placeholder, rows show checkboxes and the delete
     * bar is visible.
     */
    private  boolean editing = false;
    private BaseRecyclerAdapter<PhotoModel> adapter;
    UserInfoApi photoRepository = new UserInfoApi();
    /**
     * Ids of the photos checked in edit mode. The delete button sends them, and they are cleared
     * only after a successful delete.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * In normal mode index 0 of each list is the "addphoto" placeholder. addAddButton and
     * removeAddButton change these lists in place, so the adapter and the stored lists keep the
     * same layout.
     */
    List<PhotoModel> publicPhotos = new ArrayList<>();
    List<PhotoModel> privatePhotos = new ArrayList<>();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myphoto;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);  //反注册eventBus
    }

    /**
     * Finds every adapter row whose id matches the event's photo id, sets its cover flag, then
     * calls initData to rebuild both lists from the stored response and the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PhotoEvents.CoverUpdate photosuccessevent) {
        // isDestroyed exists only from API 17, hence the version test. Events arriving while the
        // activity is finishing are dropped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())){
            return;
        }
        if (photosuccessevent != null){
            for (int i = 0;i<adapter.getAllData().size();i++){
                if (adapter.getAllData().get(i).id.equals(photosuccessevent.getPhotoId())){
                    adapter.getAllData().get(i).iscover = photosuccessevent.getIsCover();
                    initData();
                }
            }
        }
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        setImmersive(Color.parseColor("#ffce21"), true);
        tvEdit.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        rlDeletephoto.setOnClickListener(this);

        // The decoration is given the same span count of 3 as the layout manager, so spacing lines
        // up with the columns.
        easyrecyclerview.setLayoutManager(new GridLayoutManager(this,3));
        easyrecyclerview.addItemDecoration(new GridSpacingDecoration(3, 20, true));
        adapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        easyrecyclerview.setAdapter(adapter);

        // setOnSwitchListener is called again just below. That later listener also swaps the
        // adapter contents when the tab changes.
        switchMultiButton.setTitles(Arrays.asList(publicLabel,privateLabel)).setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
                    @Override
                    public void onSwitch(int position, String tabText) {
                        currentTab = position;
                    }
                });

        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                // Each tab shows its stored list as it stands. That list has or lacks the
                // placeholder according to the current mode.
                if (position == 0){
                    currentTab = 0;
                    adapter.clear();
                    adapter.addAll(publicPhotos);
                }else if (position == 1){
                    currentTab = 1;
                    adapter.clear();
                    adapter.addAll(privatePhotos);
                }
            }
        });

        // In edit mode the lists have no placeholder, so the position maps straight to the list.
        // In normal mode position 0 is the placeholder and opens the picker with request code 108.
        // Other positions open the preview on a copy with the placeholder removed, at position -
        // 1: tapping position 3 previews the copy's index 2. The copy is needed because
        // removeAddButton changes the list it is given.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (editing){
                    if (currentTab == 0){
                        ActivityLauncher2.openPhotoPreview(MyPhotoActivity.this, UserSession.getUserid(), publicPhotos, position, true);
                    }else {
                        ActivityLauncher2.openPhotoPreview(MyPhotoActivity.this, UserSession.getUserid(), privatePhotos, position, true);
                    }
                }else if (position == 0){
                    PhotoPickerLauncher.pickPhotos(MyPhotoActivity.this, 108);

                }else {
                    if (currentTab == 0){
                        ActivityLauncher2.openPhotoPreview(MyPhotoActivity.this, UserSession.getUserid(), removeAddButton(new ArrayList<>(publicPhotos)), position-1, true);
                    }else {
                        ActivityLauncher2.openPhotoPreview(MyPhotoActivity.this, UserSession.getUserid(), removeAddButton(new ArrayList<>(privatePhotos)), position-1, true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the stored self-info row for the session's userKey. When no row or JSON exists,
        // the grid stays as it is until the network call below answers.
        MyUserInfoForSelfModel myUserInfoForSelfModel = new Select().from(MyUserInfoForSelfModel.class).where(UserInfoColumns.userKey.eq(ApiUrls.Session.userKey)).querySingle();
        if (myUserInfoForSelfModel != null && myUserInfoForSelfModel.responsejson != null) {

            ApiResponse apiResponse = BaseApiRequest.parseResponse(myUserInfoForSelfModel.responsejson);
            // Gson turns the response data into the photo list; a null result is handled as having
            // no photos.
            List<PhotoModel> listBeen = new Gson().fromJson(apiResponse.getData(), new TypeToken<List<PhotoModel>>(){}.getType());

            if (listBeen != null) {
                // The adapter and both lists are cleared before splitPhotos, because splitPhotos
                // only appends. In edit mode no placeholder is added, so positions keep matching
                // list indexes.
                adapter.clear();
                publicPhotos.clear();
                privatePhotos.clear();
                splitPhotos(listBeen);
                if (!editing){
                    publicPhotos = addAddButton(publicPhotos);
                    privatePhotos = addAddButton(privatePhotos);
                }
                if (currentTab == 0){
                    adapter.addAll(publicPhotos);
                }else {
                    adapter.addAll(privatePhotos);
                }
            } else {
                //没有照片
                adapter.clear();
                publicPhotos.clear();
                privatePhotos.clear();
                if (!editing){
                    publicPhotos = addAddButton(publicPhotos);
                    privatePhotos = addAddButton(privatePhotos);
                }
                if (currentTab == 0){
                    adapter.addAll(publicPhotos);
                }else {
                    adapter.addAll(privatePhotos);
                }
            }
        }
        // The server result replaces whatever the stored response showed, using the same clear,
        // split, placeholder and show steps.
        photoRepository.getPhotoList(new ResultCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photoResult) {
                 if (photoResult != null) {
                     adapter.clear();
                     publicPhotos.clear();
                     privatePhotos.clear();
                     splitPhotos(photoResult);
                     if (!editing){
                         publicPhotos = addAddButton(publicPhotos);
                         privatePhotos = addAddButton(privatePhotos);
                     }
                     if (currentTab == 0){
                         adapter.addAll(publicPhotos);
                     }else {
                         adapter.addAll(privatePhotos);
                     }
                } else {
                    //没有照片
                     adapter.clear();
                     publicPhotos.clear();
                     privatePhotos.clear();
                     if (!editing){
                         publicPhotos = addAddButton(publicPhotos);
                         privatePhotos = addAddButton(privatePhotos);
                     }
                     if (currentTab == 0){
                         adapter.addAll(publicPhotos);
                     }else {
                         adapter.addAll(privatePhotos);
                     }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // On failure only a log line is written, and the grid keeps the stored-response
                // data.
                Log.i("MyPhotoFragment" , errorMessage);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    showLoading("上传照片中");
                    List<LocalMedia> imagelist = ImagePickerUtil.getSelectedMedia(data);
                    if (imagelist.size() == 0){
                        dismissLoading();
                        return;
                    }
                    // A one-element array, so the callbacks can change the count. It starts at 1
                    // as a hold for the loop itself, so the loading dialog cannot close while
                    // uploads are still being started. Example with two files: the count goes 1→3;
                    // if both replies come after the loop, the loop's decrement gives 2 and the
                    // replies give 1 and 0, and the dialog closes.
                    final int[] pendingUploads = {1};
                    for (LocalMedia localme : imagelist) {
                        String islock = "";
                        // The lock flag matches the test in splitPhotos, so an upload from the
                        // private tab is sorted into the private list on reload.
                        if (currentTab == 0){
                            islock = "N";
                        }else {
                            islock = "Y";
                        }
                        File file = null;
                        // The compressed copy is used when the picker made one, otherwise the
                        // original path.
                        if (localme.isCompressed()){
                            file = FileUtil.e(localme.getCompressPath());
                        }else {
                            file = FileUtil.e(localme.getPath());
                        }
                        // Only a non-null file is counted and uploaded; skipped files leave the
                        // count untouched.
                        if (file != null){
                            pendingUploads[0]++;
                            photoRepository.lockPhoto(islock, file, new ResultCallback<PhotoModel>() {
                                @Override
                                public void onSuccess(PhotoModel result) {
                                    // Each successful upload reloads the grid, so several uploads
                                    // give several reloads.
                                    initData();
                                    if (--pendingUploads[0] == 0) {
                                        dismissLoading();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMessage) {
                                    Logger.i(errorMessage);
                                    ToastUtils.showToast(MyPhotoActivity.this,"照片上传失败");
                                    if (--pendingUploads[0] == 0) {
                                        dismissLoading();
                                    }
                                }
                            });
                        }
                    }
                    // Releases the loop's hold. If no upload was started, the count goes 1→0 here
                    // and the dialog closes at once.
                    if (--pendingUploads[0] == 0) {
                        dismissLoading();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers so that onEventBus receives cover updates.
        EventBus.getDefault().register(this);
    }

    /**
     * Grid cell showing a photo with its cover badge, review label and edit-mode checkbox; it
     * reads the activity's editing, currentTab and selectedIds.
     */
    public class PhotoViewHolder extends BaseViewHolder {
        ImageView ivPhoto;
        CheckBox cbIsselected;
        TextView tvVerify;
        ImageView ivCover;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myphoto);
            ivPhoto = f(R.id.iv_photo);
            cbIsselected = f(R.id.cb_isselected);
            tvVerify = f(R.id.tv_verify);
            ivCover = f(R.id.iv_iscover);
        }

        @Override
        public void setData(Object data) {
            bindPhoto((PhotoModel) data);
        }

        public void bindPhoto(final PhotoModel photoModel) {
            // Rows are recycled, so the checkbox and review label are hidden on every bind and
            // shown again only where needed.
            cbIsselected.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
            // The cover badge shows only when iscover is exactly "1".
            if (!StringUtils.isEmpty(photoModel.iscover) && "1".equals(photoModel.iscover)){
                ivCover.setVisibility(View.VISIBLE);
            }else {
                ivCover.setVisibility(View.GONE);
            }
            if (editing) {
                // A photo whose verify is missing or not "1" shows its reason text in the review
                // label.
                if (StringUtils.isEmpty(photoModel.verify) || !photoModel.verify.equals("1")){
                    tvVerify.setVisibility(View.VISIBLE);
                    tvVerify.setText(photoModel.reason);
                }else {
                    tvVerify.setVisibility(View.GONE);
                }
                cbIsselected.setVisibility(View.VISIBLE);
                // This runs before the new listener is attached. The old listener of a recycled row
                // is detached first so it does not see the state change.
                cbIsselected.setOnCheckedChangeListener(null);
                // The checked state comes from selectedIds, so a recycled row shows the right
                // state for its photo.
                cbIsselected.setChecked(selectedIds.contains(photoModel.id));
                cbIsselected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIds.add(photoModel.id);
                        } else {
                            for (int i =0;i<selectedIds.size();i++){
                                if (selectedIds.get(i).equals(photoModel.id)){
                                    selectedIds.remove(i);
                                }
                            }
                        }
                        if (selectedIds.size() != 0){
                            tvDeletecount.setVisibility(View.VISIBLE);
                            tvDeletecount.setText(String.valueOf(selectedIds.size()));
                        }else {
                            tvDeletecount.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // In normal mode position 0 is the placeholder. It gets the add-photo image and
                // returns before any URL is loaded.
                if(getPosition() == 0){
                    Glide.with(getContext()).load(R.drawable.bg_addphoto).into(ivPhoto);
                    return;
                }
                    if (StringUtils.isEmpty(photoModel.verify) || !photoModel.verify.equals("1")){
                        tvVerify.setVisibility(View.VISIBLE);
                        tvVerify.setText(photoModel.reason);
                    }else {
                        tvVerify.setVisibility(View.GONE);
                    }


            }
            // Both tabs load the same way: the memory cache is skipped, the disk cache keeps the
            // image, and a placeholder shows until loading ends.
            if (currentTab == 0){
                Glide.with(getContext())
                        .load(photoModel.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.qq_skin_aio_panel_image_nor)
                        .into(ivPhoto);
            }else if (currentTab == 1){
                Glide.with(getContext())
                        .load(photoModel.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.qq_skin_aio_panel_image_nor)
                        .into(ivPhoto);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Leaving edit mode puts the placeholder back into the shown tab's list in place
                // and re-enables tab switching. selectedIds is not cleared here.
                if (editing){
                    tvEdit.setText("编辑");
                    editing = false;
                    ivBack.setVisibility(View.VISIBLE);
                    switchMultiButton.setNoOnTouchEvent(editing);
                    llDelete.setVisibility(View.GONE);
                    if (currentTab == 0){
                        adapter.clear();
                        adapter.addAll(addAddButton(publicPhotos));
                    }else {
                        adapter.clear();
                        adapter.addAll(addAddButton(privatePhotos));
                    }
                }else {
                    if (currentTab == 0){
                        // A size of 1 or less means the list holds only the placeholder, so there
                        // is nothing to edit and edit mode is not entered. A placeholder plus one
                        // photo is size 2, so edit mode is allowed.
                        if (publicPhotos.size() <= 1){
                            break;
                        }
                        adapter.clear();
                        // removeAddButton changes the stored list in place, so item clicks in edit
                        // mode see the same list without the placeholder.
                        adapter.addAll(removeAddButton(publicPhotos));
                    }else {
                        if (privatePhotos.size() <= 1){
                            break;
                        }
                        adapter.clear();
                        adapter.addAll(removeAddButton(privatePhotos));
                    }
                    tvEdit.setText("取消");
                    editing = true;
                    ivBack.setVisibility(View.GONE);
                    switchMultiButton.setNoOnTouchEvent(editing);
                    llDelete.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rl_deletephoto:
                if (selectedIds.size() != 0){
                    // The delete event is posted before the request, whether or not the delete
                    // then succeeds.
                    EventBus.getDefault().post(new PhotoEvents.DeleteEvent());
                    photoRepository.deletePhotos(selectedIds, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            tvEdit.setText("编辑");
                            // editing is set to false before initData, so the reload adds the
                            // placeholders back. On failure the screen stays in edit mode with the
                            // selection kept.
                            editing = false;
                            ivBack.setVisibility(View.VISIBLE);
                            switchMultiButton.setNoOnTouchEvent(editing);
                            llDelete.setVisibility(View.GONE);
                            selectedIds.clear();
                            initData();
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {
                            Logger.i(errorMessage);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name and must pair with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());    //当前activity页名称
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Sorts photos onto the current lists without clearing them first. Only islock "Y" goes to
     * private; any other value goes to public.
     */
    public void splitPhotos(List<PhotoModel> listBeen) {
        for (PhotoModel bean : listBeen){
            if (bean.islock.equals("Y")){
                privatePhotos.add(bean);
            }else {
                publicPhotos.add(bean);
            }
        }
    }
    /**
     * Inserts the "addphoto" placeholder at index 0 unless it is already there, so calling it
     * twice adds only one. It changes and returns the same list: [a,b] becomes [addphoto,a,b].
     */
    public List<PhotoModel> addAddButton(List<PhotoModel> listBeen){
        if (listBeen.size() == 0 || (!listBeen.get(0).id.equals("addphoto"))){
            PhotoModel addphoto = new PhotoModel();
            addphoto.id = "addphoto";
            listBeen.add(0,addphoto);
        }
        return listBeen;
    }
    /**
     * The inverse of addAddButton. It removes the first item only when that item is the
     * placeholder, so a list without one is returned unchanged.
     */
    public List<PhotoModel> removeAddButton(List<PhotoModel> listBeen){
        if (listBeen.size() != 0 && (listBeen.get(0).id.equals("addphoto"))) {
            listBeen.remove(0);
        }
        return listBeen;
    }
}
