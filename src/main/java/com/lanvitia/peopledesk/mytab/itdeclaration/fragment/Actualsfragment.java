/*
 * Runs the actuals step of an IT declaration section inside SectionQuestionActivity.
 * callActualsQuestion posts to api/get_questions_lists with declaration_flag 2 and refills a
 * question list that SectionFlexiAdapter renders. When the response's hraFlag is 1, it also
 * refills a horizontal list of finance-year dates and appends a synthetic "Attach Proof" question.
 * For an attachment, callIntentPicker records uploadPosition and starts the picker;
 * onActivityResult crops images or uploads PDFs through uploadFile; onSuccessResponse writes the
 * returned attachment into the question at uploadPosition. Submit runs validateFields, which
 * builds the JSON payload and posts it to api/save_it_declaration; onSuccessResponse handles that
 * reply and finishes the activity on success.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.itdeclaration.SectionQuestionResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.itdeclaration.HRADatesAdapter;
import com.lanvitia.peopledesk.mytab.itdeclaration.SectionFlexiAdapter;
import com.lanvitia.peopledesk.mytab.itdeclaration.SectionQuestionActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Actualsfragment extends Fragment {

    LinearLayout ll_empty, ll_hr_parent;
    RecyclerView rv_section_question, rv_date_list;
    /**
     * Set only in onAttach, and only when the host is a SectionQuestionActivity; onActivityCreated
     * and most methods use it without a null check, so the fragment depends on that host.
     */
    private SectionQuestionActivity sectionQuestionActivity;
    TextView tv_submit, tv_message;
    public TextView tv_description, tv_date_display, tv_auto_fill_message, tv_grand_total;
    /**
     * Last parsed question response; it stays null until the first fetch succeeds, yet the submit
     * listener reads getSubmittedQuestions from it when actualsCompleteFlag is 1.
     */
    SectionQuestionResponse result;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * The same list instance is given to SectionFlexiAdapter, so the fetch clears and refills it
     * in place rather than replacing it; upload results are written straight into its elements.
     */
    List<SurveyClaimFields> actualsQuestions = new ArrayList<>();
    private SectionFlexiAdapter sectionFlexiAdapter;
    /**
     * Index into actualsQuestions of the question whose attachment is being picked or uploaded; -1
     * means none. Upload results are applied to whatever index it holds when they arrive.
     */
    public int uploadPosition = -1;
    /**
     * Copied from the server response; stays -1 until the first fetch. When 1, it turns on the
     * date list, the synthetic proof question and the finance_date request parameter.
     */
    int hraFlag = -1;
    /**
     * Shared by reference with HRADatesAdapter and refilled in place, like actualsQuestions.
     */
    List<SectionQuestionResponse.FinanceYearDate> financeYearDates = new ArrayList<>();
    HRADatesAdapter hraDatesAdapter;
    /**
     * Raw total string, sent unchanged as sub_total on submit.
     */
    public String tvGrandTotal = "";
    int declarationFlag = -1, actualFlag = -1;
    /**
     * isFirstTime is set just before the first fetch so that only the first load preselects the
     * first date; isAutoFilled is toggled by taps on the auto-fill message.
     */
    private boolean isFirstTime = false, isAutoFilled = false;
    /**
     * Server flag; when 1 the auto-fill checkbox is shown and auto_fill_flag is added to the save
     * payload.
     */
    private int autoFillFlag = 0;
    /**
     * Sent as finance_date on submit, and on fetch once hraFlag is 1; also used to mark the
     * matching date as selected.
     */
    public String financeYear = "";

    /**
     * Keeps the raw value for the payload and shows it after the currency type and a space, so
     * "1500" is displayed as that prefix plus " 1500". tv_grand_total is not null-checked, so this
     * needs onCreateView to have run.
     */
    public void setTvGrandTotal(String tvGrandTotal) {
        this.tvGrandTotal = tvGrandTotal;
        tv_grand_total.setText(NativeUtils.getCurrencyType() + " " + tvGrandTotal);
    }

    /**
     * The null check lets a call made before the view is inflated be ignored.
     */
    public void setDateDisplay(String date_display) {
        if (tv_date_display != null)
            tv_date_display.setText(date_display);
    }

    /**
     * Only stores the value; it takes effect on the next fetch (when hraFlag is 1) and on the next
     * submit.
     */
    public void setFinanceYear(String financeYear) {
        this.financeYear = financeYear;
    }

    /**
     * Dispatches on the sub-URL; any other sub-URL is ignored. A null parse or a false status in
     * either case falls through to NativeUtils.successNoAlert.
     */
    public void onSuccessResponse(String subUrl, String response) {

        switch (subUrl) {
            case "api/claim_attachments":
                SuccessResult result2 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result2 != null) {
                    if (result2.getStatus()) {
                        // Requires an upload slot to have been recorded and a loaded list;
                        // otherwise the returned attachment is discarded.
                        if (uploadPosition >= 0 && actualsQuestions.size() > 0) {
                            // An image question holds one attachment string, which is replaced.
                            // Any other type holds a list that is appended to. For example, answer
                            // "" becomes ["b.pdf"], and answer ["a.pdf"] becomes
                            // ["a.pdf","b.pdf"].
                            if (actualsQuestions.get(uploadPosition).getType().equals("image")) {
                                actualsQuestions.get(uploadPosition).setAnswer(result2.getAttachments());
                            } else {
                                List<String> result = new ArrayList<>();
                                // An empty-string answer means nothing is attached yet. Any other
                                // answer is cast to List<String> and mutated in place, so the
                                // question keeps the same list object.
                                if (!actualsQuestions.get(uploadPosition).getAnswer().toString().equals("")) {
                                    result = (List<String>) actualsQuestions.get(uploadPosition).getAnswer();
                                }
                                result.add(result2.getAttachments());
                                actualsQuestions.get(uploadPosition).setAnswer(result);
                            }
                            // Redraws every row, because the changed position is not passed to the
                            // adapter.
                            if (sectionFlexiAdapter != null)
                                sectionFlexiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(sectionQuestionActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(sectionQuestionActivity);
                }
                break;
            case "api/save_it_declaration":
                SuccessResult result1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result1 != null) {
                    if (result1.getStatus()) {
                        // The success message is shown through the activity; only the positive
                        // button acts, setting the session flag
                        // LanvitiaSessionManager.updateITHomeActivity and closing the activity.
                        sectionQuestionActivity.commonHepAlertCallBack(result1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.updateITHomeActivity = true;
                                sectionQuestionActivity.finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                    } else {
                        NativeUtils.successNoAlert(sectionQuestionActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(sectionQuestionActivity);
                }
                break;
        }
    }

    /**
     * Takes no arguments: section id, completion state and the questions all come from the host
     * activity and the server.
     */
    public static Actualsfragment newInstance() {
        return new Actualsfragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; adapters and listeners are wired in onActivityCreated, once
        // the host activity reference from onAttach is available.
        View view = inflater.inflate(R.layout.fragment_section_question, container, false);
        rv_section_question = (RecyclerView) view.findViewById(R.id.rv_section_question);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_grand_total = (TextView) view.findViewById(R.id.tv_grand_total);
        ll_hr_parent = (LinearLayout) view.findViewById(R.id.ll_hr_parent);
        rv_date_list = (RecyclerView) view.findViewById(R.id.rv_date_list);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        tv_date_display = (TextView) view.findViewById(R.id.tv_date_display);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_auto_fill_message = (TextView) view.findViewById(R.id.tv_auto_fill_message);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical question list with nested scrolling turned off, so it scrolls with its parent
        // layout instead of on its own.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(sectionQuestionActivity, LinearLayoutManager.VERTICAL, false);
        rv_section_question.setLayoutManager(mLayoutManager);
        rv_section_question.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_section_question, false);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(sectionQuestionActivity);

        // The adapter gets the shared actualsQuestions list, the mode string "ACTUALS" and a
        // reference to this fragment.
        sectionFlexiAdapter = new SectionFlexiAdapter(sectionQuestionActivity, actualsQuestions, "ACTUALS", Actualsfragment.this);
        rv_section_question.setAdapter(sectionFlexiAdapter);

        // Horizontal strip of finance-year dates, backed by the shared financeYearDates list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(sectionQuestionActivity, LinearLayoutManager.HORIZONTAL, false);
        rv_date_list.setLayoutManager(layoutManager);
        rv_date_list.setItemAnimator(new DefaultItemAnimator());
        hraDatesAdapter = new HRADatesAdapter(sectionQuestionActivity, financeYearDates, Actualsfragment.this);
        rv_date_list.setAdapter(hraDatesAdapter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once actuals are complete, tapping submit shows the server's submitted-questions
                // text instead of validating; this reads result, which stays null until a fetch
                // succeeds.
                if (sectionQuestionActivity.actualsCompleteFlag == 1) {
                    sectionQuestionActivity.commonHepAlert(result.getSubmittedQuestions());
                } else {
                    validateFields();
                }
            }
        });

        // In the completed state the submit button is hidden and the activity's completion message
        // is shown in its place.
        if (sectionQuestionActivity.actualsCompleteFlag == 1) {
            tv_submit.setVisibility(View.GONE);
            tv_message.setText(sectionQuestionActivity.actualsCompleteMessage);
            tv_message.setVisibility(View.VISIBLE);
        }

        // Set before the first fetch so that its callback preselects the first date once.
        isFirstTime = true;
        callActualsQuestion(true);
        // Toggles the checkbox state and swaps its icon; the value is sent only when the server's
        // autoFillFlag is 1.
        tv_auto_fill_message.setOnClickListener(view -> {
            isAutoFilled = !isAutoFilled;
            tv_auto_fill_message.setCompoundDrawablesWithIntrinsicBounds(isAutoFilled ? R.drawable.check_selected : R.drawable.check_unselected, 0, 0, 0);
        });
    }

    /**
     * Checks the questions in list order. A mandatory empty answer or a failed range check shows
     * one alert and stops the loop; a zero rating alerts and keeps checking. The request is built
     * and posted only if no check failed.
     */
    private void validateFields() {
        boolean validate = true;
        if (actualsQuestions.size() > 0) {
            for (int i = 0; i < actualsQuestions.size(); i++) {
                // toString turns a list answer into its bracket form, so an empty list reads "[]"
                // and is treated the same as an empty string; getAnswer must not be null.
                String answer = actualsQuestions.get(i).getAnswer().toString().trim();
                String label = actualsQuestions.get(i).getTitle();
                String type = actualsQuestions.get(i).getType();
                String min_range = actualsQuestions.get(i).getMin();
                String max_range = actualsQuestions.get(i).getMax();
                // Every type branch below shows the same is_mandatory alert. A type outside all
                // the lists shows no alert but still fails validation and stops the loop.
                if ((answer.equals("") || answer.equals("[]")) && actualsQuestions.get(i).getMandatory() == 1) {

                    if (type.equals("barcode") || type.equals("rating")
                            || type.equals("gps") || type.equals("date")
                            || type.equals("time") || type.equals("datetime") || type.equals("date_time")
                            || type.equals("fromtodate") || type.equals("fromtotime")
                            || type.equals("fromtodatetime") || type.equals("radio")
                            || type.equals("checkbox") || type.equals("drop_down_single") ||
                            type.equals("dropdown") || type.equals("calculate_number")
                            || type.equals("decimal_number")) {

                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                    } else if (type.equals("alpha_number")
                            || type.equals("email") || type.equals("number") || type.equals("text_area") ||
                            type.equals("text") || type.equals("text_char") || type.equals("decimal_number")
                    || type.equals("amount")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                    } else if (type.equals("image") || type.equals("attachment")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                    } else if (type.equals("audio")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                    } else if (type.equals("signature")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                    }
                    validate = false;
                    break;
                } else {
                    // A rating of zero counts as not selected; checking goes on with the next field
                    if (type.equals("rating") && answer.equals("0")) {
                        // validate stays false, so nothing is posted, but later fields are still
                        // checked and can raise further alerts.
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.please_select_alert), label));
                        validate = false;
                        continue;
                    }
                    // Minimum character validation
                    if (type.equals("alpha_number")
                            || type.equals("email") || type.equals("number") || type.equals("text_area") ||
                            type.equals("text") || type.equals("text_char") || type.equals("decimal_number")) {
                        // Length is measured in characters after trimming. For example, min "3"
                        // with answer "ab" fails. An empty min skips this check, and the "amount"
                        // type is not in this list.
                        if (!min_range.equals("")
                                && answer.length() < Integer.parseInt(min_range)) {
                            sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.minimum_char_alert), label, min_range));
                            validate = false;
                            break;
                        }
                    }
                    // Email format validation
                    if (type.equals("email")) {
                        // An empty email passes here, because emptiness has already been handled
                        // by the mandatory check above.
                        if (!DeviceUtils.isValidEmail(answer) && !answer.equals("")) {
                            sectionQuestionActivity.commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                            validate = false;
                            break;
                        }
                    }

                    // Amount range validation
                    if (type.equals("amount") && !answer.equals("")) {
                        if (min_range.equals(""))
                            min_range = "0";
                        if (!min_range.equals("") && Double.parseDouble(answer) <= 0) {
                            sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.greater_than_alert), label));
                            validate = false;
                            break;
                        }
                        if (!min_range.equals("") && Double.parseDouble(answer) < Double.parseDouble(min_range)) {
                            sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), label, min_range));
                            validate = false;
                            break;
                        }
                        if (!max_range.equals("") && Double.parseDouble(answer) > Double.parseDouble(max_range)) {
                            sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.less_than_equal_to), label, max_range));
                            validate = false;
                            break;
                        }
                    }

                }
            }
        }
        if (validate) {
            {
                // Top-level payload: section id, declaration_flag 2, finance year, the raw grand
                // total, and auto_fill_flag only when the server enabled auto-fill.
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("section_id", sectionQuestionActivity.section_id);
                    paramObject.put("declaration_flag", 2);
                    paramObject.put("finance_date", financeYear);
                    paramObject.put("sub_total", tvGrandTotal);
                    if (autoFillFlag == 1)
                        paramObject.put("auto_fill_flag", isAutoFilled ? 1 : 0);
                    // A copy lets proof rows be removed while building the payload without
                    // changing the list the adapter shows.
                    List<SurveyClaimFields> questionFields = new ArrayList<>(actualsQuestions);
                    if (questionFields.size() > 0) {
                        JSONArray questions = new JSONArray();
                        for (int i = 0; i < questionFields.size(); i++) {
                            try {
                                JSONObject question = new JSONObject();
                                // The synthetic HRA proof question (negative id, type
                                // "attachments") is not sent as a question; its answer becomes the
                                // top-level proof_attachment and the row is removed from the copy.
                                if (hraFlag == 1 && questionFields.get(i).getQuestionId() < 0 && questionFields.get(i).getType().equals("attachments")) {  // For HRA Proof Attachments
                                    // List answers become JSON arrays with every "EMPTY" entry
                                    // dropped, so ["a.pdf","EMPTY"] is sent as ["a.pdf"]; any
                                    // other answer is put as it is.
                                    if (questionFields.get(i).getAnswer() instanceof List) {
                                        List<String> strings = new ArrayList<>();
                                        strings = (List<String>) questionFields.get(i).getAnswer();
                                        JSONArray jsonArray = new JSONArray();
                                        for (int j = 0; j < strings.size(); j++) {
                                            if (!strings.get(j).toString().equals("EMPTY"))
                                                jsonArray.put(strings.get(j));
                                        }
                                        paramObject.put("proof_attachment", jsonArray);
                                    } else
                                        paramObject.put("proof_attachment", questionFields.get(i).getAnswer());
                                    questionFields.remove(i);
                                    continue;
                                }
                                // Each real question is sent as an object with question_id, type,
                                // answer and, when present, proof_attachment.
                                question.put("question_id", questionFields.get(i).getQuestionId());
                                question.put("type", questionFields.get(i).getType());

                                if (questionFields.get(i).getAnswer() instanceof List) {
                                    List<String> strings = new ArrayList<>();
                                    strings = (List<String>) questionFields.get(i).getAnswer();
                                    JSONArray jsonArray = new JSONArray();
                                    for (int k = 0; k < strings.size(); k++) {
                                        if (!strings.get(k).toString().equals("EMPTY"))
                                            jsonArray.put(strings.get(k));
                                    }
                                    question.put("answer", jsonArray);
                                } else
                                    question.put("answer", questionFields.get(i).getAnswer());

                                // A question with proofRequired 1 takes its proof from the next
                                // row if that row is an attachments row with a negative id. That
                                // row is removed, so the next iteration moves on to the following
                                // real question.
                                if (questionFields.get(i).getProofRequired() == 1 && i + 1 < questionFields.size()) {  // PROOF ATTACH WAS REQUIRED
                                    if (questionFields.get(i + 1) != null && questionFields.get(i + 1).getQuestionId() < 0 && questionFields.get(i + 1).getType().equals("attachments")) {       //FOR Attachments
                                        if (questionFields.get(i + 1).getAnswer() instanceof List) {
                                            List<String> strings = new ArrayList<>();
                                            strings = (List<String>) questionFields.get(i + 1).getAnswer();
                                            JSONArray jsonArray = new JSONArray();
                                            for (int j = 0; j < strings.size(); j++) {
                                                if (!strings.get(j).toString().equals("EMPTY"))
                                                    jsonArray.put(strings.get(j));
                                            }
                                            question.put("proof_attachment", jsonArray);
                                        } else
                                            question.put("proof_attachment", questionFields.get(i + 1).getAnswer());
                                        questionFields.remove(i + 1);
                                    }
                                }

                                questions.put(question);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        paramObject.put("activity_details", questions);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Posted through the activity under the same sub-URL that onSuccessResponse
                // handles.
                sectionQuestionActivity.callPostData("api/save_it_declaration", paramObject, true, false);
            }
        }
    }

    public void callActualsQuestion(boolean isDisplayProgress) {
        {
            // The loader is only created when requested; otherwise the previous dialog reference,
            // possibly null, is passed to the helper.
            if (isDisplayProgress)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(sectionQuestionActivity, false);

            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("section_id", sectionQuestionActivity.section_id);
                paramObject.put("declaration_flag", 2);
                // finance_date is included only once a previous response has set hraFlag to 1, so
                // the first fetch never sends it.
                if (hraFlag == 1) {
                    paramObject.put("finance_date", financeYear);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                lanvitiaDataHelper.postEnData(new String[]{"api/get_questions_lists"},
                        paramObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // If the helper reports the request as cancelled, the response is dropped
                        // and no state or view is touched.
                        if (lanvitiaDataHelper.getCancelStatus()) {
                            return;
                        }
                        result = new Gson().fromJson(NativeUtils.getJsonReader(data), SectionQuestionResponse.class);
                        if (result != null) {
                            if (result.getStatus()) {
                                hraFlag = result.getHraFlag();
                                declarationFlag = result.getDeclarationFlag();
                                actualFlag = result.getActualsFlag();
                                autoFillFlag = result.getAutoFillFlag();
                                if (autoFillFlag == 1) {
                                    tv_auto_fill_message.setVisibility(View.VISIBLE);
                                    tv_auto_fill_message.setText(result.getAutoFillMessage());
                                    tv_auto_fill_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_unselected, 0, 0, 0);
                                } else tv_auto_fill_message.setVisibility(View.GONE);

                                // Cleared and refilled in place so that both adapters, which hold
                                // these same list objects, see the new data.
                                actualsQuestions.clear();
                                financeYearDates.clear();
                                actualsQuestions.addAll(sectionQuestionActivity.setQuestionsFields(result.getSectionQuestions()));
                                financeYearDates.addAll(result.getFinanceYearDate());

                                // setQuestionsFields is called a second time to build a separate
                                // list for the activity's temporary state, and the activity's
                                // isActStateSaved flag is set.
                                SectionQuestionActivity.QuestionTemporaryState.setActualsQuestions(sectionQuestionActivity.setQuestionsFields(result.getSectionQuestions()));
                                sectionQuestionActivity.isActStateSaved = true;

                                // The synthetic proof row gets id -1 and type "attachments", which
                                // is how validateFields recognises it. It has pdfFlag 1, so the
                                // picker accepts PDFs for it, and it is prefilled with the
                                // server's proof attachments. It is appended last and mirrored
                                // into the temporary state.
                                if (hraFlag == 1) {
                                    SurveyClaimFields surveyClaimFields = new SurveyClaimFields();
                                    surveyClaimFields.setQuestionId(-1);
                                    surveyClaimFields.setTitle("Attach Proof");
                                    surveyClaimFields.setType("attachments");
                                    surveyClaimFields.setPdfFlag(1);
                                    surveyClaimFields.setAnswer(result.getProofAttachments());
                                    actualsQuestions.add(surveyClaimFields);
                                    SectionQuestionActivity.QuestionTemporaryState.addActualQuestions(surveyClaimFields);
                                }

                                // On the first load the first date is marked selected. On every
                                // load, any date equal to financeYear is also marked selected; no
                                // date is unselected here. With no dates, or when hraFlag is not
                                // 1, the strip is hidden.
                                if (hraFlag == 1 && financeYearDates.size() > 0) {
                                    ll_hr_parent.setVisibility(View.VISIBLE);
                                    if (isFirstTime) {
                                        financeYearDates.get(0).setSelected(true);
                                        isFirstTime = false;
                                    }
                                    for (SectionQuestionResponse.FinanceYearDate datum : financeYearDates) {
                                        if (datum.getDate().equals(financeYear))
                                            datum.setSelected(true);
                                    }
                                    if (hraDatesAdapter != null) {
                                        hraDatesAdapter.notifyDataSetChanged();
                                    }
                                } else ll_hr_parent.setVisibility(View.GONE);

                                // Reads the hint from the first ItDeclaration entry, so that list
                                // must not be empty.
                                tv_description.setText(((SectionQuestionResponse.ItDeclaration) result.getItDeclaration().get(0)).getHintMessage());

                                // Shows the empty-state layout when the refilled list, including
                                // any synthetic proof row, has no items.
                                if (actualsQuestions.size() > 0)
                                    ll_empty.setVisibility(View.GONE);
                                else ll_empty.setVisibility(View.VISIBLE);

                                if (sectionFlexiAdapter != null)
                                    sectionFlexiAdapter.notifyDataSetChanged();
                            } else {
                                NativeUtils.successNoAlert(sectionQuestionActivity);
                            }
                        } else {
                            NativeUtils.successNoAlert(sectionQuestionActivity);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, CommonErrorResult errorResult) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records which question the file is for before launching the picker; the activity is the one
     * started for result.
     */
    public void callIntentPicker(int position) {
        uploadPosition = position;
        CropImage.startPickImageActivity(sectionQuestionActivity);
    }

    /**
     * Replaces the answer at position with the caller's list, which the adapter refreshes
     * afterwards. It also moves uploadPosition, so a later upload result lands on this position.
     */
    public void removeAttachmentView(int position, List<String> result1) {
        uploadPosition = position;
        actualsQuestions.get(uploadPosition).setAnswer(result1);
        if (sectionFlexiAdapter != null)
            sectionFlexiAdapter.notifyDataSetChanged();
    }

    /**
     * Uploads the file under the part name "attachment" with image_type "it_investment". The reply
     * is handled by the "api/claim_attachments" case of onSuccessResponse, which applies it at the
     * current uploadPosition.
     */
    public void uploadFile(String filePath) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("image_type", "it_investment");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sectionQuestionActivity.callPostUpload("api/claim_attachments", "attachment", filePath, paramObject, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves sectionQuestionActivity null.
        if (context instanceof SectionQuestionActivity) {
            sectionQuestionActivity = (SectionQuestionActivity) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code treats request 200 with RESULT_OK as a picked file, and request 203 as the
        // cropper's result.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            boolean isPdfNeeded = false;
            File file = null;
            Uri imageUri = CropImage.getPickImageResultUri(sectionQuestionActivity, data);
            if (imageUri != null) {
                // PDFs are accepted only when the question being filled has pdfFlag 1, as the
                // synthetic proof question does.
                if (uploadPosition >= 0 && actualsQuestions.size() > 0) {
                    if (actualsQuestions.get(uploadPosition).getPdfFlag() == 1)
                        isPdfNeeded = true;
                }

                // For a file URI, images are sent to the cropper and uploaded later from the 203
                // branch. A PDF, when allowed, is uploaded directly if it is at most 2048 KB.
                // Anything else, including a null MIME type, shows the file-size alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(sectionQuestionActivity, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(sectionQuestionActivity);
                    } else if (isPdfNeeded && mimeType != null && mimeType.contains("pdf")) {
                        file = ImageUtils.convertUriToFile(sectionQuestionActivity, imageUri);
                        if (file.exists()) {
                            if (ImageUtils.getFileLengthInKb(file) <= 2048)
                                uploadFile(file.getAbsolutePath());
                            else
                                sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                        }
                    } else sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    // For a content URI, a null MIME type shows nothing. An allowed PDF is first
                    // copied to an output URI and then opened as a File for the same 2048 KB
                    // check.
                    String mimeType = ImageUtils.getMimeType(sectionQuestionActivity, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(sectionQuestionActivity);
                        } else if (isPdfNeeded && mimeType.contains("pdf")) {
                            Uri outputUri = ImageUtils.getContentOutputUri(sectionQuestionActivity, imageUri);
                            imageUri = ImageUtils.convertContentUriToFile(sectionQuestionActivity, imageUri, outputUri);
                            file = new File(URI.create(imageUri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048)
                                    uploadFile(file.getAbsolutePath());
                                else
                                    sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                            }
                        } else
                            sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                    }
                }
            }
        } else if (requestCode == 203) {
            // A successful crop uploads the cropped file without a size check; result code 204
            // shows "Cropping failed" with the cropper's error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                sectionQuestionActivity.commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }
}
