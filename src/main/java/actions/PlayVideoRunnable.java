/*
 * Starts the ExoPlayer screen for a path received from another app, passing it under the
 * "filepath" extra, and then finishes the open-with screen so it does not stay on the back stack.
 */
package actions;

import android.content.Intent;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;

/**
 * Kind 3: plays the file another app handed over, then closes the open-with screen.
 */
public final class PlayVideoRunnable implements Runnable {
    public final int kind;
    public final OpenWithActivity activity;
    public final String path;

    public PlayVideoRunnable(int kind, OpenWithActivity activity, String path) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, ExoPlayerActivity.class);
        intent.putExtra("filepath", path);
        activity.startActivity(intent);
        // Finishing after startActivity leaves the player on top with the open-with screen gone.
        activity.finish();
    }
}
