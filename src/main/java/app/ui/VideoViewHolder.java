/*
 * Holds the row views of adapter_video_item, each looked up once per holder so that binding does
 * not repeat findViewById. imgThumb receives the Glide thumbnail. more_detail gets its own click
 * listener in VideoListAdapter, separate from the one on the whole row.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtDuration;
    public final TextView txtSize;
    public final ImageView imgThumb, more_detail;

    public VideoViewHolder(View view) {
        super(view);
        this.txtTitle = view.findViewById(R.id.txtTitle);
        this.txtDuration = view.findViewById(R.id.txtDuration);
        this.txtSize = view.findViewById(R.id.txtSize);
        this.imgThumb = view.findViewById(R.id.imgThumb);
        this.more_detail = view.findViewById(R.id.more_detail);
    }
}
