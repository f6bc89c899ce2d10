/*
 * Drives the app's sign-in screens under Robolectric as a user would, against the StandInServer
 * that setUp gets from Ui.phone, and checks both the screens and what the server and the
 * preference store hold afterwards. Each test walks its path through Ui helpers. companyLogin goes
 * from the landing page through a company search on the first three letters of the name to that
 * company's login screen. logIn types the user id, then the password, and returns the password
 * screen. StandIn.nextScreen waits up to the given milliseconds for the next screen the app starts
 * and gives null when none comes, so assertNull with a short wait checks that the app stayed where
 * it was.
 */
package com.lanvitia.peopledesk.signin;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.SplashActivity;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.authentication.LoginActivity;
import com.lanvitia.peopledesk.authentication.ResetPasswordActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.dashboard.hrmodule.HrModuleResponse;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding;
import com.lanvitia.peopledesk.databinding.ActivityProfileBinding;
import com.lanvitia.peopledesk.mytab.ProfileActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import standin.StandInServer;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static com.lanvitia.peopledesk.signin.Ui.tap;
import static com.lanvitia.peopledesk.signin.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start, company, login with user id and password, the token's refresh and the password rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Preference key of the saved access token; it is read with "" as default, so an empty value
     * means no token was stored.
     */
    private static final String TOKEN = "com_lanvitia_people_deskaccess_token_new";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; the users, passwords and companies the tests log in with come
        // from its seeded data.
        server = Ui.phone();
    }

    @After
    public void leave() {
        // Closes every screen this test opened, so none of them outlive it into the next test.
        Ui.closeAll();
    }

    @Test
    public void theSeededCompanyAndPasswordLeadToTheDashboard() throws Exception {
        Activity login = Ui.companyLogin("Acme Retail Services");
        assertEquals(LoginActivity.class, login.getClass());
        // The login screen names the company that was picked from the search list.
        assertEquals("Acme Retail Services", ActivityLoginBinding.bind(root(login)).tvDomainName.getText().toString());

        Ui.logIn(login, "EMP1001", "Welcome@123");
        // The dashboard has to start within 8 seconds of the password being submitted.
        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        // The dashboard domain saved at login is the server's own base URL, so the calls after
        // login go to the same server.
        assertEquals(server.baseUrl(), LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskapp_dashboard_domain"));
        assertEquals("Acme Retail Services", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                "com_lanvitia_people_deskcompany_name"));
        assertTrue(NativeUtils.isLogin());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity login = Ui.companyLogin("Acme Retail Services");
        ActivityLoginBinding form = ActivityLoginBinding.bind(root(login));
        tap(form.tvLogin);
        // Login now with an empty user id shows the user id error and opens no password screen.
        assertEquals(View.VISIBLE, form.tvUserIdError.getVisibility());
        assertNull(StandIn.nextScreen(300));

        Activity passwordScreen = Ui.logIn(login, "EMP1002", "Wrong@123");
        // The refusal is shown with the message text the server answered with.
        Ui.dialogShows("Invalid user ID or password");
        assertNull(StandIn.nextScreen(300));
        // After a refused password no token is stored.
        assertEquals("", LanvitiaPreferenceManager.getString(TOKEN, ""));

        ActivityLoginPasswordBinding pass = ActivityLoginPasswordBinding.bind(root(passwordScreen));
        // An empty password is refused on the screen itself, by the password error.
        type(pass.tietPassword, "");
        tap(pass.tvLogin);
        assertEquals(View.VISIBLE, pass.tvPassError.getVisibility());
    }

    @Test
    public void loggingOutFromTheProfileEndsTheSession() throws Exception {
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "EMP1001", "Welcome@123");
        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        // Any "Bearer " prefix on the stored token is dropped, so the sign-out list is searched
        // for the bare token.
        String token = LanvitiaPreferenceManager.getString(TOKEN, "").replace("Bearer ", "");

        // The dashboard's "My" tab opens the profile with the profile part of its menu answer.
        HrModuleResponse.ProfileData menu = new Gson().fromJson(
                "{profile: {user_id: EMP1001, first_name: Asha, last_name: Verma, emp_id: '1001'}}", HrModuleResponse.ProfileData.class);
        Activity profile = Ui.start(ProfileActivity.class, new Intent().putExtra("MAIN_DATA", menu));
        // Gives the profile screen a second to run its pending work before Logout is tapped.
        StandIn.settle(1000);
        tap(ActivityProfileBinding.bind(root(profile)).llLogout);
        // Logout asks for confirmation first; Ui.ok waits for the dialog with an OK and taps it.
        Ui.ok();

        assertEquals(LoginActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        assertFalse(NativeUtils.isLogin());
        // The server lists the token among signed-out tokens, so the logout reached the server and
        // did not only clear the phone.
        assertTrue(server.list("signed_out_tokens").toString().contains(token));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallGoesThrough() throws Exception {
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "TL2001", "Leader@123");
        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        String token = LanvitiaPreferenceManager.getString(TOKEN, "");
        // From here the server treats the token as expired, so the next authorized call meets an
        // expired token.
        server.expire(token);

        // FROM set to PROFILE opens the password change reached from the profile, which asks for
        // the old password too.
        Activity change = Ui.start(ResetPasswordActivity.class, new Intent().putExtra("FROM", "PROFILE"));
        type(change.findViewById(R.id.tiet_old_password), "Leader@123");
        type(change.findViewById(R.id.tiet_new_password), "Leader@2025");
        type(change.findViewById(R.id.tiet_cnf_password), "Leader@2025");
        tap(change.findViewById(R.id.tv_submit));

        Ui.dialogShows("Your password has been updated.");
        assertEquals("Leader@2025", server.employee("TL2001").get("password").getAsString());
        // The stored token is no longer the expired one, so a refresh took place and the password
        // change still went through.
        assertNotEquals(token, LanvitiaPreferenceManager.getString(TOKEN, ""));
    }

    @Test
    public void aTemporaryPasswordMustBeReplacedByAStrongOne() throws Exception {
        // EMP1003's seeded password is a temporary one, so login leads to the reset screen instead
        // of the dashboard.
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "EMP1003", "Join@2024");
        Activity reset = Ui.next();
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        // "simple" is typed with no confirmation; the error expected is the strength alert on the
        // new-password field.
        type(reset.findViewById(R.id.tiet_new_password), "simple");
        tap(reset.findViewById(R.id.tv_submit));
        TextInputLayout newPassword = reset.findViewById(R.id.til_new_password);
        assertEquals(reset.getString(R.string.act_rst_password_valid_alert), String.valueOf(newPassword.getError()));

        type(reset.findViewById(R.id.tiet_new_password), "Kiran@2025");
        type(reset.findViewById(R.id.tiet_cnf_password), "Kiran@2025");
        tap(reset.findViewById(R.id.tv_submit));
        Ui.ok();
        assertEquals(FirstTimeMobileActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        // The server has cleared EMP1003's set_password flag to 0 and keeps the new password.
        assertEquals(0, server.employee("EMP1003").get("set_password").getAsInt());
        assertEquals("Kiran@2025", server.employee("EMP1003").get("password").getAsString());
    }

    @Test
    public void theJinglePlaysOnceADayThenTheSplashChecksNetworkTime() throws Exception {
        // First splash: the app has to move on within 8 seconds, and today's date in
        // commonDateFormat is saved under the splash audio key.
        Ui.start(SplashActivity.class, new Intent());
        assertNotNull("the jingle did not lead on", StandIn.nextScreen(8000));
        assertEquals(LanvitiaConstant.commonDateFormat.format(new Date()), LanvitiaPreferenceManager.getJson(
                "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_splash_audio_play_interval"));

        // Turns automatic network time off, so the second splash stops on the time error dialog
        // and starts no screen.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Ui.start(SplashActivity.class, new Intent());
        Ui.dialogShows(RuntimeEnvironment.getApplication().getString(R.string.time_error_text));
        assertNull(StandIn.nextScreen(100));
    }
}
