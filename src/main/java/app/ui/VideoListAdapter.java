/*
 * Lists every video in the shared static list GetDataUtil.mAllVideoDataList, and each row shows
 * the file name, an mm:ss duration, the size with a unit and a Glide thumbnail. The list is read
 * directly on each call rather than copied, so code that changes it must notify this adapter for
 * the rows to match. The owning VideoListFragment supplies the no-media layout toggled in
 * getItemCount and the context used to inflate rows. Row taps and the more_detail icon get
 * FolderMenuListener instances built with this adapter and the row index.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public final VideoListFragment fragment;
    public final Context context;

    public VideoListAdapter(VideoListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * RecyclerView calls this on every layout pass, so the empty-view toggle runs each time. It
     * leaves the pull-to-refresh spinner alone: a layout pass comes while the spinner settles, and
     * stopping it there would cancel the refresh. The list must be non-null here.
     */
    @Override
    public final int getItemCount() {
        ArrayList<VideoData> mAllVideoDataList = GetDataUtil.mAllVideoDataList;

        if (mAllVideoDataList.isEmpty()) {
            android.view.View view = fragment.noMediaLayout;
            
            if (view != null)
                view.setVisibility(android.view.View.VISIBLE);
            return 0;
        }
        android.view.View view = fragment.noMediaLayout;
        
        if (view != null)
            view.setVisibility(android.view.View.GONE);
        return mAllVideoDataList.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Each position is its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder ignores the type and inflates the same layout every time.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        // Ids equal positions, so an id follows the slot rather than the video and changes when
        // items are inserted or removed.
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            ArrayList<VideoData> mAllVideoDataList = GetDataUtil.mAllVideoDataList;
            
            // When the list is empty nothing is bound, and the holder keeps its earlier text and
            // listeners.
            if (mAllVideoDataList != null && mAllVideoDataList.size() > 0) {
                videoViewHolder.txtTitle.setText(new File(GetDataUtil.mAllVideoDataList.get(index).getData()).getName());
                long duration = GetDataUtil.mAllVideoDataList.get(index).getDuration();
                // Minutes are the total minutes, not wrapped at 60, and seconds are the remainder.
                // For example, 3,725,000 ms gives 62 minutes and 3,725 − 3,720 = 5 seconds, shown
                // as 62:05.
                videoViewHolder.txtDuration.setText(String.format("%02d:%02d", java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(duration),
                        java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(duration) - java.util.concurrent.TimeUnit.MINUTES.toSeconds(java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(duration))));

                // The size in bytes is widened to float and compared against 1024² and 1024³. For
                // example, 5,242,880 bytes is not below 1,048,576, so it shows as 5.00 Mb.
                float file_size = GetDataUtil.mAllVideoDataList.get(index).getSize();
                DecimalFormat round = new DecimalFormat("0.00");

                String sizeStr = "";
                
                if (file_size < 1048576) {

                    sizeStr = round.format(file_size / 1024) + " Kb";

                } else if (file_size < 1073741824) {

                    sizeStr = round.format(file_size / 1048576) + " Mb";

                } else if (file_size < 1.0995116e12f) {

                    sizeStr = round.format(file_size / 1073741824) + " Gb";
                }

                videoViewHolder.txtSize.setText(sizeStr);
                
                // The thumbnail is loaded from the file path with full disk caching and a center
                // crop. An OutOfMemoryError thrown while the request is built is only printed, and
                // binding goes on to set the listeners.
                try {
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .centerCrop();

                    com.bumptech.glide.RequestManager mGlide = com.bumptech.glide.Glide.with(context);
                    java.lang.String signature = GetDataUtil.mAllVideoDataList.get(index).getData();

                    mGlide.asDrawable()
                            .load(signature)
                            .apply(requestOptions)
                            .into(videoViewHolder.imgThumb);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                // The listeners are rebuilt on each bind with the current index; code 0 goes to
                // the whole row and code 1 to the more_detail icon.
                viewHolder.itemView.setOnClickListener(new FolderMenuListener(this, index, 0));
                FolderMenuListener popmenu = new FolderMenuListener(this, index, 1);
                videoViewHolder.more_detail.setOnClickListener(popmenu);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the fragment's context; requireContext throws if the fragment is not
        // attached.
        return new VideoViewHolder(LayoutInflater.from(fragment.requireContext()).inflate(R.layout.adapter_video_item, viewGroup, false));
    }
}
