/*
 * Fills the twenty-one view fields of a trends-row view holder from the row view when the holder
 * is made, and sets them all back to null in unbind. Each field is looked up by id and checked
 * against its type, so the row layout and the holder's field declarations must change together.
 * The binding holds the holder until unbind, and it can be unbound only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.personal.ui.activity.TrendsActivity;

/**
 * Binds a trend row of the trends screen: author, text, pictures, lock mask and the share,
 * delete, follow, greet, like, dislike and report controls.
 */
public class HolderUnbinder<T extends TrendsActivity.TrendsVIewHolder> implements Unbinder {
  protected T target;

  public HolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run from top to bottom, and the first id missing from the layout throws, naming its
    // field in the message.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // rbDeleteTrend is a RoundButton and dcbFollow a DrawableCenterButton, so the layout must use
    // those widget classes for these ids, not plain buttons.
    target.rbDeleteTrend = finder.findRequiredViewAsType(source, R.id.rb_deleteTrend, "field 'rbDeleteTrend'", RoundButton.class);
    target.dcbFollow = finder.findRequiredViewAsType(source, R.id.dcb_follow, "field 'dcbFollow'", DrawableCenterButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The picture grid, and the lock mask with its hint, are bound for every row; showing or
    // hiding them is left to the code that uses the holder.
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    target.ivmask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivmask'", ImageView.class);
    target.tvLockhint = finder.findRequiredViewAsType(source, R.id.tv_lockhint, "field 'tvLockhint'", TextView.class);
    // rvReason is a RoundButton despite its prefix, and the ids rv_reason and iv_mask differ from
    // their field names, so search by id when renaming.
    target.rvReason = finder.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RoundButton.class);
    target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
    // Each of the evaluation-ok, evaluation-no and accusation controls has a text, an icon and a
    // RelativeLayout; the three layouts are the last lookups.
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.ivEvaluationok = finder.findRequiredViewAsType(source, R.id.iv_evaluationok, "field 'ivEvaluationok'", ImageView.class);
    target.tvEvaluationno = finder.findRequiredViewAsType(source, R.id.tv_evaluationno, "field 'tvEvaluationno'", TextView.class);
    target.ivEvaluationno = finder.findRequiredViewAsType(source, R.id.iv_evaluationno, "field 'ivEvaluationno'", ImageView.class);
    target.tvAccusation = finder.findRequiredViewAsType(source, R.id.tv_accusation, "field 'tvAccusation'", TextView.class);
    target.ivAccusation = finder.findRequiredViewAsType(source, R.id.iv_accusation, "field 'ivAccusation'", ImageView.class);
    target.layoutAccusation = finder.findRequiredViewAsType(source, R.id.layout_accusation, "field 'layoutAccusation'", RelativeLayout.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.layoutEvaluationno = finder.findRequiredViewAsType(source, R.id.layout_evaluationno, "field 'layoutEvaluationno'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, which catches a holder that is released more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound above is cleared here; a field added to the constructor needs its null
    // here too, or the holder keeps the view.
    target.cirheadpho = null;
    target.tvNickname = null;
    target.tvSeecount = null;
    target.ivShare = null;
    target.rbDeleteTrend = null;
    target.dcbFollow = null;
    target.tvTitle = null;
    target.nine = null;
    target.ivmask = null;
    target.tvLockhint = null;
    target.rvReason = null;
    target.dcbSayhellow = null;
    target.tvEvaluationok = null;
    target.ivEvaluationok = null;
    target.tvEvaluationno = null;
    target.ivEvaluationno = null;
    target.tvAccusation = null;
    target.ivAccusation = null;
    target.layoutAccusation = null;
    target.layoutEvaluationok = null;
    target.layoutEvaluationno = null;

    // Dropping the holder reference also arms the check above.
    this.target = null;
  }
}
