/*
 * Feeds a RecyclerView with chat messages, each wrapped with a selection flag in one list that
 * every operation indexes by position. getItemViewType turns a message's type into an int view
 * type, createMessageHolder maps that type to a layout and holder class from ViewHolderConfig, and
 * createHolder builds the holder by reflection. bindHolder then copies shared state into the
 * holder before it binds the message: the context, screen density, callbacks and a single
 * MediaPlayer. bindContext has to run before holders are created and bound, since both steps read
 * what it stores. Messages are found by id through a linear search, and selection is kept as a
 * per-wrapper flag plus a running count reported to the SelectionListener.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A wired {@link RecyclerView.Adapter} that helps to display
 * different messages between two users.
 * <p>
 * <br>It also implements some advanced features like
 * message selection, attaching event listeners etc. Check the methods below.
 */
public class ChatMessageAdapter2<MESSAGE extends ChatMessage>
        extends RecyclerView.Adapter
        implements ScrollableLayout.ScrollableAdapter {

    /**
     * Holds the holder class and layout that createMessageHolder uses for each direction and
     * message kind. Every holder class must declare a (View, boolean) constructor, because
     * createHolder looks that constructor up by reflection.
     */
    public static class ViewHolderConfig {

        /**
         * The defaults are the nested holders at the end of the adapter. Sending and receiving
         * share one class and differ only by layout and by the isSender flag passed at creation.
         */
        private Class<? extends BaseMessageHolder<? extends ChatMessage>>
                sendTextHolder = TextHolder.class,
                receiveTextHolder = TextHolder.class,
                sendVoiceHolder = VoiceHolder.class,
                receiveVoiceHolder = VoiceHolder.class,
                sendPhotoHolder = PhotoHolder.class,
                receivePhotoHolder = PhotoHolder.class,
                sendVideoHolder = VideoHolder.class,
                receiveVideoHolder = VideoHolder.class,
                sendCustomHolder = CustomHolder.class,
                receiveCustomHolder = CustomHolder.class;

        /**
         * Layouts inflated for each kind. The custom pair has no setter in this class, so it can
         * only be changed here.
         */
        private int sendTextLayout = R.layout.item_send_text,
                receiveTextLayout = R.layout.item_receive_txt,
                sendVoiceLayout = R.layout.item_send_voice,
                receiveVoiceLayout = R.layout.item_receive_voice,
                sendPhotoLayout = R.layout.item_send_photo,
                receivePhotoLayout = R.layout.item_receive_photo,
                sendVideoLayout = R.layout.item_send_video,
                receiveVideoLayout = R.layout.item_receive_video,
                sendCustomLayout = R.layout.item_send_custom,
                receiveCustomLayout = R.layout.item_receive_custom;

        /**
         * Sets the holder class and the layout together for outgoing text.
         */
        public void setSendTextHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                      @LayoutRes int layoutRes) {
            this.sendTextHolder = holderClass;
            this.sendTextLayout = layoutRes;
        }

        public void setReceiveTextHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                         @LayoutRes int layoutRes) {
            this.receiveTextHolder = holderClass;
            this.receiveTextLayout = layoutRes;
        }

        /**
         * Changes only the layout and keeps whichever holder class is current.
         */
        public void setSendTextLayout(@LayoutRes int layoutRes) {
            this.sendTextLayout = layoutRes;
        }

        public void setReceiveTextLayout(@LayoutRes int layoutRes) {
            this.receiveTextLayout = layoutRes;
        }

        public void setSendVoiceHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                       @LayoutRes int layoutRes) {
            this.sendVoiceHolder = holderClass;
            this.sendVoiceLayout = layoutRes;
        }

        public void setSendVoiceLayout(@LayoutRes int layoutRes) {
            this.sendVoiceLayout = layoutRes;
        }

        public void setReceiveVoiceHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                          @LayoutRes int layoutRes) {
            this.receiveVoiceHolder = holderClass;
            this.receiveVoiceLayout = layoutRes;
        }

        public void setReceiveVoiceLayout(@LayoutRes int layoutRes) {
            this.receiveVoiceLayout = layoutRes;
        }

        public void setSendPhotoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                       @LayoutRes int layoutRes) {
            this.sendPhotoHolder = holderClass;
            this.sendPhotoLayout = layoutRes;
        }

        public void setSendPhotoLayout(@LayoutRes int layoutRes) {
            this.sendPhotoLayout = layoutRes;
        }

        public void setReceivePhotoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                          @LayoutRes int layoutRes) {
            this.receivePhotoHolder = holderClass;
            this.receivePhotoLayout = layoutRes;
        }

        public void setReceivePhotoLayout(@LayoutRes int layoutRes) {
            this.receivePhotoLayout = layoutRes;
        }

        public void setSendVideoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                       @LayoutRes int layoutRes) {
            this.sendVideoHolder = holderClass;
            this.sendVideoLayout = layoutRes;
        }

        public void setSendVideoLayout(@LayoutRes int layoutRes) {
            this.sendVideoLayout = layoutRes;
        }

        public void setReceiveVideoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage>> holderClass,
                                          @LayoutRes int layoutRes) {
            this.receiveVideoHolder = holderClass;
            this.receiveVideoLayout = layoutRes;
        }

        public void setReceiveVideoLayout(@LayoutRes int layoutRes) {
            this.receiveVideoLayout = layoutRes;
        }
    }

    /**
     * Receives the scroll deltas that onScrolled forwards.
     */
    public interface ScrollListener {
        void onScrollChanged(int dx, int dy);
    }

    /**
     * Receives the number of selected messages after each selection change, including 0 after a
     * reset.
     */
    public interface SelectionListener {
        void onSelectionChanged(int i);
    }

    /**
     * Adapts MessageList's click callback, so a plain message click delivered to this listener
     * ends up in onLongClick.
     */
    public interface OnLongClickListener<MESSAGE extends ChatMessage> extends MessageList.OnMessageClickListener<MESSAGE> {
        void onLongClick(MESSAGE message);

        @Override
        default void onMessageClick(MESSAGE message) {
            onLongClick(message);
        }
    }

    /**
     * Adapts MessageList's long-click callback, so a long click delivered to this listener ends up
     * in onAvatarClick.
     */
    public interface OnAvatarClickListener<MESSAGE extends ChatMessage> extends MessageList.OnMessageLongClickListener<MESSAGE> {
        void onAvatarClick(MESSAGE message);

        @Override
        default void onMessageLongClick(MESSAGE message) {
            onAvatarClick(message);
        }
    }

    /**
     * Adapts MessageList's avatar-click callback, so an avatar click delivered to this listener
     * ends up in onItemClick.
     */
    public interface OnItemClickListener<MESSAGE extends ChatMessage> extends MessageList.OnAvatarClickListener<MESSAGE> {
        void onItemClick(MESSAGE message);

        @Override
        default void onAvatarClick(MESSAGE message) {
            onItemClick(message);
        }
    }

    public interface OnResendListener<MESSAGE extends ChatMessage> extends MessageList.OnResendListener<MESSAGE> {
        void onResend(MESSAGE message);
    }

    /**
     * Implemented by holders that need the bubble style. createHolder passes it to them right
     * after construction.
     */
    public interface MediaLoaderAware {
        void setMediaLoader(ChatBubbleStyle mediaLoader);
    }

    /**
     * Pairs one list entry with its selection flag. The flag lives on the wrapper, so replacing
     * the wrapper drops the selection.
     */
    class MessageWrapper<DATA> {
        boolean isSelected;
        private DATA item;
        MessageWrapper(DATA item) {
            this.item = item;
        }
    }

    /**
     * View type ids returned by getItemViewType and matched in createMessageHolder. The two
     * methods must agree, because an id with no case in createMessageHolder gets no holder.
     */
    private final int viewTypeReceiveText = 0,
            viewTypeSendText = 1,
            viewTypeSendPhoto = 2,
            viewTypeReceivePhoto = 3,
            viewTypeSendImageAlt = 4,
            viewTypeReserved = 5,
            viewTypeSendVoice = 6,
            viewTypeReceiveVoice = 7,
            viewTypeSendVideo = 8,
            viewTypeReceiveVideo = 9,
            viewTypeSendUgc = 10,
            viewTypeReceiveUgc = 11,
            viewTypeUnknown = 12,
            viewTypeSendCustom = 13,
            viewTypeReceiveCustom = 14;

    private ViewHolderConfig config;

    /**
     * addMessage puts new entries at index 0, while addAll appends them at the end.
     */
    private List<MessageWrapper> items;

    private String userId;

    private boolean selectionMode;

    /**
     * Running total of selected wrappers. The increment and decrement helpers change it, and
     * resetSelection sets it to zero.
     */
    private int selectedCount;

    private ImageLoader messageCallback;

    private OnLongClickListener<MESSAGE> longClickListener;
    private OnAvatarClickListener<MESSAGE> avatarClickListener;
    private OnItemClickListener<MESSAGE> itemClickListener;
    private SelectionListener selectionListener;

    private ScrollListener scrollListener;
    private OnResendListener<MESSAGE> resendListener;

    /**
     * A single player handed to every ChatMessage holder in bindHolder. It is released when the
     * adapter is detached from its RecyclerView.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set by bindContext and passed to MediaLoaderAware holders when they are created. Holders
     * built before bindContext runs receive null.
     */
    private ChatBubbleStyle mediaLoader;
    private Context mContext;

    /**
     * @param userId 当前用户标识
     * @param config 条目布局配置
     */
    public ChatMessageAdapter2(String userId,
                               ViewHolderConfig config,
                               ImageLoader messageCallback) {

        this.userId = userId;
        this.config = config;
        this.messageCallback = messageCallback;
        // The list starts empty and is filled through addMessage or addAll.
        items = new ArrayList<>();
    }

    /**
     * @param userId 当前用户标识
     */
    public ChatMessageAdapter2(String userId, ImageLoader messageCallback) {
        // Uses a fresh ViewHolderConfig, so every message kind gets the default holder and layout.
        this(userId, new ViewHolderConfig(), messageCallback);
    }

    /**
     * Chooses the layout, the holder class and isSender from the view type. Send types pass true
     * and receive types pass false.
     */
    public GenericViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        GenericViewHolder viewHolder;
        switch (viewType) {
            case viewTypeReceiveText:
                viewHolder = createHolder(parent, config.receiveTextLayout, config.receiveTextHolder, false);
                break;
            case viewTypeSendText:
                viewHolder = createHolder(parent, config.sendTextLayout, config.sendTextHolder, true);
                break;
            case viewTypeReceiveVoice:
                viewHolder = createHolder(parent, config.receiveVoiceLayout, config.receiveVoiceHolder, false);
                break;
            case viewTypeSendVoice:
                viewHolder = createHolder(parent, config.sendVoiceLayout, config.sendVoiceHolder, true);
                break;
            case viewTypeReceivePhoto:
                viewHolder = createHolder(parent, config.receivePhotoLayout, config.receivePhotoHolder, false);
                break;
            case viewTypeSendPhoto:
                viewHolder = createHolder(parent, config.sendPhotoLayout, config.sendPhotoHolder, true);
                break;
            case viewTypeReceiveVideo:
                viewHolder = createHolder(parent, config.receiveVideoLayout, config.receiveVideoHolder, false);
                break;
            case viewTypeSendVideo:
                viewHolder = createHolder(parent, config.sendVideoLayout, config.sendVideoHolder, true);
                break;
            // UGC types reuse the video layout and the video holder class, in both directions.
            case viewTypeReceiveUgc:
                viewHolder = createHolder(parent, config.receiveVideoLayout, config.receiveVideoHolder, false);
                break;
            case viewTypeSendUgc:
                viewHolder = createHolder(parent, config.sendVideoLayout, config.sendVideoHolder, true);
                break;
            case viewTypeReceiveCustom:
                viewHolder = createHolder(parent, config.receiveCustomLayout, config.receiveCustomHolder, false);
                break;
            case viewTypeSendCustom:
                viewHolder = createHolder(parent, config.sendCustomLayout, config.sendCustomHolder, true);
                break;
            // Any view type without a case, viewTypeUnknown among them, produces a null holder.
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        MessageWrapper wrapper = items.get(position);
        if (wrapper.item instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) wrapper.item;
            switch (message.getMessageType()) {
                case SEND_TEXT:
                    return viewTypeSendText;
                case RECEIVE_TEXT:
                    return viewTypeReceiveText;
                case SEND_VOICE:
                    return viewTypeSendVoice;
                case RECEIVE_VOICE:
                    return viewTypeReceiveVoice;
                case SEND_IMAGE:
                    return viewTypeSendPhoto;
                case RECEIVE_IMAGE:
                    return viewTypeReceivePhoto;
                case SEND_VIDEO:
                    return viewTypeSendVideo;
                case RECEIVE_VIDEO:
                    return viewTypeReceiveVideo;
                case SEND_UGC:
                    return viewTypeSendUgc;
                case RECEIVE_UGC:
                    return viewTypeReceiveUgc;
                case SEND_CUSTOM:
                    return viewTypeSendCustom;
                case RECEIVE_CUSTOM:
                    return viewTypeReceiveCustom;
                default:
                    return viewTypeUnknown;
            }
        }
        return viewTypeUnknown;
    }

    /**
     * Inflates the layout without attaching it, because RecyclerView attaches item views itself,
     * then builds the holder through its (View, boolean) constructor. Any failure, such as a
     * missing constructor or an exception thrown inside it, is printed and yields null.
     */
    private <HOLDER extends GenericViewHolder> GenericViewHolder createHolder(ViewGroup parent,
                                                                              @LayoutRes int layoutRes,
                                                                              Class<HOLDER> holderClass,
                                                                              boolean isSender) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        GenericViewHolder viewHolder = null;
        try {
            Constructor<HOLDER> constructor = holderClass.getDeclaredConstructor(View.class, boolean.class);
            // Allows the constructor to be invoked even when it is not public.
            constructor.setAccessible(true);
            viewHolder = constructor.newInstance(view, isSender);

            // The bubble style comes from bindContext, so holders made before that call receive
            // null.
            if (viewHolder instanceof MediaLoaderAware) {
                ((MediaLoaderAware) viewHolder).setMediaLoader(mediaLoader);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder = null;
        }
        return viewHolder;

    }

    /**
     * Reads the wrapper at the holder's current adapter position, not at the position argument.
     * For ChatMessage items it first copies the context, density, selection flag, callbacks and
     * shared player into the holder, then passes the item to bind. mContext must already be set by
     * bindContext, because the density lookup dereferences it.
     */
    public void bindHolder(GenericViewHolder holder, int position) {
        MessageWrapper wrapper = items.get(holder.getAdapterPosition());
        if (wrapper.item instanceof ChatMessage) {
            ((BaseMessageHolder) holder).mPosition = holder.getAdapterPosition();
            ((BaseMessageHolder) holder).mContext = mContext;
            // Density is the screen's scale over the 160 dpi baseline, so a 320 dpi screen gives a
            // textScale of 2.0.
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            ((BaseMessageHolder) holder).textScale = metrics.density;
            ((BaseMessageHolder) holder).selected = wrapper.isSelected;
            ((BaseMessageHolder) holder).messageTheme = messageCallback;
            ((BaseMessageHolder) holder).contentLongClickListener = avatarClickListener;
            ((BaseMessageHolder) holder).contentClickListener = longClickListener;
            ((BaseMessageHolder) holder).avatarListener = itemClickListener;
            ((BaseMessageHolder) holder).resendListener = resendListener;
            ((BaseMessageHolder) holder).mediaPlayer = mediaPlayer;
        }
        // Items that are not ChatMessages are still bound, but without the shared state above.
        holder.bind(wrapper.item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inserts at index 0 so the newest message comes first, reports a one-item insert at that
     * position, then scrolls to it if asked.
     */
    public void addMessage(MESSAGE message, boolean scroll) {
        MessageWrapper wrapper = new MessageWrapper<>(message);
        items.add(0,wrapper);
        notifyItemRangeInserted(0, 1);
        scrollIfNeeded(scroll);
    }

    public void scrollIfNeeded(boolean scroll) {
        // The request is ignored until setLayoutManager has supplied a layout manager.
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Appends after the existing entries and reports them as one range. With 5 entries and 3 new
     * messages it reports an insert of 3 at position 5, and an empty list reports a count of 0.
     */
    public void addAll(List<MESSAGE> items) {
        int start = this.items.size();
        for (int i = 0; i < items.size(); i++) {
            ChatMessage item = items.get(i);
            MessageWrapper wrapper = new MessageWrapper<>(item);
            this.items.add(wrapper);
        }
        notifyItemRangeInserted(start, this.items.size() - start);
    }

    /**
     * Linear scan that returns the first position whose message id matches, or -1 if none does.
     * Both ids must be non-null, since contentEquals is called on the stored id and throws for a
     * null argument.
     */
    private int indexOfMessage(String messageId) {
        for (int i = 0; i < items.size(); i++) {
            MessageWrapper wrapper = items.get(i);
            if (wrapper.item instanceof ChatMessage) {
                ChatMessage message = (ChatMessage) wrapper.item;
                if (message.getMsgId().contentEquals(messageId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Copies the messages out in list order into a new list, so changing the returned list leaves
     * the adapter unchanged.
     */
    public List<MESSAGE> getMessages() {
        List<MESSAGE> result = new ArrayList<>();
        for (MessageWrapper wrapper : items) {
            if (wrapper.item instanceof ChatMessage) {
                //noinspection unchecked
                result.add((MESSAGE) wrapper.item);
            }
        }
        return result;
    }

    /**
     * Looks the message up by its own id, and unknown ids are ignored.
     */
    public void updateMessage(MESSAGE message) {
        replaceMessage(message.getMsgId(), message);
    }

    /**
     * Wraps the new message in a fresh wrapper, so the entry loses any selection flag, and redraws
     * only that row.
     */
    public void replaceMessage(String id, MESSAGE message) {
        int position = indexOfMessage(id);
        if (position >= 0) {
            MessageWrapper wrapper = new MessageWrapper<>(message);
            items.set(position, wrapper);
            notifyItemChanged(position);
        }
    }

    public void removeMessage(MESSAGE message) {
        removeMessageById(message.getMsgId());
    }

    /**
     * Unknown ids are ignored, and a found row is removed and reported on its own.
     */
    public void removeMessageById(String messageId) {
        int position = indexOfMessage(messageId);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Each id is searched again after every removal, because positions shift down by one each
     * time. Messages that are not in the list are skipped.
     */
    public void removeMessages(List<MESSAGE> messages) {
        for (MESSAGE message : messages) {
            String id = message.getMsgId();
            int position = indexOfMessage(id);
            if (position >= 0) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void removeMessagesById(String[] ids) {
        for (String id : ids) {
            int position = indexOfMessage(id);
            if (position >= 0) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * Rejects null. clearSelection is the way to drop the listener.
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        if (selectionListener == null) {
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }

        this.selectionListener = selectionListener;
    }

    /**
     * Drops the listener before resetting, so the reset's count of 0 is not reported to anyone.
     */
    public void clearSelection() {
        selectionListener = null;
        resetSelection();
    }

    /**
     * Collects the selected messages in list order into a new list.
     */
    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selection = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            MessageWrapper wrapper = items.get(i);
            if (wrapper.item instanceof ChatMessage &&
                    wrapper.isSelected) {
                //noinspection unchecked
                selection.add((MESSAGE) wrapper.item);
            }
        }
        return selection;
    }

    /**
     * The selection is captured first, because resetSelection clears the flags that
     * getSelectedMessages reads.
     */
    public void deleteSelected() {
        removeMessages(getSelectedMessages());
        resetSelection();
    }

    /**
     * Only rows whose flag was set are redrawn. Afterwards the count is 0, selection mode is off,
     * and the listener, if any, receives 0.
     */
    public void resetSelection() {
        for (int i = 0; i < items.size(); i++) {
            MessageWrapper wrapper = items.get(i);
            if (wrapper.isSelected) {
                wrapper.isSelected = false;
                notifyItemChanged(i);
            }
        }
        selectionMode = false;
        selectedCount = 0;
        notifySelectionChanged();
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount);
        }
    }

    public void setLongClickListener(OnLongClickListener<MESSAGE> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Builds a click handler for one wrapper. With a listener set and selection mode on, a click
     * flips the wrapper's flag and adjusts the count; otherwise the message goes to
     * dispatchLongClick.
     */
    private View.OnClickListener createClickListener(final MessageWrapper<MESSAGE> wrapper) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggles the selection while in selection mode, otherwise dispatches the click
                if (selectionListener != null && selectionMode) {
                    wrapper.isSelected = !wrapper.isSelected;

                    if (wrapper.isSelected) {
                        incrementSelected();
                    } else {
                        decrementSelected();
                    }

                    // The position is looked up again by id, because the wrapper's row may have
                    // moved since the handler was built.
                    ChatMessage message = (ChatMessage) wrapper.item;
                    notifyItemChanged(indexOfMessage(message.getMsgId()));
                } else {
                    dispatchLongClick((MESSAGE) wrapper.item);
                }
            }
        };
    }

    /**
     * Each change is reported at once with the new total.
     */
    private void incrementSelected() {
        selectedCount++;
        notifySelectionChanged();
    }

    /**
     * Selection mode ends when the count reaches 0. Going from 1 to 0 turns it off and reports 0.
     */
    private void decrementSelected() {
        selectedCount--;
        selectionMode = selectedCount > 0;
        notifySelectionChanged();
    }

    /**
     * Ignored when no listener is set.
     */
    private void dispatchLongClick(MESSAGE message) {
        if (longClickListener != null) {
            longClickListener.onLongClick(message);
        }
    }

    public void setAvatarClickListener(OnAvatarClickListener<MESSAGE> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    private void dispatchAvatarClick(MESSAGE message) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick(message);
        }
    }

    public void setItemClickListener(OnItemClickListener<MESSAGE> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * scrollIfNeeded does nothing until this has been called.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Must run before holders are created and bound, because createHolder reads the bubble style
     * and bindHolder reads the context.
     */
    public void bindContext(Context context, ChatBubbleStyle bubbleStyle) {
        this.mContext = context;
        this.mediaLoader = bubbleStyle;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Implements ScrollableAdapter by passing the scroll deltas to the ScrollListener, if one is
     * set.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if (scrollListener != null) {
            scrollListener.onScrollChanged(dx, dy);
        }
    }

    public void setResendListener(OnResendListener<MESSAGE> resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * Runs the default detach handling, then removes the animation entry keyed by the holder's
     * adapter position.
     */
    public void onHolderDetached(GenericViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AnimationRegistry.getInstance().remove(holder.getAdapterPosition());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases all animation entries and the shared player once the adapter leaves its
        // RecyclerView.
        AnimationRegistry.getInstance().release();
        // A MediaPlayer cannot be used after release, and this adapter creates its player only
        // once, when it is constructed.
        mediaPlayer.release();
    }


    /**
     * Default holders. Each keeps the (View, boolean) constructor that createHolder looks up.
     */
    static class TextHolder extends TextMessageViewHolder<ChatMessage> {

        public TextHolder(View parent, boolean isSender) {
            super(parent, isSender);
        }
    }

    static class VoiceHolder extends VoiceMessageViewHolder<ChatMessage> {

        public VoiceHolder(View parent, boolean isSender) {
            super(parent, isSender);
        }
    }

    static class PhotoHolder extends PhotoMessageViewHolder<ChatMessage> {

        public PhotoHolder(View parent, boolean isSender) {
            super(parent, isSender);
        }
    }

    static class VideoHolder extends ChatMessageViewHolder<ChatMessage> {

        public VideoHolder(View parent, boolean isSender) {
            super(parent, isSender);
        }
    }

    static class CustomHolder extends MessageViewHolder<ChatMessage> {

        public CustomHolder(View itemView, boolean isSender) {
            super(itemView, isSender);
        }
    }

    /**
     * RecyclerView's entry points hand off to the typed methods above, casting the holder to
     * GenericViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindHolder((GenericViewHolder) holder,position); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return createMessageHolder(parent,viewType); }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) { onHolderDetached((GenericViewHolder) viewHolder); }
}
