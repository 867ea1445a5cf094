/*
 * Handles two click actions, chosen by the constructor that built the listener. Kind 0 deletes a
 * video's media-store row and removes its entry from the shared all-videos list. Kind 1 opens a
 * downloaded .mp4 in VideoActivity. Owner and target are stored as Object and cast in each branch,
 * so each constructor fixes the types its matching branch expects.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.util.ArrayList;

import app.fragments.DownloadImageAdapter;
import app.menu.MenuClickHandler;

public final class DeleteOrOpenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object target;

    /**
     * Delete constructor: position indexes GetDataUtil.mAllVideoDataList, and the dialog is
     * dismissed once the deletion finishes.
     */
    public DeleteOrOpenClickListener(MenuClickHandler handler, int position, Dialog dialog) {
        this.kind = 0;
        this.owner = handler;
        this.position = position;
        this.target = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                MenuClickHandler handler = (MenuClickHandler) owner;
                Dialog dialog = (Dialog) target;
                New_MainActivity mainActivity = ((MainPagerAdapter) handler.pagerAdapter).mainActivity;
                // The media-store row is found by matching the file path against the _data column,
                // and only its _id is read.
                String[] selectionArgs = {GetDataUtil.mAllVideoDataList.get(position).getData()};
                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = mainActivity.getContentResolver();
                Cursor query = contentResolver.query(contentUri, new String[]{"_id"}, "_data = ?", selectionArgs, null);
                if (query != null) {
                    // Only the first matching row is deleted, and the success toast appears only
                    // when a row was found.
                    if (query.moveToFirst()) {
                        contentResolver.delete(ContentUris.withAppendedId(contentUri, query.getLong(query.getColumnIndexOrThrow("_id"))), null, null);
                        Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
                    }
                    query.close();
                }
                // The list entry is removed even when no media row matched. A position outside the
                // list throws IndexOutOfBoundsException at this point.
                GetDataUtil.mAllVideoDataList.remove(position);
                try {
                    // Any failure while reaching or notifying the all-videos adapter is ignored,
                    // so a missing page does not stop the deletion.
                    androidx.recyclerview.widget.RecyclerView.Adapter listAdapter = ((MainPagerAdapter) handler.pagerAdapter).mainActivity.allVideosPage.adapter;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
                // The deferred action is scheduled 500 ms ahead, and then the confirmation dialog
                // is closed.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(0), 500L);
                dialog.dismiss();
                return;
            default:
                DownloadImageAdapter downloadImageAdapter = (DownloadImageAdapter) owner;
                String path = (String) target;
                // Only paths containing ".mp4" open anything; for example, "x/photo.jpg" does
                // nothing.
                if (path.contains(".mp4")) {
                    // The shared videoDataList is replaced with an empty list before the player
                    // starts.
                    Constants.videoDataList = new ArrayList<>();
                    Fragment fragment = downloadImageAdapter.fragment;
                    Intent intent = new Intent(fragment.requireActivity(), VideoActivity.class);
                    intent.putExtra("pass_value", 2);
                    ArrayList items = downloadImageAdapter.items;
                    // The extras come from the adapter item at this position, not from the path
                    // field: the file path as "Vplay", the bucket name as "Name1", and pass_value
                    // 2.
                    intent.putExtra("Vplay", ((VideoData) items.get(position)).getData());
                    intent.putExtra("Name1", ((VideoData) items.get(position)).getBucketDisplayName());
                    fragment.requireActivity().startActivity(intent);
                    return;
                }
                return;
        }
    }

    /**
     * Open constructor: it sets kind 1, so onClick takes the default branch.
     */
    public DeleteOrOpenClickListener(DownloadImageAdapter downloadImageAdapter, String path, int position) {
        this.kind = 1;
        this.owner = downloadImageAdapter;
        this.target = path;
        this.position = position;
    }
}
