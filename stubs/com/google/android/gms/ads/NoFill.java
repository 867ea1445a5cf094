// Stand-in for the Google Mobile Ads SDK (not served): no ad network is reached, so every ad
// request is answered "no fill", later on the main looper as the real SDK answers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    /** Runs the failure callback on the main looper, never inside the load call itself. */
    public static void answer(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }

    public static LoadAdError error() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
