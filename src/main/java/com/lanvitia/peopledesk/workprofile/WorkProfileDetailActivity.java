/*
 * Loads one profile section as a form, lets the user edit it through an in-screen overlay,
 * validates every field and posts the result back to the server. The form lives in
 * SectionGroupData, a list of field groups that WorkProfileDetailAdapter renders; every handler
 * changes it in place and then calls notifyDataSetChanged. initViews wires the views and sends the
 * first request, and onSuccessResponse fills the groups, appending synthetic "remove" rows and a
 * trailing "add_more" row. A row tap reaches clickListener, which records the group and field in
 * mainSelPos and subSelPos and either opens the overlay or first requests dependent values; picks
 * in the overlay arrive through mItemClickListener and the overlay submit button. The save button
 * validates, builds a SectionDetail payload, and on a successful update returns RESULT_OK with a
 * STATUS extra and finishes.
 */
package com.lanvitia.peopledesk.workprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.workProfile.ProfileDependentResponse;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.tagview.TagContainerLayout;
import com.lanvitia.peopledesk.utils.tagview.TagView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one profile section: the SectionId extra picks the section to load, and the
 * SectionName extra gives the header title and the analytics property sent after a successful
 * save.
 */
public class WorkProfileDetailActivity extends LanvitiaBaseActivity {
    EditText et_search;
    ImageView iv_close, iv_header_close;
    RecyclerView rv_value_list;
    Button btn_overlay_submit;
    RelativeLayout rl_search, rl_header;
    View vw_overlay;
    /**
     * Built in initViews on the same SectionGroupData and displayCondList objects, so those lists
     * have to be changed in place and never reassigned, or the adapter would keep showing the old
     * ones.
     */
    private WorkProfileDetailAdapter workProfileDetailAdapter;
    /**
     * Replaced by a new instance each time the overlay opens; the search TextWatcher filters
     * whichever instance is current.
     */
    ValuesSearchAdapter valuesSearchAdapter;
    /**
     * Filled from the FROM, SectionId and SectionName extras; sectionId is sent as form_type_id in
     * every request this screen makes.
     */
    String fromPage = "", sectionId = "", sectionName = "";

    /**
     * Cleared and refilled on each main load; save reads only element 0, for the section id, type
     * and name and to know whether group 0 holds main data.
     */
    private List<WorkProfileResponse.SectionDetail> sectionDetailList = new ArrayList<>();
    /**
     * Only element 0 is read anywhere here, for its dependent, hide and mobile-display rules; with
     * an empty list every rule lookup is skipped.
     */
    private List<WorkProfileResponse.FormDisplayCond> displayCondList = new ArrayList<>();
    /**
     * Groups of fields as shown. Group 0 holds the main section data when the server sent any;
     * each later group, and group 0 when it is not main data, ends with a synthetic "remove" item;
     * a last one-item group of type "add_more" may follow.
     */
    private List<List<WorkProfileResponse.SectionInnerData>> SectionGroupData = new ArrayList<>();

    /**
     * Group index and field index of the field the overlay is working on, set from row taps; -1
     * means none yet. Being static, both values are shared by all instances of this activity and
     * outlive it.
     */
    public static int mainSelPos = -1;
    public static int subSelPos = -1;

    AppCompatButton btn_save;
    LinearLayout ll_save;

    /**
     * Field types whose answer length is checked against MinValue and MaxValue on save.
     */
    private static String[] minMaxType = new String[]{"number", "text", "text_area"};
    /**
     * Synthetic row types left out of the saved payload.
     */
    private static String[] notSendType = new String[]{"remove", "label"};
    /**
     * Field types skipped by save validation.
     */
    private static String[] notValidateType = new String[]{"remove", "label", "hidden"};
    TagContainerLayout tcl_profile;
    ScrollView sv_tag;
    /**
     * Working copy of the tags shown in tcl_profile while the tag overlay is open; overlay submit
     * turns it into the field's values, and it must stay index-aligned with tcl_profile for cross
     * clicks.
     */
    List<String> tagList = new ArrayList<>();
    TextView tv_header_title;
    /**
     * Selection map shared with every ValuesSearchAdapter created here, keyed by option FormKey
     * with the option's list index as the value; showSearchView and callTagView clear it before
     * each overlay.
     */
    HashMap<String, String> selectedData = new HashMap<>();
    /**
     * Parses date answers during validation, so stored date answers are expected in yyyy-MM-dd
     * form.
     */
    SimpleDateFormat sdf_receive = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Only passes the layout and this activity to the base class overload; views are set up in
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {//method  to handle the things on activity creation
        super.onCreate(savedInstanceState, R.layout.activity_work_profile_detail, this);
    }

    /**
     * Handles the four request codes this screen sends. Each branch reads the body through
     * NativeUtils.getJsonReader and Gson; a null parse or a false status calls successNoAlert and
     * leaves the form unchanged.
     */
    @Override
    public void onSuccessResponse(String apiCode, String response) {
        SuccessResult successResult;
        WorkProfileResponse workProfileResponse;
        JsonReader jsonInString;
        ProfileDependentResponse profileDependentResponse;
        switch (apiCode) {
            case "api/profilelistdetail":
                jsonInString = NativeUtils.getJsonReader(response);
                workProfileResponse = new Gson().fromJson(jsonInString, WorkProfileResponse.class);
                if (workProfileResponse != null) {
                    if (workProfileResponse.getStatus()) {

                        // An empty SectionDetail list changes nothing on screen.
                        if (workProfileResponse.getSectionDetail().size() > 0) {
                            sectionDetailList.clear();
                            sectionDetailList.addAll(workProfileResponse.getSectionDetail());
                            // displayCondList is appended to rather than cleared; only its first
                            // element is ever read.
                            displayCondList.addAll(workProfileResponse.getFormDisplayCond());

                            // The save bar is made visible only once a non-empty section has
                            // arrived.
                            ll_save.setVisibility(View.VISIBLE);

                            // Add Main Section Data
                            if (workProfileResponse.getSectionDetail().get(0).getSectionInnerData().size() > 0) {
                                // Main data becomes group 0 and never gets a remove row.
                                SectionGroupData.add(workProfileResponse.getSectionDetail().get(0).getSectionInnerData());
                            }

                            // Add More Group Section Data
                            boolean add_more_flag = false;
                            // Add-more groups are taken only when the first one has at least one
                            // field. Example: main data of 5 fields plus groups [[a,b],[c,d]]
                            // gives [main,[a,b],[c,d]], then remove rows on the last two and an
                            // add_more group at the end, four groups in all.
                            if (workProfileResponse.getSectionDetail().get(0).getSectionInnerGroupData().size() > 0
                                    && workProfileResponse.getSectionDetail().get(0).getSectionInnerGroupData().get(0).size() > 0) {
                                SectionGroupData.addAll(workProfileResponse.getSectionDetail().get(0).getSectionInnerGroupData());
                                add_more_flag = true;
                            }
                            // With no data at all an add_more row is still added, so the user can
                            // request a first group.
                            if (SectionGroupData.size() == 0) {
                                add_more_flag = true; // no section data found
                            }

                            // A field is formatted before its hide rule runs because
                            // sectionDataFormat marks the selected option that
                            // sectionDepHideFormat then reads; the group index limits hiding to
                            // fields of the same group.
                            for (int i = 0; i < SectionGroupData.size(); i++) {
                                // Main Section Data Looping
                                for (int x = 0; x < SectionGroupData.get(i).size(); x++) {
                                    sectionDataFormat(SectionGroupData.get(i).get(x));
                                    sectionDepHideFormat(SectionGroupData.get(i).get(x), i);
                                }

                                // Adds the remove row to every group except a main group 0; when
                                // the main data is empty, group 0 came from the group data and
                                // gets one too.
                                if (workProfileResponse.getSectionDetail().get(0).getSectionInnerData().size() == 0 || i != 0) {
                                    WorkProfileResponse profileResponse = new WorkProfileResponse();
                                    WorkProfileResponse.SectionInnerData remove = profileResponse.new SectionInnerData();
                                    remove.setFormFieldType("remove");
                                    SectionGroupData.get(i).add(remove);
                                }
                            }

                            // addMoreFormField(true) first drops any existing add_more row, so at
                            // most one stays, last in the list.
                            if (add_more_flag)
                                addMoreFormField(true);

                            if (workProfileDetailAdapter != null)
                                workProfileDetailAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Answer to getDependent for the field at mainSelPos and subSelPos, which
            // clickListener or callTagViewMain set just before the request.
            case "api/profilelistdetaildependent":
                jsonInString = NativeUtils.getJsonReader(response);
                profileDependentResponse = new Gson().fromJson(jsonInString, ProfileDependentResponse.class);
                if (profileDependentResponse != null) {
                    if (profileDependentResponse.getStatus()) {
                        // The response is applied only when a field has been selected.
                        if (mainSelPos >= 0 && subSelPos >= 0) {

                            // A dialog_single field gets the returned options and its overlay
                            // opens at once; a tag field gets the returned FormFields and the tag
                            // overlay opens. Other types are ignored.
                            if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().equalsIgnoreCase("dialog_single")) {
                                SectionGroupData.get(mainSelPos).get(subSelPos).setValues(profileDependentResponse.getSectionDetail().getValues());

                                // Call Search View
                                showSearchView(SectionGroupData.get(mainSelPos).get(subSelPos));
                            } else {
                                if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().equalsIgnoreCase("tag")) {
                                    SectionGroupData.get(mainSelPos).get(subSelPos).setFormFields(profileDependentResponse.getSectionDetail().getFormFields());
                                    callTagView();
                                }
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Appends groups returned by an add-more request.
            case "api/profilelistdetailaddmore":
                jsonInString = NativeUtils.getJsonReader(response);
                workProfileResponse = new Gson().fromJson(jsonInString, WorkProfileResponse.class);
                if (workProfileResponse != null) {
                    if (workProfileResponse.getStatus()) {

                        List<List<WorkProfileResponse.SectionInnerData>> tempDataList = new ArrayList<>();
                        // Removes the add_more row first so new groups land before it; it is put
                        // back only if at least one group came back, so an empty reply leaves no
                        // add_more row.
                        addMoreFormField(false);

                        // As in the main load, groups are taken only when the first has a field.
                        // These groups are formatted but no hide rules are applied to them.
                        if (workProfileResponse.getSectionDetail().size() > 0
                                && workProfileResponse.getSectionDetail().get(0).getSectionInnerGroupData().size() > 0
                                && workProfileResponse.getSectionDetail().get(0).getSectionInnerGroupData().get(0).size() > 0)
                            tempDataList.addAll(workProfileResponse.getSectionDetail().get(0).getSectionInnerGroupData());

                        for (int i = 0; i < tempDataList.size(); i++) {

                            for (int x = 0; x < tempDataList.get(i).size(); x++) {
                                sectionDataFormat(tempDataList.get(i).get(x));
                            }

                            // Every appended group gets its own remove row.
                            WorkProfileResponse profileResponse = new WorkProfileResponse();
                            WorkProfileResponse.SectionInnerData remove = profileResponse.new SectionInnerData();
                            remove.setFormFieldType("remove");
                            tempDataList.get(i).add(remove);
                        }

                        SectionGroupData.addAll(tempDataList);
                        if (tempDataList.size() > 0)
                            addMoreFormField(true);
                        else
                            addMoreFormField(false);

                        if (workProfileDetailAdapter != null)
                            workProfileDetailAdapter.notifyDataSetChanged();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Successful save: logs an UpdateWorkProfile event with the section name, returns
            // RESULT_OK with STATUS true to the caller and closes.
            case "api/updateprofileinfo":
                jsonInString = NativeUtils.getJsonReader(response);
                successResult = new Gson().fromJson(jsonInString, SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SectionName", sectionName);
                        FBAnalytics.setEventProperty(this,"UpdateWorkProfile", bundle);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("STATUS", true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Keeps at most one add_more group, always last. It detects that row by the type of the first
     * item in the last group and strips it, then appends a fresh one only when add is true;
     * add=false just removes it.
     */
    private void addMoreFormField(boolean add) {
        if (SectionGroupData.size() > 0 && SectionGroupData.get(SectionGroupData.size() - 1).size() > 0 &&
                SectionGroupData.get(SectionGroupData.size() - 1).get(0).getFormFieldType().equalsIgnoreCase("add_more")) {
            SectionGroupData.remove(SectionGroupData.size() - 1);
        }

        if (add) {
            List<WorkProfileResponse.SectionInnerData> addMore = new ArrayList<>();
            WorkProfileResponse profileResponse = new WorkProfileResponse();
            WorkProfileResponse.SectionInnerData remove = profileResponse.new SectionInnerData();
            remove.setFormFieldType("add_more");
            addMore.add(remove);
            SectionGroupData.add(addMore);
        }
    }

    /**
     * Prepares a field, and recursively every field nested under its options and under its own
     * FormFields, for display. Each call changes the passed object in place.
     */
    private void sectionDataFormat(WorkProfileResponse.SectionInnerData sectionInnerData) {
        // When both bounds are set, the options are replaced by one per integer from min to max
        // inclusive, whatever the field type. Example: min "1", max "3" gives options with key and
        // answer "1", "2", "3"; min above max gives an empty list. A non-integer bound makes
        // Integer.parseInt throw NumberFormatException.
        if (!sectionInnerData.getMinValue().isEmpty() && !sectionInnerData.getMaxValue().isEmpty()) {
            int min = Integer.parseInt(sectionInnerData.getMinValue());
            int max = Integer.parseInt(sectionInnerData.getMaxValue());
            List<WorkProfileResponse.SectionInnerData> dataList = new ArrayList<>();
            for (int i = min; i <= max; i++) {
                WorkProfileResponse profileResponse = new WorkProfileResponse();
                WorkProfileResponse.SectionInnerData setData = profileResponse.new SectionInnerData();
                setData.setFormKey(String.valueOf(i));
                setData.setAnswer(String.valueOf(i));
                dataList.add(setData);
            }
            sectionInnerData.setValues(dataList);
        }

        // Multi-select types show the answers of options already flagged Y, joined by ", ".
        // Example: A(Y), B(N), C(Y) shows "A, C".
        if (sectionInnerData.getFormFieldType().equalsIgnoreCase("dialog_multiple") ||
                sectionInnerData.getFormFieldType().equalsIgnoreCase("yes_no_dynamic_multiple")) {
            StringBuilder displayAns = new StringBuilder();
            for (int x = 0; x < sectionInnerData.getValues().size(); x++) {
                if (sectionInnerData.getValues().get(x).getSelected().equalsIgnoreCase("Y")) {
                    if (!displayAns.toString().isEmpty())
                        displayAns.append(", ");
                    displayAns.append(sectionInnerData.getValues().get(x).getAnswer());
                }
            }
            sectionInnerData.setDisplayAnswer(displayAns.toString());
        } else {
            // Other types flag the first option whose FormKey equals the answer and show its
            // answer plus the sub text. Example: answer "3", option answer "3" and sub text
            // "Years" show "3 Years". With no match nothing is flagged and DisplayAnswer keeps its
            // value.
            for (int m = 0; m < sectionInnerData.getValues().size(); m++) {
                if (sectionInnerData.getAnswer().equals(sectionInnerData.getValues().get(m).getFormKey())) {
                    sectionInnerData.getValues().get(m).setSelected("Y");
                    String sText = sectionInnerData.getFormSubText().isEmpty() ? "" : " " + sectionInnerData.getFormSubText();
                    sectionInnerData.setDisplayAnswer(sectionInnerData.getValues().get(m).getAnswer() + sText);
                    break;
                }
            }
        }

        // Options can carry nested fields of their own, formatted by the same rules.
        if (sectionInnerData.getValues().size() > 0) {
            for (int n = 0; n < sectionInnerData.getValues().size(); n++) {
                for (int p = 0; p < sectionInnerData.getValues().get(n).getFormFields().size(); p++) {
                    sectionDataFormat(sectionInnerData.getValues().get(n).getFormFields().get(p));
                }
            }
        }

        if (sectionInnerData.getFormFields().size() > 0) {
            for (int q = 0; q < sectionInnerData.getFormFields().size(); q++) {
                sectionDataFormat(sectionInnerData.getFormFields().get(q));
            }
        }
    }

    /**
     * Applies the first hide rule whose FromKey is this field's FormId. If an option of this field
     * is both selected and keyed by HideKeyValue, the field with FormId HideKey in the same group
     * gets VerifiedFlag Y, DisplayAnswer "Present" and an empty answer. All key matches ignore
     * case.
     */
    private void sectionDepHideFormat(WorkProfileResponse.SectionInnerData sectionInnerData, int iLoop) {
        if (displayCondList.size() > 0) {
            for (int k = 0; k < displayCondList.get(0).getDependentHideFormFields().size(); k++) {
                if (sectionInnerData.getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(k).getFromKey())) {

                    for (int x = 0; x < sectionInnerData.getValues().size(); x++) {
                        if (sectionInnerData.getValues().get(x).getSelected().equalsIgnoreCase("Y")
                                && sectionInnerData.getValues().get(x).getFormKey().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(k).getHideKeyValue())) {

                            for (int i = 0; i < SectionGroupData.get(iLoop).size(); i++) {
                                if (SectionGroupData.get(iLoop).get(i).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(k).getHideKey())) {

                                    SectionGroupData.get(iLoop).get(i).setVerifiedFlag("Y");
                                    SectionGroupData.get(iLoop).get(i).setDisplayAnswer("Present");
                                    SectionGroupData.get(iLoop).get(i).setAnswer("");
                                    break;
                                }
                            }
                        }
                    }
                    // Stops after the first rule for this field, whether or not it hid anything.
                    break;
                }
            }
        }
    }

    /**
     * Reads the extras, binds the views, sets up both lists and every listener, then sends the
     * first load request.
     */
    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(this, "UpdateWorkProfile");
        //  get from intent values
        if (getIntent() != null && getIntent().hasExtra("SectionName")) sectionName = getIntent().getStringExtra("SectionName");
        //set header with title
        setHeaderCustomActionBar(sectionName);
        // getting intent param from previous page
        if (getIntent() != null && getIntent().hasExtra("FROM"))
            fromPage = getIntent().getStringExtra("FROM");
        if (getIntent() != null && getIntent().hasExtra("SectionId"))
            sectionId = getIntent().getStringExtra("SectionId");

        vw_overlay = findViewById(R.id.vw_overlay);
        rl_search = findViewById(R.id.rl_search);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);
        rv_value_list = findViewById(R.id.rv_value_list);
        btn_overlay_submit = findViewById(R.id.btn_overlay_submit);
        btn_save = findViewById(R.id.btn_save);
        ll_save = findViewById(R.id.ll_save);
        sv_tag = findViewById(R.id.sv_tag);
        tcl_profile = findViewById(R.id.tcl_profile);
        rl_header = findViewById(R.id.rl_header);
        tv_header_title = findViewById(R.id.tv_header_title);
        iv_header_close = findViewById(R.id.iv_header_close);
        // Button text comes from LangUtils by key.
        btn_overlay_submit.setText(LangUtils.getLangData("submit"));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_value_list.setLayoutManager(layoutManager);
        // The search list gets an adapter built on an empty field so it has one before any overlay
        // opens.
        valuesSearchAdapter = new ValuesSearchAdapter(this, new WorkProfileResponse().new SectionInnerData(), selectedData);
        rv_value_list.setAdapter(valuesSearchAdapter);
        rv_value_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Main - Load Profile List
        workProfileDetailAdapter = new WorkProfileDetailAdapter(this, SectionGroupData, displayCondList, "main", clickListener);
        // The main list shares SectionGroupData and displayCondList with this class; changes show
        // only after notifyDataSetChanged.
        RecyclerView rv_work_profile = findViewById(R.id.rv_work_profile);
        rv_work_profile.setLayoutManager(new LinearLayoutManager(this));
        rv_work_profile.setAdapter(workProfileDetailAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the current overlay list by the trimmed text.
                if (valuesSearchAdapter != null)
                    valuesSearchAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Done on the keyboard adds typed tags for tag fields whose FormFieldKey contains "skill".
        // Example: "java, kotlin,,java" splits into four parts and adds only "java" and "kotlin",
        // since addTag drops empty and repeated text. Every Done press is consumed, so the default
        // Done handling does not run.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if (mainSelPos >= 0 && subSelPos >= 0 &&
                            SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().equals("tag") &&
                            SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldKey().contains("skill")) {
                        String dataAns = et_search.getText().toString().trim();
                        String[] dataSet = dataAns.split(",");
                        if (dataSet.length > 0) {
                            for (String data : dataSet) {
                                addTag(data.trim());
                            }
                            et_search.setText("");
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        // Closes the overlay without applying anything.
        iv_header_close.setOnClickListener(v -> hideBottomView());

        // Applies the overlay to the selected field; nothing happens when no field is selected.
        btn_overlay_submit.setOnClickListener(v -> {
            if (mainSelPos >= 0 && subSelPos >= 0) {
                // For dialog_multiple the answer texts of selected options, joined by ", ", become
                // both Answer and DisplayAnswer and the alert is cleared. Example: selected
                // "Hindi" and "Tamil" store "Hindi, Tamil". mAnswer gathers the keys but is only
                // tested for being non-empty; with nothing selected the field is left as it was
                // and the overlay still closes.
                if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().startsWith("dialog_multiple")) {
                    StringBuilder mAnswer = new StringBuilder();
                    StringBuilder mAnswerText = new StringBuilder();
                    for (int i = 0; i < SectionGroupData.get(mainSelPos).get(subSelPos).getValues().size(); i++) {
                        if (SectionGroupData.get(mainSelPos).get(subSelPos).getValues().get(i).getSelected().equalsIgnoreCase("Y")) {
                            mAnswer.append(mAnswer.toString().length() > 0 ? ", " : "");
                            mAnswerText.append(mAnswerText.toString().length() > 0 ? ", " : "");
                            mAnswer.append(SectionGroupData.get(mainSelPos).get(subSelPos).getValues().get(i).getFormKey());
                            mAnswerText.append(SectionGroupData.get(mainSelPos).get(subSelPos).getValues().get(i).getAnswer());
                        }
                    }

                    if (mAnswer.toString().length() > 0) {
                        SectionGroupData.get(mainSelPos).get(subSelPos).setAnswer(mAnswerText.toString());
                        SectionGroupData.get(mainSelPos).get(subSelPos).setDisplayAnswer(mAnswerText.toString());
                        SectionGroupData.get(mainSelPos).get(subSelPos).setAlertFlag("");
                        if (workProfileDetailAdapter != null)
                            workProfileDetailAdapter.notifyDataSetChanged();
                    }
                    hideBottomView();
                } else if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().equalsIgnoreCase("tag")) {

                    // Text still in the search box is added as tags first, the same way as on
                    // Done.
                    if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldKey().contains("skill")) {
                        String dataAns = et_search.getText().toString().trim();
                        String[] dataSet = dataAns.split(",");
                        if (dataSet.length > 0) {
                            for (String data : dataSet)
                                addTag(data.trim());
                            et_search.setText("");
                        }
                    }

                    // The tag list replaces the field's values; each new value carries only its
                    // answer text.
                    List<WorkProfileResponse.SectionInnerData> dialogTagData = new ArrayList<>();
                    for (String data : tagList) {
                        WorkProfileResponse profileResponse = new WorkProfileResponse();
                        WorkProfileResponse.SectionInnerData setData = profileResponse.new SectionInnerData();
                        setData.setAnswer(data);
                        dialogTagData.add(setData);
                    }
                    SectionGroupData.get(mainSelPos).get(subSelPos).setAlertFlag("");
                    SectionGroupData.get(mainSelPos).get(subSelPos).setValues(dialogTagData);
                    if (workProfileDetailAdapter != null)
                        workProfileDetailAdapter.notifyDataSetChanged();
                    hideBottomView();
                }
            }
        });

        // Save: checks that enough groups exist, validates each field and, when all pass, posts
        // the section.
        btn_save.setOnClickListener(v -> {

            // Add More Section count plus 1
            int addMore = 0;
            // The required group count starts at 1 for an add_more row, adds 1 for main data, and
            // drops by 1 for each group whose mobile-display field is answered with RemoveFormKey.
            // Example: main data, an add_more row and one group answered with RemoveFormKey give 2
            // - 1 = 1.
            if (SectionGroupData.size() > 0 && SectionGroupData.get(SectionGroupData.size() - 1).size() > 0 &&
                    SectionGroupData.get(SectionGroupData.size() - 1).get(0).getFormFieldType().equalsIgnoreCase("add_more")) {
                addMore = 1;
            }

            if (sectionDetailList.get(0).getSectionInnerData().size() > 0) {
                addMore = addMore + 1;
            }


            if (displayCondList.size() > 0 && !displayCondList.get(0).getMobileDisplay().getFormKey().equalsIgnoreCase("")) {
                for (int i = 0; i < SectionGroupData.size(); i++) {
                    for (int x = 0; x < SectionGroupData.get(i).size(); x++) {
                        // Matching uses FormFieldKey, ignoring case; only the first such field in
                        // each group counts, because of the break below.
                        if (SectionGroupData.get(i).get(x).getFormFieldKey().equalsIgnoreCase(displayCondList.get(0).getMobileDisplay().getFormKey())) {
                            if (SectionGroupData.get(i).get(x).getAnswer().equalsIgnoreCase(displayCondList.get(0).getMobileDisplay().getRemoveFormKey())) {
                                addMore = addMore - 1;
                            }
                            break;
                        }
                    }
                }
            }

            // sizeValidate first holds the group-count result, then becomes the overall result of
            // field validation.
            boolean sizeValidate = true;
            // The comparison counts every group in the list, the add_more group included.
            if (SectionGroupData.size() < addMore) {
                commonHepAlert("Please add your " + sectionDetailList.get(0).getSectionName());
                sizeValidate = false;
            }

            // Validation goes on past failures, so every bad field is marked with AlertFlag Y in
            // one pass.
            if (sizeValidate) {
                for (int i = 0; i < SectionGroupData.size(); i++) {
                    for (int x = 0; x < SectionGroupData.get(i).size(); x++) {
                        if (!Arrays.asList(notValidateType).contains(SectionGroupData.get(i).get(x).getFormFieldType())) {

                            // A required tag field needs at least one value.
                            if (SectionGroupData.get(i).get(x).getFormFieldType().equalsIgnoreCase("tag")) {
                                if (SectionGroupData.get(i).get(x).getRequiredFlag().equalsIgnoreCase("1") && SectionGroupData.get(i).get(x).getValues().size() <= 0) {
                                    sizeValidate = false;
                                    SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                }
                            } else if (SectionGroupData.get(i).get(x).getFormFieldType().equalsIgnoreCase("dialog_multiple")) {
                                // A required dialog_multiple field fails on an empty answer or
                                // "0".
                                if (SectionGroupData.get(i).get(x).getRequiredFlag().equalsIgnoreCase("1") && (SectionGroupData.get(i).get(x).getAnswer().isEmpty() || SectionGroupData.get(i).get(x).getAnswer().equalsIgnoreCase("0"))) {
                                    sizeValidate = false;
                                    SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                }
                            } else if (SectionGroupData.get(i).get(x).getFormFieldType().equalsIgnoreCase("yes_no_dynamic_multiple")) {
                                // For a required yes_no_dynamic_multiple field the answer is
                                // rewritten to the FormKey of the first selected option, or left
                                // empty when none is, which then fails.
                                if (SectionGroupData.get(i).get(x).getRequiredFlag().equalsIgnoreCase("1")) {
                                    SectionGroupData.get(i).get(x).setAnswer("");
                                    for (int y = 0; y < SectionGroupData.get(i).get(x).getValues().size(); y++) {
                                        if (SectionGroupData.get(i).get(x).getValues().get(y).getSelected().equalsIgnoreCase("Y")) {
                                            SectionGroupData.get(i).get(x).setAnswer(SectionGroupData.get(i).get(x).getValues().get(y).getFormKey());
                                            break;
                                        }
                                    }

                                    if (SectionGroupData.get(i).get(x).getAnswer().isEmpty()) {
                                        sizeValidate = false;
                                        SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                    }
                                }
                            } else {
                                // A non-empty answer is checked by its type; an empty one fails
                                // only when RequiredFlag is "1".
                                if (!SectionGroupData.get(i).get(x).getAnswer().equals("")) {

                                    // PAN, email and pattern checks are handed to NativeUtils and
                                    // DeviceUtils; the pattern comes from FormSubText.
                                    if (SectionGroupData.get(i).get(x).getFormFieldType().equals("pan_number")) {
                                        if (!NativeUtils.checkPanValidate(SectionGroupData.get(i).get(x).getAnswer())) {
                                            sizeValidate = false;
                                            SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                        }
                                    } else if (SectionGroupData.get(i).get(x).getFormFieldType().equals("email")) {
                                        if (!DeviceUtils.isValidEmail(SectionGroupData.get(i).get(x).getAnswer())) {
                                            sizeValidate = false;
                                            SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                        }
                                    }else if (SectionGroupData.get(i).get(x).getFormFieldType().equals("pattern_validate")) {
                                        if (!NativeUtils.checkPatternValidate(SectionGroupData.get(i).get(x).getFormSubText(),SectionGroupData.get(i).get(x).getAnswer())) {
                                            sizeValidate = false;
                                            SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                        }
                                    }else if (SectionGroupData.get(i).get(x).getFormFieldType().equals("pattern_validate")) {
                                        if (!NativeUtils.checkPatternValidate(SectionGroupData.get(i).get(x).getFormSubText(),SectionGroupData.get(i).get(x).getAnswer())) {
                                            sizeValidate = false;
                                            SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                        }
                                    } else {
                                        if (SectionGroupData.get(i).get(x).getFormFieldType().equals("date")) {
                                            try {
                                                Calendar cal = Calendar.getInstance();
                                                // Date answers are parsed as yyyy-MM-dd and turned
                                                // into an age in years by NativeUtils.getAge, and
                                                // the bounds apply to that age. Example: MinValue
                                                // "18" with a birth date giving age 16 fails and
                                                // gets a message in AlertText. An answer that does
                                                // not parse is caught below and leaves the field
                                                // unflagged.
                                                cal.setTime(sdf_receive.parse(SectionGroupData.get(i).get(x).getAnswer()));
                                                int age = NativeUtils.getAge(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                                                // Check Min and Max Value
                                                String msg = "";
                                                if (!SectionGroupData.get(i).get(x).getMinValue().equals("") && age < Integer.parseInt(SectionGroupData.get(i).get(x).getMinValue())) {
                                                    msg = "Value must be greater than " + SectionGroupData.get(i).get(x).getMinValue();
                                                }

                                                if (!SectionGroupData.get(i).get(x).getMaxValue().equals("") && age > Integer.parseInt(SectionGroupData.get(i).get(x).getMaxValue())) {
                                                    msg = msg.isEmpty() ? "Value must be lest than " + SectionGroupData.get(i).get(x).getMaxValue() : "and lest than " + SectionGroupData.get(i).get(x).getMaxValue();
                                                }

                                                if (!msg.equals("")) {
                                                    sizeValidate = false;
                                                    SectionGroupData.get(i).get(x).setAlertText(msg);
                                                    SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                                }

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (Arrays.asList(minMaxType).contains(SectionGroupData.get(i).get(x).getFormFieldType())) {
                                            // For number, text and text_area the bounds apply to
                                            // the character count of the answer, not its value; an
                                            // empty or "0" bound is ignored. Example: MinValue
                                            // "3", MaxValue "10" and answer "ab" give length 2,
                                            // which fails the minimum.
                                            String textValue = SectionGroupData.get(i).get(x).getAnswer();
                                            String msg = "";
                                            int minVal = 0, maxVal = 0;
                                            minVal = SectionGroupData.get(i).get(x).getMinValue().equals("") ? minVal : Integer.parseInt(SectionGroupData.get(i).get(x).getMinValue());
                                            maxVal = SectionGroupData.get(i).get(x).getMaxValue().equals("") ? maxVal : Integer.parseInt(SectionGroupData.get(i).get(x).getMaxValue());

                                            if (minVal != 0 && textValue.length() < minVal) {
                                                msg = "Value must be greater than " + SectionGroupData.get(i).get(x).getMinValue();
                                            }

                                            if (maxVal != 0 && textValue.length() > maxVal) {
                                                msg = msg.isEmpty() ? "Value must be lest than " + SectionGroupData.get(i).get(x).getMaxValue() : "and lest than " + SectionGroupData.get(i).get(x).getMaxValue();
                                            }

                                            if (!msg.equals("")) {
                                                SectionGroupData.get(i).get(x).setAlertText(msg);
                                                sizeValidate = false;
                                                SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                            }
                                        }
                                    }

                                } else {
                                    if (SectionGroupData.get(i).get(x).getRequiredFlag().equals("1")) {
                                        sizeValidate = false;
                                        SectionGroupData.get(i).get(x).setAlertFlag("Y");
                                    }
                                }
                            }
                        }

                    }
                }

                // Before serializing, the add_more row is removed so it is not sent, and
                // hadAddMore records whether to put it back afterwards.
                if (sizeValidate) {
                    boolean hadAddMore = SectionGroupData.size() > 0 && SectionGroupData.get(SectionGroupData.size() - 1).size() > 0 &&
                            SectionGroupData.get(SectionGroupData.size() - 1).get(0).getFormFieldType().equalsIgnoreCase("add_more");
                    addMoreFormField(false);
                    WorkProfileResponse profileResponse = new WorkProfileResponse();
                    WorkProfileResponse.SectionDetail sectionDetail = profileResponse.new SectionDetail();
                    // Only the section id and type are copied from the loaded section; the inner
                    // lists are rebuilt from the edited groups.
                    sectionDetail.setSectionId(sectionDetailList.get(0).getSectionId());
                    sectionDetail.setSectionType(sectionDetailList.get(0).getSectionType());
                    sectionDetail.setSectionInnerData(new ArrayList<>());
                    List<WorkProfileResponse.SectionInnerData> sectionInnerData = new ArrayList<>();
                    List<List<WorkProfileResponse.SectionInnerData>> sectionInnerGroupData = new ArrayList<>();

                    for (int i = 0; i < SectionGroupData.size(); i++) {
                        for (int x = 0; x < SectionGroupData.get(i).size(); x++) {
                            // Each sent field becomes a new object holding id, table name and key;
                            // FormFieldKey is sent as FormKey.
                            if (!Arrays.asList(notSendType).contains(SectionGroupData.get(i).get(x).getFormFieldType())) {
                                WorkProfileResponse profileInnerResponse = new WorkProfileResponse();
                                WorkProfileResponse.SectionInnerData dataDetail = profileInnerResponse.new SectionInnerData();

                                dataDetail.setFormId(SectionGroupData.get(i).get(x).getFormId());
                                dataDetail.setFormTableName(SectionGroupData.get(i).get(x).getFormTableName());
                                dataDetail.setFormKey(SectionGroupData.get(i).get(x).getFormFieldKey());
                                // Tag fields send every value with key, answer and table id, and
                                // an empty answer.
                                if (SectionGroupData.get(i).get(x).getFormFieldType().equalsIgnoreCase("tag")) {
                                    dataDetail.setAnswer("");
                                    List<WorkProfileResponse.SectionInnerData> tagList = new ArrayList<>();
                                    for (int y = 0; y < SectionGroupData.get(i).get(x).getValues().size(); y++) {
                                        profileInnerResponse = new WorkProfileResponse();
                                        WorkProfileResponse.SectionInnerData tagData = profileInnerResponse.new SectionInnerData();
                                        tagData.setFormKey(SectionGroupData.get(i).get(x).getValues().get(y).getFormKey());
                                        tagData.setAnswer(SectionGroupData.get(i).get(x).getValues().get(y).getAnswer());
                                        tagData.setFetchTableId(SectionGroupData.get(i).get(x).getValues().get(y).getFetchTableId()); // Table Id
                                        tagList.add(tagData);
                                    }
                                    dataDetail.setValues(tagList);
                                } else if (SectionGroupData.get(i).get(x).getFormFieldType().equalsIgnoreCase("dialog_multiple") ||
                                        SectionGroupData.get(i).get(x).getFormFieldType().equalsIgnoreCase("yes_no_dynamic_multiple")) {
                                    // Multi-select types send only options flagged Y, with an
                                    // empty answer.
                                    dataDetail.setAnswer("");
                                    List<WorkProfileResponse.SectionInnerData> singleDataList = new ArrayList<>();
                                    for (int z = 0; z < SectionGroupData.get(i).get(x).getValues().size(); z++) {
                                        if (SectionGroupData.get(i).get(x).getValues().get(z).getSelected().equalsIgnoreCase("Y")) {
                                            profileInnerResponse = new WorkProfileResponse();
                                            WorkProfileResponse.SectionInnerData singleData = profileInnerResponse.new SectionInnerData();
                                            singleData.setFormKey(SectionGroupData.get(i).get(x).getValues().get(z).getFormKey());
                                            singleData.setAnswer(SectionGroupData.get(i).get(x).getValues().get(z).getAnswer());
                                            singleData.setFetchTableId(SectionGroupData.get(i).get(x).getValues().get(z).getFetchTableId()); // Table Id
                                            singleDataList.add(singleData);
                                        }
                                    }
                                    dataDetail.setValues(singleDataList);
                                } else {
                                    // Other types send their answer and an empty value list.
                                    dataDetail.setAnswer(SectionGroupData.get(i).get(x).getAnswer());
                                    dataDetail.setValues(new ArrayList<>());
                                }

                                sectionInnerData.add(dataDetail);
                            }

                        }

                        // Group 0 goes into SectionInnerData when the loaded section had main
                        // data; every other group, and group 0 otherwise, goes into
                        // SectionInnerGroupData. The list is renewed per group so groups stay
                        // separate.
                        if (sectionDetailList.get(0).getSectionInnerData().size() > 0 && i == 0) {
                            sectionDetail.setSectionInnerData(sectionInnerData);
                            sectionInnerData = new ArrayList<>();
                        } else {
                            sectionInnerGroupData.add(sectionInnerData);
                            sectionInnerData = new ArrayList<>();
                        }
                    }

                    sectionDetail.setSectionInnerGroupData(sectionInnerGroupData);
                    // The add_more row is restored before the request is sent, so the visible list
                    // looks as it did before save.
                    if (hadAddMore)
                        addMoreFormField(true);

                    // The body is {"SectionDetail": [section]}, with the section turned to JSON by
                    // NativeUtils.pojoToJsonParser; it is also passed to NativeUtils.ErrorLog
                    // before posting.
                    try {
                        JSONObject jsonObject = new JSONObject(NativeUtils.pojoToJsonParser(sectionDetail));
                        JSONObject innerObj = new JSONObject();
                        try {
                            JSONArray innerArray = new JSONArray();
                            innerArray.put(jsonObject);
                            innerObj.put("SectionDetail", innerArray);
                            NativeUtils.ErrorLog("output", innerObj.toString());
                            callPostData("api/updateprofileinfo", innerObj, true, false);
                        } catch (Exception e) {
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    // Refreshing the list shows the new alert flags alongside the alert.
                    if (workProfileDetailAdapter != null)
                        workProfileDetailAdapter.notifyDataSetChanged();
                    commonHepAlert("Please enter required fields");
                }
            }

        });

        tcl_profile.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            // Removes the same index from tagList and the container so the two stay aligned; the
            // tag area hides once empty.
            @Override
            public void onTagCrossClick(int position) {
                tagList.remove(position);
                tcl_profile.removeTag(position);
                if (tagList.size() > 0) {
                    sv_tag.setVisibility(View.VISIBLE);
                } else {
                    sv_tag.setVisibility(View.GONE);
                }
            }
        });

        // The form stays empty until the load response arrives.
        getProfileDetails();
    }

    private void clearDependentFields() {
        if (displayCondList.size() > 0) {
            for (int i = 0; i < displayCondList.get(0).getDependentFormFields().size(); i++) {
                if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getFromKey())) {
                    for (int x = 0; x < SectionGroupData.get(mainSelPos).size(); x++) {
                        if (SectionGroupData.get(mainSelPos).get(x).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getToKey())) {
                            SectionGroupData.get(mainSelPos).get(x).setAnswer("");
                            for (int y = 0; y < SectionGroupData.get(mainSelPos).get(x).getValues().size(); y++) {
                                SectionGroupData.get(mainSelPos).get(x).getValues().get(y).setSelected("N");
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the option overlay for a dialog field: rebuilds selectedData from the field, creates a
     * new adapter on the field and the shared map, and slides the overlay in.
     */
    private void showSearchView(WorkProfileResponse.SectionInnerData sectionInnerData) {

        selectedData.clear();
        sv_tag.setVisibility(View.GONE);
        // For dialog_multiple the map is seeded with the keys of options already flagged Y, and
        // submit shows only when something is selected.
        if (sectionInnerData.getFormFieldType().equalsIgnoreCase("dialog_multiple")) {
            for (int i = 0; i < sectionInnerData.getValues().size(); i++) {
                if (sectionInnerData.getValues().get(i).getSelected().equalsIgnoreCase("Y")) {
                    selectedData.put(sectionInnerData.getValues().get(i).getFormKey(), String.valueOf(i));
                }
            }

            if (selectedData.size() > 0) {
                btn_overlay_submit.setVisibility(View.VISIBLE);
            } else {
                btn_overlay_submit.setVisibility(View.GONE);
            }

        } else {
            // For single choice the flags are reset from the current answer, so only the option
            // whose key equals it is flagged Y. Submit stays hidden because a tap in the list
            // commits the choice.
            for (int i = 0; i < sectionInnerData.getValues().size(); i++) {
                if (sectionInnerData.getAnswer().equals(sectionInnerData.getValues().get(i).getFormKey())) {
                    sectionInnerData.getValues().get(i).setSelected("Y");
                    selectedData.put(sectionInnerData.getAnswer(), String.valueOf(i));
                } else {
                    sectionInnerData.getValues().get(i).setSelected("N");
                }
            }

            btn_overlay_submit.setVisibility(View.GONE);
        }

        valuesSearchAdapter = new ValuesSearchAdapter(this, sectionInnerData, selectedData);
        rv_value_list.setAdapter(valuesSearchAdapter);
        // The adapter is new each time, so the click listener has to be set again.
        valuesSearchAdapter.SetOnItemClickListener(mItemClickListener);

        Animation animate = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.up_from_bottom);
        vw_overlay.setAnimation(animate);
        rl_header.setVisibility(View.VISIBLE);
        tv_header_title.setText("Add " + sectionInnerData.getFormLabelName());
        et_search.setHint("Type " + sectionInnerData.getFormLabelName());
        vw_overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the tag overlay, but first checks dependent rules naming this field as ToKey. For such
     * a rule the FromKey field in the same group must be answered: an empty one shows its alert
     * name, otherwise getDependent runs and the overlay opens from the response. Only when no rule
     * targets the field does the overlay open here.
     */
    private void callTagViewMain() {
        boolean isLoad = true;
        if (displayCondList.size() > 0) {
            for (int i = 0; i < displayCondList.get(0).getDependentFormFields().size(); i++) {
                if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getToKey())) {
                    for (int x = 0; x < SectionGroupData.get(mainSelPos).size(); x++) {
                        if (SectionGroupData.get(mainSelPos).get(x).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getFromKey())) {
                            if (SectionGroupData.get(mainSelPos).get(x).getAnswer().isEmpty()) {
                                commonHepAlert(SectionGroupData.get(mainSelPos).get(x).getFormAlertName());
                            } else {
                                getDependent(SectionGroupData.get(mainSelPos).get(subSelPos).getFormId(),
                                        SectionGroupData.get(mainSelPos).get(x).getAnswer());
                            }
                            break;
                        }
                    }
                    isLoad = false;
                }
            }
        }

        if (isLoad)
            callTagView();
    }

    /**
     * Shows the tag overlay for the selected field; submit is always visible because tags reach
     * the field only through submit.
     */
    private void callTagView() {
        selectedData.clear();
        btn_overlay_submit.setVisibility(View.VISIBLE);
        // Copies the field's current values into tagList before the adapter is built.
        setTagList();

        valuesSearchAdapter = new ValuesSearchAdapter(this, SectionGroupData.get(mainSelPos).get(subSelPos), selectedData);
        rv_value_list.setAdapter(valuesSearchAdapter);
        valuesSearchAdapter.SetOnItemClickListener(mItemClickListener);

        Animation animate = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.up_from_bottom);
        vw_overlay.setAnimation(animate);
        rl_header.setVisibility(View.VISIBLE);
        tv_header_title.setText("Add " + SectionGroupData.get(mainSelPos).get(subSelPos).getFormLabelName());
        et_search.setHint("Type " + SectionGroupData.get(mainSelPos).get(subSelPos).getFormLabelName());
        vw_overlay.setVisibility(View.VISIBLE);
    }

    private void setTagList() {
        tagList.clear();
        // The size checks keep the lookup inside the group lists; with no such field tagList stays
        // empty.
        if (SectionGroupData.size() > mainSelPos && SectionGroupData.get(mainSelPos).size() > subSelPos) {
            for (WorkProfileResponse.SectionInnerData data : SectionGroupData.get(mainSelPos).get(subSelPos).getValues()) {
                tagList.add(data.getAnswer());
            }
        }
        tcl_profile.setTags(tagList, true);
        if (tagList.size() > 0) {
            sv_tag.setVisibility(View.VISIBLE);
        } else {
            sv_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a tag unless it is null, empty or already present; presence is tested with equals, so
     * case matters. Visibility of the tag area is updated either way.
     */
    private void addTag(String newTag) {
        if (newTag != null && !newTag.isEmpty() && !tagList.contains(newTag)) {
            tagList.add(newTag);
            tcl_profile.addTag(newTag);
        }

        if (tagList.size() > 0) {
            sv_tag.setVisibility(View.VISIBLE);
        } else {
            sv_tag.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps in the overlay list for the selected field, using the map the adapter supplies.
     */
    OnItemCallBackRvClickListener mItemClickListener = new OnItemCallBackRvClickListener() {
        @Override
        public void onItemClick(View view, int position, HashMap<String, String> hashMap) {

            if (mainSelPos >= 0 && subSelPos >= 0) {
                // For dialog_multiple a tap only updates submit visibility; answers are written on
                // submit.
                if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().startsWith("dialog_multiple")) {
                    et_search.setText("");
                    if (hashMap.size() > 0) {
                        btn_overlay_submit.setVisibility(View.VISIBLE);
                    } else {
                        btn_overlay_submit.setVisibility(View.GONE);
                    }
                } else if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().startsWith("dialog_single")) {
                    // For dialog_single a tap commits: fields listed in ClearFormFieldKey of rules
                    // whose FromKey is this field are reset, then the tapped option becomes the
                    // answer.
                    et_search.setText("");
                    if (displayCondList.size() > 0) {
                        for (int i = 0; i < displayCondList.get(0).getDependentFormFields().size(); i++) {
                            if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getFromKey())) {
                                // List to Clear
                                for (int x = 0; x < SectionGroupData.get(mainSelPos).size(); x++) {
                                    // A reset clears answer and display text; tag fields lose all
                                    // values, others have every option flagged N.
                                    if (displayCondList.get(0).getDependentFormFields().get(i).getClearFormFieldKey().contains(SectionGroupData.get(mainSelPos).get(x).getFormId())) {
                                        SectionGroupData.get(mainSelPos).get(x).setAnswer("");
                                        SectionGroupData.get(mainSelPos).get(x).setDisplayAnswer("");
                                        if (SectionGroupData.get(mainSelPos).get(x).getFormFieldType().equalsIgnoreCase("tag")) {
                                            SectionGroupData.get(mainSelPos).get(x).getValues().clear();
                                        } else {
                                            for (int y = 0; y < SectionGroupData.get(mainSelPos).get(x).getValues().size(); y++) {
                                                SectionGroupData.get(mainSelPos).get(x).getValues().get(y).setSelected("N");
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // Only the first entry in the map's iteration order is used; its key is stored
                    // as the answer, and the matching option's text plus sub text as
                    // DisplayAnswer, as in sectionDataFormat.
                    for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                        SectionGroupData.get(mainSelPos).get(subSelPos).setAnswer(entry.getKey());
                        // For Display
                        for (int x = 0; x < SectionGroupData.get(mainSelPos).get(subSelPos).getValues().size(); x++) {
                            if (entry.getKey().equals(SectionGroupData.get(mainSelPos).get(subSelPos).getValues().get(x).getFormKey())) {
                                String sText = SectionGroupData.get(mainSelPos).get(subSelPos).getFormSubText().isEmpty() ? "" : " " + SectionGroupData.get(mainSelPos).get(subSelPos).getFormSubText();
                                SectionGroupData.get(mainSelPos).get(subSelPos).setDisplayAnswer(SectionGroupData.get(mainSelPos).get(subSelPos).getValues().get(x).getAnswer() + sText);
                                break;
                            }
                        }
                        break;
                    }

                    SectionGroupData.get(mainSelPos).get(subSelPos).setAlertFlag("");

                    if (workProfileDetailAdapter != null)
                        workProfileDetailAdapter.notifyDataSetChanged();

                    // The overlay hides 100 ms later through a Handler on the current thread's
                    // looper.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> hideBottomView(), 100);
                } else if (SectionGroupData.get(mainSelPos).get(subSelPos).getFormFieldType().equalsIgnoreCase("tag")) {
                    et_search.setText("");
                    // For tag fields the tapped option's Answer is added when the map carries a
                    // FormKey.
                    if (hashMap.containsKey("FormKey")) {
                        addTag(hashMap.get("Answer"));
                    }
                }
            }
        }
    };

    /**
     * Handles callbacks from the main list, routed by the id of the tapped view and by
     * CallbackType in the map.
     */
    private OnItemCallBackRvClickListener clickListener = (view, position, hashMap) -> {
        if (view.getId() == R.id.ll_parent) {
            if (hashMap.containsKey("CallbackType") && hashMap.get("CallbackType") != null) {

                if (hashMap.get("CallbackType").startsWith("dialog_single") || hashMap.get("CallbackType").startsWith("dialog_multiple")) {

                    // MainPosition is the group index and position the field index in that group;
                    // both must be set before any overlay or dependent request, since the response
                    // handlers read them.
                    mainSelPos = Integer.parseInt(hashMap.get("MainPosition"));
                    subSelPos = position;

                    if (displayCondList.size() > 0) {
                        boolean formExists = false;
                        for (int i = 0; i < displayCondList.get(0).getDependentFormFields().size(); i++) {
                            // If a dependent rule names this field as ToKey, its FromKey field
                            // must be answered first and the options come from getDependent;
                            // otherwise the overlay opens with the field's own options.
                            if (SectionGroupData.get(mainSelPos).get(position).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getToKey())) {
                                for (int x = 0; x < SectionGroupData.get(mainSelPos).size(); x++) {
                                    if (SectionGroupData.get(mainSelPos).get(x).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getFromKey())) {

                                        if (SectionGroupData.get(mainSelPos).get(x).getAnswer().isEmpty()) {
                                            commonHepAlert(SectionGroupData.get(mainSelPos).get(x).getFormAlertName());
                                        } else {
                                            getDependent(SectionGroupData.get(mainSelPos).get(position).getFormId(),
                                                    SectionGroupData.get(mainSelPos).get(x).getAnswer());
                                        }

                                        break;
                                    }
                                }
                                // Set once a rule targets this field, which keeps the overlay from
                                // opening directly.
                                formExists = true;
                                break;
                            }
                        }

                        if (!formExists) {
                            showSearchView(SectionGroupData.get(mainSelPos).get(position));
                        }
                    } else {
                        showSearchView(SectionGroupData.get(mainSelPos).get(position));
                    }
                } else if (hashMap.get("CallbackType").equalsIgnoreCase("tag")) {

                    mainSelPos = Integer.parseInt(hashMap.get("MainPosition"));
                    subSelPos = position;
                    callTagViewMain();
                }
            }
        } else if (view.getId() == R.id.tcl_profile) {
            if (hashMap.get("CallbackType").equalsIgnoreCase("tag")) {

                mainSelPos = Integer.parseInt(hashMap.get("MainPosition"));
                subSelPos = position;
                callTagViewMain();
            }
        } else if (view.getId() == R.id.tv_yes_no_btn) {
            // SHOW_ADD_MORE asks for add-more groups, sending the ValueFormKey from the callback;
            // HIDE_ADD_MORE only strips the add_more row; VALUES_CLICK only refreshes.
            if (hashMap.get("CallbackType").equalsIgnoreCase("SHOW_ADD_MORE")) {
                getAddMore(hashMap.get("ValueFormKey"));
            } else if (hashMap.get("CallbackType").equalsIgnoreCase("HIDE_ADD_MORE")) {
                addMoreFormField(false);
                if (workProfileDetailAdapter != null)
                    workProfileDetailAdapter.notifyDataSetChanged();
            } else if (hashMap.get("CallbackType").equalsIgnoreCase("VALUES_CLICK")) {
                if (workProfileDetailAdapter != null)
                    workProfileDetailAdapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.tv_add_more) {
            if (hashMap.get("CallbackType").equalsIgnoreCase("add_more")) {
                // Requests more groups without a value key.
                getAddMore("");
            }
        } else if (view.getId() == R.id.tv_remove) {
            // Removes the whole group at MainPosition; the tap comes from that group's synthetic
            // remove row.
            if (hashMap.get("CallbackType").equalsIgnoreCase("remove")) {
                mainSelPos = Integer.parseInt(hashMap.get("MainPosition"));
                if (mainSelPos >= 0) {
                    SectionGroupData.remove(mainSelPos);
                    if (workProfileDetailAdapter != null)
                        workProfileDetailAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Slides the overlay out and clears the search, which through the TextWatcher also resets the
     * list filter. Does nothing when the overlay is already hidden.
     */
    private void hideBottomView() {
        Animation animate = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.down_from_current);
        if (vw_overlay.getVisibility() == View.VISIBLE) {
            et_search.setText("");
            try {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null; requireNonNull then throws, the catch absorbs
                // it and the overlay still closes.
                imm.hideSoftInputFromWindow(Objects.requireNonNull(this.getCurrentFocus()).getWindowToken(), 0);
            } catch (Exception _ex) {
            }
            vw_overlay.setAnimation(animate);
            vw_overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the main load request with the section id.
     */
    private void getProfileDetails() {
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("form_type_id", sectionId);
        } catch (Exception e) {
        }
        callPostData("api/profilelistdetail", mainObj, true, false);
    }

    private void getAddMore(String valFormKey) {
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("form_type_id", sectionId);
            // value_form_key is sent only when a key was given.
            if(!valFormKey.isEmpty()){
                mainObj.put("value_form_key", valFormKey);
            }
        } catch (Exception e) {
        }
        callPostData("api/profilelistdetailaddmore", mainObj, true, false);
    }

    /**
     * to_form_id names the field to fill and from_form_answer is the answer of the field it
     * depends on.
     */
    private void getDependent(String formId, String formAns) {
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("form_type_id", sectionId);
            mainObj.put("to_form_id", formId);
            mainObj.put("from_form_answer", formAns);
        } catch (Exception e) {
        }
        callPostData("api/profilelistdetaildependent", mainObj, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {//method called on activity result
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(boolean mValueCheck, int mValue) {//method to handle onREquestPermissionResult
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Failed requests get no handling in this class, so the form stays as it was.
     */
    @Override
    public void onFailureResponse(String apiCode, String res) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Back first closes an open overlay; unlike hideBottomView it leaves the search text and
     * keyboard as they are.
     */
    @Override
    public void onBackPressed() {//method called on backpressed of a mobile
        if (vw_overlay.getVisibility() == View.VISIBLE) {
            Animation animate = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.down_from_current);
            vw_overlay.setAnimation(animate);
            vw_overlay.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }
}
