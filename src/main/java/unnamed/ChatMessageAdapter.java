/*
 * List adapter that inflates one row layout per message and caches the row's views in a ViewHolder
 * stored as the view's tag. Filling the row is left to each ChatMessage's bindContent, which
 * receives the holder and the context. Recycled rows skip the inflate and findViewById steps and
 * only rebind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

import java.util.List;

public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {
    private final String TAG = "ChatAdapter";
    private int resourceId;

    /**
     * These are fields rather than locals, so they are shared across getView calls. Each call
     * overwrites both before use, so they only ever refer to the row most recently bound.
     */
    private View view;
    private ViewHolder viewHolder;

    public ChatMessageAdapter(Context context, int resource, List<ChatMessage> messages) {
        super(context, resource, messages);
        resourceId = resource;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        // A recycled row carries the ViewHolder that was attached with setTag when it was first
        // inflated.
        if(convertView != null){
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }else{
            // Inflating with a null parent means the layout's root gets no layout params generated
            // from the list.
            view = LayoutInflater.from(getContext()).inflate(resourceId,null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout)view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = (RelativeLayout)view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = (RelativeLayout)view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout)view.findViewById(R.id.rightPanel);
            viewHolder.sendingProgress = (ProgressBar)view.findViewById(R.id.sending);
            viewHolder.sendErrorIcon = (ImageView)view.findViewById(R.id.sendError);
            viewHolder.senderName = (TextView)view.findViewById(R.id.sender);
            viewHolder.rightDesc = (TextView)view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = (TextView)view.findViewById(R.id.systemMessage);

            // Stores the holder so the recycled branch above can fetch it instead of searching the
            // view tree again.
            view.setTag(viewHolder);
        }
        // Skips binding when the position is beyond the item count. The returned row then keeps
        // whatever content it had before.
        if(position < getCount())
            getItem(position).bindContent(viewHolder, getContext());

        return view;
    }

    /**
     * Holds the row's views: left and right message areas and panels, send progress and error
     * icon, sender name, right-side description and system text.
     */
    public class ViewHolder{
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sendingProgress;
        public ImageView sendErrorIcon;
        public TextView senderName;
        public TextView rightDesc;
        public TextView systemMessage;
    }
}
