/*
 * Starts the landing page on a fresh phone, where it first shows LanguageSelectionBottomSheet. The
 * test picks the second row and confirms. It then checks that the next activity is the landing
 * page again, with the language key and the get-started text switched to Hindi.
 */
package com.lanvitia.peopledesk.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.databinding.ActivityLandingPageBinding;
import com.lanvitia.peopledesk.landing.LandingPageActivity;
import com.lanvitia.peopledesk.language.LanguageSelectionBottomSheet;
import com.lanvitia.peopledesk.utils.LangUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The language sheet on the first start, and the texts in the language picked. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void pickingHindiOnTheLandingPageShowsItsTexts() throws Exception {
        Ui.phone();
        Ui.start(LandingPageActivity.class, new Intent());
        // Waiting for the Hindi entry to show means the sheet's list is filled before its row is
        // tapped.
        Ui.dialogShows("Hindi (हिन्दी)");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LanguageSelectionBottomSheet);

        // Row 1 is the Hindi entry in the sheet's order; row 0 is English, as MobileLoginTest
        // picks it.
        Ui.tapRow((RecyclerView) sheet.findViewById(R.id.rv_list), 1, R.id.tv_dialog_row);
        Ui.ok();
        // Confirming the language starts the landing page anew, so the next started activity is
        // read.
        Activity again = Ui.next();

        assertEquals(LandingPageActivity.class, again.getClass());
        assertEquals("hi", LangUtils.getLanguageKey());
        assertEquals("शुरू करें", ActivityLandingPageBinding.bind(root(again)).tvGetStarted.getText().toString());
    }
}
