package com.velletor.articlerewriter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velletor.articlerewriter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheMainScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Fluent", ((TextView) activity.findViewById(R.id.header_fluent_tv)).getText().toString());
        assertEquals("0/5000", ((TextView) activity.findViewById(R.id.main_word_counter_tv)).getText().toString());
        assertEquals("Paraphrase", ((TextView) activity.findViewById(R.id.main_paraphrase_tv)).getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.parapherase_ad_fl)).getChildAt(0) instanceof AdView);
    }
}
