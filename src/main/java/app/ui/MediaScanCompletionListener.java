package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Scan-completion callback. The variant is fixed at construction and selects which static field is
 * read.
 */
public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int variant;

    public MediaScanCompletionListener(int variant) {
            this.variant = variant;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {

        // Variants 0 and 1 read FolderVideoActivity.isActive, 2 to 4 read
        // New_MainActivity.tabLayout, and any other value reads VideoActivity.statusList.
        switch(variant){
            case 0: {
                boolean active = FolderVideoActivity.isActive;
                break;
            }
            case 1: {
                boolean active = FolderVideoActivity.isActive;
                break;
            }
            case 2: {
                TabLayout tabs = New_MainActivity.tabLayout;
                break;
            }
            case 3: {
                TabLayout tabs = New_MainActivity.tabLayout;
                break;
            }
            case 4: {
                TabLayout tabs = New_MainActivity.tabLayout;
                break;
            }
            default: {
                ArrayList list = VideoActivity.statusList;
                break;
            }
        }
    }
}
