/*
 * Lets a team leader assign one shift to the employees passed in by BehalfShiftActivity and submit
 * them to api/employee_shifts_for_approval. initViews reads the employees, shift choices and
 * source position from the intent, then shows either a single-employee header or an avatar strip
 * with a count. Picking from the shift dialog sets shiftId and shows its time range. Apply posts
 * the ids with that shiftId, and the reply arrives in onSuccessResponse, which after the user
 * confirms the message returns RESULT_OK with the original position so the list screen reloads.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfAttendanceResult;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkShiftActivity extends LanvitiaBaseActivity {

    LinearLayout ll_single, ll_multiple;
    ImageView img_user, img_user_4, img_user_3, img_user_2, img_user_1;
    TextView tv_user_name, tv_emp_id, tv_type, tv_count, tv_total_count, tv_shift_name, tv_apply, tv_frm_to_time;
    /**
     * Shift choices from TYPE_ONBEHALF; the index chosen in the list dialog points into this list.
     */
    private List<ListDialogResponse> attendanceTypeList = new ArrayList<>();
    /**
     * Employees from DATA; a single entry selects the single-employee layout, any other count the
     * multi layout.
     */
    private List<OnBehalfAttendanceResult.EmployeeList> employeeList = new ArrayList<>();
    /**
     * shiftId stays -1 until a shift is picked, and apply refuses to post while it is -1.
     * parentPosition is the row index sent back to the caller, -1 for a multi-select.
     */
    int selectedPosition = -1, parentPosition = -1, shiftId = -1;
    private LinearLayout ll_from_to_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_mark_shift_activity, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.onbehalf_shift));

        ll_single = findViewById(R.id.ll_single);
        ll_multiple = findViewById(R.id.ll_multiple);

        img_user = findViewById(R.id.img_user);
        img_user_4 = findViewById(R.id.img_user_4);
        img_user_3 = findViewById(R.id.img_user_3);
        img_user_2 = findViewById(R.id.img_user_2);
        img_user_1 = findViewById(R.id.img_user_1);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_type = findViewById(R.id.tv_type);
        tv_count = findViewById(R.id.tv_count);
        tv_total_count = findViewById(R.id.tv_total_count);
        tv_shift_name = findViewById(R.id.tv_shift_name);
        tv_apply = findViewById(R.id.tv_apply);
        tv_frm_to_time = findViewById(R.id.tv_frm_to_time);
        ll_from_to_time = findViewById(R.id.ll_from_to_time);

        tv_apply.setText(LangUtils.getLangData("apply"));

        // Both extras are cast unchecked from the Serializable lists that BehalfShiftActivity put
        // into the intent.
        employeeList = (List<OnBehalfAttendanceResult.EmployeeList>) getIntent().getSerializableExtra("DATA");
        attendanceTypeList = (List<ListDialogResponse>) getIntent().getSerializableExtra("TYPE_ONBEHALF");
        parentPosition = getIntent().getIntExtra("POSITION", -1);

        if (employeeList.size() == 1) {
            ll_multiple.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, img_user, employeeList.get(0).getProfile_picture(), true, false);
            tv_user_name.setText(employeeList.get(0).getFirstName() + " " + employeeList.get(0).getLastName());
            tv_emp_id.setText(employeeList.get(0).getEmpId());
        } else {
            ll_single.setVisibility(View.GONE);
            ll_multiple.setVisibility(View.VISIBLE);
            // The multi layout shows up to four avatars and a "+ N" for the rest. Example: six
            // employees fill img_user_1 to img_user_4, set tv_count to "+ 2" and the total to "6
            // Employees selected". The shift name is taken from the first employee only.
            if (employeeList.size() >= 2) {
                img_user_1.setVisibility(View.VISIBLE);
                img_user_2.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_1, employeeList.get(0).getProfile_picture(), true, false);
                ImageUtils.loadImage(this, img_user_2, employeeList.get(1).getProfile_picture(), true, false);
                tv_shift_name.setText(employeeList.get(0).getShiftName());
            }
            if (employeeList.size() >= 3) {
                img_user_3.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_3, employeeList.get(2).getProfile_picture(), true, false);
            }
            if (employeeList.size() >= 4) {
                img_user_4.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_4, employeeList.get(3).getProfile_picture(), true, false);
            }
            if (employeeList.size() > 4)
                tv_count.setText("+ " + (employeeList.size() - 4));
            tv_total_count.setText(employeeList.size() + " Employees selected");
        }

        // Opens the shift list; choosing an entry shows its name, then stores its id and shows its
        // start and end time through setFromTotime.
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListDialog dialog = new ListDialog(MarkShiftActivity.this, "",
                        attendanceTypeList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        selectedPosition = position;
                        tv_type.setText(attendanceTypeList.get(position).getName());
                        setFromTotime(attendanceTypeList.get(position).getStartTime() + " - " + attendanceTypeList.get(position).getEndTime(), attendanceTypeList.get(position).getId());
                    }
                });
                dialog.show();
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEmployeeShiftApproval();
            }
        });

    }

    /**
     * Records the chosen shift id and reveals the time row. Example: a start of 09:00 and an end
     * of 18:00 arrive here as "09:00 - 18:00".
     */
    private void setFromTotime(String frmToTime, int id) {
        shiftId = id;
        ll_from_to_time.setVisibility(View.VISIBLE);
        tv_frm_to_time.setText(frmToTime);
    }

    /**
     * Shows an alert if no shift is chosen; otherwise posts every employee id as a string in
     * employee_ids together with shift_id. The reply comes back through onSuccessResponse under
     * the same path.
     */
    private void callEmployeeShiftApproval() {
        try {
            if (shiftId == -1) {
                commonHepAlert(getString(R.string.pls_select_onbehalf_shift));
            } else {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < employeeList.size(); i++) {
                    jsonArray.put(String.valueOf(employeeList.get(i).getId()));
                }
                JSONObject postObject = new JSONObject();
                postObject.put("employee_ids", jsonArray);
                postObject.put("shift_id", shiftId);
                callPostDataMssAttend("api/employee_shifts_for_approval", postObject, true, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the approval path; any other path passes through the switch with no effect.
     */
    @Override
    public void onSuccessResponse(String path, String result) {
        switch (path) {
            case "api/employee_shifts_for_approval":
                // A null parse or a false status goes to NativeUtils.successNoAlert and the screen
                // stays open.
                SuccessResult success = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (success != null) {
                    if (success.getStatus()) {
                        // The screen closes only from the positive button of the message dialog.
                        commonHepAlertCallBack(success.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                Intent intent = new Intent();
                                intent.putExtra("POSITION", parentPosition);
                                // RESULT_OK with POSITION makes BehalfShiftActivity clear its
                                // selection and reload from page 1.
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
        }
    }

    /**
     * Failures are not handled here, so the screen stays open with the chosen shift kept.
     */
    @Override
    public void onFailureResponse(String path, String result) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean flag, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }
}
