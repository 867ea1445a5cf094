/*
 * Ad listener that resets the native-ad state flags of the screen that owns it: kind 0 works on
 * New_MainActivity and any other kind on StoryActivity. On a click it clears the loaded and
 * loading flags, asks for a new native ad for the same placement unless one is already marked as
 * requested, and schedules a follow-up on the main thread 1000 ms later. On a failed load it only
 * clears the two flags and does not try again.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.util.AnimationHelper;

public final class AdLoadListener extends AdListener {
    public final int kind;
    public final FragmentActivity owner;
    /**
     * The placement string is passed back into loadNativeAd when a click triggers a reload.
     */
    public final String placement;

    public AdLoadListener(FragmentActivity activity, String placement, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.placement = placement;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        int kind = this.kind;
        String placement = this.placement;
        FragmentActivity activity = this.owner;
        switch (kind) {
            case 0:
                super.onAdClicked();
                New_MainActivity mainActivity = (New_MainActivity) activity;
                mainActivity.isAdLoaded = false;
                mainActivity.isAdLoading = false;
                // While isAdRequested is true, no second native-ad load is started.
                if (!mainActivity.isAdRequested) {
                    mainActivity.loadNativeAd(placement);
                }
                // The main screen schedules through AnimationHelper, while the story branch posts
                // a DeferredAction directly; both use the same 1000 ms delay.
                AnimationHelper.postDelayed(28, new Handler(Looper.getMainLooper()), 1000L);
                return;
            default:
                super.onAdClicked();
                StoryActivity storyActivity = (StoryActivity) activity;
                storyActivity.isAdLoaded = false;
                storyActivity.isAdLoading = false;
                if (!storyActivity.isAdRequested) {
                    storyActivity.loadNativeAd(placement);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(7), 1000L);
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int kind = this.kind;
        FragmentActivity activity = this.owner;
        switch (kind) {
            case 0:
                New_MainActivity mainActivity = (New_MainActivity) activity;
                mainActivity.isAdLoaded = false;
                mainActivity.isAdLoading = false;
                return;
            default:
                StoryActivity storyActivity = (StoryActivity) activity;
                storyActivity.isAdLoaded = false;
                storyActivity.isAdLoading = false;
                return;
        }
    }
}
