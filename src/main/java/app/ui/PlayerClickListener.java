package app.ui;

import android.app.Dialog;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.utils.DialogDismiss;

/**
 * Shared click listener whose Object fields must match action. 0 expects an ExoPlayerActivity and
 * a Dialog; any other value does nothing. A mismatch throws ClassCastException.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;
    public final Object dialog;

    public PlayerClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.activity = obj;
        this.dialog = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.dialog;
        Object obj2 = this.activity;
        switch (i) {
            case 0:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) obj2;
                Dialog dialog = (Dialog) obj;
                // The dialog is closed before back navigation leaves the player.
                DialogDismiss.dismissWithCheck(dialog);
                exoPlayerActivity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
