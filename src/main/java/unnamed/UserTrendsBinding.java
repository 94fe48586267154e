/*
 * ButterKnife view binder for a UserTrendsViewHolder. The constructor looks up each layout view by
 * resource ID through the given Finder and stores it in the matching holder field. Later, unbind
 * sets every one of those fields back to null. Because the target is cleared at the end of unbind,
 * it works once per binding; a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsViewHolder;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class UserTrendsBinding<T extends UserTrendsViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is what the guard in unbind checks.
   */
  protected T target;

  /**
   * source is the object the Finder searches for views. Each quoted string describes the field and
   * appears in the Finder's error when that lookup fails.
   */
  public UserTrendsBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing from source or the view is not of the
    // given class. So a layout lacking any of these IDs cannot be bound, and no binder is
    // returned.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rbDeleteTrend = finder.findRequiredViewAsType(source, R.id.rb_deleteTrend, "field 'rbDeleteTrend'", RoundButton.class);
    target.dcbFollow = finder.findRequiredViewAsType(source, R.id.dcb_follow, "field 'dcbFollow'", DrawableCenterButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The nine-grid view and the videoimage view are both looked up here, so the layout must
    // contain both IDs.
    target.videoplay = finder.findRequiredViewAsType(source, R.id.videoplay, "field 'videoplay'", ImageView.class);
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    target.ivmask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivmask'", ImageView.class);
    target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
    target.tvLockhint = finder.findRequiredViewAsType(source, R.id.tv_lockhint, "field 'tvLockhint'", TextView.class);
    target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.ivEvaluationok = finder.findRequiredViewAsType(source, R.id.iv_evaluationok, "field 'ivEvaluationok'", ImageView.class);
    target.layoutEvaluationno = finder.findRequiredViewAsType(source, R.id.layout_evaluationno, "field 'layoutEvaluationno'", RelativeLayout.class);
    target.tvEvaluationno = finder.findRequiredViewAsType(source, R.id.tv_evaluationno, "field 'tvEvaluationno'", TextView.class);
    target.ivEvaluationno = finder.findRequiredViewAsType(source, R.id.iv_evaluationno, "field 'ivEvaluationno'", ImageView.class);
    target.layoutAccusation = finder.findRequiredViewAsType(source, R.id.layout_accusation, "field 'layoutAccusation'", RelativeLayout.class);
    target.tvAccusation = finder.findRequiredViewAsType(source, R.id.tv_accusation, "field 'tvAccusation'", TextView.class);
    target.ivAccusation = finder.findRequiredViewAsType(source, R.id.iv_accusation, "field 'ivAccusation'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy, so the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here. A field added above must also be nulled
    // here, or the holder keeps a reference to the old view.
    target.cirheadpho = null;
    target.tvNickname = null;
    target.tvSeecount = null;
    target.ivShare = null;
    target.rbDeleteTrend = null;
    target.dcbFollow = null;
    target.tvTitle = null;
    target.videoplay = null;
    target.nine = null;
    target.ivmask = null;
    target.videoimage = null;
    target.tvLockhint = null;
    target.dcbSayhellow = null;
    target.layoutEvaluationok = null;
    target.tvEvaluationok = null;
    target.ivEvaluationok = null;
    target.layoutEvaluationno = null;
    target.tvEvaluationno = null;
    target.ivEvaluationno = null;
    target.layoutAccusation = null;
    target.tvAccusation = null;
    target.ivAccusation = null;

    // Clearing the target last marks the binding as used, so any later unbind call throws instead
    // of touching the holder.
    this.target = null;
  }
}
