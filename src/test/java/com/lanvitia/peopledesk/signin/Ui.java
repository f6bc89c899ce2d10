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
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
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
    static void closeAll() {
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
    static Activity next() throws Exception {
        Intent next = StandIn.nextScreen(8000);
        assertNotNull("the app did not move on", next);
        return open(next);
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

    /** All text of a screen. */
    static String text(Activity activity) {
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
    static String lastSms(StandInServer server) {
        JsonArray sms = server.list("sms_outbox");
        return sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString();
    }

    /** The OTP in an SMS, read as the app's OTP screens read it (six characters before the 11-character app hash). */
    static String otpIn(String sms) {
        return sms.substring(sms.length() - 18, sms.length() - 12);
    }

    /** Runs the app until the condition holds (answers from the stand-in take their time on a busy machine). */
    static void until(BooleanSupplier condition, String what) throws InterruptedException {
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
    static void ok() throws InterruptedException {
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
