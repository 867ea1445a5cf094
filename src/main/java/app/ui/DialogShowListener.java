/*
 * When a dialog appears, records it in global ad state. Every kind sets
 * AppOpenManagerNew.mIsShowingAnyInterruption to true. Kinds 0, 3 and 4 also set isShowingAd to
 * true and schedule an AnimationHelper action, specific to the kind, 500 ms later on the main
 * looper. DialogDismissListener clears these same flags again.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;

import app.util.AnimationHelper;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public DialogShowListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                AppOpenManagerNew.isShowingAd = true;
                // Posting is asynchronous, so the interruption flag set on the next line is
                // already true when the delayed action runs.
                AnimationHelper.postDelayed(8, new Handler(Looper.getMainLooper()), 500L);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 1:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 2:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 3:
                AppOpenManagerNew.isShowingAd = true;
                AnimationHelper.postDelayed(18, new Handler(Looper.getMainLooper()), 500L);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 4:
                AppOpenManagerNew.isShowingAd = true;
                AnimationHelper.postDelayed(25, new Handler(Looper.getMainLooper()), 500L);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 5:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 6:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 7:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            // Any kind above 7 only sets the interruption flag, just as kinds 1, 2 and 5 to 7 do.
            default:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
        }
    }
}
