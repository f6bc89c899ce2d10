package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.tlteams.TL;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the approval tests: the team leader signed in, a request waiting, lists, reason sheet, alerts. */
final class Approvals {
    private Approvals() {
    }

    /** The state a login as the team leader TL2001 leaves: the stand-in's token and the company domain. */
    static StandInServer signIn() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        if (LanvitiaPreferenceManager.getPreferenceManager() == null) {
            LanvitiaPreferenceManager.initializePreferenceManager(
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        }
        String token = server.issueToken(server.employee("TL2001"));
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", token);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer " + token);
        return server;
    }

    /** A request an employee has made, waiting for TL2001: added to the list the employee's screens read. */
    static JsonObject waiting(StandInServer server, String list, String json) {
        JsonObject r = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server.db) {
            int id = 0;
            for (JsonElement e : server.list(list)) {
                if (e.getAsJsonObject().has("id")) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                }
            }
            r.addProperty("id", id + 1);
            r.addProperty("approval_flag", 0);
            r.addProperty("approver_user_id", "TL2001");
            server.list(list).add(r);
        }
        return r;
    }

    /** An approval list as the team leader home opens it (ProjectUtils.redirectApproveOnBehalf: no extras). */
    static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        StandIn.settle(1500);
        return activity;
    }

    /** An approval list as the team leader home's approval tile with that title opens it (TLGridAdapter's click). */
    static Activity fromHome(String title) throws Exception {
        Activity home = TL.home("tl_approvals_grid");
        View tile = row(home.findViewById(R.id.rv_recycle_approvals), title);
        assertNotNull("the home shows no tile " + title, tile);
        tile.performClick();
        Activity screen = StandIn.open(shadowOf(home).getNextStartedActivity());
        StandIn.settle(1500);
        return screen;
    }

    /**
     * An approval list reached as a user reaches it: signed in as TL2001 through the login screens, the dashboard's
     * team approvals entry, the home's Approvals tab, the tile with that title.
     */
    static Activity fromDashboard(String title) throws Exception {
        Activity home = TL.tab(TL.homeFromDashboard("Team approvals"), "Approvals");
        View tile = row(home.findViewById(R.id.rv_recycle_approvals), title);
        assertNotNull("the home shows no tile " + title, tile);
        tile.performClick();
        Activity screen = StandIn.open(shadowOf(home).getNextStartedActivity());
        StandIn.settle(1500);
        return screen;
    }

    /** The row of a list that shows the given text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The dialog of the given kind now showing (a detail dialog opened from a list), once the answer has come. */
    static Dialog showing(Class<? extends Dialog> type) throws InterruptedException {
        Dialog found = null;
        for (int wait = 0; found == null && wait < 50; wait++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found = d;
                }
            }
            if (found == null) {
                StandIn.settle(100);
            }
        }
        assertNotNull("no " + type.getSimpleName() + " is showing", found);
        return found;
    }

    /** Picks the reason with the given text in the reason sheet now showing, and waits for the answer. */
    static void pickReason(String reason) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no reason sheet", sheet);
        View row = row(sheet.findViewById(R.id.rv_dialog_text), reason);
        assertNotNull("the sheet does not offer: " + reason, row);
        row.findViewById(R.id.tv_dialog_row).performClick();
        StandIn.settle(1500);
    }

    /** The text of the app's alert now showing; confirms it. */
    static String confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.tv_ok) == null) {
            fail("no alert is showing");
        }
        String message = text(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.tv_ok).performClick();
        StandIn.settle(1500);
        return message;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
