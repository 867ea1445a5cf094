/*
 * Drives the feedback screen through the device host. Each test reaches it from the drawer of a
 * returning user's main screen, types into the details field and taps views by their id names. It
 * then checks the activity's public fields, button backgrounds, the last toast or the mail intent
 * that submit hands to the system. Picked pictures come back as a simulated picker result. One
 * test enters through the rating dialog to show how a star count reaches the report text.
 */
package com.normerex.hdvideoplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.utils.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import devicehost.HostTest;

/** The feedback form, opened from the drawer. */
public class FeedbackTest extends HostTest {

    /**
     * The drawer has to be opened before its feedback item can be tapped. The cast relies on the
     * tap returning the activity then in front.
     */
    private FeedBackActivity feedback() {
        startReturningUser();
        host.click("nav_menu");
        return (FeedBackActivity) host.click("feedback");
    }

    private static boolean showsDrawable(View view, int drawable) {
        // Compares constant states rather than Drawable objects: each inflation of a drawable
        // resource gives a new Drawable, but inflations of the same resource share one constant
        // state.
        return view.getBackground().getConstantState().equals(ContextCompat.getDrawable(view.getContext(), drawable).getConstantState());
    }

    /** The user picks two pictures in the picker the add-file button opened. */
    private void pickTwoPictures(String button) {
        host.click(button);
        // The add-file button must already have sent a GET_CONTENT request before a result can be
        // answered. The two URIs travel as ClipData items, the form a multi-select picker returns.
        assertEquals(Intent.ACTION_GET_CONTENT, lastExternal().getAction());
        ClipData pictures = ClipData.newRawUri(null, Uri.parse("content://media/external/images/media/1"));
        pictures.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/2")));
        Intent result = new Intent();
        result.setClipData(pictures);
        host.answerSystemScreen(Activity.RESULT_OK, result);
    }

    @Test
    public void theIssueTypeAndTheSubmitButtonLightUp() {
        FeedBackActivity feedback = feedback();
        host.click("tvCrash");
        assertEquals("Crash", feedback.issueType);
        assertTrue(showsDrawable(feedback.crashButton, R.drawable.feedback_btn_select));
        host.click("tvBugs");
        // Choosing another issue type turns Crash back to unselected, so only one type is lit at a
        // time.
        assertTrue(showsDrawable(feedback.crashButton, R.drawable.feedback_btn_un_select));
        ((EditText) host.view("etDetails")).setText("a");
        // One character keeps submit unlit and two characters light it, so the details need at
        // least two characters.
        assertTrue(showsDrawable(feedback.submitButton, R.drawable.feedback_btn_un_select));
        ((EditText) host.view("etDetails")).setText("ab");
        assertTrue(showsDrawable(feedback.submitButton, R.drawable.feedback_btn_select));
    }

    @Test
    public void tooShortDetailsAreRefused() {
        FeedBackActivity feedback = feedback();
        ((EditText) host.view("etDetails")).setText("x");
        // With one character, submit shows the toast and the field error and leaves the screen
        // open.
        host.click("tvSubmit");
        assertEquals("Please Enter Details About Issue.", lastToast());
        assertNotNull(feedback.detailsInput.getError());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void picturesAreAttachedAndADeletedOneIsNotSent() {
        FeedBackActivity feedback = feedback();
        pickTwoPictures("llAddFile");
        assertEquals(2, feedback.listOfFile.size());
        // After the first pick the add-file button is gone, which is why the second pick below
        // goes through ll_add_more.
        assertEquals(View.GONE, feedback.addFileButton.getVisibility());
        assertTrue(host.texts().containsAll(List.of("1", "2")));
        host.clickItem("rvFiles", 0, "item_iv_delete");
        // Trace: the attachments are [1, 2]. Deleting row 0 leaves [2], and the second pick
        // appends 1 and 2, giving [2, 1, 2]. That is the order asserted for the mail.
        assertEquals(1, feedback.attachments.size());
        pickTwoPictures("ll_add_more");
        assertEquals(3, feedback.attachments.size());
        host.click("tvOther");
        ((EditText) host.view("etDetails")).setText("The app stops");
        host.click("tvSubmit");
        // Submit starts a chooser, and the mail itself is the chooser's EXTRA_INTENT.
        Intent mail = lastExternal().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> sent = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri first = Uri.parse("content://media/external/images/media/1");
        Uri second = Uri.parse("content://media/external/images/media/2");
        assertEquals(List.of(second, first, second), sent);
    }

    @Test
    public void submittingMailsTheReportAndCloses() {
        FeedBackActivity feedback = feedback();
        host.click("tvFeatures");
        ((EditText) host.view("etDetails")).setText("Add a sleep timer");
        host.click("tvSubmit");
        Intent chooser = lastExternal();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(Constants.mailId, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mailto: selector narrows resolution to mail apps, while the outer SEND_MULTIPLE
        // intent carries the recipient, text and attachments.
        assertEquals("mailto:", mail.getSelector().getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Report(Features): \nDetails: Add a sleep timer"));
        // No rating was given on this path, so the report has no Rate( line.
        assertFalse(body.contains("Rate("));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aLowRatingTravelsInTheReport() {
        startReturningUser();
        // Opens the rating dialog directly. Child 1 of the rating bar is the second star, so the
        // report carries Rate(2.0) after the rating submit leads on to the feedback form.
        com.normerex.hdvideoplayer.mp4player.utils.Glob.Show_Rating_Dialog(host.current(), 0);
        host.click(((android.view.ViewGroup) host.view("ratingBar")).getChildAt(1));
        host.click("tvRateSubmit");
        ((EditText) host.view("etDetails")).setText("Too many ads");
        host.click("tvSubmit");
        Intent mail = lastExternal().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nRate(2.0)\n"));
    }

    @Test
    public void withoutAnEmailAppItSaysSoAndStays() {
        FeedBackActivity feedback = feedback();
        // checkActivities(true) makes Robolectric resolve every started intent. With no mail app
        // registered the start fails, and the screen must report that and stay open instead of
        // finishing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        ((EditText) host.view("etDetails")).setText("Crashes on start");
        host.click("tvSubmit");
        assertEquals("There are no email apps installed.", lastToast());
        assertFalse(feedback.isFinishing());
    }
}
