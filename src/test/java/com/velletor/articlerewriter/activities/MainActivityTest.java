/*
 * Robolectric tests that drive the main screen through its views, starting each test from a fresh
 * MainActivity built in setUp. Each test types into the content field, clicks views by id, and
 * then checks the latest toast, the next started activity, the latest dialog or the field text
 * through Robolectric shadows. The helpers share the activity and content fields. sendText sets
 * the text, taps Paraphrase and takes the launched intent, so a null result means nothing was
 * started. The import tests open the file chooser dialog and answer the picker with a file in the
 * cache directory. They then poll the main looper, because the document is read asynchronously.
 */
package com.velletor.articlerewriter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.velletor.articlerewriter.R;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This text is 37 characters long, which clears both limits: 20 characters are refused as too
     * small and 5001 as too large.
     */
    private static final String TEXT = "A text long enough to be paraphrased.";

    private MainActivity activity;
    private EditText content;

    @Before
    public void setUp() {
        // setupActivity runs create, start and resume, so the views exist and their listeners are
        // attached before any test clicks them.
        activity = Robolectric.setupActivity(MainActivity.class);
        content = activity.findViewById(R.id.main_content_et);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * A refusal means two things: no activity was started, and the given message is the latest
     * toast.
     */
    private void assertRefused(String text, String toast) {
        assertNull(sendText(text));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private TextView counter() {
        return activity.findViewById(R.id.main_word_counter_tv);
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * sees only launches made since the previous one.
     */
    private Intent sendText(String text) {
        content.setText(text);
        click(R.id.main_paraphrase_tv);
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog clickClear() {
        click(R.id.control_clear_iv);
        // The cast requires the dialog to be the androidx AlertDialog; any other dialog type fails
        // here with ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog buttons deliver their click listener and the dismiss as messages on the main
        // looper, so the looper is idled to run them before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the choose-file dialog and taps Word or PDF; returns the picker the app started. */
    private Intent chooseFile(int optionId) {
        click(R.id.main_choose_file_fab);
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent chooseFileWithPermission(int optionId) {
        // Storage permission is granted before the click so the app goes straight to the picker;
        // wordImportWithoutPermissionIsDenied omits this to reach the permission request instead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return chooseFile(optionId);
    }

    /** Answers the picker with the file, then waits for the worker thread to hide the progress bar. */
    private void pick(Intent picker, File file) throws InterruptedException {
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The wait is capped at 200 rounds of 50 ms, about 10 seconds; if the bar is already not
        // VISIBLE, the loop does not wait at all.
        for (int i = 0; i < 200 && activity.findViewById(R.id.main_pb).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the UI updates the reading thread posted, including the
            // one that hides the bar.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks a plain text file under the document's name; the import must stop and say so. */
    private void assertUnreadable(Intent picker, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Plain text bytes under a .doc or .pdf name make the parse fail, which exercises the
        // error path.
        Files.write(file.toPath(), TEXT.getBytes());
        pick(picker, file);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_pb).getVisibility());
        assertEquals("Could not read the file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsTheMainScreen() {
        assertEquals("Fluent", ((TextView) activity.findViewById(R.id.header_fluent_tv)).getText().toString());
        assertEquals("0/5000", ((TextView) activity.findViewById(R.id.main_word_counter_tv)).getText().toString());
        assertEquals("Paraphrase", ((TextView) activity.findViewById(R.id.main_paraphrase_tv)).getText().toString());
        // The banner container is expected to hold the AdView as its first child.
        assertTrue(((FrameLayout) activity.findViewById(R.id.parapherase_ad_fl)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void paraphraseRefusesBadInput() {
        assertRefused("x".repeat(20), "Content is too small");
        assertRefused("x".repeat(5001), "Content is too large");
        // With no active network, NetworkModel.isConnected gets null and returns false. The
        // 37-character text passes the length checks, so the network check is what refuses it
        // here.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertRefused(TEXT, "No internet connection");
    }

    @Test
    public void paraphraseOpensTheResultWithTextAndMode() {
        Intent intent = sendText(TEXT);
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TEXT, intent.getStringExtra(ResultActivity.PARAPHRASE_TEXT));
        // No tab has been tapped, so the default mode is expected: "1", passed as a String extra.
        assertEquals("1", intent.getStringExtra(ResultActivity.PARAPHRASE_MODE));
    }

    @Test
    public void counterShowsCharactersAndWarnsAboveTheLimit() {
        content.setText("Hello world");
        // The count covers characters, including the space: "Hello world" gives 11.
        assertEquals("11/5000", counter().getText().toString());
        assertEquals(Color.rgb(39, 133, 105), counter().getCurrentTextColor());
        content.setText("x".repeat(5001));
        // The counter turns red at 5001 characters.
        assertEquals(Color.RED, counter().getCurrentTextColor());
        content.setText("  ");
        // A field holding only whitespace counts as 0 and is shown in black.
        assertEquals("0/5000", counter().getText().toString());
        assertEquals(Color.BLACK, counter().getCurrentTextColor());
    }

    @Test
    public void modeTabsSelectTheModeAndRestyleTheTabs() {
        int[] tabs = {R.id.header_standard_ll, R.id.header_creative_ll, R.id.header_fluency_ll};
        int[] labels = {R.id.header_standard_tv, R.id.header_creative_tv, R.id.header_fluent_tv};
        // The three arrays line up by index: the standard tab gives "2", creative gives "3" and
        // fluency gives "1". Tapping standard first moves the selection away from the default.
        String[] modes = {"2", "3", "1"};
        int white = ContextCompat.getColor(activity, R.color.white);
        for (int tapped = 0; tapped < tabs.length; tapped++) {
            click(tabs[tapped]);
            for (int tab = 0; tab < tabs.length; tab++) {
                TextView label = activity.findViewById(labels[tab]);
                // Only the tapped tab's label may be white.
                assertEquals(tab == tapped, label.getCurrentTextColor() == white);
                // getCreatedFromResId reports which drawable resource the background was inflated
                // from.
                assertEquals(tab == tapped ? R.drawable.shape_selected_tab : R.drawable.shape_unselected_tab,
                        shadowOf(activity.findViewById(tabs[tab]).getBackground()).getCreatedFromResId());
            }
            // A paraphrase after each tap proves the mode itself changed, not just the styling.
            assertEquals(modes[tapped], sendText(TEXT).getStringExtra(ResultActivity.PARAPHRASE_MODE));
        }
    }

    @Test
    public void clearAsksBeforeEmptyingTheField() {
        content.setText(TEXT);
        // Cancelling must leave the text untouched.
        answer(clickClear(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(TEXT, content.getText().toString());
        AlertDialog confirmation = clickClear();
        answer(confirmation, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", content.getText().toString());
        // AlertDialog compares by identity, so the activity is expected to reuse one dialog
        // instance. The dialog still appears when the field is already empty.
        assertEquals(confirmation, clickClear());
    }

    @Test
    public void historyRestoresTheLastTextSent() {
        sendText(TEXT);
        content.setText("Something else");
        click(R.id.control_history_iv);
        // The history button is expected to restore the text last sent, not the text currently in
        // the field.
        assertEquals(TEXT, content.getText().toString());
    }

    @Test
    public void wordImportFillsTheFieldWithTheDocumentText() throws Exception {
        Intent picker = chooseFileWithPermission(R.id.diag_file_word_ll);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File file = new File(activity.getCacheDir(), "sample.docx");
        // Apache POI builds a real .docx with one paragraph, and try-with-resources closes both
        // the document and the stream before the pick.
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file)) {
            document.createParagraph().createRun().setText("Text from Word");
            document.write(out);
        }
        pick(picker, file);
        // trim allows for whitespace the import may add around the text.
        assertEquals("Text from Word", content.getText().toString().trim());
        // The same picker intent is reused, since receiveResult only needs the intent the activity
        // started.
        assertUnreadable(picker, "legacy.doc");
    }

    @Test
    public void wordImportWithoutPermissionIsDenied() {
        chooseFile(R.id.diag_file_word_ll);
        // The request code is taken from the request the activity actually made, so the result is
        // routed to its own handler.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // A result of -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfImportFillsTheFieldWithEveryPage() throws Exception {
        Intent picker = chooseFileWithPermission(R.id.diag_file_pdf_ll);
        File file = new File(activity.getCacheDir(), "sample.pdf");
        Document document = new Document();
        // document.close() later also closes the FileOutputStream given to PdfWriter.
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph("First page"));
        document.newPage();
        document.add(new Paragraph("Second page"));
        document.close();
        pick(picker, file);
        // Page texts are expected to be joined with no separator.
        assertEquals("First pageSecond page", content.getText().toString());
        assertUnreadable(picker, "damaged.pdf");
    }
}
