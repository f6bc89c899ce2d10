/*
 * Walks a field user through a shelf-share check for one outlet: it loads a question from the
 * server, takes own and competitor face-up counts, turns them into an own-brand percentage and
 * compares that with the target. If the first percentage is above target, the user only attaches
 * photos and submits. Otherwise, after an alert, a second card opens for counts taken after
 * rearranging the shelf, along with before and after photos. Every server reply arrives in
 * onSuccessResponse, keyed by the request tag. Photos pass through permission, camera, crop and
 * upload in that order, and the two click flags set before the picker decide which list an
 * uploaded attachment joins.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.selfsharing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfShareDetailPageActivity extends LanvitiaBaseActivity {


    RecyclerView rv_upload, rv_upload_one;
    LinearLayout ll_empty_upload, ll_attachment, ll_empty_upload_one, ll_attachment_one, ll_disable_click_one, ll_one_capture_photo;
    EditText et_brand_name_one, et_brand_name_two, et_target_percent, et_actual_number, et_brand_name_one_one, et_brand_name_two_one, et_target_percent_one, et_actual_number_one;
    MyClaimUploadAdapter myClaimUploadAdapter, myClaimUploadAdapter2;
    TextView tv_brand_name_one, tv_title, tv_brand_name_two, tv_target_percent, tv_actual_percent, tv_title_one, tv_brand_name_one_one, tv_brand_name_two_one, tv_target_percent_one, tv_actual_percent_one, tv_submit, tv_post_arranging_photos_header, tv_calculate, tv_photo_header;
    CardView cv_selfshare_one, cv_self_share_two;
    ShelfSharingQuestionResponse result;
    /**
     * Each id stays -1 when its intent extra is absent, and that -1 is then sent as is in every
     * request body.
     */
    int activity_id = -1, default_flag = -1, brand_set_id = -1;
    /**
     * Formats in the device's default locale. The activity_date comes from calender, which is read
     * once when this activity object is built, so a screen left open past midnight still submits
     * the earlier day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calender = Calendar.getInstance();
    /**
     * own and competitor hold the first card's counts, own2 and competitor2 the second card's.
     * type tells calculatePercentage which pair to read (1 for the first, 2 for the second) and is
     * set by whichever watcher or button fired last.
     */
    int own = 0, competitor = 0, own2 = 0, competitor2 = 0, type = 0;
    /**
     * Both stay 0.0 until computed, and the submit button treats 0.0 as nothing entered.
     */
    double typeOnePercentage = 0.0, typeTwoPercentage = 0.0;
    /**
     * isSecondCardVisible picks the submit path. The two click flags are never cleared after an
     * upload, so every later upload reply goes to the list of the upload area tapped most
     * recently.
     */
    boolean isSecondCardVisible = false, isFirstClicked = false, isSecondClicked = false;
    /**
     * Holds the attachment values returned by api/claim_attachments. These same list objects are
     * given to the adapters, so adding here and calling notifyDataSetChanged updates the photo
     * strip.
     */
    List<String> preArrangingPhotos = new ArrayList<>();
    List<String> postArrangingPhotos = new ArrayList<>();
    /**
     * The header texts are filled from the question response labels. beat_id and outlet_id are
     * overwritten from the intent and become null when those extras are missing.
     */
    String search_key = "", beat_id = "", outlet_id = "", capturePhotos = "", preArrangingPhotosHeader = "", postArrangingPhotosHeader = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_selfshare_detail_page, SelfShareDetailPageActivity.this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("");
        ll_one_capture_photo = findViewById(R.id.ll_one_capture_photo);
        tv_photo_header = findViewById(R.id.tv_photo_header);
        tv_calculate = findViewById(R.id.tv_calculate);
        ll_attachment = findViewById(R.id.ll_attachment);
        ll_empty_upload = findViewById(R.id.ll_empty_upload);
        rv_upload = findViewById(R.id.rv_upload);
        ll_attachment_one = findViewById(R.id.ll_attachment_one);
        ll_empty_upload_one = findViewById(R.id.ll_empty_upload_one);
        rv_upload_one = findViewById(R.id.rv_upload_one);
        cv_selfshare_one = findViewById(R.id.cv_selfshare_one);
        cv_self_share_two = findViewById(R.id.cv_self_share_two);
        tv_brand_name_one = findViewById(R.id.tv_brand_name_one);
        tv_title = findViewById(R.id.tv_title);
        tv_brand_name_two = findViewById(R.id.tv_brand_name_two);
        tv_target_percent = findViewById(R.id.tv_target_percent);
        tv_actual_percent = findViewById(R.id.tv_actual_percent);
        tv_title_one = findViewById(R.id.tv_title_one);
        tv_brand_name_one_one = findViewById(R.id.tv_brand_name_one_one);
        tv_brand_name_two_one = findViewById(R.id.tv_brand_name_two_one);
        tv_target_percent_one = findViewById(R.id.tv_target_percent_one);
        tv_actual_percent_one = findViewById(R.id.tv_actual_percent_one);
        tv_submit = findViewById(R.id.tv_submit);
        et_brand_name_one = findViewById(R.id.et_brand_name_one);
        et_brand_name_two = findViewById(R.id.et_brand_name_two);
        et_target_percent = findViewById(R.id.et_target_percent);
        et_actual_number = findViewById(R.id.et_actual_number);
        et_brand_name_one_one = findViewById(R.id.et_brand_name_one_one);
        et_brand_name_two_one = findViewById(R.id.et_brand_name_two_one);
        et_target_percent_one = findViewById(R.id.et_target_percent_one);
        et_actual_number_one = findViewById(R.id.et_actual_number_one);
        ll_disable_click_one = findViewById(R.id.ll_disable_click);
        tv_post_arranging_photos_header = findViewById(R.id.tv_post_arranging_photos_header);
        // The hasExtra guards keep the -1 defaults when the caller did not pass an id.
        if (getIntent().hasExtra("ACTIVITY_ID")) {
            activity_id = getIntent().getIntExtra("ACTIVITY_ID", -1);
        }
        if (getIntent().hasExtra("DEFAULT_FLAG")) {
            default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        }
        if (getIntent().hasExtra("BRAND_ID")) {
            brand_set_id = getIntent().getIntExtra("BRAND_ID", -1);
        }
        // getStringExtra returns null for a missing key. org.json's put removes a key whose value
        // is null, so such an id is left out of the submit bodies.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        // Each photo strip gets its own horizontal layout manager, because a RecyclerView cannot
        // share one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_upload.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_upload_one.setLayoutManager(linearLayoutManager1);
        // The adapters wrap the live photo lists, so later additions show up after a
        // notifyDataSetChanged.
        myClaimUploadAdapter = new MyClaimUploadAdapter(SelfShareDetailPageActivity.this, preArrangingPhotos, 0, true);
        rv_upload.setAdapter(myClaimUploadAdapter);
        myClaimUploadAdapter2 = new MyClaimUploadAdapter(SelfShareDetailPageActivity.this, postArrangingPhotos, 0, true);
        rv_upload_one.setAdapter(myClaimUploadAdapter2);
        // Submit routes by which card is showing. A 0.0 percentage means the calculation has not
        // been run, or was reset by an edit, and the tap is ignored with no message.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSecondCardVisible) {
                    if (typeOnePercentage != 0.0) {
                        callPreShelfShare(true);
                    }
                } else {
                    if (typeTwoPercentage != 0.0) {
                        callPostShelfShare(true);
                    }
                }
            }
        });
        // Marks the first strip as the target for the next uploaded attachment before the
        // permission, camera and crop chain starts.
        ll_empty_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstClicked = true;
                isSecondClicked = false;
                callIntentPicker();
            }
        });
        // Marks the second strip as the target for the next uploaded attachment.
        ll_empty_upload_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstClicked = false;
                isSecondClicked = true;
                callIntentPicker();
            }
        });
        // Loads the question. Until the reply sets result, the methods that read it must not run.
        callShelfShareDetail(true);
    }

    /**
     * Asks the server for the question text, target and labels of this activity and brand set. The
     * reply is handled under the same tag in onSuccessResponse.
     */
    public void callShelfShareDetail(boolean progress) {
        JSONObject object = new JSONObject();
        try {
            object.put("default_flag", default_flag);
            object.put("activity_id", activity_id);
            object.put("brand_set_id", brand_set_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/self_share_take_question", object, progress, false);
    }

    /**
     * Replies are dispatched by the endpoint string used as the tag. A null parse and a false
     * status both end in NativeUtils.successNoAlert.
     */
    @Override
    public void onSuccessResponse(String tag, String response) {
        switch (tag) {
            case "api/self_share_take_question":
                result = new Gson().fromJson(NativeUtils.getJsonReader(response), ShelfSharingQuestionResponse.class);
                if (result != null) {
                    if (result.getStatus()) {
                        setHeaderCustomActionBar(result.getHeadingName());
                        // Card one is made visible only while the second card is not open.
                        if (!isSecondCardVisible) {
                            cv_selfshare_one.setVisibility(View.VISIBLE);
                        }
                        // These labels are copied into fields because submitQuestion and the
                        // validators later use them as headers and message parts.
                        capturePhotos = result.getLabels().getCapturePhotos();
                        preArrangingPhotosHeader = result.getLabels().getPreArrangePhotos();
                        postArrangingPhotosHeader = result.getLabels().getPostArrangePhotos();
                        // Must run after result is assigned, since setDataForFirst reads its
                        // values.
                        setDataForFirst();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/submit_self_share":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // On confirmation, the screen returns RESULT_OK with an empty intent and
                        // closes.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult successResult3 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult3 != null) {
                    if (successResult3.getStatus()) {
                        // The flags set by the tapped upload area choose the target list. If
                        // neither is set, the attachment is dropped.
                        if (isFirstClicked) {
                            preArrangingPhotos.add(successResult3.getAttachments());
                            if (myClaimUploadAdapter != null) {
                                myClaimUploadAdapter.notifyDataSetChanged();
                            }
                        } else if (isSecondClicked) {
                            postArrangingPhotos.add(successResult3.getAttachments());
                            if (myClaimUploadAdapter2 != null) {
                                myClaimUploadAdapter2.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String tag, String response) {

    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Fills card one from result and wires its inputs. Editing either count resets the shown
     * actual value and typeOnePercentage to 0.0, so a stale percentage cannot be submitted and the
     * user must tap calculate again.
     */
    private void setDataForFirst() {
        tv_title.setText(result.getDescription());
        tv_brand_name_one.setText(result.getCompetitorBrandName());
        tv_brand_name_two.setText(result.getBrandName());
        et_target_percent.setText(String.valueOf(result.getTarget()));
        tv_target_percent.setText(result.getLabels().getTargetFaceup());
        tv_actual_percent.setText(result.getLabels().getActualFaceup());
        et_brand_name_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                type = 1;
                try {
                    // Empty or non-numeric text, such as a just-cleared field, counts as 0.
                    competitor = Integer.valueOf(String.valueOf(charSequence));
                } catch (NumberFormatException n) {
                    competitor = 0;
                }
                // Writing into et_actual_number does not fire these watchers, because they are
                // attached only to the two count fields.
                et_actual_number.setText("0.0");
                typeOnePercentage = 0.0;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_brand_name_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                type = 1;
                try {
                    own = Integer.valueOf(String.valueOf(charSequence));
                } catch (NumberFormatException n) {
                    own = 0;
                }
                et_actual_number.setText("0.0");
                typeOnePercentage = 0.0;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Calculate is the only place that sets typeOnePercentage to a nonzero value. It then lets
        // submitQuestion decide whether the second card is needed.
        tv_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                typeOnePercentage = calculatePercentage();
                et_actual_number.setText(String.valueOf(typeOnePercentage));
                submitQuestion();
            }
        });
    }

    /**
     * Fills the second card from the same response, with post-arrange labels. Unlike card one,
     * these watchers recompute typeTwoPercentage on every keystroke, so no calculate tap is
     * needed.
     */
    private void setDataForFirstTwo() {
        tv_title_one.setText(result.getDescription());
        tv_brand_name_one_one.setText(result.getCompetitorBrandName());
        tv_brand_name_two_one.setText(result.getBrandName());
        et_target_percent_one.setText(String.valueOf(result.getTarget()));
        tv_post_arranging_photos_header.setText(postArrangingPhotosHeader);
        tv_target_percent_one.setText(result.getLabels().getPostArrangeTargetFaceup());
        tv_actual_percent_one.setText(result.getLabels().getPostArrangeActualFaceup());
        et_brand_name_one_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                type = 2;
                try {
                    // Non-numeric or empty text counts as 0, which makes the percentage 0.0 when
                    // the other field is also empty.
                    competitor2 = Integer.valueOf(String.valueOf(charSequence));
                } catch (NumberFormatException n) {
                    competitor2 = 0;
                }
                // type was set to 2 just above, so calculatePercentage reads own2 and competitor2.
                typeTwoPercentage = calculatePercentage();
                et_actual_number_one.setText(String.valueOf(typeTwoPercentage));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_brand_name_two_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                type = 2;
                try {
                    own2 = Integer.valueOf(String.valueOf(charSequence));
                } catch (NumberFormatException n) {
                    own2 = 0;
                }
                typeTwoPercentage = calculatePercentage();
                et_actual_number_one.setText(String.valueOf(typeTwoPercentage));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A percentage strictly above target shows only the capture-photos area and hides card two. A
     * percentage equal to or below target, but nonzero, shows the server's alert and opens card
     * two on OK. With target 70, own 3 and competitor 1 give 75.0 and go straight to photos. Own 1
     * and competitor 1 give 50.0 and open card two, and exactly 70 also opens card two.
     */
    private void submitQuestion() {
        if (typeOnePercentage > result.getTarget()) {
            ll_one_capture_photo.setVisibility(View.VISIBLE);
            tv_photo_header.setText(capturePhotos);
            isSecondCardVisible = false;
            cv_self_share_two.setVisibility(View.GONE);
        } else {
            // 0.0 means both counts are zero or empty, and then nothing is shown.
            if (typeOnePercentage != 0.0) {
                NativeUtils.callNativeAlert(SelfShareDetailPageActivity.this, null, result.getAlert().getTitle(), result.getAlert().getContent(), true, "Ok", "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        ll_one_capture_photo.setVisibility(View.VISIBLE);
                        // The first upload area is relabelled as the pre-arranging photos once the
                        // rearranging flow starts. Its list is reused as preArrangingPhotos.
                        tv_photo_header.setText(preArrangingPhotosHeader);
                        isSecondCardVisible = true;
                        cv_self_share_two.setVisibility(View.VISIBLE);
                        setDataForFirstTwo();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        }
    }

    /**
     * Validates in order and shows only the first failing message: a percentage is entered, it is
     * not below target, and at least one photo is attached. The body is built and posted only
     * after the user answers Yes to the prompt question.
     */
    public void callPreShelfShare(final boolean progress) {
        if (typeOnePercentage <= 0.0) {
            commonHepAlert(result.getLabels().getActualFaceup() + " is mandatory");
        } else if (typeOnePercentage < result.getTarget()) {
            commonHepAlert(result.getLabels().getActualFaceup() + " is less than " + result.getLabels().getTargetFaceup());
        } else if (preArrangingPhotos.size() == 0) {
            commonHepAlert(capturePhotos + " is mandatory");
        } else {
            NativeUtils.callNativeAlert(SelfShareDetailPageActivity.this, null, "", result.getPromptQuestion(), true, "Yes", "No", new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    JSONObject object = new JSONObject();
                    JSONArray array = new JSONArray();
                    // Copies the attachment values into a JSONArray so the body carries them as a
                    // JSON list.
                    for (int i = 0; i < preArrangingPhotos.size(); i++) {
                        array.put(preArrangingPhotos.get(i));
                    }
                    try {
                        object.put("brand_set_id", brand_set_id);
                        object.put("own_face_up", own);
                        object.put("competitor_face_up", competitor);
                        object.put("faceup_percentage", typeOnePercentage);
                        object.put("capture_photos", array);
                        // Uses the date captured when the activity was created, formatted as
                        // year-month-day.
                        object.put("activity_date", sdf.format(calender.getTime()));
                        object.put("outlet_id", outlet_id);
                        object.put("beat_id", beat_id);
                        object.put("default_flag", default_flag);
                        object.put("activity_id", activity_id);
                        // latitude and longitude are fields of the base activity and are sent as
                        // they stand at the moment Yes is tapped.
                        object.put("latitude", latitude);
                        object.put("longitude", longitude);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logs the full request body, coordinates included, under the selfshareSubmit
                    // tag.
                    NativeUtils.ErrorLog("selfshareSubmit", object.toString());
                    callPostData("api/submit_self_share", object, progress, false);
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * Needs both percentages and both photo lists. The body carries the first-card counts and
     * percentage alongside the post-arrange values.
     */
    public void callPostShelfShare(final boolean progress) {
        if (typeOnePercentage <= 0.0) {
            commonHepAlert(result.getLabels().getActualFaceup() + " is mandatory");
        } else if (typeTwoPercentage <= 0.0) {
            commonHepAlert(result.getLabels().getPostArrangeActualFaceup() + " is mandatory");
        } else if (preArrangingPhotos.size() == 0) {
            // preArrangingPhotos are the photos from the first upload area, whose header was
            // switched to the pre-arranging label when card two opened.
            commonHepAlert(preArrangingPhotosHeader + " is Mandatory");
        } else if (postArrangingPhotos.size() == 0) {
            commonHepAlert(postArrangingPhotosHeader + " is Mandatory");
        } else {
            NativeUtils.callNativeAlert(SelfShareDetailPageActivity.this, null, "", result.getPromptQuestion(), true, "Yes", "No", new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    JSONObject object = new JSONObject();
                    JSONArray array = new JSONArray();
                    // The post-arrange photos go to array and the pre-arrange photos to array2.
                    // The keys below must keep that pairing.
                    for (int i = 0; i < postArrangingPhotos.size(); i++) {
                        array.put(postArrangingPhotos.get(i));
                    }
                    JSONArray array2 = new JSONArray();
                    for (int i = 0; i < preArrangingPhotos.size(); i++) {
                        array2.put(preArrangingPhotos.get(i));
                    }
                    try {
                        object.put("own_face_up", own);
                        object.put("competitor_face_up", competitor);
                        object.put("faceup_percentage", typeOnePercentage);
                        object.put("brand_set_id", brand_set_id);
                        object.put("post_arrange_own_face_up", own2);
                        object.put("post_arrange_competitor_face_up", competitor2);
                        object.put("post_arrange_faceup_percentage", typeTwoPercentage);
                        object.put("post_arrange_photos", array);
                        object.put("pre_arrange_photos", array2);
                        object.put("activity_date", sdf.format(calender.getTime()));
                        object.put("outlet_id", outlet_id);
                        object.put("beat_id", beat_id);
                        object.put("default_flag", default_flag);
                        object.put("activity_id", activity_id);
                        object.put("latitude", latitude);
                        object.put("longitude", longitude);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeUtils.ErrorLog("selfshareSubmit", object.toString());
                    callPostData("api/submit_self_share", object, progress, false);
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        }
    }

    // Share of own face-ups in all face-ups, in percent rounded to two decimals.
    private Double calculatePercentage() {
        double percentage = 0.0;
        try {
            double small = 0, big = 0;
            // A type of 0, meaning nothing typed yet, leaves both counts at 0 and returns 0.0.
            if (type == 1) {
                big = own;
                small = competitor;
            } else if (type == 2) {
                big = own2;
                small = competitor2;
            }
            // Guards against dividing by zero when both counts are 0.
            if (big + small != 0) {
                percentage = (big / (big + small)) * 100;
                // For example, own 2 and competitor 1 give 66.666…, which formats to 66.67, and
                // own 5 with competitor 0 gives 100. DecimalFormat rounds half-even by default. US
                // symbols keep a dot as the decimal point, so parseDouble can read the text in any
                // device locale.
                DecimalFormat twoDForm = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                percentage = Double.parseDouble(twoDForm.format(percentage));
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            percentage = 0.0;
        }
        return percentage;
    }

    /**
     * Request code 113 links the permission reply to onRequestPermissionsResult below. The camera
     * opens only if that reply grants access.
     */
    public void callIntentPicker() {
        checkPermission(113, camPermission);
    }

    public void removeAttachmentView(List<String> myAttachmentList) {
        // The list to replace is chosen by the list passed, that is, by the adapter whose photo
        // was removed.
        if (myAttachmentList == preArrangingPhotos) {
            // The branch is entered only when the passed list is this same instance, so the
            // assignment leaves the field unchanged. The adapter refresh is what updates the
            // strip.
            this.preArrangingPhotos = myAttachmentList;
            if (myClaimUploadAdapter != null) {
                myClaimUploadAdapter.notifyDataSetChanged();
            }
        } else if (myAttachmentList == postArrangingPhotos) {
            this.postArrangingPhotos = myAttachmentList;
            if (myClaimUploadAdapter2 != null) {
                myClaimUploadAdapter2.notifyDataSetChanged();
            }
        }

    }

    /**
     * Uploads the file at the given path under the form field attachment, with image_type retail.
     * The reply returns under api/claim_attachments and is routed by the click flags.
     */
    private void uploadFile(String imageToUpload) {
        JSONObject object = new JSONObject();
        try {
            object.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", imageToUpload, object, true);
    }

    @Override
    public void onRequestPermissionsResult(boolean isAllFilesAccessible, int permsRequestCode) {
        // Only request 113 is handled here. A denied request leaves the screen unchanged.
        if (permsRequestCode == 113) {
            if (isAllFilesAccessible) {
                CropImage.startDirectCamera(SelfShareDetailPageActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 carries a picked or captured image. Only file or content URIs whose
        // MIME type contains image go to the cropper, and the others get the not-supported alert.
        // A content URI whose MIME type is unknown is ignored with no message.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(SelfShareDetailPageActivity.this, data);
            if (imageUri != null) {
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(SelfShareDetailPageActivity.this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }

        } else if (requestCode == 203) {
            // This local result shadows the question-response field, so inside this branch result
            // means the crop outcome.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                // The crop URI is turned into a File through java.net.URI, and the upload runs
                // only when that file exists on disk.
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                // A result code of 204 shows the crop's error text. Any other non-OK result is
                // ignored.
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }
}
