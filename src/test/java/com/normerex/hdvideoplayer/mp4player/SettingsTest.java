/*
 * Robolectric tests of the settings screen. Each test reaches it through the drawer with
 * settings() and clicks rows by id or visible text. The checks land on stored preferences, toasts,
 * the next activity and the last intent sent outside the app, so every click is followed by a read
 * of lastToast or lastExternal. The equalizer test registers a handler activity in the package
 * manager partway through, which changes how the same click resolves.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RadioGroup;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.SettingActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;

import org.junit.Test;

import devicehost.Host;
import devicehost.HostTest;

/** The settings screen, reached from the drawer. */
public class SettingsTest extends HostTest {

    /**
     * This is the platform action for the system audio-effect control panel, and it is what the
     * equalizer row is expected to send.
     */
    private static final String EQUALIZER = "android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL";

    /**
     * Opens the main screen as a returning user, opens the drawer and returns the activity that
     * the settings click starts; any other activity fails the cast.
     */
    private SettingActivity settings() {
        startReturningUser();
        host.click("nav_menu");
        return (SettingActivity) host.click("settings");
    }

    @Test
    public void showsTheSaveLocationAndBackCloses() {
        SettingActivity settings = settings();
        assertEquals(Constants.APP_DIRECTORY.toString(), text(settings, R.id.location));
        host.click("btn_back");
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theChosenSubtitleFontIsStored() {
        SettingActivity settings = settings();
        host.clickText("Subtitle font");
        RadioGroup fonts = (RadioGroup) host.view("rgSubtitleText");
        // With no stored choice, the default bold button is expected to be checked.
        assertEquals(R.id.rbDefaultBold, fonts.getCheckedRadioButtonId());
        host.click("rbSerif");
        host.click("txtDialogConfirm");
        // Choosing serif and confirming is expected to store "3" under textTypeFace.
        assertEquals("3", SharedPref.getSharedPrefData(settings, "textTypeFace"));
    }

    @Test
    public void aNewLanguageReturnsToTheMainScreenSpeakingIt() {
        settings();
        MyLanguageSelectionActivity languages = (MyLanguageSelectionActivity) host.clickText("Change language");
        // When the language screen is opened from settings, its ads layout is expected to be
        // hidden.
        assertEquals(View.GONE, languages.findViewById(R.id.ads_layout).getVisibility());
        // Position 5 is a language other than the current one. The main screen must restart with
        // isChangeLanguage set, and its static tabLayout must show the first tab as "Dossiers".
        host.clickItem("rvSelectLanguage", 5, null);
        New_MainActivity main = (New_MainActivity) host.click("tvSelect");
        assertTrue(main.getIntent().getBooleanExtra("isChangeLanguage", false));
        assertEquals("Dossiers", New_MainActivity.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void keepingTheSameLanguageJustCloses() {
        settings();
        MyLanguageSelectionActivity languages = (MyLanguageSelectionActivity) host.clickText("Change language");
        // No entry is clicked, so the current language stays selected and the screen only closes,
        // with a toast.
        host.click("tvSelect");
        assertEquals("Language selected", lastToast());
        assertTrue(languages.isFinishing());
    }

    @Test
    public void equalizerOpensTheSystemPanelWhenThereIsOne() throws Exception {
        settings();
        host.click("llEqualizer");
        // No activity handles the action yet, so the click is expected to show a toast instead of
        // launching anything.
        assertEquals("No equalizer found", lastToast());
        ComponentName panel = new ComponentName("com.android.musicfx", "com.android.musicfx.ControlPanelEffectActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(panel);
        IntentFilter filter = new IntentFilter(EQUALIZER);
        // CATEGORY_DEFAULT is needed because implicit startActivity resolution only matches
        // filters that declare it; without it, the second click would still find no panel.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(panel, filter);
        host.click("llEqualizer");
        assertEquals(EQUALIZER, lastExternal().getAction());
    }

    @Test
    public void shareRateAndPrivacyOpenTheirPages() {
        settings();
        host.clickText("Share app");
        // Share goes through a chooser, while rate and privacy open view URIs: the store details
        // page for this package and the policy page.
        assertEquals(Intent.ACTION_CHOOSER, lastExternal().getAction());
        host.clickText("Rate us");
        assertEquals("https://play.google.com/store/apps/details?id=" + Host.PACKAGE, lastExternal().getDataString());
        host.clickText("Privacy policy");
        assertEquals("http://privacy-policy.example/", lastExternal().getDataString());
    }
}
