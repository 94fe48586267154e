/*
 * Wraps an IM message whose first element is a sound element. One constructor builds a new message
 * from a recorded file and its length; the other wraps a received message. Path and duration are
 * read from that first element, and the chat row shows the length as text such as 5''.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

/**
 * A voice message: the recorded file and its length in seconds (getDuration()).
 */
public class VoiceMessage extends ChatMessage {
    public static final String TYPE_LABEL = "[语音]";

    public VoiceMessage(long durationSeconds, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(durationSeconds);
        message.addElement(elem);
    }

    public VoiceMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    private TIMSoundElem elem() {
        // If the first element is not a TIMSoundElem, a new empty one is returned. getPath and
        // getDuration then give its default values instead of failing on a cast.
        return message.getElement(0) instanceof TIMSoundElem ? (TIMSoundElem) message.getElement(0) : new TIMSoundElem();
    }

    /**
     * The voice file.
     */
    public String getPath() {
        return elem().getPath();
    }

    /**
     * Length in seconds.
     */
    @Override
    public long getDuration() {
        return elem().getDuration();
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
        textView.setText(getDuration() + "''");
        bindSenderViews(holder).addView(textView);
        updateStatusViews(holder);
    }

    /**
     * The voice file stays where it was recorded or received.
     */
    @Override
    public void save() {
    }
}
