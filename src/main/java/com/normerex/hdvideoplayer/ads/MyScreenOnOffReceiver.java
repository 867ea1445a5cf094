/*
 * Broadcast receiver for screen-off and screen-on events. getIntentFilter builds the matching
 * filter to register it with. Either action sets AppOpenManagerNew.mIsSingleInterruption to true.
 */
package com.normerex.hdvideoplayer.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Objects;

public final class MyScreenOnOffReceiver extends BroadcastReceiver {

    public final IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals tolerates a null action without throwing, and other actions are ignored.
        if (Objects.equals(intent.getAction(), "android.intent.action.SCREEN_OFF")) {
            AppOpenManagerNew.mIsSingleInterruption = true;
        } else if (Objects.equals(intent.getAction(), "android.intent.action.SCREEN_ON")) {
            AppOpenManagerNew.mIsSingleInterruption = true;
        }
    }
}
