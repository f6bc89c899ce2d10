/*
 * Gson model for a status flag and a data object holding start_date, end_date and a
 * restriction_days list of date and message pairs. getData creates an empty Datam when the JSON
 * has no data, and getRestrictionDays creates an empty list in the same way. This lets a caller
 * chain getData().getRestrictionDays() without null checks. The strings and the flag are read
 * through PojoUtils helpers.
 */
package com.lanvitia.peopledesk.teamleader.dojconfirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class DOJDateWiseData {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("data")
    private Datam data;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores the new Datam in the field, so later calls, and any setters applied to the returned
     * object, all act on the same instance.
     */
    public Datam getData() {
        if (data == null) {
            data = new Datam();
        }
        return data;
    }

    public void setData(Datam data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so the new Datam() in getData is bound to this DOJDateWiseData
     * instance.
     */
    public class Datam {

        @Expose
        @SerializedName("restriction_days")
        private List<RestrictionDay> restrictionDays;
        @Expose
        @SerializedName("end_date")
        private String endDate;
        @Expose
        @SerializedName("start_date")
        private String startDate;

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

        /**
         * Creates and keeps an empty list when restriction_days is absent, so iterating over the
         * result is always possible.
         */
        public List<RestrictionDay> getRestrictionDays() {
            if (restrictionDays == null) {
                restrictionDays = new ArrayList<>();
            }
            return restrictionDays;
        }

        public void setRestrictionDays(List<RestrictionDay> restrictionDays) {
            this.restrictionDays = restrictionDays;
        }

    }

    /**
     * One entry of restriction_days, pairing a date string with its message. Both getters pass
     * their field through checkResult.
     */
    public class RestrictionDay {

        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("message")
        private String message;

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
