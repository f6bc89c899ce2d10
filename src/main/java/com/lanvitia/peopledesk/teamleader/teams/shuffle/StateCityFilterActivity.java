/*
 * Lets the user pick a state, or a city within a given state, from a list fetched from the server,
 * and returns the pick to the calling screen as the activity result. initViews reads the
 * FILTER_TYPE extra and sends one request through the base activity's callPostData.
 * onSuccessResponse then refills filterLists, the same list the adapter draws from, and toggles
 * the empty view. A row tap reads that list at the tapped position, puts the name and id into the
 * result intent and closes the screen with RESULT_OK.
 */
package com.lanvitia.peopledesk.teamleader.teams.shuffle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.StateCityResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StateCityFilterActivity extends LanvitiaBaseActivity {
    RecyclerView rv_filter;
    StateCityFilterAdapter adapter;
    LinearLayout ll_empty;
    TextView empty_text;
    /**
     * Sent as "state_id" in the city request; stays 0 when the caller gave no STATE_ID extra.
     */
    int state_id = 0;
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place; assigning a new
     * list here would leave the adapter drawing the old one.
     */
    List<StateCityResponse.FilterLists> filterLists = new ArrayList<>();
    /**
     * Set once from FILTER_TYPE; it picks which pair of extra keys the click result uses.
     */
    boolean isStateOption = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_state_city_search, this);
    }

    @Override
    protected void initViews() {
        empty_text = findViewById(R.id.empty_text);
        rv_filter = findViewById(R.id.rv_filter);
        ll_empty = findViewById(R.id.ll_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_filter.setLayoutManager(layoutManager);
        rv_filter.setItemAnimator(new DefaultItemAnimator());
        adapter = new StateCityFilterAdapter(this, filterLists);
        rv_filter.setAdapter(adapter);

        // Only "STATE" and "CITY" send a request; any other value leaves the header unset and the
        // list empty.
        if (getIntent().getStringExtra("FILTER_TYPE").equals("STATE")) {
            isStateOption = true;
            setHeaderCustomActionBar("Filter by state");
            callStateList();
        } else if (getIntent().getStringExtra("FILTER_TYPE").equals("CITY")) {
            isStateOption = false;
            setHeaderCustomActionBar("Filter by city");
            state_id = getIntent().getIntExtra("STATE_ID", 0);
            callCityList();
        }
        // pos comes from the view holder's adapter position and indexes the same filterLists that
        // the adapter bound.
        adapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                String name = filterLists.get(pos).getName();
                int id = filterLists.get(pos).getId();
                Intent intent = new Intent();
                // A state pick returns STATE_NAME and STATE_ID, and a city pick returns CITY_NAME
                // and CITY_ID, so the caller must read the keys that match the FILTER_TYPE it
                // sent.
                if (isStateOption) {
                    intent.putExtra("STATE_NAME", name);
                    intent.putExtra("STATE_ID", id);
                } else {
                    intent.putExtra("CITY_NAME", name);
                    intent.putExtra("CITY_ID", id);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void callStateList() {
        JSONObject send_data = new JSONObject();
        String api = "api/get_states_list";
        // The api path doubles as the method name; onSuccessResponse switches on these same
        // strings to route the reply.
        callPostData(api, send_data, true, false);
    }

    private void callCityList() {
        JSONObject send_data = new JSONObject();
        try {
            send_data.put("state_id", state_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = "api/state_base_city_list";
        callPostData(api, send_data, true, false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onFailureResponse(String method_name, String error_message) {

    }

    @Override
    public void onSuccessResponse(String method_name, String response) {
        // Both lists come back in the same StateCityResponse shape, so one branch parses either.
        switch (method_name) {
            case "api/get_states_list":
            case "api/state_base_city_list":
                // Gson gives null for empty input; the list is then left as it was and the base
                // no-alert message is shown.
                StateCityResponse jsonResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), StateCityResponse.class);
                if (jsonResponse == null) {
                    NativeUtils.successNoAlert(StateCityFilterActivity.this);
                    return;
                }
                if (jsonResponse.getStatus()) {
                    // Clearing first means a second response replaces the rows rather than
                    // appending, and an empty reply shows "No Results found" in place of the list.
                    filterLists.clear();
                    filterLists.addAll(jsonResponse.getFilterLists());
                    if (filterLists.size() > 0) {
                        rv_filter.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        rv_filter.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        empty_text.setText("No Results found");
                    }
                    if (adapter != null) {
                        // The whole list may have changed, so every row is redrawn.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    NativeUtils.successNoAlert(StateCityFilterActivity.this);
                }

                break;

        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean fromSettings, int requestCode) {

    }


}
