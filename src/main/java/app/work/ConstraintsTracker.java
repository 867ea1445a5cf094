package app.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.work.constraints.BroadcastConstraintController;
import app.work.constraints.ConstraintController;
import app.work.constraints.ConstraintListener;
import app.work.constraints.DelayedCallback;
import app.work.constraints.NetworkConstraintController;
import app.work.logging.PlaybackController;
import app.work.utils.TaskExecutor;

/**
 * Listens to every constraint controller and decides which work ids may run. All public methods
 * hold lock, so state checks and controller updates never interleave.
 */
public final class ConstraintsTracker implements ConstraintListener {
    public final WorkConstraintsCallback listener;
    public final ConstraintController[] controllers;
    public final Object lock;

    static {
        PlaybackController.setTag("WorkConstraintsTracker");
    }

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        // The order of this array is the order isWorkConstrained checks the controllers, and the
        // first one that blocks ends the check.
        this.controllers = new ConstraintController[] { new BroadcastConstraintController(appContext, taskExecutor, 0), new BroadcastConstraintController(appContext, taskExecutor, 1), new BroadcastConstraintController(appContext, taskExecutor, 4), new BroadcastConstraintController(appContext, taskExecutor, 2), new BroadcastConstraintController(appContext, taskExecutor, 3), new NetworkConstraintController(appContext, taskExecutor), new DelayedCallback(appContext, taskExecutor) };
        this.lock = new Object();
    }

    // Returns true when no controller reports the given work as constrained.
    public final boolean isWorkConstrained(String workSpecId) {
        // A controller blocks only when its state is non-null, it reports that state as
        // constrained, and it tracks this id. A controller with no state yet never blocks.
        synchronized (this.lock) {
            boolean isConstrained = false;
            ConstraintController[] controllers = this.controllers;

            for (ConstraintController controller : controllers) {
                Object currentState = controller.state;
                if (currentState != null && controller.isConstrained(currentState) && controller.workSpecIds.contains(workSpecId)) {
                    isConstrained = true;
                } else {
                    isConstrained = false;
                }

                if (isConstrained) {
                    PlaybackController logger = PlaybackController.get();
                    String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName());
                    logger.log();
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Keeps the ids that isWorkConstrained lets through. The nested lock is taken by the same
     * thread, so it does not deadlock. The listener gets the list even when it is empty, and a
     * null listener skips the callback.
     */
    public final void notifyEligibleWork(ArrayList workSpecIds) {
        synchronized(this.lock) {
            ArrayList eligibleIds = new ArrayList();
            Iterator iterator = workSpecIds.iterator();

            while(iterator.hasNext()) {
                String workSpecId = (String)iterator.next();
                if (this.isWorkConstrained(workSpecId)) {
                    PlaybackController logger = PlaybackController.get();
                    String.format("Constraints met for %s", workSpecId);
                    logger.log();
                    eligibleIds.add(workSpecId);
                }
            }

            WorkConstraintsCallback listener = this.listener;
            if (listener != null) {
                listener.onAllConstraintsMet(eligibleIds);
            }

        }
    }

    /**
     * This runs in three passes: detach every controller, replace its work specs, then reattach.
     * No controller is attached to this tracker while any controller still holds the old specs.
     */
    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized(this.lock) {
            ConstraintController[] detached;
            ConstraintController controller;
            detached = this.controllers;

            for (ConstraintController value : detached) {
                controller = value;
                if (controller.tracker != null) {
                    controller.tracker = null;
                    controller.updateTracker(null, controller.state);
                }
            }

            ConstraintController[] updated = this.controllers;

            for (ConstraintController value : updated) {
                controller = value;
                controller.replaceWorkSpecs(workSpecs);
            }

            ConstraintController[] attached = this.controllers;

            for (ConstraintController value : attached) {
                controller = value;
                if (controller.tracker != this) {
                    controller.tracker = this;
                    controller.updateTracker(this, controller.state);
                }
            }

        }
    }

    /**
     * Only controllers that tracked ids are cleared and notified. An already empty controller
     * sends no change notification.
     */
    public final void resetTracked() {
        synchronized(this.lock) {
            ConstraintController[] controllers = this.controllers;

            for (ConstraintController controller : controllers) {
                ArrayList<String> workSpecIds = controller.workSpecIds;
                if (!workSpecIds.isEmpty()) {
                    workSpecIds.clear();
                    controller.listener.onConstraintChanged(controller);
                }
            }

        }
    }
}
