/*
 * Gson model for the survey list: status, the list type echoed by the server, the total count and
 * a page of SurveyList entries. Each entry holds an id, name, description and deadline text. Every
 * getter except the list getter routes its field through PojoUtils. The list getter creates and
 * keeps an empty list when the key is absent.
 */
package com.lanvitia.peopledesk.models.taskstab.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/survey_list": one page of surveys, the total count for paging and the list
 * type the server answered for (0 in progress, 1 completed, 2 all).
 */
public class SurveysListResults {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Echo of the requested list type. Nothing in this class rejects values other than the three
     * codes named above.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("survey_list")
    @Expose
    private List<SurveyList> surveyList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getType() {
        return PojoUtils.checkResultAsInt(type);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Never null; a missing list becomes an empty one.
     */
    public List<SurveyList> getSurveyList() {
        // Creates the list once and stores it, so a second call returns the same object rather
        // than a fresh empty list.
        if (surveyList == null) {
            surveyList = new ArrayList<>();
        }
        return surveyList;
    }

    public void setSurveyList(List<SurveyList> surveyList) {
        this.surveyList = surveyList;
    }

    public class SurveyList {

        /**
         * Kept boxed, so an absent "survey_id" leaves the field null rather than 0.
         */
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
         * Date text the survey list parses for display.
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

        /**
         * Returns the text as received, after the PojoUtils check. Parsing it into a date is left
         * to the caller.
         */
        public String getDeadline() {
            return PojoUtils.checkResult(deadline);
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
    }
}
