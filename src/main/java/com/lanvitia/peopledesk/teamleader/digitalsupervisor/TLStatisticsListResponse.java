/*
 * Gson model for a statistics response: a total, a status flag, a list of team member rows and a
 * list of summary values, each filled from the JSON key named in its annotation. The list getters
 * create an empty list on first read, so getTeamList and getValueList never hand back null. The
 * nested row classes return their fields through PojoUtils helpers rather than returning them as
 * they are. Member rows also carry an isMarked flag that sits outside the JSON annotations and
 * changes only through setMarked.
 */
package com.lanvitia.peopledesk.teamleader.digitalsupervisor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TLStatisticsListResponse {
    /**
     * Filled from the JSON key total; getTotal_count passes it through PojoUtils.checkResultAsInt
     * instead of returning it as is.
     */
    @Expose
    @SerializedName("total")
    private Integer total_count;
    /**
     * Gson fills this from either team_list or the alternate key employee_ids in incoming JSON,
     * and writes it back out under team_list.
     */
    @Expose
    @SerializedName(value = "team_list", alternate = {"employee_ids"})
    private List<TeamList> teamList = null;
    @Expose
    @SerializedName("values")
    private List<Value> valueList = null;
    /**
     * Unlike the other getters in this file, getStatus returns this field as is, so it is null
     * when the JSON has no status key.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    public Integer getTotal_count() {
        return PojoUtils.checkResultAsInt(total_count);
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Replaces a null list with a new ArrayList and stores it, so later calls return the same
     * instance and items a caller adds are kept. For example, after setTeamList(null) the next
     * call creates an empty list and keeps it, and a second call returns that same list.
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

    /**
     * Follows the same lazy empty-list rule as getTeamList, applied to the values array.
     */
    public List<Value> getValueList() {
        if (valueList == null) {
            valueList = new ArrayList<>();
        }
        return valueList;
    }

    public void setValueList(List<Value> valueList) {
        this.valueList = valueList;
    }

    /**
     * One row of team_list. The class is non-static, so each instance is bound to an enclosing
     * TLStatisticsListResponse.
     */
    public class TeamList implements Serializable {
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("emp_id")
        private String empId;
        /**
         * Gson reads employee_name, or first_name when the JSON uses that alternate key instead.
         */
        @Expose
        @SerializedName(alternate = "first_name", value = "employee_name")
        private String employeeName;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;
        @Expose
        @SerializedName("role_name")
        private String roleName;
        @Expose
        @SerializedName("attendance_status")
        private String attendanceStatus;
        @Expose
        @SerializedName("alertness_status")
        private String alertnessStatus;
        @Expose
        @SerializedName("alertness_color")
        private String alertnessColor;
        @Expose
        @SerializedName("color_code")
        private String colorCode;
        @Expose
        @SerializedName("weightage")
        private Integer weightage;
        @Expose
        @SerializedName("required_last_working_date")
        private String requiredLastWorkingDate;
        @Expose
        @SerializedName("last_working_date")
        private String lastWorkingDate;
        /**
         * The JSON key is admin_full_final_flag, which differs from the field name.
         */
        @Expose
        @SerializedName("admin_full_final_flag")
        private Integer adminFullAndFinalFlag;
        @Expose
        @SerializedName("separation_applied_flag")
        private Integer separationAppliedFlag;
        private boolean isMarked = false;

        /**
         * id is a primitive int, so a missing key leaves it at 0, and it is boxed before being
         * passed to checkResultAsInt.
         */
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
         * Goes through checkResultAsColor, while every other string getter in this row,
         * getAlertnessColor included, goes through checkResult.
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

        public Integer getWeightage() {
            return PojoUtils.checkResultAsInt(weightage);
        }

        public void setWeightage(Integer weightage) {
            this.weightage = weightage;
        }

        public String getAlertnessStatus() {
            return PojoUtils.checkResult(alertnessStatus);
        }

        public void setAlertnessStatus(String alertnessStatus) {
            this.alertnessStatus = alertnessStatus;
        }

        public String getAlertnessColor() {
            return PojoUtils.checkResult(alertnessColor);
        }

        public void setAlertnessColor(String alertnessColor) {
            this.alertnessColor = alertnessColor;
        }
    }

    /**
     * One entry of the values array. Every field is kept as a String, and each getter passes its
     * field through PojoUtils.checkResult.
     */
    public class Value implements Serializable {
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("count")
        private String count;
        @Expose
        @SerializedName("color")
        private String color;
        @Expose
        @SerializedName("icon")
        private String icon;
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("list_key")
        private String listKey;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("desc")
        private String desc;
        @Expose
        @SerializedName("name")
        private String name;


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

        /**
         * count is held as a String, so a caller that needs a number must parse the returned value
         * itself.
         */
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
}
