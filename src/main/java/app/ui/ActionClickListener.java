/*
 * Turns a view click into one of several screen actions, chosen by the integer kind and applied to
 * a target that is cast to the type that kind expects. Kind 0 moves the intro pager forward and
 * later shows an interstitial ad. Kind 1 pauses playback and shares the current video file through
 * a FileProvider URI. Kind 2 submits feedback through the adapter's activity, kind 3 closes the
 * search screen, and any other kind runs back navigation on the story screen. If kind and target
 * do not match, the cast throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.normerex.hdvideoplayer.ads.GoogleInterLoaderAds;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import java.io.File;

import app.callbacks.ActionCallback;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppIntoActivity appIntoActivity = (AppIntoActivity) this.target;
                // Pages 0 and 1 each move forward by one and stop here; for example, page 1
                // becomes 2 and the pager shows item 2. Any other page shows the interstitial,
                // which gets a callback built on the same activity.
                int page = appIntoActivity.currentPage;
                if (page == 0 || page == 1) {
                    int nextPage = page + 1;
                    appIntoActivity.currentPage = nextPage;
                    appIntoActivity.introPager.setCurrentItem(nextPage);
                    return;
                }
                GoogleInterLoaderAds.GoogleInterstitial(appIntoActivity, Constants.GOOGLE_INSTER_INTRO, new ActionCallback(appIntoActivity, 2));
                return;
            case 1:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
                // Any exception from pausing is swallowed, including one caused by a null player,
                // so sharing still goes ahead.
                try {
                    exoPlayerActivity.player.setPlayWhenReady(false);
                } catch (Exception ignored) {
                }
                // The path comes from the shared videoDataList at the player's current index, so
                // that index must be valid for the list. A file that no longer exists makes the
                // click do nothing.
                File file = new File(Constants.videoDataList.get(exoPlayerActivity.currentIndex).getData());
                if (file.exists()) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setFlags(1);
                    try {
                        // The authority is the package name plus ".provider" and must match a
                        // declared FileProvider. If getUriForFile throws, the catch below logs the
                        // error and nothing is shared.
                        Uri fileUri = FileProvider.getUriForFile(exoPlayerActivity, exoPlayerActivity.getPackageName() + ".provider", file);
                        shareIntent.setType("video/*");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", exoPlayerActivity.getResources().getString(R.string.app_name));
                        shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + exoPlayerActivity.getPackageName());
                        shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                        exoPlayerActivity.startActivity(shareIntent);
                        // The deferred action is posted 500 ms after the share screen starts, on
                        // the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(1), 500L);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                FeedbackAdapter feedbackAdapter = (FeedbackAdapter) this.target;
                // This cast assumes the adapter's activity is a FeedBackActivity.
                FeedBackActivity feedBackActivity = (FeedBackActivity) feedbackAdapter.activity;
                feedBackActivity.submitFeedback();
                return;
            case 3:
                Video_SearchActivity video_SearchActivity = (Video_SearchActivity) this.target;
                video_SearchActivity.finish();
                return;
            // The default branch handles every kind outside 0 to 3.
            default:
                StoryActivity storyActivity = (StoryActivity) this.target;
                storyActivity.onBackPressed();
                return;
        }
    }
}
