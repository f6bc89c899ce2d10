package com.lanvitia.peopledesk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionBinding;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionSearchBinding;
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static com.lanvitia.peopledesk.signin.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: splash, the language sheet, the landing page, the
 * company list and its search, the login and password screens, then the dashboard and each of its tabs. On each screen
 * every control that shows has a size, lies on the screen and takes the touch at its middle (Fit).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenTest {
    /**
     * Both check overloads fill this list and only the final assertion reads it; JUnit makes a new
     * instance for each test method, so it starts empty.
     */
    private final List<String> faults = new ArrayList<>();

    /**
     * Runs after the test whether it passed or failed.
     */
    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void fromTheStartEachControlOnTheWayHasASizeLiesOnTheScreenAndTakesItsTouch() throws Exception {
        StandIn.server();
        StandIn.device();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash moves on to the landing page, which at the first start opens the language
        // sheet as a dialog; the splash gets 8000 ms, more than the later screens.
        check("landing", next(8000));
        Dialog languages = ShadowDialog.getLatestDialog();
        check("language sheet", languages);
        RecyclerView list = languages.findViewById(R.id.rv_list);
        // Picking the first language row makes the landing page open again, so a second landing
        // activity is awaited and checked.
        Fit.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dialog_row));
        Activity landing = check("landing", next(3000));
        Fit.touch(ActivityLandingPageBinding.bind(root(landing)).tvGetStarted);
        Activity domains = check("company list", next(3000));
        ActivityDomainSelectionBinding companies = ActivityDomainSelectionBinding.bind(root(domains));
        Fit.touch(companies.llSubOtherCompany);
        // The search screen is opened without next, so it is checked only after a query has filled
        // its list. Its intent is kept because receiveResult below must be given the same intent.
        Intent searchIntent = StandIn.nextScreen(3000);
        Activity search = StandIn.open(searchIntent);
        ActivityDomainSelectionSearchBinding find = ActivityDomainSelectionSearchBinding.bind(root(search));
        type(find.etSearch, "Acme");
        StandIn.settle(300);
        check("company search", search);
        Fit.touch(find.rvDomainList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title));
        // Robolectric does not hand a finished screen's result back to the screen that started it.
        // The search screen's result code and data are therefore delivered to the company list by
        // hand before the list is checked again.
        shadowOf(domains).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        check("company picked", domains);
        Fit.touch(companies.llOtherSubmit);
        Activity login = check("login", next(3000));
        type(ActivityLoginBinding.bind(root(login)).tietUserName, "EMP1001");
        Fit.touch(ActivityLoginBinding.bind(root(login)).tvLogin);
        Activity password = check("password", next(3000));
        type(ActivityLoginPasswordBinding.bind(root(password)).tietPassword, "Welcome@123");
        Fit.touch(ActivityLoginPasswordBinding.bind(root(password)).tvLogin);
        Activity dashboard = check("dashboard", next(8000));
        // Tabs that are not shown for this user are skipped, so only visible tabs are touched and
        // checked; the last id returns to home.
        for (int tab : new int[]{R.id.ll_hr, R.id.ll_beat, R.id.rl_grow, R.id.rl_marqet, R.id.ll_home}) {
            View entry = dashboard.findViewById(tab);
            if (entry.isShown()) {
                Fit.touch(entry);
                StandIn.settle(1500);
                check("tab " + dashboard.getResources().getResourceEntryName(tab), dashboard);
            }
        }
        // Comparing with the empty string makes a failure print every gathered fault, one per
        // line.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Fails with a message when nothing was started within timeoutMs, then opens the started
     * screen and runs it for 1500 ms.
     */
    private static Activity next(long timeoutMs) throws Exception {
        Intent next = StandIn.nextScreen(timeoutMs);
        assertNotNull("the touch led nowhere", next);
        Activity screen = StandIn.open(next);
        StandIn.settle(1500);
        return screen;
    }

    /**
     * Returns the screen it was given, so a call can wrap next(...) and still hand on the
     * activity.
     */
    private Activity check(String where, Activity screen) {
        for (String fault : Fit.faults(screen)) {
            faults.add(where + ": " + fault);
        }
        return screen;
    }

    private void check(String where, Dialog dialog) {
        for (String fault : Fit.faults(dialog)) {
            faults.add(where + ": " + fault);
        }
    }
}
