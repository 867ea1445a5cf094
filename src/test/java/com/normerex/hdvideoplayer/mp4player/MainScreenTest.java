/*
 * Covers the main screen from launch to exit. Tests either store the language and intro flags and
 * start the app without permission, or start as a returning user with three seeded videos. They
 * then act through host taps, menus, pull-to-refresh and simulated permission and consent answers.
 * Results are checked on GetDataUtil's shared lists, on the two tab pages' adapters and views, on
 * stored preferences, and on the intents, toasts and dialogs that appear. Several tests switch
 * viewPager to page 1, the all-videos list, and idle briefly before using its recycler.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import devicehost.Host;
import devicehost.HostTest;

/** The main screen: permission gate, tabs, menus, sort, drawer, rating prompt and exit. */
public class MainScreenTest extends HostTest {

    /**
     * Three videos in two folders: Camera holds two, Trips holds one.
     */
    private New_MainActivity mainWithVideos() throws Exception {
        video("Movies/Camera/birthday.mp4");
        video("Movies/Camera/garden.mp4");
        video("Movies/Trips/beach.mp4");
        return (New_MainActivity) startReturningUser();
    }

    /**
     * Keeps the shared list's current order, so the sort test can compare the order as well as the
     * members.
     */
    private List<String> videoNames() {
        List<String> names = new ArrayList<>();
        for (com.normerex.hdvideoplayer.mp4player.Model_Class.VideoData video : GetDataUtil.mAllVideoDataList) {
            names.add(new File(video.getData()).getName());
        }
        return names;
    }

    @Test
    public void withoutPermissionTheContentStaysHiddenUntilTheMediaAreGranted() throws Exception {
        video("Movies/Camera/birthday.mp4");
        // Marks the language and intro as done so the app opens straight on the main screen, but
        // grants no permission.
        app().getSharedPreferences("MyAppPrfs", 0).edit().putString("selectedLanguage", "en").putBoolean("isIntroFinished", true).commit();
        New_MainActivity main = (New_MainActivity) startApp();
        // The content stays hidden until media access is granted.
        assertEquals(View.GONE, main.mainContent.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // The results 0, 0, -1 mean granted, granted, denied. With both media permissions granted,
        // the refused third entry does not keep the content hidden.
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0, -1});
        // Gives the library load time to fill the lists before they are read.
        host.idle(1000);
        assertEquals(View.VISIBLE, main.mainContent.getVisibility());
        assertEquals(List.of("birthday.mp4"), videoNames());
    }

    @Test
    public void refusedPermissionOffersAllowAgainThenSettings() throws Exception {
        app().getSharedPreferences("MyAppPrfs", 0).edit().putString("selectedLanguage", "en").putBoolean("isIntroFinished", true).commit();
        New_MainActivity main = (New_MainActivity) startApp();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // While the system would show a rationale, the dialog's button reads "Allow" and makes a
        // fresh permission request, shown by the new request object.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        main.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1});
        assertEquals("Allow", ((android.widget.TextView) host.view("tvSetting")).getText().toString());
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        host.click("tvSetting");
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());

        // Once no rationale would be shown, the button reads "Go to settings" and opens the app
        // details screen instead.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, false);
        main.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1});
        assertEquals("Go to settings", ((android.widget.TextView) host.view("tvSetting")).getText().toString());
        host.click("tvSetting");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", lastExternal().getAction());
        Host.grantMediaPermissions();
        // The settings screen returns RESULT_CANCELED, yet the content appears. The screen
        // rechecks the granted permissions on return instead of trusting the result code.
        host.answerSystemScreen(Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, main.mainContent.getVisibility());
    }

    @Test
    public void tabsListTheVideosAndTheirFolders() throws Exception {
        New_MainActivity main = mainWithVideos();
        List<String> texts = host.texts();
        // The folder tab shows each folder's count and total size next to its name.
        assertTrue(texts.containsAll(List.of("Camera", "2 videos", "4.83 Kb", "Trips", "1 videos", "2.41 Kb")));
        assertTrue(texts.containsAll(List.of("birthday.mp4", "garden.mp4", "beach.mp4", "00:02")));
        assertEquals(View.GONE, main.allVideosPage.noMediaLayout.getVisibility());
    }

    @Test
    public void aLibraryEmptiedOnRefreshShowsTheEmptyStateInBothTabs() throws Exception {
        File only = video("Movies/Camera/birthday.mp4");
        New_MainActivity main = (New_MainActivity) startReturningUser();
        assertEquals(View.GONE, main.folderPage.llNoMedia.getVisibility());
        // The file is deleted behind the app's back. Only the pull-down rescan notices, and it
        // empties both tabs at once.
        only.delete();
        host.pullDown("srlFolder");
        assertEquals(View.VISIBLE, main.folderPage.llNoMedia.getVisibility());
        assertEquals(View.VISIBLE, main.allVideosPage.noMediaLayout.getVisibility());
    }

    @Test
    public void pullingTheListDownFindsNewVideos() throws Exception {
        New_MainActivity main = mainWithVideos();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        video("Movies/Trips/sunset.mp4");
        // The rescan finds the new file, giving 4 rows, and clears the refreshing spinner.
        host.pullDown("srlAllVideos");
        assertTrue(videoNames().contains("sunset.mp4"));
        assertEquals(4, main.allVideosPage.recyclerView.getAdapter().getItemCount());
        assertFalse(main.allVideosPage.swipeRefresh.isRefreshing());
    }

    @Test
    public void tappingAVideoPlaysItWithTheWholeList() throws Exception {
        New_MainActivity main = mainWithVideos();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        Host.refuseAudioFocus();
        Activity player = host.clickItem("recycler_view", 2, null);
        assertTrue(player instanceof ExoPlayerActivity);
        // Tapping row 2 starts the player at index 2, with all 3 videos from the list in
        // Constants.videoDataList.
        assertEquals(2, ((ExoPlayerActivity) player).currentIndex);
        assertEquals(3, Constants.videoDataList.size());
    }

    @Test
    public void tappingAFolderOpensItAndTheListsRefreshOnReturn() throws Exception {
        New_MainActivity main = mainWithVideos();
        // The folder title confirms that row 1 is Camera in this setup.
        FolderVideoActivity folder = (FolderVideoActivity) host.clickItem("rvFolder", 1, null);
        assertEquals("Camera", text(folder, R.id.title));
        new File(GetDataUtil.mAllVideoDataList.get(0).getData()).delete();
        // Reloads the data from the folder screen after removing a file. The main screen shows 2
        // rows after back, so it takes the reload on return.
        GetDataUtil.getAllVideoData(folder);
        host.idle(600);
        host.back();
        assertTrue(host.current() == main);
        assertEquals(2, main.allVideosPage.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void videoMenuSharesTheFileAsAVideo() throws Exception {
        New_MainActivity main = mainWithVideos();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        host.clickItem("recycler_view", 0, "more_detail");
        host.menu("share");
        Intent share = lastExternal();
        // Share sends one file with ACTION_SEND, typed as any video, through the app's provider
        // authority.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Host.PACKAGE + ".provider", stream.getAuthority());
    }

    @Test
    public void videoMenuDeleteAsksTheSystemThenRemovesTheVideo() throws Exception {
        New_MainActivity main = mainWithVideos();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        File first = new File(GetDataUtil.mAllVideoDataList.get(0).getData());
        host.clickItem("recycler_view", 0, "more_detail");
        host.menu("delete");
        // The file survives the menu tap and goes only once the system consent is answered yes.
        assertTrue(first.exists());
        host.answerConsent(true);
        assertFalse(first.exists());
        assertEquals("Deleted successfully", lastToast());
        assertEquals(2, main.allVideosPage.recyclerView.getAdapter().getItemCount());
        assertFalse(videoNames().contains(first.getName()));
        int inFolders = 0;
        for (com.normerex.hdvideoplayer.mp4player.Model_Class.AlbumVideoData album : GetDataUtil.mAlbumVideoDataList) {
            inFolders += album.getFolderData().getCount();
        }
        // The folder counts also drop to 2 in total, so delete updates the album data as well as
        // the flat list.
        assertEquals(2, inFolders);
    }

    @Test
    public void videoMenuRenameRenamesTheFileOnceWritingIsAllowed() throws Exception {
        New_MainActivity main = mainWithVideos();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        File first = new File(GetDataUtil.mAllVideoDataList.get(0).getData());
        host.clickItem("recycler_view", 0, "more_detail");
        host.menu("rename");
        ((android.widget.EditText) host.view("txtRename")).setText("holiday");
        host.click("txtDialogConfirm");
        host.answerConsent(true);
        File renamed = new File(first.getParent(), "holiday.mp4");
        assertTrue(renamed.exists() && !first.exists());
        assertEquals("Renamed successfully", lastToast());
        // The renamed path replaces the entry at index 0 rather than being added as a new one.
        assertEquals(renamed.getAbsolutePath(), GetDataUtil.mAllVideoDataList.get(0).getData());
    }

    @Test
    public void renameRefusesAnEmptyOrTakenName() throws Exception {
        video("Movies/Camera/birthday.mp4");
        video("Movies/Camera/garden.mp4");
        New_MainActivity main = (New_MainActivity) startReturningUser();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        host.clickItem("recycler_view", 1, "more_detail");
        host.menu("rename");
        android.widget.EditText input = (android.widget.EditText) host.view("txtRename");
        input.setText("");
        host.click("txtDialogConfirm");
        // An empty name is refused with a field error before any file is touched.
        assertTrue(input.getError() != null);
        // Takes the other video's name without .mp4. Renaming row 1 to it would collide, so it is
        // refused with a toast.
        String taken = new File(GetDataUtil.mAllVideoDataList.get(0).getData()).getName().replace(".mp4", "");
        input.setText(taken);
        host.click("txtDialogConfirm");
        assertEquals("Try different name", lastToast());
    }

    @Test
    public void folderMenuShowsInfoAndDeletesTheFolderVideos() throws Exception {
        mainWithVideos();
        // Folder order is not fixed by the test, so the Camera row is found by name.
        int camera = GetDataUtil.mAlbumVideoDataList.get(0).getFolderData().getBucketDisplayName().equals("Camera") ? 0 : 1;
        host.clickItem("rvFolder", camera, "moredetail");
        host.menu("info");
        assertTrue(host.texts().containsAll(List.of("Camera", "4.83 Kb")));
        assertTrue(((android.widget.TextView) host.view("txtLocation")).getText().toString().endsWith("Movies/Camera"));
        host.click("txtDialogClose");
        host.clickItem("rvFolder", camera, "moredetail");
        host.menu("delete");
        // Deleting the folder removes both Camera videos, leaving beach.mp4 alone in one folder.
        host.answerConsent(true);
        assertEquals(List.of("beach.mp4"), videoNames());
        assertEquals(1, GetDataUtil.mAlbumVideoDataList.size());
    }

    @Test
    public void sortDialogStoresTheOrderAndReordersTheList() throws Exception {
        New_MainActivity main = mainWithVideos();
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        assertEquals(View.VISIBLE, main.sortIcon.getVisibility());
        host.click("ivSort");
        // Wide enough for each order on one line and both buttons' words.
        assertTrue(host.front().getWidth() >= 0.6 * main.getWindow().getDecorView().getWidth());
        // Name Z to A orders the names garden, birthday, beach. The stored value is the radio
        // button's label text, which is what the sort dialog matches to precheck its button on the
        // next opening.
        host.click("rbSortNameDesc");
        host.click("txtDialogConfirm");
        assertEquals(List.of("garden.mp4", "birthday.mp4", "beach.mp4"), videoNames());
        assertEquals("Name Z to A", com.normerex.hdvideoplayer.mp4player.utils.SharedPref.getSharedPrefData(main, "sortType"));
        host.click("ivSort");
        // Name A to Z then reverses the order to beach, birthday, garden.
        host.click("rbSortNameAsc");
        host.click("txtDialogConfirm");
        assertEquals(List.of("beach.mp4", "birthday.mp4", "garden.mp4"), videoNames());
    }

    @Test
    public void drawerOpensAndItsItemsLeadOn() throws Exception {
        New_MainActivity main = mainWithVideos();
        host.click("nav_menu");
        // Lets the drawer animation run so the open state has settled before it is read.
        host.drawFrames(1500);
        assertTrue(main.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));
        host.click("home");
        host.drawFrames(1500);
        assertFalse(main.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START));
        assertTrue(host.click("settings") instanceof com.normerex.hdvideoplayer.mp4player.Video_Activity.SettingActivity);
        host.back();
        assertTrue(host.click("feedback") instanceof com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity);
        host.back();
        host.click("rate_us");
        // The drawer's rate item opens the store's web address, while the rating dialog uses the
        // market: scheme.
        assertEquals("https://play.google.com/store/apps/details?id=" + Host.PACKAGE, lastExternal().getDataString());
        host.click("shareapp");
        assertEquals(Intent.ACTION_CHOOSER, lastExternal().getAction());
        host.click("privacy_policy");
        assertEquals(Intent.ACTION_VIEW, lastExternal().getAction());
        assertTrue(host.click("search") instanceof com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity);
    }

    @Test
    public void ratingPromptOnTheSecondVisitSendsLowStarsToFeedbackAndHighStarsToTheStore() throws Exception {
        mainWithVideos();
        closeActivities();
        // A second start after closing every activity counts as a second visit, which shows the
        // rating dialog straight away.
        New_MainActivity main = (New_MainActivity) startApp();
        assertTrue(main.pendingDialog.isShowing());
        // Submitting the stars as first shown counts as a high rating: the user is thanked and
        // sent to the store.
        host.click("tvRateSubmit");
        assertEquals("Thanks for rating us", lastToast());
        assertEquals("market://details?id=" + Host.PACKAGE, lastExternal().getDataString());
        Glob.Show_Rating_Dialog(main, 0);
        android.view.ViewGroup stars = (android.view.ViewGroup) host.view("ratingBar");
        // Child 1 is the second star. Two stars switch submit to "Feedback", which passes 2.0 as
        // rateCounter.
        host.click(stars.getChildAt(1));
        assertEquals("Feedback", ((android.widget.TextView) host.view("tvRateSubmit")).getText().toString());
        Activity feedback = host.click("tvRateSubmit");
        assertEquals(2f, feedback.getIntent().getFloatExtra("rateCounter", 0f), 0f);
    }

    @Test
    public void ratingWithNoStarAsksForOne() throws Exception {
        New_MainActivity main = mainWithVideos();
        Glob.Show_Rating_Dialog(main, 0);
        android.view.ViewGroup stars = (android.view.ViewGroup) host.view("ratingBar");
        host.click(stars.getChildAt(0));
        // Tapping the first star twice clears the rating to no stars. Submit is then refused and
        // the dialog stays up.
        host.click(stars.getChildAt(0));
        host.click("tvRateSubmit");
        assertEquals("Please select at least one star", lastToast());
        assertTrue(main.pendingDialog.isShowing());
    }

    @Test
    public void backShowsTheExitDialogWhoseTapLeaves() throws Exception {
        New_MainActivity main = mainWithVideos();
        host.click("nav_menu");
        host.drawFrames(1500);
        // The first back only closes the drawer. The exit dialog comes on the second back.
        host.back();
        host.drawFrames(1500);
        assertFalse(main.exitDialog.isShowing());
        host.back();
        assertTrue(main.exitDialog.isShowing());
        assertEquals(View.VISIBLE, New_MainActivity.spaceText.getVisibility());
        host.click("tap_to_exit");
        assertTrue(main.isFinishing());
    }
}
