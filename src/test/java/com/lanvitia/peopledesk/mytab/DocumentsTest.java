/*
 * Walks the documents menu for several employees. documents() builds the menu screen, choose taps
 * a row by position and returns the intent it started, and each test opens that intent with
 * StandIn.open and follows the next screen. Menu positions follow the menu the server returns: 0
 * is payslips, 2 a yearly document, 3 a document the manager signs and 4 work documents. Files
 * reached through viewer or download URLs are read back over the URL to check their content. Every
 * test signs in first through MyTab.signIn, which also returns the server whose stored requests
 * some tests read.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.views.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Documents: the documents menu, payslips by month, yearly documents, work documents, asking for a document the manager signs. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /** The documents menu as the dashboard's "document" link opens it (ProjectUtils.redirect). */
    private static Activity documents() throws Exception {
        Activity menu = Robolectric.buildActivity(MyDocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDocumentActivity.class)).setup().get();
        // Settling lets the menu's list load before any row is tapped.
        StandIn.settle(1500);
        return menu;
    }

    private static Intent choose(Activity menu, int position) {
        MyTab.clickRow(menu.findViewById(R.id.rv_documents_list), position, 0);
        // Returns the next activity the menu started, or null if the tap started none; reading it
        // removes it from the shadow's queue.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void aPayslipChosenFromTheDocumentsMenuOpensTheMonthsFile() throws Exception {
        MyTab.signIn("EMP1001");
        Intent payslips = choose(documents(), 0);
        // The payslip list learns where it was opened from through the FROM extra.
        assertEquals("DOCUMENTS", payslips.getStringExtra("FROM"));
        Activity list = StandIn.open(payslips);
        StandIn.settle(1500);
        RecyclerView months = list.findViewById(R.id.rv_payslip_list);
        // Three months are listed for this employee, and row 1 is opened through its rl_detail
        // view.
        assertEquals(3, months.getAdapter().getItemCount());
        MyTab.clickRow(months, 1, R.id.rl_detail);
        StandIn.settle(1500);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewForAUrl.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Payslip_EMP1001_2026_10.pdf", viewer.getStringExtra("Title"));
        // The viewer's URL is fetched directly, and the body must be a PDF (starting with %PDF)
        // that names the employee and the month.
        try (InputStream in = new URL(viewer.getStringExtra("URL")).openStream()) {
            String file = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(file, file.startsWith("%PDF") && file.contains("Asha Verma October 2026"));
        }
    }

    @Test
    public void aDocumentTheManagerSignsIsRequestedWithAReasonAndThenShownAsPending() throws Exception {
        StandInServer server = MyTab.signIn("EMP1002");
        Activity menu = documents();
        Intent ask = choose(menu, 3);
        // Position 3 is the document with id 4, the one that needs the manager's signature.
        assertEquals(4, ask.getIntExtra("DOCUMENT_ID", -1));
        Activity request = StandIn.open(ask);
        // Submitting with no reason must stop at the enter-reason alert, which is dismissed with
        // MyTab.ok before a reason is typed.
        request.findViewById(R.id.tv_submit).performClick();
        assertEquals(request.getString(R.string.act_apply_leave_enter_reason), MyTab.alert());
        MyTab.ok();
        ((EditText) request.findViewById(R.id.et_reason)).setText("Applying for a home loan");
        request.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your request has been sent to your manager", MyTab.alert());
        MyTab.ok();
        // The request screen sets RESULT_OK, which the menu receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        List<JsonObject> mine = MyTab.requests(server, "document_requests", "EMP1002");
        assertEquals("Applying for a home loan", mine.get(0).get("request_reason").getAsString());

        // The result is handed to the menu by hand because Robolectric does not pass results
        // between these activities itself; after it reloads, the same row shows the pending
        // message instead of opening a form.
        shadowOf(menu).receiveResult(ask, Activity.RESULT_OK, new Intent());
        StandIn.settle(1500);
        MyTab.clickRow(menu.findViewById(R.id.rv_documents_list), 3, 0);
        assertEquals("Your request for Experience letter is waiting for your manager's approval", MyTab.alert());
    }

    @Test
    public void workDocumentsOpenAFolderAndThenAFileInIt() throws Exception {
        MyTab.signIn("EMP1001");
        Activity docs = StandIn.open(choose(documents(), 4));
        StandIn.settle(1500);
        // The folder listing lives in the fragment inside fl_policies, and it is looked up again
        // after the tap because the opened folder shows in the fragment now in that container.
        RecyclerView top = ((androidx.fragment.app.FragmentActivity) docs).getSupportFragmentManager()
                .findFragmentById(R.id.fl_policies).getView().findViewById(R.id.rv_policies);
        // The top level holds two entries, and entry 0 is a folder with two files, the second of
        // which opens its PDF URL.
        assertEquals(2, top.getAdapter().getItemCount());
        MyTab.clickRow(top, 0, 0);
        StandIn.settle(1500);
        RecyclerView folder = ((androidx.fragment.app.FragmentActivity) docs).getSupportFragmentManager()
                .findFragmentById(R.id.fl_policies).getView().findViewById(R.id.rv_policies);
        assertEquals(2, folder.getAdapter().getItemCount());
        MyTab.clickRow(folder, 1, 0);
        Intent viewer = shadowOf(docs).getNextStartedActivity();
        assertEquals("https://acme.example/docs/cash-handling.pdf", viewer.getStringExtra("URL"));
    }

    /** The screen is made again (as on turning the phone) inside a folder: that folder stays open, with its files, and
     * back at the top the top folder lists its own files again. */
    @Test
    public void workDocumentsKeepTheOpenFolderWhenTheScreenIsMadeAgain() throws Exception {
        MyTab.signIn("EMP1001");
        // The controller is kept so that the same screen can be recreated, and choose's intent is
        // reused as its launch intent.
        ActivityController<WorkDocsActivity> screen = Robolectric.buildActivity(WorkDocsActivity.class, choose(documents(), 4)).setup();
        StandIn.settle(1500);
        MyTab.clickRow(screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_policies).getView()
                .findViewById(R.id.rv_policies), 0, 0);
        StandIn.settle(1500);
        // recreate tears the activity down and builds it again from its saved state, as turning
        // the phone does.
        screen.recreate();
        StandIn.settle(3000);
        WorkDocsActivity docs = screen.get();
        // Two back-stack entries are expected, one for the top folder and one for the folder that
        // was opened.
        assertEquals(2, docs.getSupportFragmentManager().getBackStackEntryCount());
        RecyclerView folder = docs.getSupportFragmentManager().findFragmentById(R.id.fl_policies).getView().findViewById(R.id.rv_policies);
        assertEquals(2, folder.getAdapter().getItemCount());
        MyTab.clickRow(folder, 1, 0);
        assertEquals("https://acme.example/docs/cash-handling.pdf", shadowOf(docs).getNextStartedActivity().getStringExtra("URL"));
        // back to the top: the top folder lists its own files again
        docs.onBackPressed();
        // Back pops the folder's entry, and after settling the container again holds the top
        // folder, whose second file differs from the folder's.
        StandIn.settle(300);
        RecyclerView top = docs.getSupportFragmentManager().findFragmentById(R.id.fl_policies).getView().findViewById(R.id.rv_policies);
        assertEquals(2, top.getAdapter().getItemCount());
        MyTab.clickRow(top, 1, 0);
        assertEquals("https://acme.example/docs/uniform.pdf", shadowOf(docs).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void aYearlyDocumentListsItsYearsAndOpensTheChosenYearsFile() throws Exception {
        MyTab.signIn("EMP1002");
        Activity menu = documents();
        // Row 2 starts the years list with FROM set to YEAR_ONLY, and row 0 of that list opens the
        // file whose title is checked.
        MyTab.clickRow(menu.findViewById(R.id.rv_documents_list), 2, 0);
        StandIn.settle(1500);
        Intent years = shadowOf(menu).getNextStartedActivity();
        assertEquals("YEAR_ONLY", years.getStringExtra("FROM"));
        Activity form16 = StandIn.open(years);
        StandIn.settle(500);
        MyTab.clickRow(form16.findViewById(R.id.rv_payslip_list), 0, 0);
        StandIn.settle(1500);
        Intent viewer = shadowOf(form16).getNextStartedActivity();
        assertEquals("Form16_2025.pdf", viewer.getStringExtra("Title"));
    }

    @Test
    public void aPayslipIsDownloadedUnderTheAppsFolderInDownloads() throws Exception {
        MyTab.signIn("EMP1001");
        Activity list = StandIn.open(choose(documents(), 0));
        StandIn.settle(1500);
        // Clicks the download icon of row 2 rather than the row itself, which queues a
        // DownloadManager request instead of opening the viewer.
        MyTab.clickRow(list.findViewById(R.id.rv_payslip_list), 2, R.id.iv_download);
        StandIn.settle(1500);
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf(list.getSystemService(DownloadManager.class));
        // Exactly one request is queued, and its destination must end in the app's folder under
        // Download, then Hr Docs/Payslip and the file name.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertTrue(request.getUri().toString().endsWith("/Payslip_EMP1001_2026_11.pdf"));
        // Doubled slashes are collapsed before the comparison, so a doubled separator in the built
        // path does not fail the check.
        assertTrue(request.getDestination().toString(), request.getDestination().getPath().replace("//", "/").endsWith(
                "/Download/" + list.getString(R.string.app_name) + "/Hr Docs/Payslip/Payslip_EMP1001_2026_11.pdf"));
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Asha Verma November 2026"));
        }
    }

    @Test
    public void theFirstPayslipOpensOnlyAfterTheEmployeeSignsForIt() throws Exception {
        StandInServer server = MyTab.signIn("EMP1003");
        Intent payslips = choose(documents(), 0);
        // SIGNATURE_FLAG 1 marks an employee who must sign before the first payslip opens, and the
        // last line checks that it drops to 0 once signed.
        assertEquals(1, payslips.getIntExtra("SIGNATURE_FLAG", -1));
        Activity list = StandIn.open(payslips);
        StandIn.settle(1500);
        MyTab.clickRow(list.findViewById(R.id.rv_payslip_list), 0, R.id.rl_detail);
        Intent toSign = shadowOf(list).getNextStartedActivity();
        Activity sign = StandIn.open(toSign);
        sign.findViewById(R.id.tv_done).performClick();
        // Done with an empty pad is refused with a toast.
        assertEquals("Please add your signature", ShadowToast.getTextOfLatestToast());
        Signature pad = sign.findViewById(R.id.signature_pad);
        // The pad is laid out at 600 by 300 so the touch points below fall inside it.
        pad.layout(0, 0, 600, 300);
        long now = SystemClock.uptimeMillis();
        // Down, move and up events, 20 ms apart, draw one stroke across the pad so that it is no
        // longer empty.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 550, 200, 0));
        sign.findViewById(R.id.tv_done).performClick();
        assertTrue(sign.isFinishing());
        // The signing screen's own result intent is passed back to the list by hand, as
        // Robolectric does not deliver it.
        shadowOf(list).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        StandIn.settle(3000);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals("Payslip_EMP1003_2026_11.pdf", viewer.getStringExtra("Title"));
        JsonObject signature = MyTab.requests(server, "document_signatures", "EMP1003").get(0);
        try (InputStream in = new URL(signature.get("signature").getAsString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("\u0089PNG"));
        }
        assertEquals(0, choose(documents(), 0).getIntExtra("SIGNATURE_FLAG", -1));
    }
}
