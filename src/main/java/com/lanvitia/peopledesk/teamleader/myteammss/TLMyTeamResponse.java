/*
 * Models a team-list response: member rows, a total, a status, summary values, a cycle attendance
 * flag and separation revoke reasons. Several keys accept alternate names. The member list can
 * arrive as "team_list", "employee_ids" or "employee_list", and the total as "total" or
 * "total_count". Missing lists are created empty on first read, and most scalar getters pass
 * through PojoUtils, while getStatus returns the raw Boolean. TeamList rows also carry an isMarked
 * flag that callers change through setMarked.
 */
package com.lanvitia.peopledesk.teamleader.myteammss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Value and TeamList are non-static inner classes, so each of their instances holds a reference to
 * this response, and Java serialization of one row also writes the enclosing response.
 */
public class TLMyTeamResponse implements Serializable {

    /**
     * Gson reads whichever of the three names appears in the input; on output it writes
     * "team_list".
     */
    @SerializedName(alternate = {"employee_ids", "employee_list"}, value = "team_list")
    @Expose
    private List<TeamList> teamList = null;
    /**
     * Accepts "total" or "total_count" on input; the field name itself plays no part in the
     * mapping.
     */
    @SerializedName(alternate = "total_count", value = "total")
    @Expose
    private Integer total_count;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("values")
    @Expose
    private List<Value> valueList = null;
    @SerializedName("cycle_attendance_flag")
    @Expose
    private Integer cycleAttendanceFlag;

    /**
     * Has no setter, so it is filled only by Gson or by adding to the list that
     * getSeparationRevokeReason returns.
     */
    @SerializedName("separation_revoke_reason")
    @Expose
    private List<ListDialogResponse> separationRevokeReason = null;

    /**
     * Creates and stores an empty list on the first call when the key was absent, so later calls
     * return that same list.
     */
    public List<ListDialogResponse> getSeparationRevokeReason() {
        if (separationRevokeReason == null) {
            separationRevokeReason = new ArrayList<>();
        }
        return separationRevokeReason;
    }

    public Integer getTotal_count() {
        return PojoUtils.checkResultAsInt(total_count);
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the field as it is, so it is null when the JSON lacked "status"; unlike the other
     * scalar getters, it does not go through PojoUtils.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Same lazy creation as the other lists; adding to the returned list changes this response.
     */
    public List<TeamList> getTeamList() {
        if (teamList == null) {
            teamList = new ArrayList<>();
        }
        return teamList;
    }

    public void setTeamList(List<TeamList> teamList) {
        this.teamList = teamList;
    }

    public List<Value> getValueList() {
        if (valueList == null) {
            valueList = new ArrayList<>();
        }
        return valueList;
    }

    public void setValueList(List<Value> valueList) {
        this.valueList = valueList;
    }

    public Integer getCycleAttendanceFlag() {
        return PojoUtils.checkResultAsInt(cycleAttendanceFlag);
    }

    public void setCycleAttendanceFlag(Integer cycleAttendanceFlag) {
        this.cycleAttendanceFlag = cycleAttendanceFlag;
    }

    /**
     * One entry of the "values" array; every field, count and id included, is a String read
     * through checkResult.
     */
    public class Value implements Serializable {

        @SerializedName("list_key")
        @Expose
        private String listKey;
        @SerializedName("color")
        @Expose
        private String color;
        /**
         * The count arrives as a String, so callers that need a number must parse it.
         */
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;

        public String getListKey() {
            return PojoUtils.checkResult(listKey);
        }

        public void setListKey(String listKey) {
            this.listKey = listKey;
        }

        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCount() {
            return PojoUtils.checkResult(count);
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDesc() {
            return PojoUtils.checkResult(desc);
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * One member row. Gson fills every field except isMarked, and employeeName accepts either
     * "employee_name" or "first_name".
     */
    public class TeamList implements Serializable {

        /**
         * Primitive int, so an absent "id" leaves 0 rather than null; getId hands it to
         * checkResultAsInt and returns an int.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("emp_id")
        @Expose
        private String empId;
        /**
         * When the payload uses "first_name", this field may hold only the first name, while the
         * separate "last_name" key fills lastName.
         */
        @SerializedName(alternate = "first_name", value = "employee_name")
        @Expose
        private String employeeName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("attendance_status")
        @Expose
        private String attendanceStatus;
        @SerializedName("color_code")
        @Expose
        private String colorCode;
        /**
         * Three last-working-date keys are stored separately: last_working_date,
         * employee_last_working_date and required_last_working_date; nothing here picks between
         * them.
         */
        @SerializedName("last_working_date")
        @Expose
        private String lastWorkingDate;

        @SerializedName("no_of_days")
        @Expose
        private Integer noOfDays;

        @SerializedName("percentage")
        @Expose
        private Integer percentage;

        private boolean isMarked = false;

        @SerializedName("employee_last_working_date")
        @Expose
        private String employeeLastWorkingDate;

        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("client_user_id")
        @Expose
        private String clientUserId;
        @SerializedName("client_emp_id")
        @Expose
        private String clientEmpId;
        @SerializedName("required_last_working_date")
        @Expose
        private String requiredLastWorkingDate;

        /**
         * Both separation-related flags are Integers read through checkResultAsInt.
         */
        @SerializedName("separation_applied_flag")
        @Expose
        private Integer separationAppliedFlag;

        @SerializedName("admin_full_and_final_flag")
        @Expose
        private Integer adminFullAndFinalFlag;

        public String getClientUserId() {
            return PojoUtils.checkResult(clientUserId);
        }

        public void setClientUserId(String clientUserId) {
            this.clientUserId = clientUserId;
        }

        public String getClientEmpId() {
            return PojoUtils.checkResult(clientEmpId);
        }

        public void setClientEmpId(String clientEmpId) {
            this.clientEmpId = clientEmpId;
        }

        public int getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(int id) {
            this.id = id;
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

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getAttendanceStatus() {
            return PojoUtils.checkResult(attendanceStatus);
        }

        public void setAttendanceStatus(String attendanceStatus) {
            this.attendanceStatus = attendanceStatus;
        }

        /**
         * Uses checkResultAsColor rather than checkResult, so the color follows that helper's
         * handling.
         */
        public String getColorCode() {
            return PojoUtils.checkResultAsColor(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public boolean isMarked() {
            return isMarked;
        }

        public void setMarked(boolean marked) {
            isMarked = marked;
        }

        public Integer getSeparationAppliedFlag() {
            return PojoUtils.checkResultAsInt(separationAppliedFlag);
        }

        public void setSeparationAppliedFlag(Integer separationAppliedFlag) {
            this.separationAppliedFlag = separationAppliedFlag;
        }

        public Integer getAdminFullAndFinalFlag() {
            return PojoUtils.checkResultAsInt(adminFullAndFinalFlag);
        }

        public void setAdminFullAndFinalFlag(Integer adminFullAndFinalFlag) {
            this.adminFullAndFinalFlag = adminFullAndFinalFlag;
        }

        public String getLastWorkingDate() {
            return PojoUtils.checkResult(lastWorkingDate);
        }

        public void setLastWorkingDate(String lastWorkingDate) {
            this.lastWorkingDate = lastWorkingDate;
        }

        public String getRequiredLastWorkingDate() {
            return PojoUtils.checkResult(requiredLastWorkingDate);
        }

        public void setRequiredLastWorkingDate(String requiredLastWorkingDate) {
            this.requiredLastWorkingDate = requiredLastWorkingDate;
        }

        public Integer getNoOfDays() {
            return PojoUtils.checkResultAsInt(noOfDays);
        }

        public void setNoOfDays(Integer noOfDays) {
            this.noOfDays = noOfDays;
        }

        /**
         * percentage and noOfDays are Integers read through checkResultAsInt; neither is computed
         * from other fields here.
         */
        public Integer getPercentage() {
            return PojoUtils.checkResultAsInt(percentage);
        }

        public void setPercentage(Integer percentage) {
            this.percentage = percentage;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getEmployeeLastWorkingDate() {
            return PojoUtils.checkResult(employeeLastWorkingDate);
        }

        public void setEmployeeLastWorkingDate(String employeeLastWorkingDate) {
            this.employeeLastWorkingDate = employeeLastWorkingDate;
        }
    }
}
