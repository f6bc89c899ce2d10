/*
 * Shows the claim approval details screen. onCreate hands activity_my_claim_details to the base
 * activity, and initViews logs an analytics event and sets the header title. Its permission,
 * location and network callbacks do nothing, and callLocationMain returns false.
 */
package com.lanvitia.peopledesk.mytab;

import android.os.Bundle;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.FBAnalytics;

public class MyClaimDetailActivity extends LanvitiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_claim_details, this);
    }

    @Override
    protected void initViews() {
        // The Bundle is empty, so the "ClaimDetail" event is logged with no extra parameters.
        FBAnalytics.setEventProperty(this,"ClaimDetail",new Bundle());
        String heading="Claims Approval Details";
        setHeaderCustomActionBar(heading);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean permission, int requestcode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccessResponse(String requestCode, String response) {

    }

    @Override
    public void onFailureResponse(String requestCode, String response) {

    }

}
