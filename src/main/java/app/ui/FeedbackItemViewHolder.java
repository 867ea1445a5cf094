/*
 * Holds the views of an ordinary attachment row, a file name and a delete icon. The constructor
 * sizes the row's clickable area to half the host screen's width, the same way the last-row holder
 * does. It then looks up the two views the adapter binds.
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

public final class FeedbackItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final TextView titleText;

    public FeedbackItemViewHolder(FeedbackAdapter feedbackAdapter, View view) {
        super(view);
        // Sizing failures are logged and skipped, which leaves the layout's own width.
        try {
            // the clickable area takes half of the screen width
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_click);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            FeedBackActivity feedBackActivity = (FeedBackActivity) feedbackAdapter.activity;
            feedBackActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // For example, a 720-pixel-wide display gives 360 pixels.
            int halfWidth = displayMetrics.widthPixels / 2;
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.width = halfWidth;
            linearLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.titleText = (TextView) view.findViewById(R.id.item_tv);
        this.deleteButton = (ImageView) view.findViewById(R.id.item_iv_delete);
    }
}
