/*
 * Opens a video passed in from another app by a VIEW intent, after making sure media or storage
 * permission is held. onCreate sets static flags on SplashActivity and AppOpenManagerNew, then
 * either requests permissions or goes straight to handleIncomingVideo. onRequestPermissionsResult
 * continues on a grant. On a denial it shows either a rationale dialog or a go-to-settings dialog,
 * depending on whether the system still allows a rationale. onDestroy clears the
 * showing-interruption flag again.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.DialogActionListener;
import app.ui.DialogDismissListener;
import app.ui.DialogShowListener;
import app.ui.OpenWithDialogClickListener;

import com.normerex.hdvideoplayer.ads.AppOpenManagerNew;
import com.normerex.hdvideoplayer.mp4player.Application_Class.SplashActivity;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.RealPathUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AppCompatActivity;
import actions.PlayVideoRunnable;
import callbacks.OpenWithResultCallback;

import java.util.HashMap;

public class OpenWithActivity extends AppCompatActivity {
   /**
    * Registered as a field initializer, so registration happens before the activity starts, as the
    * Activity Result API requires. Results go to OpenWithResultCallback with mode 13.
    */
   public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OpenWithResultCallback(this, 13));

   /**
    * Only a VIEW action with non-null data goes on to playback; any other intent closes the
    * activity. If reading the intent throws, the action stays "" and the activity finishes.
    */
   public final void handleIncomingVideo() {
      Uri dataUri = null;
      String intentAction = "";
      try {
         intentAction = getIntent().getAction();
         dataUri = getIntent().getData();
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (intentAction != null && intentAction.equals(Intent.ACTION_VIEW) && dataUri != null) {
         // Converts the incoming URI into a filesystem path for the player.
         String realPath = RealPathUtils.getRealPathFromURI_API19(this, dataUri);
         // The no-argument Handler uses the current thread's looper and runs PlayVideoRunnable
         // with the path after 500 ms.
         new Handler().postDelayed(new PlayVideoRunnable(3, this, realPath), 500);
      } else {
         finish();
      }
   }

   /**
    * Used when permission is denied and no rationale may be shown. The dialog cannot be cancelled,
    * so the user must use the close icon or the settings button, both handled by
    * OpenWithDialogClickListener.
    */
   public final void showPermissionDeniedDialog() {
      final Dialog dialog = new Dialog(this);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      dialog.setContentView(R.layout.dialog_required_permission);
      dialog.getWindow().setGravity(17);
      dialog.setCancelable(false);
      dialog.getWindow().setLayout(-1, -2);
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_theme1;
      ((ImageView) dialog.findViewById(R.id.ivClose)).setOnClickListener(new OpenWithDialogClickListener(this, dialog, 0));
      ((TextView) dialog.findViewById(R.id.tvPermissionEmoji)).setText(new String(Character.toChars(0x1F4C2)));
      ((TextView) dialog.findViewById(R.id.tvSetting)).setText(this.getResources().getString(R.string.go_to_setting));
      ((TextView) dialog.findViewById(R.id.tvSetting)).setOnClickListener(new OpenWithDialogClickListener(this, dialog, 1));
      // The show listener is attached before show() so that it fires for this display.
      if (!dialog.isShowing()) {
         (dialog).setOnShowListener(new DialogShowListener(6));
         dialog.show();
         (dialog).setOnDismissListener(new DialogDismissListener(6));
      }
   }

   /**
    * Same layout as the denied dialog. Here the close icon goes to DialogActionListener, and the
    * button, labelled with the "allow" string, goes to OpenWithDialogClickListener mode 2.
    */
   public final void showPermissionRationaleDialog() {
      final Dialog dialog = new Dialog(this);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      dialog.setContentView(R.layout.dialog_required_permission);
      dialog.getWindow().setGravity(17);
      dialog.setCancelable(false);
      dialog.getWindow().setLayout(-1, -2);
      dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_theme1;
      ((ImageView) dialog.findViewById(R.id.ivClose)).setOnClickListener(new DialogActionListener(dialog, 5));
      ((TextView) dialog.findViewById(R.id.tvPermissionEmoji)).setText(new String(Character.toChars(0x1F4C2)));
      ((TextView) dialog.findViewById(R.id.tvSetting)).setText(this.getResources().getString(R.string.allow));
      ((TextView) dialog.findViewById(R.id.tvSetting)).setOnClickListener(new OpenWithDialogClickListener(this, dialog, 2));
      if (!dialog.isShowing()) {
         (dialog).setOnShowListener(new DialogShowListener(7));
         dialog.show();
         (dialog).setOnDismissListener(new DialogDismissListener(7));
      }
   }

   /**
    * Android 13 and later ask for the media video, media images and notification permissions;
    * older versions ask for external storage read and write. Request code 1 is the only code
    * onRequestPermissionsResult handles.
    */
   public final void requestStoragePermissions() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 1);
      } else {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Static flags are set before any permission prompt so other components see this activity as
      // an interruption from the start.
      SplashActivity.navigated = true;
      AppOpenManagerNew.mIsSingleInterruption = true;
      AppOpenManagerNew.mIsShowingAnyInterruption = true;
      if (!Constants.isPermissionAllowed(this)) {
         requestStoragePermissions();
      } else {
         handleIncomingVideo();
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Only the showing-interruption flag is reset here; mIsSingleInterruption and
      // SplashActivity.navigated stay as onCreate set them.
      AppOpenManagerNew.mIsShowingAnyInterruption = false;
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // A cancelled request comes back with empty arrays, and nothing happens then, so the
      // activity stays open.
      if (requestCode == 1 && grantResults.length > 0 && permissions.length > 0) {
         // Results are keyed by permission name, so the order in which the system returns them
         // does not matter.
         HashMap<String, Integer> perms = new HashMap<>();
         for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
         }
         try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               // Both media permissions must equal 0 (granted); notification permission is not
               // required. For example, video granted but images denied leads to one of the
               // dialogs.
               if (perms.size() > 0 && perms.get(Manifest.permission.READ_MEDIA_VIDEO) == 0 && perms.get(Manifest.permission.READ_MEDIA_IMAGES) == 0) {
                  Toast.makeText(this, this.getResources().getString(R.string.permission_granted_successfully), Toast.LENGTH_SHORT).show();
                  handleIncomingVideo();
               } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO) || shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                  showPermissionRationaleDialog();
               } else {
                  showPermissionDeniedDialog();
               }
            } else {
               // Before Android 13, both read and write storage must be granted.
               if (perms.size() > 0 && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == 0 && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                  Toast.makeText(this, this.getResources().getString(R.string.permission_granted_successfully), Toast.LENGTH_SHORT).show();
                  handleIncomingVideo();
               } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  showPermissionRationaleDialog();
               } else {
                  showPermissionDeniedDialog();
               }
            }
         } catch (Exception e) {
            // A permission missing from the map makes get return null, and unboxing it throws.
            // That exception ends here, and no dialog is shown.
            e.printStackTrace();
         }
      }
   }
}
