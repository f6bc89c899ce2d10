/*
 * Gson model for one employee's attended sessions on one day. Gson fills the fields from the JSON
 * keys named in @SerializedName, and the getters hand values back through PojoUtils checks. The
 * session list getter replaces a missing list with an empty one, so callers can loop over sessions
 * without testing for null.
 */
package com.lanvitia.peopledesk.teamleader.sessionattendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/view_session_attendance": one employee's sessions on one day.
 */
public class ViewSessionListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Stays null when the response has no "session_list" key; getSessionList handles that case.
     */
    @SerializedName("session_list")
    @Expose
    private List<SessionList> sessionList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getDate() {
        return PojoUtils.checkResult(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Creates the empty list once and keeps it in the field, so later calls return the same list
     * and anything a caller adds to it is kept.
     */
    public List<SessionList> getSessionList() {
        if (sessionList == null) {
            sessionList = new ArrayList<>();
        }
        return sessionList;
    }

    public void setSessionList(List<SessionList> sessionList) {
        this.sessionList = sessionList;
    }

    /**
     * A non-static inner class: code outside this class must create it through an instance, as
     * outer.new SessionList().
     */
    public class SessionList {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;
        /**
         * "1" when the session is attended.
         */
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Empty when the employee did not check in.
         */
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * This status is a String, while the response's own status is a Boolean, so compare it as
         * text, not with a boolean check.
         */
        public String getStatus() {
            return PojoUtils.checkResult(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

    }

}
