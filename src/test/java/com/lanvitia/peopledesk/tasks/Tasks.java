package com.lanvitia.peopledesk.tasks;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The task tests' shared steps: a signed-in employee, the app's alerts and list rows. */
public final class Tasks {
    private Tasks() {
    }

    /**
     * Puts the app in the state a successful login leaves (LoginPasswordActivity): the stand-in's token for the
     * seeded employee and the company domain that the requests go to.
     */
    public static StandInServer signIn(String userId) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        if (LanvitiaPreferenceManager.getPreferenceManager() == null) {
            LanvitiaPreferenceManager.initializePreferenceManager(
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        }
        startAnalytics();
        String token = server.issueToken(server.employee(userId));
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", token);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer " + token);
        return server;
    }

    /** Opens the analytics instance as the app's start would. */
    private static void startAnalytics() {
        CleverTapAnalytics.initializeCleverTap(RuntimeEnvironment.getApplication());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's alert now showing (CommonCustomDialog or DialogCommonAlertError), or "". */
    public static String alert() {
        Dialog dialog = dialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        for (int id : new int[]{R.id.tv_message, R.id.tv_desc_alert}) {
            if (dialog.findViewById(id) != null) {
                return ((TextView) dialog.findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    /** Presses the alert's OK button and lets the screen react. */
    public static void ok() throws InterruptedException {
        dialog().findViewById(R.id.tv_ok).performClick();
        StandIn.settle(300);
    }

    /** Scrolls the list to the row, lays it out and returns the row. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount() + "; showing: " + alert());
        }
        return holder.itemView;
    }

    /** The stand-in list's entries whose user_id is the given employee's. */
    public static List<JsonObject> mine(StandInServer server, String list, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
