/*
 * Runs on the status player after a delete. It flags the status lists as changed, shows a
 * delete-succeeded toast, clears the app-open ad flag and finishes the player.
 */
package app.tasks;

import android.widget.Toast;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;

/**
 * Kind 7 ends the status player after its saved video was deleted: the status lists refresh on
 * return.
 */
public final class ActivityTask implements Runnable {
    public final VideoActivity activity;
    public final int kind;

    public ActivityTask(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Set before finish() so the flag is already in place when StoryActivity is shown again.
        StoryActivity.listsChanged = Boolean.TRUE;
        Toast.makeText(activity, activity.getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
        // The ad flag is cleared before the player closes.
        AppOpenManagerNew.isShowingAd = false;
        activity.finish();
    }
}
