/*
 * Keeps the selector passed at construction and builds ExoPlayer's track selection dialog over it
 * on each call. The builder reads the current mapped tracks from the selector, so tracks must
 * already be mapped. The user's choice is written back into the selector's parameters for the
 * given renderer index.
 */
package controls;

import android.app.Activity;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

/**
 * Opens the track picker of one renderer (audio or subtitles) for the player's track selector.
 */
public final class TrackDialogHelper {
    public final DefaultTrackSelector trackSelector;

    public TrackDialogHelper(DefaultTrackSelector trackSelector, ExoTrackSelection.Factory factory) {
        this.trackSelector = trackSelector;
    }

    public final void showTrackDialog(Activity activity, CharSequence title, MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
        // Each call builds and shows a fresh dialog, so repeated calls can stack dialogs.
        new TrackSelectionDialogBuilder(activity, title, trackSelector, rendererIndex).build().show();
    }
}
