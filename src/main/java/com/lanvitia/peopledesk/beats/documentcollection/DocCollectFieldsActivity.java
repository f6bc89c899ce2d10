/*
 * Shows a form for recording the outcome of one document-collection task and submitting it.
 * initViews reads the task and operation ids from the intent, binds the views and posts
 * api/take_task, whose response fills the document groups and the remarks, reassign and primary
 * status lists. Picking a primary status and then a secondary status sets integer flags that
 * decide which extra rows setFields shows. A secondary status with its options flag set first
 * walks one or two levels of api/services_options before those rows appear. validateFields checks
 * the selections in a fixed order and posts api/submit_task, and a successful reply closes the
 * activity with RESULT_OK.
 */
package com.lanvitia.peopledesk.beats.documentcollection;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocCollectionListResponse;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocDetailsResult;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocumentCollectionsList;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocCollectFieldsActivity extends LanvitiaBaseActivity {

    TextView tv_status, tv_secondary_status, tv_reschedule_date_time, tv_submit, tv_remarks, tv_reassign, tv_sdr_cdr_tag, tv_additional_info;
    LinearLayout ll_secondary_status, ll_reschedule_date_time, ll_comment, ll_documents, ll_remarks, ll_reassign, ll_sdr_cdr, ll_additional_info;
    EditText et_comment;
    RecyclerView rv_documents_list;
    DocCollectionAdapter docCollectionAdapter;
    RelativeLayout rl_parent;

    /**
     * Both ids come from the TASK_ID and OPERATION_ID extras and stay -1 when an extra is missing;
     * they are sent with both the take_task and submit_task requests.
     */
    int operationId = -1;
    int taskId = -1;
    /**
     * Primary and secondary status ids use 0 for nothing chosen, which validateFields tests first.
     * The other flags here are copied from the chosen secondary status, and a value of 1 shows
     * that row in setFields, makes it required and puts its value in the submit request.
     */
    int primaryStatusId = 0, secondaryStatusId = 0, rescheduleFlag = 0, commentFlag = 0, documentFlag = 0, reassignFlag = 0, remarksFlag = 0;
    /**
     * These selection ids start at -1, and validation treats any value at or below 0 as
     * unselected. parent_id records the level of the pending api/services_options request: 0 for
     * the first option list, or the chosen first-level id for the second.
     */
    int reassignId = -1, remarksId = -1, optionsFlag = 0, parent_id = 0;
    /**
     * sdrCdrFlag and addtionalFlag are not taken from the status; they become 1 only when a
     * services_options response returns a non-empty list for that level.
     */
    int sdrCdrId = -1, additionalId = -1, sdrCdrFlag = 0, addtionalFlag = 0;
    /**
     * Holds the picked time in LanvitiaConstant.commonFormat for the request; an empty string
     * means no time has been picked yet.
     */
    String rescheduleDateTime = "";
    /**
     * Flat rows for the adapter: each group header (type DOC_HEAD) followed by its documents (type
     * DOC), rebuilt by setDocumentCheckBox from documentsDetails.
     */
    List<DocumentCollectionsList> documentsList = new ArrayList<>();
    /**
     * Grouped documents as returned by api/take_task, kept as they are so the flat list can be
     * rebuilt whenever a status needs documents.
     */
    List<DocDetailsResult.Documents> documentsDetails = new ArrayList<>();
    List<ListDialogResponse> operationsList = new ArrayList<>();
    List<ListDialogResponse> secondaryStatusList = new ArrayList<>();
    List<ListDialogResponse> remarksList = new ArrayList<>();
    List<ListDialogResponse> reassignList = new ArrayList<>();
    /**
     * optionsList holds the first-level options (parent_id 0) and additionalOptions the
     * second-level ones fetched for the chosen first-level option.
     */
    List<ListDialogResponse> optionsList = new ArrayList<>();
    List<ListDialogResponse> additionalOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_doc_collect_fields, DocCollectFieldsActivity.this);
    }

    @Override
    public void onSuccessResponse(String apiCode, String response) {
        // Each case matches one of the three api code strings this activity passes to
        // callPostData.
        switch (apiCode) {
            // Each list is cleared before it is filled, so a repeated response cannot leave
            // duplicates; only a true status makes rl_parent visible here.
            case "api/take_task":
                DocCollectionListResponse docCollectionListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), DocCollectionListResponse.class);
                if (docCollectionListResponse != null) {
                    if (docCollectionListResponse.getStatus()) {
                        rl_parent.setVisibility(View.VISIBLE);
                        documentsDetails.clear();
                        documentsDetails.addAll(docCollectionListResponse.getDocuments());
                        remarksList.clear();
                        remarksList.addAll(docCollectionListResponse.getRemarks());
                        reassignList.clear();
                        reassignList.addAll(docCollectionListResponse.getReassign());
                        operationsList.clear();
                        operationsList.addAll(docCollectionListResponse.getOperationStatus());
                    } else {
                        NativeUtils.successNoAlert(DocCollectFieldsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(DocCollectFieldsActivity.this);
                }
                break;
            case "api/submit_task":
                SuccessResult successResult1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult1 != null) {
                    if (successResult1.getStatus()) {
                        // RESULT_OK is set and the activity finished only when the alert's
                        // positive button is pressed, so the caller learns of success only after
                        // the message is acknowledged.
                        commonHepAlertCallBack(successResult1.getMessage(), new NativeDialogClickListener() {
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
                        NativeUtils.successNoAlert(DocCollectFieldsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(DocCollectFieldsActivity.this);
                }
                break;
            case "api/services_options":
                DocCollectionListResponse docCollectionListResponse1 = new Gson().fromJson(NativeUtils.getJsonReader(response), DocCollectionListResponse.class);
                if (docCollectionListResponse1 != null) {
                    if (docCollectionListResponse1.getStatus()) {
                        if (docCollectionListResponse1.getOptions().size() > 0) {
                            // The level is read from the parent_id field set before the request,
                            // not from the response. For example, after choosing a first-level
                            // option with id 7, parent_id is 7, so the reply fills
                            // additionalOptions and shows the second-level row.
                            if (parent_id == 0) {
                                sdrCdrFlag = 1;
                                optionsList.clear();
                                optionsList.addAll(docCollectionListResponse1.getOptions());
                                ll_sdr_cdr.setVisibility(View.VISIBLE);
                            } else {
                                addtionalFlag = 1;
                                additionalOptions.clear();
                                additionalOptions.addAll(docCollectionListResponse1.getOptions());
                                ll_additional_info.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no options at this level there is nothing more to choose, so
                            // the level's flag stays 0 and the status's rows are shown straight
                            // away.
                            setFields();
                        }
                    } else {
                        NativeUtils.successNoAlert(DocCollectFieldsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(DocCollectFieldsActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiCode, String failureMessage) {

    }

    @Override
    protected void initViews() {
        // A missing extra leaves the header unchanged and the matching id at -1.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        if (getIntent().hasExtra("TASK_ID")) {
            taskId = getIntent().getIntExtra("TASK_ID", -1);
        }
        if (getIntent().hasExtra("OPERATION_ID")) {
            operationId = getIntent().getIntExtra("OPERATION_ID", -1);
        }

        tv_status = findViewById(R.id.tv_status);
        tv_reschedule_date_time = findViewById(R.id.tv_reschedule_date_time);
        tv_submit = findViewById(R.id.tv_submit);
        tv_reassign = findViewById(R.id.tv_reassign);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_secondary_status = findViewById(R.id.tv_secondary_status);
        tv_sdr_cdr_tag = findViewById(R.id.tv_sdr_cdr_tag);
        tv_additional_info = findViewById(R.id.tv_additional_info);

        tv_submit.setText(LangUtils.getLangData("submit"));

        et_comment = findViewById(R.id.et_comment);
        rl_parent = findViewById(R.id.rl_parent);

        ll_remarks = findViewById(R.id.ll_remarks);
        ll_reassign = findViewById(R.id.ll_reassign);
        ll_documents = findViewById(R.id.ll_documents);
        ll_reschedule_date_time = findViewById(R.id.ll_reschedule_date_time);
        ll_comment = findViewById(R.id.ll_comment);
        ll_secondary_status = findViewById(R.id.ll_secondary_status);
        ll_sdr_cdr = findViewById(R.id.ll_sdr_cdr);
        ll_additional_info = findViewById(R.id.ll_additional_info);
        rv_documents_list = findViewById(R.id.rv_documents_list);
        LinearLayoutManager manager1 = new LinearLayoutManager(DocCollectFieldsActivity.this);
        rv_documents_list.setLayoutManager(manager1);
        docCollectionAdapter = new DocCollectionAdapter(DocCollectFieldsActivity.this, documentsList, "SELECTION");
        rv_documents_list.setAdapter(docCollectionAdapter);
        ViewCompat.setNestedScrollingEnabled(rv_documents_list, false);

        // A tap toggles the checked state only on document rows whose collection status is not 1;
        // header rows and collected rows ignore taps. Collected rows are still sent on submit,
        // because validateFields includes every row with collection status 1.
        docCollectionAdapter.setOnRecycleItemClickListener((view, position) -> {
            if (!documentsList.get(position).getType().equals("DOC_HEAD")) {
                if (documentsList.get(position).getCollectionStatus() != 1) {
                    if (documentsList.get(position).isChecked()) {
                        documentsList.get(position).setChecked(false);
                    } else {
                        documentsList.get(position).setChecked(true);
                    }
                    if (docCollectionAdapter != null)
                        docCollectionAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_reschedule_date_time.setOnClickListener(v -> {
            openDatePicker();
        });
        // Choosing a primary status loads its secondary statuses and calls resetFields, which
        // clears the dependent rows and selections so values chosen under an earlier status are
        // not submitted.
        tv_status.setOnClickListener(v -> {
            new ListDialog(DocCollectFieldsActivity.this, getString(R.string.sel_status), operationsList, (dialog, which) -> {
                dialog.dismiss();
                secondaryStatusList.clear();
                secondaryStatusList.addAll(operationsList.get(which).getValues());
                primaryStatusId = operationsList.get(which).getId();
                tv_status.setText(operationsList.get(which).getName());
                resetFields();
            }).show();
        });
        // Copies the per-status flags from the chosen secondary status. Without options, setFields
        // acts on them at once; with optionsFlag 1 the rows wait until the options chain ends.
        tv_secondary_status.setOnClickListener(v -> {
            new ListDialog(DocCollectFieldsActivity.this, getString(R.string.act_sel_sec_status), secondaryStatusList, (dialog, which) -> {
                dialog.dismiss();
                secondaryStatusId = secondaryStatusList.get(which).getId();
                tv_secondary_status.setText(secondaryStatusList.get(which).getName());
                documentFlag = secondaryStatusList.get(which).getDocumentFlag();
                rescheduleFlag = secondaryStatusList.get(which).getRescheduleFlag();
                commentFlag = secondaryStatusList.get(which).getCommentFlag();
                reassignFlag = secondaryStatusList.get(which).getReassignFlag();
                remarksFlag = secondaryStatusList.get(which).getRemarkFlag();

                optionsFlag = secondaryStatusList.get(which).getOptionsFlag();
                if (optionsFlag == 1) {
                    ll_sdr_cdr.setVisibility(View.GONE);
                    tv_sdr_cdr_tag.setText("");
                    // Starts the option chain at level 0: the first-level row stays hidden and
                    // cleared until the response arrives, and resetTempFields hides rows left from
                    // an earlier choice.
                    parent_id = 0;
                    sdrCdrId = -1;
                    sdrCdrFlag = 0;
                    resetTempFields();
                    callServiceOption(parent_id);
                } else {
                    ll_sdr_cdr.setVisibility(View.GONE);
                    ll_additional_info.setVisibility(View.GONE);
                    sdrCdrFlag = 0;
                    addtionalFlag = 0;
                    setFields();
                }
            }).show();
        });
        tv_remarks.setOnClickListener(v -> {
            new ListDialog(DocCollectFieldsActivity.this, getString(R.string.act_sel_remarks), remarksList, (dialog, which) -> {
                dialog.dismiss();
                remarksId = remarksList.get(which).getId();
                tv_remarks.setText(remarksList.get(which).getName());
            }).show();
        });
        tv_reassign.setOnClickListener(v -> {
            new ListDialog(DocCollectFieldsActivity.this, getString(R.string.act_sel_reassign), reassignList, (dialog, which) -> {
                dialog.dismiss();
                reassignId = reassignList.get(which).getId();
                tv_reassign.setText(reassignList.get(which).getName());
            }).show();
        });
        // A new first-level choice drops any second-level list and selection, then requests the
        // second level with the chosen id as the parent.
        tv_sdr_cdr_tag.setOnClickListener(v -> {
            new ListDialog(DocCollectFieldsActivity.this, getString(R.string.act_sel_sdr_cdr), optionsList, (dialog, which) -> {
                dialog.dismiss();
                sdrCdrId = optionsList.get(which).getId();
                tv_sdr_cdr_tag.setText(optionsList.get(which).getName());
                additionalOptions.clear();
                ll_additional_info.setVisibility(View.GONE);
                tv_additional_info.setText("");
                additionalId = -1;
                parent_id = sdrCdrId;
                resetTempFields();
                callServiceOption(sdrCdrId);
            }).show();
        });
        tv_additional_info.setOnClickListener(v -> {
            // Choosing a second-level option ends the chain, so the status's rows are shown now.
            new ListDialog(DocCollectFieldsActivity.this, getString(R.string.act_sel_additional_info), additionalOptions, (dialog, which) -> {
                dialog.dismiss();
                additionalId = additionalOptions.get(which).getId();
                tv_additional_info.setText(additionalOptions.get(which).getName());
                setFields();
            }).show();
        });
        tv_submit.setOnClickListener(view -> {
            validateFields();
        });
        // Runs after the views and listeners are bound, since the take_task response handler uses
        // rl_parent.
        callDocFields();
    }

    private void callDocFields() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_id", taskId);
            jsonObject.put("operation_id", operationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is handled in the api/take_task case of onSuccessResponse.
        callPostData("api/take_task", jsonObject, true, false);
    }

    /**
     * Shows each row whose flag is 1 and hides the rest. Each row it shows is also emptied, and
     * the document rows are rebuilt from documentsDetails, so calling this again after a new
     * choice drops earlier input.
     */
    private void setFields() {
        if (rescheduleFlag == 1) {
            rescheduleDateTime = "";
            tv_reschedule_date_time.setText("");
            ll_reschedule_date_time.setVisibility(View.VISIBLE);
        } else {
            ll_reschedule_date_time.setVisibility(View.GONE);
        }
        if (commentFlag == 1) {
            et_comment.getText().clear();
            ll_comment.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
        }
        if (documentFlag == 1) {
            setDocumentCheckBox();
            ll_documents.setVisibility(View.VISIBLE);
        } else {
            ll_documents.setVisibility(View.GONE);
        }
        if (remarksFlag == 1) {
            tv_remarks.setText("");
            remarksId = -1;
            ll_remarks.setVisibility(View.VISIBLE);
        } else {
            ll_remarks.setVisibility(View.GONE);
        }
        if (reassignFlag == 1) {
            tv_reassign.setText("");
            reassignId = -1;
            ll_reassign.setVisibility(View.VISIBLE);
        } else {
            ll_reassign.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the reschedule, comment, document, reassign and option rows, clears their values, sets
     * secondaryStatusId back to 0 and shows the secondary status row. Flags such as rescheduleFlag
     * are left as they were, but validateFields stops at secondaryStatusId 0 before it reads them.
     */
    private void resetFields() {
        rescheduleDateTime = "";
        tv_reschedule_date_time.setText("");
        ll_reschedule_date_time.setVisibility(View.GONE);
        et_comment.getText().clear();
        ll_comment.setVisibility(View.GONE);
        tv_remarks.setText("");
        remarksId = -1;
        ll_documents.setVisibility(View.GONE);
        tv_reassign.setText("");
        reassignId = -1;
        ll_reassign.setVisibility(View.GONE);

        ll_documents.setVisibility(View.GONE);
        secondaryStatusId = 0;
        sdrCdrFlag = 0;
        addtionalFlag = 0;
        tv_secondary_status.setText("");
        ll_secondary_status.setVisibility(View.VISIBLE);
        ll_sdr_cdr.setVisibility(View.GONE);
        ll_additional_info.setVisibility(View.GONE);
    }

    /**
     * Flattens the groups into adapter rows; for example, two groups holding three and one
     * documents give six rows: header, three documents, header, one document. New row objects are
     * made on each call, so earlier check marks are lost.
     */
    private void setDocumentCheckBox() {
        documentsList.clear();

        for (DocDetailsResult.Documents docCollections : documentsDetails) {
            DocumentCollectionsList documentCategory = new DocumentCollectionsList();
            documentCategory.setName(docCollections.getTitle());
            documentCategory.setType("DOC_HEAD");
            documentsList.add(documentCategory);
            for (ListDialogResponse docResponse : docCollections.getDocs()) {
                DocumentCollectionsList document = new DocumentCollectionsList();
                document.setName(docResponse.getName());
                document.setType("DOC");
                document.setId(docResponse.getId());
                document.setColourCode(docResponse.getColorCode());
                document.setCollectionStatus(docResponse.getCollectionStatus());
                documentsList.add(document);
            }
        }
        if (docCollectionAdapter != null)
            docCollectionAdapter.notifyDataSetChanged();
    }

    /**
     * Opens on today's date; the chosen day, with the zero-based month that Calendar also uses, is
     * stored in the same Calendar and passed on to the time picker.
     */
    private void openDatePicker() {
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newCalendar.set(year, monthOfYear, dayOfMonth);
                openTimePicker(newCalendar);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Earlier days are blocked, but an earlier hour of today can still be picked, which is why
        // validateFields also calls checkCurrentTimeValidation.
        datePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * The dialog starts at the hour and minute held in the Calendar, and the false argument
     * selects the 12-hour view.
     */
    private void openTimePicker(Calendar calendar) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                // Display text uses a 12-hour clock with AM/PM, for example "05-03-2024 02:30 PM".
                // The value sent is kept separately in LanvitiaConstant.commonFormat.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                tv_reschedule_date_time.setText((dateFormatter.format(calendar.getTime())));
                rescheduleDateTime = LanvitiaConstant.commonFormat.format(calendar.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Checks run in this order and only the first failure is shown; for example, with a primary
     * status but no secondary status, the secondary status alert appears even if other fields are
     * empty too. Optional keys go into the request only when their flag is 1.
     */
    private void validateFields() {
        if (primaryStatusId == 0) {
            commonHepAlert(getString(R.string.pls_sel_status));
        } else if (secondaryStatusId == 0) {
            commonHepAlert(getString(R.string.pls_sel_sec_status));
        } else if (sdrCdrFlag == 1 && sdrCdrId <= 0) {
            commonHepAlert(getString(R.string.act_pls_sel_sdr_cdr));
        } else if (addtionalFlag == 1 && additionalId <= 0) {
            commonHepAlert(getString(R.string.act_pls_sel_additional_info));
        } else if (documentFlag == 1 && !isDocumentSelected()) {
            commonHepAlert(getString(R.string.pls_sel_documents));
        } else if (rescheduleFlag == 1 && rescheduleDateTime.equals("")) {
            commonHepAlert(getString(R.string.pls_sel_date_time));
        } else if (rescheduleFlag == 1 && !checkCurrentTimeValidation()) {
            commonHepAlert(getString(R.string.act_current_time_alert));
        } else if (reassignFlag == 1 && reassignId <= 0) {
            commonHepAlert(getString(R.string.act_pls_sel_reassign));
        } else if (remarksFlag == 1 && remarksId <= 0) {
            commonHepAlert(getString(R.string.act_pls_sel_remarks));
        } else if (commentFlag == 1 && NativeUtils.isEmptyText(et_comment)) {
            commonHepAlert(getString(R.string.act_pls_add_comment));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("task_id", taskId);
                jsonObject.put("operation_id", operationId);
                jsonObject.put("primary_id", primaryStatusId);
                jsonObject.put("status_id", secondaryStatusId);
                if (rescheduleFlag == 1) {
                    jsonObject.put("reschedule_date", rescheduleDateTime);
                }
                if (commentFlag == 1) {
                    jsonObject.put("comments", et_comment.getText().toString().trim());
                }
                if (remarksFlag == 1) {
                    jsonObject.put("remark_id", remarksId);
                }
                if (reassignFlag == 1) {
                    jsonObject.put("reassign_id", reassignId);
                }
                if (sdrCdrFlag == 1) {
                    jsonObject.put("option1", sdrCdrId);
                }
                if (addtionalFlag == 1) {
                    jsonObject.put("option2", additionalId);
                }
                // The array holds the id of each row that is already collected (status 1) or
                // checked in this screen.
                if (documentFlag == 1) {
                    JSONArray jsonArray = new JSONArray();
                    for (DocumentCollectionsList list : documentsList) {
                        if (list.getCollectionStatus() == 1 || list.isChecked()) {
                            jsonArray.put(list.getId());
                        }

                    }
                    jsonObject.put("documents", jsonArray);
                }
                // The reply is handled in the api/submit_task case of onSuccessResponse.
                callPostData("api/submit_task", jsonObject, true, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a reschedule time is stored and the current time compares before it;
     * an empty value returns false.
     */
    private boolean checkCurrentTimeValidation() {
        Calendar currentDateTime = Calendar.getInstance();
        Calendar rescheduleDate = Calendar.getInstance();

        boolean status = false;
        if (!rescheduleDateTime.equals("")) {
            try {
                rescheduleDate.setTime(LanvitiaConstant.commonFormat.parse(rescheduleDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (currentDateTime.compareTo(rescheduleDate) < 0) {
                status = true;
            }
        }
        return status;
    }

    /**
     * A single checked document row is enough; header rows never count.
     */
    private boolean isDocumentSelected() {
        for (DocumentCollectionsList list : documentsList) {
            if (list.isChecked() && !list.getType().equals("DOC_HEAD")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument is sent as parent_id, while the response handler reads the parent_id field, so
     * callers set that field to the same value before calling, as both call sites do.
     */
    private void callServiceOption(int parent_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", parent_id);
            jsonObject.put("secondary_status_id", secondaryStatusId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/services_options", jsonObject, true, false);
    }

    /**
     * Works like resetFields but keeps the primary status, the secondary status and the
     * first-level option, and also clears the second-level selection and its flag, so each options
     * request starts from an empty second level.
     */
    private void resetTempFields() {
        rescheduleDateTime = "";
        tv_reschedule_date_time.setText("");
        ll_reschedule_date_time.setVisibility(View.GONE);
        et_comment.getText().clear();
        ll_comment.setVisibility(View.GONE);
        tv_remarks.setText("");
        remarksId = -1;
        ll_documents.setVisibility(View.GONE);
        tv_reassign.setText("");
        reassignId = -1;
        ll_reassign.setVisibility(View.GONE);
        ll_documents.setVisibility(View.GONE);
        ll_additional_info.setVisibility(View.GONE);
        tv_additional_info.setText("");
        additionalId = -1;
        addtionalFlag = 0;
    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int permissionRequestConstant) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }
}
