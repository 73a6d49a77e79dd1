// Stand-in written for this project for the JCVideoPlayer fork (not served by Maven). A video player
// is a renderer, not rebuilt: this view keeps the url and the play state and calls the listener, but
// decodes and draws no video. complete() plays the part of the end of the video.
package com.hitv.android.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hitv.android.interfaces.VideoPlayerLisenter;

public class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player that played last; releaseAllVideos resets it. */
    private static JCVideoPlayer current;

    public ImageView thumbImageView;
    public View startButton;
    public int currentState = CURRENT_STATE_NORMAL;
    private String url;
    private VideoPlayerLisenter lisenter;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLocic();
            }
        });
        startButton = start;
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.setState(CURRENT_STATE_NORMAL);
            current = null;
        }
    }

    public void setVideoLisenter(VideoPlayerLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /** The stand-in has no full-screen mode, so the flag changes nothing. */
    public void canFullScreen(boolean fullScreen) {
    }

    /** Keeps the url; false when this url is already playing. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (TextUtils.equals(this.url, url) && currentState == CURRENT_STATE_PLAYING) {
            return false;
        }
        this.url = url;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public String getUrl() {
        return url;
    }

    /** Starts playing: without a url the player goes to the error state. */
    public void startPlayLocic() {
        if (TextUtils.isEmpty(url)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        if (current != null && current != this) {
            releaseAllVideos();
        }
        current = this;
        // This stub goes straight to the playing state and calls onPrepared before this method
        // returns, unlike JCVideoPlayer, which passes through the preparing state and reports
        // onPrepared only once the media has loaded.
        setState(CURRENT_STATE_PLAYING);
        if (lisenter != null) {
            lisenter.onPrepared();
        }
    }

    /** The end of the video: back to the start state, then the listener hears of it. */
    public void complete() {
        if (currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (lisenter != null) {
            lisenter.onAutoCompletion();
            lisenter.onCompletion();
        }
    }

    private void setState(int state) {
        currentState = state;
        boolean playing = state == CURRENT_STATE_PLAYING;
        thumbImageView.setVisibility(playing ? INVISIBLE : VISIBLE);
        startButton.setVisibility(playing ? INVISIBLE : VISIBLE);
    }
}
