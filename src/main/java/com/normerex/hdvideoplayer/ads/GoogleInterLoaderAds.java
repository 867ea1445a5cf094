/*
 * Loads an interstitial ad on demand behind a non-cancelable loading dialog, then tells the caller
 * through onAdsClose when the flow ends. GoogleInterstitial opens the dialog and starts the load.
 * On success it shows the ad through googleinter_show, or, when Glob.activityPause is set, only
 * closes the dialog and keeps the ad. All state is static: one dialog and one ad shared by all
 * callers. AppOpenManagerNew.mIsShowingAnyInterruption is raised while an interstitial is up,
 * which keeps app-open ads back. Close_IsAds runs on load failure, on show failure and on
 * dismissal.
 */
package com.normerex.hdvideoplayer.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleInterLoaderAds {
    public static String Ads_LOG = "GoogleInterLoaderAds";
    /**
     * Only one loading dialog exists at a time. A new call dismisses a dialog that is still
     * showing before replacing it.
     */
    public static Dialog dialog;
    /**
     * Holds the ad from load until dismissal or failure, and is null otherwise.
     */
    public static InterstitialAd google_interads;

    /**
     * Called once the ad flow ends, whether or not an ad was shown, so the caller can go on.
     */
    public interface onAdsClose {
        void Close_IsAds();
    }

    /**
     * str is the ad unit id passed to InterstitialAd.load.
     */
    public static void GoogleInterstitial(Activity activity, String str, onAdsClose onadsclose) {
        Dialog currentDialog = dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity, R.style.Exit_diolog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 350 pixels.
        dialog.getWindow().setLayout(350, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.gl_inter_ads_loading);
        // The user cannot dismiss the dialog. It closes only on load failure, in the paused case,
        // on show failure, or once the ad is on screen.
        dialog.setCancelable(false);
        dialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", Glob.max_ad_content_rating);
        InterstitialAd.load(activity, str, new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build(), new InterstitialAdLoadCallback() {

            @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Dialog loadingDialog = GoogleInterLoaderAds.dialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    GoogleInterLoaderAds.dialog.dismiss();
                }
                GoogleInterLoaderAds.google_interads = null;
                // The caller continues without an ad.
                onadsclose.Close_IsAds();
            }

            @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
            public void onAdLoaded(InterstitialAd interstitialAd) {
                GoogleInterLoaderAds.google_interads = interstitialAd;
                // When the activity is paused, the ad is not shown now. It stays in
                // google_interads with its callback attached, and Close_IsAds waits until a later
                // googleinter_show leads to dismissal.
                if (!Glob.activityPause) {
                    GoogleInterLoaderAds.googleinter_show(activity);
                } else {
                    Dialog loadingDialog = GoogleInterLoaderAds.dialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        GoogleInterLoaderAds.dialog.dismiss();
                    }
                }
                GoogleInterLoaderAds.google_interads.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override // com.google.android.gms.ads.FullScreenContentCallback
                    public void onAdDismissedFullScreenContent() {
                        GoogleInterLoaderAds.google_interads = null;
                        // Clearing the flag lets the next foreground event show an app-open ad
                        // again.
                        AppOpenManagerNew.mIsShowingAnyInterruption = false;
                        onadsclose.Close_IsAds();
                    }

                    @Override // com.google.android.gms.ads.FullScreenContentCallback
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Dialog loadingDialog = GoogleInterLoaderAds.dialog;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            GoogleInterLoaderAds.dialog.dismiss();
                        }
                        GoogleInterLoaderAds.google_interads = null;
                        // googleinter_show raised the flag before the show failed.
                        AppOpenManagerNew.mIsShowingAnyInterruption = false;
                        onadsclose.Close_IsAds();
                    }

                    @Override // com.google.android.gms.ads.FullScreenContentCallback
                    public void onAdShowedFullScreenContent() {
                        Dialog loadingDialog = GoogleInterLoaderAds.dialog;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            GoogleInterLoaderAds.dialog.dismiss();
                        }
                        // This flag blocks app-open ads while the interstitial is on screen. It is
                        // cleared on dismissal, or when the show fails.
                        AppOpenManagerNew.mIsShowingAnyInterruption = true;
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no ad is held. Otherwise it raises the flag right away, so activity pause
     * and start events caused by the ad already count as an interruption before
     * onAdShowedFullScreenContent runs.
     */
    public static void googleinter_show(Activity activity) {
        InterstitialAd interstitialAd = google_interads;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            AppOpenManagerNew.mIsShowingAnyInterruption = true;
        }
    }
}
