package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard tests' shared steps: a real login through the stand-in, the screens' text, taps and list rows. */
final class Home {
    /** The dashboard the last login opened. */
    static ActivityController<DashboardActivity> dashboard;

    private Home() {
    }

    /** The company picked (as the company screens leave it), then the password login: returns the dashboard. */
    static Activity logIn(String userId, String password) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        workManager();
        // Screens the earlier steps started are left behind, as when the user signs in again.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class, new Intent()
                .putExtra("USER_ID", userId).putExtra("CUSTOMER_ID", 101)).setup().get();
        ((TextView) login.findViewById(R.id.tiet_password)).setText(password);
        tap(login.findViewById(R.id.tv_login));
        Intent next = StandIn.nextScreen(8000);
        assertNotNull("the login did not lead on", next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        StandIn.settle(2500);
        return dashboard.get();
    }

    /**
     * WorkManager as the library's start-up provider sets it up on a phone (the manifest here has no provider).
     */
    static void workManager() {
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
    }

    /** A tap, a second after the last (some buttons ignore quick repeats). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, opened as Android would, once its answers have arrived. */
    static Activity next(Class<?> expected) throws Exception {
        Intent next = StandIn.nextScreen(5000);
        assertNotNull("the app did not move on", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = StandIn.open(next);
        StandIn.settle(1500);
        return activity;
    }

    /** Lays out a list and returns the row at position, its views ready for taps. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int i = 0; i < 3; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A view of the home feed's rows, the feed laid out first. */
    static View inFeed(Activity dashboard, int id) {
        text(dashboard);
        View view = dashboard.findViewById(id);
        assertNotNull("not in the feed", view);
        return view;
    }

    /** The home feed's mini-app tile with the given title. */
    static View miniApp(Activity dashboard, String title) {
        RecyclerView feed = dashboard.findViewById(R.id.recyclerView);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View tiles = row(feed, i).findViewById(R.id.rvData);
            if (tiles instanceof RecyclerView) {
                for (int j = 0; j < ((RecyclerView) tiles).getAdapter().getItemCount(); j++) {
                    View tile = row((RecyclerView) tiles, j);
                    if (((TextView) tile.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                        return tile.findViewById(R.id.llParent);
                    }
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The view with the given id nearest to the visible text (in the same row of a list), lists laid out first. */
    static View shown(View root, String text, int id) {
        collect(root, new StringBuilder());
        View found = Ui.find(root, text);
        assertNotNull("nothing shows " + text, found);
        while (found.findViewById(id) == null) {
            found = (View) found.getParent();
        }
        return found.findViewById(id);
    }

    /** All visible text of a screen, its lists laid out. */
    static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** All text of the dialogs on screen. */
    static String dialogs() {
        StringBuilder text = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                collect(d.getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
