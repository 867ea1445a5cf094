package app.ui;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;

/**
 * A click only reads FolderVideoActivity.shouldRequestReview and changes nothing.
 */
public final class FolderClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View view) {
        boolean z = FolderVideoActivity.shouldRequestReview;
    }
}
