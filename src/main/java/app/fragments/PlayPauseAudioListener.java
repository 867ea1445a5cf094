/*
 * Requests audio focus for the activity whenever the custom video view starts playing; pausing
 * does nothing.
 */
package app.fragments;

import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.CustomVideoView;

public final class PlayPauseAudioListener
        implements CustomVideoView.PlayPauseListener {
    public final VideoActivity activity;

    public PlayPauseAudioListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlay() {
        VideoActivity VideoActivity = this.activity;
        // 3 is STREAM_MUSIC and 1 is AUDIOFOCUS_GAIN; the activity itself is passed as the
        // focus-change listener, so it must implement that interface.
        VideoActivity.audioManager.requestAudioFocus(VideoActivity, 3, 1);
    }
}
