package com.lanvitia.peopledesk;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app under Robolectric against the stand-in server, from SplashActivity on, and reports
 * each screen it reaches with a screenshot in target/screens. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + StandIn.server().baseUrl());
        StandIn.device();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        report(1, screen);
        for (int step = 2; step <= 10; step++) {
            Intent next = StandIn.nextScreen(Long.getLong("start.wait.ms", 6000L));
            if (next == null) {
                break;
            }
            screen = StandIn.open(next);
            report(step, screen);
        }
    }

    private static void report(int step, Activity screen) throws Exception {
        StandIn.settle(1500);
        String name = screen.getClass().getSimpleName();
        System.out.println("SCREEN " + step + ": " + screen.getClass().getName() + " -> "
                + StandIn.screenshot(screen, step + "-" + name));
    }
}
