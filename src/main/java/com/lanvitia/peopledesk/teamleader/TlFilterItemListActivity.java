/*
 * An activity that only inflates activity_tlnotification_list through the base class; every
 * callback is empty and callLocationMain returns false.
 */
package com.lanvitia.peopledesk.teamleader;

import android.os.Bundle;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;

public class TlFilterItemListActivity extends LanvitiaBaseActivity {
    @Override
    public void onSuccessResponse(String url, String jsonString) {

    }

    @Override
    public void onFailureResponse(String url, String jsonString) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int tag) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate receives both the layout and this activity.
        super.onCreate(savedInstanceState, R.layout.activity_tlnotification_list, this);
    }
}
