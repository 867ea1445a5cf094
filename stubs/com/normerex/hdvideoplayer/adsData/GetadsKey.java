// Stand-in for the ad-unit configuration fetch (no ad-config server here): it keeps the activity
// and marks the keys as loaded, leaving the ad unit ids in Constants as they are.
package com.normerex.hdvideoplayer.adsData;

import android.app.Activity;

public final class GetadsKey {
    public static boolean isloaded_adsid = false;
    public static Activity context;

    private GetadsKey() {
    }

    public static void LoadAdsData(Activity activity) {
        context = activity;
        isloaded_adsid = true;
    }
}
