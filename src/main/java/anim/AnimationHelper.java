package anim;

/**
 * Another name for app.anim.AnimationHelper.
 */
public final class AnimationHelper extends app.anim.AnimationHelper {
}
