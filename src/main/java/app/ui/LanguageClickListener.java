/*
 * Handles taps on the language screen's buttons: mode 0 acts as back, and any other mode confirms
 * the choice. Confirming reads the selected index and the country list shared through AppUtilsKt.
 * It then compares the chosen code with the code stored under "selectedLanguage" through Glob.
 * Depending on the result, it either closes the screen or saves the code and calls
 * proceedToNextScreen.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.normerex.hdvideoplayer.mp4player.Model_Class.CountryModel;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;

public final class LanguageClickListener implements View.OnClickListener {
    public final int mode;
    public final MyLanguageSelectionActivity activity;

    public LanguageClickListener(MyLanguageSelectionActivity myLanguageSelectionActivity, int mode) {
        this.mode = mode;
        this.activity = myLanguageSelectionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        MyLanguageSelectionActivity myLanguageSelectionActivity = this.activity;
        switch (mode) {
            case 0:
                myLanguageSelectionActivity.onBackPressed();
                return;
            default:
                // The stored code falls back to "en" when nothing usable is stored. So a first
                // visit from settings that picks an "en" entry closes the screen without saving
                // anything.
                String savedCode = "en";
                AppUtilsKt appUtilsKt = AppUtilsKt.INSTANCE;
                // A value of -1 means no row has been chosen yet, and in that case the else branch
                // only asks the user to pick one.
                if (appUtilsKt.getMSelectedPos() != -1) {
                    String cCode;
                    try {
                        // An out-of-range index or a missing code lands in the catch, and an empty
                        // code is also replaced with "en", so cCode is never empty below.
                        cCode = ((CountryModel) appUtilsKt.getMCountryList().get(appUtilsKt.getMSelectedPos())).getCCode();
                        if (cCode.isEmpty()) {
                            cCode = "en";
                        }
                    } catch (Exception e) {
                        cCode = "en";
                    }
                    try {
                        // An empty stored value or a failed read keeps the "en" default.
                        String stored = Glob.getInstance().Getstring(myLanguageSelectionActivity, "selectedLanguage");
                        if (!stored.isEmpty()) {
                            savedCode = stored;
                        }
                    } catch (Exception e) {
                        // keep the default language code
                    }
                    // When opened from settings with an unchanged code, the screen just closes.
                    // Otherwise the code is saved and proceedToNextScreen runs, even if the code is
                    // the same.
                    if (myLanguageSelectionActivity.fromSetting && cCode.equals(savedCode)) {
                        Toast.makeText(myLanguageSelectionActivity, AppUtilsKt.INSTANCE.getResStringLanguage(myLanguageSelectionActivity, R.string.language_selected), Toast.LENGTH_SHORT).show();
                        myLanguageSelectionActivity.finish();
                    } else {
                        // The code is saved before proceedToNextScreen is called, so it is already
                        // stored when that method runs.
                        Glob.getInstance().Setstring(myLanguageSelectionActivity, "selectedLanguage", cCode);
                        Toast.makeText(myLanguageSelectionActivity, AppUtilsKt.INSTANCE.getResStringLanguage(myLanguageSelectionActivity, R.string.language_selected), Toast.LENGTH_SHORT).show();
                        myLanguageSelectionActivity.proceedToNextScreen();
                    }
                } else {
                    Toast.makeText(myLanguageSelectionActivity, appUtilsKt.getResStringLanguage(myLanguageSelectionActivity, R.string.select_language), Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
