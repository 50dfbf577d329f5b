package com.velletor.articlerewriter.activities;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void startHidesTheActionBar() {
        ResultActivity activity = Robolectric.setupActivity(ResultActivity.class);
        assertFalse(activity.getSupportActionBar().isShowing());
    }
}
