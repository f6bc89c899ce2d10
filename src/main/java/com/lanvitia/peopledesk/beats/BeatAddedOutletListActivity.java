/*
 * Shows a searchable, paged list of outlets added to one beat by posting the search text, beat id,
 * page and limit to api/added_outlet_list. Typing, clearing the search or pressing Done restarts
 * at page 1, and scrolling to the last row loads the next page while myLoading says rows remain.
 * Page 1 responses replace outletLists and later pages append to it; the adapter holds the same
 * list and is told to redraw. Tapping an editable row or the new-outlet button opens
 * BeatAddOutletQuestionList for a result, and an OK result reloads page 1 and marks the screen so
 * that Back returns RESULT_OK to its caller.
 */
package com.lanvitia.peopledesk.beats;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.BeatAddedOutletResponse;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatAddedOutletListActivity extends LanvitiaBaseActivity {
    EditText et_search;
    /**
     * Trimmed text of the search box, sent as the "search" field on every request.
     */
    String search_key = "";
    ImageView iv_close;
    RecyclerView rv_beat_outlet_list;
    BeatAddedOutletAdapter outletAdapter;
    LinearLayout ll_empty;
    TextView tv_my_outlets, tv_new_outlet;
    BeatAddedOutletResponse result;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    private static final int INTENT_BEAT_ADD_ACTIVITY = 141;

    String beat_id = "", beat_name = "";
    List<BeatAddedOutletResponse.ProcessList> outletLists = new ArrayList<>();
    /**
     * page is 1-based; LIMIT rows, here 10, are asked for per request.
     */
    private int page = 1, LIMIT = 10;
    /**
     * True only after a successful response shows fewer rows loaded than the server total, and
     * reset before each next-page request so more scroll events cannot issue duplicates.
     */
    private boolean myLoading = false;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    int selectedPosition = -1;
    /**
     * Set once a child screen returns RESULT_OK, so Back reports RESULT_OK to this screen's
     * caller.
     */
    boolean isRefreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_added_outlet_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.added_outlets));
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_beat_outlet_list = findViewById(R.id.rv_beat_outlet_list);
        ll_empty = findViewById(R.id.ll_empty);
        tv_new_outlet = findViewById(R.id.tv_new_outlet);

        // Without the extra, beat_id keeps its initial value and is still sent in requests.
        if (getIntent().hasExtra("BEAT_ID")) {
            beat_id = getIntent().getStringExtra("BEAT_ID");
        }

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_beat_outlet_list.setLayoutManager(layoutManager);
        outletAdapter = new BeatAddedOutletAdapter(this, outletLists, new BeatAddedOutletAdapter.CallBack() {
            @Override
            public void onClick(int position, BeatAddedOutletResponse.ProcessList item) {
                // Rows whose edit flag is not 1 ignore taps; unlike the new-outlet button, this
                // passes the tapped row's OUTLET_ID along with BEAT_ID.
                if (item.getEditFlag() == 1) {
                    Intent intent = new Intent(BeatAddedOutletListActivity.this, BeatAddOutletQuestionList.class);
                    intent.putExtra("OUTLET_ID", item.getOutletId());
                    intent.putExtra("BEAT_ID", beat_id);
                    startActivityForResult(intent, INTENT_BEAT_ADD_ACTIVITY);
                }
            }
        });
        rv_beat_outlet_list.setAdapter(outletAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the previous request cancelled; onSuccess checks getCancelStatus and skips
                // applying a response when it is set.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();

                page = 1;
                search_key = s.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // No progress dialog here, since this runs on every keystroke.
                callAddedOutletList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rv_beat_outlet_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Example: 10 rows loaded, 5 visible starting at position 5, so 5 + 5 >= 10
                    // and page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callAddedOutletList(false);
                    }
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done reuses search_key as set by the text watcher and does not cancel any
                // request already in flight.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;

                    if (search_key.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callAddedOutletList(false);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();

                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callAddedOutletList(false);
            }
        });

        tv_new_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatAddedOutletListActivity.this, BeatAddOutletQuestionList.class);
                intent.putExtra("BEAT_ID", beat_id);
                startActivityForResult(intent, INTENT_BEAT_ADD_ACTIVITY);
            }
        });

        checkNetworkSpeed();
        callAddedOutletList(true);

    }

    /**
     * Builds the request body from the current page and search_key and posts it; the callback then
     * updates outletLists, the empty view and myLoading. Callers must set page and search_key
     * before calling.
     */
    private void callAddedOutletList(boolean isShowProgress) {
        if (isShowProgress) {
            // The dialog field is only replaced here; when isShowProgress is false, whatever
            // dialog the field already holds is passed to postEnData.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search", search_key);
            jsonObject.put("beat_id", beat_id);
            // page and limit are sent as strings, not JSON numbers.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/added_outlet_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    // Responses that arrive after a cancel are dropped, so an older search cannot
                    // overwrite a newer one's rows.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        result = NativeUtils.jsonToPojoParser(response, BeatAddedOutletResponse.class);
                        if (result != null) {
                            if (result.getStatus()) {
                                // Page 1 replaces the list, and any later page appends to it.
                                if (page == 1)
                                    outletLists.clear();
                                outletLists.addAll(result.getProcessList());

                                if (outletAdapter != null)
                                    outletAdapter.notifyDataSetChanged();
                                if (outletLists.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_beat_outlet_list.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_beat_outlet_list.setVisibility(View.GONE);
                                }
                                // Example: total 25 gives pages of 10, 20, then 25 rows; after
                                // page 3, 25 < 25 is false and scrolling stops loading.
                                myLoading = outletLists.size() < result.getTotal();
                            } else {
                                // A false status or an unparsable response leaves the list
                                // unchanged and only calls successNoAlert.
                                NativeUtils.successNoAlert(BeatAddedOutletListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(BeatAddedOutletListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String e, CommonErrorResult errorResult) {
                    // A failed later page steps page back and re-arms myLoading, so the next
                    // scroll to the end asks for the same page again; this rollback is skipped
                    // when e is "408" or when page is 1.
                    if (page > 1 && !"408".equals(e)) {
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
    public void onSuccessResponse(String tag, String response) {

    }

    @Override
    public void onFailureResponse(String tag, String errorMessage) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permission_granted, int type) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so an open loader does not outlive the
        // window.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isRefreshed)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from BeatAddOutletQuestionList with RESULT_OK trigger a full reload from
        // page 1, shown with a progress dialog.
        if (resultCode == RESULT_OK && requestCode == INTENT_BEAT_ADD_ACTIVITY) {
            isRefreshed = true;
            page = 1;
            callAddedOutletList(true);
        }
    }
}
