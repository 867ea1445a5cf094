/*
 * Builds an AudioFocusRequest builder for full focus and lets it accept a delayed grant.
 * newBuilder comes first, and applyFocusOptions returns the same builder so the calls can be
 * chained before build().
 */
package audio;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Builds the player's audio focus request (API 26 and up).
 */
public final class AudioFocusHelper {
    private AudioFocusHelper() {
    }

    public static AudioFocusRequest.Builder newBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    /** A delayed grant is accepted but does not count as granted by the caller. */
    public static AudioFocusRequest.Builder applyFocusOptions(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }
}
