/*
 * Drives three login paths under Robolectric against the server from Ui.phone. The first is the
 * group login with a number holding accounts in two companies. The second is a two-step password
 * login finished through an OTP dialog. The third is the OTP screen with typed codes. The SMS
 * paths hand the server's last recorded SMS to the app as an SMS Retriever broadcast, after
 * granting the send permission; the typed path extracts the code with Ui.otpIn. Each success is
 * checked by DashboardActivity being the next screen StandIn.nextScreen returns.
 */
package com.lanvitia.peopledesk.signin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.DialogOTP;
import com.lanvitia.peopledesk.authentication.LoginCustomerListBottomSheet;
import com.lanvitia.peopledesk.authentication.MobileOtpActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionBinding;
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityMobileOtpBinding;
import com.lanvitia.peopledesk.landing.LandingPageActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static com.lanvitia.peopledesk.signin.Ui.tap;
import static com.lanvitia.peopledesk.signin.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group login with a number that has accounts in two companies, OTP login and the OTP read from the SMS (four digits
 * on the OTP screen, six in the two-step login's dialog). */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.phone();
    }

    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void aNumberWithTwoAccountsPicksOneAndLogsInWithTheOtp() throws Exception {
        Activity landing = Ui.start(LandingPageActivity.class, new Intent());
        tap(ActivityLandingPageBinding.bind(root(landing)).tvGetStarted);
        ActivityDomainSelectionBinding domains = ActivityDomainSelectionBinding.bind(root(Ui.next()));
        String groupLabel = server.db.getAsJsonObject("group_login").get("label").getAsString();
        // The expected label comes from the server's group_login record, and waiting for it shows
        // the domain list has loaded before its row is tapped.
        Ui.until(() -> domains.tvQuessLogin.getText().toString().equals(groupLabel), "the group login");
        tap(domains.llQuessLogin);
        Activity login = Ui.next();

        ActivityLoginBinding form = ActivityLoginBinding.bind(root(login));
        // Switches the login form to the mobile-number tab before the number is typed.
        tap(form.llMobileHeader);
        type(form.tietNumber, "9800000004");
        tap(form.tvGetOtp);
        Ui.dialogShows("Coral Foods");
        Dialog accounts = ShadowDialog.getLatestDialog();
        assertTrue(accounts instanceof LoginCustomerListBottomSheet);
        // Ui.dialogs() is both the message and the text searched, so a failure shows every dialog
        // text.
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Bluefin Logistics"));
        // The first row is picked; the USER_ID checked below shows which account that was.
        Ui.tapRow((RecyclerView) accounts.findViewById(R.id.rv_customer_list), 0, 0);
        Ui.ok();

        // StandIn.nextScreen waits up to the given time for the next started intent.
        Intent otpIntent = StandIn.nextScreen(8000);
        assertEquals(MobileOtpActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The picked account's id reaches the OTP screen as the USER_ID extra.
        assertEquals("CF4001", otpIntent.getStringExtra("USER_ID"));
        Ui.open(otpIntent);
        // The SMS as the SMS Retriever hands it over: the screen fills the OTP from it and logs in.
        Application app = RuntimeEnvironment.getApplication();
        // The send permission is granted to the application before the broadcast that carries the
        // SMS goes out.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // A SUCCESS status with the last SMS as the message is what the screen fills the OTP from.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, Ui.lastSms(server)));

        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        // The stored company name is that of the account picked from the sheet.
        assertEquals("Coral Foods", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                "com_lanvitia_people_deskcompany_name"));
    }

    @Test
    public void aTwoStepLoginTakesTheOtpFromTheSms() throws Exception {
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "EMP1006", "Welcome@123");
        // The broadcast is sent only once the OTP dialog is showing.
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof DialogOTP, "the OTP dialog");

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, Ui.lastSms(server)));

        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        // NativeUtils.isLogin confirms the logged-in state, not just the screen change.
        assertTrue(NativeUtils.isLogin());
    }

    /** The OTP screen asks for the SMS's four digits, in four boxes; a wrong OTP is refused, the typed one logs in. */
    @Test
    public void aWrongOtpIsRefusedAndTheFourDigitsTypedLogIn() throws Exception {
        // the first start asks for the language: English, and the landing page opens again
        Ui.start(LandingPageActivity.class, new Intent());
        Ui.dialogShows("English");
        // English is row 0 of the language sheet.
        Ui.tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0, R.id.tv_dialog_row);
        // Picking the language reopens the landing page, and Ui.next takes that activity before
        // the company login.
        Ui.next();
        ActivityLoginBinding form = ActivityLoginBinding.bind(root(Ui.companyLogin("Acme Retail Services")));
        tap(form.llMobileHeader);
        type(form.tietNumber, "9800000001");
        tap(form.tvGetOtp);
        // Dismisses the dialog shown after the OTP is requested, which lets the OTP screen open.
        Ui.ok();
        ActivityMobileOtpBinding otp = ActivityMobileOtpBinding.bind(root(Ui.next()));
        // The prompt asks for four digits and repeats the number the OTP was sent to.
        assertEquals("Enter the 4 digit code sent to 9800000001", otp.tvOtpText.getText().toString());
        type(otp.etOtp, "000000");
        // Six zeros are typed but the field keeps "0000", so it holds at most four digits.
        assertEquals("0000", otp.etOtp.getText().toString());
        tap(otp.tvLogin);
        Ui.dialogShows("The OTP is not valid");
        // An empty user id shows that the refused OTP stored no login.
        assertEquals("", LanvitiaPreferenceManager.getUserId());
        Ui.ok();

        // Ui.otpIn takes the code out of the last SMS the server recorded.
        type(otp.etOtp, Ui.otpIn(Ui.lastSms(server)));
        tap(otp.tvLogin);
        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        assertTrue(NativeUtils.isLogin());
    }
}
