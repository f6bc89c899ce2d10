/*
 * Shows one announcement, fetched by the id passed in the intent. The screen has an optional
 * banner image, a subject, a date, and a message whose web addresses become links. The request
 * goes to api/update_employee_announcement, and onSuccessResponse fills the screen from the first
 * item of the response. A response with a true status also raises the shared
 * LanvitiaSessionManager.hrDashboardUpdateFlag. When FROM_PUSH is set, back navigation opens
 * DashboardActivity.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.models.dashboard.AnnouncementsListResponce;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementDetailsActivity extends LanvitiaBaseActivity {

    /**
     * Stays -1 when the intent has no ANNOUNCEMENT_ID, and that value is still sent in the
     * request.
     */
    int announcement_id = -1;
    TextView tv_anndec_title, tv_anndec_date, tv_anndec_dec;
    List<AnnouncementsListResponce.Response> responseList = new ArrayList<>();
    ImageView iv_banner;
    boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_announcement_details, AnnouncementDetailsActivity.this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.details));
        announcement_id = getIntent().getIntExtra("ANNOUNCEMENT_ID", -1);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        iv_banner = findViewById(R.id.iv_banner);
        // Posted so it runs after layout, when the measured width is known. The banner then gets
        // half its width as its height; for example, a 1080 px wide banner becomes 540 px tall.
        iv_banner.post(new Runnable() {
            public void run() {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (iv_banner.getMeasuredWidth() / 2));
                iv_banner.setLayoutParams(params);
            }
        });
        tv_anndec_title = findViewById(R.id.tv_anndec_title);
        tv_anndec_date = findViewById(R.id.tv_anndec_date);
        tv_anndec_dec = findViewById(R.id.tv_anndec_dec);
        callAnnouncementDetail(announcement_id);
    }

    private void callAnnouncementDetail(int announcementId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("announcement_id", announcementId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/update_employee_announcement", jsonObject, true, false);
    }

    @Override
    public void onFailureResponse(String apiName, String error) {
    }

    @Override
    public void onSuccessResponse(String apiName, String result) {
        switch (apiName) {
            case "api/update_employee_announcement":
                AnnouncementsListResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(result), AnnouncementsListResponce.class);
                if (responce == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!responce.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                // Set as soon as the status is true, before the item list is checked, so a
                // successful response with no items still raises the flag.
                LanvitiaSessionManager.hrDashboardUpdateFlag = true;
                responseList.clear();
                responseList.addAll(responce.getResponse());
                // Only the first item of the response is shown; an empty list leaves the views as
                // they were.
                if (!responseList.isEmpty()) {
                    // An empty image string hides the banner; otherwise ImageUtils loads the image
                    // into iv_banner.
                    if (responseList.get(0).getAnnouncementImage().isEmpty()) {
                        iv_banner.setVisibility(View.GONE);
                    } else {
                        iv_banner.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(AnnouncementDetailsActivity.this, iv_banner, responseList.get(0).getAnnouncementImage(), false, false);
                    }
                    tv_anndec_title.setText("" + responseList.get(0).getSubject());
                    tv_anndec_date.setText(responseList.get(0).getCreatedAt());
                    tv_anndec_dec.setText("" + responseList.get(0).getMessage());

                    // Runs after setText because Linkify scans the text already in the view and
                    // turns web URLs into clickable spans, which the next line colors new_green.
                    Linkify.addLinks(tv_anndec_dec, Linkify.WEB_URLS);
                    tv_anndec_dec.setLinkTextColor(ContextCompat.getColor(LanvitiaApplication.getContext(), R.color.new_green));
                    // The same bundle, holding the page name, the announcement id and the subject,
                    // is logged under both PageViewed and AnnouncementDetail.
                    Bundle bundle = new Bundle();
                    bundle.putString("PageName", "AnnouncementDetail");
                    bundle.putString("Id", String.valueOf(announcement_id));
                    bundle.putString("Title", responseList.get(0).getSubject());
                    FBAnalytics.setEventProperty(AnnouncementDetailsActivity.this, "PageViewed", bundle);
                    FBAnalytics.setEventProperty(AnnouncementDetailsActivity.this, "AnnouncementDetail", bundle);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a push starts DashboardActivity and finishes itself on back;
        // otherwise back behaves as usual.
        if (fromPush) {
            startActivity(new Intent(AnnouncementDetailsActivity.this, DashboardActivity.class));
            finish();
        } else super.onBackPressed();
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
