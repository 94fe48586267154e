/*
 * Supplies a ViewPager with one zoomable page per picture of a trends post, inflated from
 * item_trendspho. Each page loads the picture's url through Glide with converurl as a thumbnail.
 * If the full image fails, the listener starts a second load of converurl alone, which ends in
 * default_img if that fails too. Page bookkeeping follows PhotoPagerAdapter: the list is replaced
 * through setPictures, every page is rebuilt on change, and a tap on a picture finishes the host
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TrendsPhotoPagerAdapter extends BasePagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
	private List<TrendsModel.PicturesBean> pictures;
	/**
	 * Overwritten by setPrimaryView and by every instantiateItem, so it may name a preloaded
	 * neighbour instead of the visible picture.
	 */
	TrendsModel.PicturesBean currentPicture;
	private Context context;
	UserInfoApi lockRequester=new UserInfoApi();
	public TrendsPhotoPagerAdapter(@NonNull List<TrendsModel.PicturesBean> pictures, Context context) {
		this.pictures = pictures;
		this.context = context;
	}
	
	public void setPictures(List<TrendsModel.PicturesBean> pictures) {
		this.pictures = pictures;
		// Because getItemPosition returns -2 (POSITION_NONE), every live page is torn down and
		// rebuilt from the new list.
		notifyDataSetChanged();
	}

	@Override
	public void setPrimaryView(View container, int position, Object realPosition) {
		currentPicture =pictures.get(position);
		super.setPrimaryView(container, position, realPosition);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	// always recreate the pages when the data changes
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private View currentView;

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		currentView = (View) object;
	}
	public View getCurrentView() {
		return currentView;
	}
	
	public ImageView getPhotoView() {
		// Throws NullPointerException if the pager has not yet called setPrimaryItem.
		return (ImageView) currentView.findViewById(R.id.pv);
	}
	
	// 依次为ViewPager提供视图资源
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_trendspho, container, false);

		final PhotoView pv = (PhotoView) view.findViewById(R.id.pv);

		final  ProgressBar k= (ProgressBar) view
				.findViewById(R.id.pb);
		currentPicture=pictures.get(position);
		// the picture of this page, as the field moves on with the pager
		final TrendsModel.PicturesBean picture = currentPicture;
		pv.setOnPhotoTapListener(this);
		k.setVisibility(View.VISIBLE);
		DrawableTypeRequest<String> drawablethumbnailTypeRequest = Glide
				.with(context).load(currentPicture.converurl);
		// Only the original data is cached on disk (SOURCE) and the memory cache is skipped, so
		// each rebuilt page reads from disk or from the url again.
		Glide
				.with(context)
				.load(currentPicture.url)
				.thumbnail(drawablethumbnailTypeRequest)
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.priority(Priority.HIGH)
				.listener(new ImageLoadListener<String, DrawableResource>() {
					@Override
					public boolean onException(Exception e, String model, GlideTarget<DrawableResource> target, boolean isFirstResource) {
						k.setVisibility(View.GONE);
						// fall back to the thumbnail
						Glide
								.with(context)
								.load(picture.converurl)
								.skipMemoryCache(true)
								.diskCacheStrategy(
										DiskCacheStrategy.SOURCE)
								.error(R.drawable.default_img)
								.into(pv);
						// handled: Glide must not go on to fail the request the retry above cleared
						return true;
					}
					@Override
					public boolean onResourceReady(DrawableResource resource, String model, GlideTarget<DrawableResource> target, boolean isFromMemoryCache, boolean isFirstResource) {
						k.setVisibility(View.GONE);
						// Returning false lets Glide place the loaded drawable into pv as usual.
						return false;
					}
				}).into(pv);
		// The returned view is both the page and its key, matched by isViewFromObject and removed
		// by destroyItem.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * The cast needs context to be an Activity; any other Context throws ClassCastException.
	 */
	@Override
	public void onPhotoTap(View view, float v, float v1) {
		((Activity) context).finish();
	}
}
