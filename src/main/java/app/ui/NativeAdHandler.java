/*
 * Handles messages posted for the language screen's native ad. A message whose what equals 1 shows
 * the ad container and fills the frame through populateNativeAd. This happens only when the ad
 * object in Constants is present and flagged as loaded.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

public final class NativeAdHandler implements Handler.Callback {
    public final MyLanguageSelectionActivity activity;
    public final RelativeLayout adContainer;
    public final FrameLayout adFrame;

    public NativeAdHandler(MyLanguageSelectionActivity myLanguageSelectionActivity, RelativeLayout relativeLayout, FrameLayout frameLayout) {
        this.activity = myLanguageSelectionActivity;
        this.adContainer = relativeLayout;
        this.adFrame = frameLayout;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message m) {
        MyLanguageSelectionActivity myLanguageSelectionActivity = this.activity;
        RelativeLayout relativeLayout = this.adContainer;
        FrameLayout frameLayout = this.adFrame;
        if (m.what == 1) {
            m.what = 0;
            // When the ad is not ready, nothing is shown and nothing here posts the message again.
            if (Constants.mNativeAd != null && Constants.isNativeAdsLoaded) {
                relativeLayout.setVisibility(View.VISIBLE);
                MyLanguageSelectionActivity.populateNativeAd(myLanguageSelectionActivity, frameLayout);
                return false;
            }
        }
        // Under the Handler.Callback contract, returning false lets the Handler go on to its own
        // handleMessage, and every path here returns false.
        return false;
    }
}
