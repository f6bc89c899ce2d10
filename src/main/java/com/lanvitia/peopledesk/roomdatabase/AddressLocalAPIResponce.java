/*
 * A Gson model holding the reply's status, the geocoder flag, the point as text and a list of
 * address parts. The top-level getters pass their fields through PojoUtils helpers, and getAddress
 * replaces a missing list with an empty one. The nested Address has getters only, so it is filled
 * by Gson alone. Its toString serialises the parts to JSON under fixed keys, which is the text
 * form other code parses back and stores.
 */
package com.lanvitia.peopledesk.roomdatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/get_geo_location_address: the server's stored address for a point. When
 * google_address_disable_flag is set the app must not fall back to the Google geocoder.
 */
public class AddressLocalAPIResponce {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("google_address_disable_flag")
    private Boolean googleAddressDisableFlag;
    /**
     * Both coordinates stay text, exactly as the server sent them; nothing here parses them as
     * numbers.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("address")
    private List<Address> address;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getGoogleAddressDisableFlag() {
        return PojoUtils.checkBoolean(googleAddressDisableFlag);
    }

    public void setGoogleAddressDisableFlag(Boolean googleAddressDisableFlag) {
        this.googleAddressDisableFlag = googleAddressDisableFlag;
    }

    public String getLatitude() {
        return PojoUtils.checkResult(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return PojoUtils.checkResult(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Never null: an absent list is replaced by an empty one.
     */
    public List<Address> getAddress() {
        if (address == null) {
            // The new list is stored, so later calls return the same instance.
            address = new ArrayList<>();
        }
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    /**
     * One address split into the same parts the app builds from a Google geocoder reply.
     */
    public static class Address {

        /**
         * There are no setters in this class, so these fields get values only through Gson's
         * reflection.
         */
        @Expose
        @SerializedName("street")
        private String street;
        @Expose
        @SerializedName("route")
        private String route;
        @Expose
        @SerializedName("sublocality")
        private String sublocality;
        @Expose
        @SerializedName("locality")
        private String locality;
        @Expose
        @SerializedName("administrative_area_level_3")
        private String administrativeAreaLevel3;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("state")
        private String state;
        /**
         * Gson accepts either postal_code or pincode from the server; if both appear, the one read
         * last wins.
         */
        @Expose
        @SerializedName(value = "postal_code", alternate = {"pincode"})
        private String pincode;
        @Expose
        @SerializedName("country")
        private String country;

        public String getStreet() {
            return PojoUtils.checkResult(street);
        }

        public String getRoute() {
            return PojoUtils.checkResult(route);
        }

        public String getSublocality() {
            return PojoUtils.checkResult(sublocality);
        }

        public String getLocality() {
            return PojoUtils.checkResult(locality);
        }

        public String getAdministrativeAreaLevel3() {
            return PojoUtils.checkResult(administrativeAreaLevel3);
        }

        public String getCity() {
            return PojoUtils.checkResult(city);
        }

        public String getState() {
            return PojoUtils.checkResult(state);
        }

        public String getPincode() {
            return PojoUtils.checkResult(pincode);
        }

        public String getCountry() {
            return PojoUtils.checkResult(country);
        }

        /**
         * The address as JSON text with the keys the check-in request sends (street, route,
         * sublocality, locality, administrative_area_level_3, city, state, postal_code, country);
         * callers parse it back with new JSONObject(toString()).
         */
        @Override
        public String toString() {
            // org.json drops a key whose value is null, so the keys present depend on what the
            // getters return.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("street", getStreet());
                jsonObject.put("route", getRoute());
                jsonObject.put("sublocality", getSublocality());
                jsonObject.put("locality", getLocality());
                jsonObject.put("administrative_area_level_3", getAdministrativeAreaLevel3());
                jsonObject.put("city", getCity());
                jsonObject.put("state", getState());
                // Always written as postal_code, whichever of the two names the server used.
                jsonObject.put("postal_code", getPincode());
                jsonObject.put("country", getCountry());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
