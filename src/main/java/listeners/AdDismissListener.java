/*
 * Declares a single callback that implementers use to go on once the ad has closed.
 */
package listeners;

/**
 * Told when a full-screen ad over the screen is closed.
 */
public interface AdDismissListener {
    void onAdDismissed();
}
