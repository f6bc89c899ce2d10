/*
 * Holds a response read by Gson through the @SerializedName keys: a status, a shift count, the
 * week's days, outlet and designation lists, and the shifts. WeekList items feed
 * WeekCalenderListAdapter and ShiftList items feed ShiftListAdapter. Scalar getters pass the
 * stored value through PojoUtils before returning it. Each list getter replaces a null list with a
 * new empty ArrayList and stores it, so callers can size, iterate or add to the result and later
 * calls return that same list.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class WeekShiftResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Stays null until Gson or setShiftCount fills it; the getter runs it through
     * PojoUtils.checkResultAsInt.
     */
    @SerializedName("shift_count")
    @Expose
    private Integer shiftCount;

    @SerializedName("week_list")
    @Expose
    private List<WeekList> weekList = null;
    @SerializedName("outlet_list")
    @Expose
    private List<ListDialogResponse> outletList = null;
    @SerializedName("shift_list")
    @Expose
    private List<ShiftList> shiftList = null;
    @SerializedName("designation_list")
    @Expose
    private List<ListDialogResponse> designationList = null;

    /**
     * Returns the stored flag after PojoUtils.checkBoolean, not the raw field.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Storing the new list matters: items a caller adds stay in this object for later calls.
     */
    public List<WeekList> getWeekList() {
        if (weekList == null) {
            weekList = new ArrayList<>();
        }
        return weekList;
    }

    /**
     * Stores the reference as given, null included; the next getWeekList then creates a fresh
     * empty list.
     */
    public void setWeekList(List<WeekList> weekList) {
        this.weekList = weekList;
    }

    /**
     * Same lazy empty-list rule as getWeekList.
     */
    public List<ListDialogResponse> getOutletList() {
        if (outletList == null) {
            outletList = new ArrayList<>();
        }
        return outletList;
    }

    public void setOutletList(List<ListDialogResponse> outletList) {
        this.outletList = outletList;
    }

    /**
     * ShiftListAdapter sizes and indexes the list returned here, relying on the empty list in
     * place of null.
     */
    public List<ShiftList> getShiftList() {
        if (shiftList == null) {
            shiftList = new ArrayList<>();
        }
        return shiftList;
    }

    public void setShiftList(List<ShiftList> shiftList) {
        this.shiftList = shiftList;
    }

    /**
     * Same lazy empty-list rule as the other list getters.
     */
    public List<ListDialogResponse> getDesignationList() {
        if (designationList == null) {
            designationList = new ArrayList<>();
        }
        return designationList;
    }

    public void setDesignationList(List<ListDialogResponse> designationList) {
        this.designationList = designationList;
    }

    /**
     * Returns the count after PojoUtils.checkResultAsInt.
     */
    public Integer getShiftCount() {
        return PojoUtils.checkResultAsInt(shiftCount);
    }

    public void setShiftCount(Integer shiftCount) {
        this.shiftCount = shiftCount;
    }

    /**
     * One shift row: times are text parsed by ShiftListAdapter, availableAlert is the count shown
     * as unavailable, buttonType is the action label and requirementUpdate picks the action state.
     */
    public class ShiftList {

        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        /**
         * Must be HH:mm:ss for ShiftListAdapter to show it; another shape fails to parse.
         */
        @SerializedName("start_time")
        @Expose
        private String startTime;
        /**
         * HH:mm:ss, or empty to show no end time.
         */
        @SerializedName("end_time")
        @Expose
        private String endTime;
        /**
         * Values above zero show the alert and bottom strip.
         */
        @SerializedName("available_alert")
        @Expose
        private Integer availableAlert;
        @SerializedName("button_type")
        @Expose
        private String buttonType;
        /**
         * 0 hides the action; 1 and 2 show it with different fills.
         */
        @SerializedName("requirement_update")
        @Expose
        private Integer requirementUpdate;

        public Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * ShiftListAdapter calls isEmpty on this result, so it must be a string, not null.
         */
        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Integer getAvailableAlert() {
            return PojoUtils.checkResultAsInt(availableAlert);
        }

        public void setAvailableAlert(Integer availableAlert) {
            this.availableAlert = availableAlert;
        }

        public String getButtonType() {
            return PojoUtils.checkResult(buttonType);
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public Integer getRequirementUpdate() {
            return PojoUtils.checkResultAsInt(requirementUpdate);
        }

        public void setRequirementUpdate(Integer requirementUpdate) {
            this.requirementUpdate = requirementUpdate;
        }
    }

    /**
     * One calendar day for WeekCalenderListAdapter.
     */
    public class WeekList {
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * 1 marks the highlighted day; any other value is drawn as unselected.
         */
        @SerializedName("is_selected")
        @Expose
        private Integer isSelected;
        private String day;
        /**
         * 1 shows the discrepancy dot; other values hide it.
         */
        @SerializedName("shift_discrepancy")
        @Expose
        private Integer shiftDiscrepancy;

        /**
         * Expected as yyyy-MM-dd, the format the calendar adapter parses.
         */
        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getIsSelected() {
            return PojoUtils.checkResultAsInt(isSelected);
        }

        public void setIsSelected(Integer isSelected) {
            this.isSelected = isSelected;
        }

        public String getDay() {
            return PojoUtils.checkResult(day);
        }

        public void setDay(String day) {
            this.day = day;
        }

        public Integer getShiftDiscrepancy() {
            return PojoUtils.checkResultAsInt(shiftDiscrepancy);
        }

        public void setShiftDiscrepancy(Integer shiftDiscrepancy) {
            this.shiftDiscrepancy = shiftDiscrepancy;
        }
    }
}
