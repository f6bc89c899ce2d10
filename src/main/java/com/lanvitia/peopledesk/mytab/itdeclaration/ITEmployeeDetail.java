/*
 * Edits a list of employee fields that arrives as a serializable "EMPLOYEE_DETAILS" extra.
 * ITEmployeeDetailAdapter writes typed answers straight into the same SurveyClaimFields objects.
 * submitValues then checks mandatory fields, builds one JSON array of answers and posts it to
 * api/update_it_declaration_employee. A successful reply shows the server message and then returns
 * RESULT_OK to the caller.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ITEmployeeDetail extends LanvitiaBaseActivity {
    RecyclerView rv_employee_detail;
    TextView tv_submit;
    ITEmployeeDetailAdapter itEmployeeDetailAdapter;
    /**
     * This list starts empty and is replaced by the intent extra when one is present, so the
     * adapter shows no rows without it.
     */
    List<SurveyClaimFields> employeeList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_it_employee_detail, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/update_it_declaration_employee":
                Gson gson1 = new Gson();
                SuccessResult premiseData = gson1.fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (premiseData != null) {
                    if (premiseData.getStatus()) {
                        commonHepAlertCallBack(premiseData.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // RESULT_OK is set only after the user confirms the success
                                // message, and right before the screen closes.
                                setResult(RESULT_OK);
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
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean flag, int requestCode) {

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
        setHeaderCustomActionBar("Details");
        rv_employee_detail = findViewById(R.id.rv_employee_detail);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setText(LangUtils.getLangData("submit"));
        if (getIntent().hasExtra("EMPLOYEE_DETAILS")) {
            employeeList = (List<SurveyClaimFields>) getIntent().getSerializableExtra("EMPLOYEE_DETAILS");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ITEmployeeDetail.this);
        rv_employee_detail.setLayoutManager(linearLayoutManager);
        // The adapter receives this same list reference, so answers typed into rows are the values
        // submitValues later reads.
        itEmployeeDetailAdapter = new ITEmployeeDetailAdapter(employeeList, ITEmployeeDetail.this);
        rv_employee_detail.setAdapter(itEmployeeDetailAdapter);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitValues();
            }
        });
    }

    private void submitValues() {
        try {
            JSONArray earningAnswerArr = new JSONArray();
            // Validation and building happen in one pass, and the first empty mandatory answer
            // stops everything. For example, with an optional empty field A followed by a
            // mandatory empty field B, A is added, then "B is mandatory" is shown and the method
            // returns without sending the partly built array.
            for (SurveyClaimFields field : employeeList) {
                // Only a mandatory value of exactly 1 is enforced. An answer made only of spaces
                // passes, because only the empty string is rejected.
                if (field.getMandatory() == 1) {
                    if (field.getAnswer().toString().equals("")) {
                        commonHepAlert(field.getTitle() +" is mandatory");
                        return;
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("question_id", field.getQuestionId());
                jsonObject.put("field_name", field.getFieldName());
                jsonObject.put("field_answer", field.getAnswer().toString());
                earningAnswerArr.put(jsonObject);
            }
            JSONObject itDeclarationSubmitJsonObject = new JSONObject();
            // The request body has the shape
            // {"it_employee_data":[{"question_id","field_name","field_answer"}, ...]}, with one
            // object per field in list order.
            itDeclarationSubmitJsonObject.put("it_employee_data", earningAnswerArr);
            callPostData("api/update_it_declaration_employee", itDeclarationSubmitJsonObject, true, false);
        } catch (
                JSONException e) {
            // A JSONException from any put is only printed, and no request is sent.
            e.printStackTrace();
        }
    }
}
