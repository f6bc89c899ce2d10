/*
 * Tests changing the bank account from the KYC sheet. The account number and IFSC are typed into
 * the flexible field list and checked with the bank; a submit then brings an OTP sheet, and the
 * confirmed request is stored in the server's kyc_requests list. The second test covers the two
 * refusals: submitting before any bank check, and checking an account the branch does not know.
 * bankDetails must run before enterAndVerify, because the fields exist only on the screen it
 * opens.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.mytab.kycdetails.KycDetailsActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KYC: changing the bank account, checked with the bank and confirmed with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {

    @After
    public void leave() {
        Ui.closeAll();
    }

    /** The bank details screen as the employee opens it: HR tab, the "Bank details" entry, the KYC sheet's row. */
    private static Activity bankDetails(String userId) throws Exception {
        Ui.tapEntry(Ui.hrTab(Ui.dashboard(userId)), "Bank details");
        StandIn.settle(1500);
        // Row 0 of the sheet that the entry shows is the bank details row.
        Ui.tapRow(MyTab.dialog().findViewById(R.id.rv_list), 0, 0);
        return Ui.opens(KycDetailsActivity.class);
    }

    /** Types the account number and IFSC into their fields, then asks the bank to check them. */
    private static RecyclerView enterAndVerify(Activity screen, String account, String ifsc) throws Exception {
        RecyclerView fields = screen.findViewById(R.id.rv_flexi_fields);
        // Clicking row 0 makes clickRow lay the field list out first, so the view holders for rows
        // 0 and 1 exist before their EditTexts are filled. Without layout,
        // findViewHolderForAdapterPosition would return null.
        MyTab.clickRow(fields, 0, 0);
        ((EditText) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_text)).setText(account);
        ((EditText) fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_ifsc)).setText(ifsc);
        // The search icon in the IFSC row sends the account and IFSC pair to the bank check.
        fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_search_caps).performClick();
        StandIn.settle(1500);
        return fields;
    }

    @Test
    public void aNewBankAccountIsVerifiedConfirmedWithTheOtpAndSentForApproval() throws Exception {
        StandInServer server = StandIn.server();
        Activity screen = bankDetails("EMP1001");
        RecyclerView fields = enterAndVerify(screen, "078901234567", "ICIC0000789");
        // Row 3 is clicked so it is laid out and bound. After a passing check it holds the bank
        // name found for the IFSC, here ICICI Bank for ICIC0000789.
        MyTab.clickRow(fields, 3, 0);
        assertEquals("ICICI Bank", ((EditText) fields.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.et_text)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        Dialog otpSheet = MyTab.dialog();
        ((EditText) otpSheet.findViewById(R.id.et_otp)).setText(Ui.otpIn(Ui.lastSms(server)));
        otpSheet.findViewById(R.id.btn_otp_submit).performClick();
        StandIn.settle(4500);
        assertEquals("Your bank details have been sent for approval", MyTab.alert());
        MyTab.ok();
        // RESULT_OK is what the screen's caller receives. The stored request must keep the typed
        // account number and carry the holder name in capitals.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<JsonObject> sent = MyTab.requests(server, "kyc_requests", "EMP1001");
        assertEquals("078901234567", sent.get(0).get("account_number").getAsString());
        assertEquals("ASHA VERMA", sent.get(0).get("holder_name").getAsString());
    }

    @Test
    public void anUncheckedAccountCannotBeSavedAndAnUnknownOneFailsTheBankCheck() throws Exception {
        StandInServer server = StandIn.server();
        Activity screen = bankDetails("EMP1002");
        RecyclerView fields = screen.findViewById(R.id.rv_flexi_fields);
        MyTab.clickRow(fields, 0, 0);
        ((EditText) fields.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_ifsc)).setText("ICIC0000789");
        // Only the IFSC is set and no bank check has run, so submit must stop at the verify
        // message. The alert is read at once, with no wait.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.str_bank_details_verify), MyTab.alert());
        MyTab.ok();

        enterAndVerify(screen, "11112222333", "ICIC0000789");
        assertEquals("No account 11112222333 was found at this branch", MyTab.alert());
        // Neither refusal may leave a request stored for EMP1002.
        assertTrue(MyTab.requests(server, "kyc_requests", "EMP1002").isEmpty());
    }
}
