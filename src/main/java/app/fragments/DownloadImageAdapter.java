/*
 * Binds each VideoData path from the list it is given into a grid cell. Glide loads the file into
 * the thumbnail, a video badge appears when the path contains ".mp4", and a tap passes the
 * adapter, path and position to DeleteOrOpenClickListener. The list's size drives getItemCount.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;

import java.io.File;
import java.util.ArrayList;

import app.ui.DeleteOrOpenClickListener;

public final class DownloadImageAdapter
        extends RecyclerView.Adapter {
    /**
     * Holds VideoData entries, which are cast on each bind.
     */
    public final ArrayList items;
    /**
     * Must be an Activity, because onBindViewHolder casts it to read the display metrics.
     */
    public final Context context;
    public final DownloadImageFragment fragment;

    public DownloadImageAdapter(DownloadImageFragment fragment, Context context, ArrayList items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.activity_downloadimageone, parent, false);
        return new DownloadImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        DownloadImageViewHolder downloadImageViewHolder = (DownloadImageViewHolder) viewHolder;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        Context context = this.context;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        VideoData videoData = new VideoData();
        videoData = (VideoData) this.items.get(n);
        String path = videoData.getData();
        // Only items that have a path are bound.
        if (path != null) {
            // Uses contains rather than endsWith, so a name such as clip.mp4.tmp also gets the
            // video badge.
            if (path.contains(".mp4")) {
                downloadImageViewHolder.relativeLayout.setVisibility(View.VISIBLE);
            } else {
                downloadImageViewHolder.relativeLayout.setVisibility(View.GONE);
            }
            RequestManager requests = Glide.with(context);
            File file = new File(path);
            requests.load(file).into(downloadImageViewHolder.thumbnail);
            // The position n is captured when the cell is bound.
            DeleteOrOpenClickListener listener = new DeleteOrOpenClickListener(this, path, n);
            downloadImageViewHolder.mainLayout.setOnClickListener(listener);
        }
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
