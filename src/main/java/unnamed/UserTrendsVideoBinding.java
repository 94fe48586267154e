/*
 * Binds a UserTrendsVideoViewHolder to its layout. Each view is found by resource ID through the
 * Finder, typed to the given class and stored in the holder; unbind later nulls those fields and
 * forgets the target. Unlike the photo variant, it looks up a VideoImage and no nine-grid, mask or
 * lock-hint button views. It keeps tvLockhint, rvReason and the ShineButton evaluation icons.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class UserTrendsVideoBinding<T extends UserTrendsVideoViewHolder> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * A missing ID or wrong view class makes findRequiredViewAsType throw and aborts construction,
   * so source must contain all 20 IDs below.
   */
  public UserTrendsVideoBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rbDeleteTrend = finder.findRequiredViewAsType(source, R.id.rb_deleteTrend, "field 'rbDeleteTrend'", RoundButton.class);
    target.dcbFollow = finder.findRequiredViewAsType(source, R.id.dcb_follow, "field 'dcbFollow'", DrawableCenterButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Assigned straight to the holder field, so that field must accept a VideoImage.
    target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
    target.tvLockhint = finder.findRequiredViewAsType(source, R.id.tv_lockhint, "field 'tvLockhint'", TextView.class);
    target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
    // Looked up as a RoundButton, so the holder's rvReason field must accept that type.
    target.rvReason = finder.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RoundButton.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.layoutEvaluationno = finder.findRequiredViewAsType(source, R.id.layout_evaluationno, "field 'layoutEvaluationno'", RelativeLayout.class);
    target.tvEvaluationno = finder.findRequiredViewAsType(source, R.id.tv_evaluationno, "field 'tvEvaluationno'", TextView.class);
    target.sbEvaluationno = finder.findRequiredViewAsType(source, R.id.sb_evaluationno, "field 'sbEvaluationno'", ShineButton.class);
    target.layoutAccusation = finder.findRequiredViewAsType(source, R.id.layout_accusation, "field 'layoutAccusation'", RelativeLayout.class);
    target.tvAccusation = finder.findRequiredViewAsType(source, R.id.tv_accusation, "field 'tvAccusation'", TextView.class);
    target.ivAccusation = finder.findRequiredViewAsType(source, R.id.iv_accusation, "field 'ivAccusation'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the check; a null here means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the 20 references set in the constructor so the holder no longer points at these
    // views. A field added to the constructor needs a matching line here.
    target.cirheadpho = null;
    target.tvNickname = null;
    target.tvSeecount = null;
    target.ivShare = null;
    target.rbDeleteTrend = null;
    target.dcbFollow = null;
    target.tvTitle = null;
    target.videoimage = null;
    target.tvLockhint = null;
    target.dcbSayhellow = null;
    target.rvReason = null;
    target.layoutEvaluationok = null;
    target.tvEvaluationok = null;
    target.sbEvaluationok = null;
    target.layoutEvaluationno = null;
    target.tvEvaluationno = null;
    target.sbEvaluationno = null;
    target.layoutAccusation = null;
    target.tvAccusation = null;
    target.ivAccusation = null;

    // This is the last step, so the check at the top rejects any repeat call.
    this.target = null;
  }
}
