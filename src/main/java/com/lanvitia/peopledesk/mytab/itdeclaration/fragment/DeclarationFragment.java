/*
 * Shows the investment declaration questions for one section inside SectionQuestionActivity, lets
 * the user fill them in and attach files, checks the answers and submits them.
 * callDeclarationQuestion posts to api/get_questions_lists and refills two shared lists in place:
 * declarationQuestions feeds SectionFlexiAdapter and financeYearDates feeds the horizontal
 * HRADatesAdapter strip. When the response sets the HRA flag, a synthetic "Attach Proof" field is
 * appended and the selected finance date is sent with every later fetch and with the save.
 * Attachments run from callIntentPicker through the picker and crop results in onActivityResult to
 * uploadFile, and uploadPosition remembers which question gets the path that comes back. The host
 * activity is captured in onAttach and must be set before onActivityCreated, because almost every
 * method goes through it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class DeclarationFragment extends Fragment {

    RecyclerView rv_section_question;
    LinearLayout ll_empty;
    TextView tv_submit, tv_grand_total;
    /**
     * Backing list handed to SectionFlexiAdapter by reference. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the current questions.
     */
    List<SurveyClaimFields> declarationQuestions = new ArrayList();
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * Last successful questions response. The submit button reads its submitted questions when the
     * declaration is already complete.
     */
    SectionQuestionResponse result;
    /**
     * Assigned only in onAttach, and only when the host is a SectionQuestionActivity. Views,
     * network calls and alerts all go through it.
     */
    private SectionQuestionActivity sectionQuestionActivity;
    private SectionFlexiAdapter sectionFlexiAdapter;
    /**
     * Index into declarationQuestions of the question whose attachment is being picked or
     * uploaded. -1 means none. Set by callIntentPicker and removeAttachmentView, and read by the
     * upload response and the picker result.
     */
    public int uploadPosition = -1;
    LinearLayout ll_hr_parent;
    RecyclerView rv_date_list;
    HRADatesAdapter hraDatesAdapter;
    /**
     * Backing list for HRADatesAdapter, refilled in place on each successful fetch.
     */
    List<SectionQuestionResponse.FinanceYearDate> financeYearDates = new ArrayList<>();
    /**
     * -1 until the first response arrives. A value of 1 turns on the date strip, the synthetic
     * proof field, finance_date in fetch requests and the top-level proof_attachment on save.
     */
    int hraFlag = -1;
    public TextView tv_description, tv_date_display;
    /**
     * Raw total without a currency prefix, sent as sub_total on save.
     */
    public String tvGrandTotal = "";
    int declarationFlag = -1;
    int actualFlag = -1;
    /**
     * Set true just before the first fetch, so the first date in the strip is preselected once and
     * only once.
     */
    private boolean isFirstTime = false;
    /**
     * Local checkbox state toggled by tapping the auto-fill message. It is sent only when the
     * server reported autoFillFlag 1.
     */
    private boolean isAutoFilled = false;
    private int autoFillFlag = 0;
    public TextView tv_auto_fill_message;
    TextView tv_message;
    /**
     * Finance date chosen in the date strip. It is sent on save, and on fetch only while hraFlag
     * is 1.
     */
    public String financeYear = "";

    public DeclarationFragment() {
    }

    /**
     * Keeps the raw value for submission and shows it with the currency type and a space in front,
     * so "1500" is shown as that prefix followed by " 1500". tv_grand_total is not null-checked,
     * so this must run only after onCreateView.
     */
    public void setTvGrandTotal(String tvGrandTotal) {
        this.tvGrandTotal = tvGrandTotal;
        tv_grand_total.setText(NativeUtils.getCurrencyType() + " " + tvGrandTotal);
    }

    /**
     * Only stores the date and does not reload. The new value takes effect on the next
     * callDeclarationQuestion or save.
     */
    public void setFinanceYear(String financeYear) {
        this.financeYear = financeYear;
    }

    /**
     * Null-guarded so it does nothing if called before the view exists.
     */
    public void setDateDisplay(String financeYear) {
        if (tv_date_display != null) {
            tv_date_display.setText(financeYear);
        }
    }

    /**
     * Handles server replies keyed by API path. Only the attachment upload and the declaration
     * save are handled, and any other name is ignored.
     */
    public void onSuccessResponse(String apiname, @NonNull String response) {

        switch (apiname) {
            case "api/claim_attachments":
                // A null parse and a false status both end with successNoAlert, and the question
                // list is left unchanged.
                SuccessResult attachmentResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (attachmentResult == null) {
                    NativeUtils.successNoAlert(sectionQuestionActivity);
                    return;
                }
                if (attachmentResult.getStatus()) {
                    // The guard needs a pending upload position and a loaded list, or the get
                    // calls below would throw.
                    if (uploadPosition >= 0 && declarationQuestions.size() > 0) {
                        // An "image" question holds one attachment, so the returned value replaces
                        // the answer. Other types accumulate a list of paths.
                        if (declarationQuestions.get(uploadPosition).getType().equals("image")) {
                            declarationQuestions.get(uploadPosition).setAnswer(attachmentResult.getAttachments());
                        } else {
                            List<String> attachList = new ArrayList<>();
                            // An answer whose string form is empty means nothing is attached yet,
                            // so a fresh list is started. Otherwise the answer is cast to
                            // List<String> and the new path is appended: ["a.pdf"] becomes
                            // ["a.pdf", "b.pdf"].
                            if (!declarationQuestions.get(uploadPosition).getAnswer().toString().equals("")) {
                                attachList = (List<String>) declarationQuestions.get(uploadPosition).getAnswer();
                            }
                            attachList.add(attachmentResult.getAttachments());
                            declarationQuestions.get(uploadPosition).setAnswer(attachList);
                        }
                        if (sectionFlexiAdapter != null) {
                            sectionFlexiAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(sectionQuestionActivity);
                    return;
                }
                break;
            case "api/save_it_declaration":
                // On a true status a help alert shows the server message. Its positive button sets
                // the static updateITHomeActivity flag in the session manager and then finishes
                // the host activity.
                SuccessResult saveResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (saveResult != null) {
                    if (saveResult.getStatus()) {
                        sectionQuestionActivity.commonHepAlertCallBack(saveResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface alertDialog) {
                                LanvitiaSessionManager.updateITHomeActivity = true;
                                sectionQuestionActivity.finish();
                            }

                            @Override
                            public void onNegative(DialogInterface alertDialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(sectionQuestionActivity);
                        return;
                    }
                } else {
                    NativeUtils.successNoAlert(sectionQuestionActivity);
                    return;
                }

                break;

        }
    }

    /**
     * Factory that takes no arguments; all state arrives later through the setters and the host
     * activity.
     */
    public static DeclarationFragment newInstance() {

        return new DeclarationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates and binds views here. Layout managers, adapters and listeners are set up
        // in onActivityCreated, once the host activity reference from onAttach is available.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical question list with nested scrolling disabled, so it scrolls together with its
        // enclosing layout instead of on its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(sectionQuestionActivity, LinearLayoutManager.VERTICAL, false);
        rv_section_question.setLayoutManager(layoutManager);
        rv_section_question.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_section_question, false);


        // Horizontal strip of finance year dates used in HRA mode.
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(sectionQuestionActivity, LinearLayoutManager.HORIZONTAL, false);
        rv_date_list.setLayoutManager(layoutManager1);
        rv_date_list.setItemAnimator(new DefaultItemAnimator());

        // Both adapters receive the field lists by reference and this fragment as their callback
        // target, which is how they reach callIntentPicker, removeAttachmentView and the setters.
        hraDatesAdapter = new HRADatesAdapter(sectionQuestionActivity, financeYearDates, this);
        rv_date_list.setAdapter(hraDatesAdapter);


        lanvitiaDataHelper = new LanvitiaRestDataHelper(sectionQuestionActivity);
        sectionFlexiAdapter = new SectionFlexiAdapter(sectionQuestionActivity, declarationQuestions, "DECLARATION", this);
        rv_section_question.setAdapter(sectionFlexiAdapter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Once the host marks the declaration complete, submit shows the previously
                // submitted questions instead of validating and saving again.
                if (sectionQuestionActivity.declarationCompleteFlag == 1) {

                    sectionQuestionActivity.commonHepAlert(result.getSubmittedQuestions());
                } else {
                    validateFields();
                }

            }
        });


        // Completed declarations hide the submit button and show the host's completion message
        // instead.
        if (sectionQuestionActivity.declarationCompleteFlag == 1) {
            tv_submit.setVisibility(View.GONE);
            tv_message.setText(sectionQuestionActivity.declarationCompleteMessage);
            tv_message.setVisibility(View.VISIBLE);
        }


        // Must be set before the first fetch so its response preselects the first date.
        isFirstTime = true;
        callDeclarationQuestion(true);

        // The tap changes only the local flag and its check icon. Nothing is sent until
        // validateFields builds the save payload.
        tv_auto_fill_message.setOnClickListener(view -> {
            isAutoFilled = !isAutoFilled;
            // Update the drawableStart based on the new state
            int newDrawable = isAutoFilled ? R.drawable.check_selected : R.drawable.check_unselected;
            tv_auto_fill_message.setCompoundDrawablesWithIntrinsicBounds(newDrawable, 0, 0, 0);
        });
    }

    /**
     * Posts section_id with declaration_flag 1, plus finance_date in HRA mode, and applies the
     * response to the flags, lists, date strip, hint and empty view. With isProgress false no new
     * loader is created, and postEnData receives whatever dialog the field already holds.
     */
    public void callDeclarationQuestion(boolean isProgress) {

        if (isProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(sectionQuestionActivity, false);
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("section_id", sectionQuestionActivity.section_id);
            jsonObject.put("declaration_flag", 1);

            // On the very first call hraFlag is still -1, so no finance_date is sent until a
            // response has switched HRA mode on.
            if (hraFlag == 1) {
                jsonObject.put("finance_date", financeYear);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/get_questions_lists"}, jsonObject, lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A cancelled request's response is dropped without touching any
                            // state.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                result = new Gson().fromJson(NativeUtils.getJsonReader(response), SectionQuestionResponse.class);
                                if (result != null) {
                                    if (result.getStatus()) {
                                        hraFlag = result.getHraFlag();
                                        declarationFlag = result.getDeclarationFlag();
                                        actualFlag = result.getActualsFlag();


                                        autoFillFlag = result.getAutoFillFlag();

                                        // The auto-fill row is shown with the unchecked icon on
                                        // every load where the server enables it, and hidden
                                        // otherwise.
                                        if (autoFillFlag == 1) {
                                            tv_auto_fill_message.setVisibility(View.VISIBLE);

                                            tv_auto_fill_message.setText(result.getAutoFillMessage());

                                            tv_auto_fill_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_unselected, 0, 0, 0);
                                        } else {
                                            tv_auto_fill_message.setVisibility(View.GONE);
                                        }


                                        // Clearing and refilling in place keeps the adapters'
                                        // references valid, which replacing the lists would not.
                                        declarationQuestions.clear();
                                        financeYearDates.clear();
                                        declarationQuestions.addAll(sectionQuestionActivity.setQuestionsFields(result.getSectionQuestions()));
                                        financeYearDates.addAll(result.getFinanceYearDate());


                                        // A separately built copy of the converted questions goes
                                        // into QuestionTemporaryState, and the host is flagged as
                                        // holding saved declaration state.
                                        SectionQuestionActivity.QuestionTemporaryState.setDeclarationQuestions(sectionQuestionActivity.setQuestionsFields(result.getSectionQuestions()));
                                        sectionQuestionActivity.isDecStateSaved=true;

                                        // In HRA mode a synthetic "Attach Proof" field is appended
                                        // to the displayed list and to the temporary state. Its
                                        // question id is -1, PDFs are allowed and its type is
                                        // "attachments". validateFields relies on the negative id
                                        // and this type to route it to the top-level
                                        // proof_attachment instead of sending it as a question.
                                        if (hraFlag == 1) {
                                            SurveyClaimFields proofAttachmentsField = new SurveyClaimFields();
                                            proofAttachmentsField.setQuestionId(-1);
                                            proofAttachmentsField.setPdfFlag(1);
                                            proofAttachmentsField.setTitle("Attach Proof");
                                            proofAttachmentsField.setType("attachments");
                                            proofAttachmentsField.setAnswer(result.getProofAttachments());
                                            declarationQuestions.add(proofAttachmentsField);
                                            SectionQuestionActivity.QuestionTemporaryState.addDeclarationQuestions(proofAttachmentsField);

                                        }


                                        // The date strip appears only in HRA mode with at least
                                        // one date.
                                        if (hraFlag == 1 && financeYearDates.size() > 0) {
                                            ll_hr_parent.setVisibility(View.VISIBLE);
                                            // The first load selects the first date. Every load
                                            // then also marks any date equal to financeYear as
                                            // selected.
                                            if (isFirstTime) {
                                                financeYearDates.get(0).setSelected(true);
                                                isFirstTime = false;
                                            }
                                            for (SectionQuestionResponse.FinanceYearDate date : financeYearDates) {
                                                if (date.getDate().equals(financeYear))
                                                    date.setSelected(true);
                                            }

                                            if (hraDatesAdapter != null) {
                                                hraDatesAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            ll_hr_parent.setVisibility(View.GONE);
                                        }

                                        // The description text comes from the first itDeclaration
                                        // entry of the response.
                                        tv_description.setText(result.getItDeclaration().get(0).getHintMessage());


                                        // The empty view counts the synthetic proof field too, so
                                        // in HRA mode the list is never shown as empty.
                                        if (declarationQuestions.size() > 0) {
                                            ll_empty.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.VISIBLE);
                                        }

                                        if (sectionFlexiAdapter != null) {
                                            sectionFlexiAdapter.notifyDataSetChanged();
                                        }


                                    } else {
                                        NativeUtils.successNoAlert(sectionQuestionActivity);
                                        return;
                                    }
                                } else {
                                    NativeUtils.successNoAlert(sectionQuestionActivity);
                                    return;
                                }
                            }

                        }

                        @Override
                        public void onFailure(
                                String failureReason,
                                CommonErrorResult errorResult
                        ) {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates every question in order and, if all pass, builds the save payload and posts it.
     * Most failures show one alert and break out of the loop, and any failure blocks the save.
     */
    private void validateFields() {
        boolean isSubmit = true;
        if (declarationQuestions.size() > 0) {
            for (int i = 0; i < declarationQuestions.size(); i++) {
                // Answers are compared by their string form. An empty list prints as "[]", which
                // is why "[]" counts as unanswered below.
                String fieldAnswer = declarationQuestions.get(i).getAnswer().toString().trim();
                String fieldTitle = declarationQuestions.get(i).getTitle();
                String fieldType = declarationQuestions.get(i).getType();
                String min = declarationQuestions.get(i).getMin();
                String max = declarationQuestions.get(i).getMax();

                // Each of the listed type groups shows the same "is mandatory" alert. A mandatory
                // empty answer of any other type shows no alert but still blocks the save.
                if ((fieldAnswer.equals("") || fieldAnswer.equals("[]")) && declarationQuestions.get(i).getMandatory() == 1) {

                    if (fieldType.equals("barcode") || fieldType.equals("rating") || fieldType.equals("gps") || fieldType.equals("date") || fieldType.equals("time") || fieldType.equals("datetime") || fieldType.equals("date_time") || fieldType.equals("fromtodate") || fieldType.equals("fromtotime") || fieldType.equals("fromtodatetime")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    } else if (fieldType.equals("radio") || fieldType.equals("checkbox") || fieldType.equals("drop_down_single") || fieldType.equals("dropdown") || fieldType.equals("calculate_number")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number") || fieldType.equals("text_area") || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number") || fieldType.equals("amount")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    } else if (fieldType.equals("image") || fieldType.equals("attachment")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    } else if (fieldType.equals("audio")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    } else if (fieldType.equals("signature")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    }

                    isSubmit = false;
                    break;

                } else {

                    // A rating of "0" counts as unselected. This branch does not break, so later
                    // questions are still checked and may raise more alerts.
                    if (fieldType.equals("rating") && fieldAnswer.equals("0")) {
                        sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.please_select_alert), fieldTitle));

                        isSubmit = false;
                    } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number") || fieldType.equals("text_area") || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number")) {
                        if (!min.equals("")) {
                            if (fieldAnswer.length() < Integer.parseInt(min)) {

                                sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldTitle, min));

                                isSubmit = false;
                                break;

                            }
                        }
                    }
                    // Email Validation
                    if (fieldType.equals("email")) {
                        if (!DeviceUtils.isValidEmail(fieldAnswer)) {
                            if (!fieldAnswer.equals("")) {
                                sectionQuestionActivity.commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));

                                isSubmit = false;
                                break;

                            }
                        }
                    }

                    // For a non-empty amount a blank min defaults to "0". The checks then run in
                    // order: the amount must be above zero, at least min, and at most max when max
                    // is set. With min "100" and max "5000", an answer of "50" passes the first
                    // check and fails the second, so the greater-than-or-equal alert names 100.
                    if (fieldType.equals("amount") && !fieldAnswer.equals("")) {
                        if (min.equals("")) {
                            min = "0";
                        }
                        if (!min.equals("") && Double.parseDouble(fieldAnswer) <= 0) {
                            sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.greater_than_alert), fieldTitle));
                            isSubmit = false;
                            break;

                        } else if (!min.equals("") && Double.parseDouble(fieldAnswer) < Double.parseDouble(min)) {

                            sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), fieldTitle, min));
                            isSubmit = false;
                            break;
                        } else if (!max.equals("")) {

                            if (Double.parseDouble(fieldAnswer) > Double.parseDouble(max)) {

                                sectionQuestionActivity.commonHepAlert(String.format(getString(R.string.less_than_equal_to), fieldTitle, max));
                                isSubmit = false;
                                break;
                            }
                        }
                    }

                }
            }
        }
        if (isSubmit) {

            // Top-level fields of the save request, with the finance date and raw grand total
            // always included.
            JSONObject object = new JSONObject();
            try {
                object.put("section_id", sectionQuestionActivity.section_id);
                object.put("declaration_flag", 1);
                object.put("finance_date", financeYear);
                object.put("sub_total", tvGrandTotal);

                // auto_fill_flag is added only when the server enabled auto-fill, as 1 when
                // checked and 0 otherwise.
                if (autoFillFlag == 1) {
                    object.put("auto_fill_flag", isAutoFilled ? 1 : 0);
                }


                // A shallow copy, so removing proof fields while building the payload does not
                // change the list the adapter shows.
                List<SurveyClaimFields> cloneList = new ArrayList<>(declarationQuestions);


                if (cloneList.size() > 0) {
                    JSONArray activityArray = new JSONArray();
                    for (int i = 0; i < cloneList.size(); i++) {
                        JSONObject activityObject = new JSONObject();
                        try {


                            // The HRA proof field's answers go into the top-level
                            // proof_attachment, with "EMPTY" placeholders filtered out, and the
                            // field is removed from the copy so it is not sent as a question.
                            if (hraFlag == 1) {
                                if (cloneList.get(i).getQuestionId() < 0 && cloneList.get(i).getType().equals("attachments")) {
                                    if (cloneList.get(i).getAnswer() instanceof List) {
                                        List<String> answerList = new ArrayList<>();
                                        answerList = (List<String>) cloneList.get(i).getAnswer();

                                        JSONArray attachementsArray = new JSONArray();
                                        for (int j = 0; j < answerList.size(); j++) {
                                            if (!answerList.get(j).toString().equals("EMPTY"))
                                                attachementsArray.put(answerList.get(j));
                                        }
                                        object.put("proof_attachment", attachementsArray);
                                    } else object.put("proof_attachment", cloneList.get(i).getAnswer());

                                    cloneList.remove(i);
                                    continue;
                                }
                            }

                            activityObject.put("question_id", cloneList.get(i).getQuestionId());
                            activityObject.put("type", cloneList.get(i).getType());

                            // List answers become a JSON array without "EMPTY" entries; any other
                            // answer object is put as it is.
                            if (cloneList.get(i).getAnswer() instanceof List) {
                                List<String> answerList = new ArrayList<>();


                                answerList = (List<String>) cloneList.get(i).getAnswer();

                                JSONArray attachementsArray = new JSONArray();
                                for (int j = 0; j < answerList.size(); j++) {
                                    if (!answerList.get(j).toString().equals("EMPTY"))
                                        attachementsArray.put(answerList.get(j));
                                }
                                activityObject.put("answer", attachementsArray);
                            } else
                                activityObject.put("answer", cloneList.get(i).getAnswer());

                            // When a question needs proof and the very next entry is a negative-id
                            // "attachments" field, that entry's files go into this question's
                            // proof_attachment and the entry is removed. For example, [question 5
                            // with proofRequired 1, proof field -1] produces one activity object
                            // for question 5 carrying the proof files.
                            if (cloneList.get(i).getProofRequired() == 1) {
                                if (i + 1 < cloneList.size()) {
                                    if (cloneList.get(i + 1) != null && cloneList.get(i + 1).getQuestionId() < 0 && cloneList.get(i + 1).getType().equals("attachments")) {
                                        if (cloneList.get(i + 1).getAnswer() instanceof List) {
                                            List<String> answerList = new ArrayList<>();
                                            answerList = (List<String>) cloneList.get(i + 1).getAnswer();

                                            JSONArray attachementsArray = new JSONArray();
                                            for (int j = 0; j < answerList.size(); j++) {
                                                if (!answerList.get(j).toString().equals("EMPTY"))
                                                    attachementsArray.put(answerList.get(j));
                                            }
                                            activityObject.put("proof_attachment", attachementsArray);
                                        } else
                                            activityObject.put("proof_attachment", cloneList.get(i + 1).getAnswer());

                                        cloneList.remove(i + 1);
                                    }
                                }
                            }

                            activityArray.put(activityObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    object.put("activity_details", activityArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply to this call is what the "api/save_it_declaration" case of
            // onSuccessResponse parses.
            sectionQuestionActivity.callPostData("api/save_it_declaration", object, true, false);
        }
    }


    /**
     * The target position must be recorded before the picker opens, because the picker and upload
     * results only learn which question they belong to from uploadPosition.
     */
    public void callIntentPicker(int position) {
        uploadPosition = position;
        CropImage.startPickImageActivity(sectionQuestionActivity);
    }

    /**
     * The adapter passes the already-trimmed attachment list, which becomes the answer at that
     * position as it is.
     */
    public void removeAttachmentView(int position, List<String> attachmentList) {

        uploadPosition = position;

        declarationQuestions.get(position).setAnswer(attachmentList);
        if (sectionFlexiAdapter != null) {
            sectionFlexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tags the upload as "it_investment" and sends the file under the part name "attachment". The
     * "api/claim_attachments" case of onSuccessResponse handles the reply.
     */
    public void uploadFile(String filePath) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "it_investment");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sectionQuestionActivity.callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SectionQuestionActivity) {
            sectionQuestionActivity = (SectionQuestionActivity) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200: file picker result, 203: crop result
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // A null URI from the picker result ends handling silently.
            Uri imageUri = CropImage.getPickImageResultUri(sectionQuestionActivity, data);
            if (imageUri != null) {
                boolean isPdfFlag = false;
                // PDFs are accepted only when the target question has pdfFlag 1, as the synthetic
                // proof field does.
                if (uploadPosition >= 0 && declarationQuestions.size() > 0 && declarationQuestions.get(uploadPosition).getPdfFlag() == 1)
                    isPdfFlag = true;
                // For file URIs, images go to the cropper and allowed PDFs are size-checked and
                // uploaded directly. Anything else, including a PDF on a question without pdfFlag,
                // gets the file-size alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {


                    String mimeType = ImageUtils.getMimeType(sectionQuestionActivity, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(sectionQuestionActivity);
                    } else if (isPdfFlag && mimeType != null && mimeType.contains("pdf")) {
                        File imgFile = ImageUtils.convertUriToFile(sectionQuestionActivity, imageUri);
                        if (imgFile.exists()) {
                            long size = ImageUtils.getFileLengthInKb(imgFile);
                            // The limit is 2048 KB, that is 2 MB, as measured by
                            // getFileLengthInKb. A larger PDF gets an alert and is not uploaded.
                            if (size <= 2048) {
                                uploadFile(imgFile.getAbsolutePath());
                            } else {
                                sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                            }
                        }
                    } else {
                        sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(sectionQuestionActivity, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(sectionQuestionActivity);
                        } else if (isPdfFlag && mimeType.contains("pdf")) {
                            Uri compressedUri = ImageUtils.convertContentUriToFile(sectionQuestionActivity, imageUri, ImageUtils.getContentOutputUri(sectionQuestionActivity, imageUri));
                            // The copied file's URI string is turned back into a File so its size
                            // and absolute path can be read.
                            File imgFile = new File(URI.create(compressedUri.toString()));
                            if (imgFile.exists()) {
                                long size = ImageUtils.getFileLengthInKb(imgFile);
                                if (size <= 2048) {
                                    uploadFile(imgFile.getAbsolutePath());
                                } else {
                                    sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                                }
                            }
                        } else {
                            sectionQuestionActivity.commonHepAlert(getString(R.string.file_size_alert_itd));
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // The crop result is parsed before the result code is checked, because both the
            // success and the error branches read it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {

                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());


                // A cropped image is uploaded with no size check, unlike a picked PDF.
                File imgFile = new File(URI.create(result.getUri().toString()));
                if (imgFile.exists()) {
                    uploadFile(imgFile.getAbsolutePath());
                }

            } else if (resultCode == 204) {
                // For result code 204 the crop error is shown in an alert; any other code is
                // ignored.
                sectionQuestionActivity.commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

}
