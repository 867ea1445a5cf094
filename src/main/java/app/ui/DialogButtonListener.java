/*
 * Click handler that plays a 200 ms bounce on the tapped view and passes the activity and dialog
 * to a PermissionAnimCallback once the bounce ends. The code handed to that callback is chosen
 * from the action given at construction, so nothing happens to the dialog until the animation has
 * finished.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;

import anim.AnimationHelper;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Maps to the callback code as follows: 0 gives 0, 1 gives 3, 2 gives 2, and any other value,
     * negatives included, gives 1.
     */
    public final int action;
    public final Dialog dialog;
    public final New_MainActivity activity;

    public DialogButtonListener(New_MainActivity N_MainActivity, Dialog dialog, int i) {
        this.action = i;
        this.activity = N_MainActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // Zero start delay and a 200 ms duration, played on the view that was clicked, so
                // the feedback shows on the tapped button itself.
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new PermissionAnimCallback(this.activity, this.dialog, 0))
                        .playOn(view);
                return;
            case 1:
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new PermissionAnimCallback(this.activity, this.dialog, 3))
                        .playOn(view);
                return;
            case 2:
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new PermissionAnimCallback(this.activity, this.dialog, 2))
                        .playOn(view);
                return;
            default:
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new PermissionAnimCallback(this.activity, this.dialog, 1))
                        .playOn(view);
                return;
        }
    }
}
