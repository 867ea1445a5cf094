/*
 * Holds one folder row's views, looked up once from adapter_folder_item when the holder is made.
 * FolderAdapter can then bind name, count, size and the more button without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public final TextView folderName;
    public final TextView videoCount;
    public final TextView folderSize;
    public final ImageView moreButton;

    public FolderViewHolder(View view) {
        super(view);
        this.folderName = (TextView)view.findViewById(R.id.txtFolderName);
        this.videoCount = (TextView)view.findViewById(R.id.txtVideoCount);
        this.folderSize = (TextView)view.findViewById(R.id.txtFolderSize);
        this.moreButton = (ImageView)view.findViewById(R.id.moredetail);
    }
}
