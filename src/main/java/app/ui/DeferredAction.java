/*
 * Maps an integer code, fixed at construction, to one of two side effects that run later, for
 * example from a Handler post. The effect is either setting the shared static flag
 * AppOpenManagerNew.mIsSingleInterruption to true or posting a fresh MessageEvent on the default
 * EventBus. Codes 4, 5, 7, 13, 14 and 17 post the event, and so does any code outside 0 to 28,
 * including negatives. Every other code from 0 to 28 sets the flag. The instance keeps no state
 * besides the code, so running it again repeats the same effect.
 */
package app.ui;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runnable selected by an action code: each code either sets
 * AppOpenManagerNew.mIsSingleInterruption or posts a new MessageEvent on EventBus.
 * VideoMenuItemListener posts code 0 after sharing.
 */
public final class DeferredAction implements java.lang.Runnable {
    /**
     * Set once in the constructor and read only by run; because it is final, the branch taken
     * cannot change after construction.
     */
    public final int action;

    public DeferredAction(int i) {
        this.action = i;
    }

    @Override
    public final void run() {
        // This class only ever assigns true to the flag, so for flag codes running the action
        // twice has the same effect as running it once.
        int i = this.action;
        switch (i) {
            case 0:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 1:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 2:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 3:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 4:
                // A new MessageEvent is built on each run, so subscribers get one distinct event
                // per run rather than a shared instance.
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 5:
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 6:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 7:
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 8:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 9:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 10:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 11:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 12:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 13:
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 14:
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 15:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 16:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 17:
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 18:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 19:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 20:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 21:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 22:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 23:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 24:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 25:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 26:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 27:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 28:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            // Reached for codes below 0 or above 28, e.g. DeferredAction(29) or
            // DeferredAction(-1); those post an event instead of touching the flag.
            default:
                EventBus.getDefault().post(new MessageEvent());
                break;
        }
    }
}
