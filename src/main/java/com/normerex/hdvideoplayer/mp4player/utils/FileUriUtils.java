/*
 * Delegates to RealPathUtils, so it returns null in exactly the cases that class does.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Path of the video the player was started with by URI alone.
 */
public final class FileUriUtils {
    private FileUriUtils() {
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return RealPathUtils.getRealPathFromURI_API19(context, uri);
    }
}
