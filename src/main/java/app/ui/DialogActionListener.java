/*
 * Dismisses a dialog when one of its buttons is clicked, with the action code choosing how. Codes
 * 0 to 3 and 6 go through DialogDismiss.dismissWithCheck, while 4 and any unknown code call
 * dismiss directly. Code 5 plays a bounce on the clicked view and leaves dismissal to a
 * DismissAnimCallback that runs when the animation ends.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.utils.DialogDismiss;

import app.anim.AnimationHelper;
import app.anim.DismissAnimCallback;

public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogActionListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0:
                DialogDismiss.dismissWithCheck(dialog);
                break;
            case 1:
                DialogDismiss.dismissWithCheck(dialog);
                break;
            case 2:
                DialogDismiss.dismissWithCheck(dialog);
                break;
            case 3:
                DialogDismiss.dismissWithCheck(dialog);
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                // The dialog stays open while the bounce plays on the clicked button.
                // DismissAnimCallback receives the dialog with code 3 once the animation finishes.
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L).onEnd(new DismissAnimCallback(dialog, 3)).playOn(view);
                break;
            case 6:
                DialogDismiss.dismissWithCheck(dialog);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
