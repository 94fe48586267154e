/*
 * Fills a GiftInfoViewHolder's two image views and two text views by id from the given source, and
 * unbind nulls them. One binder serves one holder for one bind-unbind cycle.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.GiftShopActivity;

public class GiftGridInfoBinder<T extends GiftShopActivity.GiftGridFragment.GiftInfoViewHolder> implements Unbinder {
  protected T target;

  public GiftGridInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class makes the constructor throw, with the quoted field
    // name in the message.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.tvGiftprice = null;

    this.target = null;
  }
}
