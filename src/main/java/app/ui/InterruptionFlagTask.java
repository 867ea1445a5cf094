/*
 * Runnable posted to a Handler that carries out one small deferred step chosen by its action code.
 * Code 0 posts a MessageEvent on the default EventBus. Codes 1 to 11 all set
 * AppOpenManagerNew.mIsSingleInterruption to true, and any other code does nothing. AppAdListener
 * posts it with code 6 half a second after an ad click on the search screen.
 */
package app.ui;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class InterruptionFlagTask implements Runnable {

    public final int action;

    public InterruptionFlagTask(int i) {
        this.action = i;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                EventBus.getDefault().post(new MessageEvent());
                return;
            case 1: {
                // The flag is static on AppOpenManagerNew, so every reader of that class sees the
                // value set here.
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 2: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 3: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 4: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 5: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 6:
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            case 7:
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            case 8: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 9: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 10: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 11: {
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            // Codes below 0 or above 11 return with no effect.
            default:
                return;
        }
    }
}
