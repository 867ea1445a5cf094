/*
 * Handles clicks on a video-list row. Code 0 bounces the clicked view and, when the animation
 * ends, runs AnimClickCallback in mode 0 to start playback at this position. Any other code opens
 * the more-options popup, whose items are handled by VideoMenuItemListener.
 */
package app.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.normerex.hdvideoplayer.mp4player.AnimView.Techniques;
import com.normerex.hdvideoplayer.mp4player.R;

import app.anim.AnimationHelper;

public final class FolderMenuListener implements View.OnClickListener {
    public final int mode;
    public final VideoListAdapter fragment;
    public final int position;

    public FolderMenuListener(VideoListAdapter fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int position = this.position;
        VideoListAdapter fragment = this.fragment;
        switch (mode) {
            case 0:
                // Playback waits for the animation's end callback, so the bounce is seen before
                // the player opens.
                AnimationHelper.animate(Techniques.BounceIn, 0L, 200L)
                        .onEnd(new AnimClickCallback(position, 0, fragment))
                        .playOn(view);
                break;
            default:
                PopupMenu popupMenu = new PopupMenu(fragment.context, view);
                popupMenu.inflate(R.menu.more_option_wall);
                popupMenu.setOnMenuItemClickListener(new VideoMenuItemListener(fragment, position));
                popupMenu.show();
                break;
        }
    }
}
