/*
 * Result handler for the settings screen opened from the main screen. The result code is ignored,
 * and the permissions are checked again directly. If they are granted, setupViewPager builds the
 * tabs; otherwise requestStoragePermissions runs again.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

/**
 * Return from the system settings screen: the lists open once the permissions are granted there,
 * otherwise they are asked for again.
 */
public final class StorageResultCallback implements ActivityResultCallback<ActivityResult> {
    public final New_MainActivity activity;
    public final int kind;

    public StorageResultCallback(New_MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (Constants.isPermissionAllowed(activity)) {
            activity.setupViewPager();
        } else {
            activity.requestStoragePermissions();
        }
    }
}
