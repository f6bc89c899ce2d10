/*
 * Holds one dashboard response decoded by Gson: a list of per-question Response entries plus
 * workflow-level values, which are a name, a duration, an expiry text and three integer step
 * settings. Every field carries @SerializedName for its snake_case JSON key and @Expose, so Gson
 * reads and writes it whether or not the Gson instance filters on @Expose. The scalar getters pass
 * their field through PojoUtils.checkResult or checkResultAsInt instead of returning it directly.
 * Every setter stores its argument unchanged. getResponse never returns null, so callers can
 * iterate it right after parsing.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class DashboardDSResult {

    /**
     * Starts as null and stays null when the JSON has no "response" key; getResponse fills it with
     * an empty list on first read.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;
    /**
     * The timezone-bearing expiry is kept as raw text; nothing here parses it into a date or a
     * zone.
     */
    @SerializedName("expire_date_time_with_timezone")
    @Expose
    private String expireDateTime;
    @SerializedName("workflow_name")
    @Expose
    private String workflowName;
    @SerializedName("workflow_duration")
    @Expose
    private String workflowDuration;
    /**
     * The step settings are boxed Integers, so a missing key leaves null, and the getters hand
     * that null to PojoUtils.checkResultAsInt rather than returning it.
     */
    @SerializedName("is_calculate_step_flag")
    @Expose
    private Integer isCalculateStepFlag;
    @SerializedName("min_number_of_steps")
    @Expose
    private Integer minNumberOfSteps;
    @SerializedName("step_flow_weightage")
    @Expose
    private Integer stepFlowWeightage;

    public String getWorkflowName() {
        return PojoUtils.checkResult(workflowName);
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getWorkflowDuration() {
        return PojoUtils.checkResult(workflowDuration);
    }

    public void setWorkflowDuration(String workflowDuration) {
        this.workflowDuration = workflowDuration;
    }

    public Integer getIsCalculateStepFlag() {
        return PojoUtils.checkResultAsInt(isCalculateStepFlag);
    }

    public void setIsCalculateStepFlag(Integer isCalculateStepFlag) {
        this.isCalculateStepFlag = isCalculateStepFlag;
    }

    public Integer getMinNumberOfSteps() {
        return PojoUtils.checkResultAsInt(minNumberOfSteps);
    }

    public void setMinNumberOfSteps(Integer minNumberOfSteps) {
        this.minNumberOfSteps = minNumberOfSteps;
    }

    public Integer getStepFlowWeightage() {
        return PojoUtils.checkResultAsInt(stepFlowWeightage);
    }

    public void setStepFlowWeightage(Integer stepFlowWeightage) {
        this.stepFlowWeightage = stepFlowWeightage;
    }

    /**
     * Replaces a null list with a new empty ArrayList and stores it, so later calls return that
     * same instance and any element added through it stays in this object. After
     * setResponse(null), the next call creates a fresh list.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public String getExpireDateTime() {
        return PojoUtils.checkResult(expireDateTime);
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    /**
     * A non-static inner class, so creating one with new in Java code needs an enclosing instance,
     * written as result.new Response(). Each entry carries the ids, type texts, values and flags
     * for one question.
     */
    public class Response {

        /**
         * The ids are boxed Integers, so an absent key stays null until the getter passes it to
         * PojoUtils.checkResultAsInt.
         */
        @SerializedName("workflow_id")
        @Expose
        private Integer workflowId;
        @SerializedName("workflow_process_id")
        @Expose
        private Integer workflowProcessId;
        @SerializedName("question_id")
        @Expose
        private Integer questionId;
        @SerializedName("status_flag")
        @Expose
        private Integer statusFlag;
        @SerializedName("question_type")
        @Expose
        private String questionType;
        /**
         * "type" and "question_type" are separate JSON keys with separate getters, so keep them
         * apart when mapping or adding fields.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * answer_value and submitted_value are distinct strings; nothing here compares them or
         * derives submitFlag from them.
         */
        @SerializedName("answer_value")
        @Expose
        private String answerValue;
        @SerializedName("submitted_value")
        @Expose
        private String submittedValue;
        @SerializedName("submit_flag")
        @Expose
        private Integer submitFlag;

        public Integer getWorkflowId() {
            return PojoUtils.checkResultAsInt(workflowId);
        }

        public void setWorkflowId(Integer workflowId) {
            this.workflowId = workflowId;
        }

        public Integer getWorkflowProcessId() {
            return PojoUtils.checkResultAsInt(workflowProcessId);
        }

        public void setWorkflowProcessId(Integer workflowProcessId) {
            this.workflowProcessId = workflowProcessId;
        }

        public Integer getQuestionId() {
            return PojoUtils.checkResultAsInt(questionId);
        }

        public void setQuestionId(Integer questionId) {
            this.questionId = questionId;
        }

        public Integer getStatusFlag() {
            return PojoUtils.checkResultAsInt(statusFlag);
        }

        public void setStatusFlag(Integer statusFlag) {
            this.statusFlag = statusFlag;
        }

        public String getQuestionType() {
            return PojoUtils.checkResult(questionType);
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAnswerValue() {
            return PojoUtils.checkResult(answerValue);
        }

        public void setAnswerValue(String answerValue) {
            this.answerValue = answerValue;
        }

        public String getSubmittedValue() {
            return PojoUtils.checkResult(submittedValue);
        }

        public void setSubmittedValue(String submittedValue) {
            this.submittedValue = submittedValue;
        }

        public Integer getSubmitFlag() {
            return PojoUtils.checkResultAsInt(submitFlag);
        }

        public void setSubmitFlag(Integer submitFlag) {
            this.submitFlag = submitFlag;
        }
    }
}
