/*
 * Lets the user pick a state or a city from a searchable list and returns the choice to the
 * calling screen as a result. initViews reads the TYPE and STATE_CODE extras, wires the search
 * text to the adapter's filter and a selection to a result, then requests either the state list or
 * the cities of the given state. onSuccessResponse fills the shared list from either response. A
 * selection finishes the activity with the entry's NAME and CODE and the lowercased TYPE.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.databinding.ActivitySearchCommonListBinding;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ListSearchSelectionActivity extends LanvitiaBaseActivity {

    private ActivitySearchCommonListBinding binding;

    @Override
    public void onLocationResponse() {

    }

    StateCityListAdapter stateCityListAdapter;
    List<ListDialogResponse> stateCityList = new ArrayList<>();
    /**
     * type is the lowercased TYPE extra and decides which list is requested. stateCode is sent
     * only with the city request.
     */
    private String type = "", stateCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate so that its root view can be handed to the
        // base class.
        binding = ActivitySearchCommonListBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, binding.getRoot(),this);

    }
    @Override
    public void onRequestPermissionsResult(boolean requestPermissions, int requestCode) {

    }
    @Override
    public void onSuccessResponse(String url, String response) {
        // Both endpoints give the same response shape, parsed as HRDocsResponse with the entries
        // under the state/city master field, so one branch handles both; other urls are ignored.
        switch (url) {
            case "api/get-paramount-state-master":
            case "api/get-paramount-city-master":
                HRDocsResponse stateCityResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), HRDocsResponse.class);
                if (stateCityResponse != null) {
                    if (stateCityResponse.getStatus()) {
                        // Refilled in place because the adapter holds this same list; the empty
                        // layout replaces the list when no entries arrive.
                        stateCityList.clear();
                        stateCityList.addAll(stateCityResponse.getStateCityMaster());
                        if(stateCityListAdapter!=null) {
                            stateCityListAdapter.notifyDataSetChanged();
                        }
                        if(stateCityList.size()>0){
                            binding.llEmpty.setVisibility(View.GONE);
                            binding.rvList.setVisibility(View.VISIBLE);
                        }else{
                            binding.llEmpty.setVisibility(View.VISIBLE);
                            binding.rvList.setVisibility(View.GONE);
                        }
                    }else {
                        NativeUtils.successNoAlert(ListSearchSelectionActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ListSearchSelectionActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String failure) {
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Hospital List");
        if (getIntent().hasExtra("TYPE")) {
            // Lowercasing means STATE, State and state all request the state list. The search
            // title below keeps the extra's original casing.
            type = getIntent().getStringExtra("TYPE").toLowerCase(Locale.ROOT);
        }
        if(getIntent().hasExtra("STATE_CODE")){
            stateCode = getIntent().getStringExtra("STATE_CODE");
        }
        binding.tvSearchTitle.setText(getString(R.string.select) + " " + getIntent().getStringExtra("TYPE"));
        binding.llSearch.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(mLayoutManager);
        stateCityListAdapter = new StateCityListAdapter(ListSearchSelectionActivity.this, stateCityList);
        binding.rvList.setAdapter(stateCityListAdapter);
        // The done key is consumed and does nothing more, since filtering already happens as the
        // user types.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return true;
            }
            return false;
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters with the trimmed text, so adding or removing only leading or
                // trailing spaces gives the same result.
                if (stateCityListAdapter != null)
                    stateCityListAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        stateCityListAdapter.setOnstateCityListClickListener(new StateCityListAdapter.StateCityListCallback() {
            @Override
            public void onFilteredListSize(int size) {
            }
            @Override
            public void onSelected(ListDialogResponse data) {
                // The result carries the chosen entry's name and code plus the lowercased type, so
                // the caller can tell a state pick from a city pick; finish then returns to the
                // caller at once.
                Intent mIntent = new Intent();
                mIntent.putExtra("NAME", data.getName());
                mIntent.putExtra("CODE", data.getCode());
                mIntent.putExtra("TYPE", type);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        // Any type other than state, including a missing TYPE, requests the cities for stateCode.
        if(type.equals("state")) {
            callPostData("api/get-paramount-state-master", new JSONObject(), true, false);
        } else{
            JSONObject input = new JSONObject();
            try {
                input.put("state_code", stateCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/get-paramount-city-master", input, true, false);
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

}
