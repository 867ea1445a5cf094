/*
 * Splash screen that waits for a delay while ad loading starts, then routes the user to language
 * selection, the intro or the main screen based on saved preferences. onCreate resets static ad
 * and rating state, starts pulsing animations and calls startSplashTimer, which posts
 * delayedRunnable to run openNextScreen. onPause cancels that runnable and onResume posts it
 * again. The static navigated flag lets openNextScreen start a screen at most once per onCreate.
 * An EventBus "AdsShown" message stops the animations.
 */
package com.normerex.hdvideoplayer.mp4player.Application_Class;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.ads.Google_inter_ads;
import com.normerex.hdvideoplayer.ads.SplashOpenAds;
import com.normerex.hdvideoplayer.adsData.GetadsKey;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;

import helpers.AnimationHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onPause and checked in onResume, so the timer is restarted only after a real pause
     * and not on the first resume.
     */
    public static boolean paused = false;
    /**
     * Guard that makes openNextScreen act at most once; onCreate resets it to false.
     */
    public static boolean navigated = false;
    public static boolean launchPending;
    /**
     * Splash wait in milliseconds. onCreate sets 20000 when no language is saved and 10000
     * otherwise, and onResume reuses the value when it restarts the timer.
     */
    public int delayMillis = 10000;
    public LottieAnimationView lottieView;
    public Runnable delayedRunnable;
    public Handler handler;
    public ImageView logoView;
    public ImageView textView;

    /**
     * Static, so it takes the activity as a parameter. SplashOpenAds.isShowingAd is set before the
     * navigated check, so repeated calls still set it. Each branch finishes the splash after
     * starting the next activity.
     */
    public static void openNextScreen(SplashActivity act) {

        SplashOpenAds.isShowingAd = true;
        if (navigated) return;
        navigated = true;
        Bundle bundle = new Bundle();
        MainApplication.firebaseAnalytics.logEvent("SplashAct_intent_Mainact", bundle);
        // Routing example: with selectedLanguage "en" and isIntroFinished false, the user goes to
        // AppIntoActivity. With no saved language, the user goes to language selection whatever
        // the intro flag is.
        if (!Glob.getInstance().Getstring(act, "selectedLanguage").isEmpty()) {
            if (Glob.getInstance().GetBoolean(act, "isIntroFinished")) {
                Intent intent = new Intent(act, New_MainActivity.class);
                intent.putExtra("isChangeLanguage", false);
                act.startActivity(intent);
                act.finish();
            } else {
                act.startActivity(new Intent(act, AppIntoActivity.class));
                act.finish();
            }
        } else {
            act.startActivity(new Intent(act, MyLanguageSelectionActivity.class));
            act.finish();
        }
    }

    /**
     * Starts ad loading and schedules openNextScreen after delay ms. Each call creates a new
     * Handler and runnable, replacing the earlier references.
     */
    public void startSplashTimer(int delay) {
        // The app open ad is prepared only when a language is already saved. The static ad and
        // loading fields are cleared first, so values left from an earlier SplashOpenAds do not
        // carry over.
        if (!Glob.getInstance().Getstring(this, "selectedLanguage").isEmpty()) {
            SplashOpenAds.appOpenAd = null;
            SplashOpenAds.isLoadingAd = false;
            new SplashOpenAds(MainApplication.instance, this);
        }
        // Runs on every call, including the restarts from onResume.
        GetadsKey.LoadAdsData(SplashActivity.this);
        handler = new Handler();
        // Moves on to the next screen once the splash delay has passed
        delayedRunnable = () -> openNextScreen(this);
        handler.postDelayed(delayedRunnable, delay);
    }

    /**
     * Wraps the base context with the saved language before any layout is inflated. It falls back
     * to "en" when Glob has no instance yet or the saved value is null or empty.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lang = "en";
        if (Glob.getInstance() != null) {
            lang = Glob.getInstance().Getstring(this, "selectedLanguage");
            if (lang == null || lang.isEmpty()) {
                lang = "en";
            }
        }
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, lang));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the static app open ad reference when the user leaves with back.
        SplashOpenAds.appOpenAd = null;
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "SplashAct_onBack");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Resets static flags and counters that live on across launches in the same process. These
        // cover ad interruption state, navigation and pause guards, interstitial counters and
        // limits, rating flags and the selected position.
        launchPending = false;
        AppOpenManagerNew.mIsShowingAnyInterruption = true;
        AppOpenManagerNew.isShowingAd = true;
        SplashOpenAds.isShowingAd = false;
        SplashOpenAds.isFailedtoLoad = false;
        SplashOpenAds.isFailSpOpenAds = false;

        paused = false;
        GetadsKey.isloaded_adsid = false;
        navigated = false;
        Google_inter_ads.adsclick = 0;
        Google_inter_ads.Origional_ads_show = 0;
        // Interstitial settings go back to these defaults on every launch: a timer value of 40000,
        // a gap of 2 and a maximum of 3.
        Google_inter_ads.ginter_CountDownTimer = 40000;
        Google_inter_ads.ginter_gapbetweentwointer = 2;
        Google_inter_ads.ginter_max_inter_ads_show = 3;
        Glob.rate_flag1 = false;
        Glob.rate_value = 0;
        AppUtilsKt.INSTANCE.setMSelectedPos(-1);
        // Once firsttime_load is set, the ad unit ids stored in preferences are copied into
        // Constants at startup.
        if (Glob.getInstance().GetBoolean(this, "firsttime_load")) {
            Constants.APPOPENADS = Glob.getInstance().Getstring(this, "google_appopen");
            Constants.GOOGLE_INSTER = Glob.getInstance().Getstring(this, "google_interstitial");
            Constants.GOOGLE_INSTER_INTRO = Glob.getInstance().Getstring(this, "GOOGLE_INSTER_INTRO");
            Constants.GOOGLE_NATIVE_MAIN = Glob.getInstance().Getstring(this, "google_banner_main");
            Constants.GOOGLE_NATIVE_EXITE = Glob.getInstance().Getstring(this, "google_native_banner_exit");
            Constants.GOOGLE_NATIVE_WPS = Glob.getInstance().Getstring(this, "GOOGLE_NATIVE_WPS");
            Constants.GOOGLE_NATIVE_APP_INTRO = Glob.getInstance().Getstring(this, "GOOGLE_NATIVE_APP_INTRO");
            Constants.GOOGLE_BANNER_FOLDER = Glob.getInstance().Getstring(this, "google_banner_adaptive_folder");
            Constants.GOOGLE_BANNER_SEARCH = Glob.getInstance().Getstring(this, "google_banner_search");
        }
        logoView = (ImageView) findViewById(R.id.logo);
        textView = (ImageView) findViewById(R.id.text);
        // Each view gets its own animation, pulsing between 60% and full opacity over 700 ms and
        // reversing without end. The pulsing stops only when onMessageEvent clears the animations.
        Animation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setStartOffset(20);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        logoView.startAnimation(alphaAnimation);
        Animation alphaAnimation2 = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation2.setDuration(700);
        alphaAnimation2.setStartOffset(20);
        alphaAnimation2.setRepeatMode(Animation.REVERSE);
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(alphaAnimation2);
        lottieView = (LottieAnimationView) findViewById(R.id.mLottieAnimationView);

        // Example: the first launch, with no language saved, waits 20000 ms before moving on, and
        // later launches wait 10000 ms.
        if (Glob.getInstance().Getstring(this, "selectedLanguage").isEmpty()) {
            delayMillis = 20000;
        } else {
            delayMillis = 10000;
        }
        startSplashTimer(delayMillis);

        // Preloads the native ad for the language screen on first launch, and the intro native ad
        // while the intro is unfinished.
        if (Glob.getInstance().Getstring(this, "selectedLanguage").isEmpty()) {
            Constants.loadGoogleNativeAds(SplashActivity.this, Constants.GOOGLE_NATIVE_LANGUAGE);
        }
        if (!Glob.getInstance().GetBoolean(this, "isIntroFinished")) {
            AppIntoActivity.loadNativeAd(SplashActivity.this, Constants.GOOGLE_NATIVE_APP_INTRO);
        }
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "SplashAct_onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "SplashAct_onDestroy");
        // Drops the static app open ad reference when the splash is destroyed.
        SplashOpenAds.appOpenAd = null;
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while registered. A null
     * event or a message other than "AdsShown" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messege) {
        if (messege == null || messege.getMessage() == null)
            return;
        if (messege.getMessage().equals("AdsShown")) {
            if (logoView != null)
                logoView.clearAnimation();

            if (textView != null)
                textView.clearAnimation();

            if (lottieView != null) {
                lottieView.pauseAnimation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Objects.toString(handler);
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "SplashAct_onpause");
        // Removing the callback keeps navigation from firing while the screen is in the
        // background. The paused flag tells onResume to schedule it again.
        paused = true;
        if (handler != null && delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnimationHelper.logEvent(MainApplication.firebaseAnalytics, "SplashAct_onResume");
        // After a pause, if the ads id data has loaded and a runnable exists, navigation is
        // reposted with only 3000 ms left. Otherwise startSplashTimer restarts the full delay and
        // reloads the ads data. Example: pausing 4 s into a 10000 ms wait with ads loaded means
        // navigation runs 3 s after resume. The navigated flag stops a second launch if navigation
        // already ran.
        if (paused) {
            paused = false;
            if (GetadsKey.isloaded_adsid) {
                if (handler != null && delayedRunnable != null) {
                    handler.postDelayed(delayedRunnable, 3000);
                } else {
                    startSplashTimer(delayMillis);
                }
            } else {
                startSplashTimer(delayMillis);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, since EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
