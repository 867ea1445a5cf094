/*
 * Feeds the intro screen's list. Each row inflates item_app_intro, and Glide loads a drawable
 * resource ID from the activity's introImages list into it. The item count and every bind read
 * that list at call time, so a change to it on the activity shows only after the adapter is
 * notified.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;

import java.util.ArrayList;


public final class AppIntroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final AppIntoActivity activity;

    public AppIntroAdapter(AppIntoActivity activity) {

        this.activity = activity;


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AppIntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_intro, parent, false));

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        final AppIntroViewHolder myViewHolder = (AppIntroViewHolder) holder;
        AppIntoActivity appIntoActivity = activity;

        try {

            // AUTOMATIC lets Glide choose, for each load, what to keep in its disk cache.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            ArrayList images = appIntoActivity.introImages;
            int imageRes;
            // A missing list or a stored 0 skips the load, which leaves the ImageView as it was.
            if (images != null) {
                imageRes = (Integer) images.get(i);
            } else {
                imageRes = 0;
            }

            if (imageRes != 0) {

                RequestManager requestManager = Glide.with(appIntoActivity);
                Integer url = imageRes;
                RequestBuilder<Drawable> builder = requestManager.asDrawable();
                builder.load(url).apply(requestOptions).into(myViewHolder.img_thumb);

            }
        } catch (OutOfMemoryError e) {

            // Decoding a large image can run out of memory; the error is only printed and the row
            // keeps its current image.
            e.printStackTrace();

        }

    }

    @Override
    public final int getItemCount() {

        return activity.introImages.size();

    }
}
