/*
 * Shows the employee's announcements in a paged vertical list loaded from
 * api/employee_announcement_list. initViews sets up the list and a scroll listener, then requests
 * page 1. Each successful response appends that page's items to responseList, which the adapter
 * shares, and recomputes whether more items remain. The myLoading flag means both that more data
 * exists and that no request is pending. It is cleared before each next-page request, and set
 * again only by a success that still leaves items unloaded or by a failure that rolls the page
 * back.
 */
package com.lanvitia.peopledesk.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.AnnouncementsListResponce;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementActivity extends LanvitiaBaseActivity {

    RecyclerView rv_announcement_list;
    LinearLayout ll_empty;
    AnnouncementsAdapter announcementsAdapter;
    List<AnnouncementsListResponce.Response> responseList = new ArrayList<>();
    /**
     * True when another page may be requested; onScrolled reads it and onSuccessResponse or
     * onFailureResponse set it.
     */
    private boolean myLoading = false;
    private int totalItemCount, visibleItemCount;
    private int pastVisiblesItems;
    /**
     * page is 1-based and is advanced before each next-page request; LIMIT is sent as
     * per_page_count.
     */
    private int page = 1, LIMIT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_announcement, AnnouncementActivity.this);
    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(AnnouncementActivity.this, "AnnouncementList");
        setHeaderCustomActionBar(LangUtils.getLangData("announcements"));
        ll_empty = findViewById(R.id.ll_empty);
        rv_announcement_list = findViewById(R.id.rv_announcement_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AnnouncementActivity.this, RecyclerView.VERTICAL, false);
        rv_announcement_list.setLayoutManager(mLayoutManager);
        rv_announcement_list.setItemAnimator(new DefaultItemAnimator());
        announcementsAdapter = new AnnouncementsAdapter(AnnouncementActivity.this, responseList);
        rv_announcement_list.setAdapter(announcementsAdapter);
        rv_announcement_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Fires once the visible rows reach the end of the loaded items; for example,
                    // 6 visible rows starting at position 4 with 10 loaded gives 6 + 4 >= 10.
                    // Clearing myLoading first keeps later scroll events from requesting the same
                    // page again.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callAnnouncementList(false);
                    }
                }
            }
        });
        // The first load passes true as callPostData's third argument; later page loads pass
        // false.
        callAnnouncementList(true);
    }

    private void callAnnouncementList(boolean flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/employee_announcement_list", jsonObject, flag, false);
    }

    @Override
    public void onFailureResponse(String apiName, String error) {
        // When a later page fails, this undoes the page increment and re-enables loading, so the
        // next scroll retries that page. A failure on page 1, or an error string of "408", leaves
        // page and myLoading unchanged.
        if ("api/employee_announcement_list".equals(apiName) && !"408".equals(error) && page > 1) {
            page--;
            myLoading = true;
        }
    }

    @Override
    public void onSuccessResponse(String apiName, String result) {
        switch (apiName) {
            case "api/employee_announcement_list":
                AnnouncementsListResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(result), AnnouncementsListResponce.class);
                if (responce != null) {
                    if (responce.getStatus()) {
                        // The first page replaces any previous items and records the server's
                        // total count for analytics.
                        if (page == 1) {
                            responseList.clear();
                            Bundle bundle = new Bundle();
                            bundle.putString("Total", String.valueOf(responce.getTotalCount()));
                            FBAnalytics.setEventProperty(AnnouncementActivity.this, "AnnouncementList", bundle);
                        }
                        responseList.addAll(responce.getResponse());
                        if (announcementsAdapter != null)
                            announcementsAdapter.notifyDataSetChanged();

                        // The empty view replaces the list only when page 1 returned no items.
                        if (responseList.size() <= 0 && page == 1) {
                            rv_announcement_list.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            rv_announcement_list.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                        // Example with a total of 25 and LIMIT 10: after pages 1 and 2 the list
                        // holds 20, and 20 < 25 keeps loading enabled. Page 3 brings the list to
                        // 25, which stops further requests.
                        myLoading = responseList.size() < responce.getTotalCount();
                    } else NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
        }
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
}
