/*
 * Back handler whose kind selects the owner. Only kind 1 acts, casting owner to the language
 * screen and finishing it. While the callback is enabled, any other kind takes the back press and
 * does nothing.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.MyLanguageSelectionActivity;

/**
 * Back handling registered by a screen. Kind 1 is the language screen, which just closes.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackPressCallback(int kind, Object owner, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        if (kind == 1) {
            ((MyLanguageSelectionActivity) owner).finish();
        }
    }
}
