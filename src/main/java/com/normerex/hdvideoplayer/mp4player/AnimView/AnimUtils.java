/*
 * An Animation holds a technique, a start delay, a duration and an optional end callback. playOn
 * builds an AnimatorSet for the view and starts it. Set the callback with onEnd before playOn,
 * because the listener reads the field only when the animation ends.
 */
package com.normerex.hdvideoplayer.mp4player.AnimView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays a Techniques animation on a view and then calls the end callback, where the tapped
 * view's action runs.
 */
public final class AnimUtils {
    private AnimUtils() {
    }

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static final class Animation {
        private final Techniques technique;
        private final long delay;
        private final long duration;
        private AnimatorCallback endCallback;

        public Animation(Techniques technique, long delay, long duration) {
            this.technique = technique;
            this.delay = delay;
            this.duration = duration;
        }

        public Animation onEnd(AnimatorCallback callback) {
            this.endCallback = callback;
            return this;
        }

        public void playOn(View view) {
            AnimatorSet set = new AnimatorSet();
            // Only BounceIn adds animators to the set.
            if (technique == Techniques.BounceIn) {
                // The three animators share the set's duration, and their keyframes are spread
                // evenly. Scale overshoots to 1.05, dips to 0.9 and settles at 1, while alpha
                // reaches 1 in the first third.
                set.playTogether(
                        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 1f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_X, 0.3f, 1.05f, 0.9f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.3f, 1.05f, 0.9f, 1f));
            }
            set.setStartDelay(delay);
            // setDuration on the set overrides the duration of each child animator.
            set.setDuration(duration);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The null check lets playOn run without onEnd having been called.
                    if (endCallback != null) {
                        endCallback.call(animator);
                    }
                }
            });
            set.start();
        }
    }
}
