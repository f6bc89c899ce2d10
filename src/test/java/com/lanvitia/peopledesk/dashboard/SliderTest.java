/*
 * Checks that an image slider pager given an empty slide list builds no page views once it is
 * measured and laid out inside a Robolectric-built activity.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanvitia.peopledesk.dashboard.autoscroller.SlidingImage_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The dashboard's image slider pager. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    @Test
    public void aSliderWithNoSlidesShowsNoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // The empty list is the case under test, and the click listener ignores every call.
        pager.setAdapter(new SlidingImage_Adapter(activity, new ArrayList<>(), "slider", (slider, type) -> {
        }));
        // A ViewPager asks its adapter for pages while it measures and lays out, so this exact
        // 1080 by 600 pass is needed before a child count of zero means anything.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        assertEquals(0, pager.getChildCount());
    }
}
