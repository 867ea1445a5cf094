/*
 * Lists the videos of one folder in a RecyclerView by reading the shared
 * GetDataUtil.mAlbumVideoDataList at the activity's folderPosition on every count and bind, so it
 * keeps no copy of its own. getItemCount also shows or hides the activity's no-media layout.
 * onBindViewHolder fills FolderItemHolder rows and wires their click and more-option listeners
 * back to this adapter.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;
import java.util.ArrayList;

public final class FolderVideoAdapter extends RecyclerView.Adapter {

    public final FolderVideoActivity activity;

    public FolderVideoAdapter(FolderVideoActivity deleteVideoActivity) {
        this.activity = deleteVideoActivity;
    }

    @Override
    public final int getItemViewType(int i) {
        // Returns the position itself, so every row has a distinct view type.
        return i;
    }

    @Override
    public final int getItemCount() {
        // Counts by copying the folder's list; a folderPosition past the end of the shared list
        // counts as empty. The no-media layout is updated on every call, keeping it in step with
        // the list.
        ArrayList<VideoData> arrayList = new ArrayList<>();
        FolderVideoActivity activity = this.activity;
        if (GetDataUtil.mAlbumVideoDataList.size() > activity.folderPosition.intValue()) {
            arrayList.addAll(GetDataUtil.mAlbumVideoDataList.get(activity.folderPosition.intValue()).getVideoDataList());
        }
        if (arrayList.isEmpty()) {
            View view = activity.noMediaLayout;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return 0;
        }
        View view2 = activity.noMediaLayout;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        return arrayList.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are removed.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderVideoActivity activity = this.activity;
        if (holder instanceof FolderItemHolder) {
            FolderItemHolder itemHolder = (FolderItemHolder) holder;
            try {
                // An exception while fetching or binding, such as an index past the end of the
                // shared list, is caught below and leaves the holder as it was.
                VideoData videoInfo = (VideoData) GetDataUtil.mAlbumVideoDataList.get(activity.folderPosition).getVideoDataList().get(position);
                try {
                    // Glide loads the thumbnail from the local file URI, caching on disk and
                    // center-cropping; an OutOfMemoryError only skips the thumbnail and binding
                    // continues.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                    RequestManager requestManager = Glide.with(activity);
                    Uri fromFile = Uri.fromFile(new File(videoInfo.getData()));
                    RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                    RequestBuilder<Drawable> loaded = requestBuilder.load(fromFile);
                    loaded.apply(options).into(itemHolder.thumbView);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                itemHolder.durationView.setText(AppUtils.FormatTimeForDisplay(videoInfo.getDuration()));
                itemHolder.titleView.setText(new File(videoInfo.getData()).getName());
                itemHolder.sizeView.setText(AppUtils.getFileSize(videoInfo.getSize()));
                // The listeners receive this adapter and the position; the action code 1 and the
                // repeated position arguments are read by those listener classes.
                itemHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
                itemHolder.moreView.setOnClickListener(new VideoMoreOptionClickListener(this, position, videoInfo, position, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new FolderItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_video_item, viewGroup, false));
    }
}
