/*
 * Handles the end of a button bounce on the folder screen's rating dialog, and the result of an
 * in-app review request. The action code set at construction picks the work: 1 dismisses the
 * dialog, 2 shares a store link through a chooser, and any other value submits the star rating
 * held by the activity. A rating of 1 to 3 stars opens FeedBackActivity and a higher one opens the
 * app's store page. Each valid submission raises a stored counter that stops at 2. onComplete
 * launches the review flow when the request task succeeds and does nothing when it fails.
 */
package app.ui;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import helpers.AppHelper;
import review.ReviewCompleteListener;

public final class RatingDialogListener implements OnCompleteListener, AnimUtils.AnimatorCallback {

    public final int action;
    public final FolderVideoActivity activity;

    public RatingDialogListener(FolderVideoActivity folderVideoActivity, int i) {
        this.action = i;
        this.activity = folderVideoActivity;
    }

    @Override
    public final void call(Animator animator) {
        FolderVideoActivity activity2 = this.activity;
        // FolderVideoClickListener builds this listener with 2 for its code 10, 3 for code 11 and
        // 1 otherwise; action 3 reaches the default branch.
        switch (this.action) {
            case 1:
                activity2.rateDialog.dismiss();
                return;
            case 2: {
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", activity2.getResources().getString(R.string.app_name));
                    // The text ends with the package name, so the shared link points at this app's
                    // listing.
                    intent.putExtra("android.intent.extra.TEXT",
                            "Best app for Video Player\n\nhttps://play.google.com/store/apps/details?id="
                            + activity2.getPackageName() + "\n\n");
                    activity2.startActivity(Intent.createChooser(intent, "choose one"));
                    // DeferredAction 9 is scheduled only if the chooser started without throwing.
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(9), 500L);
                } catch (Exception e) {
                }
                // The dialog is dismissed whether or not the chooser could start.
                activity2.rateDialog.dismiss();
                return;
            }
            default:
                // A rating below 1, such as when no star is selected, only shows a toast and
                // leaves the dialog open.
                if (activity2.rating >= 1.0F) {
                    int count = Glob.getInstance().Getinteger(activity2, Glob.PREF_IS_RATED);
                    // The counter is capped at 2: a stored 0 becomes 1, 1 becomes 2, and 2 or more
                    // is left unchanged.
                    if (count < 2) {
                        count++;
                        Glob.getInstance().Setinteger(activity2, Glob.PREF_IS_RATED, count);
                    }
                    // Example: 3.0 stars opens feedback with the rating passed as rateCounter,
                    // while 3.5 or more opens the store.
                    if (activity2.rating <= 3.0F) {
                        Intent intent = new Intent(activity2, FeedBackActivity.class);
                        intent.putExtra("rateCounter", activity2.rating);
                        activity2.startActivity(intent);
                    } else {
                        try {
                            String packageName = activity2.getPackageName();
                            activity2.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            // If no app handles the store scheme, the same listing is opened as a
                            // web page instead.
                            String packageName = activity2.getPackageName();
                            activity2.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        Toast.makeText(activity2, activity2.getResources().getString(R.string.thanks_for_rating_us), Toast.LENGTH_SHORT).show();
                    }
                    AppHelper.postDelayed(10, new Handler(Looper.getMainLooper()), 500L);
                    if (activity2.rateDialog.isShowing()) {
                        activity2.rateDialog.dismiss();
                    }
                } else {
                    Toast.makeText(activity2, activity2.getResources().getString(R.string.please_select_any_stars_to_rating), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        FolderVideoActivity activity2 = this.activity;
        // A failed request task launches nothing, so no review prompt appears.
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();
            activity2.reviewManager.launchReviewFlow(activity2, result).addOnCompleteListener(new ReviewCompleteListener(0));
        }
    }
}
