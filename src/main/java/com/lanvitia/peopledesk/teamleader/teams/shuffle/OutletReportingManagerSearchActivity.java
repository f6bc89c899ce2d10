/*
 * Shows a searchable, paged list in one of two modes set by the TYPE extra: reporting managers
 * fetched by branch, or outlets fetched by employee with optional state and city filters. Search
 * edits, the clear button, the filter Apply button and scrolling to the end all go through
 * callAPI. The list requests share page, search_key, the filter ids and myLoading, and write into
 * outletList, the same list the adapter draws. In manager mode a tap returns the row at once. In
 * outlet mode a tap opens a confirm dialog, then posts the new outlet and returns the server reply
 * from onSuccessResponse.
 */
package com.lanvitia.peopledesk.teamleader.teams.shuffle;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.tl_activitys.OutletListResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleManagerResponce;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutletReportingManagerSearchActivity extends LanvitiaBaseActivity {

    /**
     * Request codes for the state and city pickers, matched again in onActivityResult.
     */
    private static final int FILTER_STATE = 120;
    private static final int FILTER_CITY = 121;
    OutletReportingManagerSearchAdapter adapter;
    /**
     * The adapter gets this same list object, so every change here must be followed by
     * notifyDataSetChanged for the rows to redraw.
     */
    List<OutletListResponse.StateBaseOutlet> outletList = new ArrayList<>();
    LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * Only set when a request asks for a loader; a request without one passes whatever this field
     * already holds, which may be null.
     */
    Dialog lanvitiaProgressDialog;
    RecyclerView rv_outlets;
    LinearLayout ll_empty;
    EditText et_search;
    ImageView iv_close;
    ImageView iv_filter;
    ImageView iv_filter_close;
    TextView tv_filter_apply;
    LinearLayout ll_outlet_filter;

    RelativeLayout rl_state_filter;
    RelativeLayout rl_city_filter;

    GridLayout gl_city;

    GridLayout gl_state;

    TextView tvLblEmpty;

    /**
     * -1 means the extra was absent; emp_id is sent with outlet requests and branch_id with
     * manager requests.
     */
    int emp_id = -1;
    /**
     * -1 means no filter, and the key is then left out of the payload entirely.
     */
    int state_id = -1, city_id = -1;
    int branch_id = -1;
    String search_key = "";
    /**
     * "REPORTING_MANAGER" selects manager mode; any other value, including the empty default,
     * selects outlet mode.
     */
    String pageType = "";
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * page is 1-based and moves with scrolling and failures; LIMIT is the page size sent with each
     * list request.
     */
    private int page = 1, LIMIT = 10;
    /**
     * True only after a successful page shows the server has more rows than are loaded. It is set
     * false before each request so one scroll cannot fire the same page twice.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shuffle_outlet_search, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isLocationEnabled, int requestCode) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onSuccessResponse(String tag, String response) {
        switch (tag) {
            case "api/set_outlet_base_manager":
                Gson gson = new Gson();
                ShuffleManagerResponce outletDetails = gson.fromJson(NativeUtils.getJsonReader(response), ShuffleManagerResponce.class);
                if (outletDetails != null) {
                    // A true status returns the parsed reply to the caller and closes the screen;
                    // any other outcome keeps the user on the list.
                    if (outletDetails.getStatus()) {
                        Intent intent = new Intent();
                        intent.putExtra("OUTLET_DATA", outletDetails);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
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
    public void onFailureResponse(String tag, String response) {
    }

    @Override
    protected void initViews() {
        // Each extra is read only if present, so missing ones keep the -1 or empty defaults above.
        if (getIntent().hasExtra("EMP_ID")) {
            emp_id = getIntent().getIntExtra("EMP_ID", -1);
        }
        if (getIntent().hasExtra("BRANCH_ID")) {
            branch_id = getIntent().getIntExtra("BRANCH_ID", -1);
        }
        if (getIntent().hasExtra("TYPE")) {
            pageType = getIntent().getStringExtra("TYPE");
        }
        rv_outlets = findViewById(R.id.rv_outlets);
        ll_empty = findViewById(R.id.ll_empty);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        iv_filter = findViewById(R.id.iv_filter);
        iv_filter_close = findViewById(R.id.iv_filter_close);
        tv_filter_apply = findViewById(R.id.tv_filter_apply);
        ll_outlet_filter = findViewById(R.id.ll_outlet_filter);
        rl_state_filter = findViewById(R.id.rl_state_filter);
        rl_city_filter = findViewById(R.id.rl_city_filter);
        gl_city = findViewById(R.id.gl_city);
        gl_state = findViewById(R.id.gl_state);
        tvLblEmpty = findViewById(R.id.tvLblEmpty);
        tv_filter_apply.setText(LangUtils.getLangData("apply"));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_outlets.setLayoutManager(mLayoutManager);
        adapter = new OutletReportingManagerSearchAdapter(this, outletList, pageType);
        rv_outlets.setAdapter(adapter);

        // Manager mode hides the filter button, since state and city only feed the outlet flow's
        // UI, and swaps the header, hint and empty text.
        if (pageType.equals("REPORTING_MANAGER")) {
            setHeaderCustomActionBar(getString(R.string.act_shuffle_reporting_manager));
            iv_filter.setVisibility(View.GONE);
            et_search.setHint("Search Reporting Manager");
            tvLblEmpty.setText(getString(R.string.empty_rm_no_found));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_shuffle_outlet_search));
            tvLblEmpty.setText(getString(R.string.empty_outlets_no_found));
        }

        // Load the next page once the list is scrolled to its end
        rv_outlets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Example with total 25: after page 1 the list holds 10, so myLoading is true.
                // Once 6 visible rows plus first position 4 reach 10, page becomes 2. After page 3
                // the list holds 25, myLoading stays false, and scrolling stops requesting.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callAPI(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke drops the running request and restarts from page 1 with the trimmed
            // text, so an empty field reloads the unfiltered list.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                myLoading = false;
                search_key = s.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callAPI(false);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Setting the text runs the TextWatcher above as well, which also resets paging
                // and requests.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callAPI(false);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; other actions return false and get the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    if (search_key.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    // A Done press reloads only for an empty key or one longer than three
                    // characters: "abc" does not reload, "abcd" does.
                    if (search_key.length() > 3 || search_key.isEmpty()) {
                        myLoading = false;
                        callAPI(false);
                    }
                    return true;
                }
                return false;
            }
        });

        adapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Manager mode serialises the tapped row to JSON for the caller. Outlet mode first
                // builds a six-part address for the confirm dialog.
                if (pageType.equals("REPORTING_MANAGER")) {
                    Intent intent = new Intent();
                    intent.putExtra("REPORTING_MANAGER_DATA", NativeUtils.pojoToJsonParser(outletList.get(position)));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(outletList.get(position).getBuildingName());
                    data.add(outletList.get(position).getBranchStreet());
                    data.add(outletList.get(position).getCityName());
                    data.add(outletList.get(position).getState());
                    data.add(outletList.get(position).getCountry());
                    data.add(outletList.get(position).getPincode());
                    callOutletSelectDialog(outletList.get(position).getId(), outletList.get(position).getBranchName(), NativeUtils.getArrayToString(data));
                }
            }
        });

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_outlet_filter.setVisibility(View.VISIBLE);
            }
        });

        // A tap on the panel area outside its own clickable children hides it.
        ll_outlet_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_outlet_filter.setVisibility(View.GONE);
            }
        });

        iv_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_outlet_filter.setVisibility(View.GONE);
            }
        });

        tv_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply is the only place the chosen state and city reach the server; picking them
                // alone does not reload.
                ll_outlet_filter.setVisibility(View.GONE);
                page = 1;
                myLoading = false;
                callAPI(true);
            }
        });

        rl_state_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OutletReportingManagerSearchActivity.this, StateCityFilterActivity.class);
                intent.putExtra("FILTER_TYPE", "STATE");
                startActivityForResult(intent, FILTER_STATE);
            }
        });

        rl_city_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state_id is passed along, and it is -1 when no state is chosen.
                Intent intent = new Intent(OutletReportingManagerSearchActivity.this, StateCityFilterActivity.class);
                intent.putExtra("FILTER_TYPE", "CITY");
                intent.putExtra("STATE_ID", state_id);
                startActivityForResult(intent, FILTER_CITY);
            }
        });

        callAPI(true);
    }

    /**
     * Both list paths read the same shared page, search_key and filter fields, so callers set
     * those before calling.
     */
    private void callAPI(boolean isLoader) {
        if (pageType.equals("REPORTING_MANAGER")) {
            callReportingManagerList(isLoader);
        } else {
            callOutletList(isLoader);
        }
    }

    private void callOutletList(boolean isLoader) {
        if (isLoader) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("emp_id", emp_id);
            payload.put("search", search_key);
            // page and limit are sent as strings while the ids stay numeric.
            payload.put("page", String.valueOf(page));
            payload.put("limit", String.valueOf(LIMIT));
            payload.put("NO_ALERT", "NO_ALERT");
            if (state_id != -1)
                payload.put("state_id", state_id);
            if (city_id != -1)
                payload.put("city_id", city_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/shuffle_outlet_list"}, payload, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String responses) {
                    // A reply that arrives while the helper reports a cancel is dropped, so a
                    // stale search cannot overwrite newer results.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        OutletListResponse outletListResponse = NativeUtils.jsonToPojoParser(responses, OutletListResponse.class);
                        if (outletListResponse != null) {
                            if (outletListResponse.getStatus()) {
                                // Page 1 replaces the list and later pages append to it, which is
                                // why every reset sets page to 1 before calling.
                                if (page == 1) {
                                    outletList.clear();
                                }
                                outletList.addAll(outletListResponse.getStateBaseOutlet());
                                if (outletList.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_outlets.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_outlets.setVisibility(View.GONE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // More pages remain while the loaded count is below the server
                                // total; a short or empty page with a reached total ends paging.
                                myLoading = outletList.size() < outletListResponse.getTotal();
                            } else {
                                NativeUtils.successNoAlert(OutletReportingManagerSearchActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(OutletReportingManagerSearchActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String response, CommonErrorResult result) {
                    onListFailure(response);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as callOutletList, but it keys on branch_id and posts to the manager endpoint
     * through postEnDataMss.
     */
    private void callReportingManagerList(boolean isLoader) {
        if (isLoader) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("branch_id", branch_id);
            payload.put("search", search_key);
            payload.put("page", String.valueOf(page));
            payload.put("limit", String.valueOf(LIMIT));
            payload.put("NO_ALERT", "NO_ALERT");
            if (state_id != -1)
                payload.put("state_id", state_id);
            if (city_id != -1)
                payload.put("city_id", city_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("employee", new String[]{"api/v1/master/listManagers"}, payload, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String responses) {
                    // The reply is parsed into the same OutletListResponse type, so the shared
                    // list and adapter serve both modes.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        OutletListResponse outletListResponse = NativeUtils.jsonToPojoParser(responses, OutletListResponse.class);
                        if (outletListResponse != null) {
                            if (outletListResponse.getStatus()) {
                                if (page == 1) {
                                    outletList.clear();
                                }
                                outletList.addAll(outletListResponse.getStateBaseOutlet());
                                if (outletList.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_outlets.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_outlets.setVisibility(View.GONE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                myLoading = outletList.size() < outletListResponse.getTotal();
                            } else {
                                NativeUtils.successNoAlert(OutletReportingManagerSearchActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(OutletReportingManagerSearchActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String response, CommonErrorResult result) {
                    onListFailure(response);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onListFailure(String response) {
        // A 408 resends this same page after the token refresh, so the list and page are kept.
        if (lanvitiaDataHelper.getCancelStatus() || "408".equals(response)) {
            return;
        }
        // A failed first page empties the list and shows the empty state.
        if (page == 1) {
            outletList.clear();
            ll_empty.setVisibility(View.VISIBLE);
            rv_outlets.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // A failed later page steps page back and re-arms myLoading, so the next scroll to the
            // end asks for the same page again; a failure on page 3 resets to 2, and the scroll
            // retries 3.
            page--;
            myLoading = true;
        }
    }

    private void callOutletSelectDialog(final int outlet_id, String heading, String address) {
        // The outlet id is captured so that confirming the dialog posts that outlet; dismissing
        // without onSelect sends nothing.
        SelectOutletDialog selectOutletDialog = new SelectOutletDialog(OutletReportingManagerSearchActivity.this, heading, address, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int from) {
                dialog.dismiss();
                callNewOutletDetails(outlet_id);
            }
        });
        selectOutletDialog.show();
    }

    private void callNewOutletDetails(int outlet_id) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("emp_id", emp_id);
            payload.put("new_outlet_id", outlet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through onSuccessResponse under this same path tag, which is what
        // its switch matches.
        callPostData("api/set_outlet_base_manager", payload, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_STATE:
                // data is read only on RESULT_OK; a missing id extra falls back to -1, which means
                // no filter.
                if (resultCode == Activity.RESULT_OK) {
                    String state_name = data.getStringExtra("STATE_NAME");
                    state_id = data.getIntExtra("STATE_ID", -1);
                    addStateData(state_name);
                }
                break;
            case FILTER_CITY:
                if (resultCode == Activity.RESULT_OK) {
                    String city_name = data.getStringExtra("CITY_NAME");
                    city_id = data.getIntExtra("CITY_ID", -1);
                    addCityData(city_name);
                }
                break;
        }
    }

    /**
     * Rebuilds the state grid with at most one chip; an empty name only hides the grid.
     */
    private void addStateData(String stateName) {
        gl_state.removeAllViews();
        if (!stateName.equals("")) {
            gl_state.setVisibility(View.VISIBLE);
            final View view = LayoutInflater.from(OutletReportingManagerSearchActivity.this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_filter_import = view.findViewById(R.id.tv_filter_shiftText);
            tv_filter_import.setText(stateName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the state chip also clears the city, since the city was chosen
                    // within that state.
                    gl_state.removeView(view);
                    state_id = -1;
                    city_id = -1;
                    addStateData("");
                    addCityData("");
                }
            });
            gl_state.addView(view);
        } else {
            gl_state.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors addStateData for the city, but clearing the city leaves the state in place.
     */
    private void addCityData(String cityName) {
        gl_city.removeAllViews();
        if (!cityName.equals("")) {
            gl_city.setVisibility(View.VISIBLE);
            final View view = LayoutInflater.from(OutletReportingManagerSearchActivity.this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_filter_import = view.findViewById(R.id.tv_filter_shiftText);
            tv_filter_import.setText(cityName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gl_city.removeView(view);
                    city_id = -1;
                    addCityData("");
                }
            });
            gl_city.addView(view);
        } else {
            gl_city.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the filter panel is open, Back closes the panel instead of leaving the screen.
        if (ll_outlet_filter.isShown()) {
            ll_outlet_filter.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The last stored loader is handed to dismissLoader before the activity is torn down.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

}
