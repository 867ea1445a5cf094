/*
 * Handles the button clicks of VideoActivity; the action code chosen at construction picks the
 * behavior: 0 goes back, 1 deletes the current status file, 2 shares it, and any other value saves
 * it. Every branch builds the file location from the activity's saveDir and fileName, so both must
 * be set before a click arrives. On API 30 and above, deletion goes through a MediaStore delete
 * request whose answer returns to the activity under deleteRequestCode, and an unsaved file is
 * saved through the activity's saveToDownloads. Older versions use a confirm dialog, FileProvider
 * URIs from initVideoPath and a direct folder copy.
 */
package app.fragments;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.ui.DialogActionListener;
import app.ui.MediaScanClickListener;
import app.ui.DialogShowListener;
import app.ui.DialogDismissListener;
import app.ui.InterruptionFlagTask;
import app.ui.MediaScanCompletionListener;

/**
 * Holds only its two final fields, so a separate instance is created for each button and action
 * code.
 */
public final class DeleteShareClickListener
        implements View.OnClickListener {
    public final VideoActivity activity;
    /**
     * Selects the branch in onClick: 0 back, 1 delete, 2 share, and anything else, for example 3,
     * save.
     */
    public final int action;

    public DeleteShareClickListener(VideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoActivity activity = this.activity;
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                // A fresh list on each delete click keeps URIs from an earlier request out of the
                // new one.
                activity.pendingFiles = new ArrayList();
                // Matches the MediaStore _data column, which holds a file's absolute path, against
                // the single path in selectionarg.
                String s = "_data= ?";
                if (Build.VERSION.SDK_INT >= 30) {
                    Cursor cursor = null;
                    String wStatusPath = activity.saveDir + "/" + activity.fileName;
                    // Asks the media scanner to index the path; the scan runs asynchronously, so
                    // the query below does not wait for it to finish.
                    MediaScannerConnection.scanFile(activity, new String[]{wStatusPath}, null, new MediaScanCompletionListener(5));
                    Objects.toString(activity.saveDir);

                    File file = new File(activity.saveDir + "/" + activity.fileName);
                    boolean exists = file.exists();
                    String[] projection = {"_id"};
                    String[] selectionarg = {activity.saveDir + "/" + activity.fileName};
                    try {
                        try {
                            // Looks up the video's _id in the activity's collection URI; if no row
                            // matches, moveToFirst returns false and no request is made.
                            cursor = activity.getContentResolver().query(activity.videoCollectionUri, projection, s, selectionarg, null);
                            int columnIndex = cursor.getColumnIndex("_id");
                            if (cursor.moveToFirst()) {
                                // Appends the numeric id as the last path segment, so id 42
                                // becomes the collection URI followed by /42.
                                Uri videoUri = Uri.withAppendedPath(activity.videoCollectionUri, String.valueOf(cursor.getInt(columnIndex)));
                                activity.pendingFiles.add(videoUri);
                                ArrayList p2 = activity.pendingFiles;
                                if (Build.VERSION.SDK_INT >= 30) {
                                    // createDeleteRequest returns a PendingIntent for a system
                                    // dialog in which the user confirms the deletion; the answer
                                    // comes back to the activity's result callback with
                                    // deleteRequestCode.
                                    PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), p2);
                                    try {
                                        activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), VideoActivity.deleteRequestCode, null, 0, 0, 0);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Posted 900 ms later on the main thread, whether or not the
                                // request could be started.
                                new Handler(Looper.getMainLooper()).postDelayed(new InterruptionFlagTask(11), 900L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                // Below API 30 the file is removed only after the user confirms in a custom
                // dialog; the confirm button's listener receives the path, resolver and dialog to
                // do that work.
                String saveFilePath = activity.initVideoPath();
                ContentResolver contentResolver = activity.getContentResolver();
                Dialog dialog = new Dialog(activity, R.style.CustomDialog);
                View view2 = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_video, null);
                view2.findViewById(R.id.txtDialogCancel).setOnClickListener(new DialogActionListener(dialog, 7));
                view2.findViewById(R.id.txtDialogConfirm).setOnClickListener(new MediaScanClickListener(activity, saveFilePath, contentResolver, dialog));
                dialog.setContentView(view2);
                // Being non-cancelable, the dialog closes only through its two buttons, not
                // through back or an outside touch.
                dialog.setCancelable(false);
                dialog.setOnShowListener(new DialogShowListener(8));
                dialog.setOnDismissListener(new DialogDismissListener(8));
                dialog.show();
                return;
            case 2:
                String str_share = null;
                // On API 30+, if the copy in saveDir does not exist yet, shareAfterSave is set and
                // the original is saved to Downloads instead of being shared now.
                if (Build.VERSION.SDK_INT >= 30) {
                    String videoDownloadedPath = activity.initVideoPath();
                    File file2 = new File(activity.saveDir + "/" + activity.fileName);
                    if (!file2.exists()) {
                        activity.shareAfterSave = true;
                        Uri originalVideoUri = Uri.parse(videoDownloadedPath);
                        activity.saveToDownloads(activity, activity.fileName, originalVideoUri);
                    } else {
                        Intent intent = new Intent("android.intent.action.SEND");
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                        // read the FileProvider URI.
                        intent.setFlags(1);
                        try {
                            String package_name = activity.getPackageName();
                            String provider_mode = package_name + ".provider";
                            // The authority is the package name plus ".provider" and must match a
                            // FileProvider declared for this app whose paths cover saveDir.
                            Uri video_uri = FileProvider.getUriForFile(activity, provider_mode, new File(activity.saveDir + "/" + activity.fileName));
                            intent.setType("video/*");
                            intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
                            // The text extra carries a store link built from this app's package
                            // id.
                            str_share = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                            intent.putExtra("android.intent.extra.TEXT", str_share);
                            intent.putExtra("android.intent.extra.STREAM", video_uri);
                            activity.startActivity(intent);

                            new Handler(Looper.getMainLooper()).postDelayed(new InterruptionFlagTask(8), 500L);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // Below API 30 the file at initVideoPath is shared directly, without checking
                    // saveDir.
                    String videoDownloadedPath = activity.initVideoPath();
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setFlags(1);
                    try {
                        String package_name = activity.getPackageName();
                        String provider_mode = package_name + ".provider";
                        Uri video_uri = FileProvider.getUriForFile(activity, provider_mode, new File(videoDownloadedPath));
                        shareIntent.setType("video/*");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
                        str_share = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        shareIntent.putExtra("android.intent.extra.TEXT", str_share);
                        shareIntent.putExtra("android.intent.extra.STREAM", video_uri);
                        activity.startActivity(shareIntent);

                        new Handler(Looper.getMainLooper()).postDelayed(new InterruptionFlagTask(9), 500L);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                return;
            // Save action: if a copy already exists, only a toast is shown, so repeated taps do
            // not duplicate the file.
            default:
                try {
                    String videoDownloadedPath = activity.initVideoPath();
                    File file3 = new File(activity.saveDir + "/" + activity.fileName);
                    if (!file3.exists()) {
                        // API 30+ saves through saveToDownloads, with the original path parsed as
                        // a URI; older versions copy statusDir into saveDir.
                        if (Build.VERSION.SDK_INT >= 30) {
                            Uri originalVideoUri = Uri.parse(videoDownloadedPath);
                            activity.saveToDownloads(activity, activity.fileName, originalVideoUri);
                            return;
                        }
                        activity.copyFileRecursive(activity.statusDir, activity.saveDir);
                        return;
                    }
                    Toast.makeText(activity, "Already Exists", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e4) {
                    e4.printStackTrace();
                    return;
                }
        }
    }
}
