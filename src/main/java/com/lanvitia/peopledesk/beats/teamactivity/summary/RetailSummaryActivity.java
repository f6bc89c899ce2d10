/*
 * Screen that shows a retail summary in a paged RecyclerView with up to three tabs (overall, PO vs
 * CO, and visit activity), each backed by its own list and endpoint. callApi posts the current
 * page and limit to the active tab's endpoint. onSuccessResponse parses the reply with Gson,
 * appends rows to that tab's list and re-arms myLoading while rows remain, and the scroll listener
 * then requests the next page. The fields page, apiType and myLoading are shared by the tab
 * switcher, the scroll listener and both response callbacks. Switching tabs clears all lists,
 * resets page to 1 and binds a fresh adapter before loading.
 */
package com.lanvitia.peopledesk.beats.teamactivity.summary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailSummaryActivity extends LanvitiaBaseActivity {
    TabLayout tab_retail_summary;
    RecyclerView rv_summary_list;
    LinearLayout ll_empty, ll_header_povo,ll_header;
    TextView txtDate;
    ImageView btnNext,btnPrev;

    /**
     * 1-based page number sent to the server. Incremented by the scroll listener, rolled back by
     * onFailureResponse and reset by callTab.
     */
    private int page = 1;
    /**
     * Page size sent as "limit" with every request.
     */
    private int LIMIT = 15;
    List<RetailSummaryModel.Result> results = new ArrayList<>();
    List<RetailPOVOModel.Result> resultsPovo = new ArrayList<>();
    List<RetailVisitActivityModule.Result> resultVisitActivity = new ArrayList<>();
    /**
     * Set from the TM_VISIT_ACTIVITY intent extra; only the value 1 adds the third tab.
     */
    Integer tmVisitActivity = -1;
    RetailSummaryModel retailSummaryModel;
    RetailPOVOModel retailPOVOModel;
    RetailVisitActivityModule retailVisitActivityModule;
    RetailSummaryAdapter retailSummaryAdapter;
    /**
     * True only while more rows remain and no next-page request is in flight; the scroll listener
     * clears it before each request so one scroll fires at most one request.
     */
    private boolean myLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Formats the month label, for example "Mar 2024".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
    public static String OVERALL = "OVERALL";
    public static String POVO = "POVO";
    public static String VISIT_ACTIVITY = "VISIT_ACTIVITY";
    /**
     * Active tab's key. It picks the endpoint in callApi and filters stale responses in
     * isCurrentTab.
     */
    private String apiType = OVERALL;
    private LinearLayout header_overall;
    private TextView tv_total_name, tv_inr, tv_qty, tv_target_total_inr, tv_target_total_qty, tv_today_total_inr, tv_today_total_qty, tv_monthly_total_inr, tv_monthly_total_qty, tv_arch_total_inr,
            tv_arch_total_qty;
    private Calendar currentDate = Calendar.getInstance();
    private LinearLayout ll_visit_activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_retail_summary, RetailSummaryActivity.this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.retail_summary));
        tab_retail_summary = (TabLayout) findViewById(R.id.tab_tasks);
        rv_summary_list = (RecyclerView) findViewById(R.id.rv_summary_list);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_header_povo = (LinearLayout) findViewById(R.id.ll_header_povo);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        txtDate = findViewById(R.id.calendar_date_display);
        btnPrev = findViewById(R.id.calendar_prev_button);
        btnNext = findViewById(R.id.calendar_next_button);

        header_overall = (LinearLayout) findViewById(R.id.header_overall);
        tv_total_name = (TextView) findViewById(R.id.tv_total_name);
        tv_inr = (TextView) findViewById(R.id.tv_inr);
        tv_qty = (TextView) findViewById(R.id.tv_qty);
        tv_target_total_inr = (TextView) findViewById(R.id.tv_target_total_inr);
        tv_target_total_qty = (TextView) findViewById(R.id.tv_target_total_qty);
        tv_today_total_inr = (TextView) findViewById(R.id.tv_today_total_inr);
        tv_today_total_qty = (TextView) findViewById(R.id.tv_today_total_qty);
        tv_monthly_total_inr = (TextView) findViewById(R.id.tv_monthly_total_inr);
        tv_monthly_total_qty = (TextView) findViewById(R.id.tv_monthly_total_qty);
        tv_arch_total_inr = (TextView) findViewById(R.id.tv_arch_total_inr);
        tv_arch_total_qty = (TextView) findViewById(R.id.tv_arch_total_qty);
        ll_visit_activity = (LinearLayout) findViewById(R.id.ll_visit_activity);
        // Read here, before setTablayout runs below, because it decides whether the third tab
        // exists.
        tmVisitActivity = getIntent().getIntExtra("TM_VISIT_ACTIVITY", -1);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_summary_list.setLayoutManager(mLayoutManager);
        // The first bound list is results, matching the initial OVERALL apiType.
        retailSummaryAdapter = new RetailSummaryAdapter(results, RetailSummaryActivity.this);
        rv_summary_list.setAdapter(retailSummaryAdapter);

        // Both month buttons are hidden, and their click listeners below do nothing.
        btnNext.setVisibility(View.INVISIBLE);
        btnPrev.setVisibility(View.INVISIBLE);
        txtDate.setText(sdf.format(currentDate.getTime()));
        tv_inr.setText(NativeUtils.getCurrencyType());
        // Called on every scroll, so paging depends on myLoading rather than on scroll direction.
        rv_summary_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                if (myLoading) {
                    // Fires when the last item is on screen. Example with LIMIT 15 and a total of
                    // 40: after page 1 the list holds 15 rows; with 8 rows visible from position
                    // 7, 8+7=15>=15, so page 2 is requested. After page 3 the list holds 40, which
                    // reaches the total, and paging stops.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callApi(false, apiType);
                    }
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The tab listener is attached after the tabs are added, so the first tab's automatic
        // selection does not call callTab. The initial load comes from the callApi below instead.
        setTablayout();
        callApi(true, apiType);
    }

    /**
     * Only the first TotalTarget is displayed. An empty list hides the header again, even though
     * onSuccessResponse has just made it visible.
     */
    public void setOverallDetails(List<RetailSummaryModel.TotalTarget> totalTarget) {
        if (totalTarget.size() == 0) {
            header_overall.setVisibility(View.GONE);
        } else {
            tv_total_name.setText(R.string.total);
            tv_target_total_inr.setText(String.valueOf(totalTarget.get(0).getTotal_value()));
            tv_target_total_qty.setText(String.valueOf(totalTarget.get(0).getTotal_volume()));
            tv_today_total_inr.setText(totalTarget.get(0).getSub_total());
            tv_today_total_qty.setText(String.valueOf(totalTarget.get(0).getQuantity()));
            tv_monthly_total_inr.setText(totalTarget.get(0).getMonth_sub_total());
            tv_monthly_total_qty.setText(totalTarget.get(0).getMonth_quantity());
            tv_arch_total_inr.setText(totalTarget.get(0).getAvg_value());
            tv_arch_total_qty.setText(totalTarget.get(0).getAvg_volume());
        }
    }


    /**
     * page and limit are sent as strings. The FROM_MY_SUMMARY extra switches the OVERALL and POVO
     * requests to their _employee endpoints. The POVO requests pass three extra 2000 arguments to
     * callPostData, and the visit-activity request adds module_id "111".
     */
    public void callApi(boolean isProgress, String apiType) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", String.valueOf(page));
            object.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (apiType.equals(OVERALL)) {
            if (getIntent().hasExtra("FROM_MY_SUMMARY")) {
                callPostData("api/retail/salesproduct_vs_target_employee", object, isProgress, false);
            } else {
                callPostData("api/retail/salesproduct_vs_target", object, isProgress, false);
            }
        } else if (apiType.equals(POVO)) {
            if (getIntent().hasExtra("FROM_MY_SUMMARY")) {
                callPostData("api/retail/planned_vs_covered_outlet_employee", object, isProgress, false, 2000, 2000, 2000);
            } else {
                callPostData("api/retail/planned_vs_covered_outlet", object, isProgress, false, 2000, 2000, 2000);
            }
        } else if (apiType.equals(VISIT_ACTIVITY)) {
            try {
                object.put("module_id", "111");
                callPostData("api/tm_visit_activity", object, isProgress, false);
              } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tab positions 0, 1 and 2 must match the order of the branches in callTab.
     */
    private void setTablayout() {
        tab_retail_summary.addTab(tab_retail_summary.newTab().setText("Overall"));
        tab_retail_summary.addTab(tab_retail_summary.newTab().setText("PO Vs CO"));
        if(tmVisitActivity == 1) {
            tab_retail_summary.addTab(tab_retail_summary.newTab().setText("Visit Activity"));
        }
        tab_retail_summary.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_retail_summary.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));

        tab_retail_summary.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                callTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Clears all three lists, not just the new tab's, and resets page before any request. A new
     * adapter is bound to the tab's list so notifyDataSetChanged in onSuccessResponse refreshes
     * the right data. Each branch hides the other tabs' headers; its own header is shown only when
     * a successful response arrives.
     */
    private void callTab(TabLayout.Tab tab) {
        resultsPovo.clear();
        results.clear();
        resultVisitActivity.clear();
        page = 1;
        if (tab.getPosition() == 0) {
            apiType = OVERALL;
            ll_header_povo.setVisibility(View.GONE);
            ll_visit_activity.setVisibility(View.GONE);
            retailSummaryAdapter = new RetailSummaryAdapter(results, RetailSummaryActivity.this);
            rv_summary_list.setAdapter(retailSummaryAdapter);
            callApi(true, apiType);
        } else if (tab.getPosition() == 1) {
            apiType = POVO;
            header_overall.setVisibility(View.GONE);
            ll_visit_activity.setVisibility(View.GONE);
            retailSummaryAdapter = new RetailSummaryAdapter(resultsPovo, RetailSummaryActivity.this);
            rv_summary_list.setAdapter(retailSummaryAdapter);
            callApi(true, apiType);
        }else if (tab.getPosition() == 2) {
            apiType = VISIT_ACTIVITY;
            ll_header_povo.setVisibility(View.GONE);
            header_overall.setVisibility(View.GONE);
            retailSummaryAdapter = new RetailSummaryAdapter(resultVisitActivity, RetailSummaryActivity.this);
            rv_summary_list.setAdapter(retailSummaryAdapter);
            callApi(true, apiType);
        }
    }

    @Override
    public void onFailureResponse(String apiEndPoint, String message) {
        // After a failed next-page request, steps page back and re-arms myLoading so the next
        // scroll to the bottom asks for the same page again. Example: page 3 fails, page becomes
        // 2, and the next bottom scroll raises it to 3 again. A "408" message, a stale tab's
        // endpoint, or page 1 leaves both unchanged.
        if (!"408".equals(message) && isCurrentTab(apiEndPoint) && page > 1) {
            page--;
            myLoading = true;
        }
    }

    /**
     * Maps an endpoint to the tab that issued it. startsWith makes one check cover both the plain
     * and _employee variants. This lets late responses from a tab the user has left be ignored
     * rather than written into the wrong list.
     */
    private boolean isCurrentTab(String apiEndPoint) {
        if (apiEndPoint.startsWith("api/retail/salesproduct_vs_target")) return apiType.equals(OVERALL);
        if (apiEndPoint.startsWith("api/retail/planned_vs_covered_outlet")) return apiType.equals(POVO);
        return apiEndPoint.equals("api/tm_visit_activity") && apiType.equals(VISIT_ACTIVITY);
    }

    @Override
    public void onSuccessResponse(String apiEndPoint, String response) {
        // Drops responses for a tab that is no longer active; callTab has already cleared its
        // list.
        if (!isCurrentTab(apiEndPoint)) return;
        Gson gson = new Gson();
        switch (apiEndPoint) {
            case "api/retail/salesproduct_vs_target":
            case "api/retail/salesproduct_vs_target_employee":
                retailSummaryModel = gson.fromJson(NativeUtils.getJsonReader(response), RetailSummaryModel.class);
                if (retailSummaryModel != null) {
                    if (retailSummaryModel.getStatus()) {
                        header_overall.setVisibility(View.VISIBLE);
                        setOverallDetails(retailSummaryModel.getTotal_target());
                        if (retailSummaryModel.getResults().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            // A first-page response replaces the list's contents instead of
                            // appending, even if rows are already present.
                            if (page == 1) results.clear();
                            results.addAll(retailSummaryModel.getResults());
                            if (retailSummaryAdapter != null) {
                                retailSummaryAdapter.notifyDataSetChanged();
                            }
                            // Compares accumulated rows with the server's overall total. Reaching
                            // it stops paging; otherwise the next bottom scroll loads another
                            // page.
                            if (results.size() >= retailSummaryModel.getTotal()) {
                                myLoading = false;
                            } else {
                                myLoading = true;
                            }
                        } else {
                            // An empty page makes ll_empty visible but leaves myLoading false, so
                            // no further pages are requested.
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Taken when the status flag is false; a null parse result takes the same
                        // path below.
                        NativeUtils.successNoAlert(RetailSummaryActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(RetailSummaryActivity.this);
                }
                break;
            case "api/retail/planned_vs_covered_outlet":
            case "api/retail/planned_vs_covered_outlet_employee":
                // Same flow as the overall branch, but with ll_header_povo, resultsPovo and
                // RetailPOVOModel, and without the totals header.
                retailPOVOModel = gson.fromJson(NativeUtils.getJsonReader(response), RetailPOVOModel.class);
                if (retailPOVOModel != null) {
                    if (retailPOVOModel.getStatus()) {
                        ll_header_povo.setVisibility(View.VISIBLE);
                        if (retailPOVOModel.getResult().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            if (page == 1) resultsPovo.clear();
                            resultsPovo.addAll(retailPOVOModel.getResult());
                            if (retailSummaryAdapter != null) {
                                retailSummaryAdapter.notifyDataSetChanged();
                            }
                            if (resultsPovo.size() >= retailPOVOModel.getTotal()) {
                                myLoading = false;
                            } else {
                                myLoading = true;
                            }
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeUtils.successNoAlert(RetailSummaryActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(RetailSummaryActivity.this);
                }
                break;
            case "api/tm_visit_activity":
                // Same flow again, but it shows ll_visit_activity and fills resultVisitActivity.
                retailVisitActivityModule = gson.fromJson(NativeUtils.getJsonReader(response), RetailVisitActivityModule.class);
                if (retailVisitActivityModule != null) {
                    if (retailVisitActivityModule.getStatus()) {
                        ll_visit_activity.setVisibility(View.VISIBLE);
                        if (retailVisitActivityModule.getResult().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            if (page == 1) resultVisitActivity.clear();
                            resultVisitActivity.addAll(retailVisitActivityModule.getResult());
                            if (retailSummaryAdapter != null) {
                                retailSummaryAdapter.notifyDataSetChanged();
                            }
                            if (resultVisitActivity.size() >= retailVisitActivityModule.getTotal()) {
                                myLoading = false;
                            } else {
                                myLoading = true;
                            }
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeUtils.successNoAlert(RetailSummaryActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(RetailSummaryActivity.this);
                }
                break;
        }
    }

    /**
     * The events argument is ignored; only currentDate is redrawn in the "MMM yyyy" format.
     */
    public void updateCalendar(HashSet<Date> events) {
        txtDate.setText(sdf.format(currentDate.getTime()));
    }

    /**
     * Moves forward one month only if the first day of the next month, at currentDate's time of
     * day, is not after today with its time fields reset. Example: currentDate Feb 10 and today
     * Mar 20 give a setNext of Mar 1, which is not after today, so currentDate becomes Mar 10.
     * With currentDate Mar 15, the setNext of Apr 1 is after today, so nothing changes.
     */
    public void nextButton() {
        Calendar setNext = (Calendar) currentDate.clone();
        setNext.add(Calendar.MONTH, 1);
        setNext.set(Calendar.DAY_OF_MONTH, 1);
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.HOUR, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        int diff = from.compareTo(setNext);
        if (diff >= 0) {
            currentDate.add(Calendar.MONTH, 1);
            updateCalendar(null);
        }
    }


    /**
     * Builds the date one month before currentDate, with today's day of month, and moves back only
     * if that date is not before today. Example: currentDate Apr 10 and today Apr 20 give Mar 20,
     * which is before today, so nothing changes.
     */
    public void previousButton() {
        Calendar setPrev = (Calendar) currentDate.clone();
        setPrev.add(Calendar.MONTH, -1);
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.HOUR, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        setPrev.set(Calendar.DAY_OF_MONTH, from.get(Calendar.DAY_OF_MONTH));
        int diff = from.compareTo(setPrev);
        if (diff <= 0) {
            currentDate.add(Calendar.MONTH, -1);
            updateCalendar(null);
        }
    }
}
