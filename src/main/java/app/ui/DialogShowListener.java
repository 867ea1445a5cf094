package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.util.AnimationHelper;

/**
 * Shared by several dialogs. Every kind sets mIsShowingAnyInterruption, so AppOpenManagerNew can
 * tell that a dialog is up. Kinds 0, 3 and 4 also set isShowingAd and post a task. Give a dialog
 * the same kind here and in DialogDismissListener, which clears these flags again.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public DialogShowListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                boolean shouldRequestReview = FolderVideoActivity.shouldRequestReview;
                AppOpenManagerNew.isShowingAd = true;
                // The task runs on the main looper 500 ms after the dialog appears. By then the
                // dialog may already be gone.
                AnimationHelper.postDelayed(8, new Handler(Looper.getMainLooper()), 500L);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 1:
                TabLayout tabLayout = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 2:
                TabLayout tabLayout2 = New_MainActivity.tabLayout;
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 3:
                TabLayout tabLayout3 = New_MainActivity.tabLayout;
                AppOpenManagerNew.isShowingAd = true;
                AnimationHelper.postDelayed(18, new Handler(Looper.getMainLooper()), 500L);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 4:
                TabLayout tabLayout4 = New_MainActivity.tabLayout;
                AppOpenManagerNew.isShowingAd = true;
                AnimationHelper.postDelayed(25, new Handler(Looper.getMainLooper()), 500L);
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 5:
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 6:
                int zeroValue = OpenWithActivity.zeroValue;
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            case 7:
                int zeroValue2 = OpenWithActivity.zeroValue;
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
            default:
                ArrayList fileNames = VideoActivity.fileNames;
                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                return;
        }
    }
}
