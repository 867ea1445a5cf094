/*
 * Shows the search results held in the activity's videoList, re-reading that list on every count
 * and bind. getItemCount switches between the result and empty layouts. onBindViewHolder loads a
 * thumbnail, then fills title, duration and size only when the file still exists, highlighting
 * matches of searchQuery in the file name. Each field is bound in its own try block, so a failure
 * in one leaves the others filled.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public final Video_SearchActivity activity;

    public SearchResultAdapter(Video_SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        Video_SearchActivity activity = this.activity;
        // On every count, an empty list shows the empty layout and hides the results; a non-empty
        // list does the reverse.
        if (activity.videoList.isEmpty()) {
            View view = activity.resultLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = activity.emptyLayout;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            return 0;
        } else {
            View view3 = activity.resultLayout;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            View view4 = activity.emptyLayout;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            return activity.videoList.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItemHolder itemHolder = (VideoItemHolder) holder;
        Video_SearchActivity activity = this.activity;
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            RequestManager requestManager = Glide.with(activity.activity);
            String data = ((VideoData) activity.videoList.get(position)).getData();
            // Thumbnail loaded from the file path; an OutOfMemoryError only skips it.
            requestManager.asDrawable().load(data).apply(options).into(itemHolder.thumbView);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        File file = new File(((VideoData) activity.videoList.get(position)).getData());
        if (file.exists()) {
            try {
                TextView textView = itemHolder.titleView;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(file.getName());
                String query = activity.searchQuery;
                // An empty query leaves the name unstyled.
                if (!query.isEmpty()) {
                    SpannableStringBuilder highlighted = new SpannableStringBuilder(spannableStringBuilder);
                    // The query is quoted so its characters match literally, and flag 2 is
                    // Pattern.CASE_INSENSITIVE. Every match gets an accent-coloured span with flag
                    // 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; e.g. query "cat" in
                    // "Cat_and_cat.mp4" colours both occurrences.
                    Matcher matcher = Pattern.compile(Pattern.quote(query), 2).matcher(spannableStringBuilder.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        highlighted.setSpan(new TextAppearanceSpan((String) null, 0, -1, ContextCompat.getColorStateList(activity, R.color.colorAccent), (ColorStateList) null), start, end, 33);
                    }
                    spannableStringBuilder = highlighted;
                }
                textView.setText(spannableStringBuilder);
            } catch (Exception e) {
            }
            try {
                TextView textView2 = itemHolder.durationView;
                long duration = ((VideoData) activity.videoList.get(position)).getDuration();
                // Formats total minutes and remaining seconds with no hour field: 3725000 ms gives
                // 62 min and 3725 - 3720 = 5 s, shown as "62:05".
                textView2.setText(String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))}));
            } catch (Exception e) {
            }
            try {
                itemHolder.sizeView.setText(formatSize(((VideoData) activity.videoList.get(position)).getSize()));
            } catch (Exception e) {
            }
        }
        // The click listener is set even when the file no longer exists; action code 3 is read by
        // ItemClickListener.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the activity's activity field as context rather than the parent's context.
        return new VideoItemHolder(LayoutInflater.from(this.activity.activity).inflate(R.layout.adapter_video_item, viewGroup, false));
    }

    /**
     * Uses binary units with two decimals: below 1 MiB in Kb, below 1 GiB in Mb, below 1 TiB in
     * Gb, and an empty string from 1 TiB up. For example, 1572864 bytes gives "1.50 Mb" and 0
     * bytes gives "0.00 Kb".
     */
    public final String formatSize(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float f = (float) bytes;
        if (f < 1048576.0f) {
            return decimalFormat.format(f / 1024.0f) + " Kb";
        } else if (f < 1.0737418E9f) {
            return decimalFormat.format(f / 1048576.0f) + " Mb";
        } else if (f >= 1.09951163E12f) {
            return "";
        } else {
            return decimalFormat.format(f / 1.0737418E9f) + " Gb";
        }
    }
}
