/*
 * Handles the confirm button of the rename dialog opened from VideoMenuItemListener2. It checks
 * the typed name and builds the target path from the source file's directory and extension. It
 * stores source, target and rename position in AppUtilsKt's statics, then renames through
 * MediaStore updates on Android 11 and later, or with File.renameTo below that. When the
 * MediaStore update is refused, it launches a system consent request tagged RENAME_CODE, whose
 * result returns through the activity. On success it updates the VideoData path, sends both paths
 * to the media scanner and redraws the adapter.
 */
package app.ui;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.DialogDismiss;

import java.io.File;
import java.util.ArrayList;

import app.media.MediaPermissionHelper;

public final class RenameClickListener2 implements View.OnClickListener {
    public final VideoMenuItemListener2 videoMenuItemListener2;
    public final EditText nameInput;
    public final String originalName;
    public final File sourceFile;
    public final Dialog dialog;
    public final int renamePosition;
    public final VideoData videoData;

    public RenameClickListener2(VideoMenuItemListener2 videoMenuItemListener2, EditText nameInput, String originalName, File sourceFile, Dialog dialog, int renamePosition, VideoData videoData) {
        this.videoMenuItemListener2 = videoMenuItemListener2;
        this.nameInput = nameInput;
        this.originalName = originalName;
        this.sourceFile = sourceFile;
        this.dialog = dialog;
        this.renamePosition = renamePosition;
        this.videoData = videoData;
    }

    @Override
    public final void onClick(View view) {
        final VideoMenuItemListener2 videoMenuItemListener2 = this.videoMenuItemListener2;
        String newName = this.nameInput.getText().toString();
        File file = null;
        // An empty name, or one equal to the original, leaves the dialog open and marks the field
        // with an error.
        if (newName.isEmpty() || this.originalName.equals(newName)) {
            this.nameInput.requestFocus();
            this.nameInput.setError("Video name can not be same or empty!");
            return;
        }
        // A target is built only when the source name has a dot after its first character. For
        // example, "clip.mp4" renamed to "trip" gives parent/trip.mp4, while ".hidden" or "noext"
        // leave file null and lead to the "Try different name" toast.
        if (this.sourceFile.getName().indexOf(".") > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.sourceFile.getParent());
            stringBuilder.append(File.separator);
            stringBuilder.append(newName);
            stringBuilder.append(this.sourceFile.getName().substring(this.sourceFile.getName().lastIndexOf(".")));
            file = new File(stringBuilder.toString());
        }
        FolderVideoAdapter folderVideoAdapter = videoMenuItemListener2.holder;
        // An existing target is refused rather than overwritten.
        if (file == null || file.exists()) {
            Toast.makeText(folderVideoAdapter.activity, "Try different name", Toast.LENGTH_SHORT).show();
            return;
        }
        // From here the dialog is closed. The static fields keep the source, target and position
        // after this listener returns.
        DialogDismiss.dismissWithCheck(this.dialog);
        AppUtilsKt.mFromFile = this.sourceFile;
        AppUtilsKt.mToFile = file;
        AppUtilsKt appUtilsKt = AppUtilsKt.INSTANCE;
        int i = this.renamePosition;
        appUtilsKt.setRenamePosition(i);
        FolderVideoActivity folderVideoActivity = folderVideoAdapter.activity;
        File fromFile = AppUtilsKt.mFromFile;
        File toFile = AppUtilsKt.mToFile;
        boolean renamed;
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11+: rename through MediaStore, asking for write access when it is refused
            ContentResolver contentResolver;
            ContentValues contentValues;
            Uri videoUriFromFS = appUtilsKt.getVideoUriFromFS(folderVideoActivity, fromFile);
            try {
                contentResolver = folderVideoActivity.getContentResolver();
                contentValues = new ContentValues();
                // The row is first marked pending, and a second update sets the new display name
                // and clears pending. The file path itself is never passed.
                contentValues.put("is_pending", Integer.valueOf(1));
                contentResolver.update(videoUriFromFS, contentValues, null, null);
                contentValues.clear();
                contentValues.put("_display_name", toFile.getName());
                contentValues.put("is_pending", Integer.valueOf(0));
                contentResolver.update(videoUriFromFS, contentValues, null, null);
                // renamed becomes true once both updates return, whatever row counts they report.
                renamed = true;
            } catch (Exception e) {
                if (Build.VERSION.SDK_INT >= 29) {
                    // A recoverable security error carries its own consent intent, which is
                    // launched with RENAME_CODE.
                    if (MediaPermissionHelper.isRecoverableError(e)) {
                        IntentSender intentSender = MediaPermissionHelper.getRecoverableRequest(MediaPermissionHelper.toRecoverableException(e)).getActionIntent().getIntentSender();
                        try {
                            AppOpenManagerNew.mIsShowingAnyInterruption = true;
                            folderVideoActivity.startIntentSenderForResult(intentSender, AppUtilsKt.INSTANCE.getRENAME_CODE(), null, 0, 0, 0);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        // Otherwise the content URI is built from the media ID, and a write
                        // request with RENAME_CODE is started only when write access is missing.
                        Uri parse = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/" + appUtilsKt.getVideoFilePathToMediaID(folderVideoActivity, fromFile));
                        if (Build.VERSION.SDK_INT >= 30) {
                            // Mode 2 is the write-permission flag, and any result other than 0
                            // (granted) means write access is missing.
                            boolean permissionDenied = folderVideoActivity.checkUriPermission(parse, Binder.getCallingPid(), Binder.getCallingUid(), 2) != 0;
                            ArrayList<Uri> arrayList = new ArrayList<>();
                            arrayList.add(parse);
                            if (permissionDenied) {
                                contentResolver = folderVideoActivity.getContentResolver();
                                PendingIntent createWriteRequest = MediaStore.createWriteRequest(contentResolver, arrayList);
                                try {
                                    AppOpenManagerNew.mIsShowingAnyInterruption = true;
                                    folderVideoActivity.startIntentSenderForResult(createWriteRequest.getIntentSender(), appUtilsKt.getRENAME_CODE(), null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Every failure path ends with renamed false, including when a consent request was
                // launched, so the field error below shows at once.
                renamed = false;
            }
        } else {
            // Below Android 11 the file is moved directly on disk.
            renamed = fromFile.renameTo(toFile);
        }
        if (renamed) {
            String absolutePath = file.getAbsolutePath();
            VideoData videoData = this.videoData;
            // The in-memory item now points to the new path, which the adapter shows after
            // notifyDataSetChanged.
            videoData.setData(absolutePath);
            // Both the old and the new path are sent to the media scanner so its index follows the
            // move.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(this.sourceFile));
            folderVideoAdapter.activity.sendBroadcast(intent);
            intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            folderVideoAdapter.activity.sendBroadcast(intent);
            Toast.makeText(folderVideoAdapter.activity, folderVideoAdapter.activity.getResources().getString(R.string.rename_successfully), Toast.LENGTH_SHORT).show();
            folderVideoAdapter.notifyDataSetChanged();
            return;
        }
        this.nameInput.requestFocus();
        this.nameInput.setError("Video name can not be same or empty!");
    }
}
