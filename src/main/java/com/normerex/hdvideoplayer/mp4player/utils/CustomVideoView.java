/*
 * A VideoView that tells one listener when playback is started or paused through start() and
 * pause(), each of which calls the superclass first.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    /**
     * Null until set, and callbacks are skipped while it is null; setting a new listener replaces
     * the old one.
     */
    private PlayPauseListener mListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    @Override
    public void pause() {
        super.pause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
