package com.lanvitia.peopledesk.claims;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.dashboard.ITDeclarationFlashDialog;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationHomeActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationSubmitActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITEmployeeDetail;
import com.lanvitia.peopledesk.mytab.itdeclaration.SectionQuestionActivity;

import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IT declaration: the home with its sections, the employee details, and submitting the declaration. */
@RunWith(RobolectricTestRunner.class)
public class ItDeclarationTest {

    /** The IT declaration home as the dashboard's "it_declaration" link opens it (ProjectUtils.redirect). */
    private static Activity home() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ITDeclarationHomeActivity.class);
        intent.putExtra("TITLE", "IT Investments");
        // setup() takes the activity through create, start and resume, so the sections and
        // employee name are loaded before they are checked.
        Activity home = Robolectric.buildActivity(ITDeclarationHomeActivity.class, intent).setup().get();
        StandIn.settle(1500);
        return home;
    }

    /** Home → Next → Submit → confirm. */
    private static Activity submit(Activity home) throws Exception {
        // The home's own Submit does not submit anything itself. It only starts the submit screen,
        // which is asserted before it is opened.
        Steps.own(home, R.id.tv_submit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ITDeclarationSubmitActivity.class.getName(), next.getComponent().getClassName());
        Activity submit = StandIn.open(next);
        StandIn.settle(1500);
        Steps.own(submit, R.id.tv_submit).performClick();
        // Nothing is sent until this confirmation is accepted. The helper returns with the outcome
        // alert still showing, for the caller to read.
        assertEquals("Once submitted, the declaration cannot be changed. Submit now?", Steps.alert());
        Steps.ok();
        StandIn.settle(1500);
        return submit;
    }

    @Test
    public void theDeclarationIsSubmittedFromTheHomeAndThenLocked() throws Exception {
        StandInServer server = Steps.signIn("EMP1001");
        Activity home = home();
        assertEquals("Asha Verma", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView sections = home.findViewById(R.id.rv_it_list);
        // Three section rows are shown, with Section 80C first.
        assertEquals(3, sections.getAdapter().getItemCount());
        assertEquals("Section 80C", ((TextView) Steps.row(sections, 0).findViewById(R.id.tv_header)).getText().toString());

        Activity submit = submit(home);
        String total = ((TextView) Steps.own(submit, R.id.tv_grand_total)).getText().toString();
        // Only the amount at the end is checked, so any prefix before the space does not matter.
        assertTrue(total, total.endsWith(" 62000"));
        assertEquals("Your IT declaration has been submitted.", Steps.alert());
        Steps.ok();
        assertTrue(submit.isFinishing());
        // Exactly one submission record is stored for this employee.
        assertEquals(1, Steps.mine(server, "it_submissions", "EMP1001").size());

        // a submitted declaration offers no Submit any more
        Activity again = home();
        Steps.own(again, R.id.tv_submit).performClick();
        Activity locked = StandIn.open(shadowOf(again).getNextStartedActivity());
        StandIn.settle(1500);
        assertEquals(View.GONE, Steps.own(locked, R.id.tv_submit).getVisibility());
    }

    @Test
    public void theTaxRegimeIsChosenOnceBeforeTheSectionsShow() throws Exception {
        StandInServer server = Steps.signIn("EMP1002");
        // The server's settings object is changed in place to turn the regime pop-up on for this
        // test. The finally block sets it back to 0 so later tests open without the pop-up.
        JsonObject it = server.list("it_declaration_settings").get(0).getAsJsonObject();
        try {
            it.addProperty("tax_regime_popup", 1);
            Activity home = home();
            Dialog regime = Steps.dialog();
            assertTrue(String.valueOf(regime), regime instanceof ITDeclarationFlashDialog && regime.isShowing());
            // Submitting with no regime selected only raises a validation alert.
            regime.findViewById(R.id.tv_submit).performClick();
            assertEquals("Please select any one option", Steps.alert());
            Steps.ok();
            // Choosing the new regime and submitting stores tax_regime_status 1 for this employee.
            regime.findViewById(R.id.rb_new_tax).performClick();
            regime.findViewById(R.id.tv_submit).performClick();
            StandIn.settle(1500);
            assertEquals("Your tax regime is saved", Steps.alert());
            Steps.ok();
            StandIn.settle(1500);
            assertEquals(1, Steps.mine(server, "it_employee_details", "EMP1002").get(0).get("tax_regime_status").getAsInt());
            // the sections load and the pop-up is not asked again
            assertFalse(regime.isShowing());
            // The newest dialog is no longer the regime dialog, so the pop-up did not come back
            // once the regime was saved.
            assertFalse(Steps.dialog() instanceof ITDeclarationFlashDialog);
            assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_it_list)).getAdapter().getItemCount());
        } finally {
            it.addProperty("tax_regime_popup", 0);
        }
    }

    @Test
    public void theEmployeeDetailsNeedAValidPanAndAreSaved() throws Exception {
        StandInServer server = Steps.signIn("EMP1004");
        Activity home = home();
        home.findViewById(R.id.rl_employee_click).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ITEmployeeDetail.class.getName(), next.getComponent().getClassName());
        Activity details = StandIn.open(next);
        RecyclerView rows = details.findViewById(R.id.rv_employee_detail);
        // Row 1 shows the employee's name. Row 2 holds the PAN field that is edited below.
        assertEquals("Farah Khan", ((TextView) Steps.row(rows, 1).findViewById(R.id.tv_desc)).getText().toString());
        Steps.own(details, R.id.tv_submit).performClick();
        assertEquals("PAN is mandatory", Steps.alert());
        Steps.ok();
        EditText pan = Steps.row(rows, 2).findViewById(R.id.et_edit);
        // This value has ten characters but ends in a digit, which does not match the example
        // format in the message, so it is refused.
        pan.setText("ABCDE12345");
        Steps.own(details, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Please enter a valid PAN, for example ABCDE1234F.", Steps.alert());
        Steps.ok();
        // A lower-case PAN in the right format is accepted and stored in upper case, as the last
        // assertion shows.
        pan.setText("abcde1234f");
        Steps.own(details, R.id.tv_submit).performClick();
        StandIn.settle(1500);
        assertEquals("Your details have been updated.", Steps.alert());
        Steps.ok();
        assertTrue(details.isFinishing());
        assertEquals("ABCDE1234F", Steps.mine(server, "it_employee_details", "EMP1004").get(0).get("pan").getAsString());
    }

    @Test
    public void anEmptyDeclarationIsRefused() throws Exception {
        StandInServer server = Steps.signIn("EMP1003");
        // EMP1003 has declared nothing, so the refusal alert replaces the success one.
        Activity submit = submit(home());
        assertEquals("Please declare at least one investment before you submit your declaration.", Steps.alert());
        // The submit screen stays open and no submission is stored.
        assertFalse(submit.isFinishing());
        assertEquals(0, Steps.mine(server, "it_submissions", "EMP1003").size());
    }

    /** Home → a section's row: its questions screen. */
    private static Activity section(Activity home, int position) throws Exception {
        // rl_click is the view inside the row that opens the section's questions.
        Steps.clickRow(home.findViewById(R.id.rv_it_list), position, R.id.rl_click);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SectionQuestionActivity.class.getName(), next.getComponent().getClassName());
        Activity questions = StandIn.open(next);
        StandIn.settle(1500);
        return questions;
    }

    /** The question screen's fragment view with this id (its questions, Submit). */
    private static View inFragment(Activity questions, int id) {
        // The questions list and its Submit are looked up through the fragment placed in
        // fl_content, not through the activity's own layout.
        return ((FragmentActivity) questions).getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(id);
    }

    private static EditText answer(Activity questions, int row, int id) {
        // et_end_my_day_number holds amounts and et_end_my_day_edit holds text answers, inside the
        // question row at the given position.
        return Steps.row((RecyclerView) inFragment(questions, R.id.rv_section_question), row).findViewById(id);
    }

    private static void save(Activity questions) throws InterruptedException {
        inFragment(questions, R.id.tv_submit).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void aSectionsAnswerIsSavedWithinItsLimitAndCountsOnTheHome() throws Exception {
        StandInServer server = Steps.signIn("EMP1005");
        Activity questions = section(home(), 1);
        // 30000 is above the 25000 limit in the alert, so nothing is stored.
        answer(questions, 0, R.id.et_end_my_day_number).setText("30000");
        save(questions);
        assertEquals("Medical insurance premium cannot be more than 25000", Steps.alert());
        Steps.ok();
        assertTrue(Steps.mine(server, "it_answers", "EMP1005").isEmpty());

        // 18000 is within the limit. It is saved, the screen finishes, and reopening the section
        // shows 18000 already filled in.
        answer(questions, 0, R.id.et_end_my_day_number).setText("18000");
        save(questions);
        assertEquals("Section 80D - Medical Insurance is saved.", Steps.alert());
        Steps.ok();
        assertTrue(questions.isFinishing());
        assertEquals("18000", Steps.mine(server, "it_answers", "EMP1005").get(0).get("amount").getAsString());
        assertEquals("18000", answer(section(home(), 1), 0, R.id.et_end_my_day_number).getText().toString());
    }

    @Test
    public void houseRentIsDeclaredMonthByMonth() throws Exception {
        StandInServer server = Steps.signIn("EMP1006");
        Activity questions = section(home(), 2);
        RecyclerView months = (RecyclerView) inFragment(questions, R.id.rv_date_list);
        // House rent lists twelve month rows, starting from Apr 2026.
        assertEquals(12, months.getAdapter().getItemCount());
        assertEquals("Apr 2026", ((TextView) Steps.row(months, 0).findViewById(R.id.tv_date_text)).getText().toString());
        save(questions);
        // Saving with the rent empty gives the is_mandatory message, formatted with the question's
        // label.
        assertEquals(questions.getString(R.string.is_mandatory, "Rent paid for the month"), Steps.alert());
        Steps.ok();
        answer(questions, 0, R.id.et_end_my_day_number).setText("15000");
        // Row 1 is a text question, filled in here with a name.
        answer(questions, 1, R.id.et_end_my_day_edit).setText("R. Srinivasan");
        save(questions);
        assertEquals("House Rent Allowance, Apr 2026 is saved.", Steps.alert());
        Steps.ok();
        List<JsonObject> mine = Steps.mine(server, "it_answers", "EMP1006");
        // One record is stored per answered question (the amount and the name), each dated the
        // first of the selected month.
        assertEquals(2, mine.size());
        assertEquals("2026-04-01", mine.get(0).get("finance_date").getAsString());

        // April is ticked as filled; May starts empty
        Activity again = section(home(), 2);
        months = (RecyclerView) inFragment(again, R.id.rv_date_list);
        assertEquals(View.VISIBLE, Steps.row(months, 0).findViewById(R.id.iv_tick).getVisibility());
        assertEquals("15000", answer(again, 0, R.id.et_end_my_day_number).getText().toString());
        // The list is scrolled first so that the second month's row is laid out before it is
        // clicked.
        months.scrollToPosition(1);
        Steps.clickRow(months, 1, R.id.ll_click);
        StandIn.settle(1500);
        // Switching to an unsaved month clears the amount field and leaves that month's tick
        // INVISIBLE.
        assertEquals("", answer(again, 0, R.id.et_end_my_day_number).getText().toString());
        assertEquals(View.INVISIBLE, Steps.row(months, 1).findViewById(R.id.iv_tick).getVisibility());
    }
}
