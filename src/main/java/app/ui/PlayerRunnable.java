/*
 * Runs one deferred ExoPlayerActivity task picked by its action code: 0 hides the controls, 1
 * updates the progress display, and any other value hides the scale label that
 * PlayerAnimatorCallback shows after a resize-mode change.
 */
package app.ui;

import android.view.View;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;

public final class PlayerRunnable implements Runnable {
    public final int action;
    public final ExoPlayerActivity activity;

    public PlayerRunnable(ExoPlayerActivity exoPlayerActivity, int i) {
        this.action = i;
        this.activity = exoPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.hideControls();
                return;
            case 1:
                this.activity.updateProgress();
                return;
            default:
                this.activity.scaleToggleText.setVisibility(View.GONE);
                return;
        }
    }
}
