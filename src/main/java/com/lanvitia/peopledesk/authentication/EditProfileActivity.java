/*
 * Loads a profile through the "api/getprofile" request, fills the name, employee id, email and
 * phone fields from it, and keeps the returned base locations for a tagging dialog. Tapping the
 * picture area opens CameraActivity; its result shows the captured image and then opens the
 * location dialog, whose choice sets locationTagId and the label. Submit, or Done on the phone
 * field, runs setProfileData, which needs a picture and a location tag before checking the text
 * fields one at a time, then opens DashboardActivity and closes this screen. profileUrl and
 * locationTagId carry the state between these steps.
 */
package com.lanvitia.peopledesk.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.models.authentication.GetProfileResult;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditProfileActivity extends LanvitiaBaseActivity implements View.OnClickListener {
    /**
     * Sent with the camera launch and matched in onActivityResult; results with any other request
     * code go to the base class.
     */
    private static final int INTENT_CAMERA_ACTIVITY = 101;
    TextInputLayout til_first_name, til_last_name, til_emp_id, til_email_id, til_phone_number;
    TextInputEditText tiet_first_name, tiet_last_name, tiet_emp_id, tiet_email_id, tiet_phone_number;
    LinearLayout ll_empty_profile_image, ll_profile_image;
    ImageView iv_profile_image;
    TextView tv_tag_location, tv_submit;

    /**
     * Non-empty once a picture has been shown, either from the loaded profile or from the camera;
     * setProfileData treats empty as no picture.
     */
    private String profileUrl = "";
    /**
     * Id of the chosen base location as text, set only by the tag dialog's callback; while empty
     * it blocks submission.
     */
    private String locationTagId = "";
    /**
     * Replaced by the list from the profile response; the tag dialog is built from whatever list
     * this field holds when it opens.
     */
    List<GetProfileResult.BaseLocation> baseLocationList = new ArrayList<>();
    /**
     * Coordinates returned by the camera, which fall back to the inherited latitude and longitude
     * when both are zero.
     */
    double localLatitude, localLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_profile);
        setHeaderCustomActionBar(getString(R.string.act_edit_profile_title));

        til_first_name = findViewById(R.id.til_first_name);
        til_last_name = findViewById(R.id.til_last_name);
        til_emp_id = findViewById(R.id.til_emp_id);
        til_email_id = findViewById(R.id.til_email_id);
        til_phone_number = findViewById(R.id.til_phone_number);

        tiet_first_name = findViewById(R.id.tiet_first_name);
        tiet_last_name = findViewById(R.id.tiet_last_name);
        tiet_emp_id = findViewById(R.id.tiet_emp_id);
        tiet_email_id = findViewById(R.id.tiet_email_id);
        tiet_phone_number = findViewById(R.id.tiet_phone_number);

        ll_empty_profile_image = findViewById(R.id.ll_empty_profile_image);
        ll_profile_image = findViewById(R.id.ll_profile_image);
        iv_profile_image = findViewById(R.id.iv_profile_image);

        tv_tag_location = findViewById(R.id.tv_tag_location);
        tv_submit = findViewById(R.id.tv_submit);


        tv_submit.setText(LangUtils.getLangData("submit"));

        tv_tag_location.setOnClickListener(this);
        ll_profile_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // These filters come from InputUtils and restrict what each field accepts while typing;
        // the length and format checks in setProfileData still run on submit.
        tiet_first_name.setFilters(InputUtils.setValidate(InputUtils.NAME));
        tiet_last_name.setFilters(InputUtils.setValidate(InputUtils.NAME));
        tiet_email_id.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_64"));
        tiet_emp_id.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_15"));
        tiet_phone_number.setFilters(InputUtils.setValidate(InputUtils.NUMERIC, "LEN_10"));

        // Each watcher removes its layout's error when the text changes, so an error from the last
        // submit goes away once that field is edited.
        tiet_first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_first_name.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tiet_last_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_last_name.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tiet_emp_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears in beforeTextChanged instead of onTextChanged; both run on every edit, so
                // the error still goes away when editing starts.
                til_emp_id.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tiet_email_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_email_id.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tiet_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_phone_number.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tiet_phone_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the last field submits like the button; returning true consumes it, and
                // any other action keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setProfileData();
                    return true;
                }
                return false;
            }
        });


        // Requested after all views are bound, since the response handler writes into them.
        getProfileData();

    }

    /**
     * get the profile api call
     */
    private void getProfileData() {
        // This method string is the key onSuccessResponse compares against to route the response.
        callGetData("api/getprofile", "", "", new JSONObject(), true, false);
    }

    /**
     * validate the profile fields and open the dashboard
     */
    private void setProfileData() {
        // Picture and location are checked first and reported as alert dialogs; only when both are
        // set do the field checks run, each failure shown as an inline error on its
        // TextInputLayout and stopping at the first one.
        if (profileUrl.equals("")) {
            commonHepAlert(getString(R.string.act_edit_profile_picture_alert));
        } else if (locationTagId.equals("")) {
            commonHepAlert(getString(R.string.act_edit_profile_location_alert));
        } else {

            if (NativeUtils.isEmptyText(tiet_first_name)) {
                til_first_name.setError(getString(R.string.act_edit_profile_first_name_alert));
            } else if (NativeUtils.isEmptyText(tiet_last_name)) {
                til_last_name.setError(getString(R.string.act_edit_profile_last_name_alert));
            } else if (NativeUtils.isEmptyText(tiet_emp_id)) {
                til_emp_id.setError(getString(R.string.act_edit_profile_emp_id_alert));
            } else if (NativeUtils.getText(tiet_emp_id).length() < 3) {
                til_emp_id.setError(getString(R.string.act_edit_profile_emp_id_length_alert));
            } else if (NativeUtils.isEmptyText(tiet_email_id)) {
                til_email_id.setError(getString(R.string.act_edit_profile_email_id_alert));
            } else if (NativeUtils.getText(tiet_email_id).length() < 6) {
                til_email_id.setError(getString(R.string.act_edit_profile_email_id_length_alert));
            } else if (!DeviceUtils.isValidEmail(NativeUtils.getText(tiet_email_id))) {
                til_email_id.setError(getString(R.string.act_edit_profile_email_id_valid_alert));
            } else if (NativeUtils.isEmptyText(tiet_phone_number)) {
                til_phone_number.setError(getString(R.string.act_edit_profile_phone_number_alert));
            } else if (NativeUtils.getText(tiet_phone_number).length() != 10) {
                til_phone_number.setError(getString(R.string.act_edit_profile_phone_number_valid_alert));
            } else {
                // Reached only when every check above passed.
                startActivity(new Intent(this, DashboardActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String method, String response) {
        // Matches the string used in getProfileData; a null model or a false status leaves the
        // screen unchanged.
        if (method.equals("api/getprofile")) {
            GetProfileResult modelData = new Gson().fromJson(NativeUtils.getJsonReader(response), GetProfileResult.class);
            if (modelData != null) {
                if (modelData.getStatus()) {
                    setData(modelData.getProfile());
                    baseLocationList.clear();
                    // Points the field at the response's list, so a later tag dialog offers these
                    // locations and its positions index into this list.
                    baseLocationList = modelData.getBaseLocations();
                }
            }
        } else if (method.equals("api/setprofile")) {

        }
    }

    /**
     * set the profile data
     */
    private void setData(GetProfileResult.Profile profile) {
        // These setText calls fire the watchers above, which only clear errors, so loading data
        // leaves no error showing.
        tiet_first_name.setText(profile.getFirstName());
        tiet_last_name.setText(profile.getLastName());
        tiet_email_id.setText(profile.getEmailId());
        tiet_emp_id.setText(profile.getEmpId());
        tiet_phone_number.setText(profile.getContactNo());
        setProfileImage(profile.getProfilePicture());

        if (!profile.getLatitude().equals("")) {
            if (!profile.getLongitude().equals("")) {
            }
        }
    }

    /**
     * show the profile picture, or the empty placeholder when there is none
     */
    private void setProfileImage(String profilePicture) {
        // An empty value shows the placeholder and leaves profileUrl as it was, so a picture
        // already shown still counts for submission.
        if (profilePicture.equals("")) {
            ll_empty_profile_image.setVisibility(View.VISIBLE);
            iv_profile_image.setVisibility(View.GONE);
        } else {
            // Holds either the profile's picture reference or, after the camera, a local file
            // path; setProfileData only checks that it is non-empty.
            profileUrl = profilePicture;
            ll_empty_profile_image.setVisibility(View.GONE);
            iv_profile_image.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, iv_profile_image, profilePicture, false, false);
        }
    }

    @Override
    public void onFailureResponse(String method, String errResponse) {

    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id for the three views registered in initViews.
        int id = v.getId();
        if (id == R.id.tv_tag_location) {
            showLocationTagDialog();
        } else if (id == R.id.ll_profile_image) {
            callCameraActivity();
        } else if (id == R.id.tv_submit) {
            setProfileData();
        }
    }

    /**
     * show the location tag list dialog
     */
    private void showLocationTagDialog() {
        new TagLocationListDialog(this, baseLocationList, (dialogInterface, position) -> {
            // Dismisses first, then reads the chosen entry from baseLocationList by position,
            // stores its id as text and shows its place name.
            dialogInterface.dismiss();
            locationTagId = String.valueOf(baseLocationList.get(position).getId());
            tv_tag_location.setText(baseLocationList.get(position).getPlaceName());
        }).show();
    }

    /**
     * call the camera activity to capture the profile picture
     */
    private void callCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        // Extras read by CameraActivity; the request code ties its result back to
        // onActivityResult.
        intent.putExtra("FROM", "edit_profile");
        intent.putExtra("IS_FRONT", true);
        intent.putExtra("IS_HUMAN_IMAGE", false);
        startActivityForResult(intent, INTENT_CAMERA_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_CAMERA_ACTIVITY) {
            // A cancelled capture or missing data changes nothing.
            if (resultCode == RESULT_OK && data != null) {
                // The captured file's path, used below both as a File and as the picture
                // reference.
                String profileFileName = data.getStringExtra("FILE_UEL");
                localLatitude = data.getDoubleExtra("LATITUDE", 0.0);
                localLongitude = data.getDoubleExtra("LONGITUDE", 0.0);

                // The fallback to the activity's latitude/longitude needs both values to be 0. For
                // example (12.9, 0.0) and (-33.8, -70.6) keep the camera values.
                if (localLatitude == 0 && localLongitude == 0) {
                    localLatitude = latitude;
                    localLongitude = longitude;
                }

                NativeUtils.ErrorLog("fileName", "fileName " + profileFileName);
                File profileFile = new File(profileFileName);
                // Existence is checked only to log the size in kilobytes; setProfileImage runs
                // whether or not the file exists.
                if (profileFile.exists()) {
                    NativeUtils.ErrorLog("Size", "size " + ImageUtils.getFileLengthInKb(profileFile));
                }
                // Shows the capture and records its path in profileUrl, then opens the location
                // dialog so tagging follows straight after the picture.
                setProfileImage(profileFileName);
                showLocationTagDialog();
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGrant, int resultCode) {

    }
}
