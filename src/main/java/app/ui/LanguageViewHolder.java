/*
 * Looks up and keeps the four views of one language row: the layout whose selected state marks the
 * chosen language, and three text views. FeedbackAdapter can then bind them without finding them
 * again.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView countryNameText;
    public final TextView countryNameTransText;
    public final TextView firstLetterText;
    public final LinearLayout itemLayout;

    public LanguageViewHolder(View view) {
        super(view);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.llItem);
        this.firstLetterText = (TextView) view.findViewById(R.id.tvFirstLatter);
        this.countryNameText = (TextView) view.findViewById(R.id.tvCtrName);
        this.countryNameTransText = (TextView) view.findViewById(R.id.tvCtrNameTrans);
    }
}
