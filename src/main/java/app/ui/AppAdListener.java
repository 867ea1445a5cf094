/*
 * Routes Google Mobile Ads callbacks for several screens through one listener, choosing the
 * behaviour by the action code given at construction. Code 0 serves the intro screen's native ad,
 * 1 the folder screen's banner, 2 the main screen's exit native ad, and 3 or any other value the
 * search screen. Most branches write fields on those screen classes, many of them static, so
 * loaded, failed and clicked states are shared with whatever reads them there. A click on the
 * intro ad discards that ad and requests another, while clicks on other screens schedule follow-up
 * work on the main looper after 500 ms.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.normerex.hdvideoplayer.mp4player.Application_Class.MainApplication;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

import helpers.AppHelper;

public final class AppAdListener extends AdListener {

    public final int action;
    public final Activity activity;

    /**
     * The activity must be of the class its action code expects, because the branches cast it. For
     * example, action 2 with an activity other than New_MainActivity throws ClassCastException on
     * a failed load or a click.
     */
    public AppAdListener(Activity activity2, int i) {
        this.action = i;
        this.activity = activity2;
    }

    @Override
    public final void onAdLoaded() {
        Activity activity2 = this.activity;
        switch (this.action) {
            case 1:
                ((FolderVideoActivity) activity2).bannerText.setText("");
                return;
            case 3:
                ((Video_SearchActivity) activity2).adLoadingText.setText("");
                return;
            default:
                super.onAdLoaded();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Activity activity2 = this.activity;
        switch (this.action) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                Objects.toString(AppIntoActivity.bigAdLayout);
                loadAdError.getCode();
                loadAdError.getMessage();
                AppIntoActivity.nativeAd = null;
                AppIntoActivity.adLoaded = false;
                return;
            case 1:
                if (!FolderVideoActivity.adLoadFailed) {
                    FolderVideoActivity.adLoadFailed = true;
                }
                return;
            case 2:
                super.onAdFailedToLoad(loadAdError);
                AppHelper.logEvent(MainApplication.firebaseAnalytics, "big_native_ad_failed_exit");
                ((New_MainActivity) activity2).nativeAd = null;
                return;
            // Action 3 also lands here, so a failed load on the search screen sets that screen's
            // static failure flag.
            default:
                loadAdError.getCode();
                if (!Video_SearchActivity.adLoadFailed) {
                    Video_SearchActivity.adLoadFailed = true;
                }
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        Activity activity2 = this.activity;
        switch (this.action) {
            case 0:
                super.onAdClicked();
                Objects.toString(AppIntoActivity.bigAdLayout);
                AppIntoActivity.adLoaded = false;
                AppIntoActivity.adShown = false;
                AppIntoActivity.nativeAd = null;
                // NativeAdLoadListener clears adRequested when an ad arrives, so a new request is
                // made only when none is already pending.
                if (!AppIntoActivity.adRequested) {
                    AppIntoActivity.loadNativeAd(activity2, Constants.GOOGLE_NATIVE_APP_INTRO);
                }
                return;
            case 1:
                super.onAdClicked();
                AppHelper.postDelayed(11, new Handler(Looper.getMainLooper()), 500L);
                return;
            case 2:
                super.onAdClicked();
                AppHelper.logEvent(MainApplication.firebaseAnalytics, "big_native_ad_click_exit");
                ((New_MainActivity) activity2).nativeAd = null;
                return;
            default:
                super.onAdClicked();
                // InterruptionFlagTask with code 6 sets AppOpenManagerNew.mIsSingleInterruption to
                // true once the 500 ms delay has passed.
                new Handler(Looper.getMainLooper()).postDelayed(new InterruptionFlagTask(6), 500L);
                return;
        }
    }
}
