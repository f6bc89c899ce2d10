/*
 * Deserializes a page of employee-to-manager mapping requests together with a status flag, a
 * server total and the rejection reasons. Gson fills fields by key, with alternates for the total,
 * the reasons and the rows. Getters read scalar values through PojoUtils and turn absent lists
 * into stored empty ones, so callers can iterate without null checks.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the pending employee-to-manager mapping approvals. Each row names the employee, the
 * current manager and the requested new manager.
 */
public class EmpMappingApprovalList {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * The primary key is "total" with "total_count" as the alternate, which is the reverse of
     * AttendanceApprovalResponse. Both models parse either key; they differ only in which key
     * serialization writes.
     */
    @Expose
    @SerializedName(value = "total", alternate = {"total_count"})
    private Integer total;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    /**
     * Rejection reasons, sent with the first page.
     */
    @Expose
    @SerializedName(value = "reject_reason", alternate = {"reasons"})
    private List<ListDialogResponse> rejecctReason = null;

    public List<ListDialogResponse> getRejecctReason() {
        if (rejecctReason == null) {
            rejecctReason = new ArrayList<>();
        }
        return rejecctReason;
    }

    /**
     * Rows arrive under "list" or "approval_list".
     */
    @Expose
    @SerializedName(value = "list", alternate = {"approval_list"})
    private List<ApprovalList> list = null;

    /**
     * Keeps the empty list it creates, so repeated calls return one instance.
     */
    public List<ApprovalList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * One mapping request.
     */
    public class ApprovalList {

        /**
         * The only numeric field of a row. The other fields are strings, paired as a display name
         * and an employee id for each of the three people.
         */
        @Expose
        @SerializedName("emp_map_id")
        private Integer empMapId;

        public Integer getEmpMapId() {
            return PojoUtils.checkResultAsInt(empMapId);
        }

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        @Expose
        @SerializedName("emp_display_name")
        private String empDisplayName;

        public String getEmpDisplayName() {
            return PojoUtils.checkResult(empDisplayName);
        }

        @Expose
        @SerializedName("emp_emp_id")
        private String empEmpId;

        public String getEmpEmpId() {
            return PojoUtils.checkResult(empEmpId);
        }

        @Expose
        @SerializedName("mgr_display_name")
        private String mgrDisplayName;

        public String getMgrDisplayName() {
            return PojoUtils.checkResult(mgrDisplayName);
        }

        @Expose
        @SerializedName("mgr_emp_id")
        private String mgrEmpId;

        public String getMgrEmpId() {
            return PojoUtils.checkResult(mgrEmpId);
        }

        @Expose
        @SerializedName("newmgr_display_name")
        private String newmgrDisplayName;

        public String getNewmgrDisplayName() {
            return PojoUtils.checkResult(newmgrDisplayName);
        }

        @Expose
        @SerializedName("newmgr_emp_id")
        private String newmgrEmpId;

        public String getNewmgrEmpId() {
            return PojoUtils.checkResult(newmgrEmpId);
        }
    }
}
