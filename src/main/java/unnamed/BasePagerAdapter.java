package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages are Views. Each time the pager settles on a page, setPrimaryView is
 * called with the page's position and view, for subclasses that track the page in front.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        setPrimaryView(container, position, object);
    }

    /**
     * The page at position (realPosition is its view) is now the one in front.
     */
    public void setPrimaryView(View container, int position, Object realPosition) {
    }
}
