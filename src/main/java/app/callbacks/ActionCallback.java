/*
 * One class serves two callback interfaces, and each method casts owner to the class it expects.
 * The refresh path needs a VideoListFragment and the ad-close path needs an AppIntoActivity.
 * Passing the wrong owner for the path in use throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normerex.hdvideoplayer.ads.GoogleInterLoaderAds;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;

import app.ui.VideoListFragment;

/**
 * Kind 1 is the pull-to-refresh of the all-videos list (owner VideoListFragment). Kind 2 ends the
 * intro once its interstitial is closed or failed (owner AppIntoActivity).
 */
public final class ActionCallback implements GoogleInterLoaderAds.onAdsClose, SwipeRefreshLayout.OnRefreshListener {
    public final Object owner;
    public final int kind;

    public ActionCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        VideoListFragment fragment = (VideoListFragment) owner;
        // The video data is reloaded before the list is redrawn, and the spinner is stopped last.
        GetDataUtil.getAllVideoData(fragment.requireActivity());
        fragment.refreshList();
        fragment.swipeRefresh.setRefreshing(false);
    }

    /**
     * The intro counts as finished and is not shown on later launches.
     */
    @Override
    public final void Close_IsAds() {
        AppIntoActivity activity = (AppIntoActivity) owner;
        // The flag is saved before the screen finishes so it holds on the next launch.
        Glob.getInstance().SetBoolean(activity, "isIntroFinished", true);
        Intent intent = new Intent(activity, New_MainActivity.class);
        // Tells the main screen that this launch is not a language change.
        intent.putExtra("isChangeLanguage", false);
        activity.startActivity(intent);
        // Finishing removes the intro from the back stack.
        activity.finish();
    }
}
