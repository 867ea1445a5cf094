/*
 * Click handler for a dialog shown by OpenWithActivity. Each click plays a 200 ms bounce on the
 * tapped view. When the bounce ends, it passes the activity, the dialog and a remapped code to
 * OpenWithPermissionListener.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;

import helpers.AppHelper;

public final class OpenWithDialogClickListener implements View.OnClickListener {

    public final int action;
    public final OpenWithActivity activity;
    public final Dialog dialog;

    public OpenWithDialogClickListener(OpenWithActivity openWithActivity, Dialog dialog2, int i) {
        this.action = i;
        this.activity = openWithActivity;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        OpenWithActivity activity2 = this.activity;
        // Codes are remapped: 0 becomes 2, 1 becomes 0, and any other value becomes 1.
        switch (this.action) {
            case 0: {
                AppHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new OpenWithPermissionListener(activity2, dialog2, 2)).playOn(view);
                return;
            }
            case 1: {
                AppHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new OpenWithPermissionListener(activity2, dialog2, 0)).playOn(view);
                return;
            }
            default: {
                AppHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new OpenWithPermissionListener(activity2, dialog2, 1)).playOn(view);
                return;
            }
        }
    }
}
