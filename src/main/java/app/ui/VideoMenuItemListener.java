/*
 * Handles the popup menu for one video row, holding the adapter and the row position. It plays,
 * shares, deletes or renames that entry of GetDataUtil.mAllVideoDataList. Play copies the whole
 * list into Constants.videoDataList and opens ExoPlayerActivity at the position. Share sends a
 * content URI from the app's FileProvider. Delete and rename are passed to the fragment's
 * MenuItemClick when it is set. An unknown item id returns false, reporting the click as not
 * consumed.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.normerex.hdvideoplayer.mp4player.Model_Class.MenuItemClick;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;

public final class VideoMenuItemListener implements android.widget.PopupMenu.OnMenuItemClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoMenuItemListener(VideoListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(android.view.MenuItem menuItem) {
        VideoListAdapter videoListAdapter = this.adapter;
        android.content.Context context = videoListAdapter.context;
        int itemId = menuItem.getItemId();
        int i = this.position;
        boolean z = true;
        VideoListFragment fragment = videoListAdapter.fragment;
        if (itemId == R.id.view) {
            // A fresh list replaces the old one before the copy, so the player gets a snapshot in
            // the same order and the index put in INT_VIDEO_POSITION lines up with it.
            com.normerex.hdvideoplayer.mp4player.utils.Constants.videoDataList = new java.util.ArrayList();
            Intent intent = new Intent(fragment.getContext(), com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity.class);
            intent.putExtra("INT_VIDEO_POSITION", i);
            com.normerex.hdvideoplayer.mp4player.utils.Constants.videoDataList.addAll(com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil.mAllVideoDataList);
            fragment.startActivity(intent);
        } else if (itemId == R.id.share) {
            Intent intent = new Intent("android.intent.action.SEND");
            // Grants the receiving app read access to the content URI placed in the stream extra.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // The authority is the package name plus ".provider", so a FileProvider must be
                // declared under that name. A mismatch, or a file outside the provider's roots,
                // throws; the catch below prints the error and nothing is shared.
                Uri uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider",
                        new File(GetDataUtil.mAllVideoDataList.get(i).getData()));
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.SUBJECT", fragment.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.STREAM", uri);
                fragment.startActivity(intent);
                // Queued on the main looper 500 ms after the share activity is started, so the
                // DeferredAction runs after this listener has returned.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(0), 500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.delete) {
            MenuItemClick menuItemClick = fragment.menuItemClick;
            // When no MenuItemClick is set, delete and rename do nothing, yet the method still
            // returns true.
            if (menuItemClick != null) {
                menuItemClick.deleteFile(i);
            }
        } else if (itemId == R.id.rename) {
            MenuItemClick menuItemClick = fragment.menuItemClick;
            if (menuItemClick != null) {
                menuItemClick.renameFile(i);
            }
        } else {
            z = false;
        }
        return z;
    }
}
