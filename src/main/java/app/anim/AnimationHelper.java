/*
 * Static helpers shared by the screens: one builds a tap animation, one posts a numbered
 * DeferredAction on a Handler, and one logs an analytics event with an empty parameter bundle.
 * None of them keeps state.
 */
package app.anim;

import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;

import app.ui.DeferredAction;

/**
 * Tap animations, deferred actions and analytics events. The other AnimationHelper classes,
 * AppHelper and HandlerTasks are other names for this one.
 */
public class AnimationHelper {
    /**
     * Only builds the animation. Nothing plays until playOn is called on the result, optionally
     * after onEnd.
     */
    public static AnimUtils.Animation animate(Techniques technique, long delay, long duration) {
        return new AnimUtils.Animation(technique, delay, duration);
    }

    /** Runs DeferredAction(code) on the handler after delay ms. */
    public static void postDelayed(int code, Handler handler, long delay) {
        handler.postDelayed(new DeferredAction(code), delay);
    }

    public static void logEvent(FirebaseAnalytics analytics, String name) {
        // A null analytics instance makes the call do nothing instead of throwing.
        if (analytics != null) {
            analytics.logEvent(name, new Bundle());
        }
    }
}
