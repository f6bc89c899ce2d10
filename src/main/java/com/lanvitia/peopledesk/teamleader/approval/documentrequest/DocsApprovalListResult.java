/*
 * Gson-mapped response body for the document-request endpoints: a page of requests with a total
 * and a status flag, reject reasons, and URLs for previewing or downloading one document. Each
 * field is bound to a JSON key through @SerializedName, and @Expose marks it for Gson setups that
 * read only exposed fields. The list getters replace a null list with a new empty one and keep it.
 * The scalar getters pass values through PojoUtils, so callers get the normalised value rather
 * than the raw field. Request and its nested Employee are inner classes that describe each list
 * entry and the person who asked.
 */
package com.lanvitia.peopledesk.teamleader.approval.documentrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class DocsApprovalListResult {

    @SerializedName("request_list")
    @Expose
    private List<Request> requestList = null;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("reject_reasons")
    @Expose
    private List<ListDialogResponse> rejectReasons;

    @SerializedName("request_url")
    @Expose
    private String requestUrl;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Request> getRequestList() {
        // The new empty list is stored in the field, so items added to the returned list stay on
        // this object and later calls return the same list.
        if (requestList == null) {
            requestList = new ArrayList<>();
        }
        return requestList;
    }

    public void setRequestList(List<Request> requestList) {
        this.requestList = requestList;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ListDialogResponse> getRejectReasons() {
        // Same lazy empty-list rule as getRequestList: a missing reject_reasons key yields an
        // empty list, never null.
        if (rejectReasons == null) {
            rejectReasons = new ArrayList<>();
        }
        return rejectReasons;
    }

    public void setRejectReasons(List<ListDialogResponse> rejectReasons) {
        this.rejectReasons = rejectReasons;
    }

    /**
     * DocsViewApprovalDetailActivity reads this on its approval-preview path and loads it into its
     * WebView.
     */
    public String getRequestUrl() {
        return PojoUtils.checkResult(requestUrl);
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Read on the non-approval path of DocsViewApprovalDetailActivity: pdf_url is both shown and
     * downloaded, and filename names the saved file when that URL has no ".pdf" in it.
     */
    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;
    @SerializedName("filename")
    @Expose
    private String filename;

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPdfUrl() {
        return PojoUtils.checkResult(pdfUrl);
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return PojoUtils.checkResult(filename);
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * DocsApprovalListResult.
     */
    public class Request {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("document_name")
        @Expose
        private String documentName;
        @SerializedName("request_reason")
        @Expose
        private String requestReason;
        @SerializedName("employee")
        @Expose
        private Employee employee;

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

        public String getDocumentName() {
            return PojoUtils.checkResult(documentName);
        }

        public void setDocumentName(String documentName) {
            this.documentName = documentName;
        }

        public String getRequestReason() {
            return PojoUtils.checkResult(requestReason);
        }

        public void setRequestReason(String requestReason) {
            this.requestReason = requestReason;
        }

        /**
         * Unlike the other getters, this returns the field as stored, so it is null when the entry
         * has no employee object.
         */
        public Employee getEmployee() {
            return employee;
        }

        public void setEmployee(Employee employee) {
            this.employee = employee;
        }

        public class Employee {

            @SerializedName("id")
            @Expose
            private Integer id;
            @SerializedName("emp_id")
            @Expose
            private String empId;
            @SerializedName("profile_picture")
            @Expose
            private String profilePicture;
            @SerializedName("full_name")
            @Expose
            private String fullName;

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

            public String getProfilePicture() {
                return PojoUtils.checkResult(profilePicture);
            }

            public void setProfilePicture(String profilePicture) {
                this.profilePicture = profilePicture;
            }

        }

    }

}
