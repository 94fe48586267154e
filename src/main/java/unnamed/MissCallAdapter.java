/*
 * List adapter that shows call records: each row has a count in parentheses, a formatted time, the
 * caller's avatar and nickname, and a dial button. Rows are recycled through a ViewHolder, and
 * profile data comes from OtherUserInfoCache. When the cache has no entry, the row shows the
 * default avatar and the raw user id. Tapping dial hands the row's record to the MissCallListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

public class MissCallAdapter extends BaseAdapter {

    private Context mContext;
    List<CallRecord3> data;
    MissCallListener listener;
    public MissCallAdapter(Context mContext,List<CallRecord3> data,MissCallListener listener) {
        this.mContext = mContext;
        this.data  = data;
        this.listener=listener;

    }

    /**
     * Reads data on each call, so the list must be non-null; later changes show up after
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The position doubles as id, so ids do not stay with a record when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView=View.inflate(mContext, R.layout.miss_call_item,null);
            holder=new ViewHolder();
            holder.num= (TextView) convertView.findViewById(R.id.num);
            holder.avatar= (CircleImageView) convertView.findViewById(R.id.michat_iv_msgitem_avatar);
            holder.nickName= (TextView) convertView.findViewById(R.id.nick_name);
            holder.time= (TextView) convertView.findViewById(R.id.time);
            holder.dial= (ImageView) convertView.findViewById(R.id.dial);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        OtherUserInfoReqParam param = OtherUserInfoCache.getParamOrFetch(data.get(position).getUserId());
        holder.num.setText("("+data.get(position).getNum()+")");
        holder.time.setText(TimeFormatter.format(data.get(position).getTime()));

        if (param!=null){
            Glide.with(mContext).load(param.headpho).priority(Priority.HIGH).dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(holder.avatar);
            holder.nickName.setText(param.nickname);
        }else {
            // Clearing Glide first cancels any load still pending for a recycled row, so an
            // earlier user's avatar cannot replace the default image.
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.head_default);
            holder.nickName.setText(data.get(position).getUserId());
        }
        // A new listener is set on every bind so the click uses this row's position, not the one
        // the recycled view had before.
        holder.dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDial(data.get(position));
            }
        });
        return convertView;
    }
    static class ViewHolder {
        TextView num;
        CircleImageView avatar;
        TextView nickName;
        TextView time;
        ImageView dial;
    }
}
