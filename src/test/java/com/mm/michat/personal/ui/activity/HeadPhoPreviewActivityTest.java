/*
 * Opens the head photo pager the way a profile does, through ActivityLauncher2 with three URLs and
 * start index 1, then checks the page counter and the back button.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityLauncher2;

/**
 * The head photo pager a profile opens: the page counter follows the pages, back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadPhoPreviewActivityTest {

    @Test
    public void pagesThroughTheGivenPhotos() {
        Activity profile = Robolectric.setupActivity(Activity.class);
        // The list is copied into an ArrayList before it is passed to openHeadPhotoPreview.
        ActivityLauncher2.openHeadPhotoPreview(profile,
                new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png")), 1);
        HeadPhoPreviewActivity a = Robolectric.buildActivity(HeadPhoPreviewActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // Index 1 of three photos shows as "2/3", so the counter is one-based over the list size.
        assertEquals("2/3", a.tvPager.getText().toString());
        // Moving the pager to the last page must update the counter with no other call.
        a.viewPager.setCurrentItem(2);
        assertEquals("3/3", a.tvPager.getText().toString());
        a.ivTopback.performClick();
        assertTrue(a.isFinishing());
    }
}
