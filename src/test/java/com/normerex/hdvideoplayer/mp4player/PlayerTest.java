/*
 * Robolectric tests drive the video player the way a user reaches it. openFirstVideo seeds two
 * clips, sets the sort order, opens the first clip from the list and waits until the player is
 * ready. Each test then clicks controls by id or sends synthetic touches through swipe. It checks
 * player state, view visibility, preferences, dialogs, toasts or the last intent sent outside the
 * app. Preferences and codec shadows must be set before openFirstVideo, because the player reads
 * them when it opens. Some results are read from static fields such as
 * FolderVideoActivity.shouldRequestReview.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.ExoPlayerActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FolderVideoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.lang.reflect.Field;

import devicehost.Host;
import devicehost.HostTest;

/** The player: playback, controls, gestures, tracks, subtitles and share. */
public class PlayerTest extends HostTest {

    /** Two videos in one folder; the first opens from the all-videos tab, paused when the device refuses audio focus. */
    private ExoPlayerActivity openFirstVideo(boolean focusRefused) throws Exception {
        // The names are chosen so that, with the "Name A to Z" sort stored below, a_first.mp4 is
        // item 0 and b_second.mp4 is item 1; the next/previous and end-of-list tests rely on that
        // order.
        video("Movies/Camera/a_first.mp4");
        video("Movies/Camera/b_second.mp4");
        New_MainActivity main = (New_MainActivity) startReturningUser();
        SharedPref.setSharedPrefData(main, "sortType", "Name A to Z");
        // The pull-to-refresh comes after the sort preference is stored, so the reloaded list is
        // expected to use that order.
        host.pullDown("srlFolder");
        main.viewPager.setCurrentItem(1);
        host.idle(300);
        // Focus is refused before the click, so the player opens paused, as the first test checks,
        // and its position does not run on during later checks.
        if (focusRefused) {
            Host.refuseAudioFocus();
        }
        ExoPlayerActivity player = (ExoPlayerActivity) host.clickItem("recycler_view", 0, null);
        // Polls in steps of 10, up to 300 times; if STATE_READY is never reached the player is
        // returned anyway, and the caller's own assertions fail.
        for (int i = 0; i < 300 && player.player.getPlaybackState() != Player.STATE_READY; i++) {
            host.idle(10);
        }
        return player;
    }

    /**
     * Sends DOWN at (x, y), one MOVE for each (x, y) pair in moves, then UP at the last pair.
     * moves must hold a non-empty, even count of values: an empty array throws on moves[-2], and
     * an odd count throws on moves[i + 1]. For example, swipe(v, 100, 100, 100, 101) is a
     * one-pixel move that the tests use as a tap.
     */
    private void swipe(View view, float x, float y, float... moves) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < moves.length; i += 2) {
            // Event times advance by the array index (0, 2, 4 ...) after the down, so every move
            // comes before the up at time + 100.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, moves[i], moves[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, moves[moves.length - 2], moves[moves.length - 1], 0));
        // The idle lets handlers posted by the gesture run before the caller asserts.
        host.idle(100);
    }

    @Test
    public void playsTheChosenVideoShowingItsNameAndTrueDuration() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        assertEquals("a_first.mp4", text(player, R.id.exo_title));
        assertEquals("00:02", text(player, R.id.exo_duration));
        // 2000 with a tolerance of 50 checks the real media duration, agreeing with the "00:02"
        // label above.
        assertEquals(2000, player.player.getDuration(), 50);
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        // Focus is granted first, because openFirstVideo left the device refusing it.
        Host.grantAudioFocus(player);
        host.click("exo_play");
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
        host.click("exo_pause");
        assertFalse(player.player.getPlayWhenReady());
    }

    @Test
    public void atTheEndTheNextVideoPlaysAndAfterTheLastTheScreenCloses() throws Exception {
        ExoPlayerActivity player = openFirstVideo(false);
        // Focus was not refused here, so playback runs on its own; the loop polls up to 600 steps
        // of 10 while the player is still the current screen.
        for (int i = 0; i < 600 && host.current() == player; i++) {
            host.idle(10);
        }
        // currentIndex 1 shows that it advanced to b_second.mp4, and it finishes after that last
        // item.
        assertEquals(1, player.currentIndex);
        assertTrue(player.isFinishing());
    }

    @Test
    public void nextAndPreviousMoveThroughTheList() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        host.click("exo_next");
        assertEquals("b_second.mp4", text(player, R.id.exo_title));
        host.click("exo_prev");
        assertEquals(0, player.currentIndex);
        assertEquals("a_first.mp4", text(player, R.id.exo_title));
    }

    @Test
    public void lockHidesTheControlsUntilUnlocked() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        host.click("exo_lock");
        assertTrue(player.controlsLocked);
        assertEquals(View.GONE, player.controlRoot.getVisibility());
        // The one-pixel swipe acts as a tap; while locked, it is expected to reveal only the
        // unlock button and leave the bottom controls gone.
        swipe(player.overlayFrame, 100, 100, 100, 101);
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.llControlBottom).getVisibility());
        host.click("exo_unlock");
        assertFalse(player.controlsLocked);
        assertEquals(View.VISIBLE, player.findViewById(R.id.llControlBottom).getVisibility());
    }

    @Test
    public void controlsHideAfterThreeSecondsAndATapBringsThemBack() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        // The controls are shown explicitly so the hide timer starts now; the 3100 wait lands just
        // past three seconds.
        player.showControls();
        host.idle(3100);
        assertEquals(View.GONE, player.controlRoot.getVisibility());
        swipe(player.overlayFrame, 100, 100, 100, 101);
        assertEquals(View.VISIBLE, player.controlRoot.getVisibility());
    }

    @Test
    public void rotateAndResizeButtonsChangeTheView() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        host.click("exo_rotate");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        host.click("exo_rotate");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        host.click("exo_scale_toggle");
        // Resize mode 1 is expected to be labelled "Fixed width", and the label must disappear
        // after the same 3100 wait.
        assertEquals(1, player.aspectRatioFrame.getResizeMode());
        assertEquals("Fixed width", player.scaleToggleText.getText().toString());
        assertEquals(View.VISIBLE, player.scaleToggleText.getVisibility());
        host.idle(3100);
        assertEquals(View.GONE, player.scaleToggleText.getVisibility());
    }

    @Test
    public void swipesSeekAndSetVolumeAndBrightness() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        // A horizontal drag at y 300 from x 10 to x 300, 290 pixels in two moves, is expected to
        // seek the 2000 ms clip to about 1000 ms, within 100.
        swipe(player.overlayFrame, 10, 300, 120, 300, 300, 300);
        assertEquals(1000, player.player.getCurrentPosition(), 100);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 2 first so that a rise can be seen; the upward drag at x 300, from
        // y 500 to y 300, must raise it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        swipe(player.overlayFrame, 300, 500, 300, 380, 300, 300);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        // The same upward drag at x 50 changes brightness instead. The stored preference is a
        // whole-number percent, and the window brightness must equal it divided by 100; for
        // example, 40 gives 0.40.
        swipe(player.overlayFrame, 50, 500, 50, 380, 50, 300);
        int brightness = Integer.parseInt(SharedPref.getSharedPrefData(player, "playerBrightness"));
        assertTrue(brightness > 10);
        assertEquals(brightness / 100f, player.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void theAudioTrackButtonOpensTheTrackPicker() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        assertEquals(View.VISIBLE, player.audioTrackButton.getVisibility());
        host.click("exo_audio_track");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subtitlesUseTheFontChosenInSettings() throws Exception {
        // The font preference is stored before the player opens, so it is read when the subtitles
        // are styled; the value "4" is expected to give the monospace typeface.
        SharedPref.setSharedPrefData(app(), "textTypeFace", "4");
        ExoPlayerActivity player = openFirstVideo(true);
        // SubtitleView has no getter for its caption style, so its private style field is read by
        // reflection to compare the typeface.
        Field style = SubtitleView.class.getDeclaredField("style");
        style.setAccessible(true);
        assertEquals(Typeface.MONOSPACE, ((CaptionStyleCompat) style.get(player.subtitleView)).typeface);
    }

    @Test
    public void thePositionIsKeptAcrossStopAndStart() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        // The seek gets 100 of idle to apply before onStop, and after onStart the position must
        // come back within 50 of 1200.
        player.player.seekTo(1200);
        host.idle(100);
        player.onStop();
        player.onStart();
        host.idle(300);
        assertEquals(1200, player.player.getCurrentPosition(), 50);
    }

    @Test
    public void backClosesReleasingThePlayerAndAsksTheFolderScreenForAReview() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        // The playback thread is captured before closing, because back releases the player; the
        // join, limited to 2000, then checks that the release stopped the thread.
        Thread playback = player.player.getPlaybackLooper().getThread();
        host.click("exo_back");
        assertTrue(player.isFinishing());
        // shouldRequestReview is static, so it outlives the closed player and can be read directly
        // here.
        assertTrue(FolderVideoActivity.shouldRequestReview);
        playback.join(2000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void shareSendsTheCurrentFile() throws Exception {
        ExoPlayerActivity player = openFirstVideo(true);
        host.click("ibShare");
        Intent share = lastExternal();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text is expected to end with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Host.PACKAGE));
    }

    @Test
    public void aDecoderThatCannotStartIsReportedOnceAndNotRetried() throws Exception {
        // A decoder whose CodecConfig uses -1 values and a no-op callback is registered before the
        // player opens. The test counts shown dialogs that contain txtError and expects exactly
        // one, with the player left idle instead of retrying.
        ShadowMediaCodec.addDecoder("fake.video.avc", new ShadowMediaCodec.CodecConfig(-1, -1, (in, out) -> { }));
        ExoPlayerActivity player = openFirstVideo(true);
        host.idle(1000);
        int errors = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            errors += dialog.findViewById(R.id.txtError) != null ? 1 : 0;
        }
        assertEquals(1, errors);
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());
    }

    @Test
    public void withoutADecoderTheUnsupportedVideoIsToldApart() throws Exception {
        // Emptying the shadow codec list is not enough on its own, because ExoPlayer caches
        // decoder lookups; clearing that cache forces a fresh lookup that finds nothing, and the
        // toast must say that no audio track can play.
        ShadowMediaCodecList.reset();
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        openFirstVideo(true);
        assertEquals("This device can play none of the audio tracks", lastToast());
    }
}
