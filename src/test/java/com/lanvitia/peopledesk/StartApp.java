package com.lanvitia.peopledesk;

import android.app.Activity;
import android.content.Intent;

import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionBinding;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionSearchBinding;
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static com.lanvitia.peopledesk.signin.Ui.tap;
import static com.lanvitia.peopledesk.signin.Ui.tapRow;
import static com.lanvitia.peopledesk.signin.Ui.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric against the stand-in server as a user would — splash, landing
 * (language), the company picked from the stand-in's list, login with the seeded user id (start.user, default
 * EMP1001) and password (start.password) — and reports each screen it reaches with a screenshot in target/screens.
 * Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts reported screens across the run; the first screenshot is numbered 1 because report
     * increments before saving.
     */
    private int step;

    @Test
    public void start() throws Exception {
        // Starting the server first lets the run print the address the app's settings now point
        // to.
        System.out.println("Stand-in server: " + StandIn.server().baseUrl());
        StandIn.device();
        report(Robolectric.buildActivity(SplashActivity.class).setup().get());
        report(next(8000));
        // the first start asks for the language: English, and the landing page opens again
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0, R.id.tv_dialog_row);
        Activity landing = report(next(3000));
        tap(ActivityLandingPageBinding.bind(root(landing)).tvGetStarted);
        Activity domains = report(next(3000));
        ActivityDomainSelectionBinding list = ActivityDomainSelectionBinding.bind(root(domains));
        tap(list.llSubOtherCompany);
        // The search screen's intent is kept because receiveResult below needs it to match the
        // request the company list made.
        Intent searchIntent = StandIn.nextScreen(3000);
        Activity search = report(StandIn.open(searchIntent));
        ActivityDomainSelectionSearchBinding find = ActivityDomainSelectionSearchBinding.bind(root(search));
        type(find.etSearch, System.getProperty("start.company", "Acme"));
        StandIn.settle(300);
        tapRow(find.rvDomainList, 0, R.id.tv_title);
        // Robolectric does not return the search screen's result on its own, so its result code
        // and data are handed to the company list by hand.
        shadowOf(domains).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        report(domains);
        tap(list.llOtherSubmit);
        Activity login = report(next(3000));
        type(ActivityLoginBinding.bind(root(login)).tietUserName, System.getProperty("start.user", "EMP1001"));
        tap(ActivityLoginBinding.bind(root(login)).tvLogin);
        Activity password = report(next(3000));
        type(ActivityLoginPasswordBinding.bind(root(password)).tietPassword, System.getProperty("start.password", "Welcome@123"));
        tap(ActivityLoginPasswordBinding.bind(root(password)).tvLogin);
        // The dashboard gets 6000 ms, longer than the 3000 ms given to the sign-in screens.
        report(next(6000));
    }

    /**
     * Unlike StandIn.nextScreen this never returns null: a timeout becomes an AssertionError that
     * stops the run.
     */
    private static Activity next(long timeoutMs) throws Exception {
        Intent next = StandIn.nextScreen(timeoutMs);
        if (next == null) {
            throw new AssertionError("the app stayed on the same screen");
        }
        return StandIn.open(next);
    }

    /**
     * With step at 2 and a LandingPageActivity, the increment makes it 3 and the picture is saved
     * as target/screens/3-LandingPageActivity.png.
     */
    private Activity report(Activity screen) throws Exception {
        StandIn.settle(1500);
        step++;
        System.out.println("SCREEN " + step + ": " + screen.getClass().getName() + " -> "
                + StandIn.screenshot(screen, step + "-" + screen.getClass().getSimpleName()));
        return screen;
    }
}
