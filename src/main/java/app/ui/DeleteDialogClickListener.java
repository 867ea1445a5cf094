/*
 * Handles the two buttons of the delete-confirmation dialog that VideoMenuItemListener2 builds on
 * devices below Android 11. Action 0 only dismisses the dialog. Any other action looks up the
 * video's MediaStore row by its file path and deletes that row. It then removes the item from the
 * shared GetDataUtil list, refreshes folder data, redraws the adapter and dismisses the dialog.
 * The listener reads the menu listener's holder, index and VideoData, so these must still describe
 * the tapped item when the button is pressed.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import helper.AnimationHelper;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final int action;
    public final VideoMenuItemListener2 videoMenuItemListener2;
    public final Dialog dialog;

    public DeleteDialogClickListener(VideoMenuItemListener2 videoMenuItemListener2, Dialog dialog, int i) {
        this.action = i;
        this.videoMenuItemListener2 = videoMenuItemListener2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        if (i != 0) {
            VideoMenuItemListener2 menuListener = this.videoMenuItemListener2;
            // The static deletePosition is set before the query, so it holds the tapped index even
            // when no MediaStore row matches.
            FolderVideoActivity.deletePosition = menuListener.itemIndex;
            FolderVideoAdapter folderVideoAdapter = menuListener.holder;
            FolderVideoActivity activity = folderVideoAdapter.activity;
            String data = menuListener.videoDataPosition2.getData();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] strArr = new String[]{data};
            String[] strArr2 = new String[]{"_id"};
            ContentResolver contentResolver = activity.getContentResolver();
            // The match is on the _data column, which holds the file's full path. Only the _id of
            // the first matching row is used.
            Cursor query = contentResolver.query(uri, strArr2, "_data = ?", strArr, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    contentResolver.delete(ContentUris.withAppendedId(uri, query.getLong(query.getColumnIndexOrThrow("_id"))), null, null);
                    Toast.makeText(activity, activity.getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
                    activity.deleteRefresh = true;
                    // The size check compares against the index, but removal is by object, so a
                    // list that no longer holds this VideoData is left unchanged.
                    if (GetDataUtil.mAllVideoDataList.size() > FolderVideoActivity.deletePosition) {
                        GetDataUtil.mAllVideoDataList.remove(menuListener.videoDataPosition2);
                        GetDataUtil.refreshFolderData();
                    }
                    // Schedules a deferred helper task on the main thread 500 ms later.
                    AnimationHelper.postDelayed(7, new Handler(Looper.getMainLooper()), 500L);
                }
                query.close();
            }
            // This runs whether or not a row was found, so the list is redrawn even when nothing
            // was deleted.
            folderVideoAdapter.notifyDataSetChanged();
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
