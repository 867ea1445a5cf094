/*
 * Sets up its views in onCreate and wires each button to a FeedbackClickListener with its own
 * code. It tracks the chosen issue type, the incoming rating and the attached pictures. Picked
 * pictures come back through onActivityResult, are added to the shared list and are drawn by
 * FeedbackAdapter. The base context is wrapped with the saved language before creation, so the
 * screen's strings follow that choice.
 */
package com.normerex.hdvideoplayer.mp4player.Video_Activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.utils.Glob;
import com.normerex.hdvideoplayer.mp4player.utils.MyContextWrapper;

import java.util.ArrayList;

import app.ui.DeferredAction;
import app.ui.FeedbackAdapter;
import app.ui.FeedbackClickListener;
import app.ui.TextChangeWatcher;

/**
 * Feedback form: an issue type, details, optional picture attachments and an e-mail to
 * Constants.mailId. A rating from a rating dialog arrives as the "rateCounter" extra.
 */
public class FeedBackActivity extends AppCompatActivity {
    /**
     * Matches the picker's result in onActivityResult; results with any other request code are
     * ignored there.
     */
    public static final int REQUEST_CODE = 4101;

    /** The attachments shown and sent; one list under both names. */
    public final ArrayList<Uri> listOfFile = new ArrayList<>();
    /**
     * The same list object as listOfFile, so adding through either name changes both.
     */
    public final ArrayList<Uri> attachments = listOfFile;
    public View addFileButton, submitButton, tooSlowButton, crashButton, bugsButton, featuresButton, otherButton;
    /** The details field under both names. */
    public EditText feedbackEditText, detailsInput;
    public String issueType = "";
    /**
     * Stays 0 when the activity was started without a rateCounter extra.
     */
    public float rating;
    public boolean isSending = false;
    public FeedbackAdapter feedbackAdapter;

    /** First letter upper-cased; "" for null or empty. */
    public static String capitalize(String text) {
        // For example, "bug" gives "Bug". Only the first character changes, so "bUG" gives "BUG".
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Falls back to English when Glob has no instance or no language has been saved.
        String languageCode = "en";
        if (Glob.getInstance() != null) {
            String selectedLanguage = Glob.getInstance().Getstring(this, "selectedLanguage");
            if (selectedLanguage != null && !selectedLanguage.isEmpty()) {
                languageCode = selectedLanguage;
            }
        }
        // The wrapped context becomes the activity's base, so resources are looked up through it.
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase, languageCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        rating = getIntent().getFloatExtra("rateCounter", 0f);
        tooSlowButton = findViewById(R.id.tvTooSlow);
        crashButton = findViewById(R.id.tvCrash);
        bugsButton = findViewById(R.id.tvBugs);
        featuresButton = findViewById(R.id.tvFeatures);
        otherButton = findViewById(R.id.tvOther);
        addFileButton = findViewById(R.id.llAddFile);
        submitButton = findViewById(R.id.tvSubmit);
        // Both names point at one view, so code using either sees the same text.
        feedbackEditText = detailsInput = findViewById(R.id.etDetails);
        // Codes 0 to 7 tell the shared listener which view was tapped: back, the five issue types
        // in order, add file and submit.
        findViewById(R.id.ivBack).setOnClickListener(new FeedbackClickListener(this, 0));
        tooSlowButton.setOnClickListener(new FeedbackClickListener(this, 1));
        crashButton.setOnClickListener(new FeedbackClickListener(this, 2));
        bugsButton.setOnClickListener(new FeedbackClickListener(this, 3));
        featuresButton.setOnClickListener(new FeedbackClickListener(this, 4));
        otherButton.setOnClickListener(new FeedbackClickListener(this, 5));
        addFileButton.setOnClickListener(new FeedbackClickListener(this, 6));
        submitButton.setOnClickListener(new FeedbackClickListener(this, 7));
        // Watcher code 0 is called on every change to the details text.
        detailsInput.addTextChangedListener(new TextChangeWatcher(this, 0));
        RecyclerView filesList = findViewById(R.id.rvFiles);
        // The attachments scroll horizontally.
        filesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Built after listOfFile exists. onActivityResult later redraws it with
        // notifyDataSetChanged.
        feedbackAdapter = new FeedbackAdapter(this);
        filesList.setAdapter(feedbackAdapter);
    }

    /**
     * Puts all five issue buttons back to the unselected background.
     */
    public final void resetButtons() {
        tooSlowButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
        crashButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
        bugsButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
        featuresButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
        otherButton.setBackgroundResource(R.drawable.feedback_btn_un_select);
    }

    /** The add-file button: opens the picture picker. */
    public final void submit() {
        // Hands off to submitFeedback, so both entry points open the same picker.
        submitFeedback();
    }

    /** The add-more area of the last attachment: opens the picture picker. */
    public final void submitFeedback() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Lets the picker return several images, which then arrive in ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
        // DeferredAction(2) is posted on the main looper 500 ms after the picker is started.
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(2), 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results for other requests and empty results change nothing.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A multi-select returns its items in ClipData, while a single pick may come back only
        // through getData, so ClipData is checked first.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                listOfFile.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            // Nothing is filtered, so picking the same picture twice adds it twice.
            listOfFile.add(data.getData());
        }
        // Redraws the whole attachment strip once, after all the additions.
        feedbackAdapter.notifyDataSetChanged();
    }
}
