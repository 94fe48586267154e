/*
 * Builds its layout in code: a black frame holding a VideoView at full width, centred vertically.
 * The path from getVideoPath is parsed as a URI and handed to the view. Playback starts only when
 * the player reports it is prepared, through onVideoPrepared, and the activity finishes when the
 * video completes. Playback pauses with the activity and is stopped on destroy. Subclasses can
 * override getVideoPath and onVideoPrepared.
 */
package com.mm.michat.chat.ui.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.StringUtils;

/**
 * Plays a chat video message: the local path or URL of extra "video_path", with the player's
 * controls; closes when the video ends.
 */
public class PlayVideoActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_PATH = "video_path";

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        String path = getVideoPath();
        // With an empty or missing path no URI is set, so the player never prepares and nothing
        // plays.
        if (!StringUtils.isEmpty(path)) {
            videoView.setVideoURI(Uri.parse(path));
        }
    }

    /**
     * The path or URL to play, from the intent.
     */
    protected String getVideoPath() {
        return getIntent().getStringExtra(EXTRA_VIDEO_PATH);
    }

    protected void onVideoPrepared() {
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing restarts playback on resume; the MediaController's play button does that.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
