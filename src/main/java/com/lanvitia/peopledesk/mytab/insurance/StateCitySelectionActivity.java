/*
 * Screen where the user picks a state and, optionally, a city before opening HospitalListActivity.
 * The launching intent sets the header title, the API name (prefixed with "api/") and CITY_FLAG.
 * When CITY_FLAG is 1, the city picker is shown and required. Both pickers open
 * ListSearchSelectionActivity for a result. onActivityResult stores the returned code in stateCode
 * or cityCode. The search button checks these before forwarding the codes, the API name and the
 * flag.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.databinding.ActivitySearchCommonListBinding;

import java.util.Objects;

public class StateCitySelectionActivity extends LanvitiaBaseActivity {
    /**
     * Request codes that tell the state picker's result from the city picker's result in
     * onActivityResult.
     */
    private final int INTENT_STATE = 650;
    private final int INTENT_CITY = 651;
    private ActivitySearchCommonListBinding binding;
    /**
     * 1 means the city picker is shown and required. Any other value hides it and skips the city
     * check.
     */
    int cityVisibleFlag = 0;
    /**
     * Empty strings mean "not chosen yet". The click handlers test them with isEmpty().
     */
    private String apiName = "", stateCode ="", cityCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,
                (binding = ActivitySearchCommonListBinding.inflate(getLayoutInflater())).getRoot(), this);
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("NAME")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("NAME"));
        }

        if (getIntent().hasExtra("APITYPE")) {
            // For example, an APITYPE of "hospitals" gives "api/hospitals". Without the extra,
            // apiName stays empty.
            apiName = "api/" + getIntent().getStringExtra("APITYPE");
        }

        if (getIntent().hasExtra("CITY_FLAG")) {
            cityVisibleFlag = getIntent().getIntExtra("CITY_FLAG", 0);
        }

        binding.llHeader.setVisibility(View.VISIBLE);
        binding.llStateCity.setVisibility(View.VISIBLE);

        if (cityVisibleFlag == 1) {
            binding.tvCity.setVisibility(View.VISIBLE);
            binding.tvLblCity.setVisibility(View.VISIBLE);
        } else {
            binding.tvCity.setVisibility(View.GONE);
            binding.tvLblCity.setVisibility(View.GONE);
        }

        binding.tvSearch.setVisibility(View.VISIBLE);

        binding.tvState.setOnClickListener(view -> {
            Intent in = new Intent(this, ListSearchSelectionActivity.class);
            in.putExtra("TYPE", "State");
            startActivityForResult(in, INTENT_STATE);
        });

        binding.tvCity.setOnClickListener(view -> {
            // The city list depends on the chosen state, so a city cannot be picked before a
            // state.
            if (stateCode.isEmpty()) {
                commonHepAlert("Please select state");
                return;
            }
            Intent in = new Intent(this, ListSearchSelectionActivity.class);
            in.putExtra("TYPE", "City");
            in.putExtra("STATE_CODE", stateCode);
            startActivityForResult(in, INTENT_CITY);
        });

        binding.tvSearch.setOnClickListener(view -> {
            if (stateCode.isEmpty()) {
                commonHepAlert("Please select state");
                return;
            }
            // The city is only enforced when it is shown. With the flag at 0, an empty cityCode is
            // passed on.
            if (cityCode.isEmpty() && cityVisibleFlag == 1) {
                commonHepAlert("Please select city");
                return;
            }
            Intent in = new Intent(this, HospitalListActivity.class);
            in.putExtra("CITY_CODE", cityCode);
            in.putExtra("STATE_CODE", stateCode);
            in.putExtra("APITYPE", apiName);
            in.putExtra("CITY_FLAG", cityVisibleFlag);
            startActivity(in);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == INTENT_STATE || requestCode == INTENT_CITY) && resultCode == RESULT_OK && data != null) {
            // Which field gets updated is decided by the returned TYPE extra, not by requestCode.
            // The comparison is case-sensitive against lowercase "state". Any other value,
            // including null, is treated as a city.
            if (Objects.equals(data.getStringExtra("TYPE"), "state")) {
                binding.tvState.setText(data.getStringExtra("NAME"));
                stateCode = data.getStringExtra("CODE");
                // A new state makes the old city invalid, so both the label and cityCode are
                // cleared. The user then has to pick a city again.
                binding.tvCity.setText("");
                cityCode = "";
            } else {
                binding.tvCity.setText(data.getStringExtra("NAME"));
                cityCode = data.getStringExtra("CODE");
            }
        }
    }

    /**
     * This screen makes no network calls of its own, so the response and location callbacks from
     * the base activity do nothing here.
     */
    @Override
    public void onFailureResponse(String url, String responses) {

    }

    @Override
    public void onSuccessResponse(String url, String responses) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean b, int i) {

    }
}
