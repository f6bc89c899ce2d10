/*
 * Covers the employee's own screens: the ID card and visiting card behind rows 5 and 6 of the
 * documents menu, work info, the daily activity list, and the cards' download and share menus.
 * fromDocuments builds the menu directly and opens the intent the clicked row started. Every test
 * signs an employee in first, and the employee chosen sets the case: EMP1002 has no ID card yet,
 * and EMP1003 has none to download. Saved images are looked for under the app's external files
 * folder, in a folder named after the app and the card.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee's own cards and details (digital ID card, generated once; visiting card; work info) and daily activity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The screen behind a row of the documents menu, as the menu starts it. */
    private static Activity fromDocuments(int position) throws Exception {
        Activity menu = Robolectric.buildActivity(MyDocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDocumentActivity.class)).setup().get();
        StandIn.settle(1500);
        // The position picks which screen the menu starts.
        MyTab.clickRow(menu.findViewById(R.id.rv_documents_list), position, 0);
        Activity screen = StandIn.open(shadowOf(menu).getNextStartedActivity());
        StandIn.settle(1500);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmployeeWithoutAnIdCardGeneratesOneAndSeesIt() throws Exception {
        StandInServer server = MyTab.signIn("EMP1002");
        Activity card = fromDocuments(5);
        // Without a card, the ll_no_id_card block shows. Generating one and confirming the alert
        // must switch to ll_id_card, which shows the name and ID - 1002 for EMP1002.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_no_id_card).getVisibility());
        card.findViewById(R.id.tv_genetate).performClick();
        StandIn.settle(1500);
        assertEquals("Your ID card has been generated", MyTab.alert());
        MyTab.ok();
        StandIn.settle(1500);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_id_card).getVisibility());
        assertEquals("Ravi Kumar", text(card, R.id.tv_emp_name));
        assertEquals("ID - 1002", text(card, R.id.tv_emp_id));
        // The generated card is kept in the server's id_cards object under the employee id.
        assertTrue(server.db.getAsJsonObject("id_cards").has("EMP1002"));
    }

    @Test
    public void theVisitingCardShowsTheEmployeesContactAndAddress() throws Exception {
        MyTab.signIn("EMP1001");
        Activity card = fromDocuments(6);
        assertEquals("Asha Verma", text(card, R.id.tv_name));
        assertEquals("Sales Associate", text(card, R.id.tv_designation));
        // Phone and email share one line, joined by a spaced vertical bar.
        assertEquals("9800000001 | asha@acme.example", text(card, R.id.tv_no));
        assertEquals("Acme Store, Indiranagar", text(card, R.id.tv_work_location));
    }

    @Test
    public void workInfoListsTheEmployeesWorkDetails() throws Exception {
        MyTab.signIn("EMP1001");
        Activity info = Robolectric.buildActivity(WorkInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkInfoActivity.class)).setup().get();
        StandIn.settle(1500);
        RecyclerView cards = info.findViewById(R.id.rv_workinfo);
        assertEquals(2, cards.getAdapter().getItemCount());
        // The click lays the list out so row 1's view holder exists. The second card holds the
        // department.
        MyTab.clickRow(cards, 1, 0);
        TextView department = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_workinfo_desc);
        assertEquals("Retail Sales", department.getText().toString());
    }

    @Test
    public void theDailyActivityListOpensItsSurvey() throws Exception {
        MyTab.signIn("EMP1001");
        Activity list = Robolectric.buildActivity(com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity.class))
                .setup().get();
        StandIn.settle(1500);
        RecyclerView rows = list.findViewById(R.id.rv_recycle_approvals);
        assertEquals(1, rows.getAdapter().getItemCount());
        MyTab.clickRow(rows, 0, 0);
        Intent survey = shadowOf(list).getNextStartedActivity();
        // The default -1 makes a missing or non-int SURVEY_ID fail. FROM marks that the survey was
        // opened from daily activity.
        assertEquals(501, survey.getIntExtra("SURVEY_ID", -1));
        assertEquals("DAILY_ACTIVITY", survey.getStringExtra("FROM"));
    }

    /** Lays the screen out at the phone's size, as it is on screen when the user opens its menu. */
    private static void layOut(Activity screen) {
        // Laying out the decor view at 1080 by 1920 gives the card's views a size. The two tests
        // that expect a saved image call this before using the menu.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The images saved in the app's folder of that name. */
    private static java.io.File[] saved(Activity screen, String folder) {
        // The folder is app_name plus the given folder name under getExternalFilesDir(null).
        // listFiles returns null for a missing folder, so an empty array stands for nothing saved.
        java.io.File dir = new java.io.File(screen.getExternalFilesDir(null), screen.getString(R.string.app_name) + "/" + folder);
        java.io.File[] files = dir.listFiles();
        return files == null ? new java.io.File[0] : files;
    }

    @Test
    public void theIdCardIsSavedAsAnImageFromItsDownloadMenu() throws Exception {
        MyTab.signIn("EMP1001");
        Activity card = fromDocuments(5);
        layOut(card);
        // The alert is read right after the click, with no wait.
        shadowOf(card).clickMenuItem(R.id.menu_download);
        assertEquals(card.getString(R.string.act_download_success_q), MyTab.alert());
        java.io.File[] files = saved(card, "ID card");
        assertEquals(1, files.length);
        // Exactly one file must exist, named with the IMG_ prefix and not empty.
        assertTrue(files[0].getName().startsWith("IMG_") && files[0].length() > 0);
    }

    @Test
    public void anIdCardNotYetGeneratedCannotBeDownloaded() throws Exception {
        MyTab.signIn("EMP1003");
        Activity card = fromDocuments(5);
        shadowOf(card).clickMenuItem(R.id.menu_download);
        assertEquals("Please generate ID card", MyTab.alert());
        assertEquals(0, saved(card, "ID card").length);
    }

    @Test
    public void theVisitingCardIsSavedAndSharedAsAnImage() throws Exception {
        MyTab.signIn("EMP1002");
        Activity card = fromDocuments(6);
        layOut(card);
        shadowOf(card).clickMenuItem(R.id.menu_download);
        assertEquals(card.getString(R.string.visiting_card_download_success_q), MyTab.alert());
        assertEquals(1, saved(card, "VisitingCard").length);
        MyTab.ok();
        // The share menu starts a chooser whose EXTRA_INTENT is an ACTION_SEND intent. The path of
        // its EXTRA_STREAM Uri must lead to a non-empty file.
        shadowOf(card).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new java.io.File(image.getPath()).length() > 0);
    }
}
