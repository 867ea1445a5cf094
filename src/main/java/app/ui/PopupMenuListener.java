/*
 * Opens the folder options popup anchored to the tapped view and passes position, index, view and
 * adapter to FolderMenuItemClickListener, which handles the chosen item.
 */
package app.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.normerex.hdvideoplayer.mp4player.R;

public final class PopupMenuListener implements View.OnClickListener {
    public final FolderAdapter holder;
    public final int index;
    public final int position;

    public PopupMenuListener(FolderAdapter folderAdapter, int i, int i2) {
        this.holder = folderAdapter;
        this.position = i;
        this.index = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Uses the fragment's context, so the fragment must still be attached when the tap arrives
        // or requireContext throws.
        PopupMenu popupMenu = new PopupMenu(this.holder.fragment.requireContext(), view);
        popupMenu.inflate(R.menu.folder_more_detail);
        popupMenu.setOnMenuItemClickListener(new FolderMenuItemClickListener(this.position, this.index, view, this.holder));
        popupMenu.show();
    }
}
