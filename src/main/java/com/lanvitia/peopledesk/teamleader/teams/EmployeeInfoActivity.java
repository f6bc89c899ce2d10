/*
 * Shows one team member's profile, contact, outlet and reporting-manager details, all read from
 * Intent extras, and then loads that member's leave counts from the server. initViews reads the
 * extras into fields and uses the two flags to decide what is visible. It also wires links that
 * forward the same extras to the outlet-change and manager-change screens, then sends the
 * leave-count request. The reply comes back through onSuccessResponse, keyed by URL path, and
 * setLeaveCounts draws it as rows. Calling goes through checkPermission with request code 114, and
 * only a granted result reaches the confirmation dialog in makeCall.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;
import com.lanvitia.peopledesk.teamleader.teams.employeeMapping.ChangeManagerActivity;
import com.lanvitia.peopledesk.teamleader.teams.shuffle.ShuffleDetailActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeInfoActivity extends LanvitiaBaseActivity {

    TextView tv_name, tv_designation, tv_emp_id, tv_contact_num, tv_outlet_name, tv_outlet_address, tv_change_outlet, tv_change_report_manager, tv_report_manager_name, tv_segment_name, tv_lbl_reporting_manager;
    ImageView iv_profile_ic;
    LinearLayout ll_call, ll_outlet_info, ll_report_manager, ll_leave_count, ll_leave_count_list;
    RelativeLayout rl_contact_num;
    /**
     * Both strings stay empty when their extras are absent; contact_number is dialled in makeCall
     * and employee_disp_id is forwarded to ChangeManagerActivity.
     */
    String contact_number = "", employee_disp_id = "";
    /**
     * Only the value 1 shows the outlet block; any other value hides it.
     */
    int shuffleFlag = 0;
    /**
     * Stays -1 when no EMPLOYEE_ID extra was passed, and that -1 is then sent in the leave request
     * and forwarded as EMP_ID.
     */
    int emp_id = -1;
    /**
     * Only 1 shows the change-manager link, so the field default 0 and the extra default -1 both
     * hide it.
     */
    int shuffle_manager_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_employee_info, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Employee Information");
        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_contact_num = findViewById(R.id.tv_contact_num);
        tv_outlet_name = findViewById(R.id.tv_outlet_name);
        tv_outlet_address = findViewById(R.id.tv_outlet_address);
        tv_change_outlet = findViewById(R.id.tv_change_outlet);
        tv_report_manager_name = findViewById(R.id.tv_report_manager_name);
        tv_change_report_manager = findViewById(R.id.tv_change_report_manager);
        iv_profile_ic = findViewById(R.id.iv_profile_ic);
        tv_segment_name = findViewById(R.id.tv_segment_name);
        ll_call = findViewById(R.id.ll_call);
        ll_outlet_info = findViewById(R.id.ll_outlet_info);
        ll_report_manager = findViewById(R.id.ll_report_manager);
        rl_contact_num = findViewById(R.id.rl_contact_num);
        ll_leave_count_list = findViewById(R.id.ll_leave_count_list);
        ll_leave_count = findViewById(R.id.ll_leave_count);
        tv_lbl_reporting_manager = findViewById(R.id.tv_lbl_reporting_manager);

        // The label is wrapped in <u> and passed through Html.fromHtml so it renders underlined,
        // like a link.
        tv_change_outlet.setText(Html.fromHtml("<u>" + getString(R.string.act_shuffle_change_outlet) + "</u>"));
        tv_change_report_manager.setText(Html.fromHtml("<u>" + getString(R.string.act_shuffle_change_report_manager) + "</u>"));

        tv_lbl_reporting_manager.setText(LangUtils.getLangData("reporting_manager"));

        // Each extra is guarded by hasExtra, so a missing key leaves the layout's default text or
        // visibility untouched.
        if (getIntent().hasExtra("SHUFFLE_FLAG")) {
            shuffleFlag = getIntent().getIntExtra("SHUFFLE_FLAG", 0);
        }

        if (getIntent().hasExtra("CONTACT_NUMBER")) {
            contact_number = getIntent().getStringExtra("CONTACT_NUMBER");
            // An empty number hides the contact row; when CONTACT_NUMBER is absent, the row keeps
            // its layout visibility.
            if (!contact_number.equals("")) {
                rl_contact_num.setVisibility(View.VISIBLE);
                tv_contact_num.setText(contact_number);
            } else rl_contact_num.setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("EMPLOYEE_NAME"))
            tv_name.setText(getIntent().getStringExtra("EMPLOYEE_NAME"));

        if (getIntent().hasExtra("EMPLOYEE_DESIGNATION"))
            tv_designation.setText(getIntent().getStringExtra("EMPLOYEE_DESIGNATION"));

        if (getIntent().hasExtra("OUTLET_NAME")) {
            tv_outlet_name.setText(getIntent().getStringExtra("OUTLET_NAME"));
        }
        if (getIntent().hasExtra("OUTLET_ADDRESS")) {
            tv_outlet_address.setText(getIntent().getStringExtra("OUTLET_ADDRESS"));
        }

        if (getIntent().hasExtra("EMPLOYEE_SEGMENT_NAME")) {
            tv_segment_name.setText("Segment : " + getIntent().getStringExtra("EMPLOYEE_SEGMENT_NAME"));
        }
        if (getIntent().hasExtra("MANAGER_NAME")) {
            tv_report_manager_name.setText(getIntent().getStringExtra("MANAGER_NAME"));
        }
        // The display ID is stored as well as shown, because the change-manager link forwards it.
        if (getIntent().hasExtra("EMPLOYEE_DISPLAY")) {
            employee_disp_id = getIntent().getStringExtra("EMPLOYEE_DISPLAY");
            tv_emp_id.setText("EMP ID : " + getIntent().getStringExtra("EMPLOYEE_DISPLAY"));
        }
        if (getIntent().hasExtra("EMPLOYEE_ID")) {
            emp_id = getIntent().getIntExtra("EMPLOYEE_ID", -1);
        }
        if (getIntent().hasExtra("SHUFFLE_MANAGER_FLAG")) {
            shuffle_manager_flag = getIntent().getIntExtra("SHUFFLE_MANAGER_FLAG", -1);
        }
        if (getIntent().hasExtra("EMPLOYEE_PROFILE_URL")) {
            String imageUrl = getIntent().getStringExtra("EMPLOYEE_PROFILE_URL");
            ImageUtils.loadImage(this, iv_profile_ic, imageUrl, true, false);
            // Tapping the photo opens the same URL in a popup.
            iv_profile_ic.setOnClickListener(v -> {
                ImageUtils.popupImage(this, imageUrl);
            });
        }
        // Visibility is decided apart from the text: TextUtils.isEmpty treats a missing extra
        // (null) and "" alike, so the "Segment : " label shows only for a non-empty name.
        if (TextUtils.isEmpty(getIntent().getStringExtra("EMPLOYEE_SEGMENT_NAME"))) {
            tv_segment_name.setVisibility(View.GONE);
        } else tv_segment_name.setVisibility(View.VISIBLE);

        if (shuffleFlag == 1) {
            ll_outlet_info.setVisibility(View.VISIBLE);
        } else ll_outlet_info.setVisibility(View.GONE);

        if (shuffle_manager_flag == 1) {
            tv_change_report_manager.setVisibility(View.VISIBLE);
        } else tv_change_report_manager.setVisibility(View.GONE);

        // Forwards emp_id plus display extras re-read from the incoming Intent; this screen uses
        // the key EMPLOYEE_DISPLAY, while the manager screen gets EMPLOYEE_DISPLAY_ID.
        tv_change_outlet.setOnClickListener(view -> {
            Intent intent = new Intent(this, ShuffleDetailActivity.class);
            intent.putExtra("EMP_ID", emp_id);
            intent.putExtra("EMPLOYEE_NAME", getIntent().getStringExtra("EMPLOYEE_NAME"));
            intent.putExtra("EMPLOYEE_DESIGNATION", getIntent().getStringExtra("EMPLOYEE_DESIGNATION"));
            intent.putExtra("EMPLOYEE_DISPLAY", getIntent().getStringExtra("EMPLOYEE_DISPLAY"));
            intent.putExtra("EMPLOYEE_PROFILE_URL", getIntent().getStringExtra("EMPLOYEE_PROFILE_URL"));
            startActivity(intent);
        });

        ll_call.setOnClickListener(view -> {
            // Request code 114 must match the case in onRequestPermissionsResult, or the call
            // never proceeds.
            checkPermission(114, callPermission);
        });

        tv_change_report_manager.setOnClickListener(view -> {
            Intent intent = new Intent(this, ChangeManagerActivity.class);
            intent.putExtra("EMP_ID", emp_id);
            intent.putExtra("EMPLOYEE_DISPLAY_ID", employee_disp_id);
            intent.putExtra("EMPLOYEE_NAME", getIntent().getStringExtra("EMPLOYEE_NAME"));
            intent.putExtra("EMPLOYEE_DESIGNATION", getIntent().getStringExtra("EMPLOYEE_DESIGNATION"));
            intent.putExtra("EMPLOYEE_PROFILE_URL", getIntent().getStringExtra("EMPLOYEE_PROFILE_URL"));
            startActivity(intent);
        });
        // The request goes out last so its payload carries emp_id as read from the extras above.
        callLeaveCount();
    }

    /**
     * Asks for confirmation; on yes it dials contact_number with ACTION_CALL, and on no it does
     * nothing.
     */
    private void makeCall() {
        NativeUtils.callNativeAlert(this,
                null,
                "",
                "Do you want to call?",
                true,
                getString(R.string.yes),
                getString(R.string.no),
                new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface alertDialog) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + contact_number));
                        // Re-checks CALL_PHONE right before dialling, because starting ACTION_CALL
                        // without the grant throws a SecurityException; if not granted, the method
                        // returns silently.
                        if (ActivityCompat.checkSelfPermission(EmployeeInfoActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    /**
     * Builds a payload such as {"emp_id": 42, "view_type": "manager"}; a JSONException is only
     * printed, and the request is still sent.
     */
    private void callLeaveCount() {
        JSONObject object = new JSONObject();
        try {
            object.put("emp_id", emp_id);
            object.put("view_type", "manager");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssLeave("api/employee_leave_count", object, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        // The case string must equal the path passed in callLeaveCount, or the reply is ignored.
        switch (url) {
            case "api/employee_leave_count":
                Gson gson = new Gson();
                JsonReader reader = NativeUtils.getJsonReader(result);
                LeaveListResponse lrp = gson.fromJson(reader, LeaveListResponse.class);
                // A null response or a false status gives NativeUtils.successNoAlert; a true
                // status with an empty list hides the leave block.
                if (lrp != null) {
                    if (lrp.getStatus()) {
                        if (lrp.getLeaveTypeCount().size() > 0) {
                            ll_leave_count.setVisibility(View.VISIBLE);
                            setLeaveCounts(lrp.getLeaveTypeCount());
                        } else ll_leave_count.setVisibility(View.GONE);
                    } else NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String error) {
    }

    @Override
    public void onRequestPermissionsResult(boolean moveFurther, int requestCode) {
        // moveFurther carries the permission outcome from the base class; only code 114 is
        // handled.
        switch (requestCode) {
            case 114:
                if (moveFurther) makeCall();
                break;
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Clears earlier rows so a repeated response does not duplicate them, then inflates one row
     * per entry with the title on the left and the count on the right at size 15; for example,
     * three entries give three rows.
     */
    private void setLeaveCounts(List<HorizontalCountResponse> countcodes) {
        ll_leave_count_list.removeAllViews();
        ll_leave_count_list.removeAllViewsInLayout();
        ll_leave_count_list.setVisibility(View.VISIBLE);
        for (HorizontalCountResponse countcode : countcodes) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's XML layout params are not applied,
            // so addView gives it default params.
            View rowView = inflater.inflate(R.layout.row_product_specs, null);
            TextView textViewLeft = rowView.findViewById(R.id.tv_text_left);
            TextView textViewrigth = rowView.findViewById(R.id.tv_text_right);
            textViewLeft.setTextSize(15);
            textViewrigth.setTextSize(15);
            textViewLeft.setText(countcode.getTitle());
            textViewrigth.setText(countcode.getCount());
            ll_leave_count_list.addView(rowView);
        }
        ll_leave_count_list.requestLayout();
        ll_leave_count_list.invalidate();
    }
}
