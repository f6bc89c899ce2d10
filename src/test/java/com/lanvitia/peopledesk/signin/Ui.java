package com.lanvitia.peopledesk.signin;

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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionBinding;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionSearchBinding;
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding;
import com.lanvitia.peopledesk.landing.LandingPageActivity;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's hands on the sign-in screens: taps, typing, the dialogs on screen, and the start path to the login. */
public final class Ui {
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    private Ui() {
    }

    public static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A tap, a second after the last (the login buttons ignore taps within 700 ms of each other). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(TextView view, String text) {
        view.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a list and taps the row at position (or the view with viewId inside it). */
    public static void tapRow(RecyclerView list, int position, int viewId) {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        tap(viewId == 0 ? row.itemView : row.itemView.findViewById(viewId));
    }

    /** Lays a list out on a full screen, so that its rows exist. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The stand-in and a phone as users have it, with what the app's start-up would set up on a phone: WorkManager
     * (its start-up provider does not run here) and the analytics instance (as LanvitiaApplication opens it).
     */
    static StandInServer phone() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        CleverTapAnalytics.initializeCleverTap(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Starts a screen as Android would (create, start, resume, visible), remembering it for closeAll. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * Leaves the screens a test opened (pause, stop, destroy), as the app does when it moves on: the OTP screens
     * wait for the SMS only while they are in front, and no screen of one test may take the next test's SMS.
     */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that had already finished
            }
        }
        OPENED.clear();
    }

    /** The next screen the app starts, opened as Android would. */
    public static Activity next() throws Exception {
        Intent next = StandIn.nextScreen(8000);
        assertNotNull("the app did not move on", next);
        return open(next);
    }

    /** All text of the dialogs on screen. */
    public static String dialogs() {
        StringBuilder text = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                collect(d.getWindow().getDecorView(), text);
            }
        }
        return text.toString();
    }

    /** All text of a screen. */
    public static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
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

    /** The last SMS the stand-in sent. */
    public static String lastSms(StandInServer server) {
        JsonArray sms = server.list("sms_outbox");
        return sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString();
    }

    /** The OTP in an SMS, read as the app's OTP screens read it (the first four digits). */
    public static String otpIn(String sms) {
        java.util.regex.Matcher digits = java.util.regex.Pattern.compile("([0-9]{4})").matcher(sms);
        assertTrue(sms, digits.find());
        return digits.group(1);
    }

    /** Runs the app until the condition holds (answers from the stand-in take their time on a busy machine). */
    public static void until(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("still waiting for " + what, System.currentTimeMillis() < end);
            StandIn.settle(100);
        }
    }

    /** Waits for a dialog showing the text. */
    static void dialogShows(String text) throws InterruptedException {
        until(() -> dialogs().contains(text), "a dialog with \"" + text + "\", on screen: " + dialogs());
    }

    /** Taps OK on the latest dialog, once one with an OK is on screen. */
    public static void ok() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null, "a dialog with OK");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    /** Landing → Get started → company list → search the company by name → pick it → its login screen. */
    static Activity companyLogin(String company) throws Exception {
        Activity landing = start(LandingPageActivity.class, new Intent());
        tap(ActivityLandingPageBinding.bind(root(landing)).tvGetStarted);
        Activity domains = next();
        ActivityDomainSelectionBinding list = ActivityDomainSelectionBinding.bind(root(domains));
        String groupLabel = StandIn.server().db.getAsJsonObject("group_login").get("label").getAsString();
        until(() -> list.tvQuessLogin.getText().toString().equals(groupLabel), "the company list");
        tap(list.llSubOtherCompany);
        Intent searchIntent = StandIn.nextScreen(2000);
        assertNotNull(searchIntent);
        Activity search = open(searchIntent);
        ActivityDomainSelectionSearchBinding find = ActivityDomainSelectionSearchBinding.bind(root(search));
        type(find.etSearch, company.substring(0, 3));
        StandIn.settle(300);
        tapRow(find.rvDomainList, 0, R.id.tv_title);
        shadowOf(domains).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        tap(list.llOtherSubmit);
        return next();
    }

    /** The seeded user signed in through the company and login screens: returns the dashboard the login opens. */
    public static DashboardActivity dashboard(String userId) throws Exception {
        StandInServer server = phone();
        JsonObject employee = server.employee(userId);
        String company = "";
        for (JsonElement c : server.list("companies")) {
            if (c.getAsJsonObject().get("customer_id").getAsInt() == employee.get("customer_id").getAsInt()) {
                company = c.getAsJsonObject().get("company").getAsString();
            }
        }
        logIn(companyLogin(company), userId, employee.get("password").getAsString());
        Activity dashboard = next();
        assertTrue(String.valueOf(dashboard), dashboard instanceof DashboardActivity);
        StandIn.settle(2500);
        return (DashboardActivity) dashboard;
    }

    /** Opens the dashboard's HR tab; returns its view, laid out. */
    public static View hrTab(DashboardActivity dashboard) throws InterruptedException {
        tap(dashboard.findViewById(R.id.ll_hr));
        StandIn.settle(1500);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
    }

    /** Taps the entry with the title in the HR tab's view (its tile). */
    public static void tapEntry(View screen, String title) {
        for (int i = 0; i < 3; i++) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            screen.layout(0, 0, 1080, Math.max(1920, screen.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        View item = find(screen, title);
        assertNotNull("no entry " + title + " in: " + collectText(screen), item);
        while (item.findViewById(R.id.llQuickLinks) == null && item.findViewById(R.id.llParent) == null) {
            item = (View) item.getParent();
        }
        tap(item.findViewById(R.id.llQuickLinks) != null ? item.findViewById(R.id.llQuickLinks) : item.findViewById(R.id.llParent));
    }

    /** Taps the home feed's mini-app tile with the title. */
    public static void tapMiniApp(DashboardActivity dashboard, String title) {
        RecyclerView feed = dashboard.findViewById(R.id.recyclerView);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View tiles = row(feed, i).findViewById(R.id.rvData);
            for (int j = 0; tiles instanceof RecyclerView && j < ((RecyclerView) tiles).getAdapter().getItemCount(); j++) {
                View tile = row((RecyclerView) tiles, j);
                if (((TextView) tile.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                    tap(tile.findViewById(R.id.llParent));
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static View row(RecyclerView list, int position) {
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

    /** The screen the app opens next, of the expected type, once its answers have arrived. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T opens(Class<T> expected) throws Exception {
        Activity screen = next();
        assertEquals(expected, screen.getClass());
        StandIn.settle(1500);
        return (T) screen;
    }

    /** Checks that the screen shows the text. */
    public static void shows(Activity screen, String text) {
        assertTrue(text(screen), text(screen).contains(text));
    }

    /** The visible text view that reads exactly the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String collectText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** On the company's login: user id → Login now; returns the password screen. */
    static Activity passwordScreen(Activity login, String userId) throws Exception {
        ActivityLoginBinding form = ActivityLoginBinding.bind(root(login));
        type(form.tietUserName, userId);
        tap(form.tvLogin);
        return next();
    }

    /** On the company's login: user id → Login now → password → Login; returns the password screen. */
    static Activity logIn(Activity login, String userId, String password) throws Exception {
        Activity passwordScreen = passwordScreen(login, userId);
        ActivityLoginPasswordBinding pass = ActivityLoginPasswordBinding.bind(root(passwordScreen));
        type(pass.tietPassword, password);
        tap(pass.tvLogin);
        StandIn.settle(1500);
        return passwordScreen;
    }
}
