/*
 * Handler callback for the intro screen: a message with what == 1 makes the large native-ad layout
 * visible and fills it, but only if a static native ad exists and is marked as loaded.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;

public final class IntroMessageHandler implements Handler.Callback {
    public final AppIntoActivity activity;

    public IntroMessageHandler(AppIntoActivity appIntoActivity) {
        this.activity = appIntoActivity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        AppIntoActivity appIntoActivity = this.activity;
        if (message.what == 1) {
            // Setting what to 0 on the message means code that reads it after this call no longer
            // sees it as the show request.
            message.what = 0;
            if (AppIntoActivity.nativeAd != null && AppIntoActivity.adLoaded) {
                appIntoActivity.bigNativeLayout.setVisibility(View.VISIBLE);
                AppIntoActivity.populateNativeAd(appIntoActivity, AppIntoActivity.bigAdLayout);
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
