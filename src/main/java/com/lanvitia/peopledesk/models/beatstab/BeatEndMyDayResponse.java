/*
 * Gson model of the end-my-day summary: day totals at the top level, a BeatStatus row for each
 * beat with the same four counts, and a list of SurveyClaimFields for the form. Getters go through
 * PojoUtils, so absent counts read as 0, absent text as "" and status as false. Both list getters
 * store an empty list in place of null on their first call, so the screen can iterate over them
 * and edit them directly.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/beat_end_my_day: the day's outlet counts, overall and per beat, and the flexi
 * fields of the end-my-day form.
 */
public class BeatEndMyDayResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the text the server sends. The class does not parse it, and a missing date reads as
     * "".
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The four day totals are taken as sent. Nothing here checks that visited plus not visited
     * equals planned, and each absent one reads as 0.
     */
    @SerializedName("planned_outlet")
    @Expose
    private Integer plannedOutlet;
    @SerializedName("productive_outlet")
    @Expose
    private Integer productiveOutlet;
    @SerializedName("visited_outlet")
    @Expose
    private Integer visitedOutlet;
    @SerializedName("not_visited_outlet")
    @Expose
    private Integer notVisitedOutlet;
    @SerializedName("beat_status")
    @Expose
    private List<BeatStatus> beatStatus = null;
    /**
     * Typed with the survey and claim field model from the youtab package, so the end-my-day form
     * reuses those field rows instead of a model of its own.
     */
    @SerializedName("flexi_fields")
    @Expose
    private List<SurveyClaimFields> flexiFields = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return PojoUtils.checkResult(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getPlannedOutlet() {
        return PojoUtils.checkResultAsInt(plannedOutlet);
    }

    public void setPlannedOutlet(Integer plannedOutlet) {
        this.plannedOutlet = plannedOutlet;
    }

    public Integer getProductiveOutlet() {
        return PojoUtils.checkResultAsInt(productiveOutlet);
    }

    public void setProductiveOutlet(Integer productiveOutlet) {
        this.productiveOutlet = productiveOutlet;
    }

    public Integer getVisitedOutlet() {
        return PojoUtils.checkResultAsInt(visitedOutlet);
    }

    public void setVisitedOutlet(Integer visitedOutlet) {
        this.visitedOutlet = visitedOutlet;
    }

    public Integer getNotVisitedOutlet() {
        return PojoUtils.checkResultAsInt(notVisitedOutlet);
    }

    public void setNotVisitedOutlet(Integer notVisitedOutlet) {
        this.notVisitedOutlet = notVisitedOutlet;
    }

    /**
     * The created list is kept in the field, so changes made through the returned list, such as
     * reasons written into BeatStatus rows, stay in this response object.
     */
    public List<BeatStatus> getBeatStatus() {
        if (beatStatus == null) {
            beatStatus = new ArrayList<>();
        }
        return beatStatus;
    }

    public void setBeatStatus(List<BeatStatus> beatStatus) {
        this.beatStatus = beatStatus;
    }

    public List<SurveyClaimFields> getFlexiFields() {
        if (flexiFields == null) {
            flexiFields = new ArrayList<>();
        }
        return flexiFields;
    }

    public void setFlexiFields(List<SurveyClaimFields> flexiFields) {
        this.flexiFields = flexiFields;
    }

    /**
     * The outlet counts of one beat. reason is typed in on the screen, not sent by the server.
     */
    public class BeatStatus {
        /**
         * beatId is text here while the counts are Integer. An absent id reads as "", not 0.
         */
        @SerializedName("beat_id")
        @Expose
        private String beatId;
        @SerializedName("beat_name")
        @Expose
        private String beatName;
        @SerializedName("planned_outlet")
        @Expose
        private Integer plannedOutlet;
        @SerializedName("productive_outlet")
        @Expose
        private Integer productiveOutlet;
        @SerializedName("visited_outlet")
        @Expose
        private Integer visitedOutlet;
        @SerializedName("not_visited_outlet")
        @Expose
        private Integer notVisitedOutlet;
        @SerializedName("reason")
        @Expose
        private String reason;

        public String getBeatId() {
            return PojoUtils.checkResult(beatId);
        }

        public void setBeatId(String beatId) {
            this.beatId = beatId;
        }

        public String getBeatName() {
            return PojoUtils.checkResult(beatName);
        }

        public void setBeatName(String beatName) {
            this.beatName = beatName;
        }

        public Integer getPlannedOutlet() {
            return PojoUtils.checkResultAsInt(plannedOutlet);
        }

        public void setPlannedOutlet(Integer plannedOutlet) {
            this.plannedOutlet = plannedOutlet;
        }

        public Integer getProductiveOutlet() {
            return PojoUtils.checkResultAsInt(productiveOutlet);
        }

        public void setProductiveOutlet(Integer productiveOutlet) {
            this.productiveOutlet = productiveOutlet;
        }

        public Integer getVisitedOutlet() {
            return PojoUtils.checkResultAsInt(visitedOutlet);
        }

        public void setVisitedOutlet(Integer visitedOutlet) {
            this.visitedOutlet = visitedOutlet;
        }

        /**
         * Read as sent, not derived from planned minus visited. For example, planned 10 and
         * visited 7 with the key missing still gives 0 here.
         */
        public Integer getNotVisitedOutlet() {
            return PojoUtils.checkResultAsInt(notVisitedOutlet);
        }

        public void setNotVisitedOutlet(Integer notVisitedOutlet) {
            this.notVisitedOutlet = notVisitedOutlet;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
