/*
 * Wraps a received IM group notice so the chat list can show it, always under the fixed label
 * rather than the notice's own text.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

/**
 * A group notice (member joined, left, ...).
 */
public class GroupTipMessage extends ChatMessage {
    public static final String TYPE_LABEL = "[群提示]";

    public GroupTipMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    @Override
    public String getTypeLabel() {
        return TYPE_LABEL;
    }

    @Override
    public String getSummary() {
        return TYPE_LABEL;
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder holder, Context context) {
        clearViews(holder);
        TextView textView = new TextView(context);
        textView.setText(TYPE_LABEL);
        // The label goes into the container that bindSenderViews hands back for this row.
        bindSenderViews(holder).addView(textView);
    }

    /**
     * Left empty, so group notices are not stored.
     */
    @Override
    public void save() {
    }
}
