/*
 * Shows the signed-in employee's profile screen from a ProfileData object passed in the
 * "MAIN_DATA" intent extra, and links from it to password, phone, photo, language,
 * notification-sound, terms, privacy and profile-detail screens. initViews copies the profile into
 * fields, fills and shows or hides rows, and wires every click listener, so it needs the binding
 * that onCreate sets. Logout goes through a confirm dialog to a POST of "api/logout", whose reply
 * is handled in onSuccessResponse. A photo change returns through onActivityResult with
 * INTENT_PROFILE, which reloads the picture URL from the stored employee details and updates
 * profile_url.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.authentication.FirstTimeProfileActivity;
import com.lanvitia.peopledesk.authentication.ResetPasswordActivity;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.dashboard.hrmodule.HrModuleResponse;
import com.lanvitia.peopledesk.databinding.ActivityProfileBinding;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.settings.NotificationSoundActivity;
import com.lanvitia.peopledesk.teamleader.approval.profilepicture.ProfilePicApprovalsDetailsDialog;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class ProfileActivity extends LanvitiaBaseActivity {

    /**
     * Request code for the photo-edit screen; onActivityResult acts only when the returned request
     * code equals this value.
     */
    static int INTENT_PROFILE = 101;
    /**
     * These fields are copied from the profile in initViews and then read by the view setup and
     * listeners; profile_url is also overwritten by onActivityResult after a photo change.
     */
    String first_name = "", last_name = "";
    String role;
    String profile_url = "";
    String emp_id = "";
    String branch_name = "";
    String reporting_manager = "";
    String user_id = "";
    String profile_details_label = "";
    String profile_details_url = "";
    /**
     * Stays -1 until initViews reads the profile; only the value 1 shows the profile-detail row.
     */
    int profile_details_flag = -1;
    private ActivityProfileBinding binding = null;
    /**
     * Read from the "MAIN_DATA" extra, and initViews uses it right after that check with no null
     * test, so callers must always pass that extra.
     */
    private HrModuleResponse.ProfileData menuListResponse = null;

    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(this, "Settings");
        FBAnalytics.setEventProperty(this, "Settings", new Bundle());
        setHeaderCustomActionBar(LangUtils.getLangData("profile"));
        // The logout button background is a rounded rectangle with a 15 px corner radius, filled
        // with the main app color.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(15);
        drawable.setColor(ContextCompat.getColor(ProfileActivity.this, R.color.app_main_color));
        binding.llLogout.setBackground(drawable);
        binding.tvMyVersion.setText("Version : v3.0.41");
        binding.tvMyDomain.setText("Domain : " + LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""));
        // Each of the three cards gets its own white drawable with a 50 px corner radius rather
        // than sharing one instance.
        GradientDrawable friendTopDrawable = new GradientDrawable();
        friendTopDrawable.setColor(Color.parseColor("#ffffff"));
        friendTopDrawable.setCornerRadius(50);
        binding.llTop.setBackground(friendTopDrawable);
        GradientDrawable friendMiddleDrawable = new GradientDrawable();
        friendMiddleDrawable.setColor(Color.parseColor("#ffffff"));
        friendMiddleDrawable.setCornerRadius(50);
        binding.llMiddle.setBackground(friendMiddleDrawable);
        GradientDrawable friendBottomDrawable = new GradientDrawable();
        friendBottomDrawable.setColor(Color.parseColor("#ffffff"));
        friendBottomDrawable.setCornerRadius(50);
        binding.llBottom.setBackground(friendBottomDrawable);

        // An oval with a light fill and a 3 px main-color ring sits behind the initial-letter text
        // used when there is no profile picture.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.OVAL);
        shapeDrawable.setColor(ContextCompat.getColor(ProfileActivity.this,R.color.app_light_color));
        shapeDrawable.setStroke(3, ContextCompat.getColor(ProfileActivity.this,R.color.app_main_color));
        binding.tvEmployeeNameF.setBackground(shapeDrawable);

        binding.tvLblBranchName.setText(LangUtils.getLangData("branch_name"));
        binding.tvLblReportingManager.setText(LangUtils.getLangData("reporting_manager"));
        binding.tvChangePassword.setText(LangUtils.getLangData("change_password"));
        binding.tvChangePhoneNumber.setText(LangUtils.getLangData("change_phone_number"));
        // If the language data has no "change_phone_number" entry, the label comes back empty and
        // the English text is used instead.
        if (binding.tvChangePhoneNumber.getText().toString().isEmpty()) {
            binding.tvChangePhoneNumber.setText("Change Phone Number");
        }
        if (getIntent().hasExtra("MAIN_DATA")) {
            menuListResponse = (HrModuleResponse.ProfileData) getIntent().getSerializableExtra("MAIN_DATA");
        }

        // A non-empty user id makes the three cards visible; an empty one leaves them as the
        // layout defines them.
        user_id = menuListResponse.getProfile().getUserId();
        if(!user_id.isEmpty()){
            binding.llTop.setVisibility(View.VISIBLE);
            binding.llMiddle.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
        }

        first_name = menuListResponse.getProfile().getFirstName();
        last_name = menuListResponse.getProfile().getLastName();
        emp_id = menuListResponse.getProfile().getEmpId();
        role = menuListResponse.getProfile().getRoleName();
        profile_url = menuListResponse.getProfile().getProfilePicture();
        reporting_manager = menuListResponse.getProfile().getManagerName();
        branch_name = menuListResponse.getProfile().getBranchName();
        profile_details_flag = menuListResponse.getProfile().getProfileDetailFlag();
        profile_details_label = menuListResponse.getProfile().getProfileDetailLabel();
        profile_details_url = menuListResponse.getProfile().getProfileDetailUrl();
        // Shows the terms and privacy rows only when their links are non-empty, and binds their
        // click listeners.
        setTermCondition(menuListResponse.getTermsAndConditionLink(),menuListResponse.getPrivacyPolicyLink());
        // The phone-change row appears only when the mobile options flag is exactly 1; any other
        // value hides it.
        if(menuListResponse.getProfile().getMobileOptionsSettingFlag() == 1){
            binding.llChangePhoneNumber.setVisibility(View.VISIBLE);
        }else{
            binding.llChangePhoneNumber.setVisibility(View.GONE);
        }
        if(menuListResponse.getJingleNotificationFlag() == 1){
            binding.llNotificationSound.setVisibility(View.VISIBLE);
        }else {
            binding.llNotificationSound.setVisibility(View.GONE);
        }
        // The approval log row appears only when the picture-approval data has a title, and that
        // title becomes the row's label.
        if (!menuListResponse.getProfile().getProfilePicApprovalData().getTitle().isEmpty()) {
            binding.llApprovalViewLog.setVisibility(View.VISIBLE);
            binding.tvLblApprovalViewLog.setText(menuListResponse.getProfile().getProfilePicApprovalData().getTitle());
        } else {
            binding.llApprovalViewLog.setVisibility(View.GONE);
        }
        // The name is the first and last names joined by a space, so an empty last name leaves a
        // trailing space.
        binding.tvName.setText(first_name + " " + last_name);
        binding.tvUserId.setText("User Id : " + user_id);
        binding.tvDesignation.setText(role);
        // The branch and reporting-manager rows are each shown with their text only when the value
        // is non-empty; otherwise the whole row is hidden.
        if (!branch_name.equals("")) {
            binding.tvBranchName.setText(branch_name);
            binding.llBranch.setVisibility(View.VISIBLE);
        } else {
            binding.llBranch.setVisibility(View.GONE);
        }
        if (!reporting_manager.equals("")) {
            binding.tvReportingManager.setText(reporting_manager);
            binding.llReportingManager.setVisibility(View.VISIBLE);
        } else {
            binding.llReportingManager.setVisibility(View.GONE);
        }
        if (profile_details_flag == 1) {
            binding.llProfileDetail.setVisibility(View.VISIBLE);
            binding.tvLblProfileDetail.setText(profile_details_label);
        } else {
            binding.llProfileDetail.setVisibility(View.GONE);
        }
        // With a picture URL, the image replaces the initial badge; with a null or empty URL, the
        // badge is shown instead.
        if (profile_url != null && !profile_url.isEmpty()) {
            binding.ivProfilePic.setVisibility(View.VISIBLE);
            binding.tvEmployeeNameF.setVisibility(View.GONE);
            ImageUtils.loadImage(ProfileActivity.this, binding.ivProfilePic, profile_url, false, false);
        } else {
            // No picture: show the first letter of the employee name instead
            binding.ivProfilePic.setVisibility(View.GONE);
            binding.tvEmployeeNameF.setVisibility(View.VISIBLE);
            // The initial comes from the stored employee name, not from first_name: a stored
            // "alex" gives "A". Locale.ENGLISH keeps the uppercase result the same on every device
            // locale. An empty stored name leaves the badge text as it is.
            if(!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_deskemp_name").isEmpty())
            binding.tvEmployeeNameF.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_deskemp_name").substring(0, 1).toUpperCase(Locale.ENGLISH));
        }
        // The lambda reads profile_url at click time, so after a photo change it shows the URL set
        // in onActivityResult.
        binding.ivProfilePic.setOnClickListener(v -> ImageUtils.popupImage(ProfileActivity.this, profile_url));
        binding.llLogout.setOnClickListener(view -> {
            showLogout();
        });

        binding.tvChangePassword.setOnClickListener(view -> {
            Intent intent = new Intent(ProfileActivity.this, ResetPasswordActivity.class);
            intent.putExtra("FROM", "PROFILE");
            startActivity(intent);
        });
        // Starts the mobile verification flow with the current contact number under the key
        // "CURRENT_MOBIle" as written, and empty new-mobile and country-code values.
        binding.llChangePhoneNumber.setOnClickListener(view -> {
            Intent intent = new Intent(ProfileActivity.this, FirstTimeMobileActivity.class);
            intent.putExtra("FROM", "CHANGE_PHONE");
            intent.putExtra("TYPE", "verify_mobile");
            intent.putExtra("CURRENT_MOBIle", menuListResponse.getProfile().getContactNo());
            intent.putExtra("MOBILE", "");
            intent.putExtra("COUNTRY_CODE", "");
            startActivity(intent);
        });

        // Uses startActivityForResult with INTENT_PROFILE so that returning from the photo screen
        // reaches onActivityResult and refreshes the picture.
        binding.ivProfileEdit.setOnClickListener(view -> {
            FBAnalytics.setEventClickAction(this, "ChangePhoto", "Profile");
            FBAnalytics.setEventProperty(this, "ChangePhoto", new Bundle());
            Intent intent = new Intent(ProfileActivity.this, FirstTimeProfileActivity.class);
            intent.putExtra("FROM", "PROFILE");
            startActivityForResult(intent, INTENT_PROFILE);
        });
        binding.llApprovalViewLog.setOnClickListener(view -> {
            // Opens the approval details for this profile; the dialog's callback only dismisses
            // it.
            ProfilePicApprovalsDetailsDialog dialog = new ProfilePicApprovalsDetailsDialog(ProfileActivity.this, "", menuListResponse.getProfile(), "PROFILE_PRAGE", false, dialog1 -> {
                dialog1.dismiss();
            });
            dialog.show();
        });
        binding.llNotificationSound.setOnClickListener(view -> {
            Intent intent = new Intent(ProfileActivity.this, NotificationSoundActivity.class);
            intent.putExtra("FROM", "PROFILE");
            startActivity(intent);
        });

        // The language label comes from the stored preference name, not from the profile data.
        binding.tvLanguage.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_name"));
        binding.llLanguage.setOnClickListener(view -> {
            LangUtils.callLanguageList(ProfileActivity.this, "PROFILE", new ArrayList<>(), new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // After a language is picked, the task is cleared and the dashboard starts as
                    // a new task, so every earlier screen is removed and this one finishes.
                    Intent intent = new Intent(ProfileActivity.this, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        });

        binding.llProfileDetail.setOnClickListener(view -> {
            // Opens profile_details_url with redirect type "web_internal"; the row is reachable
            // only when profile_details_flag was 1.
            ProjectUtils.redirect(ProfileActivity.this, 0, 0, "web_internal", "", profile_details_url);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The visibility of each row follows whether its link is empty, while listeners are set on
     * both rows either way. Each listener keeps its link argument, logs an analytics click, then
     * redirects with type "web_internal".
     */
    private void setTermCondition(String termsAndConditionLink, String privacyPolicyLink) {
        if (termsAndConditionLink.isEmpty()) {
            binding.llTermsCondition.setVisibility(View.GONE);
        } else {
            binding.llTermsCondition.setVisibility(View.VISIBLE);
        }

        if (privacyPolicyLink.isEmpty()) {
            binding.llPrivacyPolicy.setVisibility(View.GONE);
        } else {
            binding.llPrivacyPolicy.setVisibility(View.VISIBLE);
        }

        binding.llTermsCondition.setOnClickListener(v -> {
            CleverTapAnalytics.setTermAndConditionSettingsClick();
            ProjectUtils.redirect(ProfileActivity.this, 0, 0, "web_internal", "", termsAndConditionLink);
        });
        binding.llPrivacyPolicy.setOnClickListener(v -> {
            CleverTapAnalytics.setPrivacyPolicySettingClick();
            ProjectUtils.redirect(ProfileActivity.this, 0, 0, "web_internal", "", privacyPolicyLink);
        });
    }

    /**
     * The dialog is dismissed on any selection. Only position 1 sends an empty JSON body to
     * "api/logout"; the outcome is handled in onSuccessResponse.
     */
    private void showLogout() {
        CommonCustomDialog commonDialog = new CommonCustomDialog(ProfileActivity.this, null, getString(R.string.logout_menu), getString(R.string.are_you_sure_logout), "", false, true, getString(R.string.alert_dialog_ok), getString(R.string.alert_dialog_cancel), new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int pos) {
                dialog.dismiss();
                if (pos == 1) {
                    callPostData("api/logout", new JSONObject(), true, false);
                }
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is assigned while the argument is built, so it is already non-null when
        // super.onCreate runs and anything it triggers sees the inflated root.
        super.onCreate(savedInstanceState, (binding = ActivityProfileBinding.inflate(getLayoutInflater())).getRoot(), this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean grant, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String url, String Response) {

        // Only "api/logout" is handled, and any other URL is ignored. A parsed reply with status
        // true logs the logout analytics event. A false status or a reply that parses to null goes
        // to NativeUtils.successNoAlert.
        switch (url) {
            case "api/logout":
                Gson gson = new Gson();
                SuccessResult responce = gson.fromJson(NativeUtils.getJsonReader(Response), SuccessResult.class);
                if (responce != null) {
                    if (responce.getStatus()) {
                        FBAnalytics.setLogout(this, "Settings");
                    } else {
                        NativeUtils.successNoAlert(ProfileActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ProfileActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String Response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for the photo request whatever the result code. It marks the dashboard for update,
        // reads the stored picture URL, and switches to the image view only if that URL is
        // non-empty. loadImage is still called when the URL is empty, with its fourth argument
        // true where initViews passes false.
        if (requestCode == INTENT_PROFILE) {
            LanvitiaSessionManager.dashboardUpdateFlag = true;
            String profile_pic_url = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_profile_picture");
            if (profile_pic_url != null && !profile_pic_url.isEmpty()) {
                profile_url = profile_pic_url;
                binding.ivProfilePic.setVisibility(View.VISIBLE);
                binding.tvEmployeeNameF.setVisibility(View.GONE);
            }
            ImageUtils.loadImage(this, binding.ivProfilePic, profile_pic_url,true, false);
        }
    }

}
