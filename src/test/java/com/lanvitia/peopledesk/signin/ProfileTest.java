/*
 * Covers first-login steps and profile screens under Robolectric, with the server from Ui.phone.
 * The tests cover a new employee's mobile verification by OTP, a new employee's photo and work
 * place, and the HR tab profile with a new photo. The last test covers the profile search reached
 * from the forgot-user-id screen. The photo tests answer the camera request with a small JPEG in
 * the cache directory, passed under the FILE_UEL extra. They then pick the first work place row,
 * submit, and check the server's employee record and its uploads.
 */
package com.lanvitia.peopledesk.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.authentication.FindProfileActivity;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.authentication.FirstTimeProfileActivity;
import com.lanvitia.peopledesk.authentication.LoginActivity;
import com.lanvitia.peopledesk.authentication.ProfileDetailsListActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.databinding.ActivityFindProfileBinding;
import com.lanvitia.peopledesk.databinding.ActivityForgetUserIdBinding;
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding;
import com.lanvitia.peopledesk.databinding.ActivityProfileDetailsBinding;
import com.lanvitia.peopledesk.databinding.ActivityProfileLoginDetailsBinding;
import com.lanvitia.peopledesk.mytab.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static com.lanvitia.peopledesk.signin.Ui.root;
import static com.lanvitia.peopledesk.signin.Ui.tap;
import static com.lanvitia.peopledesk.signin.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first login's mobile verification and profile (photo, work place), the profile from the HR tab with a photo change,
 * and finding one's accounts from the profile search. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.phone();
    }

    @After
    public void leave() {
        Ui.closeAll();
    }

    @Test
    public void aFirstLoginVerifiesTheMobileNumberByOtp() throws Exception {
        // This user's first login leads to mobile verification rather than to the dashboard.
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "EMP1004", "Join@2024");
        Activity verify = Ui.next();
        assertEquals(FirstTimeMobileActivity.class, verify.getClass());

        type(verify.findViewById(R.id.et_mobile_number), "9811122233");
        tap(verify.findViewById(R.id.btn_send_code));
        // The OTP fields are typed into only once their page is visible.
        Ui.until(() -> verify.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE, "the OTP page");
        // The code is taken from the SMS the server recorded for the send.
        type(verify.findViewById(R.id.et_otp), Ui.otpIn(Ui.lastSms(server)));
        tap(verify.findViewById(R.id.btn_otp_submit));
        Ui.ok();

        assertEquals(FirstTimeProfileActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        // The server now holds the number typed; mobile_verify_flag reads 0 afterwards.
        assertEquals("9811122233", server.employee("EMP1004").get("mobile").getAsString());
        assertEquals(0, server.employee("EMP1004").get("mobile_verify_flag").getAsInt());
    }

    @Test
    public void aFirstLoginTakesAPhotoAndTagsTheWorkPlace() throws Exception {
        Ui.logIn(Ui.companyLogin("Acme Retail Services"), "EMP1005", "Join@2024");
        Activity profile = Ui.next();
        assertEquals(FirstTimeProfileActivity.class, profile.getClass());

        tap(profile.findViewById(R.id.btn_picture_camera));
        // The camera intent is taken from the shadow so that the result can be returned for that
        // same request.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = new File(profile.getCacheDir(), "selfie.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 40 ARGB bitmap, compressed as JPEG at quality 90, gives a small valid
            // image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo path is returned under the FILE_UEL extra name as it stands.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("FILE_UEL", photo.getPath()));
        // Picks the first row of the work place list.
        Ui.tapRow(profile.findViewById(R.id.rv_gps_location), 0, 0);
        tap(profile.findViewById(R.id.tv_submit));
        Ui.ok();

        assertEquals(DashboardActivity.class.getName(), StandIn.nextScreen(8000).getComponent().getClassName());
        JsonObject employee = server.employee("EMP1005");
        // Picking the first work place row leaves place_id at 1, and set_profile reads 0 after the
        // submit.
        assertEquals(1, employee.get("place_id").getAsInt());
        assertEquals(0, employee.get("set_profile").getAsInt());
        // The greedy regex drops everything up to the last "/files/", so a URL ending in
        // /files/x.jpg gives x.jpg, the key the upload is stored under.
        assertTrue(server.uploads.containsKey(employee.get("profile_picture").getAsString().replaceAll(".*/files/", "")));
    }

    @Test
    public void theProfileFromTheHrTabShowsTheEmployeeAndKeepsANewPhotoWithItsWorkPlace() throws Exception {
        DashboardActivity dashboard = Ui.dashboard("EMP1001");
        // The profile is reached through the HR tab's profile entry on the dashboard.
        tap(Ui.hrTab(dashboard).findViewById(R.id.llEmpProfile));
        Activity profile = Ui.opens(ProfileActivity.class);
        assertEquals("Asha Verma", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("User Id : EMP1001", ((TextView) profile.findViewById(R.id.tv_user_id)).getText().toString());
        // The name and the "User Id : " line are compared exactly, and the top section must be
        // visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_top).getVisibility());

        // The edit icon opens FirstTimeProfileActivity to change the photo.
        tap(profile.findViewById(R.id.iv_profile_edit));
        Activity photo = Ui.opens(FirstTimeProfileActivity.class);
        tap(photo.findViewById(R.id.btn_picture_camera));
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        File picture = new File(photo.getCacheDir(), "new.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("FILE_UEL", picture.getPath()));
        Ui.tapRow(photo.findViewById(R.id.rv_gps_location), 0, 0);
        tap(photo.findViewById(R.id.tv_submit));
        // Here the submit ends in a saved dialog rather than the dashboard.
        Ui.dialogShows("Your profile has been saved.");
        JsonObject employee = server.employee("EMP1001");
        // The stored profile picture must name an upload the server holds, traced as in the
        // first-login photo test.
        assertTrue(server.uploads.containsKey(employee.get("profile_picture").getAsString().replaceAll(".*/files/", "")));
    }

    @Test
    public void theProfileSearchFindsTheAccountsOfANumberAndOpensItsLogin() throws Exception {
        tap(ActivityLoginBinding.bind(root(Ui.companyLogin("Acme Retail Services"))).tvForgotUserId);
        tap(ActivityForgetUserIdBinding.bind(root(Ui.next())).tvClickHere);
        Activity find = Ui.next();
        assertEquals(FindProfileActivity.class, find.getClass());
        ActivityFindProfileBinding form = ActivityFindProfileBinding.bind(root(find));
        // The hint reading "Select" is the test's sign that the search form has been set up.
        Ui.until(() -> "Select".equals(String.valueOf(form.tvSelectType.getHint())), "the search form");
        tap(form.tvSelectType);
        Dialog types = ShadowDialog.getLatestDialog();
        // Picks the first search type, which adds the question field typed into below.
        Ui.tapRow((RecyclerView) types.findViewById(R.id.rv_dialog_text), 0, R.id.tv_dialog_row);
        // Laying out the question list creates its first child before it is typed into.
        Ui.layOut(form.rvQuestionFields);
        type((EditText) form.rvQuestionFields.getChildAt(0).findViewById(R.id.et_text), "9800000002");
        tap(form.tvSubmit);
        Activity found = Ui.next();
        assertEquals(ProfileDetailsListActivity.class, found.getClass());
        // The results list is laid out so that Ui.text can read its rows.
        Ui.layOut(ActivityProfileDetailsBinding.bind(root(found)).rvProfileDetails);
        assertTrue(Ui.text(found), Ui.text(found).contains("Bluefin Logistics") && Ui.text(found).contains("EMP1002"));

        Ui.tapRow(ActivityProfileDetailsBinding.bind(root(found)).rvProfileDetails, 0, 0);
        // The first result opens its login details, and the login button there starts
        // LoginActivity.
        tap(ActivityProfileLoginDetailsBinding.bind(root(Ui.next())).tvLogin);
        Intent login = StandIn.nextScreen(8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The found account's user id reaches LoginActivity as the LOGIN_ID extra.
        assertEquals("EMP1002", login.getStringExtra("LOGIN_ID"));
    }
}
