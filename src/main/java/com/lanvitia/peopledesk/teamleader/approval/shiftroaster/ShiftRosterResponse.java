/*
 * Maps shift approval list replies from JSON, through Gson annotations, into a top-level result
 * with status, total, a pending request list, an approve-all flag and a per-role list. Alternate
 * key names let one model read several payloads: the list also accepts "approval_list", and each
 * item's id accepts four different keys. Getters pass scalar fields through PojoUtils helpers
 * instead of returning raw fields. The two list getters create an empty list on first call when
 * the key was absent, so callers can iterate without null checks. The inner item class carries the
 * union of fields across request kinds, and keys a payload lacks leave their fields null.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftroaster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShiftRosterResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Read from either key, so pending-list and approval-list replies fill the same field; it
     * starts null until parsed or set.
     */
    @SerializedName(value = "shift_requirement_approval_pending_list", alternate = "approval_list")
    @Expose
    private List<ShiftRequirementApprovalPendingList> shiftRequirementApprovalPendingList = null;
    /**
     * Kept as Integer, so a missing key stays null until the getter normalises it.
     */
    @SerializedName("show_approve_all_flag")
    @Expose
    private Integer showApproveAllFlag;
    @SerializedName("rolewise_list")
    @Expose
    private List<RolewiseList> roleWiseList = null;

    /**
     * Returns the field through PojoUtils.checkBoolean rather than raw, since status is null
     * whenever the key is missing.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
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
     * Creates and stores an empty list when the field is null, so repeated calls return the same
     * list and changes made by the caller stay in this object; passing null to the setter brings
     * the lazy creation back on the next call.
     */
    public List<ShiftRequirementApprovalPendingList> getShiftRequirementApprovalPendingList() {
        if (shiftRequirementApprovalPendingList == null) {
            shiftRequirementApprovalPendingList = new ArrayList<>();
        }
        return shiftRequirementApprovalPendingList;
    }

    public void setShiftRequirementApprovalPendingList(List<ShiftRequirementApprovalPendingList> shiftRequirementApprovalPendingList) {
        this.shiftRequirementApprovalPendingList = shiftRequirementApprovalPendingList;
    }

    /**
     * Normalised through checkResultAsInt like the other integer getters.
     */
    public Integer getShowApproveAllFlag() {
        return PojoUtils.checkResultAsInt(showApproveAllFlag);
    }

    public void setShowApproveAllFlag(Integer showApproveAllFlag) {
        this.showApproveAllFlag = showApproveAllFlag;
    }

    /**
     * Same lazy empty list as the pending list getter, here for the rolewise_list key.
     */
    public List<RolewiseList> getRoleWiseList() {
        if (roleWiseList == null) {
            roleWiseList = new ArrayList<>();
        }
        return roleWiseList;
    }

    public void setRoleWiseList(List<RolewiseList> roleWiseList) {
        this.roleWiseList = roleWiseList;
    }

    /**
     * One request row; which fields are present depends on the payload kind, and getters normalise
     * absent values through PojoUtils.
     */
    public class ShiftRequirementApprovalPendingList {

        /**
         * Any of the four keys fills this single id, e.g. {"shift_change_id": 12} and
         * {"shift_removal_id": 12} both set id to 12.
         */
        @SerializedName(value = "shift_requirement_id", alternate = {"shift_change_id", "shift_req_approval_id", "shift_removal_id"})
        @Expose
        private Integer id;
        @SerializedName("requested_date")
        @Expose
        private String requestedDate;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("emp_name")
        @Expose
        private String empName;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;
        @SerializedName("shift_date")
        @Expose
        private String shiftDate;

        /**
         * Filled from the JSON key "type".
         */
        @SerializedName("type")
        @Expose
        private String actionType;
        /**
         * Both flags are Integer, so an absent key stays null until its getter normalises it.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("approval_label")
        @Expose
        private String approvalLabel;

        /**
         * These fields and the old_/new_ pairs below are filled only by payloads that send those
         * keys; for other replies they stay null.
         */
        @SerializedName("requested_by")
        @Expose
        private String requestedBy;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("user_id")
        @Expose
        private String userId;
        /**
         * The old_ and new_ keys give before and after values for shift name and branch name.
         */
        @SerializedName("old_shift_name")
        @Expose
        private String oldShiftName;
        @SerializedName("new_shift_name")
        @Expose
        private String newShiftName;
        @SerializedName("new_branch_name")
        @Expose
        private String newBranchName;
        @SerializedName("old_branch_name")
        @Expose
        private String oldBranchName;


        /**
         * String getters route through PojoUtils.checkResult, so screens read the normalised value
         * rather than the raw field.
         */
        public String getOldBranchName() {
            return PojoUtils.checkResult(oldBranchName);
        }

        public void setOldBranchName(String oldBranchName) {
            this.oldBranchName = oldBranchName;
        }

        public String getNewBranchName() {
            return PojoUtils.checkResult(newBranchName);
        }

        public void setNewBranchName(String newBranchName) {
            this.newBranchName = newBranchName;
        }

        public String getNewShiftName() {
            return PojoUtils.checkResult(newShiftName);
        }

        public void setNewShiftName(String newShiftName) {
            this.newShiftName = newShiftName;
        }

        public String getOldShiftName() {
            return PojoUtils.checkResult(oldShiftName);
        }

        public void setOldShiftName(String oldShiftName) {
            this.oldShiftName = oldShiftName;
        }

        public String getEmpName() {
            return PojoUtils.checkResult(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getRequestedBy() {
            return PojoUtils.checkResult(requestedBy);
        }

        public void setRequestedBy(String requestedBy) {
            this.requestedBy = requestedBy;
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The id from whichever alternate key matched, passed through checkResultAsInt.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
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

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public String getRequestedDate() {
            return PojoUtils.checkResult(requestedDate);
        }

        public void setRequestedDate(String requestedDate) {
            this.requestedDate = requestedDate;
        }

        /**
         * Value of the "type" key, read through checkResult.
         */
        public String getActionType() {
            return PojoUtils.checkResult(actionType);
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getApprovalLabel() {
            return PojoUtils.checkResult(approvalLabel);
        }

        public void setApprovalLabel(String approvalLabel) {
            this.approvalLabel = approvalLabel;
        }
    }

    /**
     * One role entry from rolewise_list, holding role id and name, an approval id, and the Integer
     * values under the new and old keys.
     */
    public class RolewiseList {

        @SerializedName("role_id")
        @Expose
        private Integer roleId;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("approval_id")
        @Expose
        private Integer approvalId;
        /**
         * Named _new because new is a Java keyword; the getter and setter drop the underscore.
         */
        @SerializedName("new")
        @Expose
        private Integer _new;
        @SerializedName("old")
        @Expose
        private Integer old;

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public Integer getRoleId() {
            return PojoUtils.checkResultAsInt(roleId);
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        /**
         * Normalised through checkResultAsInt like the role id.
         */
        public Integer getApprovalId() {
            return PojoUtils.checkResultAsInt(approvalId);
        }

        public void setApprovalId(Integer approvalId) {
            this.approvalId = approvalId;
        }

        /**
         * Reads the "new" key value through checkResultAsInt.
         */
        public Integer getNew() {
            return PojoUtils.checkResultAsInt(_new);
        }

        public void setNew(Integer _new) {
            this._new = _new;
        }

        public Integer getOld() {
            return PojoUtils.checkResultAsInt(old);
        }

        public void setOld(Integer old) {
            this.old = old;
        }

    }
}
