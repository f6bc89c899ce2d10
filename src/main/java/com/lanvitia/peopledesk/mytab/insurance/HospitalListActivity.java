/*
 * Shows a searchable list of hospitals for a state and city passed in by the launching Intent.
 * initViews reads the codes and the API name from the Intent extras, sets up the list and the
 * search box, and posts the state and city codes to that API through callPostData. The reply
 * arrives in onSuccessResponse, which refills the one hospitalsList object that the adapter was
 * built with and toggles the empty view. Each change to the search text is trimmed and handed to
 * the adapter's filter.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.databinding.ActivitySearchCommonListBinding;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalListActivity extends LanvitiaBaseActivity {

    private ActivitySearchCommonListBinding binding;
    HospitalListAdapter hospitalListAdapter;

    String stateCode = "";
    String cityCode = "";
    String api = "";
    int cityVisibleFlag = 0;

    /**
     * The adapter keeps this same object as its unfiltered source, so it is refilled in place with
     * clear and addAll rather than replaced.
     */
    List<HRDocsResponse.Hospitals>hospitalsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate takes the root view, so the binding has to be inflated before
        // super.onCreate is called.
        binding = ActivitySearchCommonListBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, binding.getRoot(), this);
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar("Hospital List");

        // Each extra is optional; a missing one leaves the empty-string or zero default set above.
        if (getIntent().hasExtra("STATE_CODE")) {
            stateCode = getIntent().getStringExtra("STATE_CODE");
        }
        if (getIntent().hasExtra("CITY_CODE")) {
            cityCode = getIntent().getStringExtra("CITY_CODE");
        }
        if (getIntent().hasExtra("APITYPE")) {
            api = getIntent().getStringExtra("APITYPE");
        }
        if (getIntent().hasExtra("CITY_FLAG")) {
            cityVisibleFlag = getIntent().getIntExtra("CITY_FLAG",0);
        }

        binding.tvHospitalHeader.setVisibility(View.VISIBLE);
        binding.tvSearchTitle.setVisibility(View.GONE);
        binding.llSearch.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvList.setLayoutManager(linearLayoutManager);

        binding.rvList.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        hospitalListAdapter = new HospitalListAdapter(this,hospitalsList);
        binding.rvList.setAdapter(hospitalListAdapter);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hospitalListAdapter != null) {
                    // Filter.filter does its matching off the main thread and posts the result
                    // back later, so fast typing can start several filter passes.
                    hospitalListAdapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // If a put throws, the request is still sent with whichever keys were added before the
        // failure.
        JSONObject json = new JSONObject();
        try {
            json.put("state_code", stateCode);
            json.put("city_code", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The API name also identifies the reply, which onSuccessResponse matches against this
        // same field.
        callPostData(api, json, true, true);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int permissionCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String apiType, String response) {
        // Replies for any other API type reach this screen too and are ignored.
        if (apiType.equals(api)){
            HRDocsResponse mhRedirectionResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), HRDocsResponse.class);
            // Gson yields null for empty input, so an empty body and a false status both end in
            // successNoAlert.
            if (mhRedirectionResponse != null) {
                if (!mhRedirectionResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                } else {

                    hospitalsList.clear();
                    hospitalsList.addAll(mhRedirectionResponse.getHospitalsList());

                    // With no hospitals the list is hidden and the empty layout shown in its
                    // place.
                    if (hospitalsList.size()<=0){
                        binding.llEmpty.setVisibility(View.VISIBLE);
                        binding.rvList.setVisibility(View.GONE);
                    }else {
                        binding.llEmpty.setVisibility(View.GONE);
                        binding.rvList.setVisibility(View.VISIBLE);
                    }

                    if (hospitalListAdapter != null) {
                        // The adapter holds this list object, so notifying it is enough to redraw
                        // the new rows.
                        hospitalListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                NativeUtils.successNoAlert(this);
            }

        }
    }

    @Override
    public void onFailureResponse(String apiType, String error) {

    }

}
