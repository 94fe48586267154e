/*
 * Fills eight view fields of the order screen by resource id when the binder is constructed, and
 * clears the same eight on unbind. The binder holds the activity as target between the two calls.
 * Unbind drops that reference, so it works once and a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;

/**
 * Binds the order screen's views: coin icon, title rows, price text and the three payment
 * choices.
 */
public class PayOrderInfoActivityBinder<T extends PayOrderInfoActivity> implements Unbinder {
  protected T target;

  public PayOrderInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivIcmoney = finder.findRequiredViewAsType(source, R.id.iv_icmoney, "field 'ivIcmoney'", ImageView.class);
    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.layoutTitle2 = finder.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", LinearLayout.class);
    // The field name and the id differ here: tvMoneydesc is looked up under R.id.moneydesc, so
    // renaming either one must keep this pairing.
    target.tvMoneydesc = finder.findRequiredViewAsType(source, R.id.moneydesc, "field 'tvMoneydesc'", TextView.class);
    target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
    target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
    target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A field added above needs a matching line
    // here, or the activity keeps that view after unbind.
    target.ivIcmoney = null;
    target.line1 = null;
    target.line2 = null;
    target.layoutTitle2 = null;
    target.tvMoneydesc = null;
    target.stvWeixin = null;
    target.stvZhifubao = null;
    target.stvYinhangka = null;

    this.target = null;
  }
}
