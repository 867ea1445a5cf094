/*
 * Keeps one app-open ad for the whole process. It loads the ad through the Google Mobile Ads SDK,
 * stores it with its load time, and shows it each time the process comes to the foreground. The
 * constructor registers the instance for per-activity callbacks, which track the current activity
 * and set isShowingAd, and for process lifecycle events, whose ON_START calls showAdIfAvailable.
 * Static flags raised by other ad code (mIsShowingAnyInterruption, mIsSingleInterruption) make
 * activity transitions count as an ad already on screen, so the app-open ad is held back. A cached
 * ad expires four hours after loading, and a new one is fetched after each dismissal.
 */
package com.normerex.hdvideoplayer.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import helpers.AnimationHelper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManagerNew implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = " AppOpenManagerNew ";
    /**
     * Static, so every instance and other classes share it. Null means nothing is loaded or the
     * last ad was dismissed.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isFailOpenAds = false;
    public static boolean isShowingAd = false;
    public static boolean mIsShowingAnyInterruption = false;
    public static boolean mIsSingleInterruption = false;
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private MainApplication myApplication;
    /**
     * Epoch milliseconds, set only in onAdLoaded. It stays 0 until the first load, and the null
     * check in isAdAvailable covers that case.
     */
    private long loadTime = 0;

    public AppOpenManagerNew(MainApplication mainApplication) {
        this.myApplication = mainApplication;
        mainApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_init");
    }

    private AdRequest getAdRequest() {
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
    }

    /**
     * For example, hours = 4 gives 14,400,000 ms, so an ad loaded at time t passes at t+3h and
     * fails at t+5h.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long hours) {
        return new Date().getTime() - this.loadTime < hours * 3600000;
    }

    /**
     * Returns at once while a fresh ad is cached. Otherwise it starts an asynchronous load. A load
     * failure only logs an event and leaves appOpenAd unchanged.
     */
    public void fetchAd(String appOpenId) {
        if (isAdAvailable()) {
            return;
        }
        MainApplication.firebaseAnalytics.logEvent("appopen_fetch_ad", new Bundle());
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen__failed_load");
            }

            @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
            public void onAdLoaded(AppOpenAd loadedAd) {
                AppOpenManagerNew.appOpenAd = loadedAd;
                AppOpenManagerNew.this.loadTime = new Date().getTime();
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen__ad_loaded");
            }
        };
        AppOpenAd.load(this.myApplication, appOpenId, getAdRequest(), 1, this.loadCallback);
    }

    /**
     * True only when an ad is cached and it was loaded under four hours ago.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_onActivityPaused");
        // Passes the interruption flags into isShowingAd before the app may leave the foreground,
        // so the next ON_START sees them. Any-interruption forces true, and otherwise the single
        // flag is copied.
        if (!mIsShowingAnyInterruption) {
            isShowingAd = mIsSingleInterruption;
        } else {
            isShowingAd = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_onActivityResumed");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
        // The single-interruption flag is one-shot and is consumed by the first start after it is
        // set. The any-interruption flag stays until other code clears it.
        if (mIsShowingAnyInterruption) {
            isShowingAd = true;
        } else if (mIsSingleInterruption) {
            isShowingAd = true;
            mIsSingleInterruption = false;
        } else {
            isShowingAd = false;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the process comes to the foreground, not for every
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public void showAdIfAvailable() {
        // With isShowingAd set, fetchAd returns at once if a fresh ad exists, so nothing is shown
        // and only the reload event is logged.
        if (isShowingAd || !isAdAvailable()) {
            fetchAd(Constants.APPOPENADS);
            AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_reload_ad");
            return;
        }
        MainApplication.firebaseAnalytics.logEvent("appopen_show_ad_if", new Bundle());
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes isAdAvailable false until the fetch below completes, so
                // the same ad is never shown twice.
                AppOpenManagerNew.appOpenAd = null;
                AppOpenManagerNew.isShowingAd = false;
                AppOpenManagerNew.isFailOpenAds = false;
                AppOpenManagerNew.this.fetchAd(Constants.APPOPENADS);
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_ad_dismiss");
            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Only logs. The ad stays cached, so the next foreground event tries to show it
                // again.
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_failed_to_show");
            }

            @Override // com.google.android.gms.ads.FullScreenContentCallback
            public void onAdShowedFullScreenContent() {
                AppOpenManagerNew.isShowingAd = true;
                AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "appopen_show_full");
            }
        };
        // Shows on the activity last recorded by onActivityStarted or onActivityResumed.
        appOpenAd.show(this.currentActivity);
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    }
}
