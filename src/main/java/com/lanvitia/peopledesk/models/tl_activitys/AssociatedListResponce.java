/*
 * Gson model for temporary associates: a status, a paging total, a day count, the attendance cycle
 * as a list of start/end pairs and a page of associate rows. Each row carries its own list of
 * selectable days, the day picked and an active flag. The picked day and the flag both have
 * setters, so the rows also hold what the user changes. Scalar getters pass their fields through
 * PojoUtils checks.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/temporary_associates_details": one page of temporary associates with the
 * attendance cycle they are marked for. The list getters never return null.
 */
public class AssociatedListResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * total and totalDays map different keys, and neither is derived from the lists here.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("total_days")
    @Expose
    private Integer totalDays;
    /**
     * Sent as a list of AttendanceCycle entries rather than one object. A caller that wants a
     * single cycle must pick an entry and handle the empty case.
     */
    @SerializedName("attendance_cycle")
    @Expose
    private List<AttendanceCycle> attendancecycle = null;
    @SerializedName("temporary_associates_list")
    @Expose
    private List<TemporaryAssociatesList> temporaryAssociatesList = null;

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

    public Integer getTotalDays() {
        return PojoUtils.checkResultAsInt(totalDays);
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public List<AttendanceCycle> getAttendancecycle() {
        // A missing key yields a stored empty list, so reading index 0 is only safe after a size
        // check.
        if (attendancecycle == null) {
            attendancecycle = new ArrayList<>();
        }
        return attendancecycle;
    }

    public void setAttendancecycle(List<AttendanceCycle> attendancecycle) {
        this.attendancecycle = attendancecycle;
    }

    public List<TemporaryAssociatesList> getTemporaryAssociatesList() {
        if (temporaryAssociatesList == null) {
            temporaryAssociatesList = new ArrayList<>();
        }
        return temporaryAssociatesList;
    }

    public void setTemporaryAssociatesList(List<TemporaryAssociatesList> temporaryAssociatesList) {
        this.temporaryAssociatesList = temporaryAssociatesList;
    }

    public class AttendanceCycle {

        /**
         * Dates are kept as text. This class does not parse them or check that start comes before
         * end.
         */
        @SerializedName("start_date")
        @Expose
        private String startDate;
        @SerializedName("end_date")
        @Expose
        private String endDate;

        public String getStartDate() {
            return PojoUtils.checkResult(startDate);
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return PojoUtils.checkResult(endDate);
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }

    /**
     * Mutable row: setActiveFlag and setSelectedDay let the screen write the user's choices back
     * onto the object it got from the response.
     */
    public class TemporaryAssociatesList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        /**
         * 1 marks the associate active, 0 inactive; toggled on the row's checkbox.
         */
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        /**
         * Name of the day picked from days. Empty until one is picked.
         */
        @SerializedName("selected_day")
        @Expose
        private String selectedDay;
        /**
         * Day options for this associate alone. Each row carries its own list, so two rows may
         * offer different days.
         */
        @SerializedName("days")
        @Expose
        private List<ListDialogResponse> days = null;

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

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        /**
         * Accepts any Integer, including null. The 1/0 meaning on the field is a convention the
         * caller keeps.
         */
        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getSelectedDay() {
            return PojoUtils.checkResult(selectedDay);
        }

        /**
         * Nothing ties the picked name to an entry in days, so keeping the two consistent is up to
         * the caller.
         */
        public void setSelectedDay(String selectedDay) {
            this.selectedDay = selectedDay;
        }

        public List<ListDialogResponse> getDays() {
            // The stored empty list is returned as the same instance on every later call until
            // setDays replaces it.
            if (days == null) {
                days = new ArrayList<>();
            }
            return days;
        }

        public void setDays(List<ListDialogResponse> days) {
            this.days = days;
        }
    }
}
