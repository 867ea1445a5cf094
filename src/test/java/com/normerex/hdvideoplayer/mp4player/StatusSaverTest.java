/*
 * Robolectric tests of the status saver, reached from the drawer once the com.whatsapp package is
 * installed. statusScreen seeds a clip and an image in the statuses folder, answers the system
 * folder picker with that folder's tree URI and returns StoryActivity. Other tests then open the
 * clip to save, share or delete it, or to drive audio focus. State is shared through static lists
 * in RecentStatusFragment and DownloadImageFragment, StoryActivity's static action view, the
 * "wa_path" preference, and files in the public Downloads folder, which saved() locates.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.StoryActivity;
import com.normerex.hdvideoplayer.mp4player.WhatApp_Status.VideoActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.fragments.DownloadImageFragment;
import app.fragments.RecentStatusFragment;
import devicehost.Host;
import devicehost.HostTest;
import devicehost.StorageDocumentsProvider;

/** The status saver: folder access, the recent and downloaded statuses, and the status video. */
public class StatusSaverTest extends HostTest {
    /**
     * The path is relative to external storage; the picker answer below puts it after the
     * primary-volume prefix.
     */
    private static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /**
     * This is where a saved status is expected to be copied; videos go to the StatusImages folder
     * as well.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HD Video Player/StatusImages/" + name);
    }

    /** WhatsApp installed, two statuses in its folder, and the status screen opened from the drawer. */
    private StoryActivity statusScreen() throws Exception {
        video(STATUSES + "/clip.mp4");
        // The picture is copied from an app drawable, so the folder holds exactly one video and
        // one image.
        Host.putFile(STATUSES + "/photo.png", new File("src/main/res/drawable-nodpi/iv_image_intro_2.png"));
        Host.installPackage("com.whatsapp");
        startReturningUser();
        host.click("nav_menu");
        host.click("wp_status");
        host.click("tvSetting");
        // Before the picker is answered, its request is checked: it must be OPEN_DOCUMENT_TREE,
        // with an initial document id ending in the statuses folder.
        Uri initial = lastExternal().getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, lastExternal().getAction());
        assertTrue(DocumentsContract.getDocumentId(initial).endsWith(".Statuses/"));
        // The answer is a tree URI for the same folder on the primary volume; the activity current
        // after the result must be StoryActivity.
        Uri picked = DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY, "primary:" + STATUSES);
        return (StoryActivity) host.answerSystemScreen(Activity.RESULT_OK, new Intent().setData(picked));
    }

    private VideoActivity openRecentClip() {
        // The test does not fix the order of the recent list, so the clip's index is found by
        // name; with exactly two statuses, if item 0 is not clip.mp4, the clip must be item 1.
        int clip = RecentStatusFragment.statusList.get(0).getBucketDisplayName().equals("clip.mp4") ? 0 : 1;
        return (VideoActivity) host.clickItem("all_download_rcy", clip, null);
    }

    @Test
    public void withoutWhatsAppItsStorePageOpens() {
        startReturningUser();
        host.click("nav_menu");
        host.click("wp_status");
        // Without the package installed, the drawer item opens its store page and shows a toast.
        assertEquals("market://details?id=com.whatsapp", lastExternal().getDataString());
        assertEquals("Please install whatsapp first", lastToast());
    }

    @Test
    public void thePickedFolderIsKeptAndTheStatusScreenOpensDirectlyLater() throws Exception {
        StoryActivity story = statusScreen();
        // The chosen folder is stored under "wa_path" in preferences named after the app package,
        // so the second visit opens StoryActivity directly, and the first one, closed by back,
        // must be finishing.
        assertTrue(app().getSharedPreferences(Host.PACKAGE, Context.MODE_PRIVATE).getString("wa_path", "").endsWith(".Statuses"));
        host.back();
        assertTrue(host.current() instanceof New_MainActivity);
        host.click("nav_menu");
        assertTrue(host.click("wp_status") instanceof StoryActivity);
        assertTrue(story.isFinishing());
    }

    @Test
    public void anotherFolderIsRefused() throws Exception {
        Host.installPackage("com.whatsapp");
        startReturningUser();
        host.click("nav_menu");
        host.click("wp_status");
        host.click("tvSetting");
        Uri other = DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY, "primary:Download");
        // An answer with the Download folder is refused: the main screen stays current and a toast
        // asks for the proper path.
        assertTrue(host.answerSystemScreen(Activity.RESULT_OK, new Intent().setData(other)) instanceof New_MainActivity);
        assertEquals("Please Select Proper path", lastToast());
    }

    @Test
    public void recentTabListsTheStatusesAndDownloadedStartsEmpty() throws Exception {
        statusScreen();
        // Recent lists both files, while Downloaded shows its empty-state text.
        assertTrue(host.texts().containsAll(List.of("Recent", "Downloaded", "clip.mp4", "photo.png", "Nothing here yet")));
        assertEquals(View.VISIBLE, StoryActivity.statusActionView.getVisibility());
    }

    @Test
    public void savingAStatusVideoCopiesItOnceAndTheDownloadedTabShowsIt() throws Exception {
        statusScreen();
        VideoActivity video = openRecentClip();
        // A recent status offers download but not delete.
        assertEquals(View.VISIBLE, video.findViewById(R.id.download).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.video_delete).getVisibility());
        host.click("download");
        assertEquals("Saved to downloads", lastToast());
        // The saved copy must match the seeded clip byte for byte; a second download must only
        // show a toast, not copy again.
        assertArrayEquals(Files.readAllBytes(TINY_MP4.toPath()), Files.readAllBytes(saved("clip.mp4").toPath()));
        host.click("download");
        assertEquals("Already Exists", lastToast());
        host.click("ivBack");
        // After returning, the Downloaded list must hold exactly one entry.
        assertEquals(1, DownloadImageFragment.mediaList.size());
    }

    @Test
    public void sharingAStatusSavesItFirst() throws Exception {
        statusScreen();
        openRecentClip();
        host.click("img_share1");
        // Sharing saves the file before sending it, and the stream URI must use the app's provider
        // authority, the package plus ".provider".
        assertTrue(saved("clip.mp4").exists());
        Intent share = lastExternal();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Host.PACKAGE + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        host.click("img_share1");
        // Sharing again when the file is already saved must still send a new intent, which is why
        // the last intent must differ from the first.
        assertNotSame(share, lastExternal());
        assertEquals("video/*", lastExternal().getType());
    }

    @Test
    public void aStatusVideoPausesWhenAnotherAppTakesTheSoundAndGoesOnAfterABriefLoss() throws Exception {
        statusScreen();
        VideoActivity video = openRecentClip();
        assertTrue(video.videoView.isPlaying());
        // A transient loss pauses and a gain resumes; a permanent loss also pauses.
        video.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(video.videoView.isPlaying());
        video.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(video.videoView.isPlaying());
        video.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(video.videoView.isPlaying());
    }

    @Test
    public void deletingASavedStatusAsksTheSystemAndEmptiesTheDownloadedTab() throws Exception {
        statusScreen();
        openRecentClip();
        host.click("download");
        host.click("ivBack");
        StoryActivity story = (StoryActivity) host.current();
        // Index 1 is the Downloaded tab; after the switch, the loop searches the fragments for the
        // DownloadImageFragment and keeps the last match.
        story.viewPager.setCurrentItem(1);
        host.idle(300);
        DownloadImageFragment downloaded = null;
        for (androidx.fragment.app.Fragment page : story.getSupportFragmentManager().getFragments()) {
            downloaded = page instanceof DownloadImageFragment ? (DownloadImageFragment) page : downloaded;
        }
        VideoActivity savedVideo = (VideoActivity) host.clickItem(downloaded.recyclerView, 0, null);
        // Only a saved status offers delete. The click asks for system consent, and approving it
        // must remove the file, close the player and empty the list.
        assertEquals(View.VISIBLE, savedVideo.findViewById(R.id.video_delete).getVisibility());
        host.click("video_delete");
        host.answerConsent(true);
        assertFalse(saved("clip.mp4").exists());
        assertTrue(savedVideo.isFinishing());
        assertEquals(0, DownloadImageFragment.mediaList.size());
    }
}
