/*
 * Handles a dialog button that asks the media scanner to rescan one file path and hands the scan
 * result to MediaScanDeleteListener along with a ContentResolver. After 100 ms it runs
 * ActivityTask with code 7 on the activity, and it dismisses the dialog right away.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;

import app.fragments.MediaScanDeleteListener;
import app.tasks.ActivityTask;

import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;

public final class MediaScanClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * The fields are typed Object and cast back in onClick; the constructor accepts only the
     * matching types, so those casts hold.
     */
    public final Object path;
    public final Object resolver;
    public final Object dialog;

    public MediaScanClickListener(VideoActivity videoActivity, String str, ContentResolver contentResolver, Dialog dialog) {
        this.activity = videoActivity;
        this.path = str;
        this.resolver = contentResolver;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MediaScannerConnection.scanFile((VideoActivity) this.activity,
                new String[]{(String) this.path}, null, new MediaScanDeleteListener((ContentResolver) this.resolver));
        new Handler().postDelayed(new ActivityTask(VideoActivity.class.cast(this.activity), 7), 100);
        ((Dialog) this.dialog).dismiss();
    }
}
