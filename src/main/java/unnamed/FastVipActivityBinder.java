/*
 * Binds 23 views of a FastVipActivity by id and, in unbind, nulls the same 23 fields before
 * dropping the target reference. The views are a close button, one title, radio buttons rbAlipay
 * and rbWxpay with a RadioGroup, three numbered sets of radio button, name, price, description and
 * RelativeLayout, two RoundButtons and a MyRadioGroup. Each instance is good for one bind-unbind
 * cycle.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastVipActivity;
import com.mm.michat.home.ui.widget.MyRadioGroup;

public class FastVipActivityBinder<T extends FastVipActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  protected T target;

  public FastVipActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class makes the constructor throw here, naming the field,
    // so layout mismatches surface at bind time.
    target.ibClose = finder.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbAlipay = finder.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWxpay = finder.findRequiredViewAsType(source, R.id.rb_wxpay, "field 'rbWxpay'", RadioButton.class);
    // The three product-style sets share one naming scheme. The first set's name, price and desc
    // fields and ids have no suffix, while the others end in 2 and 3.
    target.rbVip1 = finder.findRequiredViewAsType(source, R.id.rb_vip1, "field 'rbVip1'", RadioButton.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.layoutVip1 = finder.findRequiredViewAsType(source, R.id.layout_vip1, "field 'layoutVip1'", RelativeLayout.class);
    target.rbVip2 = finder.findRequiredViewAsType(source, R.id.rb_vip2, "field 'rbVip2'", RadioButton.class);
    target.tvName2 = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPrice2 = finder.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvDesc2 = finder.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.layoutVip2 = finder.findRequiredViewAsType(source, R.id.layout_vip2, "field 'layoutVip2'", RelativeLayout.class);
    target.rbVip3 = finder.findRequiredViewAsType(source, R.id.rb_vip3, "field 'rbVip3'", RadioButton.class);
    target.tvName3 = finder.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvPrice3 = finder.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.tvDesc3 = finder.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.layoutVip3 = finder.findRequiredViewAsType(source, R.id.layout_vip3, "field 'layoutVip3'", RelativeLayout.class);
    target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", RoundButton.class);
    target.rbCommitpay = finder.findRequiredViewAsType(source, R.id.rb_commitpay, "field 'rbCommitpay'", RoundButton.class);
    // rg_chanpin must resolve to a MyRadioGroup, whereas rg_zhifufangshi only needs to be a plain
    // RadioGroup.
    target.rgChanpin = finder.findRequiredViewAsType(source, R.id.rg_chanpin, "field 'rgChanpin'", MyRadioGroup.class);
    target.rgZhifufangshi = finder.findRequiredViewAsType(source, R.id.rg_zhifufangshi, "field 'rgZhifufangshi'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibClose = null;
    target.tvTitle = null;
    target.rbAlipay = null;
    target.rbWxpay = null;
    target.rbVip1 = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.layoutVip1 = null;
    target.rbVip2 = null;
    target.tvName2 = null;
    target.tvPrice2 = null;
    target.tvDesc2 = null;
    target.layoutVip2 = null;
    target.rbVip3 = null;
    target.tvName3 = null;
    target.tvPrice3 = null;
    target.tvDesc3 = null;
    target.layoutVip3 = null;
    target.more = null;
    target.rbCommitpay = null;
    target.rgChanpin = null;
    target.rgZhifufangshi = null;

    this.target = null;
  }
}
