/*
 * Loads a list of geographic or state and city filter options from the server, lets the user mark
 * items, and returns the marked ones to the caller as an activity result. initViews reads the
 * NOTIFY_TYPE extra to choose one of four POST requests. onSuccessResponse parses the reply into
 * filterItemLists, the same list the adapter displays, and refreshes it. Row taps and the
 * select-all text toggle marks on that shared list, and checkSelectionStatus then updates the
 * select-all label and whether the apply button can be clicked; apply builds the result intent
 * from the marked items and finishes.
 */
package com.lanvitia.peopledesk.teamleader.notification.geofilter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationCountryZoneListResponse;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCountryZoneListActivity extends LanvitiaBaseActivity {

    RelativeLayout rl_content;
    RecyclerView rv_emp_list;
    NotificationCountryZoneAdapter adapter;
    TextView tv_select_all, tv_submit, tv_title;

    LinearLayout ll_empty, ll_apply;
    NotificationCountryZoneListResponse notificationFilterResponse;
    String notifyType = "";
    /**
     * Shared with the adapter, which is built on this exact instance, so the list is only cleared
     * and refilled in place, never replaced.
     */
    List<NotificationFilterResponse.FilterItemList> filterItemLists = new ArrayList<>();

    /**
     * Records whether every item was marked at the last checkSelectionStatus run; the select-all
     * tap uses it to decide between marking all and clearing all.
     */
    private boolean isAllChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_tlnotification_list, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // All four request endpoints return the same response shape, so one branch parses each of
        // them; any other URL is ignored.
        switch (url) {
            case "api/list_states":
            case "api/geo_structure_values":
            case "api/list_cities":
            case "api/geo_child_values":

                notificationFilterResponse = new Gson().fromJson(NativeUtils.getJsonReader(response),
                        NotificationCountryZoneListResponse.class);
                // A null parse or a false status leaves the current list and views as they were.
                if (notificationFilterResponse != null && notificationFilterResponse.getStatus()) {

                    filterItemLists.clear();

                    if (notificationFilterResponse.getFilterItemLists().size() > 0) {
                        filterItemLists.addAll(notificationFilterResponse.getFilterItemLists());
                    }

                    // An empty reply hides the list and the apply area and shows the empty view
                    // instead.
                    if (filterItemLists.size() > 0) {
                        ll_apply.setVisibility(View.VISIBLE);
                        rv_emp_list.setVisibility(View.VISIBLE);
                        rl_content.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        ll_apply.setVisibility(View.GONE);
                        rv_emp_list.setVisibility(View.GONE);
                        rl_content.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                    if(adapter != null)
                        adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String message) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestcode) {}

    @Override
    protected void initViews() {
        String type_activity = getIntent().getStringExtra("TITLE");
        setHeaderCustomActionBar("Filter by " + type_activity);

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rv_emp_list = (RecyclerView) findViewById(R.id.rv_emp_list);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);

        tv_title.setText("Select "+ type_activity);

        tv_submit.setText(LangUtils.getLangData("apply"));
        rv_emp_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NotificationCountryZoneAdapter(this, filterItemLists);
        rv_emp_list.setAdapter(adapter);

        // notifyType keeps its empty default when the extra is absent, so none of the branches
        // below match and no request is sent.
        if (getIntent().hasExtra("NOTIFY_TYPE")) {
            notifyType = getIntent().getStringExtra("NOTIFY_TYPE");
        }

        if (notifyType.equals("GEO")) {
            // A missing GEO_ID becomes -1 and is sent as it is.
            int id = getIntent().getIntExtra("GEO_ID", -1);
            String lang_name = getIntent().getStringExtra("NAME");
            callGeo(id, lang_name);
        }else if (notifyType.equals("GEO_CHILD")) {
            List<Integer> parentId = (List<Integer>) getIntent().getSerializableExtra("PARENT_ID");
            callGeoChildValues(parentId);
        }else if (notifyType.equals("DEFAULT_STATE")) {
            callState();
        }else if (notifyType.equals("DEFAULT_CITY")) {
            // If STATE_ID is not a List, the cast failure is printed and no city request is made.
            try {
                List<Integer> stateId = (List<Integer>) getIntent().getSerializableExtra("STATE_ID");
                callCity(stateId);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        }

        tv_select_all.setOnClickListener(v -> {

            // With isAllChecked false, as on the first tap, every item is marked; once all are
            // marked, a tap clears every mark.
            for (NotificationFilterResponse.FilterItemList  item : filterItemLists) {
                item.setMarked(!isAllChecked);
            }
            adapter.notifyDataSetChanged();
            checkSelectionStatus();

        });

        tv_submit.setOnClickListener(v -> callIntent());

        adapter.setOnRecycleItemClickListener((view, position) -> {

            // Flips the mark of the tapped row, then redraws all rows and rechecks the buttons.
            filterItemLists.get(position).setMarked(!filterItemLists.get(position).isMarked());
            adapter.notifyDataSetChanged();
            checkSelectionStatus();
        });
    }

    private void callIntent() {
        Intent intent = new Intent();
        List<NotificationFilterResponse.FilterItemList> all_list =new ArrayList<>();

        for (NotificationFilterResponse.FilterItemList obj : filterItemLists) {
            if(obj.isMarked())
                all_list.add(obj);
        }

        // NOTIFY_TYPE is always returned so the caller can tell which filter came back;
        // SELECTED_LIST is added only when at least one item is marked, so an empty selection
        // arrives with that extra absent.
        intent.putExtra("NOTIFY_TYPE", notifyType);

        if (all_list.size() > 0) {
            intent.putExtra("SELECTED_LIST", (Serializable) all_list);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void callGeo(int id, String name) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("geo_id", id);
            jsonObject.put("name", name);

            callPostData("api/geo_structure_values", jsonObject,
                    true, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callGeoChildValues(List<Integer> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", new JSONArray(list));

            callPostData("api/geo_child_values", jsonObject,
                    true, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The state list request sends an empty JSON body.
     */
    private void callState() {
        JSONObject jsonObject = new JSONObject();
        callPostData("api/list_states", jsonObject, true, false);

    }

    private void callCity(List<Integer> list) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state_id", new JSONArray(list));

            callPostData("api/list_cities", jsonObject,
                    true, false);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void checkSelectionStatus() {
        // Starts from true and drops to false at the first unmarked item; with an empty list it
        // stays true, so the label shows the clear-all text.
        isAllChecked = true;
        List<Integer> ids = new ArrayList<>();

        for (NotificationFilterResponse.FilterItemList item : filterItemLists) {
            if (item.isMarked()) {
                ids.add(item.getId());
            } else {
                isAllChecked = false;
            }
        }

        if (isAllChecked) {
            tv_select_all.setText(getText(R.string.act_sig_clear_all));
        } else {
            tv_select_all.setText(getText(R.string.act_monthly_atten_select_all));
        }

        // The apply button is clickable only while at least one item is marked; for example,
        // marking 2 of 5 items enables it, and clearing both disables it again and swaps in the
        // light background.
        if (ids.size() > 0) {
            tv_submit.setClickable(true);
            tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
        } else {
            tv_submit.setClickable(false);
            tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_light));
        }
    }
}
