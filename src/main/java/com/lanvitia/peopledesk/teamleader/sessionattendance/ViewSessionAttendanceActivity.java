/*
 * Shows one employee's session attendance for a date chosen on the team-leader list screen.
 * initViews reads the employee id, name, user id, picture and date from the launching intent,
 * fills the header and wires the list adapter. It then posts emp_id and date to the view-session
 * endpoint through the base activity's request helper. The response comes back through
 * onSuccessResponse, keyed by the same endpoint string, where the shared list is replaced and the
 * adapter refreshed, or the empty view is shown.
 */
package com.lanvitia.peopledesk.teamleader.sessionattendance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewSessionAttendanceActivity extends LanvitiaBaseActivity {
    TextView tv_name, tv_designation, tv_emp_id;
    RecyclerView rv_session_list;
    LinearLayout ll_empty;
    TextView tv_date;
    /**
     * Read from the EMPLOYEE_ID extra and sent as emp_id.
     */
    String emplpyee_id = "";
    /**
     * Empty when no date was picked on the list screen; it is sent as it is.
     */
    String date = "";
    String profilePicture= "";
    TextView tv_date_header;
    ImageView iv_profile_ic;
    LinearLayout ll_parent;
    ViewSessionAdapter viewSessionAdapter;
    /**
     * Shared with ViewSessionAdapter by reference, so it is cleared and refilled in place.
     */
    List<ViewSessionListResponse.SessionList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives the layout and this activity; the view setup is in initViews.
        super.onCreate(savedInstanceState, R.layout.activity_view_session_attendance, ViewSessionAttendanceActivity.this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.view_session_attendance));

        // These keys must match the ones the list fragment puts in the intent.
        emplpyee_id = getIntent().getStringExtra("EMPLOYEE_ID");
        profilePicture = getIntent().getStringExtra("PROFILE_PICTURE");
        date = getIntent().getStringExtra("DATE");
        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        rv_session_list = findViewById(R.id.rv_session_list);
        ll_empty = findViewById(R.id.ll_empty);
        tv_date = findViewById(R.id.tv_date);
        ll_parent = findViewById(R.id.ll_parent);
        iv_profile_ic= (ImageView)findViewById(R.id.iv_profile_ic);
        tv_date_header = findViewById(R.id.tv_date_header);

        tv_name.setText(getIntent().getStringExtra("NAME"));
        // The designation line is hidden, and the user id is shown in its own view below.
        tv_designation.setVisibility(View.GONE);
        tv_emp_id.setText("Emp Id - "+getIntent().getStringExtra("USER_ID"));


        // An empty picture string shows the placeholder; any other value is loaded through
        // ImageUtils.
        if(profilePicture.equals("")){
            iv_profile_ic.setImageResource(R.drawable.ic_profile_dummy);
        } else {
            ImageUtils.loadImage(ViewSessionAttendanceActivity.this, iv_profile_ic, profilePicture, false, false);
        }

        final LinearLayoutManager lLayout = new LinearLayoutManager(ViewSessionAttendanceActivity.this);
        rv_session_list.setLayoutManager(lLayout);
        viewSessionAdapter = new ViewSessionAdapter(ViewSessionAttendanceActivity.this, list);
        rv_session_list.setAdapter(viewSessionAdapter);

        iv_profile_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup with the same picture string, including when it is empty.
                ImageUtils.popupImage(ViewSessionAttendanceActivity.this,profilePicture);
            }
        });

        callViewSession(true);
    }

    private void callViewSession(boolean show_progress) {
        JSONObject params = new JSONObject();
        try {
            params.put("emp_id", emplpyee_id);
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This path must match the case label in onSuccessResponse, because the response is routed
        // by this string.
        callPostDataMssAttend("api/view_session_attendance", params, show_progress, false);
    }


    @Override
    public void onSuccessResponse(String url, String jsonData) {
        switch (url) {
            case "api/view_session_attendance":
                // Parsed with Gson from a reader that NativeUtils.getJsonReader builds from the
                // response text.
                ViewSessionListResponse viewSessionListResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), ViewSessionListResponse.class);
                if (viewSessionListResponse != null) {
                    if (viewSessionListResponse.getStatus()) {
                        ll_empty.setVisibility(View.GONE);
                        ll_parent.setVisibility(View.VISIBLE);
                        // The header label and the server's date are set before the emptiness
                        // check, so they are filled even when no sessions come back.
                        tv_date_header.setText("Date : ");
                        tv_date.setText(viewSessionListResponse.getDate());
                        // Cleared before the check so an empty result drops earlier rows; in that
                        // case the method returns without notifying the adapter and hides the list
                        // panel instead.
                        list.clear();
                        if (viewSessionListResponse.getSessionList().size() <= 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_parent.setVisibility(View.GONE);
                            return;
                        }
                        list.addAll(viewSessionListResponse.getSessionList());
                        if (viewSessionAdapter != null) {
                            viewSessionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status or a failed parse goes to successNoAlert and leaves the
                        // list untouched.
                        NativeUtils.successNoAlert(ViewSessionAttendanceActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ViewSessionAttendanceActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String error_code) {

    }
    @Override
    public boolean callLocationMain() {
        // Returns false to the base activity's location hook; the location callback below is
        // empty.
        return false;
    }

    @Override
    public void onLocationResponse() { }

    @Override
    public void onRequestPermissionsResult(boolean is_permission, int request_code) { }

}
