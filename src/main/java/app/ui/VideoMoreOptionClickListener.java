/*
 * Opens the more-options popup for one video row of FolderVideoAdapter, anchored to the tapped
 * view. Item clicks go to VideoMenuItemListener2, which receives the same position, video, group
 * index and child index this listener was built with, so the menu acts on that row.
 */
package app.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;

public final class VideoMoreOptionClickListener implements View.OnClickListener {

    public final FolderVideoAdapter owner;
    public final int position;
    public final VideoData video;
    public final int groupIndex;
    public final int childIndex;

    public VideoMoreOptionClickListener(FolderVideoAdapter folderVideoAdapter, int i, VideoData videoData, int i2, int i3) {
        this.owner = folderVideoAdapter;
        this.position = i;
        this.video = videoData;
        this.groupIndex = i2;
        this.childIndex = i3;
    }

    @Override
    public final void onClick(View view) {
        FolderVideoAdapter folderVideoAdapter = this.owner;
        // The adapter's activity supplies the context the popup needs to inflate and show.
        PopupMenu popupMenu = new PopupMenu(folderVideoAdapter.activity, view);
        popupMenu.inflate(R.menu.more_option_wall);
        popupMenu.setOnMenuItemClickListener(new VideoMenuItemListener2(folderVideoAdapter, this.position, this.video, this.groupIndex, this.childIndex));
        popupMenu.show();
    }
}
