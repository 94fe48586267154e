/*
 * Shows one head photo full screen; its URL arrives in the "userHeadphoUrl" extra. The window is
 * made full screen without a title before the layout is built. initView shows a progress bar while
 * Glide loads the image into the zoomable PhotoView. Tapping the photo or the back icon closes the
 * screen.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.DrawableResource;
import unnamed.GlideTarget;
import unnamed.ImageLoadListener;
import unnamed.ImageRecycler;

public class SingleHeadPhoPreviewActivity extends  MichatBaseActivity{
	@BindView(R.id.iv_topback) public ImageView ivTopback;
	@BindView(R.id.pv) public PhotoView pv;
	@BindView(R.id.pb) public ProgressBar pb;

	private String headphoUrl;


	@Override
	protected int getLayoutResId() {
		return R.layout.activity_singleheadphopreview;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		// FLAG_FULLSCREEN hides the status bar. Android accepts requestWindowFeature only before
		// the content view is set, which is why both calls sit in this pre-create hook.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏


	}

	@Override
	protected void initView() {
		pb.setVisibility(View.VISIBLE);
		headphoUrl =getIntent().getStringExtra("userHeadphoUrl");
		// DiskCacheStrategy.SOURCE keeps the original download on disk, and default_image is shown
		// if the load fails.
		Glide.with(this).load(headphoUrl).priority(Priority.HIGH).error(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new ImageLoadListener<String, DrawableResource>(){

			@Override
			public boolean   onLoadFailed(Exception e, String model, GlideTarget<DrawableResource> target, boolean isFirstResource) {
			// Both callbacks hide the spinner and return false, so Glide still puts the error
			// drawable or the loaded image into pv.
			pb.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean   onResourceReady(DrawableResource resource, String model, GlideTarget<DrawableResource> target, boolean isFromMemoryCache, boolean isFirstResource) {
				pb.setVisibility(View.GONE);
				return false;
			}
		}).into(pv);
		ivTopback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float v, float v1) {
				finish();
				// Tapping the photo closes the screen with exit animation a3, while the back icon
				// uses the default transition.
				overridePendingTransition(0,R.anim.a3);
			}
		});


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageRecycler.release(this);
	}
}
