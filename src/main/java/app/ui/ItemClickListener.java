/*
 * Shared click handler for several RecyclerView adapters, where the action code decides which
 * adapter type holder is cast to and what the tap does. Folder, folder-video and search-result
 * taps bounce the view and leave the real work to an AnimClickCallback. The feedback list updates
 * a global selected position, and any other code opens the video player for one item of a
 * VideoListHolder. The action must match the adapter's actual type, otherwise the cast throws
 * ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import app.fragments.VideoListHolder;
import anim.AnimationHelper;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 is folder, 1 folder video, 2 feedback choice, 3 search result, and anything else the video
     * list. The code given to AnimClickCallback differs from this value: 0 gives 1, 1 gives 2, and
     * 3 gives 3.
     */
    public final int action;
    public final RecyclerView.Adapter<?> holder;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter<?> adapter, int i, int i2) {
        this.action = i2;
        this.holder = adapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                final FolderAdapter folderAdapter = (FolderAdapter) this.holder;
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new AnimClickCallback(this.position, 1, folderAdapter))
                        .playOn(view);
                return;
            case 1:
                final FolderVideoAdapter folderVideoAdapter = (FolderVideoAdapter) this.holder;
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new AnimClickCallback(this.position, 2, folderVideoAdapter))
                        .playOn(view);
                return;
            case 2:
                FeedbackAdapter feedbackAdapter = (FeedbackAdapter) this.holder;
                AppUtilsKt appUtilsKt = AppUtilsKt.INSTANCE;
                // Tapping the row that is already selected does nothing. A new row stores its
                // position in the AppUtilsKt singleton, and the whole list is redrawn so both the
                // old and the new row update.
                if (this.position != appUtilsKt.getMSelectedPos()) {
                    // Assumes the adapter's activity is a MyLanguageSelectionActivity. Its select
                    // button takes the selected style once any new row is picked.
                    View selectButton = ((MyLanguageSelectionActivity) feedbackAdapter.activity).selectButton;
                    if (selectButton != null) {
                        selectButton.setBackgroundResource(R.drawable.feedback_btn_select);
                    }
                    appUtilsKt.setMSelectedPos(this.position);
                    feedbackAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                final SearchResultAdapter searchResultAdapter = (SearchResultAdapter) this.holder;
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new AnimClickCallback(this.position, 3, searchResultAdapter))
                        .playOn(view);
                return;
            default:
                VideoListHolder videoListHolder = (VideoListHolder) this.holder;
                // The shared Constants list is replaced with a new empty list before the player
                // starts.
                Constants.videoDataList = new ArrayList();
                Intent intent = new Intent(videoListHolder.fragment.requireActivity(), VideoActivity.class);
                intent.putExtra("pass_value", 1);
                // Path and bucket name are both read by position from the holder's videoList, and
                // pass_value 1 is sent alongside them.
                intent.putExtra("Vplay", ((VideoData) videoListHolder.videoList.get(this.position)).getData());
                intent.putExtra("Name1", ((VideoData) videoListHolder.videoList.get(this.position)).getBucketDisplayName());
                videoListHolder.fragment.requireActivity().startActivity(intent);
                return;
        }
    }
}
