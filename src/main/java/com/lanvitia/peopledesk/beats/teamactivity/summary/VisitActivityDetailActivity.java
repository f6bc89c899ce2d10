/*
 * Shows one employee's visit activities as a paged list under a header with their designation, id,
 * name and profile picture. initViews reads the EMP_ID extra, binds the views, attaches a
 * RetailSummaryAdapter over resultVisitActivity and posts the first page through callApi.
 * onSuccessResponse parses each api/tm_visit_activity reply with Gson, fills the header from the
 * first result, merges the rows into the shared list and sets myLoading from the reported total.
 * The scroll listener uses myLoading and page to ask for the next page near the end of the list,
 * and onFailureResponse steps page back so that page can be asked for again.
 */
package com.lanvitia.peopledesk.beats.teamactivity.summary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitActivityDetailActivity extends LanvitiaBaseActivity {

    /**
     * The latest parsed reply. The profile picture click reads it again, so it is null until the
     * first successful reply.
     */
    RetailVisitActivityModule retailVisitActivityModule;
    RecyclerView rv_summary_list;
    RetailSummaryAdapter retailSummaryAdapter;
    LinearLayout ll_visit_activity, ll_empty;
    TextView tv_designation, tv_emp_id, tv_name, tv_empId_head;
    ImageView iv_profile_pic;
    /**
     * Employee id taken from the EMP_ID extra and sent as emp_id with every request.
     */
    String empId = "";
    /**
     * True while the server reports more rows than are held. The scroll listener clears it before
     * asking for the next page, so only one request goes out per page.
     */
    private boolean myLoading;

    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * The page to ask for next, starting at 1; each request asks for LIMIT rows.
     */
    private int page = 1;
    private int LIMIT = 15;

    /**
     * The adapter's backing list; replies change it in place and then notify the adapter.
     */
    List<RetailVisitActivityModule.Result> resultVisitActivity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_visit_activity_detail, this);
    }

    @Override
    public void onSuccessResponse(String apiName, String jsonString) {
        switch (apiName) {
            case "api/tm_visit_activity":
                JsonReader reader1 = NativeUtils.getJsonReader(jsonString);
                Gson gson1 = new Gson();
                retailVisitActivityModule = gson1.fromJson(reader1, RetailVisitActivityModule.class);
                if (retailVisitActivityModule != null) {
                    if (retailVisitActivityModule.getStatus()) {
                        ll_visit_activity.setVisibility(View.VISIBLE);
                        // If rows came back, the header is filled from the first result and the
                        // empty view is hidden. If none came back, only ll_empty is shown, and the
                        // list and myLoading keep their previous values.
                        if (retailVisitActivityModule.getResult().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            tv_designation.setText(retailVisitActivityModule.getResult().get(0).getDesignation());
                            tv_emp_id.setText(" "+retailVisitActivityModule.getResult().get(0).getEmployeeId());
                            tv_name.setText(retailVisitActivityModule.getResult().get(0).getFirstName());
                            tv_empId_head.setText(getString(R.string.empid_text));
                            // A picture path that is not empty is loaded into the header image;
                            // otherwise the bundled placeholder drawable is set.
                            if (!retailVisitActivityModule.getResult().get(0).getProfilePicture().equals("")) {
                                ImageUtils.loadImage(this,
                                        iv_profile_pic,
                                        retailVisitActivityModule.getResult().get(0).getProfilePicture(),
                                        false,
                                        false);
                            } else {
                                iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
                            }

                            // A first page replaces any earlier rows; later pages are appended.
                            if (page == 1) {
                                resultVisitActivity.clear();
                            }
                            resultVisitActivity.addAll(retailVisitActivityModule.getResult());
                            if (retailSummaryAdapter != null) {
                                retailSummaryAdapter.notifyDataSetChanged();
                            }

                            // Example with total 40 and LIMIT 15: the list grows to 15, 30 and
                            // then 40 rows, so myLoading stays true after pages 1 and 2 and turns
                            // false after page 3.
                            myLoading = resultVisitActivity.size() < retailVisitActivityModule.getTotal();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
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
    public void onFailureResponse(String apiName, String jsonString) {
        // When a page fetch fails with a reply other than "408", page is stepped back and
        // myLoading is set again, so the next scroll asks for the same page. For example, a failed
        // page 3 sets page to 2 and the retry asks for 3. A failed first page is left as it is.
        if (apiName.equals("api/tm_visit_activity") && !"408".equals(jsonString) && page > 1) {
            page--;
            myLoading = true;
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean b, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Visit Activity");
        empId = getIntent().getStringExtra("EMP_ID");
        rv_summary_list = findViewById(R.id.rv_summary_list);
        ll_visit_activity = findViewById(R.id.ll_visit_activity);
        ll_empty = findViewById(R.id.ll_empty);
        tv_designation = findViewById(R.id.tv_designation);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_empId_head = findViewById(R.id.tv_empId_head);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_summary_list.setLayoutManager(mLayoutManager);
        // The adapter is created raw over visit-activity results, so every row takes its
        // visit-activity branch. With this screen as the context, rows show the activity name and
        // clicks do nothing.
        retailSummaryAdapter = new RetailSummaryAdapter(resultVisitActivity, this);
        rv_summary_list.setAdapter(retailSummaryAdapter);

        rv_summary_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // True once the last item is on screen. For example, with 15 items, first
                    // visible position 8 and 7 visible rows, 8 + 7 = 15 ≥ 15 and the next page is
                    // asked for.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;

                        callApi(false);
                    }
                }
            }
        });

        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded because the reply may still be null, or its result list empty, when the
                // picture is tapped; the exception is printed instead of being thrown.
                try {
                    ImageUtils.popupImage(VisitActivityDetailActivity.this, retailVisitActivityModule.getResult().get(0).getProfilePicture());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        callApi(true);
    }


    /**
     * Builds a request body with page, limit, module_id and emp_id, all sent as strings, and posts
     * it to api/tm_visit_activity. The reply handlers check for that same name.
     */
    public void callApi(boolean showProgress) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", String.valueOf(page));
            obj.put("limit", String.valueOf(LIMIT));
            obj.put("module_id", "111");
            obj.put("emp_id", empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/tm_visit_activity", obj, showProgress, false);
    }

}
