/*
 * Shows the user's work profile and lets them upload or remove a resume and verify a phone number
 * through Truecaller. getProfileDetails posts to "api/profiledetail", and onSuccessResponse turns
 * the reply into a list of sections (with an optional header row first) for the RecyclerView
 * adapter, plus a score in the circular progress bar. Adapter clicks arrive in clickListener,
 * which stores the target form fields in jsonObject before a document is picked in
 * onActivityResult and sent by uploadFile. A Truecaller profile goes to "api/v1/verify-otp", and a
 * successful upload or verification reloads the profile. jsonObject survives recreation through
 * onSaveInstanceState and onCreate.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.CircularProgressBar;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.videoupload.CustomEventCallBack;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkProfileActivity extends LanvitiaBaseActivity implements ITrueCallback {

    private static final String TAG = WorkProfileActivity.class.getSimpleName();
    /**
     * onActivityResult treats this request code as the result of the document picker.
     */
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    /**
     * Request code passed to the section and manual-verification screens; a RESULT_OK reply
     * carrying a true "STATUS" extra triggers a profile reload.
     */
    public static final int INTENT_REFRESH = 1234;

    private Dialog lanvitiaProgressDialog;
    private WorkProfileAdapter workProfileAdapter;
    /**
     * Handed to the adapter in initViews and later cleared and refilled in place, never
     * reassigned, so the field stays the same list object.
     */
    private List<WorkProfileResponse.SectionDetail> sectionDetail = new ArrayList<>();
    /**
     * Server list of form display conditions; their description and "new" flag are copied onto the
     * sections whose id matches.
     */
    private List<WorkProfileResponse.FormDisplayCond> displayCondList = new ArrayList<>();
    private String phoneNumber;
    TruecallerSdkScope trueScope;
    CircularProgressBar cpb_progress_countdown;
    /**
     * Request fields of the last resume or remove click; uploadFile adds "image_type" to it before
     * posting.
     */
    private JSONObject jsonObject;
    /**
     * Set to "pdf" or "doc" from the picked file's MIME type and reported as DocumentType in the
     * upload analytics.
     */
    String imageType="";
    /**
     * Path of the last file sent by uploadFile; an empty value means the call was a removal.
     */
    String absolutePath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_work_profile, this);
        // Clears the shared refresh flag on creation so onResume only reloads when the flag has
        // been set after this point.
        LanvitiaPreferenceManager.setBoolean("refresh_flag",false);
        // Restores the resume request fields when the activity is recreated, for example while the
        // picker was open, so uploadFile can still use them.
        if (savedInstanceState != null && savedInstanceState.getString("resume_request") != null) {
            try {
                jsonObject = new JSONObject(savedInstanceState.getString("resume_request"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Builds the Truecaller scope once; onResume initializes the SDK with it each time the
        // screen comes back.
        trueScope = new TruecallerSdkScope.Builder(this, this)
                .consentMode(128)
                .consentTitleOption(3)
                .footerType(2)
                .sdkOptions(16)
                .buttonColor(ContextCompat.getColor(this, R.color.app_main_color))
                .buttonTextColor(Color.WHITE)
                .build();
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            // A verified number shows the server message, and pressing the positive button reloads
            // the profile so the new verified state appears.
            case "api/v1/verify-otp":

                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                getProfileDetails();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
                // On success, "Removed" is "Y" when absolutePath is empty, which is the
                // resume_remove path that calls uploadFile(""). Status and DocumentType are added
                // only for a real file, then the profile is reloaded.
                case "api/upload_video_resume":
                SuccessResult successResults = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResults != null) {
                    if (successResults.getStatus()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Removed", absolutePath.isEmpty() ? "Y" : "N");
                        if (!absolutePath.isEmpty()){
                            bundle.putString("Status", "Y");
                            bundle.putString("DocumentType", imageType);
                            FBAnalytics.setEventProperty(WorkProfileActivity.this, "ResumeUpload", bundle);
                        }
                        FBAnalytics.setEventCustomClick(WorkProfileActivity.this, "ResumeUpload", "WorkProfile", bundle);
                        getProfileDetails();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/profiledetail":
                // Needs initViews to have run first, because the progress bar and adapter used
                // below are assigned there.
                WorkProfileResponse response1 = new Gson().fromJson(NativeUtils.getJsonReader(response), WorkProfileResponse.class);
                if (response1 != null && response1.getStatus()) {
                    cpb_progress_countdown.setmMaxProgress(100);
                    cpb_progress_countdown.setProgress(response1.getProfileScore());
                    cpb_progress_countdown.setText(String.valueOf(response1.getProfileScore()));
                    cpb_progress_countdown.showProgressText(true);
                    cpb_progress_countdown.setProgressWidth(10);
                    cpb_progress_countdown.setProgressBgColor(Color.parseColor("#4Dffffff"));
                    cpb_progress_countdown.setFlagPercentage(true);
                    cpb_progress_countdown.setProgressColor(Color.parseColor("#43DD3B"));
                    cpb_progress_countdown.setTextColor(Color.parseColor("#ffffff"));
                    cpb_progress_countdown.setVisibility(View.VISIBLE);
                    // Stores the score as a string in the shared employee-details JSON preference.
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_deskwp_percentage", String.valueOf(response1.getProfileScore()));
                    displayCondList.clear();
                    displayCondList.addAll(response1.getFormDisplayCond());
                    String phoneStatus = "", emailString = "";
                    Bundle bundle = new Bundle();
                    bundle.putString("PageName", "WorkProfile");
                    bundle.putString("ProfileScore", String.valueOf(response1.getProfileScore()));
                    FBAnalytics.setEventProperty(WorkProfileActivity.this, "PageViewed", bundle);
                    FBAnalytics.setEventProperty(WorkProfileActivity.this, "WorkProfile", bundle);
                    FBAnalytics.setUserProperty(this, "ProfileScore", String.valueOf(response1.getProfileScore()));

                    sectionDetail.clear();
                    // A hint of "HIDE" (any case) suppresses the header row. An empty hint uses
                    // the default string resource, and any other text is shown as is; the header
                    // is always added before the server sections.
                    if (!response1.getHintText().equalsIgnoreCase("HIDE")) {
                        WorkProfileResponse.SectionDetail detail = new WorkProfileResponse().new SectionDetail();
                        detail.setSectionType("label_header");
                        if (response1.getHintText().isEmpty()) {
                            detail.setHintText(getResources().getString(R.string.str_spend_5_mins_and_create_your_digital_work_profile_in_inedge));
                        } else {
                            detail.setHintText(response1.getHintText());
                        }
                        sectionDetail.add(detail);
                    }
                    sectionDetail.addAll(response1.getSectionDetail());
                    // Every section is marked expanded, and each display condition whose form type
                    // id equals the section id supplies that section's description and "new" flag.
                    for (int i = 0; i < sectionDetail.size(); i++) {
                        sectionDetail.get(i).setSectionExpandFlag("Y");
                        for (WorkProfileResponse.FormDisplayCond formDisplayCond : displayCondList) {
                            if (formDisplayCond.getFormTypeId().equalsIgnoreCase(sectionDetail.get(i).getSectionId())) {
                                sectionDetail.get(i).setSectionDesc(formDisplayCond.getDescription());
                                sectionDetail.get(i).setSectionNewFlag(formDisplayCond.getIsNew());
                            }
                            // This scan sits inside the display-condition loop, so it runs once
                            // per condition. If the condition list is empty it does not run, and
                            // phoneStatus and emailString stay empty.
                            if (sectionDetail.get(i).getSectionType().equalsIgnoreCase("personal_details")) {
                                for (int j = 0; j < sectionDetail.get(i).getSectionInnerData().size(); j++) {
                                    if (sectionDetail.get(i).getSectionInnerData().get(j).getFormFieldKey().equalsIgnoreCase("contact_no")) {
                                        // The status is "Verified" only when the flag is exactly
                                        // "Y" (case-sensitive); "y" or an empty flag gives "Not".
                                        phoneStatus = sectionDetail.get(i).getSectionInnerData().get(j).getVerifiedFlag().equals("Y") ? "Verified" : "Not";
                                        FBAnalytics.setUserProperty(this, "PhoneNumber", sectionDetail.get(i).getSectionInnerData().get(j).getAnswer());
                                        FBAnalytics.setUserProperty(this, "PhoneVerifyStatus", sectionDetail.get(i).getSectionInnerData().get(j).getVerifiedFlag());
                                    } else if (sectionDetail.get(i).getSectionInnerData().get(j).getFormFieldKey().equalsIgnoreCase("email_id")) {
                                        emailString = sectionDetail.get(i).getSectionInnerData().get(j).getVerifiedFlag().equals("Y") ? "Verified" : "Not";
                                        FBAnalytics.setUserProperty(this, "EmailId", sectionDetail.get(i).getSectionInnerData().get(j).getAnswer());
                                        FBAnalytics.setUserProperty(this, "EmailVerifyStatus", sectionDetail.get(i).getSectionInnerData().get(j).getVerifiedFlag());
                                    }
                                }
                            }
                        }
                    }
                    // Sends the score and the two statuses; a status is "" when no contact_no or
                    // email_id field was found.
                    CleverTapAnalytics.setViewWorkProfileEvent(response1.getProfileScore(), phoneStatus, emailString);
                    workProfileAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String message) {
        // A failed call only dismisses the loader; no message or retry comes from here.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        // Cancels every notification this app has posted as soon as the screen is set up.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        setHeaderCustomActionBar("Work Profile");
        RecyclerView rvWorkProfile = (RecyclerView) findViewById(R.id.rv_work_profile);
        ViewCompat.setNestedScrollingEnabled(rvWorkProfile, true);
        cpb_progress_countdown = (CircularProgressBar)findViewById(R.id.cpb_progress_countdown);
        // The adapter gets the shared list and clickListener, which routes its resume, remove and
        // view-more actions back to this activity.
        workProfileAdapter = new WorkProfileAdapter(this, sectionDetail, clickListener);
        rvWorkProfile.setLayoutManager(new LinearLayoutManager(this));
        rvWorkProfile.setAdapter(workProfileAdapter);
        // The first profile load starts here, after the views and adapter exist.
        getProfileDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-initializes Truecaller on every resume so callTrueCaller can use the SDK instance.
        TruecallerSDK.init(trueScope);
        // The flag is reset before fetching, so each time it is set it causes only one reload.
        if (LanvitiaPreferenceManager.getBoolean("refresh_flag", false)) {
            LanvitiaPreferenceManager.setBoolean("refresh_flag", false);
            getProfileDetails();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only saved once a resume action has built the request; otherwise nothing is stored and
        // onCreate skips restoring.
        if (jsonObject != null) {
            outState.putString("resume_request", jsonObject.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean callBackVideoResume only receives
        // events while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Get Profile Details from API
    private void getProfileDetails() {
        // Sends an empty JSON body; the reply is handled in the "api/profiledetail" case of
        // onSuccessResponse.
        callPostData("api/profiledetail", new JSONObject(), true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every result is offered to Truecaller first when its SDK is usable, whatever the request
        // code, before the checks below.
        if (TruecallerSDK.getInstance().isUsable()) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, intent);
        }

        // The picked URI is handled by scheme. For file URIs the MIME type comes from ImageUtils;
        // for content URIs it comes from the ContentResolver and the content is copied to a file
        // first. A null MIME type does nothing, and an unsupported type shows a toast.
        if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, intent);
            if (imageUri != null) {
                if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imageUri.getScheme())) {
                    String mime = ImageUtils.getMimeType(this, imageUri);
                    NativeUtils.ErrorLog("mimeType", "file " + mime + " " + imageUri.getPath());
                    if (mime != null) {
                        if (ImageUtils.isPdf(mime)) {
                            imageType = "pdf";
                        } else if (ImageUtils.isWordDoc(mime)) {
                            imageType = "doc";
                        }
                        if (ImageUtils.isPdf(mime) || ImageUtils.isWordDoc(mime)) {
                            File file = ImageUtils.convertUriToFile(this, imageUri);
                            NativeUtils.ErrorLog("file", file.getAbsolutePath());
                            if (file.exists()) {
                                long length = ImageUtils.getFileLengthInKb(file);
                                // If Size up to 2MB
                                if (length <= 2048L) {
                                    uploadFile(file.getAbsolutePath());
                                } else {
                                    Toast.makeText(this, getString(R.string.file_size_alert_worq), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.file_not_support_worq), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
                    String mime = getContentResolver().getType(imageUri);
                    NativeUtils.ErrorLog("mimeType", "content " + mime + " " + imageUri.getPath());
                    if (mime != null) {
                        if (ImageUtils.isPdf(mime)) {
                            imageType = "pdf";
                        } else if (ImageUtils.isWordDoc(mime)) {
                            imageType = "doc";
                        }
                        if (ImageUtils.isPdf(mime) || ImageUtils.isWordDoc(mime)) {
                            // A content URI cannot be opened as a File directly, so it is copied
                            // to an output URI and that file: URI is turned into a File through
                            // java.net.URI.
                            Uri contentOutputUri = ImageUtils.getContentOutputUri(this, imageUri);
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, contentOutputUri);
                            File file = new File(URI.create(uri.toString()));
                            NativeUtils.ErrorLog("file", file.getAbsolutePath());
                            if (file.exists()) {
                                long length = ImageUtils.getFileLengthInKb(file);
                                // If Size up to 2MB
                                if (length <= 2048L) {
                                    uploadFile(file.getAbsolutePath());
                                } else {
                                    Toast.makeText(this, getString(R.string.file_size_alert_worq), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.file_not_support_worq), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        // Handle the cropping image
        else if (requestCode == 203) {
            // Reads the cropper's result. On RESULT_OK the cropped file is uploaded if it exists,
            // and result code 204 shows the cropper's error in a long toast.
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if(requestCode==INTENT_REFRESH && resultCode==Activity.RESULT_OK
                && intent !=null && intent.hasExtra("STATUS") && intent.getBooleanExtra("STATUS",false)){
            getProfileDetails();
        }
    }

    // Upload the Resume
    private void uploadFile(String fileName) {
        try {
            // Relies on jsonObject having been built by clickListener or restored in onCreate; any
            // exception from building or sending the request is only printed.
            jsonObject.put("image_type", "upload_resume");
            absolutePath=fileName;
            // The path goes in the "attachment" part; for a removal it is the empty string.
            callPostUpload("api/upload_video_resume", "attachment", fileName, jsonObject, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map's "CallbackType" picks the action. "resume" and "resume_remove" build the same six
     * request fields, then either open the document picker or send an empty upload at once.
     */
    private OnItemCallBackRvClickListener clickListener = (view, position, map) -> {
        if (map.get("CallbackType").equalsIgnoreCase("resume")) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("FetchTableId", map.get("FetchTableId"));
                jsonObject.put("FormTableName", map.get("FormTableName"));
                jsonObject.put("FormId", map.get("FormId"));
                jsonObject.put("FormFieldKey", map.get("FormFieldKey"));
                jsonObject.put("SectionId", map.get("SectionId"));
                jsonObject.put("Type", map.get("Type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CropImage.startPickPdfDocActivity(this);
        } else if (map.get("CallbackType").equalsIgnoreCase("resume_remove")) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("FetchTableId", map.get("FetchTableId"));
                jsonObject.put("FormTableName", map.get("FormTableName"));
                jsonObject.put("FormId", map.get("FormId"));
                jsonObject.put("FormFieldKey", map.get("FormFieldKey"));
                jsonObject.put("SectionId", map.get("SectionId"));
                jsonObject.put("Type", map.get("Type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uploadFile("");
        } else if (map.get("CallbackType").equalsIgnoreCase("view_more")) {
            // Click the Individual Point
            ProjectUtils.redirect(this, INTENT_REFRESH, Integer.parseInt(map.get("SectionId")), "work_profile_detail", "WORK_PROFILE", "", map.get("SectionName"));
        }
    };

    @Override
    public void onRequestPermissionsResult(boolean grant, int requestCode) {

    }

    // Truecaller On Click
    public void callTrueCaller(String phone){
        // The number is kept so that if Truecaller reports error type 14 the manual verification
        // screen can receive it.
        phoneNumber = phone;
        TruecallerSDK.getInstance().getUserProfile(WorkProfileActivity.this);
    }

    @Subscribe
    public void callBackVideoResume(CustomEventCallBack eventObject) {
        // Forwards video-resume events to the adapter only once initViews has created it.
        if (workProfileAdapter != null){
            workProfileAdapter.callBackVideoResume(eventObject);
        }
    }

    // Truecaller Success Profile
    @Override
    public void onSuccessProfileShared(TrueProfile trueProfile) {
        // Needs more than 10 characters: the last 10 are the mobile number and the rest is the
        // country code. For example "+911234567890" (13 characters) gives "+91" and "1234567890",
        // and country_code is sent as "91".
        if (!trueProfile.phoneNumber.isEmpty() && trueProfile.phoneNumber.length() > 10) {
            try {
                String countryCode = trueProfile.phoneNumber.substring(0, (trueProfile.phoneNumber.length() - 10));
                String mobileNo = trueProfile.phoneNumber.substring(countryCode.length());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "mobile");
                    if (countryCode.startsWith("+")) {
                        jsonObject.put("country_code", countryCode.substring(1));
                    } else {
                        jsonObject.put("country_code", countryCode);
                    }
                    jsonObject.put("auth_source", "truecaller");
                    jsonObject.put("mobile_number", mobileNo);
                    jsonObject.put("otp", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty otp with auth_source "truecaller" goes to the verify endpoint, and its
                // reply is handled in the "api/v1/verify-otp" case of onSuccessResponse.
                callPostDataMssEmployee("api/v1/verify-otp", jsonObject, true, false);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onFailureProfileShared(TrueError trueError) {
        // Only error types 3, 4, 10 and 14 are handled; any other type is ignored without a
        // message.
        switch (trueError.getErrorType()) {
            case 3:
                // "Incorrect Partner Key"
                NativeUtils.commonHepAlert(WorkProfileActivity.this, "Incorrect Partner Key", false);
                break;
            case 4:
                // "User Not Verified on Truecaller"
                NativeUtils.commonHepAlert(WorkProfileActivity.this, "User Not Verified on Truecaller", false);
                break;
            case 10:
                // "User Not Verified on Truecaller"
                NativeUtils.commonHepAlert(WorkProfileActivity.this, "User Not Verified on Truecaller", false);
                break;
            case 14:
                // "Verify number manually"
                ProjectUtils.redirect(this, INTENT_REFRESH, 0, "verify_mobile", "PROFILE", "", phoneNumber);
                break;
        }
    }

    @Override
    public void onVerificationRequired(TrueError trueError) {

    }

    public boolean checkNextButtonPermission() {
        // Returns the result of NativeUtils.checkPermission for the camera, audio and storage
        // permission fields inherited from the base activity.
        if (NativeUtils.checkPermission(this, permissionCamera, permissionAudio, permissionStorage)) {
            return true;
        }
        return false;
    }
}
