/*
 * Dispatches post-animation actions for ExoPlayerActivity's player controls, chosen by the action
 * code given to the constructor. Codes 0 and 1 lock and unlock the controls, and 2 toggles
 * orientation. Code 3 plays the next video and 4 steps back to the previous one. Codes 5 and 6
 * start and pause playback together with the keep-screen-on flag, and any other code cycles the
 * resize mode. The previous-video path reads the shared Constants.videoDataList at the activity's
 * currentIndex and rebuilds the media source, so that list and that index must agree.
 */
package app.ui;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.io.File;

public final class PlayerAnimatorCallback implements AnimUtils.AnimatorCallback {
    public final int action;
    public final ExoPlayerActivity activity;

    public PlayerAnimatorCallback(ExoPlayerActivity exoPlayerActivity, int i) {
        this.action = i;
        this.activity = exoPlayerActivity;
    }

    @Override
    public final void call(Animator animator) {
        switch (this.action) {
            case 0:
                this.activity.setControlsLocked(true);
                return;
            case 1:
                this.activity.setControlsLocked(false);
                return;
            case 2:
                // Any orientation other than portrait or unspecified switches to portrait and
                // activates rotateButton. Portrait or unspecified switches to landscape.
                if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    this.activity.rotateButton.setActivated(true);
                    return;
                } else {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    this.activity.rotateButton.setActivated(false);
                    return;
                }
            case 3:
                this.activity.playNextVideo();
                return;
            case 4:
                // Nothing happens when the activity has no player.
                if (this.activity.player != null) {
                    // Example: a currentIndex of 3 loads entry 2. A currentIndex of 0 gives -1, so
                    // instead the current video is rewound to its default position.
                    int index = this.activity.currentIndex - 1;
                    if (index >= 0) {
                        String data;
                        // currentIndex is lowered before the lookup, so it stays lowered even when
                        // the entry can't be read.
                        this.activity.currentIndex = index;
                        try {
                            // An out-of-range index or a failing list access is caught here and
                            // leaves data null, and then nothing else changes.
                            data = Constants.videoDataList.get(index).getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            data = null;
                        }
                        if (data != null) {
                            this.activity.currentFile = new File(data);
                            this.activity.titleView.setText(this.activity.currentFile.getName());
                            data = this.activity.currentFile.getAbsolutePath();
                            // The new path is stored under "lastPlayed" in shared preferences.
                            SharedPref.setSharedPrefData(this.activity.activity, "lastPlayed", data);
                            Uri fromFile = Uri.fromFile(this.activity.currentFile);
                            MediaSource extractorMediaSource = new ProgressiveMediaSource.Factory(this.activity.dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(fromFile));
                            // The player is stopped and rewound before the new source is prepared.
                            this.activity.player.stop();
                            this.activity.player.seekTo(0);
                            this.activity.player.prepare(extractorMediaSource);
                            // Playback is switched on only if it was off and audio focus is
                            // granted. Otherwise the play-when-ready state is left as it was.
                            if (this.activity.player.getPlayWhenReady() || !this.activity.requestAudioFocus()) {
                            } else {
                                this.activity.player.setPlayWhenReady(true);
                                return;
                            }
                        }
                        return;
                    }
                    this.activity.player.seekToDefaultPosition();
                    return;
                }
                return;
            case 5:
                if (this.activity.requestAudioFocus()) {
                    this.activity.player.setPlayWhenReady(true);
                }
                // The screen stays on during playback; pausing clears the flag. It is added even
                // when audio focus is refused.
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            case 6:
                // Pausing does not touch audio focus. It turns playback off and lets the screen
                // sleep again.
                this.activity.player.setPlayWhenReady(false);
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;
            default:
                // Cycles through five resize modes; for example, mode 4 becomes (4 + 1) % 5 = 0.
                this.activity.aspectRatioFrame.setResizeMode((this.activity.aspectRatioFrame.getResizeMode() + 1) % 5);
                this.activity.updateResizeModeButton();
                if (this.activity.scaleToggleText.getVisibility() == View.GONE) {
                    this.activity.scaleToggleText.setVisibility(View.VISIBLE);
                }
                // The label shows the scale button's content description as read after
                // updateResizeModeButton runs.
                this.activity.scaleToggleText.setText(this.activity.scaleToggleButton.getContentDescription().toString());
                // PlayerRunnable action 2 hides the label after three seconds. Each tap posts a
                // further hide.
                this.activity.scaleToggleText.postDelayed(new PlayerRunnable(this.activity, 2), 3000);
                return;
        }
    }
}
