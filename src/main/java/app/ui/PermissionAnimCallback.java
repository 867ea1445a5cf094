/*
 * Runs after a permission dialog's button animation. Every mode first dismisses the dialog if it
 * is still showing, then acts on storage access. Mode 0 builds the view pager when permission is
 * granted and otherwise calls finishAffinity. Mode 1 asks for permission again if it is not
 * granted, and mode 2 either builds the pager or asks again. Any other mode opens a system
 * settings screen through the activity's storageLauncher.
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
import com.normerex.hdvideoplayer.mp4player.Video_Activity.New_MainActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import app.anim.AnimationHelper;

public final class PermissionAnimCallback implements AnimUtils.AnimatorCallback {
    public final int mode;
    public final New_MainActivity activity;
    public final Dialog dialog;

    public PermissionAnimCallback(New_MainActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void call(Animator animator) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        New_MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The isShowing check keeps dismiss from running on a dialog that is already
                // closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Constants.isPermissionAllowed(activity)) {
                    activity.setupViewPager();
                } else {
                    activity.finishAffinity();
                }
                break;
            case 1:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!Constants.isPermissionAllowed(activity)) {
                    activity.requestStoragePermissions();
                }
                break;
            case 2:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Constants.isPermissionAllowed(activity)) {
                    activity.setupViewPager();
                } else {
                    activity.requestStoragePermissions();
                }
                break;
            default:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On API 33 and up, with the newer storage permission granted, the app's
                // notification settings open. Below 33, or without that permission, the app
                // details settings open.
                if (Build.VERSION.SDK_INT >= 33 && Constants.isStorage33PermissionAllowed(activity)) {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", activity.getPackageName());
                    // The package name goes under both the app_package key and the platform extra
                    // key, so a settings screen reading either one finds it.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    activity.storageLauncher.launch(intent);
                } else {
                    Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.storageLauncher.launch(intent2);
                }
                // After the settings launch, hands AnimationHelper code 16, a main-looper Handler
                // and a delay of 500.
                AnimationHelper.postDelayed(16, new Handler(Looper.getMainLooper()), 500L);
                break;
        }
    }
}
