/*
 * Holds the views of the last row in attachment mode: a file name, a delete icon and an add-more
 * area. The constructor widens the row's clickable area to fit the host screen, then looks up the
 * views that the adapter binds.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;

public final class AddMoreViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout addMoreLayout;
    public final ImageView deleteButton;
    public final TextView itemText;

    public AddMoreViewHolder(FeedbackAdapter feedbackAdapter, View view) {
        super(view);
        // Any failure while sizing is only logged, so the row is still built with its layout
        // width. Such a failure could be a host that is not FeedBackActivity or a layout without
        // ll_click.
        try {
            // the clickable area takes half of the screen width
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_click);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            FeedBackActivity feedBackActivity = (FeedBackActivity) feedbackAdapter.activity;
            feedBackActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // A 1080-pixel-wide display gives 540, and integer division drops an odd pixel.
            int halfWidth = displayMetrics.widthPixels / 2;
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.width = halfWidth;
            linearLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.addMoreLayout = (LinearLayout) view.findViewById(R.id.ll_add_more);
        this.itemText = (TextView) view.findViewById(R.id.item_tv);
        this.deleteButton = (ImageView) view.findViewById(R.id.item_iv_delete);
    }
}
