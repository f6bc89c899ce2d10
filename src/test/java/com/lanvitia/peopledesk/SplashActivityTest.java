package com.lanvitia.peopledesk;

import android.content.Intent;

import com.lanvitia.peopledesk.landing.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchMovesOnToTheLandingPage() throws Exception {
        StandIn.server();
        StandIn.device();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextScreen(8000);
        assertNotNull("the splash screen did not move on", next);
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
    }
}
