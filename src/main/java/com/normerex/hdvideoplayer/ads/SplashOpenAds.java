/*
 * Handles the splash-screen app-open ad and then sends the user from the splash to the next
 * screen. The constructor registers one instance for activity callbacks and for the process
 * lifecycle. Activity callbacks keep the static currentActivity and ispaued current. The process
 * ON_START event triggers a show attempt while SplashActivity.navigated is false. loadAd tries the
 * main ad unit, then retries once with the extra unit. A second failure schedules navigation after
 * 3.5 seconds unless the activity pauses first. Showing, failing to show and failing to load all
 * end in startActivityIntent, which picks language selection, intro or the main screen. All ad
 * state is static and shared.
 */
package com.normerex.hdvideoplayer.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import helper.AnimationHelper;
import org.greenrobot.eventbus.EventBus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    Handler mHandler = null;
    /**
     * Prevents overlapping loads; both load callbacks clear it.
     */
    public static boolean isLoadingAd = false;
    public static boolean isShowingAd = false;
    public static boolean isFailedtoLoad = false;
    public static Activity currentActivity;
    public static MainApplication myApplication = null;
    /**
     * The cached ad; isAdAvailable treats it as usable for 4 hours after loadTime.
     */
    public static AppOpenAd appOpenAd = null;
    public static String stringUri = "";
    public static long loadTime = 0;
    Runnable runnable;
    /**
     * True from onActivityPaused until onActivityResumed; the load-success, fail-navigation and
     * show-failure paths skip their work while it is set.
     */
    public static boolean ispaued = false;
    public static SplashOpenAds splashOpenAds = null;
    /**
     * Set by the first load failure so that only one retry with the extra unit happens.
     */
    public static boolean isFailSpOpenAds = false;
    private static String LOG_TAG = " Sp_Open_Ads ";

    /**
     * The static fields are assigned through this, so the most recently constructed or created
     * instance is the one the static callbacks use.
     */
    public SplashOpenAds(MainApplication myApplication, Activity currentActivity) {

        this.currentActivity = currentActivity;
        splashOpenAds = this;

        if (myApplication != null) {
            this.myApplication = myApplication;
            myApplication.registerActivityLifecycleCallbacks(this);
        }
        // The process-lifecycle observer is added even when myApplication is null and activity
        // callbacks are not registered.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "SplashAct_splashopen_init");
    }

    private static void postEventToBus(MessageEvent messageEvent) {
        EventBus.getDefault().post(messageEvent);
    }

    public static void retryLoadAd(String path) {

        loadAd(path);

    }

    public static boolean isAdAvailable() {

        // 4L hours becomes 14,400,000 ms in wasLoadTimeLessThanNHoursAgo.
        return appOpenAd != null && SplashOpenAds.wasLoadTimeLessThanNHoursAgo(4L);
    }

    private static void loadAd(String path) {

        // Returns without a request if a load is already in flight or a fresh ad is cached.
        if (isLoadingAd) {
            return;
        }
        if (isAdAvailable()) {
            return;
        }
        isLoadingAd = true;

        Bundle extras = new Bundle();
        // The content-rating limit from Glob is passed to AdMob as a network extra.
        extras.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();


        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_load_ad");


        AppOpenAd.load(myApplication, path, request, 1,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // The first failure retries with the extra ad unit; after that the splash moves on.
                        if (!isFailSpOpenAds) {

                            // isLoadingAd must be cleared before the retry, otherwise loadAd's
                            // guard would return at once.
                            isLoadingAd = false;
                            isFailSpOpenAds = true;
                            retryLoadAd(Constants.SPLASH_APPOPENADS_EXTRA);

                        } else {

                            isLoadingAd = false;
                            isFailedtoLoad = true;
                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_failed_load");

                            // The handler and runnable are kept on the instance so
                            // onActivityPaused can cancel this pending navigation.
                            splashOpenAds.mHandler = new Handler();
                            splashOpenAds.runnable = new Runnable() {
                                @Override
                                public void run() {

                                    // When online_splash_appopn is "yes", the delayed task does
                                    // nothing and navigation is left to other code.
                                    if (Glob.online_splash_appopn.matches("yes")) {
                                        return;
                                    }

                                    // Navigates only if nothing has navigated yet, the activity is
                                    // not paused, no forced update is flagged and an activity is
                                    // known.
                                    if (!SplashActivity.navigated && !ispaued) {
                                        if (!Glob.updatenow.matches("yes") && currentActivity != null) {

                                            SplashActivity.navigated = true;
                                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_intent_from_fail");


                                            startActivityIntent(currentActivity);

                                        }
                                    }
                                }
                            };
                            // Gives the splash 3500 ms before moving on after both loads fail.
                            splashOpenAds.mHandler.postDelayed(splashOpenAds.runnable, 3500);
                            return;
                        }


                        return;
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        isFailedtoLoad = false;
                        // Records the load time in epoch milliseconds for the 4-hour freshness
                        // check.
                        loadTime = (new Date()).getTime();
                        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_adloaded");
                        // The ad is shown straight from the load callback only while the splash is
                        // still current, not paused and not blocked by a forced update.
                        if (!SplashActivity.navigated) {
                            if (!Glob.updatenow.matches("yes")) {

                                if (currentActivity != null) {
                                    if (isAdAvailable()) {
                                        if (!ispaued) {

                                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_show_from_load");
                                            showAdIfAvailable1(currentActivity);

                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Public entry point that forwards to the static show logic with the caller's activity.
     */
    public static void showAdIfAvailable1(Activity activity) {
        showAdIfAvailable2(activity);
    }

    /**
     * Instance overload used by onMoveToForeground; it shows on whatever currentActivity holds.
     */
    private void showAdIfAvailable2() {

        Activity activity = currentActivity;
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_showif_moveto");

        showAdIfAvailable2(activity);
    }

    private static void showAdIfAvailable2(Activity activity) {

        // Without internet nothing happens: no load, no show and no navigation.
        if (Glob.isInternetConnection(activity)) {

            if (isShowingAd) {
                return;
            }

            // With no fresh ad a load is started with the main unit; onAdLoaded then shows it if
            // the splash is still current.
            if (!isAdAvailable()) {
                loadAd(Constants.SPLASH_APPOPENADS);
                return;
            }

            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_showif_avail");

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // The ad is single-use, so it is cleared and isAdAvailable returns
                            // false afterwards.
                            appOpenAd = null;


                            if (Glob.splash_close_timer.matches("yes")) {
                                // Optionally starts the interstitial interval timer so an
                                // interstitial cannot follow the app-open ad straight away.
                                Google_inter_ads.starttimner();
                            }
                            Glob.issplash_opensucess = true;
                            isShowingAd = true;
                            MainApplication.firebaseAnalytics.logEvent("Splashopen_ad_closed", new Bundle());

                            // Navigation runs 50 ms after dismissal and marks the splash as
                            // navigated.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SplashActivity.navigated = true;
                                    startActivityIntent(activity);
                                }
                            }, 50);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            // On a show failure the ad is dropped and the splash moves on at once,
                            // unless it is paused or has already navigated.
                            appOpenAd = null;
                            isShowingAd = false;
                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_failed_toshow" + adError.getCode());
                            if (!ispaued) {
                                if (!SplashActivity.navigated) {
                                    SplashActivity.navigated = true;
                                    startActivityIntent(activity);
                                }

                            }

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            Glob.issplash_opensucess = true;
                            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_Showed_full");

                        }
                    });

            // An "AdsShown" message is posted to EventBus on the main looper 500 ms after the show
            // call.
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessage("AdsShown");
            new Handler(Looper.getMainLooper()).postDelayed(() -> postEventToBus(messageEvent), 500);
            appOpenAd.show(activity);
        }

    }

    /**
     * Routes by saved preferences: no selected language goes to language selection, an unfinished
     * intro goes to the intro, otherwise the main screen opens with isChangeLanguage false. The
     * calling activity is finished in every case.
     */
    public static void startActivityIntent(Activity activity) {

        MainApplication.firebaseAnalytics.logEvent("SplashAct_intent_Mainact", new Bundle());


        if (Glob.getInstance().Getstring(activity, "selectedLanguage").isEmpty()) {

            Intent intent = new Intent(activity, MyLanguageSelectionActivity.class);
            activity.startActivity(intent);
            activity.finish();

        } else {

            if (!Glob.getInstance().GetBoolean(activity, "isIntroFinished")) {

                Intent intent = new Intent(activity, AppIntoActivity.class);
                activity.startActivity(intent);
                activity.finish();

            } else {


                Intent intent = new Intent(activity, New_MainActivity.class);
                intent.putExtra("isChangeLanguage", false);
                activity.startActivity(intent);
                activity.finish();


            }
        }


    }

    private static boolean wasLoadTimeLessThanNHoursAgo(long j) {
        // Example: an ad loaded one hour ago gives 3,600,000 < 14,400,000, so it is fresh. Before
        // any load, loadTime is 0 and the difference is far above the limit.
        return new Date().getTime() - loadTime < j * 3600000;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        splashOpenAds = this;


    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any activity's destruction clears the reference, so the load and fail paths skip
        // navigation until another activity starts or resumes.
        currentActivity = null;
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {

        // Pausing cancels any pending fail-navigation runnable, so a paused splash is not
        // navigated away from.
        ispaued = true;
        currentActivity = activity;
        Handler handler = this.mHandler;
        if (handler != null) {
            Runnable runnable = this.runnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {

        currentActivity = activity;
        ispaued = false;
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_onActivityResumed");


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

        currentActivity = activity;
        if (currentActivity != null) {
            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_act_start");


        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_onActivityStopped");
    }


    /**
     * Fires when the whole app process comes to the foreground; a show is attempted only before
     * the splash has navigated.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        splashOpenAds = this;

        if (!SplashActivity.navigated) {
            showAdIfAvailable2();
        }
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "Splashopen_movetoforeground");
    }


}
