/*
 * Mirrors a star rating into its owner activity and swaps a label between feedback text and
 * rate-us text. Kind 0 stores the rating in FolderVideoActivity.rating, and any other kind stores
 * it in New_MainActivity.scaleFactor. Both branches apply one rule: a rating of 3 or less shows
 * R.string.feedback, a rating above 3 shows R.string.rate_us, and a rating of 0 also sets the
 * bar's count to 1.
 */
package app.ui;

import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.CustomRatingBar;

/**
 * Star-change callback of the rating dialogs. kind picks the owner type, and a wrong type throws
 * ClassCastException on the cast.
 */
public final class RatingOrConfigCallback implements CustomRatingBar.OnRatingChangeListener {
    /**
     * Only 0 is special; every other value, negatives included, takes the default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object primary;
    /**
     * primary must be the CustomRatingBar being adjusted and secondary the TextView label; all
     * three casts run before any value or text changes.
     */
    public final Object secondary;

    public RatingOrConfigCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.primary = obj2;
        this.secondary = obj3;
    }

    @Override
    public final void onChange(com.normerex.hdvideoplayer.mp4player.utils.CustomRatingBar customRatingBar, int oldRating, int newRating) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                FolderVideoActivity resourceId = (FolderVideoActivity) this.owner;
                CustomRatingBar scaleFactor = (CustomRatingBar) this.primary;
                TextView resources = (TextView) this.secondary;
                float scale;
                // newRating is widened to float and stored on the activity before the label is
                // chosen, so the stored value is the raw star count, e.g. 4 becomes 4.0 and
                // selects rate_us.
                resourceId.rating = scale = (float) newRating;
                float factor = scale;
                if (factor <= (float) 3.0) {
                    // A rating of 0 calls setCount(1) on the bar and still shows the feedback
                    // text; a rating of 3 also shows feedback but leaves the count alone.
                    if (factor == (float) 0.0)
                        scaleFactor.setCount(1);
                    String getString = resourceId.getResources().getString(R.string.feedback);
                    resources.setText(getString);
                } else {
                    String getString = resourceId.getResources().getString(R.string.rate_us);
                    resources.setText(getString);
                }
                return;
            }
            default: {
                New_MainActivity resourceId = (New_MainActivity) this.owner;
                CustomRatingBar scaleFactor = (CustomRatingBar) this.primary;
                TextView resources = (TextView) this.secondary;
                float scale;
                resourceId.scaleFactor = scale = (float) newRating;
                float factor = scale;
                if (factor <= (float) 3.0) {
                    if (factor == (float) 0.0)
                        scaleFactor.setCount(1);
                    String getString = resourceId.getResources().getString(R.string.feedback);
                    resources.setText(getString);
                } else {
                    String getString = resourceId.getResources().getString(R.string.rate_us);
                    resources.setText(getString);
                }
                return;
            }
        }
    }
}
