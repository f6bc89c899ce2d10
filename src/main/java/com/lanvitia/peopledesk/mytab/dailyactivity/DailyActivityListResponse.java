/*
 * A model that Gson fills by the SerializedName keys; the setters store values as given. Each
 * scalar getter passes its raw field through a PojoUtils helper. getSurveyList replaces a missing
 * list with an empty one and keeps it, so callers can iterate and append without a null check. The
 * nested SurveyList holds one survey's id, name, description and deadline text.
 */
package com.lanvitia.peopledesk.mytab.dailyactivity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/daily_activity_list: one page of daily-activity surveys with the server's total count.
 */
public class DailyActivityListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("survey_list")
    @Expose
    private List<SurveyList> surveyList;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The new list is stored, so later calls return the same instance and anything added to it
     * stays.
     */
    public List<SurveyList> getSurveyList() {
        if (surveyList == null) {
            surveyList = new ArrayList<>();
        }
        return surveyList;
    }

    public void setSurveyList(List<SurveyList> surveyList) {
        this.surveyList = surveyList;
    }

    /**
     * One row's data; DailyActivityListAdapter reads the name, the description and the deadline.
     */
    public static class SurveyList {

        @SerializedName("survey_id")
        @Expose
        private Integer surveyId;
        @SerializedName("survey_name")
        @Expose
        private String surveyName;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Kept as text; the adapter expects the yyyy-MM-dd HH:mm:ss form and leaves the date line
         * empty otherwise.
         */
        @SerializedName("deadline")
        @Expose
        private String deadline;

        public Integer getSurveyId() {
            return PojoUtils.checkResultAsInt(surveyId);
        }

        public void setSurveyId(Integer surveyId) {
            this.surveyId = surveyId;
        }

        public String getSurveyName() {
            return PojoUtils.checkResult(surveyName);
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDeadline() {
            return PojoUtils.checkResult(deadline);
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
    }
}
