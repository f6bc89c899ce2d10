/*
 * Carries the outlet-change details for one employee: top-level flags, the mail-id settings, the
 * outlet's shift choices as ListDialogResponse items, and two lists of outlet records.
 * OldOutletDetail reads unprefixed keys such as "branch_name" and "branch_street", while
 * NewOutletDetails holds "old_" and "new_" keys side by side in one record, plus a status, two
 * reasons and a shift with its times. Unlike the approval list models, every field has a public
 * setter that stores the given value or list reference unchanged, so an instance can also be built
 * in code. Getters pass scalars through PojoUtils checks and replace a null list with a stored
 * empty ArrayList.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/get_employee_shuffle_details": the employee's current outlet, any applied
 * outlet change (applied_shuffle_flag 1), the shifts of the outlet and the mail-trigger settings of
 * the approval.
 */
public class ShuffleDetailResponse {

    /**
     * A Boolean at the top level, whereas NewOutletDetails reads the same "status" key as an
     * Integer; the two sit at different nesting levels and are parsed independently.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * 1 means a change request already exists.
     */
    @SerializedName("applied_shuffle_flag")
    @Expose
    private Integer appliedShuffleFlag;
    /**
     * Carried as a number only; no code here ties it to getOutletShifts(), so an empty shift list
     * and any flag value can arrive together.
     */
    @SerializedName("shift_requirement_flag")
    @Expose
    private Integer shiftRequirementFlag;
    /**
     * 1 asks for the mail ids to notify before the request is sent.
     */
    @SerializedName("email_trigger_flag")
    @Expose
    private Integer emailTriggerFlag;
    /**
     * This and the three fields after it, like emailTriggerFlag above, use the same keys and types
     * as in ShuffleApprovalListResponse.ApprovalDetail, but sit once at the top level instead of
     * on each row.
     */
    @SerializedName("maximum_mail_limit")
    @Expose
    private Integer maximumMailLimit;
    @SerializedName("shuffle_email_domain_validation_flag")
    @Expose
    private Integer shuffleEmailDomainValidationFlag;
    @SerializedName("shuffle_email_validation_error_message")
    @Expose
    private String shuffleEmailValidationErrorMessage;
    /**
     * An absent key leaves this null until the getter first runs; after that the field holds a
     * stored empty list.
     */
    @SerializedName("shuffle_email_domains")
    @Expose
    private List<String> shuffleEmailDomains = null;
    /**
     * Shift choices reuse ListDialogResponse, the item type the approval models use for their
     * reason lists.
     */
    @SerializedName("outlet_shifts")
    @Expose
    private List<ListDialogResponse> outletShifts = null;
    /**
     * Arrives as an array, so reading a single record means taking index 0 only after checking the
     * list is non-empty. An absent key gives an empty list, not null.
     */
    @SerializedName("old_outlet_details")
    @Expose
    private List<OldOutletDetail> oldOutletDetails = null;
    /**
     * Each element is one NewOutletDetails record; with no "new_outlet_details" in the payload the
     * getter returns an empty list.
     */
    @SerializedName("new_outlet_details")
    @Expose
    private List<NewOutletDetails> newOutletDetails = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Setters assign the argument as given, null included; the matching getter still routes it
     * through the PojoUtils check when read.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getAppliedShuffleFlag() {
        return PojoUtils.checkResultAsInt(appliedShuffleFlag);
    }

    public void setAppliedShuffleFlag(Integer appliedShuffleFlag) {
        this.appliedShuffleFlag = appliedShuffleFlag;
    }

    public Integer getShiftRequirementFlag() {
        return PojoUtils.checkResultAsInt(shiftRequirementFlag);
    }

    public void setShiftRequirementFlag(Integer shiftRequirementFlag) {
        this.shiftRequirementFlag = shiftRequirementFlag;
    }

    public Integer getEmailTriggerFlag() {
        return PojoUtils.checkResultAsInt(emailTriggerFlag);
    }

    public void setEmailTriggerFlag(Integer emailTriggerFlag) {
        this.emailTriggerFlag = emailTriggerFlag;
    }

    public Integer getMaximumMailLimit() {
        return PojoUtils.checkResultAsInt(maximumMailLimit);
    }

    public void setMaximumMailLimit(Integer maximumMailLimit) {
        this.maximumMailLimit = maximumMailLimit;
    }

    public Integer getShuffleEmailDomainValidationFlag() {
        return PojoUtils.checkResultAsInt(shuffleEmailDomainValidationFlag);
    }

    public void setShuffleEmailDomainValidationFlag(Integer shuffleEmailDomainValidationFlag) {
        this.shuffleEmailDomainValidationFlag = shuffleEmailDomainValidationFlag;
    }

    public String getShuffleEmailValidationErrorMessage() {
        return PojoUtils.checkResult(shuffleEmailValidationErrorMessage);
    }

    public void setShuffleEmailValidationErrorMessage(String shuffleEmailValidationErrorMessage) {
        this.shuffleEmailValidationErrorMessage = shuffleEmailValidationErrorMessage;
    }

    public List<String> getShuffleEmailDomains() {
        if (shuffleEmailDomains == null) {
            shuffleEmailDomains = new ArrayList<>();
        }
        return shuffleEmailDomains;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes show
     * through getShuffleEmailDomains(). Passing null makes the next getter call create and store a
     * new empty list.
     */
    public void setShuffleEmailDomains(List<String> shuffleEmailDomains) {
        this.shuffleEmailDomains = shuffleEmailDomains;
    }

    /**
     * Each call after the first returns the same stored list, so a caller that sorts or filters it
     * in place changes what later callers see.
     */
    public List<ListDialogResponse> getOutletShifts() {
        if (outletShifts == null) {
            outletShifts = new ArrayList<>();
        }
        return outletShifts;
    }

    /**
     * Same as the other list setters: the reference is kept, and a null is replaced by an empty
     * list on the next read.
     */
    public void setOutletShifts(List<ListDialogResponse> outletShifts) {
        this.outletShifts = outletShifts;
    }

    public List<OldOutletDetail> getOldOutletDetails() {
        if (oldOutletDetails == null) {
            oldOutletDetails = new ArrayList<>();
        }
        return oldOutletDetails;
    }

    public void setOldOutletDetails(List<OldOutletDetail> oldOutletDetails) {
        this.oldOutletDetails = oldOutletDetails;
    }

    /**
     * As with the other lists, an absent or JSON null array gives an empty list, and get(0) on it
     * throws IndexOutOfBoundsException.
     */
    public List<NewOutletDetails> getNewOutletDetails() {
        if (newOutletDetails == null) {
            newOutletDetails = new ArrayList<>();
        }
        return newOutletDetails;
    }

    public void setNewOutletDetails(List<NewOutletDetails> newOutletDetails) {
        this.newOutletDetails = newOutletDetails;
    }

    /**
     * The outlet and reporting manager the employee has now.
     */
    public class OldOutletDetail {

        /**
         * The only numeric field in this record; NewOutletDetails carries no branch id, only names
         * and address text, so only this record exposes one.
         */
        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("branch_code")
        @Expose
        private String branchCode;
        @SerializedName("building_name")
        @Expose
        private String buildingName;
        /**
         * Read from "branch_street", while NewOutletDetails uses "old_street" and "new_street";
         * this record has no prefix at all, so copying data between the two means mapping the keys
         * by hand.
         */
        @SerializedName("branch_street")
        @Expose
        private String branchStreet;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("country")
        @Expose
        private String country;
        /**
         * A String, so a numeric JSON pincode is kept as its digit text rather than failing to
         * parse.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * Manager name and employee id share the record with the outlet address, so one
         * OldOutletDetail carries both the outlet and the manager.
         */
        @SerializedName("manager_name")
        @Expose
        private String managerName;
        @SerializedName("manager_emp_id")
        @Expose
        private String managerEmpId;

        /**
         * Integer getters here and in NewOutletDetails go through checkResultAsInt and String
         * getters through checkResult, the same pairing the approval list models use.
         */
        public Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchCode() {
            return PojoUtils.checkResult(branchCode);
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getBuildingName() {
            return PojoUtils.checkResult(buildingName);
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getBranchStreet() {
            return PojoUtils.checkResult(branchStreet);
        }

        public void setBranchStreet(String branchStreet) {
            this.branchStreet = branchStreet;
        }

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getState() {
            return PojoUtils.checkResult(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCountry() {
            return PojoUtils.checkResult(country);
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getPincode() {
            return PojoUtils.checkResult(pincode);
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerEmpId() {
            return PojoUtils.checkResult(managerEmpId);
        }

        public void setManagerEmpId(String managerEmpId) {
            this.managerEmpId = managerEmpId;
        }

    }

    /**
     * The applied change: old and new outlet, old and new manager, its approval status (0 pending,
     * 1 approved, 2 rejected) and the chosen shift.
     */
    public class NewOutletDetails {

        /**
         * Parsed from "id"; the approval list model names its request id "shuffle_id", so the two
         * models do not share this key.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * An Integer, unlike the Boolean "status" of the enclosing response; a quoted value such
         * as "1" still parses to 1.
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        /**
         * Both reasons here are single strings, whereas the approval models hold reject reasons as
         * ListDialogResponse lists.
         */
        @SerializedName("request_reason")
        @Expose
        private String requestReason;
        @SerializedName("reject_reason")
        @Expose
        private String rejectReason;
        /**
         * The old_ and new_ groups here have no branch code, unlike
         * ShuffleApprovalListResponse.ApprovalDetail, which also reads old_branch_code and
         * new_branch_code.
         */
        @SerializedName("old_branch_name")
        @Expose
        private String oldBranchName;
        @SerializedName("old_building_name")
        @Expose
        private String oldBuildingName;
        @SerializedName("old_street")
        @Expose
        private String oldStreet;
        @SerializedName("old_city_name")
        @Expose
        private String oldCityName;
        @SerializedName("old_state")
        @Expose
        private String oldState;
        @SerializedName("old_country")
        @Expose
        private String oldCountry;
        @SerializedName("old_pincode")
        @Expose
        private String oldPincode;
        /**
         * OldOutletDetail reads its manager under "manager_name" and "manager_emp_id", while this
         * record uses old_ and new_ prefixed keys; no code here keeps the two in step.
         */
        @SerializedName("old_manager_name")
        @Expose
        private String oldManagerName;
        @SerializedName("old_manager_emp_id")
        @Expose
        private String oldManagerEmpId;
        /**
         * Start of the new_ group, which mirrors the old_ group above key for key with only the
         * prefix changed.
         */
        @SerializedName("new_branch_name")
        @Expose
        private String newBranchName;
        @SerializedName("new_building_name")
        @Expose
        private String newBuildingName;
        @SerializedName("new_street")
        @Expose
        private String newStreet;
        @SerializedName("new_city_name")
        @Expose
        private String newCityName;
        @SerializedName("new_state")
        @Expose
        private String newState;
        @SerializedName("new_country")
        @Expose
        private String newCountry;
        @SerializedName("new_pincode")
        @Expose
        private String newPincode;
        @SerializedName("new_manager_name")
        @Expose
        private String newManagerName;
        @SerializedName("new_manager_emp_id")
        @Expose
        private String newManagerEmpId;
        /**
         * Shift name, start and end are three plain strings kept exactly as sent; nothing in the
         * model parses a time or checks that the start precedes the end.
         */
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        /**
         * As in the outer class, setters store values unchanged, and none of them checks a range
         * or format.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getStatus() {
            return PojoUtils.checkResultAsInt(status);
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getRequestReason() {
            return PojoUtils.checkResult(requestReason);
        }

        public void setRequestReason(String requestReason) {
            this.requestReason = requestReason;
        }

        public String getRejectReason() {
            return PojoUtils.checkResult(rejectReason);
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public String getOldBranchName() {
            return PojoUtils.checkResult(oldBranchName);
        }

        public void setOldBranchName(String oldBranchName) {
            this.oldBranchName = oldBranchName;
        }

        public String getOldBuildingName() {
            return PojoUtils.checkResult(oldBuildingName);
        }

        public void setOldBuildingName(String oldBuildingName) {
            this.oldBuildingName = oldBuildingName;
        }

        public String getOldStreet() {
            return PojoUtils.checkResult(oldStreet);
        }

        public void setOldStreet(String oldStreet) {
            this.oldStreet = oldStreet;
        }

        public String getOldCityName() {
            return PojoUtils.checkResult(oldCityName);
        }

        public void setOldCityName(String oldCityName) {
            this.oldCityName = oldCityName;
        }

        public String getOldState() {
            return PojoUtils.checkResult(oldState);
        }

        public void setOldState(String oldState) {
            this.oldState = oldState;
        }

        public String getOldCountry() {
            return PojoUtils.checkResult(oldCountry);
        }

        public void setOldCountry(String oldCountry) {
            this.oldCountry = oldCountry;
        }

        public String getOldPincode() {
            return PojoUtils.checkResult(oldPincode);
        }

        public void setOldPincode(String oldPincode) {
            this.oldPincode = oldPincode;
        }

        public String getOldManagerName() {
            return PojoUtils.checkResult(oldManagerName);
        }

        public void setOldManagerName(String oldManagerName) {
            this.oldManagerName = oldManagerName;
        }

        public String getOldManagerEmpId() {
            return PojoUtils.checkResult(oldManagerEmpId);
        }

        public void setOldManagerEmpId(String oldManagerEmpId) {
            this.oldManagerEmpId = oldManagerEmpId;
        }

        public String getNewBranchName() {
            return PojoUtils.checkResult(newBranchName);
        }

        public void setNewBranchName(String newBranchName) {
            this.newBranchName = newBranchName;
        }

        public String getNewBuildingName() {
            return PojoUtils.checkResult(newBuildingName);
        }

        public void setNewBuildingName(String newBuildingName) {
            this.newBuildingName = newBuildingName;
        }

        public String getNewStreet() {
            return PojoUtils.checkResult(newStreet);
        }

        public void setNewStreet(String newStreet) {
            this.newStreet = newStreet;
        }

        public String getNewCityName() {
            return PojoUtils.checkResult(newCityName);
        }

        public void setNewCityName(String newCityName) {
            this.newCityName = newCityName;
        }

        public String getNewState() {
            return PojoUtils.checkResult(newState);
        }

        public void setNewState(String newState) {
            this.newState = newState;
        }

        public String getNewCountry() {
            return PojoUtils.checkResult(newCountry);
        }

        public void setNewCountry(String newCountry) {
            this.newCountry = newCountry;
        }

        public String getNewPincode() {
            return PojoUtils.checkResult(newPincode);
        }

        public void setNewPincode(String newPincode) {
            this.newPincode = newPincode;
        }

        public String getNewManagerName() {
            return PojoUtils.checkResult(newManagerName);
        }

        public void setNewManagerName(String newManagerName) {
            this.newManagerName = newManagerName;
        }

        public String getNewManagerEmpId() {
            return PojoUtils.checkResult(newManagerEmpId);
        }

        public void setNewManagerEmpId(String newManagerEmpId) {
            this.newManagerEmpId = newManagerEmpId;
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

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

    }

}
