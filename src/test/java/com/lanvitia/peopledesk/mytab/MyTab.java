package com.lanvitia.peopledesk.mytab;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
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

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

/** The MyTab tests' shared steps: a signed-in employee, the app's dialogs, date pickers and list rows. */
final class MyTab {
    private MyTab() {
    }

    /**
     * Puts the app in the state a successful login leaves (LoginPasswordActivity): the stand-in's token for the
     * seeded employee and the company domain that the requests go to.
     */
    static StandInServer signIn(String userId) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        if (LanvitiaPreferenceManager.getPreferenceManager() == null) {
            LanvitiaPreferenceManager.initializePreferenceManager(
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        }
        CleverTapAnalytics.initializeCleverTap(RuntimeEnvironment.getApplication());
        String token = server.issueToken(server.employee(userId));
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", token);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer " + token);
        return server;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Where the app's alerts put their text: CommonCustomDialog, its custom alert view, DialogCommonAlertError. */
    private static final int[] MESSAGE_IDS = {R.id.tv_message, R.id.tv_alert_text, R.id.tv_desc_alert};

    /** The latest of the app's alerts still showing, or null. */
    static Dialog alertDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !message(shown.get(i)).isEmpty()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String message(Dialog dialog) {
        for (int id : MESSAGE_IDS) {
            View text = dialog.findViewById(id);
            if (text instanceof TextView && ((TextView) text).getText().length() > 0) {
                return ((TextView) text).getText().toString();
            }
        }
        return "";
    }

    /** The message of the app's alert now showing, or "". */
    static String alert() {
        Dialog dialog = alertDialog();
        return dialog == null ? "" : message(dialog);
    }

    /** Presses the alert's OK (positive) button and lets the screen react. */
    static void ok() throws InterruptedException {
        alertDialog().findViewById(R.id.tv_ok).performClick();
        StandIn.settle(300);
    }

    /** Sets the date picker dialog now showing to today plus the given days and confirms it. */
    static void pickDate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        if (!(dialog() instanceof DatePickerDialog)) {
            throw new AssertionError("no date picker; showing: " + alert());
        }
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out the list and clicks its row (the view the adapter listens on, or the row itself). */
    static void clickRow(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount() + "; showing: " + alert());
        }
        View row = holder.itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** The employee's requests in a stand-in list (leave_requests, weekoff_requests). */
    static java.util.List<JsonObject> requests(StandInServer server, String list, String userId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
