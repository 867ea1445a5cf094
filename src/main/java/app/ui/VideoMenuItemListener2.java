/*
 * Handles the popup menu for one video in a folder list, holding the adapter, the video's list
 * position, its VideoData, its index and a rename position. View loads the current folder's videos
 * into the shared Constants.videoDataList and opens ExoPlayerActivity at this video. Share sends
 * the file through the app's FileProvider. Delete uses the activity's requestDelete on Android 11
 * and later, and below that a confirmation dialog handled by DeleteDialogClickListener. Rename
 * opens a dialog whose confirm button RenameClickListener2 handles, and any other item returns
 * false.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class VideoMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
    public final FolderVideoAdapter holder;
    public final int videoDataPosition;
    public final VideoData videoDataPosition2;
    public final int itemIndex;
    public final int position;

    public VideoMenuItemListener2(FolderVideoAdapter folderVideoAdapter, int i, VideoData videoData, int i2, int i3) {
        this.holder = folderVideoAdapter;
        this.videoDataPosition = i;
        this.videoDataPosition2 = videoData;
        this.itemIndex = i2;
        this.position = i3;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent;
        FolderVideoAdapter folderVideoAdapter = this.holder;
        if (menuItem.getItemId() == R.id.view) {
            // The player list is rebuilt each time, so it holds only the current folder. If
            // folderPosition is out of range, it stays empty and no player opens.
            Constants.videoDataList = new ArrayList<>();
            if (GetDataUtil.mAlbumVideoDataList.size() > folderVideoAdapter.activity.folderPosition.intValue()) {
                Constants.videoDataList.addAll(GetDataUtil.mAlbumVideoDataList.get(folderVideoAdapter.activity.folderPosition.intValue()).getVideoDataList());
            }
            if (!Constants.videoDataList.isEmpty()) {
                intent = new Intent(folderVideoAdapter.activity, ExoPlayerActivity.class);
                // INT_VIDEO_POSITION indexes into the list just built, so it must be this video's
                // position within the folder.
                intent.putExtra("INT_VIDEO_POSITION", this.videoDataPosition);
                folderVideoAdapter.activity.startActivity(intent);
            }
            return true;
        } else if (menuItem.getItemId() == R.id.share) {
            Intent intent2 = new Intent("android.intent.action.SEND");
            // Flag 1 grants the receiving app read access to the content URI.
            intent2.setFlags(1);
            try {
                File file = new File(this.videoDataPosition2.getData());
                try {
                    FolderVideoActivity context = folderVideoAdapter.activity;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(folderVideoAdapter.activity.getPackageName());
                    stringBuilder.append(".provider");
                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider declared for the app. A file outside its configured paths
                    // throws and is caught below.
                    Uri uri = FileProvider.getUriForFile(context, stringBuilder.toString(), file);
                    intent2.setType("video/*");
                    intent2.putExtra("android.intent.extra.SUBJECT", folderVideoAdapter.activity.getResources().getString(R.string.app_name));
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                    folderVideoAdapter.activity.startActivity(intent2);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // DeferredAction(12) runs on the main looper 500 ms after the share intent
                    // starts.
                    DeferredAction delayedTask = new DeferredAction(12);
                    handler.postDelayed(delayedTask, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return true;
        } else if (menuItem.getItemId() == R.id.delete) {
            if (Build.VERSION.SDK_INT >= 30) {
                String[] selectionArgs = new String[]{this.videoDataPosition2.getData()};
                String[] projection = new String[]{"_id"};
                Cursor query = null;
                try {
                    // The row is found by its _data path, and if no row matches, nothing is
                    // requested. A null cursor ends in the catch.
                    query = folderVideoAdapter.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data= ?", selectionArgs, null);
                    int columnIndex = query.getColumnIndex("_id");
                    if (query.moveToFirst()) {
                        // The ID is read as an int and appended to the video collection URI,
                        // making the single-item content URI passed to requestDelete.
                        String valueOf = String.valueOf(query.getInt(columnIndex));
                        Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valueOf);
                        FolderVideoActivity activity = folderVideoAdapter.activity;
                        activity.requestDelete(activity, this.videoDataPosition2, this.itemIndex, new ArrayList<>(Arrays.asList(new Uri[]{withAppendedPath})));
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            } else {
                Dialog dialog = new Dialog(folderVideoAdapter.activity, R.style.CustomDialog);
                View inflate = LayoutInflater.from(folderVideoAdapter.activity).inflate(R.layout.dialog_delete_video, null);
                View findViewById = inflate.findViewById(R.id.txtDialogCancel);
                // Cancel (action 0) only closes the dialog, while confirm (action 1) deletes the
                // row through MediaStore.
                findViewById.setOnClickListener(new DeleteDialogClickListener(this, dialog, 0));
                inflate.findViewById(R.id.txtDialogConfirm).setOnClickListener(new DeleteDialogClickListener(this, dialog, 1));
                dialog.setContentView(inflate);
                // Back and outside touches can't close the dialog, so one of the two buttons must
                // be used.
                dialog.setCancelable(false);
                dialog.show();
            }
            return true;
        } else if (menuItem.getItemId() == R.id.rename) {
            Dialog dialog2 = new Dialog(folderVideoAdapter.activity, R.style.CustomDialog);
            dialog2.setContentView(R.layout.dialog_rename);
            EditText editText = (EditText) dialog2.findViewById(R.id.txtRename);
            try {
                File file2 = new File(this.videoDataPosition2.getData());
                // If the file is missing, the dialog still opens, but neither button gets a
                // listener.
                if (file2.exists()) {
                    // The shown name drops the extension, so "trip.mp4" shows "trip". A name with
                    // no dot makes lastIndexOf return -1, so substring throws; that is caught, and
                    // the dialog opens without handlers.
                    String substring = file2.getName().substring(0, file2.getName().lastIndexOf("."));
                    editText.setText(substring);
                    editText.setSelection(substring.length());
                    dialog2.findViewById(R.id.txtDialogCancel).setOnClickListener(new DialogActionListener(dialog2, 1));
                    VideoData videoData = this.videoDataPosition2;
                    // The original base name is passed so an unchanged entry can be rejected.
                    // position becomes the stored rename position.
                    dialog2.findViewById(R.id.txtDialogConfirm).setOnClickListener(new RenameClickListener2(this, editText, substring, file2, dialog2, this.position, videoData));
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            dialog2.show();
            return true;
        }
        return false;
    }
}
