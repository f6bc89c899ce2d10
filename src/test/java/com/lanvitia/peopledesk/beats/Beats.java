package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.beats.BeatListActivity;
import com.lanvitia.peopledesk.beats.BeatOutletListActivity;
import com.lanvitia.peopledesk.beats.BeatOutletModuleListActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.tasks.Tasks;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The beats tests' shared steps: a real login to the dashboard, taps and the text of views. */
final class Beats {
    private Beats() {
    }

    /** The company picked (as the company screens leave it), then the password login: returns the dashboard. */
    static Activity logIn(String userId, String password) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        if (LanvitiaPreferenceManager.getPreferenceManager() == null) {
            LanvitiaPreferenceManager.initializePreferenceManager(
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        }
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class, new Intent()
                .putExtra("USER_ID", userId).putExtra("CUSTOMER_ID", 101)).setup().get();
        ((TextView) login.findViewById(R.id.tiet_password)).setText(password);
        tap(login.findViewById(R.id.tv_login));
        return next(DashboardActivity.class, 8000);
    }

    /**
     * Signed in through the login screens, the beats tab's beat card, the first beat (301), its first outlet (7101)
     * and the sub-module at index of the outlet's first module: returns the screen it opens.
     */
    static Activity subModule(String userId, int index, Class<?> screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity dashboard = Ui.dashboard(userId);
        tap(dashboard.findViewById(R.id.ll_beat));
        StandIn.settle(2000);
        tap(dashboard.findViewById(R.id.cv_beat_parent));
        Activity beats = next(BeatListActivity.class, 3000);
        tap(Tasks.row(beats.findViewById(R.id.rv_beat_list), 0));
        Activity outlets = next(BeatOutletListActivity.class, 3000);
        tap(Tasks.row(outlets.findViewById(R.id.rv_beat_outlet_list), 0));
        Activity modules = next(BeatOutletModuleListActivity.class, 3000);
        ViewGroup subModules = Tasks.row(modules.findViewById(R.id.rv_stock_list), 0).findViewById(R.id.ll_dyanamic_content);
        tap(subModules.getChildAt(index).findViewById(R.id.rl_parent));
        return next(screen, 3000);
    }

    /** A tap, a second after the last (the app's buttons ignore quick repeats). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, opened as Android would, once its answers have arrived. */
    static Activity next(Class<?> expected, long timeoutMs) throws Exception {
        Intent next = StandIn.nextScreen(timeoutMs);
        assertNotNull("the app did not move on", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = StandIn.open(next);
        StandIn.settle(2000);
        return activity;
    }

    /** The screen's own view of this id (list rows inside it may carry views of the same ids before it). */
    static TextView own(Activity screen, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return (TextView) root.getChildAt(i);
            }
        }
        // else inside the container that holds it (a screen's rows come after its own views)
        TextView held = root.findViewById(id);
        if (held != null) {
            return held;
        }
        throw new AssertionError("no " + screen.getResources().getResourceEntryName(id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
