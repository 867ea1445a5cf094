// Stand-in for the Google Mobile Ads SDK (not served): video events of a native ad.
package com.google.android.gms.ads;

public final class VideoController {
    /** No video ever plays in the stand-in, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
