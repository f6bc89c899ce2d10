/*
 * Shows the employee's holiday list and an optional banner image, filled from one server call.
 * initViews sets up the toolbar, header text and RecyclerView, then posts to the holidays
 * endpoint. onSuccessResponse handles the reply by matching that same endpoint string as its URL
 * tag. On success, the shared list is refilled in place and the adapter is refreshed. The banner
 * appears only for a non-empty image URL, and an empty-state view replaces the header and card
 * when no holidays arrive. A failure only records an analytics event.
 */
package com.lanvitia.peopledesk.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.HolidaysListResponce;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HolidaysActivity extends LanvitiaBaseActivity {

    /**
     * This list is shared by reference with HolidaysAdapter. It must be changed in place rather
     * than reassigned, or the adapter keeps showing the old list.
     */
    private List<HolidaysListResponce.HolidayList> mHolidayLists = new ArrayList<>();
    private HolidaysAdapter holidaysAdapter;
    LinearLayout ll_empty;
    TextView tv_holidays_header;
    CardView cv_holidays_details;
    ImageView iv_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_holidays, this);
    }

    @Override
    public boolean callLocationMain(){
        return false;
    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(this, "Holiday");
        FBAnalytics.setEventProperty(this, "Holiday", new Bundle());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
        }
        ll_empty = findViewById(R.id.ll_empty);
        tv_holidays_header = findViewById(R.id.tv_holidays_header);
        cv_holidays_details = findViewById(R.id.cv_holidays_details);
        iv_banner = findViewById(R.id.iv_banner);

        // The header text comes from the language lookup by key rather than from a string
        // resource.
        tv_holidays_header.setText(LangUtils.getLangData("holidays"));
        RecyclerView rv_holidays = findViewById(R.id.rv_holidays);
        rv_holidays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_holidays.setItemAnimator(new DefaultItemAnimator());
        holidaysAdapter = new HolidaysAdapter(HolidaysActivity.this, mHolidayLists);
        rv_holidays.setAdapter(holidaysAdapter);
        // Sends an empty JSON body. The endpoint string is also the tag that onSuccessResponse
        // switches on, so the two must stay identical.
        callPostData("api/get_employee_holidays", new JSONObject(), true, false);
    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String urlTag, String responseData) {
        switch (urlTag) {
            case "api/get_employee_holidays":
                // NativeUtils supplies a reader over the raw body for Gson. A null result or a
                // false status leaves the screen as it was.
                HolidaysListResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(responseData), HolidaysListResponce.class);
                if (responce != null && responce.getStatus()) {
                    CleverTapAnalytics.setClickHolidayEvent("success", "");
                    // Clearing and then adding keeps the same list object the adapter holds.
                    // notifyDataSetChanged then makes it redraw every row.
                    mHolidayLists.clear();
                    mHolidayLists.addAll(responce.getHolidayList());
                    if (holidaysAdapter != null)
                        holidaysAdapter.notifyDataSetChanged();
                    // An empty banner URL hides the image view; any other value is loaded into it.
                    if (responce.getBannerImage().equals("")) {
                        iv_banner.setVisibility(View.GONE);
                    } else {
                        iv_banner.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(HolidaysActivity.this, iv_banner, responce.getBannerImage(), false, false);
                    }
                    // For example, zero holidays shows the empty view and hides both the header
                    // and the card. One or more holidays reverses all three.
                    if (mHolidayLists.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_holidays_header.setVisibility(View.GONE);
                        cv_holidays_details.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        tv_holidays_header.setVisibility(View.VISIBLE);
                        cv_holidays_details.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String urlTag, String error) {
        // Failures are only reported to analytics along with the error text. No message is shown,
        // and the list keeps its previous contents.
        CleverTapAnalytics.setClickHolidayEvent("failure", error);
    }
}
