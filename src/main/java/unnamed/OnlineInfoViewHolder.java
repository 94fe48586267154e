/*
 * Fills one row of an online-user list from a UserProfile2. It switches between the lady and man
 * info blocks and shows age, height and wc, using "未知" for missing values. It shows the fortune
 * value only when it is non-empty and not "0.0", and it loads an avatar from the first non-empty
 * of three URLs. Tapping the avatar caches the user's converted info if none is cached yet, then
 * opens the other-user profile screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

public class OnlineInfoViewHolder extends BaseViewHolder {
    /**
     * Field initializers run after the BaseViewHolder constructor returns, so every findView call
     * happens only once super(parent, R.layout.item_online_info) has finished.
     */
    private LinearLayout itemLayout = (LinearLayout) findView(R.id.ll_item_layout);
    private LinearLayout manInfoLayout = (LinearLayout) findView(R.id.man_info_layout);
    private LinearLayout ladyInfoLayout = (LinearLayout) findView(R.id.lady_info_layout);
    private TextView personNameView = (TextView) findView(R.id.person_name);
    private TextView personSignView = (TextView) findView(R.id.person_sign);
    private ImageView personFaceView = (ImageView) findView(R.id.person_face);
    private ImageView approveStateIcon = (ImageView) findView(R.id.iv_approve_state);
    private ImageView fortuneIcon = (ImageView) findView(R.id.iv_fortune_icon);
    private TextView plutevalueView = (TextView) findView(R.id.tv_plutevalue);
    private ImageView ageIcon = (ImageView) findView(R.id.iv_age);
    private ImageView heightIcon = (ImageView) findView(R.id.iv_height);
    private ImageView wcIcon = (ImageView) findView(R.id.iv_wc);
    private TextView ageView = (TextView) findView(R.id.tv_age);
    private TextView heightView = (TextView) findView(R.id.tv_height);
    private TextView wcView = (TextView) findView(R.id.tv_wc);

    public OnlineInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
    }

    @Override
    public void setData(Object data) {
        // The generic entry point; the cast requires a UserProfile2 and throws ClassCastException
        // for any other type.
        bindInfo(((UserProfile2) data));
    }

    public void bindInfo(final UserProfile2 info) {
        Log.i("ViewHolder", "position" + getPosition());
        // Both branches set both layouts because holders are reused; showing one block without
        // hiding the other could leave both visible.
        if (info.isFemale()) {
            ladyInfoLayout.setVisibility(View.VISIBLE);
            manInfoLayout.setVisibility(View.GONE);
        } else {
            manInfoLayout.setVisibility(View.VISIBLE);
            ladyInfoLayout.setVisibility(View.GONE);
        }

        ageIcon.setImageResource(R.drawable.ya_home_age_icon);
        heightIcon.setImageResource(R.drawable.ya_home_stature_icon);
        wcIcon.setImageResource(R.drawable.ya_home_bustsize_icon);
        if (!StringUtils.isEmpty(info.age)) {
            ageView.setText(info.age + "岁");
        } else {
            ageView.setText("未知");

        }
        if (!StringUtils.isEmpty(info.height)) {
            heightView.setText(info.height + "CM");
        } else {
            heightView.setText("未知");
        }
        if (!StringUtils.isEmpty(info.wc)) {
            wcView.setText(info.wc + "CM");
        } else {
            wcView.setText("未知");
        }

        // The icon and the value hide together when plutevalue is empty or exactly "0.0"; another
        // zero form such as "0" still shows.
        if (StringUtils.isEmpty(info.plutevalue) || info.plutevalue.equals("0.0")) {
            plutevalueView.setVisibility(View.GONE);
            fortuneIcon.setVisibility(View.GONE);
        } else {
            plutevalueView.setVisibility(View.VISIBLE);
            fortuneIcon.setVisibility(View.VISIBLE);
            fortuneIcon.setImageResource(R.drawable.ya_home_fortune_icon);
            plutevalueView.setText(info.plutevalue);
        }

        if (!StringUtils.isEmpty(info.nickname)) {
            personNameView.setText(info.nickname);
        } else {
            personNameView.setText("未知");
        }
        if (!StringUtils.isEmpty(info.memotext)) {
            personSignView.setText(info.memotext);
        } else {
            personSignView.setText("这家伙有点懒，啥也不说~~");
        }
        // Sources are tried in order: midleheadpho, then headpho, then videourl. Each uses
        // head_default as placeholder and error image and caches the transformed result on disk
        // (RESULT).
        if (!StringUtils.isEmpty(info.midleheadpho)) {
            Glide.with(getContext()).load(info.midleheadpho).asBitmap().priority(Priority.HIGH).dontAnimate()
                    .error(R.drawable.head_default).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.head_default).into(personFaceView);

        } else if (!StringUtils.isEmpty(info.headpho)) {
            Glide.with(getContext()).load(info.headpho).asBitmap().priority(Priority.HIGH).dontAnimate()
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.head_default)
                    .into(personFaceView);
        } else if (!StringUtils.isEmpty(info.videourl)) {
            Glide.with(getContext()).load(info.videourl).asBitmap().priority(Priority.HIGH).dontAnimate()
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.head_default)
                    .into(personFaceView);
        } else {
            // With no URL, head_default is loaded explicitly, so a reused row cannot keep the
            // previous user's face.
            Glide.with(getContext()).load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(personFaceView);
        }
        personFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the converted profile only when nothing is cached for this id, so an
                // existing entry is never overwritten. The profile screen then opens with just the
                // user id.
                if (OtherUserInfoCache.queryModel(info.userid) == null) {
                    OtherUserInfoCache.save(info.userid, info.convertToOtherUserInfo());
                }
                ActivityLauncher.startOtherUserInfoActivity(getContext(), info.userid);
            }
        });
    }
}
