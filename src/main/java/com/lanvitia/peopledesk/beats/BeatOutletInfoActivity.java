/*
 * Displays one outlet's details, passed in as a serialized OutletList extra, and offers map, call
 * and optional store CV actions. initViews fills the text views and attaches the listeners, and
 * the map action hands the outlet's coordinates to MapActivity. Calling runs through the base
 * class permission check with request code 114, whose result arrives in
 * onRequestPermissionsResult; makeCall then asks for confirmation before dialing. This screen
 * makes no network requests, so its response callbacks are empty.
 */
package com.lanvitia.peopledesk.beats;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;

public class BeatOutletInfoActivity extends LanvitiaBaseActivity {
    TextView tv_outlet_code, tv_outlet_name, tv_outlet_address, tv_outlet_type, tv_contact_person, tv_contact_num;
    LinearLayout ll_map, ll_store_cv, ll_call;
    BeatOutletListResponse.OutletList outletListDetail;
    /**
     * Stays 0 unless the STORE_CV extra is present, and only the value 1 enables the store CV
     * entry.
     */
    int store_cv = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_outlet_info, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean result, int requestCode) {
        switch (requestCode) {
            // 114 matches the code the call button passes to checkPermission; a denial does
            // nothing.
            case 114:
                if (result)
                    makeCall();
                break;
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_beat_outlet_info));
        tv_outlet_code = (TextView) findViewById(R.id.tv_outlet_code);
        tv_outlet_name = (TextView) findViewById(R.id.tv_outlet_name);
        tv_outlet_address = (TextView) findViewById(R.id.tv_outlet_address);
        tv_outlet_type = (TextView) findViewById(R.id.tv_outlet_type);
        tv_contact_person = (TextView) findViewById(R.id.tv_contact_person);
        tv_contact_num = (TextView) findViewById(R.id.tv_contact_num);
        ll_map = (LinearLayout) findViewById(R.id.ll_map);
        ll_store_cv = (LinearLayout) findViewById(R.id.ll_store_cv);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);

        // The OUTLET_DETAILS extra is required: every setText below dereferences this object, so
        // without it they throw NullPointerException.
        outletListDetail = (BeatOutletListResponse.OutletList) getIntent().getSerializableExtra("OUTLET_DETAILS");
        if (getIntent().hasExtra("STORE_CV")) {
            store_cv = getIntent().getIntExtra("STORE_CV", -1);
        }

        // The listener and the visible state are only set here; for any other value the entry
        // keeps the state it has in the layout.
        if (store_cv == 1) {
            ll_store_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BeatOutletInfoActivity.this, StoreCvListActivity.class);
                    // Forwards the OUTLET_ID extra this activity itself received, so a caller that
                    // enables store CV must also pass OUTLET_ID.
                    intent.putExtra("OUTLET_ID", getIntent().getStringExtra("OUTLET_ID"));
                    startActivity(intent);
                }
            });
            ll_store_cv.setVisibility(View.VISIBLE);
        }
        tv_outlet_code.setText(outletListDetail.getOutletCode());
        tv_outlet_name.setText(outletListDetail.getOutletName());
        tv_outlet_type.setText(outletListDetail.getOutletType());
        tv_contact_person.setText(outletListDetail.getContactPerson());
        tv_contact_num.setText(outletListDetail.getContactNumber());
        // Street, city, state and zipcode are joined in that order by NativeUtils.getArrayToString
        // into one address line.
        ArrayList<String> arr = new ArrayList<>();
        arr.add(outletListDetail.getStreet());
        arr.add(outletListDetail.getCity());
        arr.add(outletListDetail.getState());
        arr.add(outletListDetail.getZipcode());
        tv_outlet_address.setText(NativeUtils.getArrayToString(arr));
        ll_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatOutletInfoActivity.this, MapActivity.class);
                // The coordinates are turned into strings by concatenation before they are passed
                // on.
                intent.putExtra("LATITUDE", "" + outletListDetail.getLatitude());
                intent.putExtra("LONGITUDE", "" + outletListDetail.getLongitude());
                intent.putExtra("ADDRESS", "EMPTY");
                intent.putExtra("FROM_BEAT_OUTLET_INFO", true);
                startActivity(intent);
            }
        });
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission(114, callPermission);
            }
        });
    }

    private void makeCall() {
        // Runs only after permission was granted; only the positive button dials, and the negative
        // one does nothing.
        NativeUtils.callNativeAlert(this, null, "", "Do you want to call?", true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialogInterface) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + outletListDetail.getContactNumber()));
                // ACTION_CALL needs CALL_PHONE when it is started, so the grant is checked again
                // here and the call is quietly dropped if it is missing.
                if (ActivityCompat.checkSelfPermission(BeatOutletInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialogInterface) {
            }
        });
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String api, String response) {

    }

    @Override
    public void onFailureResponse(String api, String error) {

    }

}
