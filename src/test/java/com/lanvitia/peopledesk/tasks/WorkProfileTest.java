package com.lanvitia.peopledesk.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.workprofile.WorkProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Work profile: the overview of the employee's sections and the profile score kept for the dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCleverTap.class)
public class WorkProfileTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theWorkProfileShowsPersonalDetailsAndEducationWithTheProfileScore() throws Exception {
        Tasks.signIn("EMP1001");
        // as the dashboard's "work_profile" link opens it once the mobile number is verified (ProjectUtils.redirect)
        Activity profile = Robolectric.buildActivity(WorkProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkProfileActivity.class)).setup().get();
        StandIn.settle(1500);
        RecyclerView sections = profile.findViewById(R.id.rv_work_profile);
        View personal = Tasks.row(sections, 0);
        assertEquals("Personal details", text(personal, R.id.tv_profile_title));
        View mobile = Tasks.row(personal.findViewById(R.id.rv_profile_inner), 0);
        assertEquals("Mobile number", text(mobile, R.id.tv_title_pgtitle));
        assertEquals("9800000001", text(mobile, R.id.tv_title_text));
        assertEquals("Verify", text(mobile, R.id.tv_title_pgstatus));
        assertEquals("Verified", text(Tasks.row(personal.findViewById(R.id.rv_profile_inner), 1), R.id.tv_title_pgstatus));
        assertEquals("Education", text(Tasks.row(sections, 1), R.id.tv_profile_title));
        assertEquals("100", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskwp_percentage"));
    }
}
