/*
 * Hides Video_SearchActivity's soft keyboard when the user submits from the search field. It tells
 * the framework whether the editor action was handled.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.Video_SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Video_SearchActivity activity;

    public SearchEditorActionListener(Video_SearchActivity video_SearchActivity) {
        this.activity = video_SearchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z = false;
        // search/done action or a pressed Enter key hides the keyboard
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Acts only while an editor is accepting input. With no focused view it falls back to
            // a new, unattached View, whose window token is null.
            if (inputMethodManager.isAcceptingText()) {
                View currentFocus = this.activity.getCurrentFocus();
                if (currentFocus == null) {
                    currentFocus = new View(this.activity);
                }
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            // Returning true marks the action as handled. Other actions return false and go on to
            // default handling.
            z = true;
        }
        return z;
    }
}
