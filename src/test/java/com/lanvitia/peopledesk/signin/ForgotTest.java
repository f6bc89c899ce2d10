/*
 * Covers the two recovery links on the company login under Robolectric. Each test taps a forgot
 * link, asserts the class of the next activity and drives it through its view binding. It then
 * checks the dialog text, the employee record the server stores and the last SMS it recorded.
 * setUp takes the server from Ui.phone before each test, and leave closes everything opened
 * afterwards.
 */
package com.lanvitia.peopledesk.signin;

import android.app.Activity;
import android.view.View;

import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.ForgetPasswordActivity;
import com.lanvitia.peopledesk.authentication.ForgetUserIdActivity;
import com.lanvitia.peopledesk.databinding.ActivityForgetPasswordBinding;
import com.lanvitia.peopledesk.databinding.ActivityForgetUserIdBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static com.lanvitia.peopledesk.signin.Ui.tap;
import static com.lanvitia.peopledesk.signin.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgotten password and forgotten user id: what the server sends to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgotTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server from Ui.phone is kept for reading employee records and recorded SMS.
        server = Ui.phone();
    }

    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void aForgottenPasswordIsReplacedByATemporaryOneBySms() throws Exception {
        // The password screen is reached through the company login for this user id.
        Activity passwordScreen = Ui.passwordScreen(Ui.companyLogin("Acme Retail Services"), "EMP1002");
        tap(ActivityLoginPasswordBinding.bind(root(passwordScreen)).tvForgotPassword);
        Activity screen = Ui.next();
        assertEquals(ForgetPasswordActivity.class, screen.getClass());
        tap(ActivityForgetPasswordBinding.bind(root(screen)).rlSms);
        // The dialog shows the registered number masked except for its last digits; the text is
        // compared exactly.
        Ui.dialogShows("A temporary password has been sent to ******0002.");
        String password = server.employee("EMP1002").get("password").getAsString();
        // The password is read back from the server after the reset, so the SMS must carry the
        // value actually stored.
        assertTrue(Ui.lastSms(server), Ui.lastSms(server).contains(password));
        // set_password reads 1 once the temporary password is issued.
        assertEquals(1, server.employee("EMP1002").get("set_password").getAsInt());
    }

    @Test
    public void aForgottenUserIdIsSentToTheRegisteredNumber() throws Exception {
        Activity login = Ui.companyLogin("Acme Retail Services");
        tap(ActivityLoginBinding.bind(root(login)).tvForgotUserId);
        Activity screen = Ui.next();
        assertEquals(ForgetUserIdActivity.class, screen.getClass());
        ActivityForgetUserIdBinding form = ActivityForgetUserIdBinding.bind(root(screen));
        // Nine digits, one short of the ten-digit number below, so submitting shows the error
        // view.
        type(form.tietPhoneNumber, "980000000");
        tap(form.tvSubmit);
        assertEquals(View.VISIBLE, form.tvUserIdAndPassError.getVisibility());

        // The registered ten-digit number; the same form is reused after the error.
        type(form.tietPhoneNumber, "9800000002");
        tap(form.tvSubmit);
        Ui.dialogShows("Your user ID has been sent");
        // The SMS text, including the user id, is compared exactly.
        assertEquals("Your PeopleDesk user ID is EMP1002.", Ui.lastSms(server));
    }
}
