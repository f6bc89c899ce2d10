/*
 * A Gson-mapped model of a response that carries several integer flags, a distance-variation
 * string, a total, a status and a list of outlets. Each outlet holds its address, coordinates,
 * contact details and check-in/check-out data. Gson fills each @Expose field from the snake_case
 * key named in @SerializedName. Most getters pass the stored value through PojoUtils.checkResult
 * or PojoUtils.checkResultAsInt instead of returning it directly. Status and the outlet list come
 * back exactly as stored. Two outlet fields carry no @Expose or @SerializedName, so they are not
 * tied to a snake_case key and are meant to be filled through their setters.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.List;

public class BeatOutletListResponse {
    /**
     * The flags are boxed Integer, so a key that is missing from the JSON leaves the field null
     * rather than 0. What a caller then sees depends on PojoUtils.checkResultAsInt, which every
     * flag getter here goes through.
     */
    @Expose
    @SerializedName("check_in_flag")
    private Integer checkInFlag;
    @Expose
    @SerializedName("check_out_flag")
    private Integer checkOutFlag;
    @Expose
    @SerializedName("store_cv")
    private Integer storeCv;
    @Expose
    @SerializedName("geo_fencing_flag")
    private Integer geoFencingFlag;
    @Expose
    @SerializedName("add_outlet_flag")
    private Integer addOutletFlag;
    /**
     * Kept as the text the server sends; nothing in this class parses it as a number, so callers
     * that compare distances must convert it and handle text that is not numeric.
     */
    @Expose
    @SerializedName("retail_allowed_distance_variation")
    private String retailAllowedDistanceVariation;
    @Expose
    @SerializedName("total")
    private Integer total;
    /**
     * Starts as null, and Gson leaves it null when outlet_list is absent. getOutletList returns
     * the field as it is, with no empty-list substitute, so callers must check for null before
     * iterating.
     */
    @Expose
    @SerializedName("outlet_list")
    private List<OutletList> outletList = null;
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("check_in_remarks_flag")
    private Integer checkInRemarksFlag;
    @Expose
    @SerializedName("check_out_remarks_flag")
    private Integer checkOutRemarksFlag;

    /**
     * Reads through PojoUtils.checkResultAsInt like the other numeric getters, so a change to that
     * helper changes what every flag getter in this file returns.
     */
    public Integer getGeoFencingFlag() {
        return PojoUtils.checkResultAsInt(geoFencingFlag);
    }

    public void setGeoFencingFlag(Integer geoFencingFlag) {
        this.geoFencingFlag = geoFencingFlag;
    }

    /**
     * Reads through PojoUtils.checkResult rather than returning the raw field; the same pattern
     * holds for the outlet's String getters below.
     */
    public String getRetailAllowedDistanceVariation() {
        return PojoUtils.checkResult(retailAllowedDistanceVariation);
    }

    public void setRetailAllowedDistanceVariation(String retailAllowedDistanceVariation) {
        this.retailAllowedDistanceVariation = retailAllowedDistanceVariation;
    }

    public Integer getAddOutletFlag() {
        return PojoUtils.checkResultAsInt(addOutletFlag);
    }

    public void setAddOutletFlag(Integer addOutletFlag) {
        this.addOutletFlag = addOutletFlag;
    }

    /**
     * Returned raw, unlike the flag getters. If status was missing, unboxing the result into a
     * primitive boolean throws NullPointerException, so check it against null or use
     * Boolean.TRUE.equals.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * No null guard here, unlike the list getters in BeatOwnSalesListResponse; a caller that needs
     * a list in every case has to substitute one itself.
     */
    public List<OutletList> getOutletList() {
        return outletList;
    }
    public void setOutletList(List<OutletList> outletList) {
        this.outletList = outletList;
    }

    public Integer getCheckInFlag() {
        return PojoUtils.checkResultAsInt(checkInFlag);
    }

    public void setCheckInFlag(Integer checkInFlag) {
        this.checkInFlag = checkInFlag;
    }

    public Integer getCheckOutFlag() {
        return PojoUtils.checkResultAsInt(checkOutFlag);
    }

    public void setCheckOutFlag(Integer checkOutFlag) {
        this.checkOutFlag = checkOutFlag;
    }

    public Integer getStoreCv() {
        return PojoUtils.checkResultAsInt(storeCv);
    }

    public void setStoreCv(Integer storeCv) {
        this.storeCv = storeCv;
    }

    public Integer getCheckInRemarksFlag() {
        return PojoUtils.checkResultAsInt(checkInRemarksFlag);
    }

    public void setCheckInRemarksFlag(Integer checkInRemarksFlag) {
        this.checkInRemarksFlag = checkInRemarksFlag;
    }

    public Integer getCheckOutRemarksFlag() {
        return PojoUtils.checkResultAsInt(checkOutRemarksFlag);
    }

    public void setCheckOutRemarksFlag(Integer checkOutRemarksFlag) {
        this.checkOutRemarksFlag = checkOutRemarksFlag;
    }

    /**
     * One entry of outlet_list. Its checked_in and checked_out flags, times and remarks flags are
     * per outlet. They are parsed from each entry's own keys, separate from the response-level
     * flags of the enclosing class.
     */
    public class OutletList implements Serializable{
        @Expose
        @SerializedName("checked_in_time")
        private String checkedInTime;
        @Expose
        @SerializedName("checked_out_time")
        private String checkedOutTime;


        @Expose
        @SerializedName("checked_in_flag")
        private Integer checkedInFlag;
        @Expose
        @SerializedName("checked_out_flag")
        private Integer checkedOutFlag;
        @Expose
        @SerializedName("outlet_id")
        private String outletId;
        @Expose
        @SerializedName("outlet_name")
        private String outletName;
        @Expose
        @SerializedName("street")
        private String street;
        @Expose
        @SerializedName("city")
        private String city;
        /**
         * Gson reads either "State" or "state" into this field and writes it back under "State".
         * If both keys appear in one entry, the one processed last wins.
         */
        @Expose
        @SerializedName(alternate = "state", value = "State")
        private String state;
        @Expose
        @SerializedName("zipcode")
        private String zipcode;
        /**
         * Latitude and longitude are Strings, as sent; any distance or geofence check must parse
         * them and cope with text that is not a number.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        @Expose
        @SerializedName("contact_person")
        private String contactPerson;
        @Expose
        @SerializedName("contact_number")
        private String contactNumber;
        @Expose
        @SerializedName("outlet_code")
        private String outletCode;
        @Expose
        @SerializedName("outlet_type")
        private String outletType;

        private Integer geoFencingFlag;
        private String retailAllowedDistanceVariation;

        @Expose
        @SerializedName("check_in_remarks_flag")
        private Integer checkInRemarksFlag;
        @Expose
        @SerializedName("check_out_remarks_flag")
        private Integer checkOutRemarksFlag;
        private boolean selected;
        /**
         * The checked-in and checked-out times stay strings in whatever format the server uses.
         * These getters add no parsing, only the PojoUtils.checkResult pass.
         */
        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public Integer getGeoFencingFlag() {
            return PojoUtils.checkResultAsInt(geoFencingFlag);
        }

        public void setGeoFencingFlag(Integer geoFencingFlag) {
            this.geoFencingFlag = geoFencingFlag;
        }

        public String getRetailAllowedDistanceVariation() {
            return PojoUtils.checkResult(retailAllowedDistanceVariation);
        }

        public void setRetailAllowedDistanceVariation(String retailAllowedDistanceVariation) {
            this.retailAllowedDistanceVariation = retailAllowedDistanceVariation;
        }

        /**
         * Per-outlet check-in state, read through checkResultAsInt. It is unrelated to the
         * enclosing response's checkInFlag, which comes from check_in_flag rather than
         * checked_in_flag.
         */
        public Integer getCheckedInFlag() {
            return PojoUtils.checkResultAsInt(checkedInFlag);
        }

        public void setCheckedInFlag(Integer checkedInFlag) {
            this.checkedInFlag = checkedInFlag;
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

        public String getOutletId() {
            return PojoUtils.checkResult(outletId);
        }

        public void setOutletId(String outletId) {
            this.outletId = outletId;
        }

        public String getOutletName() {
            return PojoUtils.checkResult(outletName);
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public String getStreet() {
            return PojoUtils.checkResult(street);
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getCity() {
            return PojoUtils.checkResult(city);
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return PojoUtils.checkResult(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZipcode() {
            return PojoUtils.checkResult(zipcode);
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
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

        public String getContactPerson() {
            return PojoUtils.checkResult(contactPerson);
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getContactNumber() {
            return PojoUtils.checkResult(contactNumber);
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getOutletCode() {
            return PojoUtils.checkResult(outletCode);
        }

        public void setOutletCode(String outletCode) {
            this.outletCode = outletCode;
        }

        public String getOutletType() {
            return PojoUtils.checkResult(outletType);
        }

        public void setOutletType(String outletType) {
            this.outletType = outletType;
        }

        /**
         * Returns the primitive directly, so the result is never null, unlike the boxed flags
         * around it.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * These use the same key names as the remarks flags of the enclosing class, but each
         * outlet's values come from its own JSON object, so the two levels can differ.
         */
        public Integer getCheckInRemarksFlag() {
            return PojoUtils.checkResultAsInt(checkInRemarksFlag);
        }

        public void setCheckInRemarksFlag(Integer checkInRemarksFlag) {
            this.checkInRemarksFlag = checkInRemarksFlag;
        }

        public Integer getCheckOutRemarksFlag() {
            return PojoUtils.checkResultAsInt(checkOutRemarksFlag);
        }

        public void setCheckOutRemarksFlag(Integer checkOutRemarksFlag) {
            this.checkOutRemarksFlag = checkOutRemarksFlag;
        }
    }

}
