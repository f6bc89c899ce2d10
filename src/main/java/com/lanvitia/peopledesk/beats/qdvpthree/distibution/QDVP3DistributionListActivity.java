/*
 * Shows a searchable, paged list of distribution brands for one outlet, fetched by posting to
 * "api/distribution_brand_list", and opens DistributionQuestionsActivity for brands whose complete
 * flag is 0. initViews reads the intent extras, wires the RecyclerView, search box, clear icon and
 * scroll listener, then loads page 1 with a loader. Each search change resets page to 1 and calls
 * callDsitributionList. On success, page 1 replaces the rows and later pages are appended.
 * myLoading records whether the server total exceeds what is loaded, and the scroll listener uses
 * it to request the next page. Returning from the question screen with RESULT_OK reloads from page
 * 1.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.distibution;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.beatstab.QDVP3.DistributionListResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QDVP3DistributionListActivity extends LanvitiaBaseActivity {


    /**
     * Rows handed to the adapter; callDsitributionList clears or extends this list and then calls
     * notifyDataSetChanged.
     */
    List<DistributionListResult.DistributionsList> distributionsLists = new ArrayList<>();

    RecyclerView rv_distributions;
    int activity_id;
    int default_flag;
    String beat_id="";
    String outlet_id="";
    LinearLayout ll_empty;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    EditText et_search;
    ImageView iv_close;
    DistributorSearchAdapter adapter;
    /**
     * Request code that onActivityResult matches to reload the list after the questions screen
     * finishes.
     */
    public static final int INTENT_DIST_QUESTIONS = 106;
    String search_key="";
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * One-based page number sent with every request; reset to 1 by each new search and by a
     * returning questions screen.
     */
    private int page=1;
    private int LIMIT=10;
    /**
     * True only when the last successful response reported more rows than are loaded; cleared
     * before a next-page request so further scroll events cannot start a duplicate one.
     */
    private boolean myLoading = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_qdvp3_distributor_list,this);
    }

    @Override
    protected void initViews() {
        // Missing extras leave activity_id and default_flag at 0 and the id strings empty; all
        // four are forwarded unchanged to the questions screen.
        if (getIntent().hasExtra("TITLE")) {
            String title = getIntent().getStringExtra("TITLE");
            setHeaderCustomActionBar(title);
        }

        if (getIntent().hasExtra("SUB_MODULE_ID")){
            activity_id = getIntent().getIntExtra("SUB_MODULE_ID",-1);
        }

        if (getIntent().hasExtra("DEFAULT_FLAG")){
            default_flag = getIntent().getIntExtra("DEFAULT_FLAG",-1);
        }

        if (getIntent().hasExtra("BEAT_ID")){
            beat_id = getIntent().getStringExtra("BEAT_ID");
        }

        if (getIntent().hasExtra("OUTLET_ID")){
            outlet_id = getIntent().getStringExtra("OUTLET_ID");
        }

        rv_distributions = findViewById(R.id.rv_distributions);
        ll_empty = findViewById(R.id.ll_empty);
        et_search=findViewById(R.id.et_search);
        iv_close=findViewById(R.id.iv_close);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rv_distributions.setLayoutManager(layoutManager);
        adapter=new DistributorSearchAdapter(this,distributionsLists);
        rv_distributions.setAdapter(adapter);

        rv_distributions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputed on every scroll event from the layout manager, so the end check
                // always uses the current adapter size.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // Fires when the last row is on screen; e.g. 10 rows loaded with 5 visible
                    // starting at position 5 gives 5 + 5 >= 10.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callDsitributionList(false);
                    }
                }
            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Marks the helper cancelled so an older request's callbacks skip their work while
                // getCancelStatus reports true.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // A new query starts again from page 1, so the success handler clears the old rows
                // instead of appending.
                page=1;
                search_key = s.toString().trim();
                if (search_key.length()>0){
                    iv_close.setVisibility(View.VISIBLE);
                }else {
                    iv_close.setVisibility(View.GONE);
                }
                // Runs on every keystroke without a loader, so typing only refreshes the list.
                callDsitributionList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the text also fires onTextChanged, which repeats the reset and request
                // with an empty query.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callDsitributionList(false);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // search_key already holds the trimmed text from the watcher, so Done just re-runs
                // the current query from page 1.
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    page = 1;
                    if (search_key.length()>0){
                        iv_close.setVisibility(View.VISIBLE);
                    }else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callDsitributionList(false);
                    return true;
                }
                return false;
            }
        });

        adapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Guards against positions outside the list, such as -1 reported while the adapter
                // is changing.
                if (position < 0 || position >= distributionsLists.size()) {
                    return;
                }
                // Rows with any complete flag other than 0 ignore taps.
                if (distributionsLists.get(position).getCompleteFlag() == 0){
                    Intent intent=new Intent(QDVP3DistributionListActivity.this, DistributionQuestionsActivity.class);
                    intent.putExtra("BRAND_NAME",distributionsLists.get(position).getBrandName());
                    intent.putExtra("BRAND_ID",distributionsLists.get(position).getId());
                    intent.putExtra("ACTIVITY_ID",activity_id);
                    intent.putExtra("DEFAULT_FLAG",default_flag);
                    intent.putExtra("BEAT_ID",beat_id);
                    intent.putExtra("OUTLET_ID",outlet_id);
                    startActivityForResult(intent,INTENT_DIST_QUESTIONS);
                }
            }
        });

        callDsitributionList(true);
    }

    /**
     * Builds the request body from search_key, page, LIMIT and outlet_id and posts it. The
     * callback applies the result only if the helper is not cancelled. The dialog field is shown
     * and passed in only when showprogress is true; otherwise whatever it last held is passed.
     */
    private void callDsitributionList(boolean showprogress) {

        if (showprogress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }

        JSONObject json_body = new JSONObject();

        try {
            json_body.put("q", search_key);
            // page and limit go to the server as strings, not numbers.
            json_body.put("page", String.valueOf(page));
            json_body.put("limit", String.valueOf(LIMIT));
            json_body.put("outlet_id", outlet_id);
            json_body.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/distribution_brand_list"}, json_body, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        DistributionListResult list_data = new Gson().fromJson(NativeUtils.getJsonReader(data), DistributionListResult.class);
                        if (list_data != null) {
                            if (list_data.getStatus()) {
                                // Page 1 replaces the rows; any later page appends to them.
                                if (page == 1){
                                    distributionsLists.clear();
                                }
                                distributionsLists.addAll(list_data.getLists());
                                // The empty view and the list swap visibility, so exactly one of
                                // them shows.
                                if (distributionsLists.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_distributions.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_distributions.setVisibility(View.GONE);
                                }
                                if (adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                                // With a total of 25 and a LIMIT of 10, pages 1 and 2 leave 10 and
                                // 20 rows, so more can load; page 3 reaches 25 and stops paging.
                                myLoading = distributionsLists.size() < list_data.getTotal();
                            }else {
                                // A false status or an unparsable body leaves the current rows and
                                // paging state untouched.
                                NativeUtils.successNoAlert(QDVP3DistributionListActivity.this);
                            }
                        }else {
                            NativeUtils.successNoAlert(QDVP3DistributionListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String data, CommonErrorResult error) {
                    // A failed next-page request steps page back and re-enables myLoading, so
                    // scrolling retries the same page; page 1, a cancelled request and the "408"
                    // code are left alone.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !data.equals("408")) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(String data, String tag) {

    }

    @Override
    public void onFailureResponse(String data, String tag) {

    }

    /**
     * Answers false to the base activity's location hook.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permission_status, int reqcode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is; a completed brand reloads
        // page 1 with a loader so its new flag shows.
        if (requestCode == INTENT_DIST_QUESTIONS && resultCode == RESULT_OK){
            page = 1;
            callDsitributionList(true);
        }
    }
}
