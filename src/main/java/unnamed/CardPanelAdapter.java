/*
 * Binds a list of user profiles to card views in a RecyclerView. It fills each card's text and
 * avatar and wires buttons for a voice memo, a voice call, a video call, a greeting and a follow.
 * Voice memo state lives in the adapter, not in the holders. voicePath and voiceFile name the
 * audio of the card clicked last, voicePlaying follows the player's start and stop callbacks, and
 * voiceLoadFailed stops repeat downloads of a path that already failed. A memo click plays the
 * file cached under FileUtil.py when it exists, or downloads it there and plays it on success.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CardPanelAdapter extends RecyclerView.Adapter {
    FragmentManager fragmentManager;
    Context mContext;
    /**
     * The player from VoicePlayer.getInstance(), which the click handler also calls directly. Each
     * memo click replaces its listener, so callbacks reach the card clicked last.
     */
    VoicePlayer voicePlayer = VoicePlayer.getInstance();
    /**
     * voicePath is FileUtil.py plus the last segment of the memo URL, and voiceFile is a File on
     * that path. Every memo click overwrites both, and all cards share them.
     */
    private File voiceFile;
    private String voicePath;
    /**
     * Set when a download fails and cleared when a different card is clicked. Until then, a click
     * on the same card with no cached file only shows the failure toast and does not retry.
     */
    private boolean voiceLoadFailed = false;
    /**
     * Set by the player listener's onStart and cleared by its onStop. Because the flag is
     * adapter-wide, a memo click on any card while a clip plays stops playback instead of starting
     * a new clip.
     */
    boolean voicePlaying = false;
    
    public CardPanelAdapter(Context context, List<UserProfile> data, FragmentManager fragmentManager) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        // Field initializers run before the constructor body wherever they appear in the class.
        // This assignment therefore replaces the empty list declared below with the caller's own
        // list object.
        this.items = data;
    }
    
    /**
     * Looks up every child view once, when the item is inflated. onBindViewHolder casts the
     * generic holder back to this type on each access.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView dislikeIcon;
        public ImageView likeIcon;
        public DrawableCenterButton memoSoundButton;
        ImageView ageIcon;
        ImageView avatarView;
        ImageButton callButton;
        ImageButton followButton;
        ImageView heightIcon;
        LinearLayout operationLayout;
        ImageButton sayHelloButton;
        TextView tvAge;
        TextView tvHeight;
        TextView tvMemotext;
        TextView tvWc;
        ImageButton videoButton;
        ImageView wcIcon;
        
        CardViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.ageIcon = (ImageView) itemView.findViewById(R.id.iv_age);
            this.tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            this.heightIcon = (ImageView) itemView.findViewById(R.id.iv_height);
            this.tvHeight = (TextView) itemView.findViewById(R.id.tv_height);
            this.wcIcon = (ImageView) itemView.findViewById(R.id.iv_wc);
            this.tvWc = (TextView) itemView.findViewById(R.id.tv_wc);
            this.memoSoundButton = (DrawableCenterButton) itemView.findViewById(R.id.dcb_memosound);
            this.dislikeIcon = (ImageView) itemView.findViewById(R.id.iv_dislike);
            this.likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            this.sayHelloButton = (ImageButton) itemView.findViewById(R.id.ib_sayhello);
            this.callButton = (ImageButton) itemView.findViewById(R.id.ib_call);
            this.videoButton = (ImageButton) itemView.findViewById(R.id.ib_video);
            this.followButton = (ImageButton) itemView.findViewById(R.id.ib_follow);
            this.operationLayout = (LinearLayout) itemView.findViewById(R.id.layout_caozuo);
            this.tvMemotext = (TextView) itemView.findViewById(R.id.tv_memotext);
        }
    }
    
    private List<UserProfile> items = new ArrayList<>();
    /**
     * One service instance serves the follow button of every card.
     */
    UserApiService followManager = new UserApiService();
    
    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // without adding it; RecyclerView attaches the view itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_panel_item, parent, false);
        return new CardViewHolder(item);
    }
    
    @Override 
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final UserProfile item = this.items.get(position);
        // Glide keeps the downloaded source on disk (SOURCE) but skips the memory cache, and it
        // shows default_img until the load finishes.
        Glide.with(this.mContext).load(item.headpho).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_img).into(((CardViewHolder) holder).avatarView);
        // An empty field clears the view's text.
        if (!StringUtils.isEmpty(item.age)) {
            ((CardViewHolder) holder).tvAge.setText(item.age + "岁");
        } else {
            ((CardViewHolder) holder).tvAge.setText("");
        }
        // Clearing in the else branches matters because holders are recycled: a reused card would
        // otherwise keep another user's value. For example, height "170" shows as "170CM".
        if (!StringUtils.isEmpty(item.height)) {
            ((CardViewHolder) holder).tvHeight.setText(item.height + "CM");
            
        } else {
            ((CardViewHolder) holder).tvHeight.setText("");
        }
        if (!StringUtils.isEmpty(item.wc)) {
            ((CardViewHolder) holder).tvWc.setText(item.wc + "CM");
        } else {
            ((CardViewHolder) holder).tvWc.setText("");
        }
        if (!StringUtils.isEmpty(item.memotext)) {
            ((CardViewHolder) holder).tvMemotext.setText(item.memotext);
        } else {
            ((CardViewHolder) holder).tvMemotext.setText("");
        }
        // The memo length is shown in seconds, so "8" becomes "8 秒"; the player listener's onStart
        // writes the same text again.
        if (!StringUtils.isEmpty(item.memomemotime)) {
            ((CardViewHolder) holder).memoSoundButton.setText(item.memomemotime + " 秒");
        } else {
            ((CardViewHolder) holder).memoSoundButton.setText("");
        }
        // Stops the shared player once the clip ends.
        final android.media.MediaPlayer.OnCompletionListener completionListener =  new android.media.MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                CardPanelAdapter.this.voicePlayer.stop();
            }
        };
        final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning false reports the error as unhandled; a MediaPlayer then goes on to
                // call its completion listener.
                return false;
            }
        };
        // Each memo click installs this listener on the player again. onStart restores this card's
        // duration text and sets the adapter-wide flag, onStop clears the flag, and onPause does
        // nothing.
        final VoicePlayer.VoicePlayerListener playerListener = new VoicePlayer.VoicePlayerListener() {
            public void onStart() {
                ((CardViewHolder) holder).memoSoundButton.setText(item.memomemotime + " 秒");
                CardPanelAdapter.this.voicePlaying = true;
            }
            
            public void onStop() {
                CardPanelAdapter.this.voicePlaying = false;
            }

            public void onPause() {

            }
        };
        // A card with no memo URL gets a disabled button, and a disabled button fires no clicks.
        if (StringUtils.isEmpty(item.memoSound)) {
            ((CardViewHolder) holder).memoSoundButton.setEnabled(false);
        } else {
            ((CardViewHolder) holder).memoSoundButton.setEnabled(true);
            ((CardViewHolder) holder).memoSoundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !StringUtils.isEmpty(item.memoSound)){
                        // Keeps the text after the last slash, so a URL ending in "/voice/abc.amr"
                        // gives "abc.amr". With no slash, lastIndexOf returns -1 and the whole
                        // string is used.
                        String fileName = item.memoSound.substring(item.memoSound.lastIndexOf("/")+1,item.memoSound.length());
                        // A true flag survives only when the new path equals the previous one. For
                        // example, after a failed FileUtil.py + "abc.amr", a click on a card with
                        // "xyz.amr" computes true & false, which is false.
                        CardPanelAdapter.this.voiceLoadFailed &= (FileUtil.py + fileName).equals(CardPanelAdapter.this.voicePath);
                        CardPanelAdapter.this.voicePath = FileUtil.py + fileName;
                        CardPanelAdapter.this.voiceFile = new File(CardPanelAdapter.this.voicePath);
                    }
                    // Null only before any memo click has set it; the block above sets it whenever
                    // the memo URL is not empty.
                    if (CardPanelAdapter.this.voiceFile != null) {
                        CardPanelAdapter.this.voicePlayer.setListener(playerListener);
                        // a second click while playing stops the playback
                        if (CardPanelAdapter.this.voicePlaying) {
                            CardPanelAdapter.this.voicePlayer.stop();
                        } else {
                            try {
                                // A file already at the path plays without a download. A clip
                                // fetched once is therefore reused on later clicks, including by
                                // any card whose URL ends in the same file name.
                                if (CardPanelAdapter.this.voiceFile.exists()) {
                                    VoicePlayer.getInstance().play(CardPanelAdapter.this.voicePath, completionListener,errorListener);
                                } else if (!CardPanelAdapter.this.voiceLoadFailed) {
                                    // Downloads the memo to voicePath, which is set on the
                                    // downloader before start(). onSuccess plays from the
                                    // voicePath field as it stands when the download finishes.
                                    FileDownloader downloader2 = new FileDownloader(item.memoSound, new FileDownloader.DownloadListener() {
                                        public void onSuccess(String savePath) {
                                            VoicePlayer.getInstance().play(CardPanelAdapter.this.voicePath, completionListener,errorListener);
                                        }
                                        
                                        public void onProgress(int progress) {
                                        }
                                        
                                        public void onError(int errorCode) {
                                            // Deleting whatever sits at the path means the next
                                            // click does not take the exists() branch and try to
                                            // play it.
                                            if (CardPanelAdapter.this.voiceFile != null && CardPanelAdapter.this.voiceFile.exists()) {
                                                CardPanelAdapter.this.voiceFile.delete();
                                            }
                                            // Blocks further downloads of this same path until a
                                            // card with a different file name is clicked.
                                            CardPanelAdapter.this.voiceLoadFailed = true;
                                            Toast.makeText(CardPanelAdapter.this.mContext, "语音加载失败~", Toast.LENGTH_SHORT).show();
                                        }
                                    }, true);
                                    downloader2.setSavePath(CardPanelAdapter.this.voicePath);
                                    downloader2.start();
                                } else {
                                    Toast.makeText(CardPanelAdapter.this.mContext, "语音加载失败~", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // An exception while starting playback or the download deletes the
                                // file but leaves voiceLoadFailed unchanged. The next click
                                // therefore downloads again rather than only showing the toast.
                                if (CardPanelAdapter.this.voiceFile != null && CardPanelAdapter.this.voiceFile.exists()) {
                                    CardPanelAdapter.this.voiceFile.delete();
                                }
                                Toast.makeText(CardPanelAdapter.this.mContext, "语音加载失败~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
        
        ((CardViewHolder) holder).callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCallCustomParam mSendCallCustomParam = new SendCallCustomParam();
                mSendCallCustomParam.userid = item.userid;
                mSendCallCustomParam.sex = item.sex;
                mSendCallCustomParam.plutevalue = item.plutevalue;
                mSendCallCustomParam.charmvalue = item.charmvalue;
                mSendCallCustomParam.headpho = item.headpho;
                mSendCallCustomParam.nickname = item.nickname;
                // Passes code 1001 with the user id and the tag "fast"; the video button below
                // passes 1000 instead.
                MiChatActivity.handleCallCheck(mContext, 1001, item.userid,"fast");
            }
        });
        ((CardViewHolder) holder).videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCallCustomParam mSendCallCustomParam = new SendCallCustomParam();
                mSendCallCustomParam.userid = item.userid;
                mSendCallCustomParam.sex = item.sex;
                mSendCallCustomParam.plutevalue = item.plutevalue;
                mSendCallCustomParam.charmvalue = item.charmvalue;
                mSendCallCustomParam.nickname = item.nickname;
                mSendCallCustomParam.headpho = item.headpho;
                MiChatActivity.handleCallCheck(mContext, 1000, item.userid,"fast");
            }
        });
        ((CardViewHolder) holder).sayHelloButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the greeting dialog from this card's user id, nickname and avatar and
                // shows it through the adapter's FragmentManager.
                new SayHellowDialog(item.userid, item.nickname, item.headpho).showDialog(fragmentManager);
            }
        });
        ((CardViewHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the toast shows the result string; on failure it shows the message,
                // and the error code is not displayed.
                followManager.followUser(item.userid, new ResultCallback<String>() {
                    public void onSuccess(String result) {
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(int code, String mag) {
                        Toast.makeText(mContext, mag, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    
    @Override 
    public int getItemCount() {
        // Counts the list object given to the constructor.
        return this.items.size();
    }
}
