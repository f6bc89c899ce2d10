/*
 * Holds the parsed reply for a single query: a status flag and a Details object carrying the
 * employee, status and closure fields and two lists of document strings. Gson maps each JSON key
 * in @SerializedName onto the private fields, and @Expose only matters when the Gson instance is
 * built to exclude fields lacking it. Each scalar getter passes its field through PojoUtils rather
 * than returning it raw. getData and the two document getters replace a missing value with a new
 * empty object or list and keep it.
 */
package com.lanvitia.peopledesk.query_management;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryManagementDetailResponse {

    @SerializedName("data")
    @Expose
    private QueryManagementDetailResponse.Details data;
    @SerializedName("status")
    @Expose
    public Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Details is an inner class, so building one needs an enclosing instance; calling new here
     * binds it to this response, and the stored object is returned on every later call.
     */
    public QueryManagementDetailResponse.Details getData() {
        if (data == null) {
            data = new QueryManagementDetailResponse.Details();
        }
        return data;
    }

    public void setData(QueryManagementDetailResponse.Details data) {
        this.data = data;
    }

    /**
     * Carries the same keys as a list row plus closure_date and the two document lists; the
     * employee_name key lands in fullName.
     */
    public class Details {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("employee_name")
        @Expose
        private String fullName;
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("status_label")
        @Expose
        private String statusLabel;
        @SerializedName("closure_remarks")
        @Expose
        private String closureRemarks;
        @SerializedName("closure_date")
        @Expose
        private String closureDate;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("third_party_log_id")
        @Expose
        private Integer thirdPartyLogId;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("emp_documents")
        @Expose
        private List<String> empDocuments;
        @SerializedName("closure_documents")
        @Expose
        private List<String> closureDocuments;

        public String getClosureDate() {
            return PojoUtils.checkResult(closureDate);
        }

        public void setClosureDate(String closureDate) {
            this.closureDate = closureDate;
        }

        /**
         * Read through PojoUtils.checkResultAsInt like the other Integer fields; the list adapter
         * shows a Query ID only when its own copy of this value is above zero.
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

        /**
         * A null list becomes an empty ArrayList stored in the field, so callers can iterate or
         * add without a null check and see their changes on the next call.
         */
        public List<String> getEmpDocuments() {
            if (empDocuments == null) {
                empDocuments = new ArrayList<>();
            }
            return empDocuments;
        }

        public void setEmpDocuments(List<String> empDocuments) {
            this.empDocuments = empDocuments;
        }

        public List<String> getClosureDocuments() {
            if (closureDocuments == null) {
                closureDocuments = new ArrayList<>();
            }
            return closureDocuments;
        }

        public void setClosureDocuments(List<String> closureDocuments) {
            this.closureDocuments = closureDocuments;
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

        /**
         * This is an Integer code read from the row, separate from the outer Boolean status of the
         * whole reply; statusLabel is a distinct String read from status_label.
         */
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

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }


    }
}
