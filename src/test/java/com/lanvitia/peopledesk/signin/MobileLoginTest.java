package com.lanvitia.peopledesk.signin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonArray;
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

/** The group login with a number that has accounts in two companies, OTP login and the OTP read from the SMS. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {
    @After
    public void leave() {
        Ui.closeAll();
    }


    @Test
    public void aNumberWithTwoAccountsPicksOneAndLogsInWithTheOtp() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        Activity landing = Ui.start(LandingPageActivity.class, new Intent());
        tap(ActivityLandingPageBinding.bind(root(landing)).tvGetStarted);
        Activity domains = Ui.next();
        StandIn.settle(1500);
        tap(ActivityDomainSelectionBinding.bind(root(domains)).llQuessLogin);
        Activity login = Ui.next();

        ActivityLoginBinding form = ActivityLoginBinding.bind(root(login));
        tap(form.llMobileHeader);
        type(form.tietNumber, "9800000004");
        tap(form.tvGetOtp);
        StandIn.settle(1500);
        Dialog accounts = ShadowDialog.getLatestDialog();
        assertTrue(accounts instanceof LoginCustomerListBottomSheet);
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Coral Foods") && Ui.dialogs().contains("Bluefin Logistics"));
        Ui.tapRow((RecyclerView) accounts.findViewById(R.id.rv_customer_list), 0, 0);
        StandIn.settle(1500);
        Ui.ok();

        Intent otpIntent = StandIn.nextScreen(2000);
        assertEquals(MobileOtpActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("CF4001", otpIntent.getStringExtra("USER_ID"));
        Activity otpScreen = Ui.open(otpIntent);
        JsonArray sms = server.list("sms_outbox");
        String text = sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString();
        ActivityMobileOtpBinding otp = ActivityMobileOtpBinding.bind(root(otpScreen));
        type(otp.etOtp, text.substring(text.length() - 18, text.length() - 12));
        tap(otp.tvLogin);
        StandIn.settle(1500);

        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(2000).getComponent().getClassName());
        assertEquals("Coral Foods", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                "com_lanvitia_people_deskcompany_name"));
    }

    @Test
    public void aTwoStepLoginTakesTheOtpFromTheSms() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.device();
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "EMP1006", "Welcome@123");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogOTP);

        JsonArray sms = server.list("sms_outbox");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString()));
        StandIn.settle(1500);

        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(2000).getComponent().getClassName());
        assertTrue(NativeUtils.isLogin());
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        StandIn.server();
        StandIn.device();
        ActivityLoginBinding form = ActivityLoginBinding.bind(root(Ui.companyLogin("Acme Retail Services")));
        tap(form.llMobileHeader);
        type(form.tietNumber, "9800000001");
        tap(form.tvGetOtp);
        StandIn.settle(1500);
        Ui.ok();
        ActivityMobileOtpBinding otp = ActivityMobileOtpBinding.bind(root(Ui.next()));
        type(otp.etOtp, "000000");
        tap(otp.tvLogin);
        StandIn.settle(1500);
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("The OTP is not valid"));
        assertEquals("", LanvitiaPreferenceManager.getUserId());
    }
}
