/*
 * Passed as the completion listener of the review flow task; onComplete does nothing, whether the
 * task succeeded or failed, so the screen carries on as it was.
 */
package review;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * End of the in-app review flow. Play gives no result for it, so nothing follows.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    public final int kind;

    public ReviewCompleteListener(int kind) {
        this.kind = kind;
    }

    /**
     * The task is not inspected, so a failed flow ends as quietly as a finished one.
     */
    @Override
    public final void onComplete(Task<Void> task) {
    }
}
