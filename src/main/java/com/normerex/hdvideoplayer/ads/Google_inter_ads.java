/*
 * Loads and shows AdMob interstitial ads under two limits: a cap on how many are shown per
 * process, and a pause after each one is dismissed. GoogleIntrestial loads a single ad into the
 * shared admobINter field. Once that ad is shown, it counts the show and preloads the next ad.
 * googleinter_show shows the first ad whenever one is ready. After that it counts calls in
 * adsclick and asks AdsShowornot whether enough calls have passed. If no ad is ready, the last
 * attempt failed and the device is online, it reloads. starttimner sets AdsShowIntervaltime for
 * ginter_CountDownTimer milliseconds, which blocks the gated path until it clears.
 */
package com.normerex.hdvideoplayer.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import helper.AnimationHelper;

public class Google_inter_ads {
    /**
     * Show cap compared with Origional_ads_show using != everywhere, so loading and showing both
     * stop once the two are equal.
     */
    public static int ginter_max_inter_ads_show = 3;
    /**
     * AdsShowornot needs adsclick strictly greater than this; with 2, counted calls go 1, 2, 3 and
     * only the third shows, after which adsclick resets to 0.
     */
    public static int ginter_gapbetweentwointer = 2;
    /**
     * Interval length in milliseconds for starttimner; 40000 keeps AdsShowIntervaltime true for 40
     * seconds.
     */
    public static int ginter_CountDownTimer = 40000;
    public static int adsclick = 0;
    public static boolean AdsShowIntervaltime = false;
    /**
     * The one loaded ad shared by the load callbacks and both show paths; null means nothing is
     * ready to show.
     */
    public static InterstitialAd admobINter = null;
    /**
     * Counts ads actually shown; it is incremented only in onAdShowedFullScreenContent.
     */
    public static int Origional_ads_show = 0;
    public static String LOG_TAG = "Google_inter_ads----";
    /**
     * Set after a load or show failure; the show paths start a new load only when this is true.
     */
    public static boolean aderror = false;
    /**
     * Becomes true after the first ad is shown and moves googleinter_show into the click-gap
     * branch for the rest of the process.
     */
    public static boolean firsttime = false;
    public static boolean nativeerror = false;

    public static void GoogleIntrestial(Activity context) {

        Glob.issplash_intercall = true;
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "VP_request_to_gInter_load");

        // Once the cap is reached no further ad is requested.
        if (Origional_ads_show != ginter_max_inter_ads_show) {

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(context, Constants.GOOGLE_INSTER, adRequest, new InterstitialAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(final LoadAdError loadAdError) {
                    admobINter = null;
                    aderror = true;
                    AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "VP_GInter_AdFailedToLoad");
                    if (!nativeerror) {
                        nativeerror = true;
                    }
                }

                @Override
                public void onAdLoaded(final InterstitialAd interstitialAd) {
                    aderror = false;
                    AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "VP_GInter_loaded");
                    admobINter = interstitialAd;
                    // Each freshly loaded ad gets its own callback, so the show bookkeeping below
                    // runs for every ad.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal starts the interval timer, so the next gated show must
                            // wait ginter_CountDownTimer.
                            AppOpenManagerNew.mIsShowingAnyInterruption = false;
                            starttimner();
                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "VP_GInter_DismissedFullScreen");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            admobINter = null;
                            // Marking the error lets the next googleinter_show call trigger a
                            // reload.
                            aderror = true;
                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "VP_GInter_FailedToShowFullScreen");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown; preload the next one.
                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "VP_GInter_AdShowedFullScreen");
                            firsttime = true;
                            // The count is raised before the preload, so GoogleIntrestial sees the
                            // new value; with a cap of 3, the third show makes the count 3 and the
                            // preload is skipped.
                            Origional_ads_show++;
                            AppOpenManagerNew.mIsShowingAnyInterruption = true;
                            GoogleIntrestial(context);
                        }
                    });


                }
            });

        }

    }

    public static void googleinter_show(Activity activity, String s) {

        if (Origional_ads_show != ginter_max_inter_ads_show) {

            // First-show path: no adsclick gap applies, but a running interval timer still diverts
            // into the gated branch.
            if (!firsttime && !AdsShowIntervaltime) {
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_req_" + s);
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_Total_req_");

                if (admobINter != null) {
                    admobINter.show(activity);
                    AppOpenManagerNew.isShowingAd = true;
                    AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_show_" + s);
                    AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_Total_show_");
                } else {
                    // No ad is ready; a reload happens only when online and the previous attempt
                    // failed.
                    MainApplication.firebaseAnalytics.logEvent("GInter_First_ex_show_", new Bundle());
                    if (isOnline(activity)) {
                        if (aderror) {
                            MainApplication.firebaseAnalytics.logEvent("GInter_show_" + s, new Bundle());
                            GoogleIntrestial(activity);
                        }
                    }
                }
            } else {
                // Every call in gated mode is counted, even when no ad is loaded.
                adsclick++;

                if (admobINter != null) {
                    if (AdsShowornot()) {
                        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_show_else_" + s);
                        admobINter.show(activity);
                        AppOpenManagerNew.isShowingAd = true;

                    }
                } else {
                    // Even without an ad this call resets adsclick to 0 when it returns true, so
                    // the gap starts over.
                    if (AdsShowornot()) {
                        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_rq_ex_show_" + s);
                    }
                    if (isOnline(activity)) {
                        if (aderror) {
                            MainApplication.firebaseAnalytics.logEvent("GInter_rq_second_load_" + s, new Bundle());
                            GoogleIntrestial(activity);
                        }
                    }
                }
            }

        }
    }

    public static boolean isOnline(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return netInfo != null && netInfo.isConnected();
    }

    // interstitial ads show true or false..
    public static boolean AdsShowornot() {

        boolean AdShow = false;

        // All three must hold: no interval running, more than ginter_gapbetweentwointer counted
        // calls, and the cap not yet reached.
        if (!AdsShowIntervaltime) {
            if (adsclick > ginter_gapbetweentwointer) {
                if (Origional_ads_show != ginter_max_inter_ads_show) {
                    adsclick = 0;
                    AdShow = true;
                    AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_AdsShowornot_true");
                    return AdShow;
                }
            }
        }

        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "GInter_AdsShowornot_false");
        return AdShow;
    }

    // Blocks further interstitials until the interval timer finishes.
    public static void starttimner() {

        // The flag is set before the timer starts, so blocking takes effect at once.
        AdsShowIntervaltime = true;

        // Ticks every 1000 ms, but onTick does nothing; only onFinish clears the flag.
        new CountDownTimer(ginter_CountDownTimer, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                Google_inter_ads.AdsShowIntervaltime = false;
            }
        }.start();
    }
}
