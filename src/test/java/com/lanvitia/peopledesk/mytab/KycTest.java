package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.kycdetails.KycDetailsActivity;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KYC: changing the bank account, checked with the bank and confirmed with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {

    /** The bank details screen as the "kyc" link opens it (ProjectUtils.redirect: the KYC sheet, then its entry). */
    private static Activity bankDetails() throws Exception {
        Activity host = Robolectric.buildActivity(MyDocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDocumentActivity.class)).setup().get();
        StandIn.settle(1000);
        ProjectUtils.redirect(host, 0, 0, "kyc");
        StandIn.settle(1500);
        RecyclerView entries = MyTab.dialog().findViewById(R.id.rv_list);
        MyTab.clickRow(entries, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(KycDetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity screen = StandIn.open(open);
        StandIn.settle(500);
        return screen;
    }

    /** Types the account number and IFSC into their fields, then asks the bank to check them. */
    private static RecyclerView enterAndVerify(Activity screen, String account, String ifsc) throws Exception {
        RecyclerView fields = screen.findViewById(R.id.rv_flexi_fields);
        MyTab.clickRow(fields, 0, 0);
        ((EditText) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_text)).setText(account);
        ((EditText) fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_ifsc)).setText(ifsc);
        fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_search_caps).performClick();
        StandIn.settle(1500);
        return fields;
    }

    @Test
    public void aNewBankAccountIsVerifiedConfirmedWithTheOtpAndSentForApproval() throws Exception {
        StandInServer server = MyTab.signIn("EMP1001");
        Activity screen = bankDetails();
        RecyclerView fields = enterAndVerify(screen, "078901234567", "ICIC0000789");
        MyTab.clickRow(fields, 3, 0);
        assertEquals("ICICI Bank", ((EditText) fields.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.et_text)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        Dialog otpSheet = MyTab.dialog();
        String otp = server.db.getAsJsonObject("kyc_otps").getAsJsonObject("EMP1001").get("otp").getAsString();
        ((EditText) otpSheet.findViewById(R.id.et_otp)).setText(otp);
        otpSheet.findViewById(R.id.btn_otp_submit).performClick();
        StandIn.settle(4500);
        assertEquals("Your bank details have been sent for approval", MyTab.alert());
        MyTab.ok();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JsonObject> sent = MyTab.requests(server, "kyc_requests", "EMP1001");
        assertEquals("078901234567", sent.get(0).get("account_number").getAsString());
        assertEquals("ASHA VERMA", sent.get(0).get("holder_name").getAsString());
    }

    @Test
    public void anUncheckedAccountCannotBeSavedAndAnUnknownOneFailsTheBankCheck() throws Exception {
        StandInServer server = MyTab.signIn("EMP1002");
        Activity screen = bankDetails();
        RecyclerView fields = screen.findViewById(R.id.rv_flexi_fields);
        MyTab.clickRow(fields, 0, 0);
        ((EditText) fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_ifsc)).setText("ICIC0000789");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.str_bank_details_verify), MyTab.alert());
        MyTab.ok();

        enterAndVerify(screen, "11112222333", "ICIC0000789");
        assertEquals("No account 11112222333 was found at this branch", MyTab.alert());
        assertTrue(MyTab.requests(server, "kyc_requests", "EMP1002").isEmpty());
    }
}
