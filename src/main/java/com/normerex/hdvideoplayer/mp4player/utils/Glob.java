/*
 * Keeps one SharedPreferences file behind a singleton that init must create before getInstance
 * returns non-null, plus static fields that screens set and read directly. The getters return "",
 * false or 0 for unset keys, and the setters write with apply. The network check and the rating
 * prompt are static and need no init.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import actions.RatingPromptRunnable;

/**
 * App-wide preferences and flags. Preferences are read through the application context kept by
 * init, so callers may pass an activity whose base context is not attached yet.
 */
public final class Glob {
    /**
     * Key names kept public for callers; nothing in this class reads them.
     */
    public static final String PREF_IS_RATED = "isRated";
    public static final String PREF_IS_RATED_TIME = "isRatedTime";

    /** Ad content rating cap sent with every ad request. */
    public static String max_ad_content_rating = "G";
    /** Remote switches compared with "yes"; never null. */
    public static String updatenow = "no";
    public static String online_splash_appopn = "no";
    public static String splash_close_timer = "no";

    /**
     * These mutable statics are shared by all screens, are not persisted, and return to these
     * values when the process starts again.
     */
    public static boolean issplash_intercall = false;
    public static boolean issplash_opensucess = false;
    public static boolean rate_flag1 = false;
    public static boolean activityPause = false;
    public static int rate_value = 0;

    /**
     * Each init call replaces it with a new Glob over the same preferences file.
     */
    private static Glob instance;
    private final SharedPreferences preferences;

    private Glob(Context appContext) {
        // Constants.PRFS_NAME names a different file from SharedPref's "player_settings", so keys
        // stored here and keys stored there never meet.
        preferences = appContext.getSharedPreferences(Constants.PRFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new Glob(context.getApplicationContext());
    }

    public static Glob getInstance() {
        return instance;
    }

    public String Getstring(Context context, String key) {
        return preferences.getString(key, "");
    }

    public void Setstring(Context context, String key, String value) {
        // apply writes in the background, but the new value is visible to reads in this process at
        // once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean GetBoolean(Context context, String key) {
        return preferences.getBoolean(key, false);
    }

    public void SetBoolean(Context context, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int Getinteger(Context context, String key) {
        return preferences.getInt(key, 0);
    }

    public void Setinteger(Context context, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * False for a null context, no active network, or any failure while asking.
     */
    public static boolean isInternetConnection(Context context) {
        try {
            // getActiveNetworkInfo needs the network-state permission; without it the call throws,
            // and the catch turns that into false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the main screen's rating dialog (mode 0).
     */
    public static void Show_Rating_Dialog(Activity activity, int mode) {
        // run is called directly on the caller's thread rather than posted, so the prompt is
        // started before this method returns.
        new RatingPromptRunnable(activity, mode).run();
    }
}
