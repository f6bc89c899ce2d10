package com.lanvitia.peopledesk.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The attendance tests' shared steps: a real login to the dashboard, taps, the text on screen and in dialogs. */
final class Attend {
    private Attend() {
    }

    /** The company picked (as the company screens leave it), then the password login: returns the dashboard. */
    static Activity logIn(String userId, String password) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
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
        return next(DashboardActivity.class);
    }

    /** The dashboard, opened anew, once its feed has arrived. */
    static Activity dashboard() throws Exception {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandIn.settle(2500);
        return dashboard;
    }

    /** A tap, a second after the last (the app's buttons ignore quick repeats). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, opened as Android would, once its answers have arrived. */
    static Activity next(Class<?> expected) throws Exception {
        Intent next = StandIn.nextScreen(8000);
        assertNotNull("the app did not move on; showing: " + dialogs(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = StandIn.open(next);
        StandIn.settle(1500);
        return activity;
    }

    /** The latest screen the app asked to start of this class (others started meanwhile skipped), or null. */
    static Intent started(Class<?> expected) {
        Intent found = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** The first shown view with this id on the screen, its lists laid out first. */
    static View find(Activity activity, int id) {
        String shown = text(activity);
        View found = find(activity.getWindow().getDecorView(), id);
        assertNotNull("nothing with id " + activity.getResources().getResourceEntryName(id) + " on screen: " + shown
                + dialogs(), found);
        return found;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text view that reads exactly this, its lists laid out first. */
    static void tapText(Activity activity, String shown) {
        String all = text(activity);
        View found = withText(activity.getWindow().getDecorView(), shown);
        assertNotNull("no \"" + shown + "\" on screen: " + all, found);
        tap(found);
    }

    private static View withText(View view, String shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < 2; i++) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
                shadowOf(Looper.getMainLooper()).idle();
            }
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

    /** Presses OK on the app's alert now showing (CommonCustomDialog), if one shows. */
    static void okAlert() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_ok) != null) {
                tap(shown.get(i).findViewById(R.id.tv_ok));
                return;
            }
        }
    }

    /** The employee's check-in of the day (yyyy-MM-dd) as the stand-in holds it, or null. */
    static JsonObject attendance(String userId, String day) throws Exception {
        JsonObject found = null;
        for (JsonElement e : StandIn.server().list("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsString().equals(userId) && a.get("date").getAsString().equals(day)) {
                found = a;
            }
        }
        return found;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }
}
