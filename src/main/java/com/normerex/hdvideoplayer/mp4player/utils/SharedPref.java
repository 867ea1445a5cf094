/*
 * Every call opens the "player_settings" file by name, so no setup is needed and any context in
 * the app sees the same values. Writes go through apply and are visible to the next read at once.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.Context;

/**
 * Player and list settings as strings: lastPlayed, sortType, textTypeFace, playerBrightness.
 */
public final class SharedPref {
    private static final String FILE_NAME = "player_settings";

    private SharedPref() {
    }

    public static void setSharedPrefData(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** "" when the key was never set. */
    public static String getSharedPrefData(Context context, String key) {
        return getSharedPrefData(context, key, "");
    }

    /**
     * defaultValue is returned only when the key is absent; a stored empty string comes back as it
     * is.
     */
    public static String getSharedPrefData(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
