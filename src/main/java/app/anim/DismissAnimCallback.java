/*
 * End callback for an AnimUtils animation that dismisses a dialog through
 * Constants.dismissWithCheck, so the tap animation plays out fully before the dialog closes.
 */
package app.anim;

import android.animation.Animator;
import android.app.Dialog;

import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

/**
 * Closes the dialog once the tap animation ends.
 */
public final class DismissAnimCallback implements AnimUtils.AnimatorCallback {
    public final Dialog dialog;
    public final int kind;

    public DismissAnimCallback(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void call(Animator animator) {
        // The animator argument is ignored; only the moment the animation ends matters.
        Constants.dismissWithCheck(dialog);
    }
}
