/*
 * Receives the intro screen's loaded native ad and stores it in AppIntoActivity's static fields.
 * It marks the ad as loaded, clears the pending-request flag, and sends message 1 to
 * AppIntoActivity.handler to notify that screen.
 */
package app.ui;

import android.os.Message;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Objects;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {


    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Objects.toString(AppIntoActivity.bigAdLayout);
        AppIntoActivity.adLoaded = true;
        AppIntoActivity.adRequested = false;
        AppIntoActivity.nativeAd = nativeAd;
        Message message = new Message();
        message.what = 1;
        AppIntoActivity.handler.sendMessage(message);
    }
}
