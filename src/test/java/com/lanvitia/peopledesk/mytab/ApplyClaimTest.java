/*
 * Checks that a file uploaded for a claim form's multi-file field is appended after the file the
 * field already holds. The test builds ApplyClaimActivity with an empty category list, adds a
 * multiple_image field to its fieldsList, and routes a plain view's click to callIntentPicker for
 * index 0. IncidentsTest.attachFromGallery then taps that view, supplies a photo and returns its
 * bytes. The server's copy of the upload is found by the last path segment of the new answer.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Intent;
import android.view.View;

import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.tasks.IncidentsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The claim form of ApplyClaimActivity: a file uploaded for one of its fields. */
@RunWith(RobolectricTestRunner.class)
public class ApplyClaimTest {

    /** A multi-file field holding one file and no add slot after it keeps that file and gains the uploaded one. */
    @Test
    public void aFileUploadedForAMultiFileFieldJoinsItsFiles() throws Exception {
        StandInServer server = MyTab.signIn("EMP1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyClaimActivity.class)
                .putExtra("CATEGORY_LIST", new ArrayList<ListDialogResponse>());
        ApplyClaimActivity apply = Robolectric.buildActivity(ApplyClaimActivity.class, intent).setup().get();
        SurveyClaimFields bills = new SurveyClaimFields();
        bills.setType("multiple_image");
        // The answer is wrapped in an ArrayList so the list can grow, because the list from
        // Arrays.asList has a fixed size.
        bills.setAnswer(new ArrayList<>(Arrays.asList("https://acme.example/claims/first-bill.png")));
        apply.fieldsList.add(bills);
        // the field's upload tile
        View tile = new View(apply);
        tile.setOnClickListener(v -> apply.callIntentPicker(0));
        byte[] photo = IncidentsTest.attachFromGallery(apply, tile);
        List<String> files = (List<String>) bills.getAnswer();
        assertEquals(2, files.size());
        assertEquals("https://acme.example/claims/first-bill.png", files.get(0));
        // The stored upload is keyed by the file name after the last slash of the new URL and must
        // hold exactly the photo's bytes.
        assertArrayEquals(photo, server.uploads.get(files.get(1).substring(files.get(1).lastIndexOf('/') + 1)));
    }
}
