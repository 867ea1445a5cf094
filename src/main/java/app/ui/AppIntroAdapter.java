package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.f_2;
import androidx.recyclerview.widget.n_2;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;

import java.util.ArrayList;

import cache.DiskCachePolicy;
import imaging.ImageRequestBuilder;
import imaging.ImageRequestManager;
import v4.ImageRequestOptions;

/**
 * Adapter for the intro pages, with one item per entry in activity.introImages.
 */
public final class AppIntroAdapter extends f_2 {


    public final AppIntoActivity activity;

    public AppIntroAdapter(AppIntoActivity activity) {

        this.activity = activity;


    }

    @Override
    public final n_2 onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AppIntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_intro, parent, false));

    }

    @Override
    public final void onBindViewHolder(n_2 holder, int i) {

        final AppIntroViewHolder myViewHolder = (AppIntroViewHolder) holder;
        AppIntoActivity appIntoActivity = activity;

        try {

            ImageRequestOptions requestOptions = (ImageRequestOptions) new ImageRequestOptions().diskCache(DiskCachePolicy.DEFAULT_POLICY);

            ArrayList images = appIntoActivity.introImages;
            int imageRes;
            // A null list or a resource id of 0 leaves the thumbnail untouched, so a recycled
            // holder keeps the image it showed before.
            if (images != null) {
                imageRes = (Integer) images.get(i);
            } else {
                imageRes = 0;
            }

            if (imageRes != 0) {

                ImageRequestManager requestManager = com.bumptech.glide.a_2.b(appIntoActivity).d(appIntoActivity);
                Integer url = imageRes;
                ImageRequestBuilder builder = new ImageRequestBuilder(requestManager.loader, requestManager, Drawable.class, requestManager.context);
                builder.applyDefaults(builder.withModel(url)).apply(requestOptions).into(myViewHolder.img_thumb);

            }
        } catch (OutOfMemoryError e) {

            e.printStackTrace();

        }

    }

    @Override
    public final int getItemCount() {

        // introImages must be non-null whenever the list asks for its size.
        return activity.introImages.size();

    }
}
