/*
 * Adapter over the list object it is given. It binds each row with a Glide thumbnail, the file
 * name and a formatted size. Only rows whose name ends in .mp4 get a click listener, an
 * ItemClickListener with code 4 and the row's position.
 */
package app.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;

import java.util.ArrayList;

import app.ui.ItemClickListener;

/**
 * The recent statuses: thumbnail, name and size. Tapping a video plays it in VideoActivity;
 * pictures only show.
 */
public final class VideoListHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragment;
    public final ArrayList<VideoData> videoList;

    public VideoListHolder(Fragment fragment, ArrayList<VideoData> videoList) {
        this.fragment = fragment;
        this.videoList = videoList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoListViewHolder holder = (VideoListViewHolder) viewHolder;
        VideoData status = videoList.get(position);
        // Glide accepts either a file path or a content URI string, so rows from both kinds of
        // scan get thumbnails.
        Glide.with(fragment).load(status.getData()).into(holder.thumbnail);
        holder.nameView.setText(status.getBucketDisplayName());
        holder.sizeView.setText(AppUtils.getFileSize(status.getSize()));
        // Lower-casing makes ".MP4" count as a video as well.
        boolean video = status.getBucketDisplayName().toLowerCase().endsWith(".mp4");
        // Non-video rows get null because views are recycled and may still carry a listener from
        // an earlier video row.
        holder.mainLayout.setOnClickListener(video ? new ItemClickListener(this, position, 4) : null);
    }

    @Override
    public final int getItemCount() {
        // Returns the size of the list given at construction. A later reload that swaps
        // RecentStatusFragment.statusList is not seen here.
        return videoList.size();
    }
}
