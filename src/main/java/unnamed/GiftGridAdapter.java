/*
 * Shows one page of gifts in an AdapterView: it takes a shared gift list and a page index and
 * exposes only that page's slice. getCount and getGift turn a position within the page into an
 * index into the full list. getView reuses recycled rows through a view holder stored in the tag,
 * sizes each new cell from the screen width, shows an optional badge and loads the gift image with
 * Glide.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * @description 礼物列表Adapter
 */
public class GiftGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<GiftsListsInfo.GiftBean> gifts;
    /**
     * Gifts per page. curIndex is the zero-based page this adapter shows.
     */
    private int pageSize = 8;
    private int curIndex;
    private int width;
    private int itemHeight;

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public GiftGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts,
                           int curIndex) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.curIndex = curIndex;
        this.mContext = context;
        // The cell width is a quarter of the screen width after 32dp, converted to pixels, is
        // taken off. The height is 1.5 times the width, but the width is halved first and integer
        // division drops the remainder. With 1080 px and a 96 px margin the width is 246 and the
        // height is 123 * 3 = 369, while a width of 245 gives 122 * 3 = 366.
        width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 32.0F))/4;
        itemHeight = width/2*3;
    }

    /**
     * Returns a full page when more gifts follow this page, otherwise the remainder. With 19
     * gifts, page 0 has 8 and page 2 has 19 - 16 = 3, while exactly 16 gifts give 8 on page 1.
     */
    @Override
    public int getCount() {
        return gifts.size() > (curIndex + 1) * pageSize ? pageSize
                : gifts.size() - curIndex * pageSize;
    }

    /**
     * Maps a position within the page to the full list, so position 1 on page 2 reads index 17.
     */
    public GiftsListsInfo.GiftBean getGift(int position) {
        return gifts.get(curIndex * pageSize + position);
    }

    /**
     * Ids are indices into the full list, so they stay distinct across pages.
     */
    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder = null;
        // Only newly inflated rows get the view lookups and the fixed cell size. Recycled rows
        // fetch their holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_gridview, parent, false);
            holder = new GiftViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_giftname);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_giftprice);
            holder.giftImage = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.markImage = (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.itemLayout.setLayoutParams(new AbsListView.LayoutParams(width,itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftsListsInfo.GiftBean info = getGift(position);
        // An empty mark hides the badge.
        if(!StringUtils.isEmpty(info.mark)){
            holder.markImage.setVisibility(View.VISIBLE);
            if(info.mark.equals("new")){
                holder.markImage.setImageResource(R.drawable.ic_gift_new);
            }else if(info.mark.equals("hot")){
                holder.markImage.setImageResource(R.drawable.ic_gift_new);
            }else if(info.mark.equals("sale")){
                holder.markImage.setImageResource(R.drawable.ic_gift_new);
            }else{
                // A mark that is not one of the three known values hides the badge again after it
                // was made visible above.
                holder.markImage.setVisibility(View.GONE);
            }
        }else{
            holder.markImage.setVisibility(View.GONE);
        }
        holder.nameText.setText(info.name);
        holder.priceText.setText(info.price);
        // Glide skips its memory cache and animation, caches the downloaded source on disk, and
        // shows the empty-gift image if loading fails.
        Glide.with(mContext).load(info.url)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.recycleview_giftsenpty)
                .into(holder.giftImage);
        return convertView;
    }

    /**
     * Kept with each row through setTag, so findViewById runs only when a row is first inflated.
     */
    class GiftViewHolder {
        public TextView nameText;
        public TextView priceText;
        public ImageView giftImage;
        public ImageView markImage;
        public RelativeLayout itemLayout;
    }

}
