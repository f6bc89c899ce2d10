/*
 * Shared helpers for the team leader tests. signIn writes the preferences a login leaves, using a
 * token the StandInServer issues. dashboard walks the real screens from landing to
 * DashboardActivity, and fromDashboard, homeFromDashboard and home reach the team leader home. The
 * other helpers make Robolectric views usable: they measure and lay views out 1080 wide so
 * RecyclerViews bind their rows, and idle the main looper. They also read text, find rows, tiles
 * and dialogs, and answer alerts, list sheets and date pickers. Most steps end in StandIn.settle,
 * so callers read the screen only after it.
 */
package com.lanvitia.peopledesk.tlteams;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionBinding;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionSearchBinding;
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding;
import com.lanvitia.peopledesk.landing.LandingPageActivity;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The team leader tests' shared steps: a signed-in team leader, the home as the dashboard opens it, lists, dialogs. */
public final class TL {
    /**
     * Holds only static helpers, so no instance is made.
     */
    private TL() {
    }

    /** The state a successful login leaves: the stand-in's token for the user and the company domain. */
    public static StandInServer signIn(String userId) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        // The preference manager is set up only when unset, so later calls keep the one already
        // there.
        if (LanvitiaPreferenceManager.getPreferenceManager() == null) {
            LanvitiaPreferenceManager.initializePreferenceManager(
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        }
        // The issued token is stored raw as the user id and with a "Bearer " prefix as the access
        // token.
        String token = server.issueToken(server.employee(userId));
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", token);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer " + token);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskdomain_mss_attendance", server.baseUrl());
        return server;
    }

    /**
     * Signs in through the login screens as a user does (landing, the company searched and picked, user id, password)
     * and returns the dashboard, its home feed loaded.
     */
    public static Activity dashboard(String userId, String password) throws Exception {
        StandInServer server = signIn(userId);
        // dashboard still calls signIn for the server, the preference manager and the domain, but
        // clears both tokens so the screens must log in themselves.
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", "");
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "");
        Activity landing = Robolectric.buildActivity(LandingPageActivity.class, new Intent()).setup().get();
        Ui.tap(ActivityLandingPageBinding.bind(Ui.root(landing)).tvGetStarted);
        // Each following screen is opened from the intent the previous one started, waiting up to
        // the given limit.
        Activity domains = open(StandIn.nextScreen(5000));
        ActivityDomainSelectionBinding list = ActivityDomainSelectionBinding.bind(Ui.root(domains));
        Ui.tap(list.llSubOtherCompany);
        Intent searchIntent = StandIn.nextScreen(5000);
        Activity search = open(searchIntent);
        ActivityDomainSelectionSearchBinding find = ActivityDomainSelectionSearchBinding.bind(Ui.root(search));
        // The search is typed with the first company name in the server's companies list, and its
        // first row is tapped.
        Ui.type(find.etSearch, server.db.getAsJsonArray("companies").get(0).getAsJsonObject().get("company").getAsString());
        StandIn.settle(300);
        Ui.tapRow(find.rvDomainList, 0, R.id.tv_title);
        // The search's result code and intent go back by hand to the domain list, which started
        // the search.
        shadowOf(domains).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Ui.tap(list.llOtherSubmit);
        Activity login = open(StandIn.nextScreen(5000));
        Ui.type(ActivityLoginBinding.bind(Ui.root(login)).tietUserName, userId);
        Ui.tap(ActivityLoginBinding.bind(Ui.root(login)).tvLogin);
        Activity passwordScreen = open(StandIn.nextScreen(5000));
        Ui.type(ActivityLoginPasswordBinding.bind(Ui.root(passwordScreen)).tietPassword, password);
        Ui.tap(ActivityLoginPasswordBinding.bind(Ui.root(passwordScreen)).tvLogin);
        Intent next = StandIn.nextScreen(8000);
        // A login that leads nowhere fails with the alert now showing in the message.
        assertNotNull("the login did not lead on; showing: " + alert(), next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        Activity dashboard = open(next);
        StandIn.settle(1500);
        return dashboard;
    }

    /** Taps the dashboard's entry (a mini app, or a card of today's tasks) with the given title; returns what opens. */
    public static Activity fromDashboard(Activity dashboard, String title) throws Exception {
        // Mini-app tiles are tried first; only if none has the title is a today's-tasks card
        // searched.
        View target = miniApp(dashboard, title);
        if (target == null) {
            // a card of today's tasks: the card (the title's row) takes the tap
            View entry = find(dashboard.getWindow().getDecorView(), title);
            assertNotNull("the dashboard shows no " + title + "; it shows: " + text(dashboard.getWindow().getDecorView()), entry);
            target = (View) entry.getParent();
        }
        Ui.tap(target);
        Activity screen = open(StandIn.nextScreen(5000));
        // The new screen is laid out before the settle so its lists can bind rows.
        layOut(screen.getWindow().getDecorView());
        StandIn.settle(1000);
        return screen;
    }

    /** The team leader home as the dashboard's entry of that title opens it, signed in as TL2001 through the screens. */
    public static Activity homeFromDashboard(String title) throws Exception {
        // Always signs in as TL2001 through the login screens.
        return fromDashboard(dashboard("TL2001", "Leader@123"), title);
    }

    /** Taps the team leader home's tab with the given title; returns the home, the tab's page loaded. */
    public static Activity tab(Activity home, String title) throws Exception {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // There is no break, so every tab with that title is clicked. If none matches, nothing is
        // clicked and the home is still returned.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        // The second layout binds whatever the page's load added after the first layout.
        layOut(home.getWindow().getDecorView());
        StandIn.settle(1500);
        layOut(home.getWindow().getDecorView());
        return home;
    }

    /** The home feed's mini-app tile with the given title (the tiles scroll sideways), or null. */
    private static View miniApp(Activity dashboard, String title) {
        // Rows without an rvData list return null there, and the instanceof check skips them.
        RecyclerView feed = dashboard.findViewById(R.id.recyclerView);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View tiles = scrolledTo(feed, i).findViewById(R.id.rvData);
            for (int j = 0; tiles instanceof RecyclerView && j < ((RecyclerView) tiles).getAdapter().getItemCount(); j++) {
                View tile = scrolledTo((RecyclerView) tiles, j);
                if (((TextView) tile.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                    return tile.findViewById(R.id.llParent);
                }
            }
        }
        return null;
    }

    /**
     * A finger on the title of the home feed's mini-app tile: the feed and its tiles scrolled until the tile is on the
     * screen, then the screen pressed and lifted at the middle of the title (the touch goes where the window sends it).
     */
    public static void touchMiniApp(Activity dashboard, String title) {
        RecyclerView feed = dashboard.findViewById(R.id.recyclerView);
        // Uses real scrolling with 100 ms looper idles instead of scrolledTo's forced layout, so
        // the tile sits where the window really places it.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View tiles = feed.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rvData);
            for (int j = 0; tiles instanceof RecyclerView && j < ((RecyclerView) tiles).getAdapter().getItemCount(); j++) {
                ((RecyclerView) tiles).scrollToPosition(j);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                TextView name = ((RecyclerView) tiles).findViewHolderForAdapterPosition(j).itemView.findViewById(R.id.tvTitle);
                if (name.getText().toString().equals(title)) {
                    int[] at = new int[2];
                    name.getLocationInWindow(at);
                    // The touch point is the title's centre in window coordinates, e.g. a title at
                    // (40, 600) sized 200 by 50 gives (140, 625).
                    float x = at[0] + name.getWidth() / 2f;
                    float y = at[1] + name.getHeight() / 2f;
                    long now = SystemClock.uptimeMillis();
                    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                    // Both events use the same point, with the lift 80 ms after the press, so the
                    // pair reads as a tap.
                    MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0);
                    dashboard.dispatchTouchEvent(down);
                    dashboard.dispatchTouchEvent(up);
                    down.recycle();
                    up.recycle();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no row of any feed list has the title.
        throw new AssertionError("the dashboard shows no tile " + title);
    }

    /**
     * Three passes measure the list 1080 wide and up to 20000 tall, lay it out at least 1920 tall
     * and idle. This lets nested lists bind before the holder at position is read; an unbound
     * position has no holder.
     */
    private static View scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int i = 0; i < 3; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View find(View view, String text) {
        // Invisible subtrees are skipped. The search is depth-first and returns the first TextView
        // whose whole text equals the given text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // RecyclerViews are laid out twice before their children are searched, so rows beyond the
        // first screen exist.
        for (int pass = 0; view instanceof RecyclerView && pass < 2; pass++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, Math.max(1920, view.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The team leader home as a dashboard tile opens it (ProjectUtils.redirect: TYPE is the tab to show). */
    public static Activity home(String type) throws Exception {
        // The TYPE extra chooses which tab the home shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamLeaderActivity.class).putExtra("TYPE", type);
        Activity home = Robolectric.buildActivity(TeamLeaderActivity.class, intent).setup().get();
        StandIn.settle(1500);
        layOut(home.getWindow().getDecorView());
        StandIn.settle(1000);
        return home;
    }

    public static Activity open(Intent intent) throws Exception {
        // A null intent means the step before started no screen.
        assertNotNull("the app did not move on", intent);
        Activity activity = StandIn.open(intent);
        StandIn.settle(1500);
        return activity;
    }

    static void layOut(View view) {
        // The whole window gets exactly 1080 by 1920, unlike lists, which are laid out as tall as
        // they measure.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out a list and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        // Two passes lay the list out as tall as it measures, up to 20000. That binds rows past
        // the first screen, so positions such as 14 are found.
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // On failure the message gives the list's item count and any alert showing.
        assertNotNull("no row " + position + " of " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount())
                + "; showing: " + alert(), holder);
        return holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** All visible text under a view, its lists laid out. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden views and everything under them add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, Math.max(1920, view.getMeasuredHeight()));
        }
        if (view instanceof TextView) {
            // Each TextView adds its text and a newline, e.g. "Casual Leave\n10/11/2026\n" for two
            // views.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    public static Dialog dialog() {
        // Returns the latest dialog even if it is already dismissed, so callers check isShowing
        // where that matters.
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's alert now showing (CommonCustomDialog or DialogCommonAlertError), or "". */
    public static String alert() {
        Dialog dialog = dialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        // tv_message is tried before tv_desc_alert, and the first id that is a TextView gives the
        // message.
        for (int id : new int[]{R.id.tv_message, R.id.tv_desc_alert}) {
            if (dialog.findViewById(id) instanceof TextView) {
                return ((TextView) dialog.findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    /** Taps the row showing the text in the list sheet now showing, and waits for what follows. */
    public static void pick(String text) throws Exception {
        RecyclerView list = dialog().findViewById(R.id.rv_dialog_text);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first row whose text contains the given text is tapped, so a partial match is
            // enough.
            if (text(row(list, i)).contains(text)) {
                row(list, i).performClick();
                StandIn.settle(1500);
                return;
            }
        }
        throw new AssertionError("the sheet does not offer " + text + "; it shows: " + text(list));
    }

    public static void ok() throws InterruptedException {
        // Taps tv_ok on the latest dialog, which must be the alert now showing.
        dialog().findViewById(R.id.tv_ok).performClick();
        StandIn.settle(300);
    }

    /** Confirms the date picker now showing at the given day. */
    public static void pickDate(LocalDate day) {
        if (!(dialog() instanceof DatePickerDialog)) {
            throw new AssertionError("no date picker; showing: " + alert());
        }
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months start at zero, so LocalDate's month is lowered by one, e.g. 2026-11-02
        // becomes (2026, 10, 2).
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the positive button's listener before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
