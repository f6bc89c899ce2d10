/*
 * Shows a searchable, paged list of self-share brand rows for one outlet and opens a detail screen
 * for rows not yet completed. Intent extras set the outlet, beat, activity and default-flag
 * filters once in initViews. callSelfShareList posts the current search_key, page and LIMIT to
 * api/self_share_list, then replaces or extends selfshareLists, the same list object the adapter
 * renders. The scroll listener, text watcher, close button, Done key and a RESULT_OK return from
 * the detail screen each set page before calling it, because the request and the success handler
 * both read page at call time. myLoading and page together track whether another page may be
 * requested.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.selfsharing;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.DistributorSearchAdapter;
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

public class SelfSharingListActivity extends LanvitiaBaseActivity {
    RecyclerView rv_selfshares;
    LinearLayout ll_empty;
    EditText et_search;
    ImageView iv_close;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    DistributorSearchAdapter adapter;
    DistributionListResult result;
    /**
     * The adapter holds this exact list instance, so it must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old rows.
     */
    List<DistributionListResult.DistributionsList> selfshareLists = new ArrayList<>();
    String search_key = "";
    String beat_id = "";
    String outlet_id = "";
    int default_flag;
    int activity_id;
    /**
     * This is the 1-based page number sent as "page". Search, close and returning from detail
     * reset it to 1, scrolling raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    private int LIMIT = 10;
    private boolean myLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    public static final int INTENT_SHELF_QUESTIONS = 113;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_self_share_list, this);
    }


    @Override
    protected void initViews() {

        // Each extra is read only when present, so a missing extra leaves the field default: ""
        // for the ids, 0 for the ints. The -1 fallback applies only when the key exists without an
        // int value.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        if (getIntent().hasExtra("SUB_MODULE_ID")) {
            activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        }
        if (getIntent().hasExtra("DEFAULT_FLAG")) {
            default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        }
        if (getIntent().hasExtra("BEAT_ID")) {
            beat_id = getIntent().getStringExtra("BEAT_ID");
        }
        if (getIntent().hasExtra("OUTLET_ID")) {
            outlet_id = getIntent().getStringExtra("OUTLET_ID");
        }

        rv_selfshares = (RecyclerView) findViewById(R.id.rv_selfshares);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

        // Implement search related xml
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_selfshares.setLayoutManager(layoutManager);
        // The adapter is given selfshareLists itself; notifyDataSetChanged after each response is
        // what redraws it.
        adapter = new DistributorSearchAdapter(this, selfshareLists);
        rv_selfshares.setAdapter(adapter);
        rv_selfshares.addOnScrollListener(new RecyclerView.OnScrollListener() {         // attaching scroll listener
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // //Call Api for pagination starts
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // myLoading means "more rows exist and no page request is pending". It is cleared
                // before the request so further scroll events cannot request the same page again.
                // A successful response sets it again, and so does a failed later page, which the
                // next scroll then requests again.
                if (myLoading) {
                    // This fires once the last row is on screen. Example: 10 rows loaded, first
                    // visible index 4 and 6 rows visible gives 4 + 6 = 10 >= 10, so page 2 is
                    // requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callSelfShareList(false);
                    }
                }
                // //Call Api for pagination ends

            }
        });

        // ////Implementing search related functionalities starts
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marking the helper as cancelled makes a response still in flight skip its
                // handlers, since onSuccess and onFailure both check getCancelStatus first.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Restarting at page 1 makes the next success clear the list instead of appending
                // to the old search's rows.
                page = 1;
                // The text is trimmed, so input of only spaces counts as an empty search and hides
                // the close icon.
                search_key = s.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Each text change sends a request without a loader, so typing "abc" issues three
                // requests.
                callSelfShareList(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the text also runs onTextChanged above, which sends a request for the
                // empty key as well as the call below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callSelfShareList(false);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actid, KeyEvent keyEvents) {
                boolean handled = false;

                // Done does not read the field; it reuses search_key as the text watcher last set
                // it.
                if (actid == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    if (search_key.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callSelfShareList(false);


                    handled = true;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return handled;
            }
        });

        this.adapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 || position >= selfshareLists.size()) {
                    return;
                }
                // Only rows whose complete flag is 0 open the detail screen; taps on any other row
                // do nothing.
                if (selfshareLists.get(position).getCompleteFlag() == 0) {
                    Intent intent = new Intent(SelfSharingListActivity.this, SelfShareDetailPageActivity.class);
                    intent.putExtra("BRAND_NAME", selfshareLists.get(position).getBrandName());
                    intent.putExtra("BRAND_ID", selfshareLists.get(position).getId());
                    intent.putExtra("ACTIVITY_ID", activity_id);
                    intent.putExtra("DEFAULT_FLAG", default_flag);
                    intent.putExtra("BEAT_ID", beat_id);
                    intent.putExtra("OUTLET_ID", outlet_id);
                    // The request code lets onActivityResult tell this screen's result apart and
                    // reload the list.
                    startActivityForResult(intent, INTENT_SHELF_QUESTIONS);
                }
            }
        });

        // Only this first load and the reload after detail show a blocking loader; search and
        // scroll requests pass false.
        callSelfShareList(true);

    }

    // ///Calling self shared list api starts
    private void callSelfShareList(boolean IsProgressRequired) {
        // When no loader is wanted, the field keeps the last dialog stored (null before any) and
        // that value is still passed to postEnData.
        if (IsProgressRequired) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("q", search_key);
            // page and limit go as strings, while activity_id and default_flag go as JSON numbers.
            data.put("page", String.valueOf(page));
            data.put("limit", String.valueOf(LIMIT));
            data.put("outlet_id", outlet_id);
            data.put("activity_id", activity_id);
            data.put("default_flag", default_flag);
            data.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/self_share_list"}, data, lanvitiaProgressDialog, new LanvitiaDataCallback() {

                @Override
                public void onSuccess(String data) {
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        Gson gson = new Gson();
                        result = gson.fromJson(NativeUtils.getJsonReader(data), DistributionListResult.class);
                        if (result != null) {
                            if (result.getStatus()) {
                                // Page 1 replaces the rows and later pages append, so a reset to
                                // page 1 must happen before the call.
                                if (page == 1) {
                                    selfshareLists.clear();
                                }
                                selfshareLists.addAll(result.getLists());
                                if (selfshareLists.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_selfshares.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_selfshares.setVisibility(View.GONE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // More pages stay requestable while fewer rows are held than the
                                // server total. With total 25 and LIMIT 10, 20 rows after page 2
                                // keeps it true, and 25 after page 3 makes it false.
                                myLoading = !(selfshareLists.size() >= result.getTotal());
                            } else {
                                // A false status or an unparsable body leaves the list and
                                // myLoading as they were.
                                NativeUtils.successNoAlert(SelfSharingListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(SelfSharingListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String onFailure, CommonErrorResult stringCommonErrorResult) {
                    // A failed later page is rolled back, so that if page 3 fails, page returns to
                    // 2 and the next scroll asks for 3 again. Failures on page 1, cancelled
                    // requests and the failure code "408" leave page and myLoading unchanged.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !onFailure.equals("408")) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// //Calling self shared list api ends


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String key, String data) {

    }

    @Override
    public void onFailureResponse(String key, String data) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean requestResult, int backRequest) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed detail screen reloads from page 1 with a loader and keeps the current
        // search_key, so the refreshed rows, complete flags included, replace the old ones.
        if (requestCode == INTENT_SHELF_QUESTIONS && resultCode == Activity.RESULT_OK) {
            page = 1;
            callSelfShareList(true);
        }
    }
}
