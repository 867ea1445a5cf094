/*
 * Caches the thumbnail, duration, title and size views of a video row for the search results. It
 * hides the row's more-options icon because this holder keeps no reference to that icon and binds
 * no listener to it.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class VideoItemHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbView;
    public final TextView durationView;
    public final TextView titleView;
    public final TextView sizeView;

    public VideoItemHolder(View itemView) {
        super(itemView);
        this.durationView = (TextView) itemView.findViewById(R.id.txtDuration);
        this.titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        this.sizeView = (TextView) itemView.findViewById(R.id.txtSize);
        this.thumbView = (ImageView) itemView.findViewById(R.id.imgThumb);
        ((ImageView) itemView.findViewById(R.id.more_detail)).setVisibility(View.GONE);
    }
}
