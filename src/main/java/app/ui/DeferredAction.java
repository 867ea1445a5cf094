package app.ui;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Runnable selected by an action code: each code either sets
 * AppOpenManagerNew.mIsSingleInterruption or posts a new MessageEvent on EventBus.
 * VideoMenuItemListener posts code 0 after sharing.
 */
public final class DeferredAction implements java.lang.Runnable {
    public final int action;

    public DeferredAction(int i) {
        this.action = i;
    }

    @Override
    public final void run() {
        int i = this.action;
        // Codes 4, 5, 7, 13, 14 and 17 post a MessageEvent. Codes 0 to 28 not in that list set the
        // flag. Any other value, negatives included, falls to default and posts an event.
        switch (i) {
            case 0:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 1:
                // The value is discarded. The read only initializes ExoPlayerActivity's class if
                // it has not run yet.
                DefaultBandwidthMeter bandwidthMeter = ExoPlayerActivity.bandwidthMeter;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 2:
                int feedbackState = FeedBackActivity.state;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 3:
                int feedbackState2 = FeedBackActivity.state;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 4:
                boolean shouldRequestReview = FolderVideoActivity.shouldRequestReview;
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 5:
                boolean shouldRequestReview2 = FolderVideoActivity.shouldRequestReview;
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 6:
                boolean shouldRequestReview3 = FolderVideoActivity.shouldRequestReview;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 7:
                boolean shouldRequestReview4 = FolderVideoActivity.shouldRequestReview;
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 8:
                boolean shouldRequestReview5 = FolderVideoActivity.shouldRequestReview;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 9:
                boolean shouldRequestReview6 = FolderVideoActivity.shouldRequestReview;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 10:
                boolean shouldRequestReview7 = FolderVideoActivity.shouldRequestReview;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 11:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 12:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 13:
                // The value is discarded. The read only initializes New_MainActivity's class if
                // needed. Codes 13 to 27 share this read.
                TabLayout tabLayout = New_MainActivity.tabLayout;
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 14:
                TabLayout tabLayout2 = New_MainActivity.tabLayout;
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 15:
                TabLayout tabLayout3 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 16:
                TabLayout tabLayout4 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 17:
                TabLayout tabLayout5 = New_MainActivity.tabLayout;
                EventBus.getDefault().post(new MessageEvent());
                break;
            case 18:
                TabLayout tabLayout6 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 19:
                TabLayout tabLayout7 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 20:
                TabLayout tabLayout8 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 21:
                TabLayout tabLayout9 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 22:
                TabLayout tabLayout10 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 23:
                TabLayout tabLayout11 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 24:
                TabLayout tabLayout12 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 25:
                TabLayout tabLayout13 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 26:
                TabLayout tabLayout14 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 27:
                TabLayout tabLayout15 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            case 28:
                AppOpenManagerNew.mIsSingleInterruption = true;
                break;
            // Catches every code not listed above.
            default:
                EventBus.getDefault().post(new MessageEvent());
                break;
        }
    }
}
