/*
 * Lets a team leader file an abscond request for another employee, passed in the launching intent.
 * The screen shows that employee's header details and requests a list of form fields, which it
 * displays in a RecyclerView. Network results come back through onSuccessResponse, keyed by the
 * endpoint path used as the tag. The field-list reply fills the shared fields list and the date
 * limits. An upload reply writes the returned attachment into the field at selectedUploadPosition.
 * The submit reply shows the server message and closes the screen. Files arrive in
 * onActivityResult from the picker, the cropper or the signature screen and are uploaded one at a
 * time before the form is submitted.
 */
package com.lanvitia.peopledesk.teamleader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.AbscondResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;
import com.lanvitia.peopledesk.mytab.seperation.SeperationFlexiAdapter;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyAttendanceActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BehalfAbscondActivity extends LanvitiaBaseActivity {

    RecyclerView rv_abscond_list;
    /**
     * Form fields defined by the server. The same list object is handed to the adapter, and this
     * class only ever clears and refills it in place, so it never swaps in a new list.
     */
    List<SeperationResponce.Seperation> fields = new ArrayList<>();
    SeperationFlexiAdapter flexiAdapter;
    TextView tv_name, tv_submit, tv_role, tvUserId, tvClientEmpId;
    ImageView iv_profile_pic;
    LinearLayout ll_parent, ll_empty;
    TextView tv_employee_id;
    /**
     * Read from the "EMP_DETAILS" extra. setData dereferences it with no null check, so the screen
     * needs this extra to be present.
     */
    OnBehalfEmpListResponse.EmployeeList empDetails;
    /**
     * Request code given to the signature screen and matched in onActivityResult.
     */
    public final int INTENT_SIGNATURE = 103;
    /**
     * Index in fields of the field whose file is being uploaded; -1 means none. Upload replies and
     * the PDF permission check are skipped while it is negative.
     */
    public int selectedUploadPosition = -1;
    /**
     * Used with sdf_date_time in validation to cut a "fromtotime" answer stored as a full
     * date-time down to its HH:mm:ss part.
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only format, so both sides of the abscond-date comparison lose their time of day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both stay empty until the field-list reply arrives. A date picked before then makes
     * sdf.parse("") throw a ParseException, which is caught and printed, so no alert is shown.
     */
    String attendanceStartDate = "", alertMessage = "";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_behalf_abscond, this);
    }

    @Override
    protected void initViews() {
        // getSerializableExtra returns null when the extra is absent.
        empDetails = (OnBehalfEmpListResponse.EmployeeList) getIntent().getSerializableExtra("EMP_DETAILS");
        rv_abscond_list = (RecyclerView) findViewById(R.id.rv_abscond_list);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_employee_id = (TextView) findViewById(R.id.tv_employee_id);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tvUserId = (TextView) findViewById(R.id.tvUserId);
        tvClientEmpId = (TextView) findViewById(R.id.tvClientEmpId);

        tv_submit.setText(LangUtils.getLangData("submit"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_abscond_list.setLayoutManager(layoutManager);

        // The adapter reports a picked date through this callback. The callback only warns; it
        // does not clear or change the chosen date.
        flexiAdapter = new SeperationFlexiAdapter(this, fields, true, new SeperationFlexiAdapter.AbscondClick() {
            @Override
            public void onAbscondClick(int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so monthOfYear 0 is January. The current time of
                // day stays in the Calendar but is dropped when formatted with sdf.
                calendar.set(year, monthOfYear, dayOfMonth);
                String date = sdf.format(calendar.getTime());

                try {
                    // Both values go through sdf, so only whole days are compared. With
                    // attendanceStartDate on day 10, picking day 9 raises the alert, while day 10
                    // does not, because before() is strict.
                    if (sdf.parse(date).before(sdf.parse(attendanceStartDate))) {
                        commonHepAlert(alertMessage);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        rv_abscond_list.setAdapter(flexiAdapter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // subFieldValidation shows its own alert for the first field that fails, so
                // nothing more is shown here when it returns false.
                if (subFieldValidation(fields)) {
                    validation();
                }
            }
        });
        // The header is filled from intent data first, so it shows before the field-list request
        // returns.
        setData();
        callEmployeeDetails();
    }

    private void setData() {
        // Every getter used here must return non-null, since isEmpty and equals are called on the
        // results below.
        tv_name.setText("Name: " + empDetails.getEmployeeName());
        tv_employee_id.setText("Emp ID: " + empDetails.getEmployeeId());
        tvUserId.setText("User ID: " + empDetails.getClientUserId());
        tvClientEmpId.setText("Client Emp ID: " + empDetails.getClientEmpId());
        tv_role.setText("Designation: " + empDetails.getRoleName());
        // A row whose value is empty is hidden instead of showing a bare label.
        tv_role.setVisibility(empDetails.getRoleName().isEmpty() ? View.GONE : View.VISIBLE);
        tv_employee_id.setVisibility(empDetails.getEmployeeId().isEmpty() ? View.GONE : View.VISIBLE);
        tvUserId.setVisibility(empDetails.getClientUserId().isEmpty() ? View.GONE : View.VISIBLE);
        tvClientEmpId.setVisibility(!empDetails.getClientEmpId().isEmpty() ? View.VISIBLE : View.GONE);

        // An empty picture path shows the placeholder drawable instead of loading an image.
        if (empDetails.getProfilePicture().equals("")) {
            iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
        } else {
            ImageUtils.loadImage(this, iv_profile_pic, empDetails.getProfilePicture(), false, false);
        }
    }

    private void callEmployeeDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the internal id from getId, not the displayed employee id.
            jsonObject.put("emp_id", empDetails.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to onSuccessResponse under the tag "api/apply_abscond_data".
        callPostData("api/apply_abscond_data", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String mTag, String response) {
        // Each tag equals the endpoint path passed to callPostData or callPostUpload. Any tag not
        // listed here is ignored.
        switch (mTag) {
            case "api/apply_abscond":
                // A null parse result and a false status both end in successNoAlert.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Only the positive button acts. In both of its branches the activity
                        // finishes.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // When the server sets this flag to 1, the user goes on to monthly
                                // attendance. Otherwise the caller gets RESULT_OK with an empty
                                // intent.
                                if (successResult.getPopupRedirectMonthlyAttendance() == 1) {
                                    // A static session flag is set before leaving this screen, so
                                    // it is in place when monthly attendance starts.
                                    LanvitiaSessionManager.behalfSeparationRefreshFlag = true;
                                    // TeamList is an inner class, so an outer TLMyTeamResponse
                                    // instance is needed to build it. The on-behalf employee's
                                    // values are copied into the type sent as "EMPLOYEE_DATA".
                                    TLMyTeamResponse.TeamList emp = new TLMyTeamResponse().new TeamList();
                                    emp.setEmpId(empDetails.getEmployeeId());
                                    emp.setId(empDetails.getId());
                                    emp.setEmployeeName(empDetails.getEmployeeName());
                                    emp.setRoleName(empDetails.getRoleName());
                                    emp.setProfilePicture(empDetails.getProfilePicture());
                                    Intent intent = new Intent(BehalfAbscondActivity.this, MonthlyAttendanceActivity.class);
                                    intent.putExtra("EMPLOYEE_DATA", emp);
                                    intent.putExtra("FROM_SEPARATION", "FROM_SEPARATION");
                                    startActivity(intent);
                                } else {
                                    setResult(RESULT_OK, new Intent());
                                }
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(BehalfAbscondActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfAbscondActivity.this);
                }
                break;
            case "api/apply_abscond_data":
                AbscondResponse result = new Gson().fromJson(NativeUtils.getJsonReader(response), AbscondResponse.class);
                if (result != null) {
                    if (result.getStatus()) {
                        setHeaderCustomActionBar(result.getTitle());
                        // The list is refilled in place so the adapter's list reference still sees
                        // the new fields.
                        fields.clear();
                        fields.addAll(result.getResult());

                        // The date limits are updated only when at least one field is returned. An
                        // empty result shows ll_empty and keeps the previous limits.
                        if (fields.size() > 0) {
                            attendanceStartDate = result.getAttendanceStartDate();
                            alertMessage = result.getSalaryAlreadyProcessed();
                            ll_parent.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);

                            if (flexiAdapter != null) {
                                flexiAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ll_parent.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        NativeUtils.successNoAlert(BehalfAbscondActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfAbscondActivity.this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult successResultUpload = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResultUpload != null) {
                    if (successResultUpload.getStatus()) {
                        // Guards against a reply with no field selected, or before any fields have
                        // loaded.
                        if (selectedUploadPosition >= 0 && fields.size() > 0) {

                            //If the question type is image it will set the
                            // single answer else it will set the multiple answer
                            if (fields.get(selectedUploadPosition).getFieldType().equals("image") || fields.get(selectedUploadPosition).getFieldType().equals("image_with_gallery") || fields.get(selectedUploadPosition).getFieldType().equals("image_with_camera") || fields.get(selectedUploadPosition).getFieldType().equals("signature")) {

                                // Single-file types replace the answer with the returned
                                // attachment.
                                fields.get(selectedUploadPosition).setAnswer(successResultUpload.getAttachments());
                            } else {
                                // Other types collect attachments. An empty-string answer starts a
                                // new list; otherwise the existing answer is cast to a List, so it
                                // must already be one. For example, an answer ["a"] plus upload
                                // "b" becomes ["a", "b"].
                                List<String> pre_values = new ArrayList<>();
                                if (!fields.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    pre_values = (List<String>) fields.get(selectedUploadPosition).getAnswer();
                                }
                                pre_values.add(successResultUpload.getAttachments());
                                fields.get(selectedUploadPosition).setAnswer(pre_values);
                            }
                            if (flexiAdapter != null) {
                                flexiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(BehalfAbscondActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfAbscondActivity.this);
                }
                break;
        }
    }

    /**
     * Failures get no handling on this screen.
     */
    @Override
    public void onFailureResponse(String mTag, String errorresponse) {
    }

    /**
     * Checks fields in list order and returns false at the first failure, showing at most one
     * alert. getAnswer must be non-null because toString is called on it. A rating of "0" counts
     * as unselected even when the field is optional.
     */
    private boolean subFieldValidation(List<SeperationResponce.Seperation> mLlayoutData) {
        for (int k = 0; k < mLlayoutData.size(); k++) {
            String finalValue = mLlayoutData.get(k).getAnswer().toString();
            String field_label = mLlayoutData.get(k).getFieldLabel();
            String fieldtype = mLlayoutData.get(k).getFieldType();
            String min = mLlayoutData.get(k).getMin();
            String error_msg = "";
            // A mandatory field counts as empty when the string form of its answer is "".
            if (finalValue.equals("") && mLlayoutData.get(k).getFieldMandatory() == 1) {
                if (fieldtype.equals("rating") || fieldtype.equals("date") || fieldtype.equals("dropdown")) {
                    error_msg = String.format(getString(R.string.please_select_alert), field_label);
                    commonHepAlert(error_msg);
                    return false;
                } else if (fieldtype.equals("alpha_number") || fieldtype.equals("email") || fieldtype.equals("number") || fieldtype.equals("text") || fieldtype.equals("text_char") || fieldtype.equals("decimal_number")) {
                    error_msg = String.format(getString(R.string.is_mandatory), field_label);
                    commonHepAlert(error_msg);
                    return false;
                } else if (fieldtype.equals("image") || fieldtype.equals("attachment")) {
                    error_msg = getString(R.string.please_add_files);
                    commonHepAlert(error_msg);
                    return false;
                } else if (fieldtype.equals("signature")) {
                    error_msg = getString(R.string.please_add_signature);
                    commonHepAlert(error_msg);
                    return false;
                }
                // A mandatory, empty field of any type not listed above still blocks submission,
                // but shows no alert.
                return false;
            } else if (fieldtype.equals("rating") && finalValue.equals("0")) {
                error_msg = String.format(getString(R.string.please_select_alert), field_label);
                commonHepAlert(error_msg);
                return false;
            } else if (fieldtype.equals("alpha_number") || fieldtype.equals("email") || fieldtype.equals("number") || fieldtype.equals("text") || fieldtype.equals("text_char") || fieldtype.equals("decimal_number")) {
                // The length check runs only when both min and the value are non-empty. With min
                // "3", the value "ab" (length 2) fails. A min that is not numeric makes
                // Integer.parseInt throw NumberFormatException.
                if (!min.equals("") && !finalValue.equals("") && finalValue.length() < Integer.parseInt(min)) {
                    error_msg = String.format(getString(R.string.minimum_char_alert), field_label, min);
                    commonHepAlert(error_msg);
                    return false;
                }

                // The email format check runs after the length check, on the same value.
                if (fieldtype.equals("email")) {
                    if (!DeviceUtils.isValidEmail(finalValue)) {
                        error_msg = getString(R.string.act_edit_profile_email_id_valid_alert);
                        commonHepAlert(error_msg);
                        return false;
                    }
                }
            } else if (fieldtype.equals("dropdown")) {
                if (mLlayoutData.get(k).getFieldMandatory() == 1 && finalValue.equals("")) {

                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the submit body and does no checks of its own. Each field adds one object with
     * field_id, field_name and field_answer. For a dropdown, each sub-field answer of every
     * selected option follows as its own object. The whole array is sent with emp_id under
     * "abscond".
     */
    private void validation() {
        JSONArray jsonArray = new JSONArray();

        for (int z = 0; z < fields.size(); z++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("field_id", fields.get(z).getFieldId());
                jsonObject.put("field_name", fields.get(z).getFieldName());
                // List answers become JSON arrays, and "EMPTY" entries are skipped. For
                // "fromtotime" fields each entry is cut to HH:mm:ss, and an entry that fails to
                // parse is left out after its stack trace is printed.
                if (fields.get(z).getAnswer() instanceof List) {
                    List<String> answerList = new ArrayList<>();
                    answerList = (List<String>) fields.get(z).getAnswer();
                    JSONArray time_array = new JSONArray();
                    for (int m = 0; m < answerList.size(); m++) {
                        if (!answerList.get(m).toString().equals("EMPTY")) {
                            if (fields.get(z).getFieldType().equals("fromtotime")) {
                                try {
                                    Date date = sdf_date_time.parse(answerList.get(m).toString());
                                    time_array.put(sdf_time.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            } else
                                time_array.put(answerList.get(m));
                        }
                    }
                    jsonObject.put("field_answer", time_array);
                } else {
                    // A non-list answer is put as it is, for example a String.
                    jsonObject.put("field_answer", fields.get(z).getAnswer());
                }
                // The parent object is added before its dropdown sub-fields, so each selected
                // option's sub-fields follow their parent in the flat array.
                jsonArray.put(jsonObject);

                //This is for dropdown dynamic field type and sub field type.
                if (fields.get(z).getFieldType().equals("dropdown")) {

                    List<ListDialogResponse> mList = new ArrayList<>();
                    // Copies the option list so the loop below works on a snapshot.
                    mList.addAll(fields.get(z).getValues());
                    for (int n = 0; n < mList.size(); n++) {
                        // Only options marked "1" that have at least one sub-field answer add
                        // entries.
                        if (mList.get(n).getSelected().equals("1") && mList.get(n).getFieldAnswer().size() > 0) {
                            for (int p = 0; p < mList.get(n).getFieldAnswer().size(); p++) {
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put("field_id", mList.get(n).getFieldAnswer().get(p).getFieldId());
                                // For sub-fields, field_name is filled from getFieldType.
                                jsonObject2.put("field_name", mList.get(n).getFieldAnswer().get(p).getFieldType());
                                jsonObject2.put("field_answer", mList.get(n).getFieldAnswer().get(p).getAnswer());
                                jsonArray.put(jsonObject2);
                            }
                        }

                    }
                }

            } catch (JSONException e) {
                // An exception before the parent object is added drops that whole field from the
                // array. An exception after it drops only the remaining sub-field entries.
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", empDetails.getId());
            jsonObject.put("abscond", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
        // The reply is handled under the tag "api/apply_abscond".
        callPostData("api/apply_abscond", jsonObject, true, false);
    }

    /**
     * Uploads one file as the "attachment" part, tagged with image_type "separation". The reply is
     * handled under "api/claim_attachments" and stored in the field at selectedUploadPosition.
     */
    private void uploadFile(String filepath) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("image_type", "separation");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostUpload("api/claim_attachments", "attachment", filepath, jsonObject, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: file picked from the chooser
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // A PDF is accepted only when the field being filled has pdf flag 1. Otherwise
                // only images are allowed.
                boolean isPdf = false;
                //Allow the pdf also
                if (selectedUploadPosition >= 0 && fields.size() > 0) {
                    if (fields.get(selectedUploadPosition).getPdfFlag() == 1) {
                        isPdf = true;
                    }
                }
                //checking the image whether we can crop it or not
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(BehalfAbscondActivity.this);
                    } else {
                        if (isPdf && mime_type != null && mime_type.contains("pdf")) {
                            File file = ImageUtils.convertUriToFile(this, imageUri);
                            if (file.exists()) {
                                //if the file size is greater than 2Mb it will show
                                // alert, Allow only less than or equal 2 MB
                                long selectedFileSize = ImageUtils.getFileLengthInKb(file);
                                // 2048 KB is 2 MB. A 1500 KB PDF is uploaded, while a 3000 KB one
                                // shows the size alert.
                                if (selectedFileSize <= 2048) {
                                    uploadFile(file.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    // For content URIs the rules are the same, but a null MIME type does nothing.
                    // URIs with any other scheme are ignored.
                    String mime_type = ImageUtils.getMimeType(this, imageUri);
                    if (mime_type != null) {
                        if (mime_type.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(BehalfAbscondActivity.this);
                        } else {
                            if (isPdf && mime_type.contains("pdf")) {
                                // A content URI has no file path, so the PDF is first copied to an
                                // output URI and then opened as a File.
                                Uri outputUri = ImageUtils.getContentOutputUri(this, imageUri);
                                Uri path = ImageUtils.convertContentUriToFile(this, imageUri, outputUri);
                                // URI.create and new File(URI) need a "file:" URI here; any other
                                // form throws IllegalArgumentException.
                                File file = new File(URI.create(path.toString()));
                                if (file.exists()) {
                                    if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                        uploadFile(file.getAbsolutePath());
                                    } else {
                                        commonHepAlert(getString(R.string.file_size_alert));
                                    }
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }
                        }
                    }
                }
            }
        // 203: result of the crop screen, 204: crop error
        } else if (requestCode == 203) {
            // A cropped image is uploaded without the 2048 KB size check used for PDFs.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String imageUri = data.getStringExtra("URL");
                    if (imageUri != null) {
                        NativeUtils.ErrorLog("Cropping", "" + imageUri);
                        File file = new File(imageUri);
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Base-class hook; this screen asks for no permissions, so it does nothing.
     */
    @Override
    public void onRequestPermissionsResult(boolean allGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
}
