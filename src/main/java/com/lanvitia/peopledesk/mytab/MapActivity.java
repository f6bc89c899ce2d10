/*
 * Shows one or two markers on a map and, when no address was handed in, looks up and shows the
 * address of the current coordinates, which the submit button can then return to the caller.
 * initViews reads the intent extras. onResume requests the map, and both onMapReady and
 * onLocationResponse redraw through setMapLocation using the inherited latitude/longitude fields.
 * A lookup asks the company server first, and asks the public geocoding service only when the
 * server reports a false status. Both replies arrive in onSuccessResponse, told apart by key, and
 * fill the shared address field that submit returns.
 */
package com.lanvitia.peopledesk.mytab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.roomdatabase.AddressLocalAPIResponce;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends LanvitiaBaseActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    TextView tv_submit, tv_location;
    LinearLayout ll_location;

    /**
     * Last looked-up address text. It is reset before each parse and is sent back as the ADDRESS
     * result on submit.
     */
    String address = "";

    /**
     * Coordinates, address and red-marker title passed in by the caller. When sLatitude and
     * sLongitude are both set, the red marker shows that point instead of the current location. A
     * non-empty sAddress makes the screen view-only, so no result is set on submit.
     */
    String sLatitude = "";
    String sLongitude = "";
    String sAddress = "";
    /**
     * Optional second point, drawn as a blue marker titled sNewTitle; the camera bounds then frame
     * both markers.
     */
    String sNewLatitude = "";
    String sNewLongitude = "";
    String sTitle = "";
    String sNewTitle = "";

    /**
     * Set from the OFFLINE_GPS extra; it only chooses between the offline and the normal request
     * call in callGeoCoder.
     */
    boolean offlineGps = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_map, this);
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onSuccessResponse(String key, String response) {
        // Geocoding service reply. Its key is the base URL string that callGeoCoder passes as its
        // first argument.
        if (key.equals("https://maps.googleapis.com/")) {
            if (response != null) {
                try {
                    // Reset first so that a failed or partial parse leaves an empty address, which
                    // hides the address row below.
                    address = "";
                    JSONObject jsonObject = new JSONObject(response);
                    if (NativeUtils.getStringFromJson(jsonObject, "status").equals("OK")) {
                        JSONArray resultsJsonArray = jsonObject.getJSONArray("results");
                        if (resultsJsonArray != null && resultsJsonArray.length() > 0) {
                            JSONObject object = resultsJsonArray.getJSONObject(0);
                            if (object != null) {
                                if (object.has("address_components")) {
                                    // formatted_address is preferred, and the components are
                                    // joined only when it is empty. A missing formatted_address
                                    // throws, is caught, and leaves address empty.
                                    address = object.getString("formatted_address");
                                    if (address.isEmpty()) {
                                        JSONArray address_components = object.getJSONArray("address_components");
                                        if (address_components != null) {
                                            for (int i = 0; i < address_components.length(); i++) {
                                                JSONObject address_component = address_components.getJSONObject(i);
                                                // Types are matched as substrings of the array's
                                                // JSON text, so "sublocality_level_1" also matches
                                                // "sublocality". Matches are appended in the reply's
                                                // order, e.g. route "Main St" then country "India"
                                                // gives "Main St, India".
                                                if (address_component.getJSONArray("types").toString().contains("street_address") || address_component.getJSONArray("types").toString().contains("route") || address_component.getJSONArray("types").toString().contains("sublocality")
                                                        || address_component.getJSONArray("types").toString().contains("administrative_area_level_2") || address_component.getJSONArray("types").toString().contains("administrative_area_level_1")
                                                        || address_component.getJSONArray("types").toString().contains("postal_code") || address_component.getJSONArray("types").toString().contains("country")) {
                                                    if (address.isEmpty()) {
                                                        address = address_component.getString("long_name");
                                                    } else {
                                                        address = address + ", " + address_component.getString("long_name");
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Runs even when the response was null or failed to parse, and in that case it hides
            // the address row.
            if (address.isEmpty()) {
                ll_location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            } else {
                ll_location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(address);

            }
        } else if (key.equals("api/get_geo_location_address")) {
            try {
                AddressLocalAPIResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(response), AddressLocalAPIResponce.class);
                if (responce != null) {
                    if (responce.getStatus()) {

                        // Server-side switch that hides the address row and returns with no
                        // geocoder fallback.
                        if (responce.getGoogleAddressDisableFlag()) {
                            ll_location.setVisibility(View.GONE);
                            tv_location.setVisibility(View.GONE);
                            return;
                        }

                        // Only the first address entry is used. An empty list leaves the row as it
                        // was.
                        if (!responce.getAddress().isEmpty()) {
                            AddressLocalAPIResponce.Address address1 = responce.getAddress().get(0);
                            if (address1 != null) {
                                // Non-empty parts are joined with ", " in the fixed order street,
                                // route, locality, city, state, country, pincode. For example,
                                // route "Main St" and city "Pune" with every other part empty give
                                // "Main St, Pune".
                                address = "";
                                if (!address1.getStreet().isEmpty()) {
                                    address = address1.getStreet();
                                }
                                if (!address1.getRoute().isEmpty()) {
                                    if (address.isEmpty())
                                        address = address1.getRoute();
                                    else
                                        address = address + ", " + address1.getRoute();
                                }
                                if (!address1.getLocality().isEmpty()) {
                                    if (address.isEmpty())
                                        address = address1.getLocality();
                                    else
                                        address = address + ", " + address1.getLocality();
                                }
                                if (!address1.getCity().isEmpty()) {
                                    if (address.isEmpty())
                                        address = address1.getCity();
                                    else
                                        address = address + ", " + address1.getCity();
                                }

                                if (!address1.getState().isEmpty()) {
                                    if (address.isEmpty())
                                        address = address1.getState();
                                    else
                                        address = address + ", " + address1.getState();
                                }

                                if (!address1.getCountry().isEmpty()) {
                                    if (address.isEmpty())
                                        address = address1.getCountry();
                                    else
                                        address = address + ", " + address1.getCountry();
                                }

                                if (!address1.getPincode().isEmpty()) {
                                    if (address.isEmpty())
                                        address = address1.getPincode();
                                    else
                                        address = address + ", " + address1.getPincode();

                                }

                                if (address.isEmpty()) {
                                    ll_location.setVisibility(View.GONE);
                                    tv_location.setVisibility(View.GONE);
                                } else {
                                    ll_location.setVisibility(View.VISIBLE);
                                    tv_location.setVisibility(View.VISIBLE);
                                    tv_location.setText(address);
                                }
                            }
                        }
                    } else {
                        // A false status falls back to the public geocoding service, whose reply
                        // comes back into this method under the other key.
                        callGeoCoder();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {

    }

    @Override
    public void onFailureResponse(String key, String errorResponse) {

    }

    @Override
    public void onLocationResponse() {
        // setMapLocation does nothing until onMapReady has stored the map, so early location
        // callbacks draw nothing.
        setMapLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is requested only when NativeUtils reports Play services available; otherwise no
        // markers are ever drawn. Each resume requests the map again, so onMapReady redraws every
        // time.
        if (NativeUtils.checkPlayServices(this)) {
            SupportMapFragment mapFragment1 = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.frag_map);
            mapFragment1.getMapAsync(this);
        }
    }

    @Override
    protected void initViews() {
        tv_location = findViewById(R.id.tv_location);
        tv_submit = findViewById(R.id.tv_submit);
        ll_location = findViewById(R.id.ll_location);
        tv_submit.setText(LangUtils.getLangData("submit"));

        // Only the presence of the extra matters, not its value.
        offlineGps = getIntent().hasExtra("OFFLINE_GPS");

        // The LATITUDE extra marks view mode: the caller supplies the point and the address, and
        // the button reads OK. LONGITUDE and ADDRESS are read alongside it without checks, so
        // callers pass all three.
        if (getIntent().hasExtra("LATITUDE")) {
            setHeaderCustomActionBar("Location");
            sLatitude = getIntent().getStringExtra("LATITUDE");
            sLongitude = getIntent().getStringExtra("LONGITUDE");
            sAddress = getIntent().getStringExtra("ADDRESS");
            tv_submit.setText(getText(R.string.alert_dialog_ok));
        } else {
            setHeaderCustomActionBar("Current Location");
        }
        if (getIntent().hasExtra("TITLE")) {
            sTitle = getIntent().getStringExtra("TITLE");
        }
        // Only the presence of NEW_LATITUDE is checked; NEW_LONGITUDE is read with it.
        if (getIntent().hasExtra("NEW_LATITUDE")) {
            sNewLatitude = getIntent().getStringExtra("NEW_LATITUDE");
            sNewLongitude = getIntent().getStringExtra("NEW_LONGITUDE");
        }
        if (getIntent().hasExtra("NEW_TITLE")) {
            sNewTitle = getIntent().getStringExtra("NEW_TITLE");
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inherited coordinates still at zero means no location yet, so the user is
                // alerted and the screen stays open.
                if (latitude == 0 && longitude == 0) {
                    commonHepAlert(LangUtils.getLangData("unable_fetch_location"));
                    return;
                }
                // A result is set only in pick mode, where no address was passed in. In view mode
                // the screen just closes and the caller gets the activity's default canceled
                // result.
                if (sAddress.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("LATITUDE", String.valueOf(latitude));
                    intent.putExtra("LONGITUDE", String.valueOf(longitude));
                    intent.putExtra("ADDRESS", address);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Sends the current coordinates as "lat,lng" with the key from NativeUtils to the geocoding
     * endpoint. A JSONException while building the body is only printed, and the request is still
     * sent.
     */
    private void callGeoCoder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latlng", latitude + "," + longitude);
            jsonObject.put("key", NativeUtils.getGeocodingApi());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (offlineGps)
            callOfflineNPostData("https://maps.googleapis.com/", "maps/api/geocode/json", jsonObject, false, false);
        else
            callNPostData("https://maps.googleapis.com/", "maps/api/geocode/json", jsonObject, false, false);
    }

    /**
     * Posts the employee ref id from the stored company details, the current coordinates and a
     * fixed type to the company server. The reply is handled in onSuccessResponse under the path
     * key.
     */
    private void getAddressLocalServer() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
            jsonObject.put("latitude", String.valueOf(latitude));
            jsonObject.put("longitude", String.valueOf(longitude));
            jsonObject.put("type", "retail_outlet_check_in");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostDataMssAttend("api/get_geo_location_address", jsonObject, true, false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept so that later location callbacks can redraw through setMapLocation.
        mMap = googleMap;
        setMapLocation();

    }

    private void setMapLocation() {
        if (mMap != null) {
            LatLng latLng = null;
            // A passed-in point takes priority over the current location. Parsing expects the
            // extras to be decimal numbers.
            if (!sLatitude.isEmpty() && !sLongitude.isEmpty()) {
                latLng = new LatLng(Double.parseDouble(sLatitude), Double.parseDouble(sLongitude));
            } else {
                latLng = new LatLng(latitude, longitude);
            }

            LatLng latLng1 = null;
            if (!sNewLatitude.isEmpty() && !sNewLongitude.isEmpty()) {
                latLng1 = new LatLng(Double.parseDouble(sNewLatitude), Double.parseDouble(sNewLongitude));
            }

            // Markers are collected so the camera bounds cover each of them. clear() removes
            // markers left from earlier redraws.
            List<Marker> mMarkerArray = new ArrayList<Marker>();
            mMap.clear();
            Marker marker = null;
            marker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(sTitle.isEmpty() ? "Location" : sTitle)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            marker.showInfoWindow();
            mMarkerArray.add(marker);

            if (latLng1 != null) {
                Marker marker1 = null;
                marker1 = mMap.addMarker(new MarkerOptions()
                        .position(latLng1)
                        .title(sNewTitle.isEmpty() ? "Location" : sNewTitle)
                        .icon(BitmapDescriptorFactory
                                .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
                mMarkerArray.add(marker1);
                marker1.showInfoWindow();
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker1 : mMarkerArray) {
                builder.include(marker1.getPosition());
            }
            LatLngBounds bounds = builder.build();


            UiSettings mUiSettings = mMap.getUiSettings();
            // The my-location button is on by default and is turned off when the screen is opened
            // with FROM_BEAT_OUTLET_INFO.
            mUiSettings.setMyLocationButtonEnabled(true);

            if (getIntent().hasExtra("FROM_BEAT_OUTLET_INFO")) {
                mUiSettings.setMyLocationButtonEnabled(false);
            }

            // Either a fine or a coarse grant is enough. Without one, the my-location layer, the
            // address display and lookup, and the camera move are all skipped.
            boolean coarseLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;


            if (coarseLocationPermission) {
                mMap.setMyLocationEnabled(true);
                // GPS_WITHOUT_ADDRESS turns off both showing and looking up the address.
                if (!getIntent().hasExtra("GPS_WITHOUT_ADDRESS")) {
                    // The literal "EMPTY" is not shown. Because it is non-empty, it also skips the
                    // lookup below and the result on submit.
                    if (!sAddress.isEmpty() && !sAddress.equals("EMPTY")) {
                        ll_location.setVisibility(View.VISIBLE);
                        tv_location.setVisibility(View.VISIBLE);
                        tv_location.setText(sAddress);
                    }
                    // The lookup runs only in pick mode and only once a non-zero fix exists. Each
                    // redraw that meets these conditions sends another request.
                    if (latitude != 0 && longitude != 0 && sAddress.isEmpty()) {
                        getAddressLocalServer();
                    }
                }
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // For example, a screen 1080 px wide gives 270 px of padding around the bounds.
                int padding = (int) (width * 0.25); // offset from edges of the map, 25% of screen width

                // Any exception from building or animating the camera update is swallowed, and the
                // camera stays where it was.
                try {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                    mMap.animateCamera(cu);
                } catch (Exception e) {

                }
            }
        }
    }

}
