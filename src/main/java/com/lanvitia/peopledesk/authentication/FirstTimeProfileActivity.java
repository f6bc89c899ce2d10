/*
 * Runs the profile-picture and work-location step, shown either on first login or from the profile
 * screen, and saves both through api/set_profile. The photo comes from the plain camera, from a
 * liveliness check that can return an uploaded selfie URL, or from a gallery pick passed through
 * the crop screen. onActivityResult stores the result in profileUrl or selfiS3ImageUrl, and
 * setProfilePicture and enableSubmit redraw the form from those fields. On submit, when the GPS
 * and geocoding preference flags are on, the address is first asked of
 * api/get_geo_location_address, with the Google geocoding service as fallback, and those replies
 * lead on to callUpdateProfile. onSuccessResponse routes each reply by its URL, and a successful
 * save opens the dashboard as a fresh task.
 */
package com.lanvitia.peopledesk.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.camera.LivelinessCameraXActivity;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.authentication.GeoLocation;
import com.lanvitia.peopledesk.models.youtab.FirstTimeProfileResult;
import com.lanvitia.peopledesk.roomdatabase.AddressLocalAPIResponce;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstTimeProfileActivity extends LanvitiaBaseActivity {
    /**
     * Request codes for the plain camera screen and the liveliness screens; onActivityResult
     * matches results to the launcher by them.
     */
    private static final int INTENT_CAMERA_ACTIVITY = 101, INTENT_LIVE_DETECTION = 141;
    /**
     * Set from the ft_gps_flag preference in initViews and handed to the base activity through
     * callLocationMain.
     */
    boolean isGpsNeed = false;
    Dialog lanvitiaProgressDialog;
    /**
     * True only when the launching intent's FROM extra is "PROFILE"; it picks the header bar and
     * which location-flag preference applies.
     */
    boolean isFromProfile = false;
    private TextView tv_picture_gallery;
    private Button btn_picture_camera;
    LinearLayout ll_profile_image, ll_empty_profile_image, ll_location, ll_image;
    ImageView iv_close, iv_profile_image;
    RecyclerView rv_gps_location;
    /**
     * When false, the location picker stays hidden, geoLocationList stays empty, and no place has
     * to be chosen before submit.
     */
    boolean locationFlag = false;
    GeoLocationAdapter geoLocationAdapter;
    List<GeoLocation> geoLocationList = new ArrayList<>();
    /**
     * Index into geoLocationList of the chosen place; -1 means none is chosen, and
     * callUpdateProfile then sends an empty place_id.
     */
    int lastSelectedPosition = -1;
    /**
     * Address sent with the profile; it is filled either from the server reply or from the Google
     * geocoding reply before callUpdateProfile reads it.
     */
    JSONObject addressJson = new JSONObject();
    /**
     * Local file path of a camera or cropped gallery image; it can also equal the stored profile
     * picture, in which case no new file is uploaded.
     */
    private String profileUrl = "";
    /**
     * "Y" when the last camera or liveliness result reported a passed liveliness check; then
     * selfiS3ImageUrl is used instead of profileUrl everywhere.
     */
    private String livelinessStatus = "";
    private String selfiS3ImageUrl = "";
    TextView tv_submit;
    /**
     * Sent as geo_type: "server" or "google" depending on which source filled addressJson, and
     * empty when neither did.
     */
    private String locAddressFetchType = "";

    @Override
    public void onSuccessResponse(String url, String response) {
        // Replies are told apart by the URL they were posted to, so each branch handles one
        // request made by this screen.
        if (url.equals("api/set_profile")) {
            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
            FirstTimeProfileResult model = new Gson()
                    .fromJson(NativeUtils.getJsonReader(response), FirstTimeProfileResult.class);
            // A null model or a false status leaves the screen as it is, with only the loader
            // dismissed above.
            if (model != null && model.getStatus()) {
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_profile_picture", model.getProfilePicture());
                FBAnalytics.setEventClickAction(this, "PictureChanged", "ProfilePicture");
                Bundle params = new Bundle();
                params.putString("Status", "Y");
                params.putString("DocumentType", "image");
                FBAnalytics.setEventProperty(this, "ProfilePicture", params);
                // The dashboard opens only after the user confirms the server's message;
                // CLEAR_TASK with NEW_TASK empties the back stack so Back cannot return here.
                commonHepAlertCallBack(model.getMessage(), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(FirstTimeProfileActivity.this, DashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        } else if (url.equals("api/get_geo_location_address")) {
            AddressLocalAPIResponce addressLocalAPIResponce = new Gson().fromJson(NativeUtils.getJsonReader(response),
                    AddressLocalAPIResponce.class);
            if (addressLocalAPIResponce != null) {
                if (addressLocalAPIResponce.getStatus()) {
                    // When the server says Google lookups are disabled, the profile is saved with
                    // addressJson as it stands and no geocoding is tried.
                    if (addressLocalAPIResponce.getGoogleAddressDisableFlag()) {
                        callUpdateProfile();
                    } else {
                        if (!addressLocalAPIResponce.getAddress().isEmpty()) {
                            // Only the first address is used; it is turned into a string and
                            // reparsed as JSON, and any failure along the way falls back to Google
                            // geocoding.
                            AddressLocalAPIResponce.Address addressModel = addressLocalAPIResponce.getAddress().get(0);
                            String address = addressModel.toString();
                            NativeUtils.ErrorLog("Address Server ", address);
                            try {
                                addressJson = new JSONObject(address);
                                locAddressFetchType = "server";
                                NativeUtils.checkAddressJson(addressJson);
                                callUpdateProfile();
                            } catch (Exception e) {
                                e.printStackTrace();
                                callGeoCoder();
                            }
                        } else {
                            callGeoCoder();
                        }
                    }
                } else {
                    // A false status also falls back to Google; a reply that does not parse at all
                    // ends the chain here.
                    callGeoCoder();
                }
            }
        } else if (url.equals("https://maps.googleapis.com/")) {
            try {
                JSONObject obj;
                if (response != null) {
                    obj = new JSONObject(response);
                    // Starts a fresh address holding only the geocoder status, so when the status
                    // is not "OK" the profile is still saved with just that field.
                    addressJson = new JSONObject();
                    addressJson.put("status", NativeUtils.getStringFromJson(obj, "status"));
                    if (NativeUtils.getStringFromJson(obj, "status").equals("OK")) {
                        JSONArray addressArray = obj.getJSONArray("results");
                        if (addressArray != null && addressArray.length() > 0) {
                            // first json object
                            JSONObject details = addressArray.getJSONObject(0);
                            if (details != null && details.has("address_components")) {
                                JSONArray addressComponents = null;
                                addressComponents = details.getJSONArray("address_components");
                                if (addressComponents != null) {
                                    // Each component's types array is tested as text with
                                    // contains, so partial matches also count and a later
                                    // component overwrites an earlier one for the same key. For
                                    // example, types
                                    // ["sublocality_level_1","sublocality","political"] fills
                                    // "locality".
                                    for (int k = 0; k < addressComponents.length(); k++) {
                                        JSONObject mainObj = addressComponents.getJSONObject(k);
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("street_address")) {
                                            addressJson.put("street", mainObj.getString("long_name"));
                                        }
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("route")) {
                                            addressJson.put("route", mainObj.getString("long_name"));
                                        }
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("sublocality")) {
                                            addressJson.put("locality", mainObj.getString("long_name"));
                                        }
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("administrative_area_level_2")) {
                                            addressJson.put("city", mainObj.getString("long_name"));
                                        }
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("administrative_area_level_1")) {
                                            addressJson.put("state", mainObj.getString("long_name"));
                                        }
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("postal_code")) {
                                            addressJson.put("postal_code", mainObj.getString("long_name"));
                                        }
                                        if (mainObj.getJSONArray("types")
                                                .toString().contains("country")) {
                                            addressJson.put("country", mainObj.getString("long_name"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached even when response is null, in which case addressJson keeps its earlier
                // value but is still sent as a Google address.
                locAddressFetchType = "google";
                callUpdateProfile();
            } catch (Exception e) {
                // A malformed reply only hides the loader, and the profile is not saved.
                LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {
        // Every failed request, of any of the three kinds, just hides the loader, so the user can
        // tap submit again.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
    }

    @Override
    public boolean callLocationMain() {
        return isGpsNeed;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionStatus, int requestCode) {

    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(this, "ProfilePicture");
        // The FROM extra decides the mode; first-time and profile modes read different
        // location-flag preferences below.
        if (getIntent() != null && getIntent().getStringExtra("FROM").equals("PROFILE")) {
            isFromProfile = true;
        } else {
            isFromProfile = false;
        }

        if (isFromProfile) {
            setHeaderCustomActionBar("");
        }
        if (isFromProfile) {
            locationFlag = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskchange_pro_pic_loc_flag").equals("1");
        } else {
            locationFlag = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskft_pro_pic_loc_flag").equals("1");
        }

        ll_profile_image = findViewById(R.id.ll_profile_image);
        iv_close = findViewById(R.id.iv_close);
        ll_empty_profile_image = findViewById(R.id.ll_empty_profile_image);
        ll_location = findViewById(R.id.ll_location);
        ll_image = findViewById(R.id.ll_image);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        rv_gps_location = findViewById(R.id.rv_gps_location);
        tv_submit = findViewById(R.id.tv_submit);
        tv_picture_gallery = findViewById(R.id.tv_picture_gallery);
        btn_picture_camera = findViewById(R.id.btn_picture_camera);

        // Camera button gets a filled rounded background, the gallery label an outlined one; 15f
        // is the corner radius and 2 the stroke width in pixels.
        GradientDrawable noteDrawable = new GradientDrawable();
        noteDrawable.setCornerRadius(15f);
        noteDrawable.setColor(ContextCompat.getColor(this, R.color.app_action_color));
        btn_picture_camera.setBackground(noteDrawable);

        GradientDrawable img_border = new GradientDrawable();
        img_border.setCornerRadius(15f);
        img_border.setStroke(2, ContextCompat.getColor(this, R.color.app_main_color));
        tv_picture_gallery.setBackground(img_border);

        // The gallery option is offered only when its preference flag is "1".
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_ft_profile_gallery_flag").equalsIgnoreCase("1")) {
            tv_picture_gallery.setVisibility(View.VISIBLE);
        } else {
            tv_picture_gallery.setVisibility(View.GONE);
        }
        // Geo Location List
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        // Two-column grid of selectable places.
        rv_gps_location.setLayoutManager(mLayoutManager);
        geoLocationAdapter = new GeoLocationAdapter(this, geoLocationList);
        rv_gps_location.setAdapter(geoLocationAdapter);

        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_ft_gps_flag").equals("1")) {
            isGpsNeed = true;
        } else {
            isGpsNeed = false;
        }

        // Both calls must follow the view lookups and adapter setup above, since they write to
        // those views and to the adapter.
        setProfilePicture();
        setProfileLocation();
        // on click listeners
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A passed liveliness check wins over the local photo. For example, with
                // livelinessStatus "Y" and a selfie URL set, that URL is the one checked and sent.
                String commitProfileUrl;
                if (livelinessStatus.equals("Y")) {
                    commitProfileUrl = selfiS3ImageUrl;
                } else {
                    commitProfileUrl = profileUrl;
                }
                // The picture is checked only when the profile-pic flag is "1". If it is also
                // required, an unchanged stored picture is rejected as well as an empty one.
                if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_ft_profile_pic_flag").equals("1")) {
                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_pic_req_flag").equals("1")) {
                        if (commitProfileUrl.equals("") || LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_profile_picture").equals(commitProfileUrl)) {
                            commonHepAlert(getString(R.string.act_ft_profile_alert));
                            return;
                        }
                    } else {
                        if (commitProfileUrl.equals("")) {
                            commonHepAlert(getString(R.string.act_ft_profile_alert));
                            return;
                        }
                    }
                }
                // Mirrors the rule in enableSubmit: when places are shown, one must be picked.
                if (geoLocationList.size() > 0 && lastSelectedPosition <= -1) {
                    commonHepAlert(getString(R.string.act_ft_location_alert));
                    return;
                }
                if (NetworkConnectivity.checkNow(FirstTimeProfileActivity.this)) {
                    // The loader stays up across the address lookups and is dismissed by the
                    // set_profile reply or by onFailureResponse.
                    lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(FirstTimeProfileActivity.this, false);
                    // Address lookup happens only when both the GPS and geocoding flags are "1";
                    // otherwise the profile is saved straight away with no address lookup.
                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_gps_flag").equals("1")) {
                        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_geo_coding_flag").equals("1")) {
                            getAddressLocalServer();
                        } else {
                            callUpdateProfile();
                        }
                    } else {
                        callUpdateProfile();
                    }
                } else {
                    NativeUtils.noInternetAlert(FirstTimeProfileActivity.this);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three fields returns the picture area to its empty state, and
                // through enableSubmit it disables submit when a picture is expected.
                profileUrl = "";
                selfiS3ImageUrl = "";
                livelinessStatus = "";
                setProfilePicture();
            }
        });
        btn_picture_camera.setOnClickListener(v -> {
            // Liveliness flag "1" opens the web-view check, "2" the CameraX check, and any other
            // value the plain camera; all of them report back through onActivityResult.
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_profile_picture_liveness_detection_flag").equals("1")) {
                Intent intent2 = new Intent(this, LivelinessWebViewActivity.class);
                intent2.putExtra("SOURCE", "LIVELINESS");
                intent2.putExtra("FROM", "PROFILE_PIC");
                startActivityForResult(intent2, INTENT_LIVE_DETECTION);
            } else if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_profile_picture_liveness_detection_flag").equals("2")) {
                Intent intent = new Intent(this, LivelinessCameraXActivity.class);
                intent.putExtra("SOURCE", "LIVELINESS");
                intent.putExtra("FROM", "PROFILE_PIC");
                startActivityForResult(intent, INTENT_LIVE_DETECTION);
            } else {
                callCameraActivity();
            }
        });
        tv_picture_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImage.startPickOnlyImageFromGallery(FirstTimeProfileActivity.this);
            }
        });
    }

    /**
     * Asks the server for an address of the inherited latitude and longitude; the reply arrives in
     * onSuccessResponse under the same URL.
     */
    private void getAddressLocalServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_deskemployee_ref_id"));
            jsonObject.put("latitude", String.valueOf(latitude));
            jsonObject.put("longitude", String.valueOf(longitude));
            jsonObject.put("type", "first_time_profile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above would only leave fields out; the request is still sent.
        callPostDataMssAttend("api/get_geo_location_address",
                jsonObject, true, false);
    }

    /**
     * Reverse-geocodes the same coordinates as "lat,lng" through the Google geocoding endpoint;
     * the reply comes back keyed by the base URL.
     */
    private void callGeoCoder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latlng", String.valueOf(latitude) + "," + String.valueOf(longitude));
            jsonObject.put("key", NativeUtils.getGeocodingApi());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callNPostData("https://maps.googleapis.com/", "maps/api/geocode/json", jsonObject, false, false);
    }

    /**
     * Builds the set_profile request from the screen's shared state, so every field it reads has
     * to be final before it is called.
     */
    private void callUpdateProfile() {
        JSONObject object = new JSONObject();
        NativeUtils.checkAddressJson(addressJson);
        try {
            object.put("image_type", "profile_picture");
            object.put("geo_type", locAddressFetchType);
            // With GPS off, coordinates go as empty strings and no address key is sent.
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_ft_gps_flag").equals("1")) {
                object.put("address", addressJson);
                object.put("latitude", String.valueOf(latitude));
                object.put("longitude", String.valueOf(longitude));
            } else {
                object.put("latitude", "");
                object.put("longitude", "");
            }
            if (lastSelectedPosition >= 0) {
                object.put("place_id", String.valueOf(geoLocationList.get(lastSelectedPosition).getId()));
            } else {
                object.put("place_id", "");
            }
            // The liveliness fields are added only for a passed check; they then replace the file
            // upload below.
            if (livelinessStatus.equals("Y")) {
                object.put("liveliness_status", livelinessStatus);
                object.put("profile_pic_s3", selfiS3ImageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Three ways to send: a passed liveliness check posts plain JSON with the selfie URL; an
        // unchanged stored picture uploads with an empty part name and path; otherwise the file at
        // profileUrl goes as part "profile_pic".
        if (livelinessStatus.equals("Y")) {
            callPostData("api/set_profile", object, false);
        } else {
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_profile_picture").equals(profileUrl)) {
                callPostUpload("api/set_profile", "", "", object, false);
            } else {
                callPostUpload("api/set_profile", "profile_pic", profileUrl, object, false);
            }
        }
    }


    /**
     * Redraws the picture area from livelinessStatus and the matching URL: an empty URL shows the
     * placeholder and "Take Photo", and a set one shows the image, the close icon and "Retake".
     */
    private void setProfilePicture() {
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_ft_profile_pic_flag").equals("1")) {
            ll_image.setVisibility(View.VISIBLE);
            if (livelinessStatus.equals("Y")) {
                if (selfiS3ImageUrl.isEmpty()) {
                    iv_close.setVisibility(View.INVISIBLE);
                    btn_picture_camera.setText("Take Photo");
                    ll_empty_profile_image.setVisibility(View.VISIBLE);
                    iv_profile_image.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    btn_picture_camera.setText("Retake");
                    ll_empty_profile_image.setVisibility(View.GONE);
                    iv_profile_image.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(FirstTimeProfileActivity.this, iv_profile_image, selfiS3ImageUrl, false, false);
                }
            } else {
                if (profileUrl.isEmpty()) {
                    iv_close.setVisibility(View.INVISIBLE);
                    btn_picture_camera.setText("Take Photo");
                    ll_empty_profile_image.setVisibility(View.VISIBLE);
                    iv_profile_image.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                    btn_picture_camera.setText("Retake");
                    ll_empty_profile_image.setVisibility(View.GONE);
                    iv_profile_image.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(FirstTimeProfileActivity.this, iv_profile_image, profileUrl, false, false);
                }
            }
        } else {
            // With the picture flag off, the whole picture area is hidden, and enableSubmit then
            // skips the picture rule.
            ll_image.setVisibility(View.GONE);
        }
        // Every change to the picture fields passes through here, which keeps the submit button
        // state in step.
        enableSubmit();
    }

    /**
     * Sets the submit button's enabled state and background. When the picture flag is "1" and
     * profileUrl is empty, the button stays disabled unless livelinessStatus is "Y" with a selfie
     * URL. If places are listed, one must also be chosen. For example, flag "1", a profileUrl set
     * and four places with none chosen disables the button.
     */
    private void enableSubmit() {
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_ft_profile_pic_flag").equals("1")
                && (profileUrl == null || profileUrl.isEmpty())) {
            if (livelinessStatus.equals("Y")) {
                if (selfiS3ImageUrl == null || selfiS3ImageUrl.isEmpty()) {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.rectangle_round10_light);
                    return;
                }
            } else {
                tv_submit.setEnabled(false);
                tv_submit.setBackgroundResource(R.drawable.rectangle_round10_light);
                return;
            }
        }
        if (!geoLocationList.isEmpty() && lastSelectedPosition <= -1) {
            tv_submit.setEnabled(false);
            tv_submit.setBackgroundResource(R.drawable.rectangle_round10_light);
            return;
        }
        tv_submit.setEnabled(true);
        tv_submit.setBackgroundResource(R.drawable.rectangle_round10_action);

    }


    /**
     * Fills the place list from the stored ft_geo_location JSON. The click handler is attached
     * only when at least one place exists.
     */
    private void setProfileLocation() {
        if (locationFlag) {
            List<GeoLocation> orderList = NativeUtils.jsonToListParser(LanvitiaPreferenceManager
                    .getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_geo_location"), GeoLocation[].class);
            if (orderList.size() > 0) {
                geoLocationList.clear();
                geoLocationList.addAll(orderList);
                geoLocationAdapter.notifyDataSetChanged();
                ll_location.setVisibility(View.VISIBLE);
                geoLocationAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Unflags the previous choice first, so only one place is ever marked "Y".
                        // For example, tapping 0 and then 3 leaves item 0 "N", item 3 "Y" and
                        // lastSelectedPosition 3.
                        if (lastSelectedPosition >= 0) {
                            geoLocationList.get(lastSelectedPosition).setSelectedFlag("N");
                        }
                        lastSelectedPosition = position;
                        geoLocationList.get(lastSelectedPosition).setSelectedFlag("Y");
                        geoLocationAdapter.notifyDataSetChanged();
                        enableSubmit();
                    }
                });
            } else {
                ll_location.setVisibility(View.GONE);
            }
        } else {
            ll_location.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity go to the base class's three-argument onCreate rather than
        // the standard one.
        super.onCreate(savedInstanceState, R.layout.activity_first_time_profile, this);
    }

    private void callCameraActivity() {
        Intent intent = new Intent(FirstTimeProfileActivity.this, CameraActivity.class);
        intent.putExtra("FROM", "first_time_profile");
        // Asks the camera to open on the front lens.
        intent.putExtra("IS_FRONT", true);
        intent.putExtra("IS_HUMAN_IMAGE", false);
        startActivityForResult(intent, INTENT_CAMERA_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stores the camera photo path. The camera code is handled again by the block below, which
        // can also set liveliness fields and overwrite profileUrl from the same extra.
        if (requestCode == INTENT_CAMERA_ACTIVITY) {
            if (resultCode == RESULT_OK && intent != null) {
                String imagePath = intent.getStringExtra("FILE_UEL");
                profileUrl = NativeUtils.isFileAvailable(imagePath);
                setProfilePicture();
            }
        }
        // camera results also go through the liveliness extras
        if (requestCode == INTENT_CAMERA_ACTIVITY || requestCode == INTENT_LIVE_DETECTION) {
            if (resultCode == RESULT_OK && intent != null) {
                // Without the LIVELINESS_STATUS extra the earlier status is kept. A status other
                // than "Y" drops any stored selfie URL.
                if (intent.hasExtra("LIVELINESS_STATUS")) {
                    livelinessStatus = intent.getStringExtra("LIVELINESS_STATUS");
                }
                if (livelinessStatus.equals("Y")) {
                    if (intent.hasExtra("FILE_URL_S3")) {
                        selfiS3ImageUrl = intent.getStringExtra("FILE_URL_S3");
                    }
                } else {
                    selfiS3ImageUrl = "";
                }
                if (intent.hasExtra("FILE_UEL")) {
                    profileUrl = NativeUtils.isFileAvailable(intent.getStringExtra("FILE_UEL"));
                }
                setProfilePicture();
            }
        } else if (requestCode == 200) {
            // image picked from the gallery
            if (resultCode == RESULT_OK) {
                // The picked image is accepted only when its MIME type contains "image". A file
                // URI with an unknown type gets the unsupported alert, while a content URI with an
                // unknown type is silently ignored.
                Uri imageUri = CropImage.getPickImageResultUri(this, intent);
                if (imageUri != null) {
                    if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                        String file_type = ImageUtils.getMimeType(this, imageUri);
                        if (file_type != null && file_type.contains("image")) {
                            // A valid pick goes to the crop screen, whose result comes back as
                            // request code 203 below.
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                        String file_type = ImageUtils.getMimeType(this, imageUri);
                        if (file_type != null) {
                            if (file_type.contains("image")) {
                                CropImage.activity(imageUri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true)
                                        .start(this);
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // result of the crop screen
            if (resultCode == RESULT_OK || resultCode == 204) {
                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                if (resultCode == RESULT_OK) {
                    NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                    // The cropped URI is turned into a File, and profileUrl changes only if that
                    // file exists. livelinessStatus is left as it is, so it still decides which
                    // URL is shown and sent.
                    File file = new File(URI.create(result.getUri().toString()));
                    if (file.exists()) {
                        profileUrl = file.getAbsolutePath();
                        setProfilePicture();
                    }
                } else if (resultCode == 204) {
                    commonHepAlert("Cropping failed: " + result.getError());
                }
            }
        } else {
            // Request codes not handled above go to the base activity.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
