/*
 * Robolectric tests that drive the dashboard's attendance card and then check what the server
 * lists hold afterwards. Each test logs in with its own employee id, and that employee's setup
 * decides what the card opens: the check-in screen, a question sheet, the cycle calendar, the
 * camera, the liveness page or a session sheet. The test taps through that path and waits with
 * StandIn.settle so queued work can run. It then reads today's record through Attend.attendance
 * and the shown dialog texts through Attend.dialogs. Those dialog texts go into failure messages,
 * so a failed assertion shows what the app was showing at the time. The private selfie helper is
 * shared by the two selfie tests.
 */
package com.lanvitia.peopledesk.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.common.CommonListActivity;
import com.lanvitia.peopledesk.dashboard.MarkAttendanceActivity;
import com.lanvitia.peopledesk.locationshare.LocationNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance from the dashboard's card as the company sets it up per employee: check in and out, marking by cycle,
 * session check-in, selfie, liveness and multi-location check-ins, the pending-work reason, and location sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * The check-out is checked on the same JsonObject read after the check-in. The check-out must
     * therefore change that server record in place: if a second record were added, this object's
     * check_out_time would stay empty and the test would fail.
     */
    @Test
    public void checkInThenCheckOutAreKeptAndShown() throws Exception {
        Activity dashboard = Attend.logIn("EMP1002", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        // isShown is false when the view or any of its parents is not visible, so hiding the
        // label's container also satisfies this.
        assertTrue("the early check-out reason's label shows at check-in", !checkIn.findViewById(R.id.tv_lbl_early_check_out).isShown());
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        // The wait lets the submit's queued work and its reply run before the server's record is
        // read.
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1002", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        // An empty check_out_time is how an open check-in looks, before any check-out.
        assertEquals("", entry.get("check_out_time").getAsString());
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Checked in successfully"));

        // A fresh dashboard is fetched because the check-out button is looked up on the dashboard
        // as it stands after the check-in.
        Activity again = Attend.dashboard();
        Attend.tap(Attend.find(again, R.id.tvCheckOut));
        Activity checkOut = Attend.next(CheckInActivity.class);
        Attend.tap(checkOut.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        // check_out_time must be a date-time string that begins with today's date, in the same
        // form Attend.today returns.
        assertTrue("no check-out reached the server; showing: " + Attend.dialogs(),
                entry.get("check_out_time").getAsString().startsWith(Attend.today()));
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Checked out successfully"));
    }

    /** Where the company asks a question at check-in, the card asks it first; the check-in goes with the answer chosen. */
    @Test
    public void checkInQuestionIsAnsweredAndKept() throws Exception {
        Activity dashboard = Attend.logIn("EMP1020", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        // The tap opens the question sheet before any check-in screen, so the latest dialog is
        // that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Are you fit to work today?"));
        // Child 0 of the radio group is the first answer. The assertions below expect it to be
        // stored as fit_to_work 1 with its own text in checkin_answer.
        Attend.tap(((ViewGroup) sheet.findViewById(R.id.rg_questions)).getChildAt(0));
        Attend.tap(sheet.findViewById(R.id.tv_submit));
        Activity checkIn = Attend.next(CheckInActivity.class);
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1020", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        // fit_to_work is read as a number here, while checkin_answer keeps the chosen option's
        // text.
        assertEquals(1, entry.get("fit_to_work").getAsInt());
        assertEquals("Yes, I am fit to work", entry.get("checkin_answer").getAsString());
    }

    /**
     * Where shifts are allocated, the check-in shows the shift the stand-in allocates for the day sent (weekday or
     * weekend) and keeps it, with the phone's location (set before the check-in) and the address the stand-in looks up
     * for it; the check-out shows it too.
     */
    @Test
    public void autoAllocatedShiftAndLookedUpAddressAreKept() throws Exception {
        // Location permissions and an enabled GPS provider are set up so that the check-in screen
        // can read the position simulated below.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone's fix, near the warehouse on Hosur Road
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9081);
        here.setLongitude(77.6476);
        // The position is stamped with the current time so it is the latest known one when the
        // screen asks for it.
        here.setTime(System.currentTimeMillis());
        // The position is simulated before login, so it already exists when the check-in screen
        // opens.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Activity dashboard = Attend.logIn("EMP1021", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        // The pause lets the shift allocation load before the screen's text is read.
        StandIn.settle(1000);
        // Weekday or weekend comes from the device calendar, the same day the check-in is sent
        // for. Saturday and Sunday expect the weekend shift and shift_id 5, and any other day
        // expects the weekday shift and shift_id 4.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
        String shown = Attend.text(checkIn);
        assertTrue(shown, weekend ? shown.contains("Weekend Shift") && shown.contains("11:00 AM-08:00 PM")
                : shown.contains("Weekday Shift") && shown.contains("09:30 AM-06:30 PM"));
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1021", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        assertEquals(weekend ? 5 : 4, entry.get("shift_id").getAsInt());
        assertTrue(entry.toString(), entry.get("check_in_address").getAsString().contains("Hosur Road"));
        // Latitude and longitude are compared as strings, so the record must keep exactly the
        // digits set above, with no rounding or padding.
        assertEquals("12.9081", entry.get("check_in_lat").getAsString());
        assertEquals("77.6476", entry.get("check_in_long").getAsString());
        // at check-out the allocation gives the shift of the day's check-in
        Attend.tap(Attend.find(Attend.dashboard(), R.id.tvCheckOut));
        String checkOut = Attend.text(Attend.next(CheckInActivity.class));
        assertTrue(checkOut, checkOut.contains(weekend ? "Weekend Shift" : "Weekday Shift"));
    }

    /** Where the company has the employee mark attendance by day, the card opens the cycle calendar instead. */
    @Test
    public void markAttendanceFromTheCardMarksTodayAsChosen() throws Exception {
        Activity dashboard = Attend.logIn("EMP1010", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity mark = Attend.next(MarkAttendanceActivity.class);
        // Today's day of the month is used to find today's cell in the shown cycle.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // tapDay lays out the calendar grid before tapping it. See MyAttendanceTest.
        MyAttendanceTest.tapDay(mark, today);
        StandIn.settle(1500);
        Attend.tap(mark.findViewById(R.id.tv_mark_attendance));
        // Row 1 is the second option of the list dialog. The expected message says it marks On
        // Duty for one day.
        MyAttendanceTest.pickRow(1);
        StandIn.settle(1500);
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Attendance marked as On Duty for 1 day(s)"));
        // The success alert is dismissed before the server list is read.
        Attend.okAlert();
        StandIn.settle(1500);
        JsonObject marked = null;
        // The loop keeps the last matching mark, so with several marks for this user the latest
        // one is checked.
        for (com.google.gson.JsonElement e : StandIn.server().list("attendance_marks")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("EMP1010")) {
                marked = e.getAsJsonObject();
            }
        }
        assertNotNull("no mark reached the server; showing: " + Attend.dialogs(), marked);
        assertEquals(Attend.today(), marked.get("date").getAsString());
        // Tapping the day again makes the calendar show that day's details, which must now carry
        // the stored status.
        MyAttendanceTest.tapDay(mark, today);
        StandIn.settle(1500);
        String details = Attend.text(mark);
        assertTrue(details, details.contains("Day Status") && details.contains("On Duty"));
    }

    /** With session-wise attendance the dashboard offers the open session in a sheet; checking in from it is kept. */
    @Test
    public void sessionCheckInFromTheSheetIsKeptForTheSession() throws Exception {
        // No dashboard reference is kept because the session sheet appears on its own after login.
        Attend.logIn("EMP1011", "Welcome@123");
        StandIn.settle(1500);
        String sheet = Attend.dialogs();
        assertTrue(sheet, sheet.contains("Your session has started") && sheet.contains("General Shift"));
        // The latest dialog is the session sheet. Its action button opens the check-in screen.
        Dialog shown = ShadowDialog.getLatestDialog();
        Attend.tap(shown.findViewById(R.id.tv_action));
        Activity checkIn = Attend.next(CheckInActivity.class);
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1011", Attend.today());
        assertNotNull("no session check-in reached the server; showing: " + Attend.dialogs(), entry);
        // session_id is compared as the string "1", so the record must hold it in a form that
        // reads as that string.
        assertEquals("1", entry.get("session_id").getAsString());
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Checked in successfully"));
    }

    /** The session sheet does not hold the user on the dashboard: back closes it. */
    @Test
    public void backClosesTheSessionSheet() throws Exception {
        Attend.logIn("EMP1023", "Welcome@123");
        StandIn.settle(1500);
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Your session has started"));
        Dialog shown = ShadowDialog.getLatestDialog();
        // Back is sent to the dialog itself; the test then checks that the dialog has closed
        // rather than staying up.
        shown.onBackPressed();
        StandIn.settle(500);
        assertFalse(Attend.dialogs(), shown.isShowing());
    }

    /** Where a selfie is asked for, the card opens the camera; its picture is matched and sent with the check-in. */
    @Test
    public void selfieCheckInSendsThePictureTaken() throws Exception {
        Activity dashboard = Attend.logIn("EMP1012", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        // With a selfie required, the card starts the camera instead of the check-in screen, and
        // marks where it came from with FROM=check_in.
        Intent camera = StandIn.nextScreen(8000);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("check_in", camera.getStringExtra("FROM"));
        // the camera screen saves the picture and hands it on to the check-in screen
        Intent checkInIntent = selfie(camera);
        // The saved picture's bytes are read from the path in the FILE_UEL extra before the
        // check-in screen opens, so they can later be compared byte for byte with the upload.
        byte[] taken = Files.readAllBytes(new File(checkInIntent.getStringExtra("FILE_UEL")).toPath());
        Activity checkIn = StandIn.open(checkInIntent);
        StandIn.settle(2000);
        // The matched profile text shows once the check-in screen has handled the picture it was
        // given.
        assertTrue(Attend.text(checkIn), Attend.text(checkIn).contains("EMP1012 - Profile Matched"));
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1012", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        String kept = entry.get("check_in_selfie").getAsString();
        // check_in_selfie holds a path whose last segment is the upload's key. For example,
        // ".../a1.jpg" is looked up as "a1.jpg" in the uploads map.
        assertArrayEquals(taken, StandIn.server().uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));
    }

    /** Each selfie taken counts against the day's limit: at the limit the app says so and offers no more retakes. */
    @Test
    public void aRetakeAtTheSelfieLimitIsRefused() throws Exception {
        Activity dashboard = Attend.logIn("EMP1013", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        // The first selfie uses one of the day's attempts.
        Activity checkIn = StandIn.open(selfie(StandIn.nextScreen(8000)));
        StandIn.settle(2000);
        Attend.tap(checkIn.findViewById(R.id.iv_camera_retake));
        Intent retake = Attend.started(CameraActivity.class);
        assertNotNull("retake did not open the camera", retake);
        Activity shutter = StandIn.open(retake);
        StandIn.takePicture(shutter);
        // Activities opened separately under Robolectric do not pass results to each other by
        // themselves, so the camera's result is handed to the check-in screen here.
        shadowOf(checkIn).receiveResult(retake, shadowOf(shutter).getResultCode(), shadowOf(shutter).getResultIntent());
        StandIn.settle(2000);
        // With a limit of 2, the first selfie plus this retake reaches it. The retake icon becomes
        // INVISIBLE, which keeps its layout space, rather than GONE.
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("You have used all 2 selfie attempts for today"));
        assertEquals(View.INVISIBLE, checkIn.findViewById(R.id.iv_camera_retake).getVisibility());
    }

    /** Takes the selfie on the camera screen the card opened; returns the check-in screen the camera starts with it. */
    private static Intent selfie(Intent camera) throws Exception {
        // The camera permission must be granted before the camera screen opens so that it can take
        // the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StandIn.takePicture(StandIn.open(camera));
        // The camera screen itself starts the check-in screen; the class-name check makes sure the
        // next screen is that one.
        Intent checkIn = StandIn.nextScreen(2000);
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        return checkIn;
    }

    /** Where the company tracks field staff, checking in starts sharing the location: the tracking service arms its alarm. */
    @Test
    public void afterCheckInTheDashboardStartsLocationSharing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone that has already allowed location and notifications
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Activity dashboard = Attend.logIn("EMP1014", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        assertNotNull(Attend.dialogs(), Attend.attendance("EMP1014", Attend.today()));

        // The dashboard is fetched again after the check-in, and the services it has started are
        // checked after that.
        Attend.dashboard();
        Intent tracking = null;
        // getNextStartedService hands out each started service once, so the loop drains them all
        // and keeps the last intent for the tracking service.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(LocationNotificationService.class.getName())) {
                tracking = next;
            }
        }
        assertNotNull("location sharing did not start", tracking);
        // The start time is taken just before the service runs, so that the alarm's delay can be
        // measured from it.
        long started = System.currentTimeMillis();
        // The service is built with the dashboard's own intent and given one start command, with
        // flags 0 and start id 1.
        Robolectric.buildService(LocationNotificationService.class, tracking).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull("no location alarm", alarm);
        // The alarm must fall 300000 ms, which is five minutes, after the start, within 5000 ms
        // either way: anywhere from 295000 to 305000 ms.
        assertEquals(300_000, alarm.getTriggerAtMs() - started, 5_000);
    }

    /** Where liveness is checked, the card opens the company's liveness page; its verdict and picture go with the check-in. */
    @Test
    public void livenessCheckInSendsTheVerifiedPicture() throws Exception {
        // The camera permission is granted before the liveness screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity dashboard = Attend.logIn("EMP1015", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity liveness = Attend.next(LivelinessWebViewActivity.class);
        WebView page = liveness.findViewById(R.id.generalwebview);
        // The page loaded must be the liveness address with the company parameter.
        assertEquals("https://liveness.acme.example/check?company=ACME", shadowOf(page).getLastLoadedUrl());
        // the page, done, sends the app back with its verdict and where the service keeps the picture
        String picture = "https://liveness.acme.example/images/EMP1015 1.jpg";
        // URLEncoder turns the space in the file name into '+'. The app must decode image_url back
        // to the original string, because the final assertion compares it with the value that
        // still has the space.
        Uri done = Uri.parse("https://liveness.acme.example/done?status=Y&image_url=" + URLEncoder.encode(picture, "UTF-8"));
        // The WebViewClient is called directly with a hand-built request, as a redirect from the
        // page would reach it. Only getUrl carries data; the other methods return fixed values.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() {
                return done;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        // Handling the done URL must open the check-in screen, which shows the matched profile.
        Activity checkIn = Attend.next(CheckInActivity.class);
        assertTrue(Attend.text(checkIn), Attend.text(checkIn).contains("EMP1015 - Profile Matched"));
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1015", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        // The record keeps the decoded picture URL exactly as the service gave it.
        assertEquals(picture, entry.get("check_in_selfie").getAsString());
    }

    /** Where staff work at several locations, the check-in offers the default one, another may be picked, and it is kept. */
    @Test
    public void multiLocationCheckInKeepsTheWorkLocationPicked() throws Exception {
        Activity dashboard = Attend.logIn("EMP1016", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        TextView workLocation = checkIn.findViewById(R.id.tv_multi_loc_work_loc);
        // The default work location is shown before any pick.
        assertEquals("Acme HQ, Indiranagar", workLocation.getText().toString());
        Attend.tap(workLocation);
        Intent pick = Attend.started(CommonListActivity.class);
        assertNotNull("the work locations did not open", pick);
        Activity list = StandIn.open(pick);
        StandIn.settle(1500);
        Attend.tapText(list, "Acme Store, Koramangala");
        // Tapping a row must finish the list screen; its result is then handed back to the
        // check-in screen by hand.
        assertTrue(list.isFinishing());
        shadowOf(checkIn).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Acme Store, Koramangala", workLocation.getText().toString());
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        JsonObject entry = Attend.attendance("EMP1016", Attend.today());
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), entry);
        // The picked location is sent as its branch id, 12, not as its name.
        assertEquals(12, entry.get("checkin_branch_id").getAsInt());
    }

    /** A work location picked before the phone has a position (and so before the default one is known) is taken. */
    @Test
    public void aWorkLocationPickedBeforeThePositionIsKnownIsTaken() throws Exception {
        // This test sets up no position, so the pick happens before any default location is known.
        // The picked name must still be shown.
        Activity dashboard = Attend.logIn("EMP1022", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        TextView workLocation = checkIn.findViewById(R.id.tv_multi_loc_work_loc);
        Attend.tap(workLocation);
        Intent pick = Attend.started(CommonListActivity.class);
        assertNotNull("the work locations did not open", pick);
        Activity list = StandIn.open(pick);
        StandIn.settle(1500);
        Attend.tapText(list, "Acme Store, Koramangala");
        shadowOf(checkIn).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("Acme Store, Koramangala", workLocation.getText().toString());
    }

    /** Where the company asks for the work left pending, an empty reason is refused with the company's message. */
    @Test
    public void anEmptyPendingWorkReasonIsRefused() throws Exception {
        Activity dashboard = Attend.logIn("EMP1017", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(1000);
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("Please tell us what work is pending"));
        // The refused submit must leave no record for today.
        assertEquals(null, Attend.attendance("EMP1017", Attend.today()));
        Attend.okAlert();
        ((TextView) checkIn.findViewById(R.id.et_reason_session)).setText("Shelf audit of aisle 4");
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        assertNotNull("no check-in reached the server; showing: " + Attend.dialogs(), Attend.attendance("EMP1017", Attend.today()));
    }

    /** A check-in the server refuses (made meanwhile on another phone) shows the server's reason and keeps no second one. */
    @Test
    public void aCheckInTheServerRefusesShowsWhy() throws Exception {
        Activity dashboard = Attend.logIn("EMP1001", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity checkIn = Attend.next(CheckInActivity.class);
        // A record for today with no check-out is added straight to the server list after the
        // screen has opened. This makes the server refuse a check-in that the screen still offers.
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("user_id", "EMP1001");
        elsewhere.addProperty("date", Attend.today());
        elsewhere.addProperty("check_in_time", Attend.today() + " 08:55:00");
        elsewhere.addProperty("check_out_time", "");
        StandIn.server().list("attendance").add(elsewhere);
        Attend.tap(checkIn.findViewById(R.id.tv_submit));
        StandIn.settle(2000);
        assertTrue(Attend.dialogs(), Attend.dialogs().contains("You have already checked in today"));
        // Exactly one record for this user may remain: the one added above.
        assertEquals(1, StandIn.server().list("attendance").asList().stream()
                .filter(e -> e.getAsJsonObject().get("user_id").getAsString().equals("EMP1001")).count());
    }
}
