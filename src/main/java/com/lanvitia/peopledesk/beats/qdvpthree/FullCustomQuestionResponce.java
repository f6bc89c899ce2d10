package com.lanvitia.peopledesk.beats.qdvpthree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/take_reference_activity" and "api/take_new_survey": the questions of a full
 * custom activity or survey, and the sub-question groups that are inserted below a question once
 * an option with the group's key is chosen.
 */
public class FullCustomQuestionResponce {
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("questions")
    private List<SurveyClaimFields> questions = null;
    @Expose
    @SerializedName("sub_questions")
    private List<SubQuestion> subQuestions = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<SurveyClaimFields> getQuestions() {
        if (questions == null)
            questions = new ArrayList<>();
        return questions;
    }

    public void setQuestions(List<SurveyClaimFields> questions) {
        this.questions = questions;
    }

    public List<SubQuestion> getSubQuestions() {
        if (subQuestions == null)
            subQuestions = new ArrayList<>();
        return subQuestions;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    /**
     * One group of follow-up questions. key is the id of the option that brings the group in.
     */
    public class SubQuestion {
        @Expose
        @SerializedName("key")
        private Integer key;
        @Expose
        @SerializedName("questions")
        private List<SurveyClaimFields> questions = null;

        public Integer getKey() {
            return PojoUtils.checkResultAsInt(key);
        }

        public void setKey(Integer key) {
            this.key = key;
        }

        public List<SurveyClaimFields> getQuestions() {
            if (questions == null)
                questions = new ArrayList<>();
            return questions;
        }

        public void setQuestions(List<SurveyClaimFields> questions) {
            this.questions = questions;
        }
    }
}
