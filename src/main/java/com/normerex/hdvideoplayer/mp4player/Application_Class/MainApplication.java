/*
 * Application subclass that sets up process-wide state at startup: it installs multidex, keeps
 * itself in a static field, initialises Glob, builds an ExoPlayer user agent string, and creates
 * the Firebase Analytics instance and bundle that other screens read through static fields.
 */
package com.normerex.hdvideoplayer.mp4player.Application_Class;

import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainApplication extends MultiDexApplication {
    public static MainApplication instance;
    public String userAgent;

    public static FirebaseAnalytics firebaseAnalytics;
    public static Bundle analyticsBundle;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate so that any code reached from the following steps can already
        // use MainApplication.instance.
        instance = this;
        Glob.init(this);
        // ExoPlayer's Util.getUserAgent combines the given name with the app version and the
        // ExoPlayer library version.
        userAgent = Util.getUserAgent(this, "Video Player");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppUtils.LOG("onLowMemory");
    }
}
