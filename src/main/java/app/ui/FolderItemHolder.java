/*
 * Caches the views of one folder video row so binding code can fill thumbnail, duration, title and
 * size and attach a listener to the more-options icon without looking them up again on every bind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class FolderItemHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbView;
    public final ImageView moreView;
    public final TextView durationView;
    public final TextView titleView;
    public final TextView sizeView;

    public FolderItemHolder(View view) {
        super(view);
        this.thumbView = (ImageView) view.findViewById(R.id.imgThumb);
        this.durationView = (TextView) view.findViewById(R.id.txtDuration);
        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
        this.sizeView = (TextView) view.findViewById(R.id.txtSize);
        this.moreView = (ImageView) view.findViewById(R.id.more_detail);
    }
}
