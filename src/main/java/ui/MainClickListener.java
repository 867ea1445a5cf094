/*
 * Routes one tap on the main screen by a kind fixed when the listener is built. The low kinds act
 * on the activity's own fields and methods right away, or open the search screen. Every other kind
 * bounces the tapped view and passes a MainActivityListener to the animation's end callback, so
 * its action runs only after the bounce. The sort dialog checks the button whose label equals the
 * stored sort text. Its confirm button gets the radio group and the dialog through a
 * SettingsOptionListener.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;

import anim.AnimationHelper;

import app.ui.DialogActionListener;
import app.ui.MainActivityListener;
import app.ui.SettingsOptionListener;

/**
 * Clicks on the main screen. Kinds 0 to 3 act at once: search, sort dialog, close the search bar,
 * ask for the storage permissions. Kinds 4 to 18 bounce the view first and then run the
 * MainActivityListener action listed in ACTIONS.
 */
public final class MainClickListener implements View.OnClickListener {
    /** MainActivityListener kind for click kinds 4 to 18: drawer items, rating and status dialogs. */
    private static final int[] ACTIONS = {5, 6, 9, 4, 12, 10, 14, 13, 15, 8, 7, 11, 3, 17, 16};

    public final New_MainActivity activity;
    public final int kind;

    /**
     * The kind must lie from 0 to 18. Any other value reaches the default branch and indexes
     * outside ACTIONS, so it throws on the first click, not here.
     */
    public MainClickListener(New_MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, Video_SearchActivity.class));
                return;
            case 1:
                showSortDialog();
                return;
            case 2:
                // Clearing the text, swapping the search bar back for the toolbar and hiding the
                // keyboard through the clicked view's window token together leave search mode in
                // one tap.
                activity.searchFolderInput.setText("");
                activity.searchBar.setVisibility(View.GONE);
                activity.toolBar.setVisibility(View.VISIBLE);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                return;
            case 3:
                activity.requestStoragePermissions();
                return;
            default:
                // Worked example: kind 4 runs MainActivityListener kind ACTIONS[0] = 5, and kind
                // 18 runs ACTIONS[14] = 16. The listener is attached through onEnd, so the action
                // follows the bounce rather than starting with it.
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new MainActivityListener(activity, ACTIONS[kind - 4]))
                        .playOn(view);
        }
    }

    /**
     * One option per order AppUtils.sortVideo knows; the stored one starts checked, newest first
     * when none is stored.
     */
    private void showSortDialog() {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_sort);
        RadioGroup group = dialog.findViewById(R.id.rgSort);
        String sortType = SharedPref.getSharedPrefData(activity, "sortType");
        // Checked before the loop so that a missing or unmatched stored value leaves this default
        // selected. A later match in the loop replaces it.
        group.check(R.id.rbSortDateDesc);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // Matching is on the button's visible label, so the stored value must equal a label
            // exactly, for example "Name Z to A". If two labels were equal, the last one would
            // win.
            if (button.getText().toString().equals(sortType)) {
                group.check(button.getId());
            }
        }
        dialog.findViewById(R.id.txtDialogCancel).setOnClickListener(new DialogActionListener(dialog, 2));
        // The confirm listener gets the group itself rather than the current choice, so it sees
        // whatever button is checked when confirm is tapped.
        dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new SettingsOptionListener(activity, group, dialog, 0));
        dialog.show();
    }
}
