/*
 * Opens a success sheet on a plain AppCompatActivity with its auto-close delay set, closes it
 * through its icon, then runs the looper well past that time. The close callback must have run
 * exactly once, so a pending self-close timer must not report a second time after a manual close.
 */
package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitia.peopledesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The success sheet that closes itself after a while. */
@RunWith(RobolectricTestRunner.class)
public class SuccessSheetTest {

    @Test
    public void aSheetClosedByItsIconReportsOnceAndNotAgainWhenItsTimeIsUp() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger closed = new AtomicInteger();
        BottomSheetSuccessDialog sheet = NativeUtils.bottomSheetSuccess(activity, "Saved", "", true, true, 3000,
                (view, position) -> closed.incrementAndGet());
        // Running the main looper here shows the sheet before its close icon is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.iv_feedback_close).performClick();
        // idleFor runs every main-looper task due in the next four seconds, so a self-close timer
        // still pending would fire here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(sheet.isShowing());
        assertEquals(1, closed.get());
    }
}
