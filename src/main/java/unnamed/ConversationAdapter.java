/*
 * Renders Conversation items as list rows. getView reuses a recycled row and its tagged holder
 * when one is offered; otherwise it inflates the layout and tags a new holder. It then fills the
 * name, icon, last message, formatted time and an unread badge.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

public class ConversationAdapter extends ArrayAdapter<Conversation> {

    private int resourceId;

    /**
     * The row most recently built and its holder. getView overwrites both on every call before
     * using them, so no value carries from one call to the next.
     */
    private View view;
    private ConversationViewHolder holder;

    public ConversationAdapter(Context context, int textViewResourceId, List<Conversation> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            // The holder was attached with setTag when this row was first inflated, so recycled
            // rows skip the findViewById lookups.
            holder = (ConversationViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new ConversationViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.name);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            holder.lastMessageView = (TextView)view.findViewById(R.id.last_message);
            holder.messageTimeView = (TextView) view.findViewById(R.id.message_time);
            holder.unreadNumView = (TextView) view.findViewById(R.id.unread_num);
            view.setTag(holder);
        }

        Conversation conversation = getItem(position);
        holder.tvName.setText(conversation.getName());
        holder.avatarView.setImageResource(conversation.getIconRes());

        String lastMsg = conversation.getSummary();

        holder.lastMessageView.setText(lastMsg);

        holder.messageTimeView.setText(TimeFormatter.format(conversation.getLastTime()));

        long unreadNum = conversation.getUnreadNum();
        // A zero or negative count hides the badge with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (unreadNum <= 0) {
            holder.unreadNumView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadNumView.setVisibility(View.VISIBLE);
            String unreadNumText = String.valueOf(unreadNum);
            // For example, 5 shows "5" on point1, 42 shows "42" on point2, and 150 shows the
            // time_more string on point2.
            if (unreadNum < 10) {
                holder.unreadNumView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                holder.unreadNumView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.point2));
                if (unreadNum > 99) {
                    unreadNumText = getContext().getResources().getString(R.string.time_more);
                }
            }
            holder.unreadNumView.setText(unreadNumText);
        }
        return view;
    }

    public class ConversationViewHolder {
        public TextView tvName;

        public CircleImageView avatarView;

        public TextView lastMessageView;

        public TextView messageTimeView;
        
        public TextView unreadNumView;
    }
}
