/*
 * When a dialog closes, clears the global flags that track interruptions and app-open ads. Every
 * kind sets AppOpenManagerNew.mIsShowingAnyInterruption to false. Kinds 0, 3 and 4 also set
 * isShowingAd to false and set SplashActivity.launchPending to true, which mirrors what
 * DialogShowListener sets for those same kinds.
 */
package app.ui;

import android.content.DialogInterface;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                AppOpenManagerNew.isShowingAd = false;
                // The writes within a case are independent static assignments, so their order does
                // not change the result.
                SplashActivity.launchPending = true;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 1:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 2:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 3:
                SplashActivity.launchPending = true;
                AppOpenManagerNew.isShowingAd = false;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 4:
                AppOpenManagerNew.isShowingAd = false;
                SplashActivity.launchPending = true;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 5:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 6:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 7:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            // Any kind above 7 is handled the same way as kinds 1, 2 and 5 to 7.
            default:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
        }
    }
}
