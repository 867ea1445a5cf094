/*
 * Click listener for SettingActivity: action 0 finishes the activity, and any other value passes
 * the clicked view to btnEqualiser.
 */
package app.ui;

import android.view.View;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            this.activity.btnEqualiser(view);
        } else {
            this.activity.finish();
        }
    }
}
