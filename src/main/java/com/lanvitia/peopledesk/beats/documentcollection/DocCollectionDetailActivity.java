/*
 * Shows one document-collection task. It posts the task id to api/view_task, then fills the header
 * with the customer's task name, time slot, channel, address and phone. It also lists the task's
 * operations and flattens the returned document groups into heading and document rows, which the
 * collection adapter shows in SHOW mode. Tapping an operation runs it at once, or, when its
 * check-in value is 1, first opens a check-in dialog and the camera; onResume then continues the
 * stored operation once the session's check-in flag is set. A "waiting" operation with a hit-url
 * flag of 1 posts to its own endpoint and reloads the task after the success dialog; other
 * operations open the fields screen for a result. The adapters hold operationList and
 * documentsList, so both lists are cleared and refilled in place.
 */
package com.lanvitia.peopledesk.beats.documentcollection;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocDetailsResult;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocumentCollectionsList;
import com.lanvitia.peopledesk.beats.task.TaskCheckInDialogue;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocCollectionDetailActivity extends LanvitiaBaseActivity {

    TextView tv_task_name, tv_task_time, tv_task_location, tv_task_channel, tv_file_download, tv_file_title;
    LinearLayout ll_parent, ll_call, ll_operations, ll_channel_name, ll_file_download;

    RecyclerView rv_operation_list, rv_documents_list;

    DocCollectionAdapter docCollectionAdapter;
    OperationsAdapter operationsAdapter;

    /**
     * selectedPosition stays -1 until an operation is tapped and is read again in onResume;
     * INTENT_OPERATION_DETAILS is the request code matched in onActivityResult.
     */
    int taskId = -1, selectedPosition = -1, INTENT_OPERATION_DETAILS = 150;
    /**
     * waitingUrl is set only by performOperations and lets onSuccessResponse recognise the reply
     * to a waiting operation.
     */
    String phoneNo = "", waitingUrl = "";

    /**
     * Both lists are given to adapters in initViews, so they must be changed in place; assigning
     * new lists would leave the adapters showing the old ones.
     */
    List<DocumentCollectionsList> documentsList = new ArrayList<>();
    List<DocDetailsResult.Operation> operationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_doc_collection_detail, this);
    }

    @Override
    protected void initViews() {
        // TITLE is optional; without it the header text is not set here.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }

        if (getIntent().hasExtra("TASK_ID")) {
            // taskId stays -1 when the intent has no TASK_ID, and that -1 is then sent as task_id
            // in each request.
            taskId = getIntent().getIntExtra("TASK_ID", -1);
        }

        tv_task_name = findViewById(R.id.tv_task_name);
        tv_task_time = findViewById(R.id.tv_task_time);
        tv_task_location = findViewById(R.id.tv_task_location);
        tv_task_channel = findViewById(R.id.tv_task_channel);

        tv_file_download = findViewById(R.id.tv_file_download);
        tv_file_title = findViewById(R.id.tv_file_title);

        ll_parent = findViewById(R.id.ll_parent);
        ll_call = findViewById(R.id.ll_call);
        rv_documents_list = findViewById(R.id.rv_documents_list);
        ll_operations = findViewById(R.id.ll_operations);
        ll_channel_name = findViewById(R.id.ll_channel_name);
        ll_file_download = findViewById(R.id.ll_file_download);

        rv_operation_list = findViewById(R.id.rv_operation_list);
        rv_documents_list = findViewById(R.id.rv_documents_list);

        RecyclerView.LayoutManager operationLayoutManager = new LinearLayoutManager(this);
        rv_operation_list.setLayoutManager(operationLayoutManager);
        operationsAdapter = new OperationsAdapter(this, operationList);
        rv_operation_list.setAdapter(operationsAdapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_documents_list.setLayoutManager(layoutManager);
        // "SHOW" puts the adapter into coloured-dot mode, so this screen displays documents
        // without letting the user select them.
        docCollectionAdapter = new DocCollectionAdapter(this, documentsList, "SHOW");
        rv_documents_list.setAdapter(docCollectionAdapter);

        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 114 is matched in onRequestPermissionsResult, which opens the call
                // dialog only when the permission is granted.
                checkPermission(114, callPermission);
            }
        });

        operationsAdapter.setOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                selectedPosition = pos;
                // Operations with checkin 1 need a camera check-in first. onResume continues the
                // operation when LanvitiaSessionManager.beatTaskCheckInFlag is set.
                if (operationList.get(pos).getCheckin() == 1) {

                    DialogCallBackClickListener dialogCallBackClickListener = new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            dialog.dismiss();
                            Intent intent = new Intent(DocCollectionDetailActivity.this, CameraActivity.class);
                            intent.putExtra("FROM", "doc_task_check_in");
                            intent.putExtra("IS_FRONT", true);
                            intent.putExtra("IS_HUMAN_IMAGE", false);
                            // The task id is passed to the camera as a string extra, while the
                            // fields screen receives it as an int extra.
                            intent.putExtra("TASK_ID", String.valueOf(taskId));
                            startActivity(intent);
                        }
                    };
                    new TaskCheckInDialogue(DocCollectionDetailActivity.this, dialogCallBackClickListener).show();
                } else {
                    performOperations(selectedPosition);
                }
            }
        });
        // The load starts after both adapters exist, so the response can notify them.
        callDocumentDetails();
    }

    private void callDocumentDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_id", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to onSuccessResponse with this same url string, which is how it is
        // routed there.
        callPostData("api/view_task", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String data) {
        // Replies are routed by url: first the task view, then the endpoint that the last waiting
        // operation built.
        if (url.equals("api/view_task")) {
            Gson gson = new Gson();
            DocDetailsResult result = gson.fromJson(NativeUtils.getJsonReader(data), DocDetailsResult.class);
            if (result != null) {
                if (result.getStatus()) {
                    ll_parent.setVisibility(View.VISIBLE);

                    operationList.clear();
                    // getOperations must return a non-null list, because addAll throws on null.
                    operationList.addAll(result.getOperations());

                    tv_task_name.setText(result.getCustomerInfo().getTaskName());
                    tv_task_time.setText(result.getCustomerInfo().getTimeSlot());
                    tv_task_channel.setText(result.getCustomerInfo().getChannelName());
                    // A non-empty pincode is appended straight after the address, so "Main St, "
                    // and "560001" give "Main St, 560001"; an empty pincode shows the address
                    // alone.
                    tv_task_location.setText(result.getCustomerInfo().getPincode().equals("") ? result.getCustomerInfo().getAddress() : result.getCustomerInfo().getAddress() + result.getCustomerInfo().getPincode());
                    phoneNo = result.getCustomerInfo().getPhone();

                    ll_channel_name.setVisibility(result.getCustomerInfo().getChannelName().equals("") ? View.GONE : View.VISIBLE);
                    if (!phoneNo.equals("")) {
                        ll_call.setVisibility(View.VISIBLE);
                    } else {
                        ll_call.setVisibility(View.GONE);
                    }
                    // size() is never negative, so this hides the operations block only when the
                    // list is empty.
                    if (operationList.size() <= 0) {
                        ll_operations.setVisibility(View.GONE);
                    } else {
                        ll_operations.setVisibility(View.VISIBLE);
                    }
                    // The documents are rebuilt on every successful load, including the reload
                    // after a waiting operation succeeds.
                    setDocumentLists(result.getDocuments());

                    /*Reckonor file download*/
                    if (!result.getCustomerInfo().getReckonorFile().equals("")) {
                        ll_file_download.setVisibility(View.VISIBLE);
                        tv_file_title.setText(result.getCustomerInfo().getReckonorTitle());
                        tv_file_download.setText(Html.fromHtml("<u>" + result.getCustomerInfo().getReckonorName() + "</u>"));

                        // The lambda captures this response's result, so each reload that has a
                        // file replaces the listener with one that points to the new file.
                        tv_file_download.setOnClickListener(v -> {
                            Intent intent = new Intent(DocCollectionDetailActivity.this, WebViewForAUrl.class);
                            intent.putExtra("URL", result.getCustomerInfo().getReckonorFile());
                            intent.putExtra("Title", result.getCustomerInfo().getReckonorName());
                            intent.putExtra("DOWNLOAD_FLAG", true);
                            startActivity(intent);
                        });

                    } else {
                        ll_file_download.setVisibility(View.GONE);
                    }
                    // operationList was refilled earlier in this block; the document adapter is
                    // notified separately inside setDocumentLists.
                    if (operationsAdapter != null) {
                        operationsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A false status and an unparseable reply both end in the same helper call.
                    NativeUtils.successNoAlert(DocCollectionDetailActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(DocCollectionDetailActivity.this);
            }
        } else if (url.equals(waitingUrl)) {
            Gson gson = new Gson();
            SuccessResult result = gson.fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
            if (result != null) {
                if (result.getStatus()) {
                    commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // RESULT_OK is recorded for the caller without finishing, and the task
                            // is then fetched again so the screen shows the server's current data.
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            callDocumentDetails();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                } else {
                    NativeUtils.successNoAlert(DocCollectionDetailActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(DocCollectionDetailActivity.this);
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String data) {

    }

    /**
     * Flattens the groups into one list. Each group adds a DOC_HEAD row with its title, followed
     * by one DOC row per document carrying its id, colour code and collection status. For example,
     * groups of 2 and 1 documents give 5 rows: head, doc, doc, head, doc.
     */
    private void setDocumentLists(List<DocDetailsResult.Documents> documents) {
        documentsList.clear();
        for (DocDetailsResult.Documents d : documents) {
            DocumentCollectionsList h = new DocumentCollectionsList();
            h.setName(d.getTitle());
            h.setType("DOC_HEAD"); /*Heading*/
            documentsList.add(h);
            for (ListDialogResponse m : d.getDocs()) {
                DocumentCollectionsList s = new DocumentCollectionsList();
                s.setName(m.getName());
                s.setType("DOC"); /*Document*/
                s.setId(m.getId());
                s.setColourCode(m.getColorCode());
                s.setCollectionStatus(m.getCollectionStatus());
                documentsList.add(s);
            }
        }

        // The adapter is null only if this runs before initViews has created it.
        if (docCollectionAdapter != null) {
            docCollectionAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean grantResult, int requestCode) {
        // Only request 114, the call permission asked for from ll_call, leads to the call dialog;
        // a denial does nothing here.
        if (grantResult && requestCode == 114) {
            makeCall();
        }
    }

    public void makeCall() {
        NativeUtils.callNativeAlert(this, null, "", "Do you want to call?", true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call at once without showing the dialer and needs the
                // CALL_PHONE permission; in this activity the dialog is reached only after request
                // 114 is granted.
                intent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    private void performOperations(int pos) {
        // A waiting operation posts to its own endpoint only when its hit-url flag is 1; any other
        // operation, or a waiting one with a different flag, opens the fields screen.
        if (operationList.get(pos).getKey().equals("waiting") && operationList.get(pos).getHitUrlFlag() == 1) {
            // Makes sure exactly one slash follows "api": "/hold" and "hold" both give "api/hold".
            waitingUrl = "api" + (operationList.get(pos).getHitUrl().startsWith("/") ? operationList.get(pos).getHitUrl() : "/" + operationList.get(pos).getHitUrl());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("task_id", taskId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // onSuccessResponse matches the reply against waitingUrl, so the field is set before
            // this call.
            callPostData(waitingUrl, jsonObject, true, false);
        } else {
            Intent intent = new Intent(DocCollectionDetailActivity.this, DocCollectFieldsActivity.class);
            intent.putExtra("TASK_ID", taskId);
            intent.putExtra("TITLE", operationList.get(pos).getName());
            intent.putExtra("OPERATION_ID", operationList.get(pos).getId());
            // The request code lets onActivityResult pass a RESULT_OK back to this activity's
            // caller.
            startActivityForResult(intent, INTENT_OPERATION_DETAILS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is a static shared through LanvitiaSessionManager; it is cleared before use so
        // the operation runs only once, even if onResume fires again.
        if (LanvitiaSessionManager.beatTaskCheckInFlag) {
            LanvitiaSessionManager.beatTaskCheckInFlag = false;
            if (selectedPosition != -1) {
                // Setting check-in to 0 on the stored operation makes a later tap on it skip the
                // dialog, until a reload replaces the list.
                operationList.get(selectedPosition).setCheckin(0);
                performOperations(selectedPosition);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_OPERATION_DETAILS) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                // The fields screen reported RESULT_OK, so this screen passes RESULT_OK on to
                // whatever started it and then closes.
                finish();
            }
        } else {
            // Other request codes are left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
