/*
 * Static helpers that share no state beyond refreshFlag: size and time text, a library sort driven
 * by stored settings, a typeface choice, dp conversion and a chooser for sharing several videos.
 * sortVideo and getTextTypeFace read SharedPref, so their results follow whatever was stored last.
 * sortVideo reorders the shared GetDataUtil list in place, which every screen reading that list
 * will see.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Formatting, sorting and sharing helpers used across the screens.
 */
public final class AppUtils {
    /**
     * Public static flag kept for other classes; nothing in this class reads or writes it.
     */
    public static boolean refreshFlag = false;

    private AppUtils() {
    }

    public static void LOG(String message) {
        // String.valueOf turns a null message into "null", so Log.d always receives text.
        Log.d("VideoPlayer", String.valueOf(message));
    }

    /**
     * Binary units with two decimals, e.g. 5242880 bytes gives "5.00 Mb".
     */
    public static String getFileSize(long bytes) {
        DecimalFormat round = new DecimalFormat("0.00");
        // The thresholds are 1 MiB and 1 GiB; e.g. 1536 bytes gives "1.50 Kb" and 1073741824 gives
        // "1.00 Gb". DecimalFormat follows the default locale, so the separator may be a comma.
        if (bytes < 1048576L) {
            return round.format(bytes / 1024f) + " Kb";
        } else if (bytes < 1073741824L) {
            return round.format(bytes / 1048576f) + " Mb";
        }
        return round.format(bytes / 1073741824f) + " Gb";
    }

    /**
     * "mm:ss" below an hour and "h:mm:ss" from an hour on, e.g. 3725000 ms gives "1:02:05".
     */
    public static String FormatTimeForDisplay(long millis) {
        // Integer division drops the leftover milliseconds, e.g. 59999 ms gives "00:59". Hours are
        // not wrapped, so 90000000 ms gives "25:00:00".
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * As FormatTimeForDisplay, with a leading "-" when negative is set.
     */
    public static String getDurationString(long millis, boolean negative) {
        // For example, (65000, true) gives "-01:05"; the sign is only added text, and the value is
        // formatted as passed.
        return (negative ? "-" : "") + FormatTimeForDisplay(millis);
    }

    /**
     * Sorts GetDataUtil.mAllVideoDataList in place by the stored "sortType", which holds the label
     * of the option picked in the sort dialog. Any other value keeps newest first.
     */
    public static void sortVideo(Context context) {
        // Labels are compared with the strings of the current locale, so a label stored while
        // another language was active matches none of them.
        String sortType = SharedPref.getSharedPrefData(context, "sortType");
        // Only each path's file name is compared, ignoring case, so the folder plays no part in
        // the order.
        Comparator<VideoData> byName = (a, b) -> new File(a.getData()).getName().compareToIgnoreCase(new File(b.getData()).getName());
        Comparator<VideoData> byDate = (a, b) -> Long.compare(a.getDateModified(), b.getDateModified());
        Comparator<VideoData> bySize = (a, b) -> Long.compare(a.getSize(), b.getSize());
        Comparator<VideoData> order;
        if (sortType.equals(context.getString(R.string.sort_name_asc))) {
            order = byName;
        } else if (sortType.equals(context.getString(R.string.sort_name_desc))) {
            order = Collections.reverseOrder(byName);
        } else if (sortType.equals(context.getString(R.string.sort_date_asc))) {
            order = byDate;
        } else if (sortType.equals(context.getString(R.string.sort_size_desc))) {
            order = Collections.reverseOrder(bySize);
        } else if (sortType.equals(context.getString(R.string.sort_size_asc))) {
            order = bySize;
        } else {
            // Newest first is the reverse of ascending dateModified; e.g. dates 10, 30 and 20 come
            // out as 30, 20, 10.
            order = Collections.reverseOrder(byDate);
        }
        // Collections.sort is stable, so items with equal keys keep their previous relative order.
        Collections.sort(GetDataUtil.mAllVideoDataList, order);
    }

    /**
     * Subtitle typeface from the stored "textTypeFace" index (0 to 4), bold when unset.
     */
    public static Typeface getTextTypeFace(Context context) {
        // Any stored value outside "0" to "4", as well as the default "1", gives bold.
        switch (SharedPref.getSharedPrefData(context, "textTypeFace", "1")) {
            case "0":
                return Typeface.DEFAULT;
            case "2":
                return Typeface.SANS_SERIF;
            case "3":
                return Typeface.SERIF;
            case "4":
                return Typeface.MONOSPACE;
            default:
                return Typeface.DEFAULT_BOLD;
        }
    }

    public static float DPtoPX(Context context, int dp) {
        // For example, 16 dp at density 2.75 gives 44.0 px; the result is a float and is not
        // rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void shareMultipleFile(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The read grant lets the receiving app open the content URIs in the list.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }
}
