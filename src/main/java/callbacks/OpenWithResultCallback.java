/*
 * Result handler for the settings screen opened from the open-with screen. The result code is
 * ignored, and the permissions are checked again directly. If they are granted,
 * handleIncomingVideo runs; otherwise requestStoragePermissions runs again, which can repeat the
 * loop.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

/**
 * Return from the system settings screen to the open-with screen: the video opens once the
 * permissions are granted, otherwise they are asked for again.
 */
public final class OpenWithResultCallback implements ActivityResultCallback<ActivityResult> {
    public final OpenWithActivity activity;
    public final int kind;

    public OpenWithResultCallback(OpenWithActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (Constants.isPermissionAllowed(activity)) {
            activity.handleIncomingVideo();
        } else {
            activity.requestStoragePermissions();
        }
    }
}
