/*
 * Runs the action that follows a row's click animation, chosen by mode. Modes 0 and 2 fill the
 * shared Constants.videoDataList and start ExoPlayerActivity at the clicked index. Mode 1 opens
 * one folder's video list through the fragment's result launcher, and any other mode plays a
 * search result by file URI. Each branch reads either the static lists in GetDataUtil or the
 * owning screen's list. The position is captured when the callback is built, so it must still
 * index that list when the animation ends.
 */
package app.ui;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * mode fixes target's type: 0 VideoListAdapter, 1 FolderAdapter, 2 FolderVideoAdapter, any other
 * SearchResultAdapter. A mismatched target fails the cast.
 */
public final class AnimClickCallback implements AnimUtils.AnimatorCallback {
    public final int mode;
    public final Object target;
    /**
     * The adapter position from click time. It is used both as the list index and as the player's
     * start index.
     */
    public final int position;

    public AnimClickCallback(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void call(Animator animator) {
        int mode = this.mode;
        int position = this.position;
        Object target = this.target;
        switch (mode) {
            case 0:
                VideoListAdapter videoListAdapter = (VideoListAdapter)target;
                // A fresh list is assigned before filling, so entries from an earlier playback
                // list are not carried over. The intent carries only the start index, and the list
                // itself reaches the player through this static field.
                Constants.videoDataList = (new ArrayList());
                Fragment fragment = videoListAdapter.fragment;
                Intent intent = new Intent(fragment.getContext(), ExoPlayerActivity.class);
                intent.putExtra("INT_VIDEO_POSITION", position);
                // Copies the whole library list, so the position indexes all videos; e.g. position
                // 3 starts at the fourth entry of mAllVideoDataList.
                Constants.videoDataList.addAll(GetDataUtil.mAllVideoDataList);
                fragment.startActivity(intent);
                break;
            case 1:
                FolderAdapter folderAdapter = (FolderAdapter)target;
                String bucketID = null;
                // An index past the album list, or a null folder record, throws here. The
                // exception is logged and bucketID stays null, which leads to the toast branch.
                try {
                    bucketID = GetDataUtil.mAlbumVideoDataList.get(position).getFolderData().getBucketID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FolderFragment fragment2 = folderAdapter.fragment;
                if (bucketID != null) {
                    Intent folderIntent = new Intent(fragment2.requireActivity(), FolderVideoActivity.class);
                    folderIntent.putExtra("position", position);
                    // Goes through the fragment's registered result launcher, so its callback runs
                    // when FolderVideoActivity returns. The activity receives only the folder
                    // position.
                    fragment2.resultLauncher.launch(folderIntent);
                } else {
                    Toast.makeText(fragment2.requireActivity(), fragment2.requireActivity().getResources().getString(R.string.video_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                FolderVideoAdapter folderVideoAdapter = (FolderVideoAdapter) target;
                Constants.videoDataList = (new ArrayList());
                // folderPosition comes from the hosting activity, not from this row. The size
                // check leaves the list empty for a stale index; e.g. folderPosition 5 with 5
                // albums skips the copy.
                if (GetDataUtil.mAlbumVideoDataList.size() > folderVideoAdapter.activity.folderPosition.intValue()) {
                    Constants.videoDataList.addAll(GetDataUtil.mAlbumVideoDataList.get(folderVideoAdapter.activity.folderPosition.intValue()).getVideoDataList());
                }
                // With an empty list the player is not started at all, so a stale index or an
                // empty folder gives no visible action.
                if (!Constants.videoDataList.isEmpty()) {
                    Intent playerIntent2 = new Intent(folderVideoAdapter.activity, ExoPlayerActivity.class);
                    playerIntent2.putExtra("INT_VIDEO_POSITION", position);
                    folderVideoAdapter.activity.startActivity(playerIntent2);
                }
                break;
            default:
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) target;
                Video_SearchActivity searchActivity = searchResultAdapter.activity;
                // Reads the search activity's own result list rather than the shared lists. It
                // plays the video by file URI and sets no position extra.
                File videoFile = new File(((VideoData) searchActivity.videoList.get(position)).getData());
                // A file that no longer exists on disk is skipped without any message.
                if (videoFile.exists()) {
                    Intent searchResultIntent = new Intent(searchActivity.context, ExoPlayerActivity.class);
                    searchResultIntent.setData(Uri.fromFile(videoFile));
                    searchActivity.startActivity(searchResultIntent);
                }
                break;
        }
    }
}
