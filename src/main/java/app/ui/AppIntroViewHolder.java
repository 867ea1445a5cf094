/*
 * Holds the single ImageView of an intro row, ivAppIntro, so the adapter can load into it without
 * looking it up on each bind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class AppIntroViewHolder extends RecyclerView.ViewHolder {

    public final ImageView img_thumb;


    public AppIntroViewHolder(View view) {
        super(view);
        img_thumb = (ImageView) view.findViewById(R.id.ivAppIntro);
    }
}
