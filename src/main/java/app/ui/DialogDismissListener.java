package app.ui;

import android.content.DialogInterface;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Counterpart of DialogShowListener. Every kind clears mIsShowingAnyInterruption. Kinds 0, 3 and 4
 * also clear isShowingAd and set SplashActivity.launchPending.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // A dialog must use the same kind here as on show. A mismatch can leave isShowingAd set
        // after the dialog has closed.
        switch (this.kind) {
            case 0:
                boolean shouldRequestReview = FolderVideoActivity.shouldRequestReview;
                AppOpenManagerNew.isShowingAd = false;
                SplashActivity.launchPending = true;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 1:
                TabLayout tabLayout = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 2:
                TabLayout tabLayout2 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 3:
                TabLayout tabLayout3 = New_MainActivity.tabLayout;
                SplashActivity.launchPending = true;
                AppOpenManagerNew.isShowingAd = false;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 4:
                TabLayout tabLayout4 = New_MainActivity.tabLayout;
                AppOpenManagerNew.isShowingAd = false;
                SplashActivity.launchPending = true;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 5:
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 6:
                int zeroValue = OpenWithActivity.zeroValue;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            case 7:
                int zeroValue2 = OpenWithActivity.zeroValue;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
            default:
                ArrayList fileNames = VideoActivity.fileNames;
                AppOpenManagerNew.mIsShowingAnyInterruption = false;
                return;
        }
    }
}
