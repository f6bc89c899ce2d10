/*
 * Shows a paged list of target-versus-achievement rows, fetched from one of two endpoints chosen
 * by a Value/Units tab. callMyTargetList posts the current page, the page size and two filter
 * strings. onSuccessResponse parses either endpoint's body into the same response type, and
 * handleOnSuccessResponse replaces or extends targetLists, which the adapter reads directly. The
 * scroll listener asks for the next page only while myLoading is true, and each successful
 * response sets it true again while fewer rows are held than the server's total. Tab switches and
 * the Apply button reset page to 1 before fetching, so the next response clears the list instead
 * of appending to it.
 */
package com.lanvitia.peopledesk.beats.mytarget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatMyTargetResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatMyTargetActivity extends LanvitiaBaseActivity implements  BeatMyTargetAdapter.MyTargetListener {

    TabLayout tab_my_target;
    RecyclerView rv_recycle_my_target;
    ImageView iv_my_target_filter, iv_my_target_filter_close;
    LinearLayout ll_mytarget_filter;
    TextView tv_clear_filter, tv_filter_apply, tv_monthly_filter, tv_weekly_filter,
            tv_daily_filter, tv_focussed_filter, tv_overall_filter;
    /**
     * Page number sent with each request. It starts at 1 and is set back to 1 before every fresh
     * load, because handleOnSuccessResponse clears the list only when page is 1.
     */
    private int page = 1;
    /**
     * Page size, sent as the limit value.
     */
    private int LIMIT = 15;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * The same list instance is handed to the adapter, so rows added or cleared here appear after
     * notifyDataSetChanged without passing in a new list.
     */
    List<BeatMyTargetResponse.TargetList> targetLists = new ArrayList<>();
    BeatMyTargetAdapter myTargetAdapter;
    /**
     * Gate for the scroll listener: false while a page request is pending or once every row is
     * loaded, true while more rows remain.
     */
    private boolean myLoading=false;
    /**
     * Selects the endpoint in callMyTargetList: true for the Value tab, false for the Units tab.
     */
    private boolean isValueClicked = true;
    LinearLayout ll_empty;
    /**
     * Filter values picked in the panel. They are read only when a request is built, so choosing
     * one has no effect until Apply is pressed.
     */
    String filter_date = "";
    String filter_product_type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout and this activity to the base class; all view setup and the first
        // request live in initViews.
        super.onCreate(savedInstanceState, R.layout.activity_my_target, this);
    }

    @Override
    public void onSuccessResponse(String url, String body) {
        // Both endpoints return the same response shape, so each body is parsed into
        // BeatMyTargetResponse and handled the same way; responses for any other URL are ignored.
        switch(url){
            case "api/my_target_value_list":
            BeatMyTargetResponse myTargetResponse=new Gson().fromJson(NativeUtils.getJsonReader(body), BeatMyTargetResponse.class);
            handleOnSuccessResponse(myTargetResponse);
            break;

            case "api/my_target_units_list":
                BeatMyTargetResponse myTargetResponse2=new Gson().fromJson(NativeUtils.getJsonReader(body), BeatMyTargetResponse.class);
                handleOnSuccessResponse(myTargetResponse2);
                break;

        }
    }

    @Override
    public void onFailureResponse(String url, String errorMsg) {
        // A failed next page is undone so that scrolling to the end requests it again. A 408 is
        // resent by the helper after the token refresh, so it is left as it is.
        if (page > 1 && !errorMsg.equals("408")) {
            page--;
            myLoading = true;
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Target vs Achievement");
        ll_empty=(LinearLayout)findViewById(R.id.ll_empty);
        tab_my_target = (TabLayout) findViewById(R.id.tab_my_target);
        rv_recycle_my_target = (RecyclerView) findViewById(R.id.rv_recycle_my_target);
        iv_my_target_filter = (ImageView) findViewById(R.id.iv_my_target_filter);
        iv_my_target_filter_close = (ImageView) findViewById(R.id.iv_my_target_filter_close);
        ll_mytarget_filter = (LinearLayout) findViewById(R.id.ll_mytarget_filter);
        tv_clear_filter = (TextView) findViewById(R.id.tv_clear_filter);
        tv_filter_apply = findViewById(R.id.tv_filter_apply);
        tv_monthly_filter = (TextView) findViewById(R.id.tv_monthly_filter);
        tv_weekly_filter = (TextView) findViewById(R.id.tv_weekly_filter);
        tv_daily_filter = (TextView) findViewById(R.id.tv_daily_filter);
        tv_focussed_filter = (TextView) findViewById(R.id.tv_focussed_filter);
        tv_overall_filter = (TextView) findViewById(R.id.tv_overall_filter);
        tv_filter_apply.setText(LangUtils.getLangData("apply"));


        setTablayout();
        filterClick();

        // Kept final so that the scroll listener can read its child count and first visible
        // position.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_recycle_my_target.setLayoutManager(mLayoutManager);
        myTargetAdapter=new BeatMyTargetAdapter(BeatMyTargetActivity.this, this, targetLists );
        rv_recycle_my_target.setAdapter( myTargetAdapter);

        rv_recycle_my_target.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Example: with 15 rows loaded, 6 on screen and the first visible at position 9, 6
                // + 9 >= 15 counts as reaching the end.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (myLoading)
                {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Clearing the gate before the request stops further scroll events from
                        // asking for the same page again. handleOnSuccessResponse sets it back
                        // only if more rows remain.
                        myLoading = false;
                        page++;
                        if(isValueClicked) {
                            callMyTargetList(false);
                        }
                        else {
                            callMyTargetList(false);
                        }
                    }
                }
            }
        });
        // First load goes to the Value endpoint, since isValueClicked starts true and page starts
        // at 1.
        callMyTargetList(true);
    }

    /**
     * Builds the request body with every value as a string. The flag is passed unchanged to
     * callPostData: true for the first load, tab switches and Apply, false for scroll pages.
     */
    private void callMyTargetList(boolean b) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",String.valueOf(page));
            jsonObject.put("limit",String.valueOf(LIMIT));
            jsonObject.put("date",filter_date);
            jsonObject.put("product_type",filter_product_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tab flag decides which list is fetched; the body is the same for both.
        if(isValueClicked) {
            callPostData("api/my_target_value_list", jsonObject, b, false);
        }
        else {
            callPostData("api/my_target_units_list", jsonObject, b, false);
        }
    }

    /**
     * A non-null result with status true refreshes the list. A null result or a false status only
     * calls NativeUtils.successNoAlert and leaves the list and myLoading as they were.
     */
    private void handleOnSuccessResponse(BeatMyTargetResponse result) {
        if(result != null) {
            if(result.getStatus()) {
                rv_recycle_my_target.setVisibility(View.VISIBLE);
                // The server decides whether the filter icon is offered. INVISIBLE keeps its space
                // in the layout.
                if(result.getShowFilter() == 1)
                {
                    iv_my_target_filter.setVisibility(View.VISIBLE);
                } else {
                    iv_my_target_filter.setVisibility(View.INVISIBLE);
                }
                // Page 1 means a fresh load (first open, tab switch or Apply), so older rows are
                // dropped before the new ones are added.
                if (page == 1) {
                    targetLists.clear();
                }
                targetLists.addAll(result.getTargetList());

                // The empty view is shown only for an empty first page. An empty later page keeps
                // the rows already shown.
                if (targetLists.size() <= 0 && page == 1)
                {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_recycle_my_target.setVisibility(View.GONE);

                }
                else
                {
                    ll_empty.setVisibility(View.GONE);
                    rv_recycle_my_target.setVisibility(View.VISIBLE);
                }

                if(myTargetAdapter!= null) {
                 myTargetAdapter.notifyDataSetChanged();
                }

                // Sets the gate again while rows remain. With a total of 40 and 15 rows per page,
                // sizes 15 and 30 keep it true and 40 turns it false, so no fourth page is
                // requested.
                myLoading = targetLists.size() < result.getTotal();

            } else {
                NativeUtils.successNoAlert(this);
            }
        } else {
            NativeUtils.successNoAlert(this);
        }
    }

    private void setTablayout() {
        tab_my_target.addTab(tab_my_target.newTab().setText("Value"));
        tab_my_target.addTab(tab_my_target.newTab().setText("Units"));
        tab_my_target.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_my_target.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));

        // Turns off all-caps on each tab label by walking TabLayout's own child views. The casts
        // assume the tab strip is its first child and each label is the second child of a tab
        // view.
        for (int i = 0; i < tab_my_target.getTabCount(); i++) {
            //noinspection ConstantConditions
            TextView tv = ((TextView) ((LinearLayout) ((LinearLayout) tab_my_target.getChildAt(0)).getChildAt(i)).getChildAt(1));
            tv.setAllCaps(false);
        }

        // Switching tabs clears the filters, including their highlighted look, and starts again
        // from page 1 on the other endpoint.
        tab_my_target.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab_my_target.getSelectedTabPosition() == 0) {
                    isValueClicked = true;

                    clearFilter();
                    page = 1;
                    callMyTargetList(true);
                } else if (tab_my_target.getSelectedTabPosition() == 1) {
                    isValueClicked = false;

                    clearFilter();
                    page = 1;
                    callMyTargetList(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void filterClick()
    {
        // The three date buttons work as one group. Each click highlights the clicked button,
        // resets the other two and records its value in filter_date, without fetching.
        tv_daily_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_daily_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_right_side_blue_corner_stroke));
                tv_daily_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.white));
                tv_monthly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_left_side_corner_stroke));
                tv_monthly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_weekly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_top_bottom_stroke));
                tv_weekly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                filter_date = "daily";

            }
        });

        tv_monthly_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_daily_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_right_side_corner_stroke));
                tv_daily_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_monthly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_left_side_blue_corner_stroke));
                tv_monthly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.white));
                tv_weekly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_top_bottom_stroke));
                tv_weekly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                filter_date = "monthly";
            }
        });

        tv_weekly_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_daily_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_right_side_corner_stroke));
                tv_daily_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_monthly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_left_side_corner_stroke));
                tv_monthly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_weekly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_top_bottom_blue_stroke));
                tv_weekly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.white));
                filter_date = "weekly";

            }
        });

        // Focussed and overall form a second group that sets filter_product_type the same way.
        tv_focussed_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_focussed_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_round10_action));
                tv_focussed_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.white));
                tv_overall_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_corner_stroke_gray_beat));
                tv_overall_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));

                filter_product_type = "focussed";
            }
        });

        tv_overall_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_focussed_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_corner_stroke_gray_beat));
                tv_focussed_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_overall_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_round10_action));
                tv_overall_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.white));

                filter_product_type = "overall";
            }
        });
        // Clearing resets the values and the highlights but neither fetches nor closes the panel,
        // so the list stays filtered until Apply.
        tv_clear_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilter();
            }
        });

        tv_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the page first makes the response replace the list rather than append
                // to it.
                page = 1;
                callMyTargetList(true);
                ll_mytarget_filter.setVisibility(View.GONE);
            }
        });

        // The icon only opens the panel. Its visibility is set from getShowFilter in
        // handleOnSuccessResponse.
        iv_my_target_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_mytarget_filter.setVisibility(View.VISIBLE);
            }
        });

        iv_my_target_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_mytarget_filter.setVisibility(View.GONE);
            }
        });


    }

        /**
         * Resets both filter strings to their starting values and draws all five filter buttons as
         * unselected. The Clear button and every tab switch use it.
         */
        private void clearFilter() {

        filter_product_type = "";
        filter_date ="";

                tv_monthly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_left_side_corner_stroke));
                tv_monthly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_daily_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_right_side_corner_stroke));
                tv_daily_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_weekly_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_top_bottom_stroke));
                tv_weekly_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_focussed_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this, R.drawable.rectangle_corner_stroke_gray_beat));
                tv_focussed_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));
                tv_overall_filter.setBackground(ContextCompat.getDrawable(BeatMyTargetActivity.this,R.drawable.rectangle_corner_stroke_gray_beat));
                tv_overall_filter.setTextColor(ContextCompat.getColor(BeatMyTargetActivity.this, R.color.et_hint));


    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void approvalListener(BeatMyTargetResponse.TargetList myTarget, boolean isOpenAction, int position) {

    }
}
