/*
 * Settings screen: shows the app directory and offers shortcuts to the system equalizer, a privacy
 * page, the store listing, a share sheet, a subtitle typeface picker and language selection. Every
 * method that leaves the app posts an InterruptionFlagTask to the main looper 500 ms after
 * starting the outside activity, each with its own mode number. attachBaseContext applies the
 * stored language the same way the language screen does. Language changes go through
 * MyLanguageSelectionActivity opened with fromSetting true.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.DialogActionListener;
import app.ui.InterruptionFlagTask;
import app.ui.SettingClickListener;
import app.ui.SettingsOptionListener;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;
import com.normerex.hdvideoplayer.mp4player.utils.SharedPref;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint({"WrongConstant"})
public class SettingActivity extends AppCompatActivity {
   // An alias for this activity, used as the Context in the button handlers.
   public final SettingActivity self = this;

   @Override
   public final void attachBaseContext(Context base) {
      // Runs before onCreate so localized resources use the saved code. A missing Glob instance,
      // or an empty saved value, falls back to "en".
      Glob mGlob = Glob.getInstance();
      String languageCode = "en";
      if (mGlob != null) {
         languageCode = Glob.getInstance().Getstring(this, "selectedLanguage");
         if (languageCode == null || languageCode.isEmpty()) {
            languageCode = "en";
         }
      }
      super.attachBaseContext(MyContextWrapper.Companion.wrap(base, languageCode));
   }

   // Launches the platform audio-effect control panel only if some app resolves the intent;
   // otherwise a toast is shown. A failure during launch is caught and shows the same toast.
   public void btnEqualiser(View view) {
      try {
         Intent eqIntent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
         if (eqIntent.resolveActivity(this.getPackageManager()) != null) {
            startActivity(eqIntent);
            Handler handler = new Handler(Looper.getMainLooper());
            // Mode 4 is used only for the equalizer launch.
            handler.postDelayed(new InterruptionFlagTask(4), 500);  // 500 ms delay
         } else {
            Toast.makeText(this, "No equalizer found", Toast.LENGTH_SHORT).show();
         }
      } catch (Exception e) {
         e.printStackTrace();
         Toast.makeText(this, "No equalizer found", Toast.LENGTH_SHORT).show();
      }
   }

   public void btnMoreApp(View v) {

   }

   public void btnPrivacyPolicy(View v) {
      // Opens the privacy page in whatever app handles VIEW for that URI, then posts mode 2.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/"));
      startActivity(intent);

      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new InterruptionFlagTask(2), 500);  // 500 ms delay
   }

   public void btnRateUs(View v) {
      // The store URI is built from the package name at run time, so it always points to the
      // installed build's own listing.
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + self.getApplicationContext().getPackageName()));
      startActivity(i);

      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new InterruptionFlagTask(5), 500);  // 500 ms delay
   }

   // Shares a plain-text message: a fixed line, then the store address with this package's name,
   // then a blank line. The subject is the app name, and the chooser title is "Share via".
   public void btnShare(View v) {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
      String shareMessage = "Best app for Video Player";
      shareMessage = shareMessage + "\nhttps://play.google.com/store/apps/details?id=" + self.getApplicationContext().getPackageName() + "\n\n";
      shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
      startActivity(Intent.createChooser(shareIntent, "Share via"));

      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new InterruptionFlagTask(3), 500);  // 500 ms delay
   }

   public void btnSubtitleText(View v) {
      final Dialog dialog = new Dialog(self, R.style.CustomDialog);
      dialog.setContentView(R.layout.dialog_subtitle_font);
      dialog.show();
      RadioGroup rgSubtitleText = dialog.findViewById(R.id.rgSubtitleText);
      // The typeface choice is stored as a string and defaults to "1" (bold) when unset. Values 0
      // to 4 map to the five radio buttons, and any other number checks Default. For example, "3"
      // checks Serif.
      int typeFaceCount = Integer.parseInt(SharedPref.getSharedPrefData(self, "textTypeFace", "1"));
      switch (typeFaceCount) {
         case 0:
            rgSubtitleText.check(R.id.rbDefault);
            break;
         case 1:
            rgSubtitleText.check(R.id.rbDefaultBold);
            break;
         case 2:
            rgSubtitleText.check(R.id.rbSansSerif);
            break;
         case 3:
            rgSubtitleText.check(R.id.rbSerif);
            break;
         case 4:
            rgSubtitleText.check(R.id.rbMonospace);
            break;
         default:
            rgSubtitleText.check(R.id.rbDefault);
            break;
      }
      RadioButton rbDefault = dialog.findViewById(R.id.rbDefault);
      RadioButton rbDefaultBold = dialog.findViewById(R.id.rbDefaultBold);
      RadioButton rbSansSerif = dialog.findViewById(R.id.rbSansSerif);
      RadioButton rbSerif = dialog.findViewById(R.id.rbSerif);
      RadioButton rbMonospace = dialog.findViewById(R.id.rbMonospace);
      // Each option is drawn in its own typeface so the user sees a preview before confirming.
      rbDefault.setTypeface(Typeface.DEFAULT);
      rbDefaultBold.setTypeface(Typeface.DEFAULT_BOLD);
      rbSansSerif.setTypeface(Typeface.SANS_SERIF);
      rbSerif.setTypeface(Typeface.SERIF);
      rbMonospace.setTypeface(Typeface.MONOSPACE);
      View txtDialogCancel = dialog.findViewById(R.id.txtDialogCancel);
      txtDialogCancel.setOnClickListener(new DialogActionListener(dialog, 6));
      View txtDialogConfirm = dialog.findViewById(R.id.txtDialogConfirm);
      // Confirm passes the radio group and the dialog to SettingsOptionListener mode 1; Cancel
      // goes to DialogActionListener mode 6.
      txtDialogConfirm.setOnClickListener(new SettingsOptionListener(this, rgSubtitleText, dialog, 1));
   }

   // This activity is not finished, so it stays under the language screen. The fromSetting extra
   // makes that screen preselect the current language and skip ads.
   public void changeLanguage(View view) {
      Intent intent = new Intent(SettingActivity.this, MyLanguageSelectionActivity.class);
      intent.putExtra("fromSetting", true);
      startActivity(intent);
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_setting);
      ((TextView) findViewById(R.id.location)).setText(Constants.APP_DIRECTORY.toString());
      ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new SettingClickListener(this, 0));
      final LinearLayout llEqualizer = (LinearLayout) findViewById(R.id.llEqualizer);
      // The equalizer row is shown only on Android 11 and later. Its click listener is attached
      // either way.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         llEqualizer.setVisibility(View.VISIBLE);
      } else {
         llEqualizer.setVisibility(View.GONE);
      }
      llEqualizer.setOnClickListener(new SettingClickListener(this, 1));
   }
}
