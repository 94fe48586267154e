/*
 * Pager adapter over a fixed list of prebuilt views. instantiateItem adds the view at a position
 * to the container and returns that view as the page key. isViewFromObject then matches by
 * identity, and destroyItem removes the view but keeps it in the list for reuse. A null list
 * counts as zero pages.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ChatPagerAdapter extends BasePagerAdapter {
    private List<View> views;
    private Context mContext;

    public ChatPagerAdapter(List<View> views, Context mContext) {
        this.views = views;
        this.mContext = mContext;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to the base adapter, so pages are not repositioned on a data change.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return views == null? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
