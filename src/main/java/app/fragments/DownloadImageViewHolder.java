/*
 * Caches the three views of one downloaded-media cell: the thumbnail image, the card that takes
 * clicks, and the layout that marks a video.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class DownloadImageViewHolder
        extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final CardView mainLayout;
    /**
     * DownloadImageAdapter shows or hides this for each item, depending on whether the path
     * contains ".mp4".
     */
    public final RelativeLayout relativeLayout;

    public DownloadImageViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(R.id.img);
        relativeLayout = view.findViewById(R.id.video_icon);
        this.mainLayout = view.findViewById(R.id.main_lay);
    }
}
