package helpers;

/**
 * Another name for app.anim.AnimationHelper.
 */
public final class AppHelper extends app.anim.AnimationHelper {
}
