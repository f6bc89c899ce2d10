/*
 * Runs the team leader's remaining approval screens under Robolectric: document requests, contract
 * extensions, shuffles, session attendance, separations, shift changes and requirements, and
 * abscond cases. Each test seeds waiting records through Approvals.waiting and keeps the returned
 * JSON objects. It drives the screen by clicking row icons, dialogs and sheets, and waits with
 * StandIn.settle between steps. It then checks both the confirmation text and the fields written
 * back into those objects. Tests that also change shared records restore them in a finally block,
 * so later tests start from the same data: an employee's place_id, a shift assignment, or an added
 * notification.
 */
package com.lanvitia.peopledesk.tlapprovals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.checkin.RemarkDialog;
import com.lanvitia.peopledesk.dashboard.NotificationActivity;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.teamleader.approval.abscond.AbscondApprovalsDetailsDialog;
import com.lanvitia.peopledesk.teamleader.approval.abscond.AbscondDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.abscond.AbscondListActivity;
import com.lanvitia.peopledesk.teamleader.approval.contractextension.ContractExtensionApprovalDialog;
import com.lanvitia.peopledesk.teamleader.approval.documentrequest.DocsViewApprovalDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.seperation.SeparationApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.sessions.SessionApprovalDialog;
import com.lanvitia.peopledesk.teamleader.approval.sessions.SessionAttendanceListActivity;
import com.lanvitia.peopledesk.teamleader.approval.shiftroaster.ShiftRoasterApprovalDialog;
import com.lanvitia.peopledesk.teamleader.approval.shiftroaster.ShiftRosterApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.shuffle.ShuffleApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.shuffle.ShuffleApprovalMailTriggerBottomSheet;
import com.lanvitia.peopledesk.tlteams.TL;
import com.lanvitia.peopledesk.utils.BottomSheetSuccessDialog;
import com.lanvitia.peopledesk.views.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Document requests, contract extensions, shuffles and session attendance: each decided from its list. */
@RunWith(RobolectricTestRunner.class)
public class TeamRequestsApprovalTest {

    /**
     * Seeds a document request with approval_status 2, the value this list shows as waiting.
     * Rejection is expected to move it to 3 and keep the typed text as reject_reason.
     */
    @Test
    public void aDocumentRequestIsRejectedWithATypedRemark() throws Exception {
        StandInServer server = Approvals.signIn();
        // what the employee's request for the manager-signed experience letter keeps (RoutesMyTab)
        JsonObject request = Approvals.waiting(server, "document_requests", "{\"user_id\":\"EMP1001\",\"document_id\":4,"
                + "\"request_reason\":\"Applying for a visa\",\"approval_status\":2,\"created_at\":\"2026-12-14 10:00:00\"}");
        Activity list = Approvals.fromHome("Document Approvals");
        View row = Approvals.row(list.findViewById(R.id.rv_document_req_list), "Applying for a visa");
        assertNotNull(row);
        // The row shows the document's name, not the raw document_id, so the list resolves the id
        // to a document type.
        assertTrue(Approvals.text(row).contains("Document: Experience letter"));

        row.findViewById(R.id.iv_reject).performClick();
        Dialog remark = Approvals.showing(RemarkDialog.class);
        // Pressing done with no text must be refused with the dialog_remark_alert message. The
        // same dialog stays open, so the text can be typed and done pressed again.
        remark.findViewById(R.id.tv_done).performClick();
        assertTrue(Approvals.confirm().contains(list.getString(R.string.dialog_remark_alert)));
        ((EditText) remark.findViewById(R.id.et_reason)).setText("Letters are issued by HR for visas");
        remark.findViewById(R.id.tv_done).performClick();
        // Waits 1500 ms so the rejection call and the list reload finish before the assertions
        // run.
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Document request rejected successfully"));
        assertEquals(3, request.get("approval_status").getAsInt());
        assertEquals("Letters are issued by HR for visas", request.get("reject_reason").getAsString());
        assertNull(Approvals.row(list.findViewById(R.id.rv_document_req_list), "Applying for a visa"));
    }

    /**
     * Approving a document goes through three screens. The list's accept icon opens a detail
     * screen with a web preview, and its accept opens a signature screen. The signature screen's
     * result is handed back to the detail screen, which then sends the approval.
     */
    @Test
    public void aDocumentSignedByTheManagerIsKeptAndTheEmployeesCopyShowsTheSignature() throws Exception {
        StandInServer server = StandIn.server();
        JsonObject request = Approvals.waiting(server, "document_requests", "{\"user_id\":\"EMP1001\",\"document_id\":4,"
                + "\"request_reason\":\"Applying for a home loan\",\"approval_status\":2,\"created_at\":\"2026-12-14 10:00:00\"}");
        Activity list = Approvals.fromDashboard("Document Approvals");
        Approvals.row(list.findViewById(R.id.rv_document_req_list), "Applying for a home loan").findViewById(R.id.iv_accept).performClick();
        // The accept icon starts an activity instead of deciding in place. The test takes that
        // intent from the list's shadow and opens it itself.
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        Activity detail = StandIn.open(toDetail);
        StandIn.settle(1500);
        // The preview URL ends in a file name that page() looks up on the server, so the generated
        // document's text can be searched.
        String preview = shadowOf((WebView) detail.findViewById(R.id.generalwebview)).getLastLoadedUrl();
        assertTrue(page(server, preview).contains("Applying for a home loan"));

        detail.findViewById(R.id.tv_accept).performClick();
        Intent toSign = shadowOf(detail).getNextStartedActivity();
        Activity sign = StandIn.open(toSign);
        Signature pad = sign.findViewById(R.id.signature_pad);
        // Lays the pad out at 600 by 300 pixels so every touch below falls inside it. A down, a
        // move and an up event, 20 ms apart, draw one stroke across the pad.
        pad.layout(0, 0, 600, 300);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 550, 200, 0));
        sign.findViewById(R.id.tv_done).performClick();
        // Robolectric does not deliver activity results by itself. The signature screen's result
        // intent is therefore passed to the detail screen as RESULT_OK, for the intent that
        // started the signature screen.
        shadowOf(detail).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        StandIn.settle(3000);
        assertTrue(Approvals.confirm().contains("Document request approved successfully"));
        assertEquals(1, request.get("approval_status").getAsInt());
        String signature = request.get("manager_sign").getAsString();
        // manager_sign names an uploaded file. Decoded as ISO-8859-1, its bytes must begin with
        // the PNG signature, whose first byte 0x89 becomes the character U+0089 in that charset.
        assertTrue(page(server, signature).startsWith("\u0089PNG"));

        // the employee opens the approved document as My documents does (MyDocumentActivity, approval status 1)
        TL.signIn("EMP1001");
        // DOCUMENT_ID is the id the server gave the seeded request, and DOWNLOAD_FLAG is set as
        // the employee's screen sets it. The page must contain both the signer line and the same
        // signature file name stored in manager_sign.
        Activity copy = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), DocsViewApprovalDetailActivity.class)
                .putExtra("DOCUMENT_ID", request.get("id").getAsInt()).putExtra("DOWNLOAD_FLAG", true));
        StandIn.settle(1500);
        String page = page(server, shadowOf((WebView) copy.findViewById(R.id.generalwebview)).getLastLoadedUrl());
        assertTrue(page.contains("Signed by Meera Iyer") && page.contains(signature));
    }

    /** What the stand-in serves at one of its files/ addresses. */
    private static String page(StandInServer server, String url) {
        // Uses the text after the last slash of the URL as the key into server.uploads. With no
        // slash, lastIndexOf gives -1, so the whole string is the key. ISO-8859-1 maps each byte
        // to exactly one character, so binary content such as a PNG header comes through
        // unchanged.
        return new String(server.uploads.get(url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.ISO_8859_1);
    }

    /**
     * Declining an extension needs both the No choice and a reason. The dialog refuses approve
     * first with no Yes/No choice, then with No but no reason, and approval_flag stays 0 through
     * both refusals.
     */
    @Test
    public void notExtendingAContractNeedsAReasonFromTheList() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject request = Approvals.waiting(server, "contract_extensions", "{\"user_id\":\"EMP1004\","
                + "\"doj\":\"2026-01-05\",\"contract_end_date\":\"2027-01-04\"}");
        Activity list = Approvals.fromHome("Contract Extension");
        View row = Approvals.row(list.findViewById(R.id.rv_list), "Farah Khan");
        assertNotNull(row);
        // The row shows the contract end date reordered to day-month-year with dashes, not in the
        // seeded year-month-day form.
        assertTrue(Approvals.text(row).contains("04-01-2027"));

        row.findViewById(R.id.llContent).performClick();
        StandIn.settle(1500);
        Dialog dialog = Approvals.showing(ContractExtensionApprovalDialog.class);
        dialog.findViewById(R.id.tv_approve).performClick();
        assertTrue(Approvals.confirm().contains("Please select Yes or No to proceed"));
        dialog.findViewById(R.id.tv_no).performClick();
        dialog.findViewById(R.id.tv_approve).performClick();
        assertTrue(Approvals.confirm().contains("Please select Reason"));
        assertEquals(0, request.get("approval_flag").getAsInt());

        dialog.findViewById(R.id.tvSpinner).performClick();
        StandIn.settle(300);
        // The reason picker opens its own dialog, taken as the latest dialog Robolectric recorded.
        // The reason is chosen by clicking its row in rv_dialog_text.
        Approvals.row(((Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.rv_dialog_text),
                "Details do not match the records").performClick();
        StandIn.settle(300);
        dialog.findViewById(R.id.tv_approve).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Contract extension rejected successfully"));
        assertEquals(2, request.get("approval_flag").getAsInt());
        // The No path keeps the chosen reason as reject_reason and sets approval_flag to 2, the
        // rejected value used by the other screens.
        assertEquals("Details do not match the records", request.get("reject_reason").getAsString());
        assertNull(Approvals.row(list.findViewById(R.id.rv_list), "Farah Khan"));
    }

    /**
     * Approving a shuffle first asks for mail addresses in a bottom sheet. An address outside the
     * allowed domain is refused, and an accepted one is both mailed and moves the employee to the
     * request's new_place_id.
     */
    @Test
    public void anApprovedShuffleMailsTheCompanyAddressesAndMovesTheEmployee() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject employee = server.employee("EMP1005");
        JsonObject request = Approvals.waiting(server, "shuffle_requests", "{\"user_id\":\"EMP1005\",\"new_place_id\":2,"
                + "\"new_manager_user_id\":\"TL2001\",\"request_reason\":\"Warehouse needs a billing hand\","
                + "\"created_at\":\"2026-12-14 09:00:00\",\"reject_reason\":\"\"}");
        int mails = server.list("mail_outbox").size();
        try {
            Activity list = Approvals.open(ShuffleApprovalActivity.class);
            View row = Approvals.row(list.findViewById(R.id.rv_shuffle), "Warehouse needs a billing hand");
            assertNotNull(row);
            assertTrue(Approvals.text(row).contains("Acme Warehouse, Hosur Road"));

            row.findViewById(R.id.iv_accept).performClick();
            StandIn.settle(300);
            Dialog sheet = Approvals.showing(ShuffleApprovalMailTriggerBottomSheet.class);
            EditText mail = Approvals.row(sheet.findViewById(R.id.rvList), "").findViewById(R.id.etEmail);
            mail.setText("stores@gmail.com");
            sheet.findViewById(R.id.tvSubmit).performClick();
            assertTrue(Approvals.confirm().contains("Please enter email ids of acme.example only"));
            // The refused address leaves approval_flag at 0, so nothing is decided until every
            // address is in the allowed domain.
            assertEquals(0, request.get("approval_flag").getAsInt());

            mail.setText("stores@acme.example");
            sheet.findViewById(R.id.tvSubmit).performClick();
            StandIn.settle(1500);
            assertTrue(Approvals.confirm().contains("Shuffle approved successfully"));
            assertEquals(1, request.get("approval_flag").getAsInt());
            // The employee record now carries place_id 2, the request's new_place_id.
            assertEquals(2, employee.get("place_id").getAsInt());
            JsonElement sent = server.list("mail_outbox").get(mails);
            assertEquals("stores@acme.example", sent.getAsJsonObject().get("to").getAsString());
            assertNull(Approvals.row(list.findViewById(R.id.rv_shuffle), "Warehouse needs a billing hand"));
        } finally {
            // Resets place_id to 1 even when an assertion fails, because the employee record is
            // shared with other tests.
            employee.addProperty("place_id", 1);
        }
    }

    /**
     * Two waiting marks belong to one employee and one to another. The counter reads 2 for these
     * three marks, so it does not count marks one by one. Rejecting the first employee's row
     * rejects both of that employee's marks and leaves the other employee's mark at 0.
     */
    @Test
    public void rejectingAnEmployeesSessionsRejectsAllTheirWaitingOnes() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject first = Approvals.waiting(server, "tl_session_marks", "{\"user_id\":\"EMP1002\",\"date\":\"2026-12-15\","
                + "\"session_id\":1,\"check_in_time\":\"09:40\",\"reject_reason\":\"\"}");
        JsonObject second = Approvals.waiting(server, "tl_session_marks", "{\"user_id\":\"EMP1002\",\"date\":\"2026-12-15\","
                + "\"session_id\":2,\"check_in_time\":\"14:30\",\"reject_reason\":\"\"}");
        JsonObject other = Approvals.waiting(server, "tl_session_marks", "{\"user_id\":\"EMP1001\",\"date\":\"2026-12-15\","
                + "\"session_id\":1,\"check_in_time\":\"09:02\",\"reject_reason\":\"\"}");
        Activity list = Approvals.open(SessionAttendanceListActivity.class);
        assertEquals("2", Approvals.text(list, R.id.tv_pending_count));
        View row = Approvals.row(list.findViewById(R.id.rv_attendance_list), "Ravi Kumar");
        assertNotNull(row);

        row.findViewById(R.id.iv_reject).performClick();
        // tv_yes in SessionApprovalDialog confirms the rejection before the reason is picked.
        Approvals.showing(SessionApprovalDialog.class).findViewById(R.id.tv_yes).performClick();
        Approvals.pickReason("Details do not match the records");
        // The message carries the number of sessions rejected: 2 here, one for each of the
        // employee's two marks.
        assertTrue(Approvals.confirm().contains("2 sessions rejected successfully"));
        assertEquals(2, first.get("approval_flag").getAsInt());
        assertEquals(2, second.get("approval_flag").getAsInt());
        assertEquals(0, other.get("approval_flag").getAsInt());
        assertNull(Approvals.row(list.findViewById(R.id.rv_attendance_list), "Ravi Kumar"));
    }

    /**
     * The row is found by the text of the reason label shown in the list, not by the seeded reason
     * value.
     */
    @Test
    public void aResignationIsRejectedFromItsTabWithAReason() throws Exception {
        StandInServer server = Approvals.signIn();
        JsonObject request = Approvals.waiting(server, "separation_requests", "{\"user_id\":\"EMP1002\",\"customer_id\":101,"
                + "\"reason\":\"2\",\"last_working_date\":\"2027-01-20\",\"comments\":\"Joining a college in Pune\","
                + "\"applied_on\":\"2026-12-10\",\"reject_reason\":\"\",\"answers\":[]}");
        // the home's tile sends its tabs, each naming its list
        Activity screen = Approvals.fromHome("Separation");
        // The tile must land on SeparationApprovalActivity itself rather than on an intermediate
        // screen.
        assertEquals(SeparationApprovalActivity.class, screen.getClass());
        View row = Approvals.row(screen.findViewById(R.id.rv_recycle_seperation), "Higher studies");
        assertNotNull(row);
        assertTrue(Approvals.text(row).contains("Ravi Kumar"));

        row.findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Please apply again with the correct dates");
        assertTrue(Approvals.confirm().contains("Separation rejected successfully"));
        assertEquals(2, request.get("approval_flag").getAsInt());
        assertEquals("Please apply again with the correct dates", request.get("reject_reason").getAsString());
        assertNull(Approvals.row(screen.findViewById(R.id.rv_recycle_seperation), "Higher studies"));
    }

    /**
     * Approving a shift change rewrites the employee's entry in tl_shift_assignments from shift_id
     * 1 to new_shift_id 2. The test therefore finds that entry before acting and resets it
     * afterwards.
     */
    @Test
    public void anApprovedShiftChangeMovesTheEmployeeToTheNewShift() throws Exception {
        StandInServer server = StandIn.server();
        JsonObject request = Approvals.waiting(server, "shift_roster_requests", "{\"kind\":\"change\",\"user_id\":\"EMP1002\","
                + "\"shift_id\":1,\"new_shift_id\":2,\"shift_date\":\"2026-12-18\",\"requested_date\":\"2026-12-14\","
                + "\"requested_by\":\"EMP1002\",\"reject_reason\":\"\"}");
        JsonObject assignment = null;
        // Scans every assignment and keeps the last one whose user_id matches.
        for (JsonElement e : server.list("tl_shift_assignments")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("EMP1002")) {
                assignment = e.getAsJsonObject();
            }
        }
        try {
            // the team leader home's Shift Change tile
            Activity list = Approvals.fromDashboard("Shift Change");
            assertTrue(list instanceof ShiftRosterApprovalActivity);
            // The row is matched by the label naming the requested new shift.
            View row = Approvals.row(list.findViewById(R.id.rv_list), "Temp Shift: Evening");
            assertNotNull(row);
            row.findViewById(R.id.ll_main).performClick();
            StandIn.settle(1500);
            Dialog detail = Approvals.showing(ShiftRoasterApprovalDialog.class);
            assertTrue(Approvals.text(detail.getWindow().getDecorView()).contains("Ravi Kumar"));
            detail.findViewById(R.id.tv_approve).performClick();
            StandIn.settle(1500);
            assertTrue(Approvals.confirm().contains("Shift change approved successfully"));
            assertEquals(1, request.get("approval_flag").getAsInt());
            assertEquals(2, assignment.get("shift_id").getAsInt());
            assertNull(Approvals.row(list.findViewById(R.id.rv_list), "Temp Shift: Evening"));
        } finally {
            // Resets shift_id to 1 whatever the outcome, since the assignment is shared server
            // data.
            assignment.addProperty("shift_id", 1);
        }
    }

    /**
     * Opens one shift change from its notification twice. While the request waits, the dialog
     * shows both approve and reject. Once it is approved, opening the same notification again
     * shows the decided status with both buttons hidden.
     */
    @Test
    public void aShiftChangeOpenedAgainFromItsNotificationOnceApprovedOffersNoApproveOrReject() throws Exception {
        StandInServer server = StandIn.server();
        // Leela has no roster row, so approving moves nobody
        JsonObject request = Approvals.waiting(server, "shift_roster_requests", "{\"kind\":\"change\",\"user_id\":\"EMP1005\","
                + "\"shift_id\":1,\"new_shift_id\":2,\"shift_date\":\"2026-12-18\",\"requested_date\":\"2026-12-14\","
                + "\"requested_by\":\"EMP1005\",\"reject_reason\":\"\"}");
        // the push the request sent TL2001, kept in their notifications
        JsonObject notice = JsonParser.parseString("{\"user_id\":\"TL2001\",\"type\":\"change_shift_req_approval\",\"title\":"
                + "\"Shift change request\",\"body\":\"Leela Menon asks for a shift change\",\"date_format\":\"14 Dec 2026\","
                + "\"image\":\"\",\"redirect_url\":\"\",\"read_flag\":1}").getAsJsonObject();
        // The id is offset from the request's id, so request 12 gives 9000 + 12 = 9012. push_id
        // carries the request's id as text and ties the notification to the request.
        notice.addProperty("id", 9000 + request.get("id").getAsInt());
        notice.addProperty("push_id", request.get("id").getAsString());
        // The shared notifications list is changed only while holding the server.db lock, both
        // here and in the finally block.
        synchronized (server.db) {
            server.list("notifications").add(notice);
        }
        try {
            Activity dashboard = TL.dashboard("TL2001", "Leader@123");
            Ui.tap(dashboard.findViewById(R.id.iv_notification_tool_bar));
            Activity notifications = Ui.opens(NotificationActivity.class);
            Approvals.row(notifications.findViewById(R.id.rv_notification), "Shift change request").performClick();
            Dialog pending = Approvals.showing(ShiftRoasterApprovalDialog.class);
            Ui.until(() -> Approvals.text(pending.getWindow().getDecorView()).contains("Leela Menon"), "the request's details");
            assertTrue(pending.findViewById(R.id.tv_approve).isShown() && pending.findViewById(R.id.tv_reject).isShown());
            pending.findViewById(R.id.tv_approve).performClick();
            StandIn.settle(1500);
            assertTrue(Approvals.confirm().contains("Shift change approved successfully"));
            assertEquals(1, request.get("approval_flag").getAsInt());

            Approvals.row(notifications.findViewById(R.id.rv_notification), "Shift change request").performClick();
            Dialog decided = Approvals.showing(ShiftRoasterApprovalDialog.class);
            Ui.until(() -> Approvals.text(decided.getWindow().getDecorView()).contains("Approved"), "the decided request");
            // Opened after the decision, the dialog must hide approve and reject, so a decided
            // request cannot be decided again from its notification.
            assertFalse(decided.findViewById(R.id.tv_approve).isShown());
            assertFalse(decided.findViewById(R.id.tv_reject).isShown());
        } finally {
            synchronized (server.db) {
                server.list("notifications").remove(notice);
            }
        }
    }

    /**
     * A shift requirement is decided straight from the row's accept icon, with no detail dialog in
     * between.
     */
    @Test
    public void aShiftRequirementIsApprovedFromItsRowsAcceptIcon() throws Exception {
        StandInServer server = StandIn.server();
        JsonObject request = Approvals.waiting(server, "shift_roster_requests", "{\"kind\":\"requirement\",\"user_id\":\"EMP1004\","
                + "\"shift_id\":2,\"shift_date\":\"2026-12-19\",\"requested_date\":\"2026-12-14\","
                + "\"requested_by\":\"EMP1004\",\"reject_reason\":\"\"}");
        // the team leader home's Shift Requirement tile
        Activity list = Approvals.fromDashboard("Shift Requirement");
        View row = Approvals.row(list.findViewById(R.id.rv_list), "Farah Khan");
        assertNotNull(row);
        row.findViewById(R.id.iv_accept).performClick();
        // the stand-in keeps the approval, then its answer brings the success sheet
        for (int wait = 0; wait < 100 && request.get("approval_flag").getAsInt() == 0; wait++) {
            StandIn.settle(100);
        }
        assertEquals(1, request.get("approval_flag").getAsInt());
        Dialog sheet = Approvals.showing(BottomSheetSuccessDialog.class);
        assertTrue(Approvals.text(sheet.getWindow().getDecorView()).contains("Shift requirement approved successfully"));
        // the sheet closes itself after three seconds and the list reloads
        StandIn.settle(4000);
        assertNull(Approvals.row(list.findViewById(R.id.rv_list), "Farah Khan"));
    }

    /**
     * Both abscond cases are seeded in separation_requests with separation_type abscond. Accepting
     * one from its icon sets approval_flag to 1 directly. Rejecting the other asks for a reason,
     * which is kept as reject_reason with the flag at 2.
     */
    @Test
    public void abscondCasesAreAcceptedAndRejectedWithAReasonFromTheList() throws Exception {
        StandInServer server = StandIn.server();
        // two abscond reports of the team leader (RoutesTLTeams), among the separation cases
        JsonObject kiran = Approvals.waiting(server, "separation_requests", "{\"user_id\":\"EMP1003\",\"separation_type\":\"abscond\","
                + "\"date_of_absconded\":\"2026-12-08\",\"created_at\":\"2026-12-10 11:00:00\"}");
        JsonObject leela = Approvals.waiting(server, "separation_requests", "{\"user_id\":\"EMP1005\",\"separation_type\":\"abscond\","
                + "\"date_of_absconded\":\"2026-12-09\",\"created_at\":\"2026-12-11 10:00:00\"}");
        Activity list = Approvals.fromDashboard("Abscond");
        Approvals.row(list.findViewById(R.id.rv_recycle_abscond), "Kiran Das").findViewById(R.id.iv_accept).performClick();
        StandIn.settle(1500);
        assertEquals(1, kiran.get("approval_flag").getAsInt());

        Approvals.row(list.findViewById(R.id.rv_recycle_abscond), "Leela Menon").findViewById(R.id.iv_reject).performClick();
        Approvals.pickReason("Details do not match the records");
        assertEquals(2, leela.get("approval_flag").getAsInt());
        assertEquals("Details do not match the records", leela.get("reject_reason").getAsString());
    }

    /**
     * Accepting an abscond case from its detail dialog does not decide it there; it opens
     * AbscondDetailActivity, where the absence reason is mandatory. Only a submit with that reason
     * marks the employee rejoined, sets approval_flag to 1 and stores the text as
     * rejoin_data.rejoin_remarks.
     */
    @Test
    public void anAbscondingEmployeeIsMarkedRejoinedWithTheReason() throws Exception {
        StandInServer server = Approvals.signIn();
        // what the team leader's abscond report keeps (RoutesTLTeams)
        JsonObject report = Approvals.waiting(server, "separation_requests", "{\"user_id\":\"EMP1003\",\"reported_by\":\"TL2001\","
                + "\"separation_type\":\"abscond\",\"date_of_absconded\":\"2026-12-08\",\"remarks\":\"Not reachable on phone for a week\","
                + "\"created_at\":\"2026-12-10 11:00:00\"}");
        Activity list = Approvals.open(AbscondListActivity.class);
        View row = Approvals.row(list.findViewById(R.id.rv_recycle_abscond), "Kiran Das");
        assertNotNull(row);
        row.findViewById(R.id.ll_detail).performClick();
        StandIn.settle(1500);
        Dialog detail = Approvals.showing(AbscondApprovalsDetailsDialog.class);
        assertTrue(Approvals.text(detail.getWindow().getDecorView()).contains("Not reachable on phone for a week"));
        detail.findViewById(R.id.tv_approve).performClick();
        // The dialog's approve starts the next activity from the list. The intent is therefore
        // taken from the list's shadow, its target class is checked, and the test opens it itself.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AbscondDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity rejoin = StandIn.open(next);
        StandIn.settle(1500);

        rejoin.findViewById(R.id.tv_submit).performClick();
        // An empty submit is refused with the is_mandatory string, formatted with the field's
        // label.
        assertTrue(Approvals.confirm().contains(rejoin.getString(R.string.is_mandatory, "Reason for the absence")));
        ((EditText) Approvals.row(rejoin.findViewById(R.id.rv_abscond_list), "").findViewById(R.id.et_asset_edit))
                .setText("Was in hospital, brought a certificate");
        rejoin.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertTrue(Approvals.confirm().contains("Kiran Das is marked as rejoined"));
        // A successful rejoin also finishes the screen.
        assertTrue(rejoin.isFinishing());
        assertEquals(1, report.get("approval_flag").getAsInt());
        assertEquals("Was in hospital, brought a certificate",
                report.getAsJsonObject("rejoin_data").get("rejoin_remarks").getAsString());
    }
}
