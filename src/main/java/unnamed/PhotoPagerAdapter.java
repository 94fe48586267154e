/*
 * Supplies a ViewPager with one page per photo in photos. Each page is inflated from
 * item_photoview, loads the full url through Glide with converurl as a thumbnail, and hides its
 * progress bar once loading succeeds or fails. If userid matches the session user, or the photo's
 * islock is not "Y", the page is shown plain. Otherwise it gets rounded corners, a disabled zoom
 * view and a hint button whose click asks lockRequester to unlock, then marks the model "N" and
 * posts a SelectableItem event. Tapping a photo finishes the hosting activity.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import org.greenrobot.eventbus.EventBus;

public class PhotoPagerAdapter extends BasePagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
	/**
	 * Backing list. getCount reports its size, and instantiateItem and setPrimaryView index it
	 * directly, so positions must stay below that size.
	 */
	private List<PhotoModel> photos;
	/**
	 * Written by both setPrimaryView and instantiateItem, so it holds whichever of the two ran
	 * last, not necessarily the visible page.
	 */
	PhotoModel currentPhoto;
	private Context context;
	/**
	 * Owner of the photos; when it equals UserSession.getUserid(), every photo is shown unlocked
	 * regardless of islock.
	 */
	private String userid;
	/**
	 * One requester shared by the unlock buttons of all pages.
	 */
	UserInfoApi lockRequester=new UserInfoApi();
	public PhotoPagerAdapter(@NonNull List<PhotoModel> photos, Context context, String userid) {
		this.photos = photos;
		this.context = context;
		this.userid=userid;
	}
	
	public void setPhotos(List<PhotoModel> photos) {
		this.photos = photos;
		// Because getItemPosition returns -2, this makes the pager drop and rebuild every live
		// page, so lock states are re-read from the new list.
		notifyDataSetChanged();
	}

	@Override
	public void setPrimaryView(View container, int position, Object realPosition) {
		currentPhoto=photos.get(position);
		super.setPrimaryView(container, position, realPosition);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	// always recreate the pages when the data changes
	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE.
		return -2;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the match.
		return view == object;
	}

	private View currentView;

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Null until the pager first calls this, so getPhotoView before then throws
		// NullPointerException.
		currentView = (View) object;
	}
	public View getCurrentView() {
		return currentView;
	}
	
	public ImageView getPhotoView() {
		return (ImageView) currentView.findViewById(R.id.pv);
	}
	
	// 依次为ViewPager提供视图资源
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// attachToRoot is false because the page is added explicitly at index 0 further down.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_photoview, container, false);
		final  ProgressBar k= (ProgressBar) view
				.findViewById(R.id.pb);
		PhotoView image= (PhotoView) view
				.findViewById(R.id.pv);
		final View layout_menban= view.findViewById(R.id.layout_menban);

		final RoundButton rb_lockhint= (RoundButton) view.findViewById(R.id.rb_lockhint);
		ImageView iv_islock= (ImageView) view.findViewById(R.id.iv_islock);
		final TextView tv_evaluationok_no= (TextView) view.findViewById(R.id.tv_evaluationok_no);
		// Points currentPhoto at the page being built, which may be an off-screen neighbour the
		// pager preloads.
		currentPhoto=photos.get(position);
		image.setOnPhotoTapListener(this);
		// Shown before the request starts; each listener below hides it, on success and on failure
		// alike.
		k.setVisibility(View.VISIBLE);
		if(userid.equals(UserSession.getUserid())){
			layout_menban.setVisibility(View.GONE);
			rb_lockhint.setVisibility(View.GONE);
			iv_islock.setVisibility(View.GONE);
			tv_evaluationok_no.setVisibility(View.GONE);

			DrawableTypeRequest<String> drawablethumbnailTypeRequest = Glide
					.with(context).load(currentPhoto.converurl);
			// Memory cache is skipped, but DiskCacheStrategy.ALL keeps both the source and the
			// transformed result on disk.
			Glide
					.with(context)
					.load(currentPhoto.url)
					.thumbnail(drawablethumbnailTypeRequest)
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.priority(Priority.HIGH).error(R.drawable.default_image)
					.listener(new ImageLoadListener<String, DrawableResource>() {
						@Override
						public boolean onException(Exception e, String model, GlideTarget<DrawableResource> target, boolean isFirstResource) {
							k.setVisibility(View.GONE);
							// Returning false leaves Glide to apply its own handling, here the
							// default_image error drawable.
							return false;
						}
						@Override
						public boolean onResourceReady(DrawableResource resource, String model, GlideTarget<DrawableResource> target, boolean isFromMemoryCache, boolean isFirstResource) {
							k.setVisibility(View.GONE);
							return false;
						}
					}).into(image);
			//*************************************************未锁定**********************************************************
		}else if(!currentPhoto.islock.equals("Y")){
			layout_menban.setVisibility(View.GONE);
			rb_lockhint.setVisibility(View.GONE);
			iv_islock.setVisibility(View.GONE);
			tv_evaluationok_no.setVisibility(View.GONE);
			DrawableTypeRequest<String> drawablethumbnailTypeRequest = Glide
					.with(context).load(currentPhoto.converurl);
			Glide
					.with(context)
					.load(currentPhoto.url)
					.thumbnail(drawablethumbnailTypeRequest)
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.priority(Priority.HIGH).error(R.drawable.default_image)
					.listener(new ImageLoadListener<String, DrawableResource>() {
						@Override
						public boolean onException(Exception e, String model, GlideTarget<DrawableResource> target, boolean isFirstResource) {
							k.setVisibility(View.GONE);
							return false;
						}
						@Override
						public boolean onResourceReady(DrawableResource resource, String model, GlideTarget<DrawableResource> target, boolean isFromMemoryCache, boolean isFirstResource) {
							k.setVisibility(View.GONE);
							return false;
						}
					}).into(image);
			//*************************************************上锁**********************************************************
		}else{
			rb_lockhint.setText(currentPhoto.lockhint);
			// For example, evaluationok 5 and evaluationno 2 render as 赞5 | 踩2.
			tv_evaluationok_no.setText("赞"+currentPhoto.evaluationok + " | " + "踩" + currentPhoto.evaluationno);
			// The cover, hint and count views keep their layout visibility in this branch, since
			// only the other two branches hide them.
			image.setEnabled(false);
			DrawableTypeRequest<String> drawablethumbnailTypeRequest = Glide
					.with(context).load(currentPhoto.converurl);
			Glide
					.with(context)
					.load(currentPhoto.url)
					.thumbnail(drawablethumbnailTypeRequest)
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.error(R.drawable.default_image)
					.bitmapTransform(new RoundedCornersTransform(context, 14, 3))
					.listener(new ImageLoadListener<String, DrawableResource>() {
						@Override
						public boolean onException(Exception e, String model, GlideTarget<DrawableResource> target, boolean isFirstResource) {
							k.setVisibility(View.GONE);
							return false;
						}
						@Override
						public boolean onResourceReady(DrawableResource resource, String model, GlideTarget<DrawableResource> target, boolean isFromMemoryCache, boolean isFirstResource) {
							k.setVisibility(View.GONE);
							return false;
						}
					}).into(image);

			// The photo of this page, not currentPhoto (the last page built, e.g. a preloaded neighbour).
			final PhotoModel pagePhoto = currentPhoto;
			rb_lockhint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On success only the model and the event change; this page keeps its locked
					// look until the pager rebuilds it, for example after setPhotos.
					lockRequester.unlockPhoto(pagePhoto.id, new ResultCallback<String>() {
						@Override
						public void onSuccess(String user) {
							pagePhoto.islock="N";
							EventBus.getDefault().post(new SelectableItem(pagePhoto.id,false));
						}
						@Override
						public void onFail(int errcode, String errmsg) {
							// Failure leaves islock untouched, so the button can be pressed again.
							Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}

		// Index 0 places the new page first among the container's children. The returned view is
		// the key checked by isViewFromObject and removed by destroyItem.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Any tap closes the preview. The cast requires context to be a PhotoPreViewActivity2 and
	 * throws ClassCastException otherwise.
	 */
	@Override
	public void onPhotoTap(View view, float v, float v1) {
		((PhotoPreViewActivity2) context).finish();
	}
}
