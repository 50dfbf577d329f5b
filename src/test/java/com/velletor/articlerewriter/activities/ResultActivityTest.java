/*
 * Robolectric tests for the result screen, each building a ResultActivity through open() with a
 * text and mode "2". They check that the action bar is hidden and that the WebView loads the asset
 * page. They also check that the page receives the text and mode through the JavaScript interface
 * named paraphrase_io_js. Saving is checked through a shadowed PrintManager that records the job
 * name. The back-press test opens a new activity for each press, so its counts must persist
 * through Utils across instances.
 */
package com.velletor.articlerewriter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdError;
import com.velletor.articlerewriter.R;
import com.velletor.articlerewriter.interfaces.JavaScriptInterface;
import com.velletor.articlerewriter.models.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Records the print job, since Robolectric's print service prints nothing. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * The field is static so the test can read it after the activity calls print. Its value is
         * never reset, so it keeps the last job name.
         */
        static String jobName;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = printJobName;
            // No PrintJob is returned.
            return null;
        }
    }

    private static ResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(ResultActivity.PARAPHRASE_TEXT, "A text to paraphrase.")
                .putExtra(ResultActivity.PARAPHRASE_MODE, "2");
        // setup runs create, start and resume with the extras in place.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void startHidesTheActionBar() {
        assertFalse(open().getSupportActionBar().isShowing());
    }

    @Test
    public void resultLoadsThePageAndHandsItTheTextAndMode() throws Exception {
        ResultActivity activity = open();
        // The main looper clock is advanced by one second so that work posted during start-up has
        // run before the loaded URL is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WebView webView = activity.findViewById(R.id.result_webView);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("file:///android_asset/latex.html", shadowWebView.getLastLoadedUrl());
        // AssetManager.open throws IOException if latex.html is not packaged, so this line checks
        // that the asset exists.
        activity.getAssets().open("latex.html").close();

        JSONObject values = new JSONObject(((JavaScriptInterface) shadowWebView.getJavascriptInterface("paraphrase_io_js")).getValues());
        assertEquals("A text to paraphrase.", values.getString("text"));
        // The mode arrives as the String extra "2" but must reach the page as the number 2;
        // JSONObject.get returns an Integer, which equals the boxed 2.
        assertEquals(2, values.get("mode"));

        // The WebView renders nothing under Robolectric, so onPageFinished is invoked by hand to
        // trigger hiding the progress bar.
        shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result_pb).getVisibility());
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void savePrintsThePageAsADocumentNamedAfterTheApp() {
        open().findViewById(R.id.saev_tv).performClick();
        assertEquals("Article Rewriter Document", RecordingPrintManager.jobName);
    }

    @Test
    public void fourthBackPressShowsTheInterstitialAndResetsTheCount() {
        for (int press = 1; press <= 4; press++) {
            ResultActivity activity = open();
            // Even presses use the on-screen arrow and odd presses the hardware back key, so both
            // paths must count.
            if (press % 2 == 0) {
                activity.findViewById(R.id.back_arrow).performClick();
            } else {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(activity.isFinishing());
            // The expected counts run 1, 2, 3 and then 0: the fourth press shows the interstitial
            // and resets the count.
            assertEquals(press < 4 ? press : 0, new Utils(activity).interAdsCount(0));
        }
        // The feedback count is not reset, so it reaches 4 after the four presses.
        assertEquals(4, new Utils(RuntimeEnvironment.getApplication()).getFeedbackCount());

        ResultActivity activity = open();
        // The stored ad's failure callback is invoked directly; the activity must finish even when
        // the ad cannot be shown.
        activity.mInterstitialAd.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError("Not shown"));
        assertTrue(activity.isFinishing());
    }
}
