/*
 * Runs after an animation ends to answer a storage-permission dialog shown by OpenWithActivity,
 * choosing its response from the action code. Each branch first dismisses the dialog if it is
 * still showing. Action 0 opens a system settings screen through the activity's permissionLauncher
 * and posts a DeferredAction 500 ms later. Action 1 asks for storage permissions again only when
 * they are not yet granted. Any other action finishes the activity.
 */
package app.ui;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.normerex.hdvideoplayer.mp4player.AnimView.AnimUtils;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.OpenWithActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

public final class OpenWithPermissionListener implements AnimUtils.AnimatorCallback {
    public final int action;
    public final OpenWithActivity activity;
    public final Dialog dialog;

    public OpenWithPermissionListener(OpenWithActivity openWithActivity, Dialog dialog, int i) {
        this.action = i;
        this.activity = openWithActivity;
        this.dialog = dialog;
    }

    @Override
    public final void call(Animator animator) {
        int i = this.action;
        Dialog dialog = this.dialog;
        OpenWithActivity openWithActivity = this.activity;
        Handler handler;
        Intent intent;
        switch (i) {
            case 0:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Below API 33, or on API 33 and later without the media permission, the app's
                // details screen is opened so storage can be granted. On API 33 and later with
                // that permission already held, the notification settings screen opens instead.
                // Both the legacy "app_package" extra and the platform extra carry the package
                // name.
                if (Build.VERSION.SDK_INT < 33 || !Constants.isStorage33PermissionAllowed(openWithActivity)) {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", openWithActivity.getPackageName(), null));
                    openWithActivity.permissionLauncher.launch(intent);
                } else {
                    intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", openWithActivity.getPackageName());
                    intent.putExtra("android.provider.extra.APP_PACKAGE", openWithActivity.getPackageName());
                    openWithActivity.permissionLauncher.launch(intent);
                }
                handler = new Handler(Looper.getMainLooper());
                // DeferredAction(1) runs on the main looper half a second after the settings
                // screen is launched.
                DeferredAction deferredAction = new DeferredAction(1);
                handler.postDelayed(deferredAction, 500);
                return;
            case 1:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // When permission is already allowed, this branch only closes the dialog.
                if (!Constants.isPermissionAllowed(openWithActivity)) {
                    openWithActivity.requestStoragePermissions();
                    return;
                }
                return;
            default:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                openWithActivity.finish();
                return;
        }
    }
}
