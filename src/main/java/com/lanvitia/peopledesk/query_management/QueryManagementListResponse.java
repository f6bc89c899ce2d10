/*
 * Holds the parsed reply for a page of queries: a status flag, total_count, max_file_upload_count
 * and a list of Datum rows of the kind QueryManagementLisAdapter displays. Gson fills the private
 * fields from the @SerializedName keys. Each getter routes its field through PojoUtils, and
 * getData replaces a missing list with an empty one that it keeps.
 */
package com.lanvitia.peopledesk.query_management;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryManagementListResponse {

    @SerializedName("max_file_upload_count")
    @Expose
    private Integer maxFileUploadCount;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * total_count comes from the reply as its own field and is not derived from the size of data.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Integer getMaxFileUploadCount() {
        return PojoUtils.checkResultAsInt(maxFileUploadCount);
    }

    public void setMaxFileUploadCount(Integer maxFileUploadCount) {
        this.maxFileUploadCount = maxFileUploadCount;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Because the new empty list is stored, repeated calls return the same object, and a caller
     * holding it sees later additions.
     */
    public List<Datum> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * An inner class like Details in the detail reply, but with fewer keys: it has no closure date
     * or document lists. The employee_name key maps to fullName.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("employee_name")
        @Expose
        private String fullName;
        /**
         * An Integer code, distinct from the outer Boolean status of the reply; the adapter shows
         * statusLabel, not this code.
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("status_label")
        @Expose
        private String statusLabel;
        @SerializedName("closure_remarks")
        @Expose
        private String closureRemarks;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("third_party_log_id")
        @Expose
        private Integer thirdPartyLogId;
        @SerializedName("description")
        @Expose
        private String description;

        /**
         * The adapter shows this as a Query ID only when it is above zero.
         */
        public Integer getThirdPartyLogId() {
            return PojoUtils.checkResultAsInt(thirdPartyLogId);
        }

        public void setThirdPartyLogId(Integer thirdPartyLogId) {
            this.thirdPartyLogId = thirdPartyLogId;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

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

        public String getFullName() {
            return PojoUtils.checkResult(fullName);
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public Integer getStatus() {
            return PojoUtils.checkResultAsInt(status);
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStatusLabel() {
            return PojoUtils.checkResult(statusLabel);
        }

        public void setStatusLabel(String statusLabel) {
            this.statusLabel = statusLabel;
        }

        public String getClosureRemarks() {
            return PojoUtils.checkResult(closureRemarks);
        }

        public void setClosureRemarks(String closureRemarks) {
            this.closureRemarks = closureRemarks;
        }

        /**
         * Returned as the raw server string; any date formatting happens in the adapter, not here.
         */
        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

    }
}
