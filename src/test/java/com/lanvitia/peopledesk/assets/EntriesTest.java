/*
 * Walks one employee's HR tab through its three entries in a single Robolectric test. The assets
 * list must show an allotted item. The separation entry asks for confirmation before opening the
 * form, whose three rows are filled and submitted. The exit survey then opens with three
 * questions. The same HR tab view is tapped for every entry, and the survey is opened only after
 * the resignation has gone through.
 */
package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;

import com.lanvitia.peopledesk.mytab.myassets.MyAssetActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeparationSurveyActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationActivity;
import com.lanvitia.peopledesk.signin.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee's assets, separation and exit survey, each opened from its entry in the HR tab. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    @After
    public void leave() {
        // Runs after every test, pass or fail, so the screens opened through Ui are closed before
        // the next test begins.
        Ui.closeAll();
    }

    @Test
    public void theHrTabOpensAssetsTheSeparationFormAndTheExitSurvey() throws Exception {
        View hr = Ui.hrTab(Ui.dashboard("EMP1001"));
        Ui.tapEntry(hr, "My assets");
        Ui.shows(Ui.opens(MyAssetActivity.class), "Uniform T-shirt");
        Ui.tapEntry(hr, "Separation");
        // The dialog text is the failure message, so a wrong prompt shows what was on screen
        // instead.
        assertTrue(Ui.dialogs(), Ui.dialogs().contains("Do you want to apply for separation?"));
        Ui.ok();
        Activity form = Ui.opens(SeperationActivity.class);
        RecyclerView fields = form.findViewById(R.id.rv_survey_questions);
        // Rows 0, 1 and 2 are the reason spinner, the last-day picker and the comments box, filled
        // in that order with the second reason and a day 45 ahead.
        Steps.row(fields, 0).findViewById(R.id.tv_asset_spinner).performClick();
        Steps.pick(1);
        Steps.row(fields, 1).findViewById(R.id.tv_date_time).performClick();
        Steps.pickDate(45);
        ((EditText) Steps.row(fields, 2).findViewById(R.id.et_asset_edit)).setText("Moving back home");
        Steps.own(form, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your resignation has been sent to your manager for approval.", Steps.alert());
        Steps.ok();

        Ui.tapEntry(hr, "Exit survey");
        Activity survey = Ui.opens(SeparationSurveyActivity.class);
        assertEquals(3, ((RecyclerView) survey.findViewById(R.id.rv_surveys_dynamic)).getAdapter().getItemCount());
    }
}
