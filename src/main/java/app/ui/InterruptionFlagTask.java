package app.ui;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.SettingActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Runnable whose action code picks one small step. It is posted on the main looper, for example
 * 500 ms after an ad click.
 */
public final class InterruptionFlagTask implements Runnable {

    public final int action;

    public InterruptionFlagTask(int i) {
        this.action = i;
    }

    @Override
    public final void run() {
        // Code 0 posts a MessageEvent. Codes 1 to 11 all end by setting
        // AppOpenManagerNew.mIsSingleInterruption to true. Any other value, including negatives,
        // goes to the default branch.
        switch (this.action) {
            case 0:
                EventBus.getDefault().post(new MessageEvent());
                return;
            case 1: {
                int code = OpenWithActivity.requestCode;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 2: {
                int code = SettingActivity.requestCode;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 3: {
                int code = SettingActivity.requestCode;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 4: {
                int code = SettingActivity.requestCode;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 5: {
                int code = SettingActivity.requestCode;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 6:
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            case 7:
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            case 8: {
                ArrayList list = VideoActivity.statusList;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 9: {
                ArrayList list = VideoActivity.statusList;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 10: {
                ArrayList list = VideoActivity.statusList;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            case 11: {
                ArrayList list = VideoActivity.statusList;
                AppOpenManagerNew.mIsSingleInterruption = true;
                return;
            }
            default:
                return;
        }
    }
}
