/*
 * Saves the option picked in a radio-group dialog. Mode 0 stores the checked button's label as the
 * sort type and re-sorts the shared video lists. Any other mode maps the checked font label to an
 * index from 0 to 4 and stores it as the text typeface. host must be a New_MainActivity for mode 0
 * and a SettingActivity otherwise, or the cast fails. Both paths need a checked button, since its
 * view is found and cast without a null check.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.SettingActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtils;
import com.normerex.hdvideoplayer.mp4player.utils.DialogDismiss;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;

import app.anim.AnimationHelper;
import androidx.appcompat.app.AppCompatActivity;

public final class SettingsOptionListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;
    public final RadioGroup radioGroup;
    public final Dialog dialog;

    public SettingsOptionListener(AppCompatActivity host, RadioGroup radioGroup, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.radioGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        RadioGroup radioGroup = this.radioGroup;
        AppCompatActivity host = this.host;
        switch (mode) {
            case 0:
                New_MainActivity activity = (New_MainActivity) host;
                View checkedView = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                String selectedSort = String.valueOf(((RadioButton) checkedView).getText());
                // The visible label text is what gets saved as sortType, not a button id.
                SharedPref.setSharedPrefData(activity, "sortType", selectedSort);
                DialogDismiss.dismissWithCheck(dialog);
                // Re-sorting runs only once the video list exists; otherwise only the preference
                // changes. sortVideo runs before refreshFolderData, followed by a delayed
                // AnimationHelper task with code 17 on the main looper.
                if (GetDataUtil.mAllVideoDataList != null) {
                    AppUtils.sortVideo(activity);
                    GetDataUtil.refreshFolderData();
                    AnimationHelper.postDelayed(17, new Handler(Looper.getMainLooper()), 500L);
                }
                break;
            default:
                SettingActivity activity2 = (SettingActivity) host;
                View checkedView2 = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                // The label is compared case-insensitively against string resources, so the
                // mapping follows the current labels. Default gives 0, default bold 1, sans serif
                // 2, serif 3 and monospace 4, and an unmatched label stays 0.
                String selectedText = ((RadioButton) checkedView2).getText().toString();
                int fontIndex = 0;
                if (!selectedText.equalsIgnoreCase(activity2.getResources().getString(R.string.text_default))) {
                    if (selectedText.equalsIgnoreCase(activity2.getResources().getString(R.string.text_default_bold))) {
                        fontIndex = 1;
                    } else if (selectedText.equalsIgnoreCase(activity2.getResources().getString(R.string.text_sans_serif))) {
                        fontIndex = 2;
                    } else if (selectedText.equalsIgnoreCase(activity2.getResources().getString(R.string.text_serif))) {
                        fontIndex = 3;
                    } else if (selectedText.equalsIgnoreCase(activity2.getResources().getString(R.string.text_monospace))) {
                        fontIndex = 4;
                    }
                }
                String fontString = String.valueOf(fontIndex);
                // Stored as text through activity2.self; e.g. picking the serif label saves 3.
                SharedPref.setSharedPrefData(activity2.self, "textTypeFace", fontString);
                // The dialog closes only after the preference has been written.
                DialogDismiss.dismissWithCheck(dialog);
                break;
        }
    }
}
