/*
 * Covers two ways into playback other than the main lists. The first is a VIEW intent from another
 * app, given as a file URI or a MediaStore URI, which goes through the same permission dialog flow
 * as the main screen before ExoPlayerActivity opens. The second is the search screen, which
 * filters its own list as the user types, highlights the match and hands the chosen result to the
 * player. Results are read from the player's intent and title, Constants.videoDataList, the search
 * screen's fields and the permission requests recorded by Robolectric.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import devicehost.Host;
import devicehost.HostTest;

/** Videos handed over by other apps, and the search screen. */
public class OpenWithAndSearchTest extends HostTest {

    private Activity openWith(Uri uri) {
        // Builds an explicit VIEW intent for OpenWithActivity with the video/mp4 type, as another
        // app would send it. The method returns the activity in front after idling 600 ms.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4")
                .setComponent(new ComponentName(Host.PACKAGE, OpenWithActivity.class.getName()));
        Host.refuseAudioFocus();
        host.launch(view);
        return host.idle(600);
    }

    @Test
    public void aFileHandedOverOpensInThePlayer() throws Exception {
        File file = video("Download/clip.mp4");
        Host.grantMediaPermissions();
        ExoPlayerActivity player = (ExoPlayerActivity) openWith(Uri.fromFile(file));
        // A file URI reaches the player as its absolute path in the "filepath" extra, and the
        // title shows the file name.
        assertEquals(file.getAbsolutePath(), player.getIntent().getStringExtra("filepath"));
        assertEquals("clip.mp4", text(player, R.id.exo_title));
    }

    @Test
    public void aMediaUriHandedOverIsResolvedToItsFile() throws Exception {
        File file = video("Movies/clip.mp4");
        Host.grantMediaPermissions();
        Uri media = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt.INSTANCE.getVideoFilePathToMediaID(app(), file)));
        ExoPlayerActivity player = (ExoPlayerActivity) openWith(media);
        assertEquals(file.getAbsolutePath(), Constants.videoDataList.get(0).getData());
    }

    @Test
    public void withoutPermissionItAsksThenOffersAllowAgainOrSettings() throws Exception {
        File file = video("Download/clip.mp4");
        OpenWithActivity open = (OpenWithActivity) openWith(Uri.fromFile(file));
        ShadowActivity.PermissionsRequest asked = shadowOf(open).getLastRequestedPermission();
        // The first permission asked is READ_MEDIA_VIDEO, the one whose rationale flag steers the
        // dialog below.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, asked.requestedPermissions[0]);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        open.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1, -1, -1});
        host.click("tvSetting");
        assertNotSame(asked, shadowOf(open).getLastRequestedPermission());
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, false);
        open.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1, -1, -1});
        host.click("tvSetting");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", lastExternal().getAction());
        Host.grantMediaPermissions();
        Host.refuseAudioFocus();
        // After permission is granted in settings, returning with RESULT_OK goes on to the player.
        assertTrue(host.answerSystemScreen(Activity.RESULT_OK, null) instanceof ExoPlayerActivity);
    }

    @Test
    public void mediaAccessWithoutNotificationsOpensTheVideo() throws Exception {
        OpenWithActivity open = (OpenWithActivity) openWith(Uri.fromFile(video("Download/clip.mp4")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // Results 0, 0, -1: both media permissions are granted and the third is refused, which is
        // still enough to open the video.
        open.onRequestPermissionsResult(1, shadowOf(open).getLastRequestedPermission().requestedPermissions, new int[]{0, 0, -1});
        assertEquals("clip.mp4", text(host.idle(600), R.id.exo_title));
    }

    @Test
    public void closingTheRefusedDialogLeaves() throws Exception {
        OpenWithActivity open = (OpenWithActivity) openWith(Uri.fromFile(video("Download/clip.mp4")));
        open.onRequestPermissionsResult(1, shadowOf(open).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1, -1});
        // Closing the refused dialog finishes the screen instead of retrying.
        host.click("ivClose");
        assertTrue(open.isFinishing());
    }

    private Video_SearchActivity search() throws Exception {
        video("Movies/Camera/birthday.mp4");
        video("Movies/Camera/garden.mp4");
        video("Movies/Trips/beach.mp4");
        startReturningUser();
        return (Video_SearchActivity) host.click("search");
    }

    @Test
    public void typingFiltersTheVideosAndHighlightsTheMatch() throws Exception {
        Video_SearchActivity search = search();
        // Before any typing the list holds all three videos.
        assertEquals(3, search.videoList.size());
        ((EditText) host.view("etSearch")).setText("BIRTH");
        // The filtered list is read after the host idles 300 ms.
        host.idle(300);
        assertEquals(1, search.videoList.size());
        // Filtering narrows the screen's own list and leaves the shared library list at 3.
        assertEquals(3, GetDataUtil.mAllVideoDataList.size());
        TextView name = search.findViewById(R.id.txtTitle);
        assertEquals("birthday.mp4", name.getText().toString());
        Spanned spanned = (Spanned) name.getText();
        TextAppearanceSpan span = spanned.getSpans(0, spanned.length(), TextAppearanceSpan.class)[0];
        assertEquals(0, spanned.getSpanStart(span));
        // "BIRTH" matches "birthday.mp4" regardless of case, and the span covers characters 0 to
        // 5, the length of the query.
        assertEquals(5, spanned.getSpanEnd(span));
        ((EditText) host.view("etSearch")).setText("holiday");
        host.idle(300);
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        assertEquals(View.GONE, search.resultLayout.getVisibility());
        // A nonzero height shows that the empty view was actually laid out, not merely flagged
        // visible.
        assertTrue(search.emptyLayout.getHeight() > 0);
        ((EditText) host.view("etSearch")).setText("");
        host.idle(300);
        // An empty query restores all 3 results, and the layouts swap back.
        assertEquals(3, search.videoList.size());
        assertEquals(View.VISIBLE, search.resultLayout.getVisibility());
        assertEquals(View.GONE, search.emptyLayout.getVisibility());
        name = search.findViewById(R.id.txtTitle);
        assertTrue(name.getText().toString().endsWith(".mp4"));
    }

    @Test
    public void aResultPlaysItsFileAndBackCloses() throws Exception {
        Video_SearchActivity search = search();
        ((EditText) host.view("etSearch")).setText("beach");
        host.idle(300);
        Host.refuseAudioFocus();
        ExoPlayerActivity player = (ExoPlayerActivity) host.clickItem("rvSearch", 0, null);
        assertEquals("beach.mp4", text(player, R.id.exo_title));
        // The player receives only the one filtered result, not the library.
        assertEquals(1, Constants.videoDataList.size());
        host.back();
        // Back from the player returns to search. The back icon then leads to the main screen and
        // finishes search.
        assertTrue(host.click("ivBack") instanceof New_MainActivity);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theKeyboardSearchKeyIsTakenByTheSearchScreen() throws Exception {
        Video_SearchActivity search = search();
        EditText input = (EditText) host.view("etSearch");
        // Returning true shows the screen consumes the keyboard's search action itself.
        assertTrue(new app.ui.SearchEditorActionListener(search).onEditorAction(input, EditorInfo.IME_ACTION_SEARCH, null));
    }
}
