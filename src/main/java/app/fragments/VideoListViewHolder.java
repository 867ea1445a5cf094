/*
 * Caches the thumbnail, name, size and row-container views of one video-list row, so an adapter
 * can fill them without repeating the lookups.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class VideoListViewHolder
        extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    public final TextView nameView, sizeView;
    public final RelativeLayout mainLayout;
    /**
     * Each view is looked up once here by id; an id missing from the inflated layout leaves its
     * field null.
     */
    public VideoListViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.img);
        this.nameView = view.findViewById(R.id.name);
        this.sizeView = view.findViewById(R.id.size);
        this.mainLayout = view.findViewById(R.id.main);
    }
}
