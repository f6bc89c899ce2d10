/*
 * Lets a field user confirm a check-in or check-out with a selfie and the current location, shown
 * on a map, and submits it to the backend. Intent extras set the selfie path, the task or task
 * type, the outlet data and a page mode, and that mode picks both the submit path and the
 * endpoint. Outlet visits go through a geofence check, then an address lookup that tries the app
 * server first and Google geocoding second, then a multipart upload. Task check-ins either upload
 * straight away or hand off to a survey screen. The shared address JSON and fetch-type fields
 * carry results from the lookup step to the upload step.
 */
package com.lanvitia.peopledesk.beats.task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.models.taskretail.RetailCheckinDetails;
import com.lanvitia.peopledesk.roomdatabase.AddressLocalAPIResponce;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes map readiness callbacks, network and location callbacks from the base activity, and dialog
 * selections.
 */
public class RetailTaskCheckInActivity extends LanvitiaBaseActivity implements OnMapReadyCallback, DialogCallBackClickListener {

    private GoogleMap mMap;
    RelativeLayout rl_top_parent, rl_top, rl_selfi_image;
    ScrollView sv_check_in;
    TextView tv_map_refresh, tv_header_title, tv_header_time, tv_submit, tv_lbl_reason_location,tv_lbl_remarks;
    LinearLayout ll_map, ll_reason_location,ll_remarks;
    ImageView iv_selfi_image, iv_camera_retake;
    EditText et_reason_location,et_remarks;
    /**
     * Request code for the camera retake; onActivityResult only reloads the selfie for this code.
     */
    static int INTENT_CAMERA = 101;
    /**
     * Request code for the survey hand-off; a RESULT_OK return with this code closes this screen
     * too.
     */
    public final int INTENT_ADD_TASK = 102;
    String selfiImageUrl = "", pageFrom = "", task_id = "";
    /**
     * Captured once, when the activity object is created, so the shown check-in time and the time
     * sent to the survey are the screen's open time, not the submit time.
     */
    Calendar calendarNow = Calendar.getInstance();
    /**
     * Each starts at -1 when its extra is missing; only the value 1 turns on the remarks field and
     * the remarks payload key.
     */
    int task_type_id = -1,checkin_remarks_flag = -1,checkout_remarks_flag = -1;
    Dialog lanvitiaProgressDialog;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Filled by the server or Google address lookup and sent as a JSON string in the outlet
     * upload; it stays an empty object if the server flags Google lookups as disabled.
     */
    JSONObject addressJson = new JSONObject();
    /**
     * Empty outlet used until a non-empty DATA extra is parsed; its geofence flag, coordinates and
     * allowed distance drive the check in callBeatCheckInOut.
     */
    BeatOutletListResponse.OutletList outletList = new BeatOutletListResponse().new OutletList();
    /**
     * Set to "server" or "google" by whichever lookup produced addressJson, and sent as geo_type.
     */
    private String locAddressFetchType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout and this activity to the base class, which calls initViews.
        super.onCreate(savedInstanceState, R.layout.task_check_in_activity, RetailTaskCheckInActivity.this);
    }

    @Override
    protected void initViews() {
        // Binds the views, reads the launch extras and wires the buttons. The header text is
        // replaced later when the page mode is a check-out.
        setHeaderCustomActionBar("Activity Check In");

        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_time = findViewById(R.id.tv_header_time);
        tv_map_refresh = findViewById(R.id.tv_map_refresh);
        tv_submit = findViewById(R.id.tv_submit);
        tv_lbl_remarks = findViewById(R.id.tv_lbl_remarks);
        tv_submit.setText(LangUtils.getLangData("check_in"));
        tv_lbl_remarks.setText(LangUtils.getLangData("remarks"));

        rl_top_parent = findViewById(R.id.rl_top_parent);
        rl_top = findViewById(R.id.rl_top);
        rl_selfi_image = findViewById(R.id.rl_selfi_image);
        sv_check_in = findViewById(R.id.sv_check_in);
        ll_map = findViewById(R.id.ll_map);
        iv_selfi_image = findViewById(R.id.iv_selfi_image);
        iv_camera_retake = findViewById(R.id.iv_camera_retake);
        ll_reason_location = findViewById(R.id.ll_reason_location);
        et_reason_location = findViewById(R.id.et_reason_location);
        et_remarks = findViewById(R.id.et_remarks);
        ll_remarks = findViewById(R.id.ll_remarks);
        tv_lbl_reason_location = findViewById(R.id.tv_lbl_reason_location);

        tv_map_refresh.setText(LangUtils.getLangData("refresh"));
        et_reason_location.setText(LangUtils.getLangData("enter_reason"));
        tv_lbl_reason_location.setText(LangUtils.getLangData("reason_location_mismatch"));

        // Every extra is optional, so a missing one leaves the field's default: an empty string
        // for the strings and -1 for the ints.
        if (getIntent().hasExtra("FILE_UEL"))
            selfiImageUrl = getIntent().getStringExtra("FILE_UEL");
        if (getIntent().hasExtra("TASK_ID"))
            task_id = getIntent().getStringExtra("TASK_ID");
        if (getIntent().hasExtra("TASK_TYPE_ID"))
            task_type_id = getIntent().getIntExtra("TASK_TYPE_ID", -1);
        if (getIntent().hasExtra("FROM"))
            pageFrom = getIntent().getStringExtra("FROM");
        if (getIntent().hasExtra("CHECKIN_REMARKS_FLAG"))
            checkin_remarks_flag = getIntent().getIntExtra("CHECKIN_REMARKS_FLAG", -1);
        if (getIntent().hasExtra("CHECKOUT_REMARKS_FLAG"))
            checkout_remarks_flag = getIntent().getIntExtra("CHECKOUT_REMARKS_FLAG", -1);
        // An empty or null DATA extra keeps the empty default outlet instead of parsing.
        if (getIntent().hasExtra("DATA")) {
            String data = getIntent().getStringExtra("DATA");
            if (data != null && !data.isEmpty())
                outletList = NativeUtils.jsonToPojoParser(data, BeatOutletListResponse.OutletList.class);
        }

        iv_selfi_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(RetailTaskCheckInActivity.this,selfiImageUrl);
            }
        });
        tv_map_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMap != null) {
                    setMapLocation();
                }
            }
        });
        iv_camera_retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it_cam = new Intent(RetailTaskCheckInActivity.this, CameraActivity.class);
                // Only the task modes pass their ids to the camera. Any other mode, including the
                // outlet modes, starts the camera with just the front-camera and image-type
                // extras.
                if(pageFrom.equals("beat_task_check_in") || pageFrom.equals("doc_task_check_in")){
                    it_cam.putExtra("FROM", pageFrom);
                    it_cam.putExtra("TASK_ID", task_id);
                }else if(pageFrom.equals("beat_task_type_check_in")){
                    it_cam.putExtra("FROM", "beat_task_type_check_in");
                    it_cam.putExtra("TASK_TYPE_ID", task_type_id);
                    it_cam.putExtra("TASK_TYPE_NAME", getIntent().getStringExtra("TASK_TYPE_NAME"));
                }
                it_cam.putExtra("IS_FRONT", true);
                it_cam.putExtra("IS_HUMAN_IMAGE", false);
                // The camera is started for a result, but this screen finishes right after, so the
                // camera is launched with the same mode extras that opened this screen.
                startActivityForResult(it_cam, INTENT_CAMERA);
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outlet check-in, re-check-in and check-out all go through the geofence and
                // address lookup path. Every other mode uses the direct task check-in.
                if (pageFrom.equals("beat_retail_outlet_check_in") || pageFrom.equals("beat_retail_outlet_recheck_in")) {
                    callBeatCheckInOut(true);
                } else if (pageFrom.equals("beat_retail_outlet_check_out")) {
                    callBeatCheckInOut(true);
                }else{
                    callCheckIn(true);
                }
            }
        });
        // Fills the header time and loads the selfie, then runs the base class's network speed
        // check.
        setTitle();
        setSelfi();
        checkNetworkSpeed();

        // For outlet check-out the labels switch to check-out wording. The remarks box is shown
        // only when the matching flag is 1, and only in the check-out and first check-in modes.
        if (pageFrom.equals("beat_retail_outlet_check_out")) {
            setHeaderCustomActionBar("Activity Check Out");
            tv_submit.setText(LangUtils.getLangData("check_out"));
            tv_header_title.setText("Check Out time");
            if(checkout_remarks_flag == 1){
                ll_remarks.setVisibility(View.VISIBLE);
            }
        }else if (pageFrom.equals("beat_retail_outlet_check_in")) {
            if(checkin_remarks_flag == 1){
                ll_remarks.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * First step of the outlet address lookup. It shows the loader and asks the app server for an
     * address for the current coordinates; the reply is handled in onSuccessResponse under the
     * endpoint name. With no connection it shows an alert and sends nothing.
     */
    private void getAddressLocalServer() {
        if (NetworkConnectivity.checkNow(this)) {
            // The loader stays open across the whole lookup and upload chain. It is dismissed on
            // failure, on a parse error, or when the upload reply arrives.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
                jsonObject.put("latitude", String.valueOf(latitude));
                jsonObject.put("longitude", String.valueOf(longitude));
                jsonObject.put("type", "retail_outlet_check_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The coordinates are sent as strings, and the type is always the check-in type, even
            // during check-out.
            callPostDataMssAttend("api/get_geo_location_address", jsonObject, false, false);
        } else {
            NativeUtils.noInternetAlert(this);
        }
    }

    /**
     * Fallback address lookup through the Google geocoding web service, with the latlng pair as
     * "lat,long". The reply comes back under the base URL as the key.
     */
    private void callGeoCoder() {
        if (NetworkConnectivity.checkNow(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latlng", latitude + "," + longitude);
                jsonObject.put("key", NativeUtils.getGeocodingApi());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callNPostData("https://maps.googleapis.com/", "maps/api/geocode/json", jsonObject, false, false);
        } else {
            // The loader was opened by getAddressLocalServer, so it has to be closed here before
            // the no-internet alert.
            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
            NativeUtils.noInternetAlert(this);
        }
    }

    /**
     * Gate for outlet check-in and check-out. Coordinates of exactly 0,0 count as no fix. When the
     * outlet has geofencing on and has coordinates, a user farther than the allowed distance gets
     * an alert and nothing is sent; otherwise the address lookup starts.
     */
    private void callBeatCheckInOut(boolean isProgressShow) {
        if(latitude == 0 && longitude == 0) {
            commonHepAlert(LangUtils.getLangData("unable_fetch_location"));
        }else {
            //checking geo fencing
            if(outletList.getGeoFencingFlag() == 1 && !outletList.getLatitude().isEmpty() && !outletList.getLongitude().isEmpty()){
                // An empty allowed distance becomes 0, and 0 or less skips the distance test, so
                // geofencing then lets any position through.
                int diff = outletList.getRetailAllowedDistanceVariation().isEmpty() ? 0 : Integer.parseInt(outletList.getRetailAllowedDistanceVariation());
                if(diff > 0) {
                    // The distance from the helper is compared with the allowed value as a whole
                    // number. For example, with an allowed value of "200", a user 250 away is
                    // blocked and the alert reads "200 m".
                    if(NativeUtils.locationDistance(latitude,longitude,outletList.getLatitude(),outletList.getLongitude()) > diff) {
                        commonHepAlert(LangUtils.getLangData("near_location_assigned")+" "+getDistance(Double.parseDouble(outletList.getRetailAllowedDistanceVariation()))+" "+
                                LangUtils.getLangData("radius_assigned_location"));
                        return;
                    }
                }
            }
            getAddressLocalServer();
        }
    }

    /**
     * Formats the allowed distance for the alert. Values above 1000 become whole kilometres and
     * the rest whole metres, both cut down rather than rounded: 2500 gives "2 km", 1000 gives
     * "1000 m", and 750.9 gives "750 m".
     */
    private String getDistance(double diff){
        String distanceAssigned;
        if(diff > 1000) {
            double diffKm = diff/1000d;
            distanceAssigned = ((int)diffKm)+" km";
        }else{
            distanceAssigned = ((int)diff)+" m";
        }
        return distanceAssigned;
    }

    /**
     * Builds the outlet check-in form and uploads the selfie file under the part name "selfie". It
     * is reached only after an address lookup has set addressJson and locAddressFetchType. The
     * outlet id comes from the session, not from the outlet data.
     */
    private void callOutletCheckIn(boolean isProgressShow){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail_outlet_check_in");
            jsonObject.put("latitude", String.valueOf(latitude));
            jsonObject.put("longitude", String.valueOf(longitude));
            jsonObject.put("address", addressJson.toString());
            jsonObject.put("outlet_id", LanvitiaSessionManager.beatOutletId);
            jsonObject.put("retail_geo_fence_flag", outletList.getGeoFencingFlag());
            jsonObject.put("geo_type", locAddressFetchType);
            // Only the re-check-in mode marks the request with recheckin_flag, so the same
            // endpoint serves both check-in modes.
            if(pageFrom.equals("beat_retail_outlet_recheck_in")){
                jsonObject.put("recheckin_flag", "1");
            }
            // Remarks are sent whenever the check-in flag is 1, even in re-check-in mode, where
            // the remarks box was never made visible.
            if(checkin_remarks_flag == 1)
                jsonObject.put("checkin_distance_remarks", NativeUtils.getText(et_remarks));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostUpload("api/retail_outlet_checkin", "selfie", selfiImageUrl, jsonObject, isProgressShow);
    }

    /**
     * Mirrors callOutletCheckIn for check-out with its own image type, remarks flag and endpoint.
     * It does not send the re-check-in marker, and it passes false for the progress argument.
     */
    private void callOutletCheckOut(boolean isProgressShow){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail_outlet_check_out");
            jsonObject.put("latitude", String.valueOf(latitude));
            jsonObject.put("longitude", String.valueOf(longitude));
            jsonObject.put("address", addressJson.toString());
            jsonObject.put("outlet_id", LanvitiaSessionManager.beatOutletId);
            jsonObject.put("retail_geo_fence_flag", outletList.getGeoFencingFlag());
            jsonObject.put("geo_type", locAddressFetchType);
            if(checkout_remarks_flag == 1)
                jsonObject.put("checkout_distance_remarks", NativeUtils.getText(et_remarks));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/retail_outlet_checkout", "selfie", selfiImageUrl, jsonObject, false);
    }

    /**
     * Check-in for task modes. With a location fix it either uploads the selfie to the document
     * services or retail endpoint, or, for task type check-in, packs the details into
     * RetailCheckinDetails and opens the custom survey instead of uploading.
     */
    private void callCheckIn(boolean isProgressShow) {
        if (latitude == 0 && longitude == 0) {
            commonHepAlert(LangUtils.getLangData("unable_fetch_location"));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("check_in_lat", latitude);
                jsonObject.put("check_in_long", longitude);
                jsonObject.put("task_id", task_id);
                jsonObject.put("check_in_selfie", selfiImageUrl);
                // The image_type follows the mode: "others" for document tasks, none for task type
                // check-in, and the retail outlet type for everything else.
                if(pageFrom.equals("doc_task_check_in")){
                    jsonObject.put("image_type", "others");
                }else if(!pageFrom.equals("beat_task_type_check_in")){
                    jsonObject.put("image_type", "retail_outlet_check_in");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The selfie path goes both into the JSON and into the multipart file part named
            // check_in_selfie.
            if(pageFrom.equals("doc_task_check_in")) {
                callPostUpload("api/services_checkin", "check_in_selfie", selfiImageUrl, jsonObject, false);
            }else if(!pageFrom.equals("beat_task_type_check_in")) {
                callPostUpload("api/retail/retail_check_in", "check_in_selfie", selfiImageUrl, jsonObject, false);
            }else {
                RetailCheckinDetails checkinDetails = new RetailCheckinDetails();
                checkinDetails.setLattitude(latitude);
                checkinDetails.setLongitude(longitude);
                checkinDetails.setTask_type_id(task_type_id);
                checkinDetails.setImage_path(selfiImageUrl);
                // The time is the one captured when the screen opened, formatted as yyyy-MM-dd
                // HH:mm:ss.
                checkinDetails.setCheckInTime(sdf.format(calendarNow.getTime()));
                Intent intent = new Intent(RetailTaskCheckInActivity.this, BeatCustomSurvey.class);
                intent.putExtra("FROM", "INTENT_ADD_TASK");
                intent.putExtra("TASK_TYPE_NAME", getIntent().getStringExtra("TASK_TYPE_NAME"));
                intent.putExtra("CHECK_IN_DETAILS", checkinDetails);
                intent.putExtra("TASK_TYPE_ID", task_type_id);
                startActivityForResult(intent, INTENT_ADD_TASK);
            }
        }
    }

    /**
     * Shows the check-in label and the open time from calendarNow. For check-out, initViews
     * overwrites the label afterwards.
     */
    private void setTitle() {
        tv_header_title.setText(LangUtils.getLangData("check_in_time"));
        tv_header_time.setTextColor(ContextCompat.getColor(RetailTaskCheckInActivity.this, R.color.session_time_in));
        tv_header_time.setText(NativeUtils.getTimeFromCalendar(calendarNow));
    }

    /**
     * Keeps the map for later redraws. onResume requests it again, so this can run more than once.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setMapLocation();
    }

    /**
     * Redraws the map with a single marker at the current coordinates, centred and zoomed to level
     * 15. It is called on map ready, on each location update, and from the refresh button, and
     * does nothing until a map is available.
     */
    private void setMapLocation() {
        if (mMap != null) {
            LatLng userPosition = new LatLng(latitude, longitude);
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(userPosition).title("Your Current Location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(userPosition));
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            float zoomLevel = 15;
            mMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    private void setSelfi() {
        ImageUtils.loadImage(RetailTaskCheckInActivity.this, iv_selfi_image, selfiImageUrl, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled or failed results are ignored for both request codes.
        if (resultCode == -1) {
            if (requestCode == INTENT_CAMERA) {
                if (data != null) {
                    selfiImageUrl = NativeUtils.isFileAvailable(data.getStringExtra("FILE_UEL"));
                    setSelfi();
                }
            } else if (requestCode == INTENT_ADD_TASK){
                finish();
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the map on every resume, so onMapReady redraws after the activity comes back to
        // the front.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Routes replies by the key each request used: the endpoint path for app server calls and the
     * base URL for Google geocoding. The two address replies continue the outlet chain into
     * callSubmitCheckInOut, and the four upload endpoints end it with a result alert.
     */
    @Override
    public void onSuccessResponse(String from, String result) {
        switch (from) {
            case "https://maps.googleapis.com/":
                try {
                    locAddressFetchType = "google";
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);

                        // The geocoding status is always stored, so a non-OK reply still submits
                        // with an address holding only the status.
                        addressJson = new JSONObject();
                        addressJson.put("status", NativeUtils.getStringFromJson(jsonObject, "status"));

                        if (NativeUtils.getStringFromJson(jsonObject, "status").equals("OK")) {
                            JSONArray addressArray = jsonObject.getJSONArray("results");
                            if (addressArray != null && addressArray.length() > 0) {
                                JSONObject address = addressArray.getJSONObject(0);
                                if (address != null && address.has("address_components")) {
                                    JSONArray addressComponentArray = address.getJSONArray("address_components");

                                    if (addressComponentArray != null) {
                                        for (int i = 0; i < addressComponentArray.length(); i++) {
                                            JSONObject c = addressComponentArray.getJSONObject(i);
                                            // The types array is matched as text, so "sublocality"
                                            // also matches "sublocality_level_1". When several
                                            // components share a type, the last one wins.
                                            if (c.getJSONArray("types").toString().contains("street_address")) {
                                                addressJson.put("street", c.getString("long_name"));
                                            }
                                            if (c.getJSONArray("types").toString().contains("route")) {
                                                addressJson.put("route", c.getString("long_name"));
                                            }
                                            if (c.getJSONArray("types").toString().contains("sublocality")) {
                                                addressJson.put("locality", c.getString("long_name"));
                                            }
                                            if (c.getJSONArray("types").toString().contains("administrative_area_level_2")) {
                                                addressJson.put("city", c.getString("long_name"));
                                            }
                                            if (c.getJSONArray("types").toString().contains("administrative_area_level_1")) {
                                                addressJson.put("state", c.getString("long_name"));
                                            }
                                            if (c.getJSONArray("types").toString().contains("postal_code")) {
                                                addressJson.put("postal_code", c.getString("long_name"));
                                            }
                                            if (c.getJSONArray("types").toString().contains("country")) {
                                                addressJson.put("country", c.getString("long_name"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs only for a non-null body. A null body leaves the loader open and
                        // submits nothing.
                        callSubmitCheckInOut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                }
                break;
            case "api/get_geo_location_address":
                // Server address reply: a false status, an empty list, or an address that fails to
                // parse all fall back to Google geocoding. A null reply ends the chain and closes
                // the loader.
                AddressLocalAPIResponce addressResponce = new Gson().fromJson(NativeUtils.getJsonReader(result), AddressLocalAPIResponce.class);
                if(addressResponce != null){
                    if(addressResponce.getStatus()){
                        // When the server disables Google lookups, the upload goes ahead with
                        // whatever addressJson holds, which is the empty object unless an earlier
                        // lookup filled it.
                        if(addressResponce.getGoogleAddressDisableFlag()){
                            callSubmitCheckInOut();
                        }else if(!addressResponce.getAddress().isEmpty()){
                            String addressStr = addressResponce.getAddress().get(0).toString();
                            NativeUtils.ErrorLog("Address Server ", addressStr);
                            try {
                                addressJson = new JSONObject(addressStr);
                                locAddressFetchType = "server";
                                NativeUtils.checkAddressJson(addressJson);
                                callSubmitCheckInOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                                callGeoCoder();
                            }
                        }else{
                            callGeoCoder();
                        }
                    }else{
                        callGeoCoder();
                    }
                }else{
                    LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                }
                break;
            case "api/services_checkin":
            case "api/retail/retail_check_in":
            case "api/retail_outlet_checkin":
            case "api/retail_outlet_checkout":
                LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                // Any failed or unreadable upload reply shows the generic no-success alert and
                // keeps the screen open for another try.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onNegative(DialogInterface dialogInterface) {}
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                // On confirm, a session flag is set for the screen that opened
                                // this one. Outlet check-in, checkout by endpoint, re-check-in
                                // (RESULT_OK), and the rest as a task check-in each get their own
                                // flag. The checkout branch matches the endpoint name rather than
                                // the page mode.
                                if(pageFrom.equals("beat_retail_outlet_check_in")){
                                    LanvitiaSessionManager.beatQdvpOutletCheckInFlag = true;
                                }else if(from.equals("api/retail_outlet_checkout")){
                                    LanvitiaSessionManager.refreshBeatRewampPage = true;
                                    LanvitiaSessionManager.beatQdvpOutletCheckOutFlag = true;
                                }else if(pageFrom.equals("beat_retail_outlet_recheck_in")){
                                    setResult(-1, new Intent());
                                }else{
                                    LanvitiaSessionManager.beatTaskCheckInFlag = true;
                                }
                                finish();
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Final step after an address is known: it picks the outlet check-in or check-out upload from
     * the page mode. Any other mode sends nothing.
     */
    private void callSubmitCheckInOut() {
        if (pageFrom.equals("beat_retail_outlet_check_in") || pageFrom.equals("beat_retail_outlet_recheck_in")) {
            callOutletCheckIn(true);
        } else if (pageFrom.equals("beat_retail_outlet_check_out")) {
            callOutletCheckOut(true);
        }
    }

    /**
     * Any failed request, whether address lookup or upload, only closes the loader. The user can
     * tap submit again to restart the chain.
     */
    @Override
    public void onFailureResponse(String from, String result) {
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
    }

    /**
     * Each new location fix from the base class moves the marker.
     */
    @Override
    public void onLocationResponse() {
        setMapLocation();
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGiven, int requestCode) {
    }

    @Override
    public void onSelect(DialogInterface dialog, int which) {

    }
}
