/*
 * Wraps a survey response: Gson fills a status flag and a nested survey holding a total, names, a
 * message and two lists of SurveyClaimFields, one under questions and one under survey_history.
 * The survey getter and both list getters create and keep an empty object or list when the JSON
 * lacks them. Callers can therefore walk from the response to its survey and then to its questions
 * without null checks.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class SurveyOptionResponce {

    @SerializedName("survey")
    @Expose
    private Survey survey;
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Returns the boxed status raw, so it is null when the response had no status key.
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * Creates and stores an empty Survey when the key was missing, so later calls return that same
     * object, and its list getters then give empty lists.
     */
    public Survey getSurvey() {
        if (survey == null) {
            survey = new Survey();
        }
        return survey;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }


    /**
     * Survey is a non-static inner class, so each instance made in code needs an enclosing
     * SurveyOptionResponce, which getSurvey supplies by calling new Survey() on this object.
     */
    public class Survey {

        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("completed")
        @Expose
        private String completed;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * The explicit null initializer matches the default; getQuestions replaces a null with an
         * empty list on first access.
         */
        @SerializedName("questions")
        @Expose
        private List<SurveyClaimFields> questions = null;
        @SerializedName("survey_name")
        @Expose
        private String surveyName;
        @SerializedName("survey_status")
        @Expose
        private String surveyStatus;

        @SerializedName("survey_history")
        @Expose
        private List<SurveyClaimFields> surveyHistory;

        public String getCompleted() {
            return PojoUtils.checkResult(completed);
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public List<SurveyClaimFields> getQuestions() {
            if (questions == null) {
                questions = new ArrayList<>();
            }
            return questions;
        }

        public String getSurveyName() {
            return PojoUtils.checkResult(surveyName);
        }

        public String getSurveyStatus() {
            return PojoUtils.checkResult(surveyStatus);
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setCompleted(String completed) {
            this.completed = completed;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setQuestions(List<SurveyClaimFields> questions) {
            this.questions = questions;
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public void setSurveyStatus(String surveyStatus) {
            this.surveyStatus = surveyStatus;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<SurveyClaimFields> getSurveyHistory() {
            if (surveyHistory == null) {
                surveyHistory = new ArrayList<>();
            }
            return surveyHistory;
        }

        public void setSurveyHistory(List<SurveyClaimFields> surveyHistory) {
            this.surveyHistory = surveyHistory;
        }
    }


}
