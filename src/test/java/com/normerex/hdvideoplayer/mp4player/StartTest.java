/*
 * Robolectric tests of the first-launch path: splash, language picker, intro pager, then the main
 * screen. Tests start the app from its launch intent, step the clock with host.idle and assert
 * which activity is current at each step. Between launches, state lives in the "MyAppPrfs"
 * preferences (selectedLanguage, isIntroFinished), which decide where the splash goes next. For
 * that reason, tests close activities and write those keys with commit() before relaunching.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.normerex.hdvideoplayer.ads.GoogleInterLoaderAds;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.AppIntoActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;

import org.junit.Test;

import devicehost.Host;
import devicehost.HostTest;

/** Splash, language choice and intro. */
public class StartTest extends HostTest {

    /**
     * Reads a boolean from the same preferences the app writes; a missing key reads as false.
     */
    private static boolean savedFlag(String key) {
        return app().getSharedPreferences("MyAppPrfs", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void withNoAdTheSplashMovesOnOnceTheAppOpenAdFails() {
        host.launch(app().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE));
        // The splash must still be current after the first 2000 and must give way to the language
        // screen within the next 2000, once the app-open ad fails.
        assertTrue(host.idle(2_000) instanceof SplashActivity);
        assertTrue(host.idle(2_000) instanceof MyLanguageSelectionActivity);
    }

    @Test
    public void offlineTheTimerOpensTheNextScreenAfterTwentySecondsFirstThenTen() {
        Host.goOffline();
        host.launch(app().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE));
        // Offline, a first launch must stay on the splash past 19000 and reach the language screen
        // by 21000.
        assertTrue(host.idle(19_000) instanceof SplashActivity);
        assertTrue(host.idle(2_000) instanceof MyLanguageSelectionActivity);
        closeActivities();
        // commit() writes synchronously, so the relaunch sees a chosen language and goes to the
        // intro instead, between 9000 and 11000.
        app().getSharedPreferences("MyAppPrfs", Context.MODE_PRIVATE).edit().putString("selectedLanguage", "en").commit();
        host.launch(app().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE));
        assertTrue(host.idle(9_000) instanceof SplashActivity);
        assertTrue(host.idle(2_000) instanceof AppIntoActivity);
        closeActivities();
        // With the intro also marked finished, the splash is expected to open the main screen
        // within 11000.
        app().getSharedPreferences("MyAppPrfs", Context.MODE_PRIVATE).edit().putBoolean("isIntroFinished", true).commit();
        host.launch(app().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE));
        assertTrue(host.idle(11_000) instanceof New_MainActivity);
    }

    @Test
    public void chosenLanguageIsSavedAndTheIntroSpeaksIt() {
        startApp();
        host.click("tvSelect");
        // Pressing select before choosing a language is expected to be refused with a toast.
        assertEquals("Please select a language", lastToast());
        host.clickItem("rvSelectLanguage", 1, null);
        Activity intro = host.click("tvSelect");
        assertTrue(intro instanceof AppIntoActivity);
        // Item 1 is expected to store "hi", and the intro's next label must already be in that
        // language.
        assertEquals("hi", app().getSharedPreferences("MyAppPrfs", Context.MODE_PRIVATE).getString("selectedLanguage", ""));
        assertEquals("आगे", text(intro, R.id.tvNext));
    }

    @Test
    public void backLeavesTheLanguageScreen() {
        Activity languages = startApp();
        host.click("btn_back");
        assertTrue(languages.isFinishing());
    }

    @Test
    public void introPagesThenMainScreenAndTheNextLaunchSkipsTheIntro() {
        startApp();
        host.clickItem("rvSelectLanguage", 0, null);
        AppIntoActivity intro = (AppIntoActivity) host.click("tvSelect");
        host.click("tvNext");
        host.click("tvNext");
        // Two Next clicks reach index 2, the last page, and its indicator is selected. A third
        // Next opens the main screen, with no interstitial dialog showing and isIntroFinished
        // stored.
        assertEquals(2, intro.introPager.getCurrentItem());
        assertTrue(intro.introScreen3.isSelected());
        assertTrue(host.click("tvNext") instanceof New_MainActivity);
        assertFalse(GoogleInterLoaderAds.dialog.isShowing());
        assertTrue(savedFlag("isIntroFinished"));
        closeActivities();
        host.launch(app().getPackageManager().getLaunchIntentForPackage(Host.PACKAGE));
        // The stored flag makes the relaunch skip both the language picker and the intro, landing
        // on the main screen within 11000.
        assertTrue(host.idle(11_000) instanceof New_MainActivity);
    }

    @Test
    public void swipingKeepsNextInStep() {
        startApp();
        host.clickItem("rvSelectLanguage", 0, null);
        AppIntoActivity intro = (AppIntoActivity) host.click("tvSelect");
        // Jumping to page 2 without animation imitates a swipe; currentPage and the indicators
        // must follow the pager, so Next then behaves as it does on the last page.
        intro.introPager.setCurrentItem(2, false);
        host.idle(100);
        assertEquals(2, intro.currentPage);
        assertTrue(intro.introScreen3.isSelected() && !intro.introScreen1.isSelected());
        assertTrue(host.click("tvNext") instanceof New_MainActivity);
    }

    @Test
    public void backOnTheIntroOpensTheMainScreen() {
        startApp();
        host.clickItem("rvSelectLanguage", 0, null);
        host.click("tvSelect");
        // Back on the intro goes forward to the main screen, not back to the language picker.
        assertTrue(host.back() instanceof New_MainActivity);
    }
}
