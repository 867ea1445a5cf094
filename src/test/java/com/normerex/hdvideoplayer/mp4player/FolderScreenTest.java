/*
 * Exercises the folder screen reached from the folder tab. A setup helper stores three videos in
 * two folders and opens the Camera one. Each test then works a row's more menu (view, share,
 * delete, rename) and checks the effect on the files on disk, on GetDataUtil's shared lists and on
 * the main screen after going back. Deletes and renames wait for a system consent that the host
 * answers. The rating prompt is driven directly through RatingPromptRunnable to cover each of its
 * buttons.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import org.junit.Test;

import java.io.File;
import java.util.List;

import actions.RatingPromptRunnable;
import devicehost.Host;
import devicehost.HostTest;

/** The folder screen: its list, row menu, rating prompt and banner. */
public class FolderScreenTest extends HostTest {
    private New_MainActivity main;

    /** The Camera folder, opened from the folder tab. */
    private FolderVideoActivity openCamera() throws Exception {
        video("Movies/Camera/birthday.mp4");
        video("Movies/Camera/garden.mp4");
        video("Movies/Trips/beach.mp4");
        main = (New_MainActivity) startReturningUser();
        // The order of folders in mAlbumVideoDataList is not fixed by the test, so the Camera row
        // is looked up by name before it is tapped.
        int camera = GetDataUtil.mAlbumVideoDataList.get(0).getFolderData().getBucketDisplayName().equals("Camera") ? 0 : 1;
        return (FolderVideoActivity) host.clickItem("rvFolder", camera, null);
    }

    private File rowFile(FolderVideoActivity folder, int position) {
        // Reads the path through the screen's folderPosition from the shared album list, so after
        // a rename it shows the name as the data now holds it.
        return new File(GetDataUtil.mAlbumVideoDataList.get(folder.folderPosition).getVideoDataList().get(position).getData());
    }

    @Test
    public void listsTheFolderVideosUnderItsNameAndStaysUsableWithoutAnAd() throws Exception {
        FolderVideoActivity folder = openCamera();
        assertEquals("Camera", text(folder, R.id.title));
        assertTrue(host.texts().containsAll(List.of("birthday.mp4", "garden.mp4", "00:02", "2.41 Kb")));
        // No ad loads under test: adLoadFailed is set, yet the ad area stays visible and search
        // below still opens.
        assertEquals(View.VISIBLE, folder.adsLayout.getVisibility());
        assertTrue(FolderVideoActivity.adLoadFailed);
        assertTrue(host.click("search_video") instanceof Video_SearchActivity);
    }

    @Test
    public void viewPlaysTheFolderFromThatVideo() throws Exception {
        FolderVideoActivity folder = openCamera();
        host.clickItem("rvVideo", 1, "more_detail");
        Host.refuseAudioFocus();
        ExoPlayerActivity player = (ExoPlayerActivity) host.menu("view");
        // Viewing row 1 hands the player the folder's two videos, not the whole library, and
        // starts at index 1 on that row's file.
        assertEquals(1, player.currentIndex);
        assertEquals(2, Constants.videoDataList.size());
        assertEquals(rowFile(folder, 1).getAbsolutePath(), Constants.videoDataList.get(1).getData());
    }

    @Test
    public void shareSendsTheFileAsAVideo() throws Exception {
        openCamera();
        host.clickItem("rvVideo", 0, "more_detail");
        host.menu("share");
        Intent share = lastExternal();
        assertEquals("video/*", share.getType());
        // The stream authority is the package name plus ".provider", so the file is shared through
        // the app's own content provider rather than as a file URI.
        assertEquals(Host.PACKAGE + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void deleteRemovesThatVideoEverywhereAndTheMainScreenRefreshesOnBack() throws Exception {
        FolderVideoActivity folder = openCamera();
        File second = rowFile(folder, 1);
        host.clickItem("rvVideo", 1, "more_detail");
        // Delete leaves the file in place until the consent is answered. Only a yes removes it.
        host.menu("delete");
        host.answerConsent(true);
        assertFalse(second.exists());
        assertEquals(1, folder.videoRecycler.getAdapter().getItemCount());
        for (com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData video : GetDataUtil.mAllVideoDataList) {
            assertFalse(video.getData().equals(second.getAbsolutePath()));
        }
        // Three videos minus the deleted one leave 2 in the shared list. The main screen also
        // shows 2 after back, so it takes the removal from the shared data on return.
        assertEquals(2, GetDataUtil.mAllVideoDataList.size());
        assertTrue(host.back() == main);
        assertEquals(2, main.allVideosPage.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void renameCompletesOnceTheSystemAllowsTheWrite() throws Exception {
        FolderVideoActivity folder = openCamera();
        File first = rowFile(folder, 0);
        host.clickItem("rvVideo", 0, "more_detail");
        host.menu("rename");
        ((android.widget.EditText) host.view("txtRename")).setText("party");
        host.click("txtDialogConfirm");
        // Rename also waits for write consent before the file is moved.
        host.answerConsent(true);
        assertTrue(new File(first.getParent(), "party.mp4").exists());
        assertFalse(first.exists());
        assertEquals("Renamed successfully", lastToast());
        // Row 0 now holds party.mp4, so the rename updates the list entry in place and the row
        // keeps its position.
        assertEquals("party.mp4", rowFile(folder, 0).getName());
    }

    @Test
    public void emptiedFolderShowsItsEmptyState() throws Exception {
        video("Movies/Trips/beach.mp4");
        main = (New_MainActivity) startReturningUser();
        // With only the Trips folder, row 0 is the only folder.
        FolderVideoActivity folder = (FolderVideoActivity) host.clickItem("rvFolder", 0, null);
        host.clickItem("rvVideo", 0, "more_detail");
        host.menu("delete");
        host.answerConsent(true);
        assertEquals(View.VISIBLE, folder.noMediaLayout.getVisibility());
    }

    @Test
    public void ratingPromptSendsLowStarsToFeedbackHighStarsToTheStore() throws Exception {
        FolderVideoActivity folder = openCamera();
        // Waits long enough for the screen's own prompt to appear if it will, so it can be closed
        // before the prompt under test is opened.
        host.idle(2000);
        if (folder.rateDialog != null) {
            host.click("ivRateClose"); // the screen's own prompt, offered on half of the visits
        }
        new RatingPromptRunnable(folder, 13).run();
        assertTrue(folder.rateDialog.isShowing());
        ViewGroup stars = (ViewGroup) host.view("ratingBar");
        // Child 2 is the third star. Three stars turn the submit label to "Feedback", and the
        // feedback screen receives 3.0 as rateCounter.
        host.click(stars.getChildAt(2));
        assertEquals("Feedback", ((android.widget.TextView) host.view("tvRateSubmit")).getText().toString());
        Activity feedback = host.click("tvRateSubmit");
        assertTrue(feedback instanceof FeedBackActivity);
        assertEquals(3f, feedback.getIntent().getFloatExtra("rateCounter", 0f), 0f);
        host.back();
        new RatingPromptRunnable(folder, 13).run();
        // Child 4 is the fifth star. Five stars send the user to the store's market: link and
        // close the dialog.
        host.click(((ViewGroup) host.view("ratingBar")).getChildAt(4));
        host.click("tvRateSubmit");
        assertEquals("market://details?id=" + Host.PACKAGE, lastExternal().getDataString());
        assertFalse(folder.rateDialog.isShowing());
        new RatingPromptRunnable(folder, 13).run();
        host.click("tvRateShare");
        assertEquals(Intent.ACTION_CHOOSER, lastExternal().getAction());
        new RatingPromptRunnable(folder, 13).run();
        host.click("ivRateClose");
        assertFalse(folder.rateDialog.isShowing());
    }
}
