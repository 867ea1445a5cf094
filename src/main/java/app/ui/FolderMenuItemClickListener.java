/*
 * Handles taps on the folder popup menu. The info item builds and shows a details dialog from the
 * shared album list in GetDataUtil, and the delete item hands off to the fragment's MenuItemClick
 * listener. Two numbers are kept because the dialog reads the album list by position while
 * deletion is given index; PopupMenuListener supplies both along with the anchor view and adapter.
 */
package app.ui;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.Model_Class.MenuItemClick;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;

public final class FolderMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FolderAdapter adapter;
    public final View anchor;
    public final int index;
    public final int position;

    public FolderMenuItemClickListener(int i, int i2, View view, FolderAdapter folderAdapter) {
        this.adapter = folderAdapter;
        this.anchor = view;
        this.position = i;
        this.index = i2;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.info) {
            final Dialog dialog = new Dialog(this.anchor.getContext(), R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_folder_detail);
            TextView textView = (TextView) dialog.findViewById(R.id.txtDialogTitle);
            // Every field is read from the static GetDataUtil.mAlbumVideoDataList at the moment of
            // the tap, so position must still be valid in that list then, or get throws.
            textView.setText(GetDataUtil.mAlbumVideoDataList.get(this.position).getFolderData().getBucketDisplayName());
            TextView textView2 = (TextView) dialog.findViewById(R.id.txtSize);
            textView2.setText(AppUtils.getFileSize(GetDataUtil.mAlbumVideoDataList.get(this.position).getFolderData().getSize()));
            TextView textView3 = (TextView) dialog.findViewById(R.id.txtLocation);
            // The location shown is the parent directory of the folder's first video, so the
            // folder must hold at least one video or get(0) throws.
            textView3.setText(new File(((VideoData) GetDataUtil.mAlbumVideoDataList.get(this.position).getVideoDataList().get(0)).getData()).getParent());
            // Close button dismisses the dialog through DialogActionListener.
            dialog.findViewById(R.id.txtDialogClose).setOnClickListener(new DialogActionListener(dialog, 0));
            dialog.show();
            return true;
        } else if (itemId != R.id.delete) {
            // Returning false tells PopupMenu the item was not consumed here.
            return false;
        } else {
            // Delete reports the item as handled even when no listener is set, so in that case the
            // tap does nothing.
            MenuItemClick menuItemClick = this.adapter.fragment.menuItemClickListener;
            if (menuItemClick != null) {
                menuItemClick.deleteFile(this.index);
                return true;
            }
            return true;
        }
    }
}
