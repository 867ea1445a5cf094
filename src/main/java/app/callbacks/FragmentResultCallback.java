/*
 * Two unrelated roles share one owner field. As an activity-result callback the owner must be a
 * FolderFragment, and as a MenuItemClick it must be a MainPagerAdapter. Each method casts owner,
 * so the owner passed in has to match the role it is used for.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normerex.hdvideoplayer.mp4player.Model_Class.MenuItemClick;
import com.normerex.hdvideoplayer.mp4player.Model_Class.MessageEvent;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import app.ui.FolderFragment;
import app.ui.MainPagerAdapter;

/**
 * Kind 11 takes the folder screen's result for FolderFragment. Kind 12 is the folder list's menu
 * handler for MainPagerAdapter, where delete removes every video of the folder.
 */
public final class FragmentResultCallback implements ActivityResultCallback<ActivityResult>, MenuItemClick {
    public final Object owner;
    public final int kind;

    public FragmentResultCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The main screen was stopped while the folder screen changed the lists, so both of its tabs
     * are refreshed here.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result code and data are ignored, so any return, including a cancel, triggers the
        // refresh.
        FolderFragment fragment = (FolderFragment) owner;
        ((New_MainActivity) fragment.requireActivity()).onMessageEvent(new MessageEvent());
    }

    @Override
    public final void deleteFile(int position) {
        MainPagerAdapter adapter = (MainPagerAdapter) owner;
        // position indexes GetDataUtil.mAlbumVideoDataList, the folder list, and the whole video
        // list of that folder goes to deleteVideos in one call. A position out of range throws
        // IndexOutOfBoundsException.
        adapter.mainActivity.deleteVideos(GetDataUtil.mAlbumVideoDataList.get(position).getVideoDataList());
    }

    /** Folders have no rename. */
    @Override
    public final void renameFile(int position) {
    }
}
