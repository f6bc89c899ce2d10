/*
 * Drives three sub-module screens of one outlet under Robolectric. Each screen is opened by
 * module() with the same beat, outlet and module extras and left to settle before the test reads
 * its views. Distribution tests pick answers through answer() and advance with next(). Shelf-share
 * tests type face counts and take photos through the camera and crop screens, feeding each started
 * activity's result back by hand with receiveResult. The audit test fills a custom form. Each flow
 * ends by reading back the record the server holds and checking its values and, for photos, the
 * uploaded bytes.
 */
package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.qdvpthree.FullCustomQuestionActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.DistributionQuestionsActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.QDVP3DistributionListActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfShareDetailPageActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfSharingListActivity;
import com.lanvitia.peopledesk.camera.CustomCameraActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageActivity;
import com.lanvitia.peopledesk.tasks.Tasks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QDVP3 modules of an outlet (beat_modules "Distribution and display"): the distribution check of a
 * brand, the shelf share of a brand with its photos, a full custom activity. */
@RunWith(RobolectricTestRunner.class)
public class QDVP3Test {

    /** A sub-module's screen as BeatOutletModuleListActivity.switchActivity opens it for outlet 7101 of beat 301. */
    static Activity module(Class<?> screen, String type, int activityId, String title) throws Exception {
        // Granted before the intent is built, so the screen is created with location already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("SUB_MODULE_TYPE", type);
        intent.putExtra("BEAT_ID", "301");
        intent.putExtra("OUTLET_ID", "7101");
        intent.putExtra("MODULE_ID", "2");
        // The activity id is an int extra, while the beat, outlet and module ids are strings; each
        // test passes its own id (21, 22 or 23).
        intent.putExtra("SUB_MODULE_ID", activityId);
        intent.putExtra("TITLE", title);
        intent.putExtra("MODULE_TITLE", "Distribution and display");
        intent.putExtra("DEFAULT_FLAG", 0);
        // StandIn.open creates the screen, and settle(1500) waits out its loading before any view
        // is read.
        Activity activity = StandIn.open(intent);
        StandIn.settle(1500);
        return activity;
    }

    /** The camera shares its picture through FileProvider, which keeps the folders it read first for the whole class,
     * while each test has folders of its own: the next test's provider reads its own again. */
    @After
    public void forgetTheSharedFolders() throws Exception {
        // FileProvider keeps its parsed path strategies in this private static map, so it can only
        // be reached by reflection; clearing it makes the next test's provider read that test's
        // own folders again.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** Picks the answer of the question shown at index on the distribution screen. */
    private static void answer(Activity questions, int index, int value) {
        // Index counts question rows inside ll_questions, and value picks a row of that question's
        // own option list, so answer(q, 1, 1) chooses the second option of the second question.
        RecyclerView values = ((ViewGroup) questions.findViewById(R.id.ll_questions)).getChildAt(index).findViewById(R.id.rv_radio_questions);
        Tasks.row(values, value).performClick();
    }

    /** The screen's own Next (its question rows carry views of the same ids before it). */
    private static void next(Activity questions) {
        // Only direct children of the form's root are searched, because findViewById could return
        // a tv_next inside a question row instead of the screen's own button.
        ViewGroup form = (ViewGroup) questions.findViewById(R.id.ll_questions).getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i).getId() == R.id.tv_next) {
                form.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aBrandsProductsAreMarkedOnBothTabsAfterTheMandatoryCheckAndTheBrandIsDone() throws Exception {
        // The returned server is kept so the stored distribution record can be read back at the
        // end.
        StandInServer server = Tasks.signIn("EMP1001");
        Activity brands = module(QDVP3DistributionListActivity.class, "diageo_distributor", 21, "Distribution check");
        RecyclerView list = brands.findViewById(R.id.rv_distributions);
        // Two brands are listed for this outlet; row 0 is checked here and later found done.
        assertEquals(2, list.getAdapter().getItemCount());
        Tasks.row(list, 0).performClick();
        // Under Robolectric a click only records the started intent, so the test checks its target
        // and opens it itself.
        Intent questionsIntent = shadowOf(brands).getNextStartedActivity();
        assertEquals(DistributionQuestionsActivity.class.getName(), questionsIntent.getComponent().getClassName());
        Activity questions = StandIn.open(questionsIntent);
        StandIn.settle(1500);
        // The first page holds two questions, both of which must be answered before Next moves on.
        assertEquals(2, ((ViewGroup) questions.findViewById(R.id.ll_questions)).getChildCount());

        // Only the first question is answered, so this Next must stop with the mandatory alert for
        // the second one.
        answer(questions, 0, 0);
        next(questions);
        StandIn.settle(300);
        assertEquals("Is Surf Excel Matic 2 kg available? is mandatory", Tasks.alert());
        Tasks.ok();
        // The second option here ends up stored as available false for product 502, while option 0
        // on the other rows gives true.
        answer(questions, 1, 1);
        next(questions);
        // on to the bonus products
        assertEquals(1, ((ViewGroup) questions.findViewById(R.id.ll_questions)).getChildCount());
        // The single bonus question gets option 0, stored as product 503 available true.
        answer(questions, 0, 0);
        next(questions);
        StandIn.settle(1500);
        assertEquals("Distribution of Surf Excel submitted", Tasks.alert());
        Tasks.ok();
        // A successful submit both shows the alert and finishes the questions screen.
        assertTrue(questions.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "distribution_checks", "EMP1001");
        assertEquals(1, mine.size());
        // Products are stored in the order answered across both pages: the two regular rows first,
        // then the bonus row.
        assertEquals("[{\"product_id\":\"501\",\"available\":true},{\"product_id\":\"502\",\"available\":false},"
                + "{\"product_id\":\"503\",\"available\":true}]", mine.get(0).get("products").toString());

        // The finished screen's result is handed back to the list by hand, since Robolectric does
        // not deliver it, so the list can refresh before the row is tapped again.
        shadowOf(brands).receiveResult(questionsIntent, shadowOf(questions).getResultCode(), shadowOf(questions).getResultIntent());
        StandIn.settle(1500);
        // The same row tapped again must start nothing now that its brand is checked.
        Tasks.row(list, 0).performClick();
        // a brand checked today opens no more
        assertEquals(null, shadowOf(brands).getNextStartedActivity());
    }

    @Test
    public void aShelfShareBelowTargetAsksToRearrangeAndCountAgainAndNeedsThePhotos() throws Exception {
        Tasks.signIn("EMP1001");
        Activity brands = module(SelfSharingListActivity.class, "self_share", 22, "Shelf share");
        RecyclerView list = brands.findViewById(R.id.rv_selfshares);
        // The first listed brand is the one opened below.
        assertEquals("Surf Excel", Beats.text(Tasks.row(list, 0), R.id.tv_outlet_name));
        Tasks.row(list, 0).performClick();
        Intent detailIntent = shadowOf(brands).getNextStartedActivity();
        assertEquals(SelfShareDetailPageActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = StandIn.open(detailIntent);
        StandIn.settle(1500);
        // The detail screen arrives filled with the other brand's name and a target of 40 percent.
        assertEquals("Ariel", Beats.text(detail.getWindow().getDecorView(), R.id.tv_brand_name_one));
        assertEquals("40", Beats.text(detail.getWindow().getDecorView(), R.id.et_target_percent));

        ((EditText) detail.findViewById(R.id.et_brand_name_two)).setText("2");
        ((EditText) detail.findViewById(R.id.et_brand_name_one)).setText("4");
        // Share is the et_brand_name_two count over both counts: 2 / (2 + 4) × 100 = 33.33, below
        // the 40 target, so an alert asks to rearrange and count again.
        detail.findViewById(R.id.tv_calculate).performClick();
        StandIn.settle(300);
        assertEquals("33.33", Beats.text(detail.getWindow().getDecorView(), R.id.et_actual_number));
        assertEquals("The face-up share of Surf Excel is below 40%. Arrange the shelf and count again.", Tasks.alert());
        Tasks.ok();
        // The second counting card appears only after a below-target result.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_self_share_two).getVisibility());
        ((EditText) detail.findViewById(R.id.et_brand_name_two_one)).setText("6");
        ((EditText) detail.findViewById(R.id.et_brand_name_one_one)).setText("4");
        // The second card updates as its fields change, with no calculate tap: 6 / (6 + 4) × 100 =
        // 60.0.
        assertEquals("60.0", ((TextView) detail.findViewById(R.id.et_actual_number_one)).getText().toString());
        // Both counts are in but no before-arranging photo was taken, so submit stops at that
        // photo check.
        detail.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(300);
        assertEquals("Photos before arranging is Mandatory", Tasks.alert());
    }

    @Test
    public void anAuditAsksTheFurtherQuestionOfThePickedOptionAndKeepsTheAnswers() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        Activity audit = module(FullCustomQuestionActivity.class, "full_custom", 23, "Outlet audit");
        RecyclerView questions = audit.findViewById(R.id.rv_full_question);
        // Three questions show before any option is picked.
        assertEquals(3, questions.getAdapter().getItemCount());
        // Submitting with nothing answered stops at the first required question.
        audit.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(300);
        assertEquals("Please select Shop front condition", Tasks.alert());
        Tasks.ok();

        ((RadioGroup) Tasks.row(questions, 0).findViewById(R.id.rg_survey_modetravel_radiogroup)).check(1);
        // Checking option id 1 on the first question inserts its follow-up right after it, raising
        // the count from 3 to 4 and moving the later questions down one row.
        StandIn.settle(300);
        assertEquals(4, questions.getAdapter().getItemCount());
        // The title carries a "*" mark, stripped before comparing.
        assertEquals("What needs repair?", Beats.text(Tasks.row(questions, 1), R.id.tv_title).replace("*", ""));
        ((EditText) Tasks.row(questions, 2).findViewById(R.id.et_survey_edit)).setText("25");
        // Row 2 is the question that sat at row 1 before the insert; with it filled, submit now
        // fails only on the empty follow-up.
        audit.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(300);
        assertEquals("What needs repair? is mandatory", Tasks.alert());
        Tasks.ok();
        ((EditText) Tasks.row(questions, 1).findViewById(R.id.et_survey_edit)).setText("Signboard light");
        audit.findViewById(R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Outlet audit submitted", Tasks.alert());
        Tasks.ok();
        assertTrue(audit.isFinishing());
        List<JsonObject> mine = Tasks.mine(server, "reference_activities", "EMP1001");
        assertEquals(1, mine.size());
        // The full stored details are passed as the failure message; only the follow-up's text
        // answer under question id 2304 is checked.
        assertTrue(mine.get(0).get("activity_details").toString(), mine.get(0).get("activity_details").toString()
                .contains("{\"type\":\"text\",\"question_id\":2304,\"answer\":\"Signboard light\"}"));
    }

    @Test
    public void aShelfShareAtTargetTakesAShelfPhotoThroughTheCameraAndCropAndTheBrandShowsDone() throws Exception {
        StandInServer server = Tasks.signIn("EMP1001");
        // Camera permission is granted up front so tapping the upload area starts the camera
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity brands = module(SelfSharingListActivity.class, "self_share", 22, "Shelf share");
        RecyclerView list = brands.findViewById(R.id.rv_selfshares);
        // Row 1 opens the second brand, unlike the below-target test on row 0.
        Tasks.row(list, 1).performClick();
        Intent detailIntent = shadowOf(brands).getNextStartedActivity();
        Activity detail = StandIn.open(detailIntent);
        StandIn.settle(1500);
        ((EditText) detail.findViewById(R.id.et_brand_name_two)).setText("3");
        ((EditText) detail.findViewById(R.id.et_brand_name_one)).setText("1");
        // 3 / (1 + 3) × 100 = 75, which raises no alert here, and the photo section shows its
        // Shelf photos header.
        detail.findViewById(R.id.tv_calculate).performClick();
        assertEquals("Shelf photos", Beats.text(detail.getWindow().getDecorView(), R.id.tv_photo_header));
        // Submit refuses while the required shelf photo is still missing.
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("Shelf photos is mandatory", Tasks.alert());
        Tasks.ok();

        detail.findViewById(R.id.ll_empty_upload).performClick();
        // Tapping the empty upload area starts the camera screen for a result.
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CustomCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // the shelf is shot on the camera screen, which hands its picture back for cropping
        Activity shutter = StandIn.open(camera.intent);
        StandIn.takePicture(shutter);
        // The camera's result goes back to the detail screen, which starts the crop screen in
        // turn.
        shadowOf(detail).receiveResult(camera.intent, shadowOf(shutter).getResultCode(), shadowOf(shutter).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropped = StandIn.open(crop.intent);
        // The crop result is read right after opening, with no crop step performed by the test.
        Intent croppedResult = shadowOf(cropped).getResultIntent();
        // The cropped file's bytes are kept to compare with what the server receives.
        byte[] photo = Files.readAllBytes(new File(CropImage.getActivityResult(croppedResult).getUri().getPath()).toPath());
        shadowOf(detail).receiveResult(crop.intent, shadowOf(cropped).getResultCode(), croppedResult);
        StandIn.settle(1500);

        detail.findViewById(R.id.tv_submit).performClick();
        // Submit first asks for confirmation, and only the OK sends the share.
        assertEquals("Submit the shelf share of Horlicks?", Tasks.alert());
        Tasks.ok();
        StandIn.settle(1500);
        assertEquals("Shelf share of Horlicks submitted", Tasks.alert());
        Tasks.ok();
        assertTrue(detail.isFinishing());
        JsonObject share = Tasks.mine(server, "shelf_shares", "EMP1001").get(0);
        // 75.0 is the 3 of 4 faces counted above.
        assertEquals(75.0, share.get("faceup_percentage").getAsDouble(), 0.001);
        String kept = share.getAsJsonArray("capture_photos").get(0).getAsString();
        // The stored photo entry is a URL whose last path segment is the server's upload key, and
        // the bytes kept there must equal the cropped file.
        assertArrayEquals(photo, server.uploads.get(kept.substring(kept.lastIndexOf('/') + 1)));

        shadowOf(brands).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StandIn.settle(1500);
        ImageView mark = Tasks.row(list, 1).findViewById(R.id.iv_arrow);
        // After the result is handed back, the brand's row arrow turns into the tick drawable.
        assertEquals(R.drawable.ic_tick_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removingAPhotoBeforeArrangingAfterTappingTheAfterAreaKeepsThePhotosAfterArranging() throws Exception {
        StandInServer server = Tasks.signIn("EMP1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity brands = module(SelfSharingListActivity.class, "self_share", 22, "Shelf share");
        Tasks.row(brands.findViewById(R.id.rv_selfshares), 0).performClick();
        Activity detail = StandIn.open(shadowOf(brands).getNextStartedActivity());
        StandIn.settle(1500);
        ((EditText) detail.findViewById(R.id.et_brand_name_two)).setText("2");
        ((EditText) detail.findViewById(R.id.et_brand_name_one)).setText("4");
        detail.findViewById(R.id.tv_calculate).performClick();
        StandIn.settle(300);
        // Dismisses the below-target alert from the 2 of 6 count, which opens the second card.
        Tasks.ok();
        ((EditText) detail.findViewById(R.id.et_brand_name_two_one)).setText("6");
        ((EditText) detail.findViewById(R.id.et_brand_name_one_one)).setText("4");

        // two photos before arranging, then one after: the after area is the one tapped last
        List<String> taken = new ArrayList<>(server.uploads.keySet());
        // Three rounds of camera then crop, two on the before area and one on the after area; each
        // round diffs the server's upload keys against those already seen and appends the new key,
        // so taken ends with the keys in shot order.
        for (int area : new int[]{R.id.ll_empty_upload, R.id.ll_empty_upload, R.id.ll_empty_upload_one}) {
            detail.findViewById(area).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
            Activity shutter = StandIn.open(camera.intent);
            StandIn.takePicture(shutter);
            shadowOf(detail).receiveResult(camera.intent, shadowOf(shutter).getResultCode(), shadowOf(shutter).getResultIntent());
            ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
            Activity cropped = StandIn.open(crop.intent);
            shadowOf(detail).receiveResult(crop.intent, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
            StandIn.settle(1500);
            Set<String> kept = new HashSet<>(server.uploads.keySet());
            kept.removeAll(taken);
            taken.addAll(kept);
        }
        RecyclerView before = detail.findViewById(R.id.rv_upload);
        // The two before-arranging shots and the one after-arranging shot land in separate lists.
        assertEquals(2, before.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_upload_one)).getAdapter().getItemCount());
        // Removes the first before-arranging photo, leaving only the second one.
        Tasks.row(before, 0).findViewById(R.id.iv_close).performClick();
        StandIn.settle(300);
        assertEquals(1, before.getAdapter().getItemCount());

        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("Submit the shelf share of Surf Excel?", Tasks.alert());
        Tasks.ok();
        StandIn.settle(1500);
        assertEquals("Shelf share of Surf Excel submitted", Tasks.alert());
        JsonObject share = Tasks.mine(server, "shelf_shares", "EMP1002").get(0);
        // The kept before photo is the second shot, taken.get(size - 2), and the after photo is
        // the last, taken.get(size - 1); each stored URL is the base URL, then files/, then the
        // upload key.
        assertEquals("[\"" + server.baseUrl() + "files/" + taken.get(taken.size() - 2) + "\"]", share.get("pre_arrange_photos").toString());
        assertEquals("[\"" + server.baseUrl() + "files/" + taken.get(taken.size() - 1) + "\"]", share.get("post_arrange_photos").toString());
    }
}
