/*
 * Stores one int given at construction and exposes it unchanged.
 */
package playback;

/**
 * Holder the player screen touches before it changes playWhenReady on the player itself.
 */
public final class PlaybackController {
    public final int flags;

    public PlaybackController(int flags) {
        this.flags = flags;
    }
}
