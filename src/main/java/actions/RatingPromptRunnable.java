/*
 * Builds a new rating dialog on every run and binds its stars, share, submit and close views to
 * the screen that asked for it. The Activity is cast to that screen's class by kind, so a kind
 * that does not match the activity throws ClassCastException. The dialog is stored on that screen
 * before show(), so the screen keeps a reference to the dialog it shows.
 */
package actions;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.CustomRatingBar;

import app.ui.DialogDismissListener;
import app.ui.DialogShowListener;
import app.ui.FolderVideoClickListener;
import app.ui.RatingOrConfigCallback;
import ui.MainClickListener;

/**
 * Shows the rating dialog: stars, share, submit and close. Kind 13 is the folder screen, whose
 * dialog is kept in rateDialog; any other kind is the main screen, kept in pendingDialog. The
 * stars start at the screen's current rating, and the submit label follows the stars.
 */
public final class RatingPromptRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public RatingPromptRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Showing a dialog on an activity that is going away can throw BadTokenException, so
        // nothing is built in that case.
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        // The transparent window background lets the layout's own shape show. The width is set
        // after setContentView so the dialog fills the screen width while its height wraps the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rating);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomRatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        TextView submit = dialog.findViewById(R.id.tvRateSubmit);
        View share = dialog.findViewById(R.id.tvRateShare);
        View close = dialog.findViewById(R.id.ivRateClose);
        // The branches differ only in the screen, the rating source and the listener codes: 0 and
        // 10 to 12 for the folder screen, and 1 and 14 to 16 for the main screen.
        if (kind == 13) {
            FolderVideoActivity folderActivity = (FolderVideoActivity) activity;
            // The stored rating is a float, and the cast drops the fraction, so 3.7 shows as 3
            // stars.
            ratingBar.setCount((int) folderActivity.rating);
            ratingBar.setOnRatingChangeListener(new RatingOrConfigCallback(folderActivity, ratingBar, submit, 0));
            share.setOnClickListener(new FolderVideoClickListener(folderActivity, 10));
            submit.setOnClickListener(new FolderVideoClickListener(folderActivity, 11));
            close.setOnClickListener(new FolderVideoClickListener(folderActivity, 12));
            dialog.setOnShowListener(new DialogShowListener(0));
            dialog.setOnDismissListener(new DialogDismissListener(0));
            folderActivity.rateDialog = dialog;
        } else {
            New_MainActivity mainActivity = (New_MainActivity) activity;
            // scaleFactor serves as the main screen's current rating here and is cast down in the
            // same way.
            ratingBar.setCount((int) mainActivity.scaleFactor);
            ratingBar.setOnRatingChangeListener(new RatingOrConfigCallback(mainActivity, ratingBar, submit, 1));
            share.setOnClickListener(new MainClickListener(mainActivity, 14));
            submit.setOnClickListener(new MainClickListener(mainActivity, 15));
            close.setOnClickListener(new MainClickListener(mainActivity, 16));
            dialog.setOnShowListener(new DialogShowListener(3));
            dialog.setOnDismissListener(new DialogDismissListener(3));
            mainActivity.pendingDialog = dialog;
        }
        // This runs after the branch so it sees the count just set. Three stars or fewer gives the
        // feedback label, and more than three gives rate-us. For example, a stored 3.9 becomes 3
        // stars and shows feedback.
        submit.setText(ratingBar.getCount() <= 3 ? R.string.feedback : R.string.rate_us);
        dialog.show();
    }
}
