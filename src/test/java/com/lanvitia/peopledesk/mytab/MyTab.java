package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.Robolectric;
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
     * Signs the seeded employee in as the app does: the company chosen (the company screens leave its domain), then
     * the password login (LoginPasswordActivity), which stores the stand-in's token. Screens the login starts are left.
     */
    static StandInServer signIn(String userId) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        // WorkManager as the library's start-up provider sets it up on a phone (the login's push registration uses it)
        try {
            WorkManager.getInstance(RuntimeEnvironment.getApplication());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        JsonObject employee = server.employee(userId);
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class, new Intent()
                .putExtra("USER_ID", userId).putExtra("CUSTOMER_ID", employee.get("customer_id").getAsInt())).setup().get();
        ((TextView) login.findViewById(R.id.tiet_password)).setText(employee.get("password").getAsString());
        login.findViewById(R.id.tv_login).performClick();
        if (StandIn.nextScreen(8000) == null) {
            throw new AssertionError("the login of " + userId + " did not lead on; showing: " + alert());
        }
        login.finish();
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
