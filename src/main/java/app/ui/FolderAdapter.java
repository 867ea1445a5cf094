/*
 * Lists video folders from the shared GetDataUtil.mAlbumVideoDataList in a FolderFragment's
 * RecyclerView. Each row gets the folder's name, video count and total size, plus row and
 * more-button click handlers. The adapter keeps no list of its own, so every call reads the static
 * list as it stands at that moment. The adapter must therefore be notified after that list
 * changes.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.Model_Class.AlbumVideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FolderFragment fragment;

    public FolderAdapter(FolderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Besides counting, this shows the fragment's empty-state view for an empty list and hides it
     * otherwise. A null llNoMedia is skipped and only the count is returned.
     */
    @Override
    public final int getItemCount() {
        ArrayList<AlbumVideoData> albumList = GetDataUtil.mAlbumVideoDataList;
        FolderFragment fragment = this.fragment;
        if (albumList.isEmpty()) {
            View noMedia = fragment.llNoMedia;
            if (noMedia != null) {
                noMedia.setVisibility(View.VISIBLE);
            }
            return 0;
        } else {
            View noMedia = fragment.llNoMedia;
            if (noMedia != null) {
                noMedia.setVisibility(View.GONE);
            }
            return albumList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FolderViewHolder) {
            FolderViewHolder holder = (FolderViewHolder)viewHolder;
            ArrayList<AlbumVideoData> albumList = GetDataUtil.mAlbumVideoDataList;
            if (albumList != null && albumList.size() > 0) {
                try {
                    holder.folderName.setText(GetDataUtil.mAlbumVideoDataList.get(position).getFolderData().getBucketDisplayName());
                    int count = GetDataUtil.mAlbumVideoDataList.get(position).getFolderData().getCount();
                    // For example, a count of 12 shows as 12 videos.
                    String countText = String.valueOf(count).concat(" videos");
                    holder.videoCount.setText(countText);
                    holder.folderSize.setText(AppUtils.getFileSize(GetDataUtil.mAlbumVideoDataList.get(position).getFolderData().getSize()));
                    // Both listeners capture the position at bind time. A row click goes to
                    // ItemClickListener with code 0, and the more button goes to
                    // PopupMenuListener.
                    holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
                    holder.moreButton.setOnClickListener(new PopupMenuListener(this, position, position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(this.fragment.requireContext()).inflate(R.layout.adapter_folder_item, viewGroup, false));
    }

    /**
     * Each position is its own view type, so a holder is never reused for a different position and
     * a new holder is created per row. getItemId likewise returns the position.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }
}
