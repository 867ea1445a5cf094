/*
 * Registered as an activity result callback on New_MainActivity; every result, whatever its code,
 * makes GetDataUtil reload the video library for that activity.
 */
package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.GetDataUtil;

/**
 * Return from the status screen: saved statuses are new videos, so the library is reloaded.
 */
public final class IntentSenderResultCallback implements ActivityResultCallback<ActivityResult> {
    public final New_MainActivity activity;
    public final int kind;

    public IntentSenderResultCallback(New_MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The result code is not checked, so a cancelled return also triggers the reload.
        GetDataUtil.getAllVideoData(activity);
    }
}
