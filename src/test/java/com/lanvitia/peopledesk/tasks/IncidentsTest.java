/*
 * Exercises the incident screens end to end. A new report is raised from the list, passing through
 * the report screen's checks in order: reporting type, state before city, description, then a
 * mandatory photo. Results are handed back as Android would deliver them, and the server's stored
 * record is then compared with what was entered. Pickers come back through receiveResult. The
 * gallery attachment is built with openGallery and attachFromGallery, which install a gallery app
 * on the shadow package manager, feed back a PNG, and pass the crop screen's output on. The other
 * tests open a closed incident, reopen it, and check that the reopen is refused without its
 * mandatory photo.
 */
package com.lanvitia.peopledesk.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.common.CommonListActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageActivity;
import com.lanvitia.peopledesk.incident.IncidentManagementActivity;
import com.lanvitia.peopledesk.incident.IncidentManagementDetailActivity;
import com.lanvitia.peopledesk.incident.ReportIncidentActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Incidents: report one from the incident list through its pickers, the report screen's checks, the list's counts. */
@RunWith(RobolectricTestRunner.class)
public class IncidentsTest {

    /** The incident list as the dashboard's "incident_management" link opens it (ProjectUtils.redirect). */
    private static Activity incidentList() throws Exception {
        // The list is built straight from an intent rather than through the dashboard. setup takes
        // it through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncidentManagementActivity.class);
        Activity list = Robolectric.buildActivity(IncidentManagementActivity.class, intent).setup().get();
        // Waits before returning so that callers can read the header counts and rows straight
        // away.
        StandIn.settle(1500);
        return list;
    }

    private static String text(View row, int id) {
        // Casts whatever view has the id to TextView, so an id that names another kind of view
        // fails with a ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the picker the click started, chooses its row, and hands its answer back as Android would. */
    private static void pick(Activity screen, int field, int row) throws Exception {
        screen.findViewById(field).performClick();
        // getNextStartedActivity consumes the intent that was started, so two calls to pick in a
        // row each take their own picker's intent in order.
        Intent started = shadowOf(screen).getNextStartedActivity();
        Activity picker = StandIn.open(started);
        StandIn.settle(1000);
        Tasks.row(picker.findViewById(R.id.rv_list), row).findViewById(R.id.tv_title).performClick();
        // Tapping a row must finish the picker; otherwise it has no result code or intent for the
        // step below.
        assertTrue(picker.isFinishing());
        // The result is delivered against the same intent the screen started, which is how
        // Robolectric matches it to the pending request.
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void category(Activity report, int row) throws Exception {
        // The category opens a dialog list, not a separate screen, so the choice is made on
        // whatever Tasks.dialog returns and no result is handed back.
        report.findViewById(R.id.tv_category_incident).performClick();
        Tasks.row(Tasks.dialog().findViewById(R.id.rv_dialog_text), row).performClick();
        StandIn.settle(1000);
    }

    /** On a phone with a gallery app: taps the empty slot of a screen's attachment and chooses the gallery on the picker sheet. */
    private static ShadowActivity.IntentForResult openGallery(Activity report, View emptySlot) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.example.gallery";
        app.nonLocalizedLabel = "Gallery";
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = app.packageName;
        gallery.applicationInfo = app;
        ShadowPackageManager phone = shadowOf(report.getPackageManager());
        // Installs a package that the report screen can find, giving the picker sheet a second app
        // to list after the camera.
        phone.installPackage(gallery);
        // a phone's package manager gives each installed app its launcher icon
        phone.setApplicationIcon(report.getPackageName(), report.getDrawable(R.mipmap.notify_icon));
        phone.setApplicationIcon(app.packageName, new ColorDrawable(Color.BLUE));
        ResolveInfo answers = new ResolveInfo();
        answers.activityInfo = new ActivityInfo();
        answers.activityInfo.packageName = app.packageName;
        answers.activityInfo.name = "com.example.gallery.PickActivity";
        answers.activityInfo.applicationInfo = app;
        // Only an intent with this action, category and MIME type resolves to the gallery. The
        // sheet finds the gallery only if the screen queries with the same three.
        phone.addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), answers);

        emptySlot.performClick();
        RecyclerView sheet = Tasks.dialog().findViewById(R.id.rv_custom_intent);
        assertEquals("Camera", text(Tasks.row(sheet, 0), R.id.tv_name));
        View galleryRow = Tasks.row(sheet, 1);
        assertEquals("Gallery", text(galleryRow, R.id.tv_name));
        // A positive height shows that the row was actually laid out, not merely bound.
        assertTrue(galleryRow.getHeight() > 0);
        galleryRow.performClick();
        // Choosing a row must dismiss the sheet before the gallery is started.
        assertFalse(Tasks.dialog().isShowing());
        // The gallery is started for a result and addressed to the gallery package itself, as the
        // next two assertions check.
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(app.packageName, pick.intent.getPackage());
        return pick;
    }

    /**
     * On a phone with a gallery app: taps the empty slot of a screen's attachment, chooses the gallery on the picker
     * sheet, hands back a picture as the gallery would, lets the crop screen answer, and returns the bytes it uploads.
     */
    public static byte[] attachFromGallery(Activity report, View emptySlot) throws Exception {
        ShadowActivity.IntentForResult pick = openGallery(report, emptySlot);
        // The picture is a 64 by 64 red PNG written to the screen's cache directory. Its file Uri
        // is what the gallery would hand back.
        File picked = new File(report.getCacheDir(), "spot.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Handing back the picked Uri makes the screen start CropImageActivity for a result, and
        // that intent is taken here.
        ShadowActivity.IntentForResult crop = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropped = StandIn.open(crop.intent);
        // Opening the crop screen is enough for it to have a result; the test reads it without any
        // tap on the crop screen.
        Intent croppedResult = shadowOf(cropped).getResultIntent();
        // These bytes are read from the crop's output file before its result reaches the report
        // screen. They are what the caller later compares with the server's stored upload.
        byte[] photo = Files.readAllBytes(new File(CropImage.getActivityResult(croppedResult).getUri().getPath()).toPath());
        shadowOf(report).receiveResult(crop.intent, shadowOf(cropped).getResultCode(), croppedResult);
        StandIn.settle(1500);
        return photo;
    }

    @Test
    public void anIncidentReportedFromTheListIsStoredAndCountedAsOpen() throws Exception {
        // EMP1004 starts with no open incidents, so the first header tab's count reads "0".
        StandInServer server = Tasks.signIn("EMP1004");
        Activity list = incidentList();
        RecyclerView tabs = list.findViewById(R.id.rv_list_header);
        assertEquals("0", text(Tasks.row(tabs, 0), R.id.tv_count));

        list.findViewById(R.id.ll_action).performClick();
        // The list's action shows a dialog first; only its proceed button starts the report
        // screen.
        Tasks.dialog().findViewById(R.id.ll_proceed).performClick();
        Intent reportIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportIncidentActivity.class.getName(), reportIntent.getComponent().getClassName());
        Activity report = StandIn.open(reportIntent);
        StandIn.settle(1500);

        // Submitting an empty report stops at the first check, the reporting type.
        report.findViewById(R.id.ll_action).performClick();
        assertEquals("Please select reporting type", Tasks.alert());
        Tasks.ok();
        Tasks.row(report.findViewById(R.id.rv_type), 0).findViewById(R.id.tv_type_name).performClick();
        // Row 1 of the place list is what is stored below as place_of_incident "Field".
        Tasks.row(report.findViewById(R.id.rv_place), 1).findViewById(R.id.tv_type_name).performClick();
        // The city picker is refused until a state has been picked, so the order state then city
        // matters.
        report.findViewById(R.id.tv_city).performClick();
        assertEquals("Please select state", Tasks.alert());
        Tasks.ok();
        pick(report, R.id.tv_state, 0);
        assertEquals("Karnataka", text(report.getWindow().getDecorView(), R.id.tv_state));
        // City row 1 is read from the list offered after the state chosen in row 0.
        pick(report, R.id.tv_city, 1);
        assertEquals("Mysuru", text(report.getWindow().getDecorView(), R.id.tv_city));

        category(report, 1);
        // Choosing category row 1 shows the steps block, and its second step is named as asserted.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_steps).getVisibility());
        assertEquals("Medical help", text(Tasks.row(report.findViewById(R.id.rv_steps), 1), R.id.tv_step_name));
        ((EditText) report.findViewById(R.id.et_incident_desc)).setText("Bike skidded near the Mysuru depot");
        report.findViewById(R.id.ll_action).performClick();
        // With type, place, city, category and description filled, the missing photo is the check
        // that remains.
        assertEquals("Please upload mandatory files", Tasks.alert());
        Tasks.ok();
        // The attachments are nested: row 0 of rv_list holds the first document type, and its own
        // list's row 0 is that type's empty slot.
        RecyclerView files = Tasks.row(report.findViewById(R.id.rv_list), 0).findViewById(R.id.rv_attached_files);
        byte[] photo = attachFromGallery(report, Tasks.row(files, 0).findViewById(R.id.iv_empty_attachment));
        report.findViewById(R.id.ll_action).performClick();
        StandIn.settle(1500);

        Dialog done = Tasks.dialog();
        // The reference in the message is the number the server gave the new record; it is read as
        // the alert text of the dialog kept above.
        assertEquals("Your incident INC00002 has been reported. Our team will reach you shortly.", Tasks.alert());
        done.findViewById(R.id.tv_cancel).performClick();
        assertTrue(report.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "incidents", "EMP1004");
        assertEquals("Mysuru", mine.get(0).get("city_name").getAsString());
        // The stored place is a name, not an index: row 1 of the place list is saved as "Field".
        assertEquals("Field", mine.get(0).get("place_of_incident").getAsString());
        assertEquals("Road accident", mine.get(0).get("category_of_incident").getAsString());
        JsonObject document = mine.get(0).getAsJsonArray("supporting_documents").get(0).getAsJsonObject();
        // The attached photo is stored as the category's document with type_id 1.
        assertEquals(1, document.get("type_id").getAsInt());
        String kept = document.get("url").getAsString();
        // Uploads are keyed by the last path segment of the stored url. For example,
        // ".../files/abc.png" is looked up as "abc.png", and its bytes must equal the cropped
        // photo's.
        assertArrayEquals(photo, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));

        // Handing the report's result back to the list is what makes it reload. Its count then
        // goes from "0" to "1" and the new row shows as open.
        shadowOf(list).receiveResult(reportIntent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        StandIn.settle(1500);
        assertEquals("1", text(Tasks.row(tabs, 0), R.id.tv_count));
        View row = Tasks.row(list.findViewById(R.id.rv_list), 0);
        assertEquals("Road accident", text(row, R.id.tv_category));
        assertEquals("Open", text(row, R.id.tv_status));
    }

    @Test
    public void aClosedIncidentShowsItsDetailAndStepsAndCanBeReopened() throws Exception {
        // EMP1001 has a closed incident, found under header tab 2.
        StandInServer server = Tasks.signIn("EMP1001");
        Activity list = incidentList();
        Tasks.row(list.findViewById(R.id.rv_list_header), 2).performClick();
        StandIn.settle(1500);
        Tasks.row(list.findViewById(R.id.rv_list), 0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // The detail screen is opened with the incident's server id in the ID extra.
        assertEquals(1, detailIntent.getIntExtra("ID", -1));
        Activity detail = StandIn.open(detailIntent);
        StandIn.settle(1500);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Bengaluru", text(screen, R.id.tv_city));
        assertEquals("Abusive calls from a vendor", text(screen, R.id.tv_incident_desc));
        // Row 2 is the third step. The test expects it named and marked completed for this closed
        // incident.
        View step = Tasks.row(detail.findViewById(R.id.rv_steps), 2);
        assertEquals("Investigate", text(step, R.id.tv_step_name));
        assertEquals("Completed", text(step, R.id.tv_status));

        // The action is pressed twice. The reopen alert is expected only after the second press
        // and a settle.
        detail.findViewById(R.id.ll_action).performClick();
        detail.findViewById(R.id.ll_action).performClick();
        StandIn.settle(1500);
        assertEquals("Incident INC00001 has been reopened", Tasks.alert());
        Tasks.ok();
        // The detail screen ends with RESULT_OK, which is what its caller receives.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject incident = Tasks.mine(server, "incidents", "EMP1001").get(0);
        // The server's record shows the reopen: approval_flag back to 0 and is_reopened set to 1.
        assertEquals(0, incident.get("approval_flag").getAsInt());
        assertEquals(1, incident.get("is_reopened").getAsInt());
    }

    @Test
    public void aClosedIncidentIsNotReopenedWithoutItsMandatoryPhotoNorWithAFileOfNoKnownType() throws Exception {
        // This test changes the server's shared seeded data directly, so it keeps a deep copy to
        // put back afterwards.
        StandInServer server = StandIn.server();
        // the employee's incident, closed and filed as a road accident: the category's first document, a photo, is mandatory
        JsonObject incident = server.list("incidents").get(0).getAsJsonObject();
        JsonObject seeded = incident.deepCopy();
        // Filing the incident under category 2 and setting approval_flag to 2 puts it on the
        // closed tab, with a mandatory photo requirement.
        incident.addProperty("category_id", 2);
        incident.addProperty("approval_flag", 2);
        incident.addProperty("is_reopened", 0);
        try {
            // Unlike the other tests, this one reaches the list through the dashboard's mini app.
            Ui.tapMiniApp(Ui.dashboard("EMP1001"), "Incidents");
            Activity list = Ui.opens(IncidentManagementActivity.class);
            Tasks.row(list.findViewById(R.id.rv_list_header), 2).performClick();
            StandIn.settle(1500);
            Tasks.row(list.findViewById(R.id.rv_list), 0).performClick();
            Activity detail = Ui.opens(IncidentManagementDetailActivity.class);
            detail.findViewById(R.id.ll_action).performClick();
            detail.findViewById(R.id.ll_action).performClick();
            StandIn.settle(1500);
            assertEquals("Please upload mandatory files", Tasks.alert());
            Tasks.ok();
            // approval_flag is still 2, which shows that the refused reopen changed nothing on the
            // server.
            assertEquals(2, incident.get("approval_flag").getAsInt());

            RecyclerView files = Tasks.row(detail.findViewById(R.id.rv_list), 0).findViewById(R.id.rv_attached_files);
            ShadowActivity.IntentForResult pick = openGallery(detail, Tasks.row(files, 0).findViewById(R.id.iv_empty_attachment));
            // The path handed back has no extension and is never written by the test. The screen
            // rejects it with its file_not_support message.
            shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(detail.getCacheDir(), "scan"))));
            assertEquals(detail.getString(R.string.file_not_support), Tasks.alert());
        } finally {
            // Runs even if an assertion fails: the first incident is restored from the copy, and
            // every open screen is closed so later tests start from the seeded state.
            server.list("incidents").set(0, seeded);
            Ui.closeAll();
        }
    }
}
