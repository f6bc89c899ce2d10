/*
 * Walks one signed-in employee's dashboard into each mini app and into the HR tab's work profile,
 * checking that each screen opens with its expected first content. The surveys step goes furthest:
 * it opens the list's second survey, answers the first question of its first section and moves on,
 * checking that the toolbar header changes section. Every step reuses the same dashboard activity,
 * so screens pile up until leave closes them.
 */
package com.lanvitia.peopledesk.tasks;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;

import com.lanvitia.peopledesk.chatsurvey.ChatSurveyActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.incident.IncidentManagementActivity;
import com.lanvitia.peopledesk.query_management.QueryManagementActivity;
import com.lanvitia.peopledesk.signin.Ui;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysListActivity;
import com.lanvitia.peopledesk.workprofile.WorkProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Surveys (a survey in sections page by page), the chat survey, incidents and queries from the home feed's mini apps; the work profile from the HR tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmojiCompat.class)
public class EntriesTest {

    @After
    public void leave() {
        // Runs after every test, including a failing one, so the screens opened from the dashboard
        // do not carry over into the next test.
        Ui.closeAll();
    }

    @Test
    public void theDashboardOpensSurveysTheChatSurveyIncidentsQueriesAndTheWorkProfile() throws Exception {
        DashboardActivity dashboard = Ui.dashboard("EMP1001");
        Ui.tapMiniApp(dashboard, "Surveys");
        RecyclerView surveys = Ui.opens(SurveysListActivity.class).findViewById(R.id.rv_recycle_approvals);
        // Row 1 is the list's second survey, the one whose first section is headed as asserted
        // below.
        Tasks.row(surveys, 1).performClick();
        Activity survey = Ui.opens(SurveysActivity.class);
        TextView section = survey.findViewById(R.id.tv_header_toolbar);
        assertEquals("Your work", section.getText().toString());
        ((EditText) Tasks.row(survey.findViewById(R.id.rv_surveys_dynamic), 0).findViewById(R.id.et_survey_edit)).setText("Met the targets");
        survey.findViewById(R.id.tv_next).performClick();
        // The header is read again only after StandIn.settle, because moving to the next section
        // is not finished when performClick returns.
        StandIn.settle(1500);
        assertEquals("Your team", section.getText().toString());

        // Each mini app is tapped on the same dashboard that opened the surveys, so the earlier
        // screens are still open here.
        Ui.tapMiniApp(dashboard, "Daily check-in");
        Ui.shows(Ui.opens(ChatSurveyActivity.class), "How was your day, Asha Verma?");
        Ui.tapMiniApp(dashboard, "Incidents");
        Ui.shows(Ui.opens(IncidentManagementActivity.class), "In progress");
        Ui.tapMiniApp(dashboard, "Queries");
        Ui.shows(Ui.opens(QueryManagementActivity.class), "Resolved");
        // The work profile is reached through an entry on the HR tab, not through a mini app.
        Ui.tapEntry(Ui.hrTab(dashboard), "Work profile");
        RecyclerView sections = Ui.opens(WorkProfileActivity.class).findViewById(R.id.rv_work_profile);
        assertEquals("Personal details", ((TextView) Tasks.row(sections, 0).findViewById(R.id.tv_profile_title)).getText().toString());
    }
}
