/*
 * Renames a video file from a rename dialog, keeping the old file's extension and updating the
 * shared all-videos list. The new name is checked, the dialog is dismissed, and the source file,
 * target file and list position are stored in AppUtilsKt. On API 30 and above the MediaStore
 * display name is updated; below that, File.renameTo is used. If the media store refuses the
 * write, a system request is launched with the rename request code and renamed stays false. On
 * success, the list entry takes the new path, both paths are sent to the media scanner, and a
 * toast and a delayed action follow.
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
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.DialogDismiss;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import app.media.MediaPermissionHelper;
import app.menu.MenuClickHandler;
import app.util.AnimationHelper;

public final class RenameClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final File file;
    public final EditText inputEdt;
    public final MenuClickHandler owner;
    public final int pos;
    public final String videoName;

    public RenameClickListener(MenuClickHandler handler, EditText editText, String videoName, File file, Dialog dialog, int pos) {
        this.owner = handler;
        this.inputEdt = editText;
        this.videoName = videoName;
        this.file = file;
        this.dialog = dialog;
        this.pos = pos;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MenuClickHandler handler = this.owner;
        EditText editText = this.inputEdt;
        String newName = editText.getText().toString();
        // If the name is empty or the same as the current name, the code skips straight to the
        // error shown at the end.
        if (!newName.isEmpty() && !this.videoName.equals(newName)) {
            File oldFile = this.file;
            File newFile;
            // The new name keeps the extension after the last dot. For example, "clip.v1.mp4"
            // renamed to "trip" becomes "trip.mp4" in the same folder. A file name with no dot, or
            // whose only dot is at index 0, produces null.
            if (oldFile.getName().indexOf(".") > 0) {
                newFile = new File(oldFile.getParent() + File.separator + newName + oldFile.getName().substring(oldFile.getName().lastIndexOf(".")));
            } else {
                newFile = null;
            }
            // A null target or an existing file shows a toast and returns, leaving the dialog open
            // so another name can be tried.
            if (newFile == null || newFile.exists()) {
                Toast.makeText(((MainPagerAdapter) handler.pagerAdapter).mainActivity, "Try different name", Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog dialog = this.dialog;
            DialogDismiss.dismissWithCheck(dialog);
            // These statics are written before the attempt, so they hold the pair and position
            // even when the rename fails.
            AppUtilsKt.mFromFile = oldFile;
            AppUtilsKt.mToFile = newFile;
            AppUtilsKt appUtilsKt = AppUtilsKt.INSTANCE;
            int position = this.pos;
            appUtilsKt.setRenamePosition(position);
            New_MainActivity mainActivity = ((MainPagerAdapter) handler.pagerAdapter).mainActivity;
            File mFromFile = AppUtilsKt.mFromFile;
            File mToFile = AppUtilsKt.mToFile;
            boolean renamed;
            // On API 30 and above, the rename goes through the MediaStore row instead of the file
            // system.
            if (Build.VERSION.SDK_INT >= 30) {
                Uri videoUriFromFS = appUtilsKt.getVideoUriFromFS(mainActivity, mFromFile);
                try {
                    ContentResolver contentResolver = mainActivity.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    // The row is first marked pending, then a single update sets the display name
                    // and clears the pending flag.
                    contentValues.put("is_pending", (Integer) 1);
                    contentResolver.update(videoUriFromFS, contentValues, null, null);
                    contentValues.clear();
                    contentValues.put("_display_name", mToFile.getName());
                    contentValues.put("is_pending", (Integer) 0);
                    contentResolver.update(videoUriFromFS, contentValues, null, null);
                    // Success is assumed once both updates return; their row counts are not
                    // checked.
                    renamed = true;
                } catch (Exception e) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 29) {
                        // A recoverable security exception starts its own action intent. Otherwise
                        // a write permission is checked on a URI built from the media ID.
                        if (!MediaPermissionHelper.isRecoverableError(e)) {
                            AppUtilsKt appUtils = AppUtilsKt.INSTANCE;
                            // The URI is the external video content URI plus "/" plus the media ID
                            // looked up from the file path.
                            Uri mediaUri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/" + appUtils.getVideoFilePathToMediaID(mainActivity, mFromFile));
                            if (sdkInt >= 30) {
                                boolean granted = mainActivity.checkUriPermission(mediaUri, Binder.getCallingPid(), Binder.getCallingUid(), 2) == 0;
                                ArrayList<Uri> uris = new ArrayList<>();
                                uris.add(mediaUri);
                                // Ask the user for write access when the app does not hold it yet
                                if (!granted) {
                                    PendingIntent writeRequest = MediaStore.createWriteRequest(mainActivity.getContentResolver(), uris);
                                    try {
                                        // The interruption flag is set before the system screen
                                        // opens, just as DialogShowListener does for dialogs.
                                        AppOpenManagerNew.mIsShowingAnyInterruption = true;
                                        mainActivity.startIntentSenderForResult(writeRequest.getIntentSender(), appUtils.getRENAME_CODE(), null, 0, 0, 0);
                                    } catch (IntentSender.SendIntentException sendException) {
                                        sendException.printStackTrace();
                                    }
                                }
                            }
                            renamed = false;
                        } else {
                            IntentSender intentSender = MediaPermissionHelper.getRecoverableRequest(MediaPermissionHelper.toRecoverableException(e)).getActionIntent().getIntentSender();
                            try {
                                AppOpenManagerNew.mIsShowingAnyInterruption = true;
                                mainActivity.startIntentSenderForResult(intentSender, AppUtilsKt.INSTANCE.getRENAME_CODE(), null, 0, 0, 0);
                            } catch (Exception startException) {
                                startException.printStackTrace();
                            }
                            renamed = false;
                        }
                    } else {
                        renamed = false;
                    }
                }
            } else {
                // Below API 30 the file is renamed directly, and renameTo returns false when it
                // fails.
                renamed = mFromFile.renameTo(mToFile);
            }
            if (renamed) {
                // Only on success: the stored position gets the new path. The old and new paths
                // are then both broadcast for a media scan, so the index drops the old file and
                // picks up the new one.
                GetDataUtil.mAllVideoDataList.get(position).setData(newFile.getAbsolutePath());
                ((MainPagerAdapter) handler.pagerAdapter).mainActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(oldFile)));
                ((MainPagerAdapter) handler.pagerAdapter).mainActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(newFile)));
                AppCompatActivity hostActivity = ((MainPagerAdapter) handler.pagerAdapter).mainActivity;
                Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.rename_successfully), Toast.LENGTH_SHORT).show();
                AnimationHelper.postDelayed(29, new Handler(Looper.getMainLooper()), 500L);
                return;
            }
        }
        // This is also reached when the rename did not succeed, so the same error text is shown in
        // that case too.
        editText.requestFocus();
        editText.setError("Video name can not be same or empty!");
    }
}
