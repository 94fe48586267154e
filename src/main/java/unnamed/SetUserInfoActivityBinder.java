/*
 * Looks up the head photo and three SuperTextView rows, then gives each one a listener that
 * forwards clicks to the activity's onViewClicked. unbind clears the fields and detaches those
 * listeners, and may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;

/**
 * Binds SetUserInfoActivity's views: the head photo and the nickname, signature and interest rows,
 * each of which sends its clicks to onViewClicked.
 */
public class SetUserInfoActivityBinder<T extends SetUserInfoActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public SetUserInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'", ImageView.class);
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname' and method 'onViewClicked'", SuperTextView.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext' and method 'onViewClicked'", SuperTextView.class);
    target.stvInterest = finder.findRequiredViewAsType(source, R.id.stv_interest, "field 'stvInterest' and method 'onViewClicked'", SuperTextView.class);
    // The four views are kept in clickViews so unbind can still reach them after the target's
    // fields are nulled.
    clickViews = new View[]{target.ivHeadpho, target.stvNickname, target.stvMemotext, target.stvInterest};
    for (View view : clickViews) {
      // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the last
      // one has been handled, so a quick double tap triggers onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view is passed on so onViewClicked can tell the four apart.
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadpho = null;
    target.stvNickname = null;
    target.stvMemotext = null;
    target.stvInterest = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
