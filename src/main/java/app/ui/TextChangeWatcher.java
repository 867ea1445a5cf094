/*
 * Reacts to text edits on two screens, chosen by mode. Mode 0 watches the feedback box and
 * switches the submit button's background. Mode 1 ignores edits. Any other mode filters the search
 * screen's video list against the query and refreshes that screen's adapter. Only onTextChanged
 * does any work; the other two callbacks are empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class TextChangeWatcher implements TextWatcher {
    public final int mode;
    public final AppCompatActivity activity;

    public TextChangeWatcher(AppCompatActivity hostActivity, int mode) {
        this.mode = mode;
        this.activity = hostActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int mode = this.mode;
        AppCompatActivity hostActivity = this.activity;
        switch (mode) {
            case 0:
                FeedBackActivity feedBackActivity = (FeedBackActivity) hostActivity;
                // This reads the edit text itself rather than the changed characters. Two or more
                // characters clear any error and show the selected background, while zero or one
                // show the unselected one.
                if (feedBackActivity.feedbackEditText.getText().length() > 1) {
                    feedBackActivity.feedbackEditText.setError(null);
                    feedBackActivity.submitButton.setBackgroundResource(R.drawable.feedback_btn_select);
                    return;
                } else {
                    feedBackActivity.submitButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
                    return;
                }
            case 1:
                return;
            default:
                // For example, " cat" counts as no query because of its leading space. A missing
                // or empty shared list also leads here.
                if (charSequence.toString().isEmpty() || charSequence.toString().startsWith(" ") || GetDataUtil.mAllVideoDataList == null || GetDataUtil.mAllVideoDataList.isEmpty()) {
                    // no usable query: show the full list again
                    Video_SearchActivity video_SearchActivity = (Video_SearchActivity) hostActivity;
                    video_SearchActivity.searchQuery = "";
                    // A new list is built rather than clearing the old one, and it receives its
                    // own copy of the entries, so later filtering leaves the shared list
                    // untouched.
                    video_SearchActivity.videoList = new ArrayList<>();
                    if (GetDataUtil.mAllVideoDataList != null) {
                        video_SearchActivity.videoList.addAll(GetDataUtil.mAllVideoDataList);
                    }
                    RecyclerView.Adapter adapter = video_SearchActivity.adapter;
                    // If the adapter does not exist yet, only the list is updated.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                Video_SearchActivity video_SearchActivity2 = (Video_SearchActivity) hostActivity;
                // Trailing spaces are trimmed, so "cat " filters the same way as "cat".
                String trim = charSequence.toString().trim();
                video_SearchActivity2.searchQuery = trim;
                // Empties the screen's current list in place before refilling it, so no earlier
                // match is kept.
                video_SearchActivity2.videoList.clear();
                Iterator<VideoData> it = GetDataUtil.mAllVideoDataList.iterator();
                while (it.hasNext()) {
                    VideoData next = it.next();
                    // Matching ignores case, so the query "Cat" keeps any entry whose getData()
                    // value contains "cat" or "CAT".
                    if (next.getData().toLowerCase().contains(trim.toLowerCase())) {
                        video_SearchActivity2.videoList.add(next);
                    }
                }
                RecyclerView.Adapter adapter2 = video_SearchActivity2.adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
