package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the claims, separation and IT declaration tests: a signed-in employee, dialogs and list rows. */
public final class Steps {
    private Steps() {
    }

    /** Puts the app in the state a successful login leaves (LoginPasswordActivity) for a seeded employee. */
    public static StandInServer signIn(String userId) throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        if (LanvitiaPreferenceManager.getPreferenceManager() == null) {
            LanvitiaPreferenceManager.initializePreferenceManager(
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        }
        String token = server.issueToken(server.employee(userId));
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", token);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer " + token);
        return server;
    }

    /**
     * The screen's own view with this id: a child of its layout's root, not a same-id view inside a row it added
     * (the generated row layouts repeat some of the screen's ids).
     */
    public static View own(Activity activity, int id) {
        return own((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), id);
    }

    /** The same for a list row: its own view, not one in a nested list's rows. */
    public static View own(ViewGroup root, int id) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        return root.findViewById(id);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's alert (CommonCustomDialog) now showing, or "". */
    public static String alert() {
        Dialog dialog = dialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        // CommonCustomDialog shows its text in tv_message, DialogCommonAlertError (success and server errors) in tv_desc_alert
        View text = dialog.findViewById(R.id.tv_message) != null ? dialog.findViewById(R.id.tv_message) : dialog.findViewById(R.id.tv_desc_alert);
        return text == null ? "" : ((TextView) text).getText().toString();
    }

    /** Presses the alert's OK (positive) button and lets the screen react. */
    public static void ok() throws InterruptedException {
        dialog().findViewById(R.id.tv_ok).performClick();
        StandIn.settle(300);
    }

    /** Sets the date picker dialog now showing to today plus the given days and confirms it. */
    public static void pickDate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        if (!(dialog() instanceof DatePickerDialog)) {
            throw new AssertionError("no date picker; showing: " + alert());
        }
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog's button handler delivers the date on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the list dialog (ListDialog) now showing. */
    public static void pick(int position) {
        clickRow(dialog().findViewById(R.id.rv_dialog_text), position, R.id.tv_dialog_row);
    }

    /** Lays out the list and returns the view of its row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount() + "; showing: " + alert());
        }
        return holder.itemView;
    }

    /** Clicks a list row (the view the adapter listens on, or the row itself when viewId is 0). */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        View row = row(list, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** The employee's entries in a stand-in list. */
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
