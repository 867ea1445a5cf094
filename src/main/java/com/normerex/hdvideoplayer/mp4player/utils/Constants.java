/*
 * Holds global settings and mutable flags used across the app: a shared video list,
 * download-folder paths, a support mail address, ad unit id strings and a main-thread handler. It
 * also loads one native ad at a time, using isNativeAdsLoaded and ads_progress as a gate that
 * loadGoogleNativeAds checks and its callbacks reset. After a load or a load failure it restarts
 * the splash app open ad. Small helpers dismiss dialogs without throwing, check connectivity, and
 * check storage or media permissions by API level.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.ads.SplashOpenAds;
import com.normerex.hdvideoplayer.adsData.GetadsKey;
import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

public class Constants {


    public static final String INT_VIDEO_POSITION = "INT_VIDEO_POSITION";
    public static String PRFS_NAME = "MyAppPrfs";

    public static ArrayList<VideoData> videoDataList = new ArrayList<>();
    /**
     * Computed once when the class loads; the two File objects below only name paths under
     * Downloads and do not create any directory.
     */
    public static File mSdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    public static final File APP_DIRECTORY = new File(mSdCard, "Sample New_Video Player");

    public static final File video_folder = new File(APP_DIRECTORY, "Status Video File");

    public static String mailId ="support@mail.example";



    public static String SPLASH_APPOPENADS = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String SPLASH_APPOPENADS_EXTRA = "YOUR_APP_OPEN_EXTRA_AD_UNIT_ID";

    public static String GOOGLE_NATIVE_LANGUAGE = "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID";
    public static String GOOGLE_NATIVE_MAIN = "YOUR_NATIVE_MAIN_AD_UNIT_ID";
    public static String GOOGLE_NATIVE_EXITE = "YOUR_NATIVE_EXIT_AD_UNIT_ID";
    public static String GOOGLE_NATIVE_WPS = "YOUR_NATIVE_WPS_AD_UNIT_ID";
    public static String GOOGLE_NATIVE_APP_INTRO = "YOUR_NATIVE_APP_INTRO_AD_UNIT_ID";

    public static String APPOPENADS = "-----------------";

    public static String GOOGLE_INSTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String GOOGLE_INSTER_INTRO = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String GOOGLE_BANNER_FOLDER = "YOUR_BANNER_AD_UNIT_ID";
    public static String GOOGLE_BANNER_SEARCH = "YOUR_BANNER_AD_UNIT_ID";


    public static boolean main_act_exit = false;
    public static boolean EXIT_DIALOG = false;
    public static boolean g_fb_ads_load = false;
    public static boolean Appopen_show = true;



    /**
     * Shared native-ad state: the last loaded ad, whether one is held, whether a request is
     * running, and ads_click, which is true from the start of a request until the ad arrives.
     */
    public static NativeAd mNativeAd = null;
    public static Boolean isNativeAdsLoaded = false;
    public static Boolean ads_progress = false;
    public static Boolean ads_click = false;

    /**
     * Bound to the main looper so messages are handled on the UI thread. The field is public and
     * not final, so other code can assign a handler that acts on the messages; a plain Handler
     * like this one ignores them.
     */
    public static Handler loadHandler = new Handler(Looper.getMainLooper());

    private static void onNativeAdLoaded(NativeAd nativeAd) {
        isNativeAdsLoaded = true;
        ads_progress = false;
        ads_click = false;
        mNativeAd = nativeAd;

        // Signal that the native ad has loaded
        Message message = new Message();
        // A what value of 1 marks the native-ad-loaded message for whichever handler is assigned
        // to loadHandler.
        message.what = 1;
        loadHandler.sendMessage(message);

        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.isLoadingAd = false;
        // Reload the app open ad
        new SplashOpenAds(MainApplication.instance, GetadsKey.context);
    }


    public static void dismissWithCheck(Dialog dialog) {
        if (dialog == null || !dialog.isShowing())
            return;
        // A dialog's context is normally a wrapper around its Activity, so unwrapping once reaches
        // the Activity. A finishing or destroyed Activity is skipped because its window may
        // already be gone.
        Context dialogContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
        if (dialogContext instanceof Activity) {
            Activity activity = (Activity) dialogContext;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dismissWithTryCatch(dialog);
            }
        } else
            dismissWithTryCatch(dialog);
    }


    /**
     * Every exception from dismiss is caught and dropped, such as the IllegalArgumentException
     * raised when the dialog's window is no longer attached, so callers never see a failure.
     */
    public static void dismissWithTryCatch(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Counts a network that is still connecting as connected, and returns false instead of
     * throwing if getting the service or the network info fails.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo netInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Stricter than isConnected: the network must be fully connected, and a failure to get the
     * service is not caught.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    public static boolean isPermissionAllowed(Activity activity) {
        // On API 33 and above, video and images must be granted; notifications are asked for but
        // not needed to read the media. Below that, both legacy storage permissions are required.
        if (Build.VERSION.SDK_INT >= 33) {
            return PermissionHelper.checkPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    PermissionHelper.checkPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;

        } else {
            return PermissionHelper.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    PermissionHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        }

    }

    /**
     * Returns false below API 33 even if the legacy storage permissions are granted, so it only
     * reports whether the API 33 media permissions are held.
     */
    public static boolean isStorage33PermissionAllowed(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            return PermissionHelper.checkPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    PermissionHelper.checkPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }
        return false;

    }

    public static void loadGoogleNativeAds(Activity mActivity, String Ads_Key) {
        // A request starts only when no ad is held and none is in flight, so repeated calls while
        // loading, or after a load, do nothing.
        if (!isNativeAdsLoaded && !ads_progress) {
            ads_progress = true;
            ads_click = true;
            AdLoader adLoader = new AdLoader.Builder(mActivity, Ads_Key).forNativeAd(Constants::onNativeAdLoaded).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // The click clears the held ad so the gate reopens; mIsSingleInterruption is
                    // set after a 500 ms delay on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> AppOpenManagerNew.mIsSingleInterruption = true, 500);
                    mNativeAd = null;
                    ads_progress = false;
                    isNativeAdsLoaded = false;
                    // ads_click is cleared only in onNativeAdLoaded, so a click on a loaded ad
                    // starts a new request, always with GOOGLE_NATIVE_LANGUAGE whatever key was
                    // first passed. For example, a load for GOOGLE_NATIVE_MAIN that is later
                    // clicked reloads the language unit.
                    if (!ads_click) {
                        loadGoogleNativeAds(mActivity, Constants.GOOGLE_NATIVE_LANGUAGE);

                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    // Reopens the gate so a later call can retry; ads_click stays true after a
                    // failure.
                    mNativeAd = null;
                    ads_progress = false;
                    isNativeAdsLoaded = false;
                    SplashOpenAds.appOpenAd = null;
                    SplashOpenAds.isLoadingAd = false;
                    // Reload the app open ad after the native ad failed to load
                    new SplashOpenAds(MainApplication.instance, GetadsKey.context);
                }
            }).build();
            Bundle extras = new Bundle();
            // The maximum content rating from Glob is sent to AdMob as a network extra on the
            // request.
            extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
    }
}
