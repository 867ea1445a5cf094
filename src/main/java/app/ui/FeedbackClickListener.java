/*
 * Drives every button on the feedback screen through a single listener class, choosing its
 * behaviour from the action code given at construction. Codes 0 to 6 map to back, five issue
 * categories and submit. Any other code builds a "Reporting Bug" email from the fields the
 * activity holds: issueType, the details text, rating and attachments. That email adds device,
 * screen, locale and time-zone details and goes out through a chooser.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public final class FeedbackClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick: 0 backs out, 1 to 5 choose an issue category, 6 calls submit,
     * and any other value composes the feedback email.
     */
    public final int action;
    public final FeedBackActivity activity;

    public FeedbackClickListener(FeedBackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FeedBackActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Each category case sets issueType, calls resetButtons, then draws only the
                // chosen button with the selected background, so the highlight follows the last
                // choice.
                activity.issueType = "Too Slow";
                activity.resetButtons();
                activity.tooSlowButton.setBackgroundResource(R.drawable.feedback_btn_select);
                return;
            case 2:
                activity.issueType = "Crash";
                activity.resetButtons();
                activity.crashButton.setBackgroundResource(R.drawable.feedback_btn_select);
                return;
            case 3:
                activity.issueType = "Bugs";
                activity.resetButtons();
                activity.bugsButton.setBackgroundResource(R.drawable.feedback_btn_select);
                return;
            case 4:
                activity.issueType = "Features";
                activity.resetButtons();
                activity.featuresButton.setBackgroundResource(R.drawable.feedback_btn_select);
                return;
            case 5:
                activity.issueType = "Other";
                activity.resetButtons();
                activity.otherButton.setBackgroundResource(R.drawable.feedback_btn_select);
                return;
            case 6:
                activity.submit();
                return;
            default:
                // Details must be at least two characters long; a shorter entry shows a toast and
                // an error on the field instead of sending anything.
                if (activity.detailsInput.getText().length() > 1) {
                    // The SENDTO intent with a bare mailto: URI becomes the selector of the
                    // SEND_MULTIPLE intent, so apps that handle mailto are offered while the
                    // multiple-attachment send still carries the extras.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    Intent intent2 = new Intent("android.intent.action.SEND_MULTIPLE");
                    intent2.putExtra("android.intent.extra.EMAIL", new String[]{Constants.mailId});
                    intent2.putExtra("android.intent.extra.SUBJECT", (CharSequence) "Reporting Bug");

                    String deviceName;
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    // Avoids repeating the maker when the model already starts with it: maker
                    // "Maker" with model "Maker X1" uses just the capitalized model, while maker
                    // "Maker" with model "X1" gives the capitalized maker plus " X1".
                    if (model.startsWith(manufacturer)) {
                        deviceName = FeedBackActivity.capitalize(model);
                    } else {
                        deviceName = FeedBackActivity.capitalize(manufacturer) + " " + model;
                    }

                    String androidVersion = Build.VERSION.RELEASE;
                    // Screen size in pixels from the default display, written into the report as
                    // width*height.
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;

                    String timeZone;
                    String language;
                    try {
                        // Locale and time-zone lookups fall back to empty strings, so a failure
                        // only leaves that field blank in the report.
                        language = Locale.getDefault().getLanguage() + " _ " + Locale.getDefault().getCountry();
                    } catch (Exception e) {
                        e.printStackTrace();
                        language = "";
                    }

                    try {
                        timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeZone = "";
                    }

                    String versionName;
                    try {
                        // If the package info cannot be found, the report states version "1.0".
                        versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "1.0";
                    }
                    String body = "Report(" + activity.issueType + "): \nDetails: " + activity.detailsInput.getText() + "\n\nSystem Info(" + ("Version " + versionName + ", " + deviceName + ", " + androidVersion + ", " + width + "*" + height + ", " + language + ", " + timeZone) + ")";
                    // A Rate line is inserted only when rating is neither 0 nor -1, both of which
                    // are treated as not rated; otherwise the first body is kept.
                    if (!(activity.rating == 0.0f || activity.rating == -1.0f)) {
                        body = "Report(" + activity.issueType + "): \nDetails: " + activity.detailsInput.getText() + "\nRate(" + activity.rating + ")\nSystem Info(" + ("Version " + versionName + ", " + deviceName + ", " + androidVersion + ", " + width + "*" + height + ", " + language + ", " + timeZone) + ")";
                    }
                    intent2.putExtra("android.intent.extra.TEXT", body);
                    intent2.setSelector(intent);
                    // Flags 1 and 2 are Intent.FLAG_GRANT_READ_URI_PERMISSION and
                    // FLAG_GRANT_WRITE_URI_PERMISSION, letting the chosen app open the attachment
                    // URIs.
                    intent2.addFlags(1);
                    intent2.addFlags(2);
                    ArrayList arrayList = activity.attachments;
                    // EXTRA_STREAM is added only when there is at least one attachment.
                    if (arrayList.size() != 0) {
                        intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                    }
                    try {
                        // isSending is set before the chooser starts; if ActivityNotFoundException
                        // is thrown, the thanks toast, the delayed action and finish are all
                        // skipped and the screen stays open.
                        activity.isSending = true;
                        activity.startActivity(Intent.createChooser(intent2, "Choose an email application..."));
                        Toast.makeText(activity, "Thanks for your review. We are shortly responding to you.", Toast.LENGTH_SHORT).show();
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(3), 500);
                        activity.finish();
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "There are no email apps installed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(activity, "Please Enter Details About Issue.", Toast.LENGTH_SHORT).show();
                    activity.detailsInput.setError("Field is Required");
                    return;
                }
        }
    }
}
