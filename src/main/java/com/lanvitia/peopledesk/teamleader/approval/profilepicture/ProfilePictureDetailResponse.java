/*
 * Gson model of a profile approval detail response: top-level metadata (type name, total, log
 * flag, status), one ApprovalDetail, and two lists of reason options. Field names map to JSON keys
 * through @SerializedName, and @Expose only takes effect when the Gson instance is built to
 * exclude fields without it. Scalar getters route raw values through PojoUtils. The object and
 * list getters replace a null with a new empty instance and store it, so callers get a non-null
 * value and later calls return that same instance.
 */
package com.lanvitia.peopledesk.teamleader.approval.profilepicture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class ProfilePictureDetailResponse {
    @SerializedName("approval_type_name")
    @Expose
    private String approvalTypeName;
    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * This getter and setter sit above their field; Java resolves fields by name, so declaration
     * order changes nothing.
     */
    public Integer getViewApprovalLogFlag() {
        return PojoUtils.checkResultAsInt(viewApprovalLogFlag);
    }

    public void setViewApprovalLogFlag(Integer viewApprovalLogFlag) {
        this.viewApprovalLogFlag = viewApprovalLogFlag;
    }

    @SerializedName("view_approval_log_flag")
    @Expose
    private Integer viewApprovalLogFlag;
    /**
     * getStatus returns this field raw, unlike the other scalar getters, so it yields null when
     * the status key is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Gson fills this from the profile_approval_details object; when that key is absent it stays
     * null until getApprovalDetails fills it.
     */
    @SerializedName("profile_approval_details")
    @Expose
    private ApprovalDetail approvalDetails = null;
    /**
     * Holds the options for rejecting, read from the reject_reason key; note that the field name
     * differs from the JSON key.
     */
    @SerializedName("reject_reason")
    @Expose
    private List<ListDialogResponse> reasons = null;
    @SerializedName("approval_reasons")
    @Expose
    private List<ListDialogResponse> approvalReasons = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates the inner object with this response as its enclosing instance and keeps it, with all
     * its fields starting null. Edits made through its setters are therefore visible on later
     * calls.
     */
    public ApprovalDetail getApprovalDetails() {
        if (approvalDetails ==null){
            approvalDetails=new ApprovalDetail();
        }
        return approvalDetails;
    }

    public void setApprovalDetails(ApprovalDetail approvalDetails) {
        this.approvalDetails = approvalDetails;
    }

    /**
     * The new empty list is stored in the field, so items added to the returned list stay with the
     * response.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons==null){
            reasons=new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    /**
     * Follows the same rule as getReasons: a missing list becomes a stored empty one.
     */
    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons==null){
            approvalReasons=new ArrayList<>();
        }
        return approvalReasons;
    }

    public void setApprovalReasons(List<ListDialogResponse> approvalReasons) {
        this.approvalReasons = approvalReasons;
    }

    /**
     * Unlike getStatus, this getter passes the value through PojoUtils.checkResult before
     * returning it.
     */
    public String getApprovalTypeName(){
        return PojoUtils.checkResult(approvalTypeName);
    }

    public void setApprovalTypeName(String approvalTypeName) {
        this.approvalTypeName = approvalTypeName;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing response and can
     * only be built with one, as getApprovalDetails does.
     */
    public class ApprovalDetail {
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        /**
         * Coordinates are kept as strings exactly as sent; any numeric parsing is left to the
         * caller.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("old_latitude")
        @Expose
        private String oldLatitude;
        @SerializedName("old_longitude")
        @Expose
        private String oldLongitude;
        @SerializedName("old_location")
        @Expose
        private String oldLocation;
        @SerializedName("new_location")
        @Expose
        private String newLocation;
        /**
         * The two date fields come from separate keys, created_date and request_created_date, and
         * neither is parsed here.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * Picture fields are plain strings from the response; no loading or checking happens in
         * this class.
         */
        @SerializedName("new_profile_picture")
        @Expose
        private String newProfilePicture;
        @SerializedName("aadhaar_picture")
        @Expose
        private String aadhaarPicture;
        @SerializedName("request_created_date")
        @Expose
        private String requestCreatedDate;
        @SerializedName("old_profile_picture")
        @Expose
        private String oldProfilePicture;
        /**
         * Numeric ids are Integer, so a missing key leaves the field null; their getters pass them
         * through checkResultAsInt.
         */
        @SerializedName("employee_location_id")
        @Expose
        private Integer employeeLocationId;

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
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

        public String getOldLatitude() {
            return PojoUtils.checkResult(oldLatitude);
        }

        public void setOldLatitude(String oldLatitude) {
            this.oldLatitude = oldLatitude;
        }

        public String getOldLongitude() {
            return PojoUtils.checkResult(oldLongitude);
        }

        public void setOldLongitude(String oldLongitude) {
            this.oldLongitude = oldLongitude;
        }

        public String getOldLocation() {
            return PojoUtils.checkResult(oldLocation);
        }

        public void setOldLocation(String oldLocation) {
            this.oldLocation = oldLocation;
        }

        public String getNewLocation() {
            return PojoUtils.checkResult(newLocation);
        }

        public void setNewLocation(String newLocation) {
            this.newLocation = newLocation;
        }

        public String getCreatedDate() {
            return PojoUtils.checkResult(createdDate);
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        /**
         * id comes from the id key and is distinct from employeeId and from the string empId.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getNewProfilePicture() {
            return PojoUtils.checkResult(newProfilePicture);
        }

        public void setNewProfilePicture(String newProfilePicture) {
            this.newProfilePicture = newProfilePicture;
        }

        public String getAadhaarPicture(){
            return PojoUtils.checkResult(aadhaarPicture);
        }

        public void setAadhaarPicture(String aadhaarPicture) {
            this.aadhaarPicture = aadhaarPicture;
        }

        public String getRequestCreatedDate() {
            return PojoUtils.checkResult(requestCreatedDate);
        }

        public void setRequestCreatedDate(String requestCreatedDate) {
            this.requestCreatedDate = requestCreatedDate;
        }

        public String getOldProfilePicture() {
            return PojoUtils.checkResult(oldProfilePicture);
        }

        public void setOldProfilePicture(String oldProfilePicture) {
            this.oldProfilePicture = oldProfilePicture;
        }

        /**
         * Like every getter in ApprovalDetail, this one returns its field through PojoUtils rather
         * than raw.
         */
        public Integer getEmployeeLocationId() {
            return PojoUtils.checkResultAsInt(employeeLocationId);
        }

        public void setEmployeeLocationId(Integer employeeLocationId) {
            this.employeeLocationId = employeeLocationId;
        }
    }
}
