/*
 * Shows the title and content of one notification, fetched from api/view_notification with the
 * PUSH_ID extra. initViews binds the views, reads FROM_PUSH and PUSH_ID and sends the request
 * through callPostData. The reply arrives in onSuccessResponse under the same label. Back
 * navigation depends on the FROM_PUSH flag.
 */
package com.lanvitia.peopledesk.teamleader.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.models.tl_activitys.PushNotificationResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TLPushNotificationActivity extends LanvitiaBaseActivity {

    TextView tv_push_notification_name, tv_push_notification_content;

    PushNotificationResponse pushNotificationResponse;

    /**
     * Stays "" when the intent has no PUSH_ID, and is posted as it is.
     */
    String push_id = "";

    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_push_notification, this);
    }

    @Override
    public void onSuccessResponse(String label, String result) {
        switch (label) {
            case "api/view_notification":
                Gson gson = new Gson();
                // Title and content are filled in only when the parsed response exists and its
                // status is true; otherwise the text views are left as they are.
                pushNotificationResponse = gson.fromJson(NativeUtils.getJsonReader(result), PushNotificationResponse.class);

                if (pushNotificationResponse != null ) {
                   if(pushNotificationResponse.getStatus()) {
                       tv_push_notification_name.setText(pushNotificationResponse.getNotificationContent().getTitle());
                       tv_push_notification_content.setText(pushNotificationResponse.getNotificationContent().getContent());
                       // Web URLs in the content become tappable links, drawn in the app's green.
                       Linkify.addLinks(tv_push_notification_content,Linkify.WEB_URLS);
                       tv_push_notification_content.setLinkTextColor(ContextCompat.getColor(this,R.color.new_green));
                   }
                }
                break;
        }
    }


    /**
     * Failures are ignored, so the screen simply stays empty.
     */
    @Override
    public void onFailureResponse(String label, String result) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Notification");
        this.tv_push_notification_name = (TextView) findViewById(R.id.tv_push_notification_name);
        this.tv_push_notification_content = (TextView) findViewById(R.id.tv_push_notification_content);


        this.fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        if(getIntent().hasExtra("PUSH_ID")){
            this.push_id = getIntent().getStringExtra("PUSH_ID");
        }

        callPushContent(true);
        
    }

    private void callPushContent(boolean b) {

        JSONObject temp = new JSONObject();
        try {
            temp.put("push_id", push_id);
            // The label must match the case in onSuccessResponse, or the reply is never shown.
            callPostData("api/view_notification", temp, b, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isDeny, int StatusCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The dashboard refresh flag is set on both paths. When opened from a push it starts the
        // dashboard and finishes, instead of returning to the previous screen.
        LanvitiaSessionManager.dashboardUpdateFlag = true;
        if (fromPush){
            startActivity(new Intent(TLPushNotificationActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
