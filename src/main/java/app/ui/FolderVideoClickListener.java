/*
 * One click handler serves many views on the folder video screen and picks its reaction from the
 * action code it was built with. Codes 0, 1, 2 and 4 act at once: going back, opening search,
 * showing the selection controls in place of the toolbar, and sharing the selected videos on a
 * background task. Codes 10, 11 and any unlisted value play a 200 ms bounce on the tapped view.
 * When the bounce ends, they hand the rating dialog's work to RatingDialogListener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;

import helpers.AppHelper;

public final class FolderVideoClickListener implements View.OnClickListener {

    public final int action;
    public final FolderVideoActivity activity;

    public FolderVideoClickListener(FolderVideoActivity folderVideoActivity, int i) {
        this.action = i;
        this.activity = folderVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        FolderVideoActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {
                activity.startActivity(new Intent(activity, Video_SearchActivity.class));
                return;
            }
            case 2:
                activity.controlLayout.setVisibility(View.VISIBLE);
                activity.toolBar.setVisibility(View.GONE);
                return;
            case 3: {
                return;
            }
            case 4: {
                // ShareFilesTask builds URIs for activity.videoList off the main thread and opens
                // the share sheet when it finishes.
                new ShareFilesTask(activity).execute(new Void[0]);
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                return;
            }
            case 10: {
                // Code 10 maps to RatingDialogListener action 2, which shares the app link. Code
                // 11 maps to action 3, which reaches that listener's rating branch. The default
                // maps to action 1, which dismisses the dialog.
                AppHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new RatingDialogListener(activity, 2)).playOn(view);
                return;
            }
            case 11: {
                AppHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new RatingDialogListener(activity, 3)).playOn(view);
                return;
            }
            default: {
                AppHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new RatingDialogListener(activity, 1)).playOn(view);
                return;
            }
        }
    }
}
