/*
 * Removes one attachment from the feedback screen's file list when a delete icon is tapped, then
 * shows a confirmation toast and refreshes the adapter. The adapter makes one listener for each
 * bound row and passes in the row's position and a mode. Ordinary rows pass mode 0 and the last
 * row passes mode 1, and both modes take the same path.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;

public final class DeleteClickListener implements View.OnClickListener {
    public final FeedbackAdapter adapter;
    /**
     * The position is fixed when the row is bound. Each deletion calls notifyDataSetChanged, so
     * rows are bound again with new listeners that carry their current positions.
     */
    public final int position;
    public final int mode;

    public DeleteClickListener(FeedbackAdapter feedbackAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = feedbackAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        FeedbackAdapter feedbackAdapter = this.adapter;
        switch (mode) {
            case 0: {
                FeedBackActivity feedBackActivity = (FeedBackActivity) feedbackAdapter.activity;
                // Removing index 1 from a three-file list moves the last file to index 1, which is
                // why the adapter refresh below has to follow.
                feedBackActivity.listOfFile.remove(position);
                Toast.makeText(feedBackActivity, feedBackActivity.getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
                try {
                    feedbackAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                FeedBackActivity feedBackActivity = (FeedBackActivity) feedbackAdapter.activity;
                feedBackActivity.listOfFile.remove(position);
                Toast.makeText(feedBackActivity, feedBackActivity.getResources().getString(R.string.item_delete_successfully), Toast.LENGTH_SHORT).show();
                try {
                    feedbackAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
