/*
 * Shows a paged list of notifications fetched from "api/notification_list", loads the next page
 * when the user scrolls to the end, and opens the screen each notification points to when it is
 * tapped. initViews reads the push extras, sets up the list, and then either fetches page 1 or
 * first handles the push (document detail, popup or list). Responses come back through
 * onSuccessResponse, keyed by endpoint. Tapping an item whose readFlag is 1 first posts a status
 * update and redirects only when that response arrives, using the type, id and title saved in
 * fields at tap time. page and myLoading are shared by the scroll listener, the refresh listener
 * and both response handlers, which keeps one next-page request outstanding at a time.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.NotificationAdapter;
import com.lanvitia.peopledesk.models.dashboard.NotificationListResponce;
import com.lanvitia.peopledesk.mytab.seperation.SeperationFullAndFinalActivity;
import com.lanvitia.peopledesk.push.HepPushUtils;
import com.lanvitia.peopledesk.utils.DocumentsRedirectionUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends LanvitiaBaseActivity {

    String NotificationType = "";
    String push_id = "";
    String pushTitle = "";
    String redirectUrl = "";
    String push_type = "";
    String fromPage = "";
    /**
     * Stays -1 until a row is tapped. The status-update response uses it to find the row whose
     * readFlag it clears.
     */
    int selectPosition = -1 ;
    RecyclerView rv_notification;
    private NotificationAdapter mNotificationAdapter;
    /**
     * This list is handed to the adapter by reference, so it is changed in place and the adapter
     * is told through notifyDataSetChanged.
     */
    private List<NotificationListResponce.ListNotification> mListNotifications = new ArrayList<>();
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * When true, the server has more items and no next-page request is in flight. The scroll
     * listener clears it before it asks for a page, and the list response sets it again.
     */
    private boolean myLoading = false;
    /**
     * The page number starts at 1. It goes up by one per scroll-triggered load and is reset to 1
     * by pull to refresh.
     */
    private int page = 1;
    private int LIMIT = 10;
    private SwipeRefreshLayout srl_notification;
    LinearLayout ll_empty;
    private boolean fromPush = false;

    @Override
    public void onRequestPermissionsResult(boolean hasPermission, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_notification, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Switches on the endpoint string that was passed to callPostData, so each case must match
        // the request path exactly.
        switch (url) {
            case "api/notification_list":
                Gson gson = new Gson();
                NotificationListResponce notificationListResponce = gson.fromJson(NativeUtils.getJsonReader(response), NotificationListResponce.class);
                if (notificationListResponce != null) {
                    if (notificationListResponce.getStatus()) {
                        if (srl_notification != null) {
                            srl_notification.setRefreshing(false);
                        }
                        // Page 1 replaces the list and later pages append to it. A refresh
                        // therefore resets page to 1 first, so that stale rows are dropped.
                        if (page == 1) {
                            mListNotifications.clear();
                        }
                        mListNotifications.addAll(notificationListResponce.getResponse().getList());
                        if (mNotificationAdapter != null) {
                            mNotificationAdapter.notifyDataSetChanged();
                        }
                        // The empty view appears only when the first page comes back empty. An
                        // empty later page leaves the rows already loaded on screen.
                        if (mListNotifications.size() <= 0 && page == 1) {
                            rv_notification.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            rv_notification.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                        // If total is 25, then after page 1 the size is 10 and myLoading is true.
                        // After page 3 the size is 25, 25 < 25 is false, and scrolling requests
                        // nothing more.
                        myLoading = mListNotifications.size() < notificationListResponce.getResponse().getTotal();
                    }
                }
                break;
            case "api/notification_status_update":
                Gson updateGson = new Gson();
                SuccessResult successResult = updateGson.fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    // selectPosition was stored by the tap that started this request, so the
                    // readFlag of that same row is set to 0.
                    mListNotifications.get(selectPosition).setReadFlag(0);
                    mNotificationAdapter.notifyDataSetChanged();
                } else {
                    NativeUtils.successNoAlert(this);
                }
                // The redirect runs after the update whether or not the response parsed, using the
                // fields saved at tap time.
                notificationRedirection(NotificationType, push_id,pushTitle);
                break;
        }
    }

    @Override
    protected void initViews() {

        FBAnalytics.setEventPageView(this, "Notification");
        Bundle mBundle = new Bundle();
        FBAnalytics.setEventProperty(this,"Notification",mBundle);

        setHeaderCustomActionBar(getString(R.string.act_notification_title));
        ll_empty = findViewById(R.id.ll_empty);
        srl_notification = findViewById(R.id.srl_notification);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH",false);
        if(getIntent().hasExtra("PUSH_TYPE")){
            push_type = getIntent().getStringExtra("PUSH_TYPE");
        }
        if(getIntent().hasExtra("FROM_PAGE")){
            fromPage = getIntent().getStringExtra("FROM_PAGE");
        }
        if(getIntent().hasExtra("PUSH_ID")){
            push_id = getIntent().getStringExtra("PUSH_ID");
        }
        rv_notification = findViewById(R.id.rv_notification);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_notification.setLayoutManager(mLayoutManager);
        rv_notification.setItemAnimator(new DefaultItemAnimator());
        mNotificationAdapter = new NotificationAdapter(this, mListNotifications);
        rv_notification.setAdapter(mNotificationAdapter);

        // For a list_redirect push, the list is loaded at once. custom_letter_details opens the
        // document detail and loads no list here. Any other type shows a popup, and the list loads
        // only when the popup's button callback fires.
        if(fromPush){
            if (push_type.equals("list_redirect")){
                callNotificationList(true);
            } else if(push_type.equals("custom_letter_details")){
                DocumentsRedirectionUtils.callCustomDocumentDetail(this,fromPage.equals("NOTIFICATION"),push_id);
            } else{
                HepPushUtils.showPopUpNotification(this,push_type, push_id,
                        (dialog, which) -> callNotificationList(true));
            }

        } else{
            callNotificationList(true);
        }
        rv_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // The scroll listener requests the next page when the last child reaches the end.
                // With 3 visible children, the first visible at position 7 and 10 items, 3+7 >= 10
                // is true, so page 2 is requested. myLoading is cleared first so later scroll
                // events do not request the same page again.
                if (myLoading && ((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                    myLoading = false;
                    page += 1;
                    callNotificationList(false);
                }
            }
        });
        mNotificationAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's type, id, title and URL are saved in fields because the redirect may
                // wait until the status-update response arrives.
                selectPosition = position;
                NotificationType = mListNotifications.get(position).getType();
                push_id = mListNotifications.get(position).getPushId();
                pushTitle = mListNotifications.get(position).getTitle();
                redirectUrl = mListNotifications.get(position).getRedirectUrl();
                // getReadFlag returns an object compared with equals(1). A readFlag of 1 needs a
                // status update before the redirect; any other value redirects at once.
                if (mListNotifications.get(position).getReadFlag().equals(1)) {
                    callNotificationStatusUpdate(mListNotifications.get(position).getId());
                } else {
                    notificationRedirection(NotificationType, push_id,pushTitle);
                }
            }
        });

        srl_notification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes the response clear the list. false is passed
                // because the SwipeRefreshLayout spinner already shows progress.
                page = 1;
                callNotificationList(false);
            }
        });

    }

    /**
     * Raises LanvitiaSessionManager.dashboardUpdateFlag on every redirect, including types that
     * open nothing.
     */
    private void notificationRedirection(final String type,String push_id,String push_title) {
        LanvitiaSessionManager.dashboardUpdateFlag = true;
        // redirection custom
        if (type.equals("separation_revoke") || type.equals("separation_reject")) {
            // This value is always overwritten by the if/else below.
            String title = "Separation Revoked";
            if(type.equals("separation_revoke")) {
                title = "Separation Revoked";
            } else {
                title = "Separation Rejected";
            }
            commonHepAlertCallBack(title, new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.cancel();
                    if (type.equals("separation_reject")) {
                        Intent int_seperation = new Intent(NotificationActivity.this, SeperationFullAndFinalActivity.class);
                        int_seperation.putExtra("SEPERATION_ID", String.valueOf(push_id));
                        startActivity(int_seperation);
                    }
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });

        } else if(type.equals("no_action")){

        } else if(type.equals("list_redirect")){

        }
        else {
            // Every other type is turned into an Intent by HepPushUtils, together with redirectUrl
            // from the tapped row. A null result means nothing is opened.
            Intent intent = HepPushUtils.getPushRedirectIntent(NotificationActivity.this,type,push_id,redirectUrl,"ACTIVITY",push_title);
            if( intent != null) {
                startActivity(intent);
            }
        }
    }

    /***
     * NoTIFICATION STATUS UPDATE
     */
    private void callNotificationStatusUpdate(int notification_id) {
        JSONObject updateStatus = new JSONObject();
        try {
            // The id is sent as a string, not a number.
            updateStatus.put("notification_id", String.valueOf(notification_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/notification_status_update", updateStatus, true, false);
    }

    /***
     * NoTIFICATION LIST
     */
    private void callNotificationList(boolean isLoading) {
        JSONObject loginBody = new JSONObject();
        try {
            // The page number and page size are both sent as strings, like the id in the status
            // update.
            loginBody.put("page_no", String.valueOf(page));
            loginBody.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/notification_list", loginBody, isLoading, false);
    }

    @Override
    public void onFailureResponse(String url, String response) {
        // A failed list request stops the refresh spinner.
        if ("api/notification_list".equals(url)) {
            if (srl_notification != null) {
                srl_notification.setRefreshing(false);
            }
            // A failed next page is asked for again on the next scroll.
            if (page > 1 && !"408".equals(response)) {
                // For example, if page 3 fails, page goes back to 2 and myLoading becomes true, so
                // the next scroll requests page 3 again.
                page -= 1;
                myLoading = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a push, back starts the dashboard and finishes this
        // activity instead of returning to whatever was below it.
        if(fromPush){
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else{
            super.onBackPressed();
        }

    }
}
