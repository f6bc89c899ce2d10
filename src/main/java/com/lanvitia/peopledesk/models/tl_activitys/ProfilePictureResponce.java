/*
 * Parses a status, a total, the approval-reason flag, two ListDialogResponse reason lists and the
 * change requests. Each request carries employee, date, old and new picture, and coordinate and
 * location fields for both pictures. No field has a setter, so values come only from Gson filling
 * the fields by reflection. Several keys accept an alternate name, so one model reads responses
 * that name the same value differently.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the pending profile picture change approvals. Each row holds the old and new
 * picture and where each was taken.
 */
public class ProfilePictureResponce {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Either "total" or "total_count" fills this field. If a response carried both, Gson keeps
     * whichever it reads last.
     */
    @Expose
    @SerializedName(value = "total", alternate = {"total_count"})
    private Integer total;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    /**
     * Only value 1 makes an approval ask for a reason from getApprovalReasons.
     */
    @Expose
    @SerializedName("get_approval_reason")
    private Integer getApprovalReasonFlag;

    public Integer getGetApprovalReasonFlag() {
        return PojoUtils.checkResultAsInt(getApprovalReasonFlag);
    }

    /**
     * Rejection reasons; the detail response sends them under the same key.
     */
    @Expose
    @SerializedName(value = "reject_reason", alternate = {"reasons"})
    private List<ListDialogResponse> reasons = null;

    /**
     * A missing key becomes an empty list stored in the field, so a caller that finds no reasons
     * gets zero rows instead of a null.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    @Expose
    @SerializedName("approval_reasons")
    private List<ListDialogResponse> approvalReasons = null;

    public List<ListDialogResponse> getApprovalReasons() {
        if (approvalReasons == null) {
            approvalReasons = new ArrayList<>();
        }
        return approvalReasons;
    }

    /**
     * Rows sent under "approval_list" or "approval_filterlist" both end up here, so callers read
     * getApprovalLists whichever key the response used.
     */
    @Expose
    @SerializedName(value = "approval_list", alternate = {"approval_filterlist"})
    private List<ApprovalList> approvalLists = null;

    public List<ApprovalList> getApprovalLists() {
        if (approvalLists == null) {
            approvalLists = new ArrayList<>();
        }
        return approvalLists;
    }

    /**
     * One profile picture change request.
     */
    public class ApprovalList {

        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        @Expose
        @SerializedName("employee_name")
        private String employeeName;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        @Expose
        @SerializedName("emp_id")
        private String empId;

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        /**
         * "created_at" and "created_date" map to the same string. It is kept as sent, so any date
         * handling must parse it.
         */
        @Expose
        @SerializedName(value = "created_at", alternate = {"created_date"})
        private String createdAt;

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        /**
         * The new picture (the selfie taken for the change).
         */
        @Expose
        @SerializedName(value = "profile_pic", alternate = {"new_profile_picture"})
        private String profilePic;

        public String getProfilePic() {
            return PojoUtils.checkResult(profilePic);
        }

        /**
         * The picture in use before the change.
         */
        @Expose
        @SerializedName(value = "old_profile_pic", alternate = {"old_profile_picture"})
        private String oldProfilePic;

        public String getOldProfilePic() {
            return PojoUtils.checkResult(oldProfilePic);
        }

        /**
         * Coordinates come as decimal strings, or "" when not known.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;

        /**
         * The value stays a string, so a caller must test for "" before Double.parseDouble, which
         * throws NumberFormatException on an empty string.
         */
        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        @Expose
        @SerializedName("longitude")
        private String longitude;

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        /**
         * old_latitude and old_longitude go with oldLocation and the old picture, and latitude and
         * longitude go with newLocation and the new one. This gives each picture its own place.
         */
        @Expose
        @SerializedName("old_latitude")
        private String oldLatitude;

        public String getOldLatitude() {
            return PojoUtils.checkResult(oldLatitude);
        }

        @Expose
        @SerializedName("old_longitude")
        private String oldLongitude;

        public String getOldLongitude() {
            return PojoUtils.checkResult(oldLongitude);
        }

        @Expose
        @SerializedName("old_location")
        private String oldLocation;

        public String getOldLocation() {
            return PojoUtils.checkResult(oldLocation);
        }

        @Expose
        @SerializedName("new_location")
        private String newLocation;

        public String getNewLocation() {
            return PojoUtils.checkResult(newLocation);
        }
    }
}
