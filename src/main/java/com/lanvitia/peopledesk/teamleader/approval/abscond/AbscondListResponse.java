/*
 * Gson model of the abscond list reply: title, filter name, status, total, rejection reasons, and
 * a nested "list" object that holds a count and one page of Datum rows. The activity reads
 * getList().getCount() and getData() to page the list, and getReasons() to fill the reject dialog.
 * Because the inner class named List hides java.util.List within this file, every collection type
 * is written out as java.util.List.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AbscondListResponse implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Typed as the inner List class below. getList returns it with no guard, so it is null when
     * the reply has no "list" key.
     */
    @SerializedName("list")
    @Expose
    private List list;
    /**
     * Kept apart from list.count; the activity pages and fills its badge from list.count, not from
     * this value.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Because the class has a no-arg constructor, Gson keeps this empty list when "reasons" is
     * absent; getReasons returns the field as it is.
     */
    @SerializedName("reasons")
    @Expose
    private java.util.List<com.lanvitia.peopledesk.models.dashboard.ListDialogResponse> reasons = new ArrayList<>();

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Returned raw, so it is null when "status" is missing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public java.util.List<com.lanvitia.peopledesk.models.dashboard.ListDialogResponse> getReasons() {
        return reasons;
    }




    /**
     * One row of a page; its id is what the activity sends as seperation_id and passes to the
     * detail dialog.
     */
    public class Datum  implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("date_of_initiation")
        @Expose
        private String dateOfInitiation;
        @SerializedName("date_of_absconded")
        @Expose
        private String dateOfAbsconded;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("emp_status")
        @Expose
        private String empStatus;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("manager_id")
        @Expose
        private Integer managerId;

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getDateOfInitiation() {
            return PojoUtils.checkResult(dateOfInitiation);
        }

        public void setDateOfInitiation(String dateOfInitiation) {
            this.dateOfInitiation = dateOfInitiation;
        }

        public String getDateOfAbsconded() {
            return PojoUtils.checkResult(dateOfAbsconded);
        }

        public void setDateOfAbsconded(String dateOfAbsconded) {
            this.dateOfAbsconded = dateOfAbsconded;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmpStatus() {
            return PojoUtils.checkResult(empStatus);
        }

        public void setEmpStatus(String empStatus) {
            this.empStatus = empStatus;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public Integer getManagerId() {
            return PojoUtils.checkResultAsInt(managerId);
        }

        public void setManagerId(Integer managerId) {
            this.managerId = managerId;
        }

    }

    public class List implements Serializable{

        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("data")
        @Expose
        private java.util.List<Datum> data = null;

        /**
         * Returns the raw Integer, unlike getTotal, so it is null if "count" is missing.
         */
        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        /**
         * Replaces a null data list with a stored empty one, so callers can pass the result to
         * addAll without a null check.
         */
        public java.util.List<Datum> getData() {
            if (data == null)
                data = new ArrayList<>();
            return data;
        }

        public void setData(java.util.List<Datum> data) {
            this.data = data;
        }
    }

}
