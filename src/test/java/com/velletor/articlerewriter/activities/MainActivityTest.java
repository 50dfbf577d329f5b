package com.velletor.articlerewriter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velletor.articlerewriter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String TEXT = "A text long enough to be paraphrased.";

    private MainActivity activity;
    private EditText content;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        content = activity.findViewById(R.id.main_content_et);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void assertRefused(String text, String toast) {
        content.setText(text);
        click(R.id.main_paraphrase_tv);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startShowsTheMainScreen() {
        assertEquals("Fluent", ((TextView) activity.findViewById(R.id.header_fluent_tv)).getText().toString());
        assertEquals("0/5000", ((TextView) activity.findViewById(R.id.main_word_counter_tv)).getText().toString());
        assertEquals("Paraphrase", ((TextView) activity.findViewById(R.id.main_paraphrase_tv)).getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.parapherase_ad_fl)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void paraphraseRefusesBadInput() {
        assertRefused("x".repeat(20), "Content is too small");
        assertRefused("x".repeat(5001), "Content is too large");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertRefused(TEXT, "No internet connection");
    }

    @Test
    public void paraphraseOpensTheResultWithTextAndMode() {
        click(R.id.header_creative_ll);
        content.setText(TEXT);
        click(R.id.main_paraphrase_tv);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TEXT, intent.getStringExtra(ResultActivity.PARAPHRASE_TEXT));
        assertEquals("3", intent.getStringExtra(ResultActivity.PARAPHRASE_MODE));
    }
}
