package app.ui;

import android.view.KeyEvent;
import android.view.View;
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
        this.activity.getClass();
        boolean z = false;
        // search/done action or a pressed Enter key hides the keyboard
        if (i == 3 || i == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
            if (inputMethodManager.isAcceptingText()) {
                View currentFocus = this.activity.getCurrentFocus();
                // A new View is used when nothing has focus, so getWindowToken is never called on
                // null.
                if (currentFocus == null) {
                    currentFocus = new View(this.activity);
                }
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            z = true;
        }
        return z;
    }
}
