/*
 * Binds twelve views of a PhotoPreViewActivity2 layout to the activity's fields when constructed,
 * and sets them back to null in unbind. The Finder resolves each id within source, requiring it to
 * be present and of the given class; the quoted string names the field for the error message.
 * Construction must come before unbind, and unbind may run only once, because it clears target and
 * a second call then throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;

public class PhotoPreviewActivity2Binding<T extends PhotoPreViewActivity2> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is absent or the view has another class, so the layout must
   * contain all twelve.
   */
  public PhotoPreviewActivity2Binding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.ivTopaccusationuser = finder.findRequiredViewAsType(source, R.id.iv_topaccusationuser, "field 'ivTopaccusationuser'", ImageView.class);
    target.sbEvaluationno = finder.findRequiredViewAsType(source, R.id.sb_evaluationno, "field 'sbEvaluationno'", ShineButton.class);
    target.tvEvaluationno = finder.findRequiredViewAsType(source, R.id.tv_evaluationno, "field 'tvEvaluationno'", TextView.class);
    target.layoutEvaluationno = finder.findRequiredViewAsType(source, R.id.layout_evaluationno, "field 'layoutEvaluationno'", RelativeLayout.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.ivTopmore = finder.findRequiredViewAsType(source, R.id.iv_topmore, "field 'ivTopmore'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.rootView = null;
    target.tvPager = null;
    target.ivTopback = null;
    target.ivTopaccusationuser = null;
    target.sbEvaluationno = null;
    target.tvEvaluationno = null;
    target.layoutEvaluationno = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.layoutEvaluationok = null;
    target.ivTopmore = null;

    this.target = null;
  }
}
