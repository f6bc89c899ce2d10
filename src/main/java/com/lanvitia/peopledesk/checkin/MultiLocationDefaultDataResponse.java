/*
 * Gson model for check-in settings: a status, several integer flags, a list of shifts, and branch
 * and city data. Scalar getters return their value through PojoUtils helpers rather than the raw
 * field. Getters for the list and the nested objects replace a null with an empty instance and
 * store it in the field, so later calls return that same instance. Setters store what they are
 * given, including null. BranchData describes both the branch_data and city_data objects.
 */
package com.lanvitia.peopledesk.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class MultiLocationDefaultDataResponse {

    /**
     * SerializedName maps each JSON key to its field; Expose matters only when Gson is built to
     * skip fields that lack it.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("multilocation_is_all_outlet")
    @Expose
    private Integer multilocationIsAllOutlet;
    @SerializedName("multilocation_checkout_flag")
    @Expose
    private Integer multilocationCheckoutFlag;
    @SerializedName("multilocation_checkin_flag")
    @Expose
    private Integer multilocationCheckinFlag;
    @SerializedName("multi_shift_based_on_work_location_flag")
    @Expose
    private Integer multiShiftBasedOnWorkLocationFlag;

    /**
     * Holds the same element type that ListDialog displays, so the list returned by getShifts can
     * be handed to that dialog directly.
     */
    @SerializedName("shifts")
    @Expose
    private List<ListDialogResponse> shifts;

    @SerializedName("branch_data")
    @Expose
    private BranchData branchData;

    @SerializedName("add_shift_on_checkin_flag")
    @Expose
    private Integer addShiftOnCheckInFlag;

    /**
     * city_data reuses the BranchData layout: id, name, coordinates and a shift list.
     */
    @SerializedName("city_data")
    @Expose
    private BranchData cityData;

    @SerializedName("work_duration_based_on_shifts_flag")
    @Expose
    private Integer workDurationBasedOnShiftsFlag;

    /**
     * The boxed value goes through PojoUtils.checkResultAsInt, so absent-key handling for every
     * integer flag is decided there.
     */
    public Integer getWorkDurationBasedOnShiftsFlag() {
        return PojoUtils.checkResultAsInt(workDurationBasedOnShiftsFlag);
    }

    public void setWorkDurationBasedOnShiftsFlag(Integer workDurationBasedOnShiftsFlag) {
        this.workDurationBasedOnShiftsFlag = workDurationBasedOnShiftsFlag;
    }

    /**
     * Creates an empty list on first access and stores it, so items added to the returned list
     * stay in this object.
     */
    public List<ListDialogResponse> getShifts() {
        if (shifts == null) {
            shifts = new ArrayList<>();
        }
        return shifts;
    }

    public void setShifts(List<ListDialogResponse> shifts) {
        this.shifts = shifts;
    }

    public Integer getAddShiftOnCheckInFlag() {
        return PojoUtils.checkResultAsInt(addShiftOnCheckInFlag);
    }

    public void setAddShiftOnCheckInFlag(Integer addShiftOnCheckInFlag) {
        this.addShiftOnCheckInFlag = addShiftOnCheckInFlag;
    }

    public Integer getMultiShiftBasedOnWorkLocationFlag() {
        return PojoUtils.checkResultAsInt(multiShiftBasedOnWorkLocationFlag);
    }

    public void setMultiShiftBasedOnWorkLocationFlag(Integer multiShiftBasedOnWorkLocationFlag) {
        this.multiShiftBasedOnWorkLocationFlag = multiShiftBasedOnWorkLocationFlag;
    }

    public Integer getMultilocationCheckinFlag() {
        return PojoUtils.checkResultAsInt(multilocationCheckinFlag);
    }

    public void setMultilocationCheckinFlag(Integer multilocationCheckinFlag) {
        this.multilocationCheckinFlag = multilocationCheckinFlag;
    }

    public Integer getMultilocationCheckoutFlag() {
        return PojoUtils.checkResultAsInt(multilocationCheckoutFlag);
    }

    public void setMultilocationCheckoutFlag(Integer multilocationCheckoutFlag) {
        this.multilocationCheckoutFlag = multilocationCheckoutFlag;
    }

    public Integer getMultilocationIsAllOutlet() {
        return PojoUtils.checkResultAsInt(multilocationIsAllOutlet);
    }

    public void setMultilocationIsAllOutlet(Integer multilocationIsAllOutlet) {
        this.multilocationIsAllOutlet = multilocationIsAllOutlet;
    }

    /**
     * Routed through PojoUtils.checkBoolean instead of returning the possibly null Boolean.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A newly created BranchData has all fields null, so its own getters then fall back through
     * PojoUtils and an empty list.
     */
    public BranchData getBranchData() {
        if (branchData == null) {
            branchData = new BranchData();
        }
        return branchData;
    }

    public void setBranchData(BranchData branchData) {
        this.branchData = branchData;
    }

    public BranchData getCityData() {
        if (cityData == null) {
            cityData = new BranchData();
        }
        return cityData;
    }

    public void setCityData(BranchData cityData) {
        this.cityData = cityData;
    }

    /**
     * Non-static, so each instance is tied to an enclosing response; getBranchData and getCityData
     * create it with this object as the outer instance.
     */
    public class BranchData {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("work_location_shifts")
        @Expose
        private List<Integer> workLocationShifts;

        /**
         * Same lazy empty-list rule as getShifts: the created list is kept in the field.
         */
        public List<Integer> getWorkLocationShifts() {
            if (workLocationShifts == null) {
                workLocationShifts = new ArrayList<>();
            }
            return workLocationShifts;
        }

        public void setWorkLocationShifts(List<Integer> workLocationShifts) {
            this.workLocationShifts = workLocationShifts;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Latitude and longitude are kept as the strings received, so callers parse them into
         * numbers themselves.
         */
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
    }
}
