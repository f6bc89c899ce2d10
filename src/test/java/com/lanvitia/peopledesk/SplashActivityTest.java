package com.lanvitia.peopledesk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanvitia.peopledesk.landing.LandingPageActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchMovesOnToTheLandingPage() throws Exception {
        StandIn.server();
        StandIn.device();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // StandIn.nextScreen returns null when 8000 ms pass with no new screen, and the assertion
        // below turns that into a failure.
        Intent next = StandIn.nextScreen(8000);
        assertNotNull("the splash screen did not move on", next);
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRootedDeviceGetsTheAlertAndGoesNoFurther() throws Exception {
        StandIn.server();
        StandIn.device();
        // Must come after StandIn.device, which sets the tags to release-keys and would otherwise
        // undo this.
        ShadowBuild.setTags("test-keys");
        // the jingle has played today, so this start runs the splash's checks
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_splash_audio_play_interval", LanvitiaConstant.commonDateFormat.format(new Date()));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null here means the full 4000 ms passed without any screen being started.
        assertNull("the splash screen moved on on a rooted device", StandIn.nextScreen(4000));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue("no rooted-device alert", alert != null && alert.isShowing());
        assertEquals(splash.getString(R.string.rooted_device_title), ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(splash.getString(R.string.rooted_device_deatil), ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
        // Tapping OK must finish the splash without starting any other screen, which the short 500
        // ms wait below confirms.
        alert.findViewById(R.id.tv_ok).performClick();
        assertTrue("the splash screen stayed open", splash.isFinishing());
        assertNull(StandIn.nextScreen(500));
    }

    @Test
    public void aRootedDeviceGetsTheAlertAfterTheDaysJingle() throws Exception {
        StandIn.server();
        StandIn.device();
        ShadowBuild.setTags("test-keys");
        // the first start of the day plays the jingle, then runs the splash's checks
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_splash_audio_play_interval", "");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 4000 ms window also has to cover the jingle, which StandIn.device registers as
        // lasting one second.
        assertNull("the splash screen moved on on a rooted device", StandIn.nextScreen(4000));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue("no rooted-device alert", alert != null && alert.isShowing());
        // Only the title is compared here; the message and the OK button are covered by the test
        // above.
        assertEquals(splash.getString(R.string.rooted_device_title), ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
    }
}
