package tasks;

/**
 * Another name for app.anim.AnimationHelper.
 */
public final class HandlerTasks extends app.anim.AnimationHelper {
}
