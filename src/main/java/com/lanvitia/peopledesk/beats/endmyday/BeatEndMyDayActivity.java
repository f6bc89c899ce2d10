/*
 * Runs the end-of-day report screen: it loads a summary from "api/beat_end_my_day", shows overall
 * outlet totals and one collapsible row per beat, and lists the extra form fields through
 * BeatEndMyDayFlexiAdapter. Every server reply comes back through onSuccessResponse, keyed by the
 * endpoint string, and that method refills the shared lists or stores the answer. The public
 * methods callIntentPicker, callGpsPicker, callGpsView and removeAttachmentView take a field
 * position and store it in uploadPosition. onActivityResult and the upload reply then use that
 * index to decide which field gets the picked file or location. Submitting runs validateFields,
 * which checks each field and, only if every check passes, posts the answers to
 * "api/beat_end_my_day_submit".
 */
package com.lanvitia.peopledesk.beats.endmyday;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatEndMyDayResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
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

/**
 * Extends LanvitiaBaseActivity and fills in its hooks (initViews, onSuccessResponse,
 * onFailureResponse and the location callbacks); network calls go through the inherited
 * callPostData and callPostUpload.
 */
public class BeatEndMyDayActivity extends LanvitiaBaseActivity {

    TextView tv_submit,tv_total_planned_outlet,tv_total_productive_outlet,
            tv_total_visited_outlet,tv_total_not_visited_outlet,tv_date_display;
    RecyclerView rv_end_my_day_flexi_fields;
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;
    LinearLayout ll_content;
    RelativeLayout rl_parent;


    /**
     * Request code for MapActivity. Both picking a new location and viewing a saved one use it, so
     * onActivityResult stores the returned location either way.
     */
    public final int INTENT_GPS = 101;
    /**
     * Index into endMyDayFlexiList of the field waiting for a file or location; -1 means no field
     * has been chosen yet, and the result handlers check for >= 0 before using it.
     */
    public int uploadPosition = -1;

    /**
     * One entry per beat from the load response; each row's reason box writes its trimmed text
     * into the matching entry.
     */
    List<BeatEndMyDayResponse.BeatStatus> beatStatusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_end_my_day, this);


    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Submit Report");
        ll_content = findViewById(R.id.ll_content);

        rl_parent = findViewById(R.id.rl_parent);
        tv_submit = findViewById(R.id.tv_submit);
        tv_total_planned_outlet = findViewById(R.id.tv_total_planned_outlet);
        tv_total_productive_outlet = findViewById(R.id.tv_total_productive_outlet);
        tv_total_visited_outlet = findViewById(R.id.tv_total_visited_outlet);
        tv_total_not_visited_outlet = findViewById(R.id.tv_total_not_visited_outlet);
        tv_date_display = findViewById(R.id.tv_date_display);
        rv_end_my_day_flexi_fields = findViewById(R.id.rv_end_my_day_flexi_fields);

        // A vertical, non-reversed list with default change animations; nested scrolling is turned
        // off so the list does not scroll separately inside the page.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_end_my_day_flexi_fields.setLayoutManager(mLayoutManager);
        rv_end_my_day_flexi_fields.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_end_my_day_flexi_fields, false);
        // The adapter is given endMyDayFlexiList while it is still empty; onSuccessResponse later
        // refills this same list object and calls notifyDataSetChanged.
        beatEndMyDayFlexiAdapter = new BeatEndMyDayFlexiAdapter(this, endMyDayFlexiList);
        rv_end_my_day_flexi_fields.setAdapter(beatEndMyDayFlexiAdapter);


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();

            }
        });

        // Loads the summary, beats and form fields with an empty request body; the reply arrives
        // in onSuccessResponse under the same type string.
        callPostData("api/beat_end_my_day", new JSONObject(), true, false);

    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this list
     * already exists when initViews passes it to the adapter, even though it is declared below
     * that method.
     */
    List<SurveyClaimFields> endMyDayFlexiList = new ArrayList<>();

    @Override
    public void onSuccessResponse(String type, String response) {
        // The type is the endpoint string passed to callPostData or callPostUpload, so these
        // labels must match those calls exactly; any other type is ignored.
        switch (type) {
            case "api/beat_end_my_day":
                BeatEndMyDayResponse beatEndMyDayResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatEndMyDayResponse.class);
                if (beatEndMyDayResponse != null) {
                    if (beatEndMyDayResponse.getStatus()) {
                        rl_parent.setVisibility(View.VISIBLE);

                        // Both lists are cleared and refilled in place rather than replaced, so a
                        // repeated load does not duplicate entries and the list object held by the
                        // adapter stays the one with the data.
                        beatStatusList.clear();
                        endMyDayFlexiList.clear();
                        beatStatusList.addAll(beatEndMyDayResponse.getBeatStatus());
                        endMyDayFlexiList.addAll(beatEndMyDayResponse.getFlexiFields());
                        rl_parent.setVisibility(View.VISIBLE);
                        setEndMyDayData(beatEndMyDayResponse,beatStatusList);
                        if (beatEndMyDayFlexiAdapter != null) {
                            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                        }

                    } else {
                        NativeUtils.successNoAlert(BeatEndMyDayActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatEndMyDayActivity.this);
                }
                break;

            case "api/claim_attachments":
                SuccessResult pdfUploadPicResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);

                if (pdfUploadPicResult != null) {
                    if (pdfUploadPicResult.getStatus()) {
                        // Runs only if a field was chosen by callIntentPicker and form fields have
                        // been loaded.
                        if (uploadPosition >= 0 && endMyDayFlexiList.size() > 0) {

                            // An "image" field keeps a single attachment string, which each new
                            // upload replaces; every other type keeps a growing list of returned
                            // attachment strings.
                            if (endMyDayFlexiList.get(uploadPosition).getType().equals("image")) {
                                endMyDayFlexiList.get(uploadPosition).setAnswer(pdfUploadPicResult.getAttachments());
                            } else {
                                List<String> multipleAttachments = new ArrayList<>();
                                // An answer whose text is "" means nothing has been stored yet, so
                                // a new list is started; otherwise the existing answer is cast to
                                // List<String> and extended. For example, ["a.pdf"] plus an upload
                                // returning "b.pdf" becomes ["a.pdf","b.pdf"].
                                if (!endMyDayFlexiList.get(uploadPosition).getAnswer().toString().equals("")) {
                                    multipleAttachments = (List<String>) endMyDayFlexiList.get(uploadPosition).getAnswer();
                                }
                                multipleAttachments.add(pdfUploadPicResult.getAttachments());
                                endMyDayFlexiList.get(uploadPosition).setAnswer(multipleAttachments);
                            }

                            if (beatEndMyDayFlexiAdapter != null) {
                                beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(BeatEndMyDayActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatEndMyDayActivity.this);
                }
                break;
            case "api/beat_end_my_day_submit":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Shows the server's message; only the positive button sets the refresh
                        // flag and closes the screen, and the negative button does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Sets the static LanvitiaSessionManager.refreshBeatRewampPage
                                // flag before this activity finishes.
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                BeatEndMyDayActivity.this.finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(BeatEndMyDayActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatEndMyDayActivity.this);
                }
                break;


        }
    }

    @Override
    public void onFailureResponse(String type, String response) {

    }

    /**
     * The same year-month-day pattern parses the date in the load response (convertdate) and
     * formats today's date in the submit request.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Display pattern: two-digit day, full month name, a dash and the full weekday name, in the
     * device's default locale.
     */
    SimpleDateFormat sdfFormat = new SimpleDateFormat("dd MMMM - EEEE");

    private void setEndMyDayData(BeatEndMyDayResponse beatEndMyDayResponse, final List<BeatEndMyDayResponse.BeatStatus> beatStatusList) {

        // Clearing first stops a repeated load from adding a second set of rows, and keeps each
        // child index equal to its position in beatStatusList, which goneOthersViews relies on.
        ll_content.removeAllViews();
        ll_content.removeAllViewsInLayout();

        // Appending "" turns each count into text, so a number is never passed to the setText
        // overload that takes a resource id.
        tv_total_planned_outlet.setText(beatEndMyDayResponse.getPlannedOutlet() + "");
        tv_total_productive_outlet.setText(beatEndMyDayResponse.getProductiveOutlet() + "");
        tv_total_visited_outlet.setText(beatEndMyDayResponse.getVisitedOutlet() + "");
        tv_total_not_visited_outlet.setText(beatEndMyDayResponse.getNotVisitedOutlet() + "");
        tv_date_display.setText(convertdate(beatEndMyDayResponse.getDate()));

        for (int i = 0; i < beatStatusList.size(); i++) {
            // Each beat gets a freshly inflated row with no parent; it is attached only by
            // ll_content.addView at the end of the loop.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_end_my_day, null);

            RelativeLayout rlClickBeat = rowView.findViewById(R.id.rl_click_beat);
            LinearLayout ll_details = rowView.findViewById(R.id.ll_details);
            LinearLayout llReason = rowView.findViewById(R.id.ll_reason);
            TextView tvBeatName = rowView.findViewById(R.id.tv_beat_name);
            TextView tvBeatPlannedOutlet = rowView.findViewById(R.id.tv_beat_planned_outlet);
            TextView tvBeatProductiveOutlet = rowView.findViewById(R.id.tv_beat_productive_outlet);
            TextView tvBeatVisitedOutlet = rowView.findViewById(R.id.tv_beat_visited_outlet);
            TextView tvBeatNotVisitedOutlet = rowView.findViewById(R.id.tv_beat_not_visited_outlet);
            ImageView iv_arrow = rowView.findViewById(R.id.iv_arrow);
            EditText et_beat_text_reason = rowView.findViewById(R.id.et_beat_text_reason);


            tvBeatName.setText(beatStatusList.get(i).getBeatName());
            tvBeatPlannedOutlet.setText(beatStatusList.get(i).getPlannedOutlet() + "");
            tvBeatProductiveOutlet.setText(beatStatusList.get(i).getProductiveOutlet() + "");
            tvBeatVisitedOutlet.setText(beatStatusList.get(i).getVisitedOutlet() + "");
            tvBeatNotVisitedOutlet.setText(beatStatusList.get(i).getNotVisitedOutlet() + "");

            // Copies the loop index so the click and text listeners can capture it. It is both the
            // index into beatStatusList and the row's child index in ll_content.
            int position = i;
            rlClickBeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicking the header toggles the details. Expanding also changes the arrow
                    // icon and collapses another open row, so normally only one row is open at a
                    // time.
                    if (ll_details.getVisibility() == View.GONE) {
                        ll_details.setVisibility(View.VISIBLE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatEndMyDayActivity.this, R.drawable.ic_dropdown_arrow_icon));
                        goneOthersViews(position);
                    } else {
                        ll_details.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatEndMyDayActivity.this, R.drawable.ic_next_arrow));
                    }
                }
            });

            et_beat_text_reason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Saves the trimmed text of the box on every keystroke, so the beat entry
                    // always holds the latest reason without any save step.
                    beatStatusList.get(position).setReason(et_beat_text_reason.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Rows are appended in list order; goneOthersViews matches them back to positions by
            // child index.
            ll_content.addView(rowView);

        }
        ll_content.requestLayout();
        ll_content.invalidate();


    }

    /**
     * Checks each form field in order and builds the answer array as it goes. A failing check
     * shows an alert and usually stops the loop; nothing is posted unless isValid is still true at
     * the end.
     */
    private void validateFields() {
        boolean isValid = true;

        JSONArray activityDetails = new JSONArray();
        JSONArray jsonArray = new JSONArray();


        if (endMyDayFlexiList.size() > 0) {

            for (int i = 0; i < endMyDayFlexiList.size(); i++) {
                // List answers turn into text like "[a, b]", and an empty list into "[]", which is
                // why both "" and "[]" count as empty below.
                String strIP = endMyDayFlexiList.get(i).getAnswer().toString().trim();

                String strTitle = endMyDayFlexiList.get(i).getTitle();
                String strType = endMyDayFlexiList.get(i).getType();

                String strMin = endMyDayFlexiList.get(i).getMin();
                String strMax = endMyDayFlexiList.get(i).getMax();


                // A field counts as mandatory only when getMandatory() returns 1; an empty
                // optional field goes on to the checks below and is still added to the request.
                if ((strIP.equals("") || strIP.equals("[]")) && endMyDayFlexiList.get(i).getMandatory() == 1) {

                    // The type groups all show the same "is mandatory" alert with the field title;
                    // they differ only in which types they list.
                    if (strType.equals("barcode") || strType.equals("rating") ||
                            strType.equals("gps") || strType.equals("date") ||
                            strType.equals("time") || strType.equals("datetime") ||
                            strType.equals("date_time") || strType.equals("fromtodate") ||
                            strType.equals("fromtotime") || strType.equals("fromtodatetime") ||
                            strType.equals("radio") || strType.equals("checkbox") ||
                            strType.equals("drop_down_single") || strType.equals("dropdown")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), strTitle));
                        isValid = false;
                        break;
                    } else if (strType.equals("alpha_number") || strType.equals("email") ||
                            strType.equals("number") || strType.equals("text_area") ||
                            strType.equals("text") || strType.equals("text_char") ||
                            strType.equals("decimal_number") || strType.equals("amount")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), strTitle));
                        isValid = false;
                        break;
                    } else if (strType.equals("image") || strType.equals("attachment")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), strTitle));
                        isValid = false;
                        break;
                    } else if (strType.equals("audio")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), strTitle));
                        isValid = false;
                        break;
                    } else if (strType.equals("signature")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), strTitle));
                        isValid = false;
                        break;
                    }
                    // Empty mandatory fields of any other type also stop the submission, without an alert
                    isValid = false;
                    break;

                } else {
                    // An unselected rating only blocks the submission; the remaining fields are still checked
                    if (strType.equals("rating") && strIP.equals("0")) {
                        commonHepAlert(String.format(getString(R.string.please_select_alert), strTitle));

                        isValid = false;
                    }

                    // Minimum-length check on the trimmed text for text-like types (not amount).
                    // With min "5", the answer "abc" (length 3) triggers the alert; an empty min
                    // skips the check.
                    if (strType.equals("alpha_number") || strType.equals("email") || strType.equals("number") || strType.equals("text_area") ||
                            strType.equals("text") || strType.equals("text_char")
                            || strType.equals("decimal_number")
                    ) {

                        if ((!strMin.equals("")) && (strIP.length() < Integer.parseInt(strMin))) {
                            commonHepAlert(String.format(getString(R.string.minimum_char_alert), strTitle, strMin));
                            isValid = false;
                            break;
                        }
                    }

                    // An empty email passes here, because only a non-empty value that fails
                    // DeviceUtils.isValidEmail is rejected.
                    if (strType.equals("email")) {
                        if (!DeviceUtils.isValidEmail(strIP)) {
                            if (!strIP.equals("")) {
                                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                isValid = false;
                                break;
                            }
                        }
                    }
                    // Amount checks run only on a non-empty value. The value must be above 0, at
                    // least min and at most max; for example, with max "100" the value "150" is
                    // rejected.
                    if (strType.equals("amount") && !strIP.equals("")) {

                        // A missing minimum becomes "0", so the two min checks below always run
                        // for amounts; the <= 0 check rejects "0" itself before the >= min check.
                        if (strMin.equals("")) {
                            strMin = "0";
                        }

                        if ((!strMin.equals("")) && (Double.parseDouble(strIP) <= 0)) {
                            commonHepAlert(String.format(getString(R.string.greater_than_alert), strTitle));
                            isValid = false;
                            break;
                        }
                        if ((!strMin.equals("")) && (Double.parseDouble(strIP) < Double.parseDouble(strMin))) {
                            commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), strTitle, strMin));
                            isValid = false;
                            break;
                        }
                        if ((!strMax.equals("")) && (Double.parseDouble(strIP) > Double.parseDouble(strMax))) {
                            commonHepAlert(String.format(getString(R.string.less_than_equal_to), strTitle, strMax));
                            isValid = false;
                            break;
                        }

                    }
                    // Each field that reaches this point adds one entry holding its question id,
                    // type and answer, in the same order as the form.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("question_id", endMyDayFlexiList.get(i).getQuestionId());
                        jsonObject.put("type", endMyDayFlexiList.get(i).getType());

                        // List answers (attachments, GPS) are sent as a JSON array, leaving out
                        // any "EMPTY" entries; every other answer is put in as it is.
                        if (endMyDayFlexiList.get(i).getAnswer() instanceof List) {
                            List<String> multipleAttachments = new ArrayList<>();
                            multipleAttachments = (List<String>) endMyDayFlexiList.get(i).getAnswer();
                            JSONArray imagesJsonArray = new JSONArray();
                            for (int j = 0; j < multipleAttachments.size(); j++) {
                                if (!multipleAttachments.get(j).toString().equals("EMPTY")) {
                                    imagesJsonArray.put(multipleAttachments.get(j));
                                }
                            }
                            jsonObject.put("answer", imagesJsonArray);
                        } else {
                            jsonObject.put("answer", endMyDayFlexiList.get(i).getAnswer());
                        }
                        activityDetails.put(jsonObject);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        }

        // Fails if any check above set isValid to false, including a rating of "0", which does not
        // stop the loop but still blocks the submission.
        if (isValid) {

            JSONObject params = new JSONObject();
            try {

                // The request is dated with the device's current date in yyyy-MM-dd form, not with
                // the date from the load response.
                Calendar cal = Calendar.getInstance();
                Date reqDate = cal.getTime();
                params.put("date", sdf.format(reqDate));
                params.put("activity_details", activityDetails);
                // The latitude and longitude values in scope are sent with the answers.
                params.put("latitude", latitude);
                params.put("longitude", longitude);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            callPostData("api/beat_end_my_day_submit", params, true, false);

        }

    }

    /**
     * Stores the field position first, so that the picked file, after any cropping and uploading,
     * is written to this field.
     */
    public void callIntentPicker(int position) {
        uploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    /**
     * Replaces the field's answer with the list the caller passes in, then redraws the form; it
     * also sets uploadPosition to this field.
     */
    public void removeAttachmentView(int position, List<String> attachments) {
        uploadPosition = position;
        endMyDayFlexiList.get(position).setAnswer(attachments);
        if (beatEndMyDayFlexiAdapter != null) {
            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the file at imagePath under the part name "attachment", with "image_type" set to
     * "retail"; the reply is handled by the "api/claim_attachments" case, which uses
     * uploadPosition.
     */
    private void uploadFile(String imagePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", imagePath, jsonObject, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three results are handled here: the picker, a CropImage result, and MapActivity. Other
        // request codes, and a cancelled picker, do nothing.
        if ((requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) && (resultCode == RESULT_OK)) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                boolean isWorkCamera = false;

                // A PDF is accepted only when the field waiting for the file has a PDF flag of 1;
                // otherwise only images are allowed.
                if (uploadPosition >= 0 && endMyDayFlexiList.size() > 0) {
                    if (endMyDayFlexiList.get(uploadPosition).getPdfFlag() == 1) {
                        isWorkCamera = true;
                    }
                }
                // For file URIs, images go to the crop screen, and PDFs (when allowed) are
                // uploaded directly if they are no larger than 2048 KB. For example, a 3000 KB PDF
                // only shows the size alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimetype = ImageUtils.getMimeType(this, imageUri);
                    if (mimetype != null && mimetype.contains("image")) {

                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0.0f)
                                .setMultiTouchEnabled(true)
                                .start(BeatEndMyDayActivity.this);
                    } else if (isWorkCamera && mimetype != null && mimetype.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(this, imageUri);
                        if (file.exists()) {
                            if (ImageUtils.getFileLengthInKb(file) <= 2048L) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimetype = ImageUtils.getMimeType(this, imageUri);
                    // For content URIs with an unknown MIME type, nothing happens and no alert is
                    // shown.
                    if (mimetype != null) {
                        if (mimetype.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0.0f)
                                    .setMultiTouchEnabled(true)
                                    .start(BeatEndMyDayActivity.this);
                        } else if (isWorkCamera && mimetype.contains("pdf")) {
                            // The content is first copied to an output URI, so that a real file
                            // path can be size-checked and passed to uploadFile.
                            Uri outUri = ImageUtils.getContentOutputUri(this, imageUri);
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, outUri);
                            File file = new File(URI.create(uri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048L) {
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
        } else if (requestCode == 203) {
            // Reads the CropImage result from the returned intent. A cropped image is uploaded
            // without the 2048 KB size check used for PDFs.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {
                // A location answer is a two-item list: "latitude,longitude" and then the address
                // text. callGpsView depends on this shape.
                List<String> location = new ArrayList<>();

                location.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                location.add(data.getStringExtra("ADDRESS"));
                endMyDayFlexiList.get(uploadPosition).setAnswer(location);
                if (beatEndMyDayFlexiAdapter != null) {
                    beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stores the position so the MapActivity result is written to this field.
     */
    public void callGpsPicker(int position) {
        uploadPosition = position;
        Intent mapIntent = new Intent(this, MapActivity.class);
        startActivityForResult(mapIntent, INTENT_GPS);
    }

    /**
     * Reopens the map at a saved location by splitting the first answer item on the comma. For
     * example, "1.5,2.25" gives LATITUDE "1.5" and LONGITUDE "2.25", and the second item is the
     * address.
     */
    public void callGpsView(int position) {
        List<String> multipleAttachments = new ArrayList<>();
        if (endMyDayFlexiList.get(position).getAnswer() instanceof List) {
            multipleAttachments = (List<String>) endMyDayFlexiList.get(position).getAnswer();
        }
        uploadPosition = position;
        // The map opens only when the answer is a non-empty list; any new pick it returns replaces
        // the saved one through INTENT_GPS.
        if (multipleAttachments.size() > 0) {
            Intent mapIntent = new Intent(this, MapActivity.class);
            mapIntent.putExtra("LATITUDE", multipleAttachments.get(0).toString().split(",")[0]);
            mapIntent.putExtra("LONGITUDE", multipleAttachments.get(0).toString().split(",")[1]);
            mapIntent.putExtra("ADDRESS", multipleAttachments.get(1));
            startActivityForResult(mapIntent, INTENT_GPS);
        }
    }

    /**
     * Collapses the first expanded row other than position and resets its arrow, then stops. Since
     * the rows are expanded one at a time, this leaves at most the clicked row open.
     */
    private void goneOthersViews(int position) {
        if (ll_content.getChildCount() > 0) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {

                View childView1 = ll_content.getChildAt(i);
                LinearLayout ll_details = childView1.findViewById(R.id.ll_details);
                ImageView iv_arrow = childView1.findViewById(R.id.iv_arrow);

                if (i != position) {
                    if (ll_details.getVisibility() == View.VISIBLE) {
                        ll_details.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatEndMyDayActivity.this, R.drawable.ic_next_arrow));
                        break;
                    }
                }
            }
        }
    }


    /**
     * Turns a yyyy-MM-dd string into the display format. If parsing fails, the stack trace is
     * printed and the current date and time are shown instead.
     */
    public String convertdate(String inputDate) {
        Date parsedDate = new Date();
        try {
            parsedDate = sdf.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfFormat.format(parsedDate);
    }

    @Override
    public void onRequestPermissionsResult(boolean isSuccess, int from) {

    }

    /**
     * Returns true unconditionally to the base class's location hook.
     */
    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onLocationResponse() {

    }
}
