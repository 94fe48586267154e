/*
 * Binds the views of a UserTrendsPhotoViewHolder. The constructor finds each required view by
 * resource ID via the Finder, casts it to the stated class and writes it into the holder field;
 * unbind nulls those same fields and drops the target. Compared with UserTrendsBinding it adds
 * rbLockhint, rlMask and rvReason, uses ShineButton for the two evaluation icons, and looks up no
 * video views.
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class UserTrendsPhotoBinding<T extends UserTrendsPhotoViewHolder> implements Unbinder {
  /**
   * Set in the constructor before any lookup and reset to null by unbind; a non-null value means
   * the bindings are live.
   */
  protected T target;

  public UserTrendsPhotoBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its ID is absent from source or the view has another type. The
    // constructor stops at the first such mismatch, and the fields after it stay unset.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rbDeleteTrend = finder.findRequiredViewAsType(source, R.id.rb_deleteTrend, "field 'rbDeleteTrend'", RoundButton.class);
    target.dcbFollow = finder.findRequiredViewAsType(source, R.id.dcb_follow, "field 'dcbFollow'", DrawableCenterButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    target.ivmask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivmask'", ImageView.class);
    target.rbLockhint = finder.findRequiredViewAsType(source, R.id.rb_lockhint, "field 'rbLockhint'", RoundButton.class);
    target.rlMask = finder.findRequiredViewAsType(source, R.id.rl_mask, "field 'rlMask'", RelativeLayout.class);
    target.tvLockhint = finder.findRequiredViewAsType(source, R.id.tv_lockhint, "field 'tvLockhint'", TextView.class);
    target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
    target.rvReason = finder.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RoundButton.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    // The view is assigned directly, so the holder fields sbEvaluationok and sbEvaluationno must
    // be declared as ShineButton or a supertype.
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
    T target = this.target;
    // A second call to unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The same 23 fields as the constructor, in the same order. Keep both lists in step whenever
    // the holder or the layout changes.
    target.cirheadpho = null;
    target.tvNickname = null;
    target.tvSeecount = null;
    target.ivShare = null;
    target.rbDeleteTrend = null;
    target.dcbFollow = null;
    target.tvTitle = null;
    target.nine = null;
    target.ivmask = null;
    target.rbLockhint = null;
    target.rlMask = null;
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

    // Done after the fields are nulled, so the check above rejects any repeat call.
    this.target = null;
  }
}
