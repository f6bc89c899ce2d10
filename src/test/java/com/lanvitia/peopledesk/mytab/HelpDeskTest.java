/*
 * Reaches the help desk dialog the way an employee does. helpDesk points the app's domain
 * preferences at the StandIn server, logs in through LoginPasswordActivity, builds the dashboard
 * from the intent the login started, opens the HR tab and taps the help desk entry, returning the
 * newest dialog. Each test then taps one contact option and checks the intent it starts. The local
 * tap helper lets a second of main-looper time pass, then clicks and runs whatever the click
 * posted.
 */
package com.lanvitia.peopledesk.mytab;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.LoginPasswordActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The help desk from the dashboard's HR tab: the company's contact options, to write or call. */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskTest {

    private static void tap(View view) {
        // Advances the main looper's clock by a second before the click, so work posted with a
        // delay up to that long runs first; the idle afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search for the first TextView whose text equals text exactly, returning null
     * when none matches; the loop condition tests for ViewGroup on each pass, so a leaf view skips
     * the loop.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in, opens the dashboard the login leads to, then its HR tab's "Help desk" action. */
    private static Dialog helpDesk() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        // Both preference keys point at the server's base URL so that the login and the dashboard
        // send their requests there.
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", server.baseUrl());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", server.baseUrl());
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class, new Intent()
                .putExtra("USER_ID", "EMP1001").putExtra("CUSTOMER_ID", 101)).setup().get();
        ((TextView) login.findViewById(R.id.tiet_password)).setText(server.employee("EMP1001").get("password").getAsString());
        tap(login.findViewById(R.id.tv_login));
        Intent next = StandIn.nextScreen(8000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        StandIn.settle(2500);
        tap(dashboard.findViewById(R.id.ll_hr));
        StandIn.settle(1500);
        View hr = ((DashboardActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // Measures and lays out the tab three times, idling in between, because each pass can let
        // lists add rows that need another layout; the height is at least 1920 and otherwise as
        // tall as measured, so rows far down get created.
        for (int i = 0; i < 3; i++) {
            hr.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            hr.layout(0, 0, 1080, Math.max(1920, hr.getMeasuredHeight()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        View item = find(hr, "Help desk");
        assertNotNull("the HR tab shows no help desk", item);
        // Climbs from the matched label to the first ancestor that contains llQuickLinks, the view
        // that takes the tap; it expects such an ancestor to exist.
        while (item.findViewById(R.id.llQuickLinks) == null) {
            item = (View) item.getParent();
        }
        tap(item.findViewById(R.id.llQuickLinks));
        // The help desk opens as a dialog, taken here as the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theHelpDeskShowsItsHoursAndWritesToTheCompanysHelpDeskAddress() throws Exception {
        Dialog desk = helpDesk();
        assertEquals("Open Monday to Saturday, 9 am to 6 pm", ((TextView) desk.findViewById(R.id.tv_tip_text)).getText().toString());
        // The WhatsApp option stays hidden for these settings.
        assertEquals(View.GONE, desk.findViewById(R.id.rl_whatsapp).getVisibility());
        tap(desk.findViewById(R.id.rl_email));
        // The email option goes through a chooser, so the real SENDTO intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:hr.helpdesk@acme.example", email.getData().toString());
    }

    @Test
    public void theHelpDeskIsCalledOnceThePhonePermissionIsGivenAndTheCallConfirmed() throws Exception {
        // CALL_PHONE is granted first so that the call option goes straight to the confirm alert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Dialog desk = helpDesk();
        tap(desk.findViewById(R.id.rl_call));
        assertEquals("Do you want to call?", MyTab.alert());
        MyTab.ok();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08046110000", call.getData().toString());
    }
}
