/*
 * Models a JSON payload that Gson fills through @SerializedName keys, holding an alertness summary
 * and a list of tasks; each task can carry a workflow definition and a list of question responses.
 * The outer class owns two nested objects, and the inner classes Workflow, Response, Datum,
 * TaskList and AlertnessScore describe the nested JSON shapes. Getters for nested objects and
 * lists create an empty value the first time they find null and store it, so callers can chain
 * calls without null checks. Scalar getters pass the raw field through PojoUtils.checkResult or
 * checkResultAsInt instead of returning it directly.
 */
package com.lanvitia.peopledesk.digitalsupervisor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class DigitalSupervisorResponse {

    /**
     * The JSON key here is camelCase, while the keys inside the nested types are snake_case, so a
     * rename on either side has to keep these exact strings in step with the payload.
     */
    @SerializedName("alertnessScore")
    @Expose
    private AlertnessScore alertnessScore;
    @SerializedName("taskList")
    @Expose
    private TaskList taskList;

    /**
     * The first call with no parsed task list stores a new empty TaskList, so later calls return
     * that same instance and changes made through it stay on this response.
     */
    public TaskList getTaskList() {
        if (taskList == null)
            taskList = new TaskList();
        return taskList;
    }

    /**
     * Passing null is allowed; the next getTaskList call then builds and stores a fresh empty
     * TaskList instead of returning null.
     */
    public void setTaskList(TaskList taskList) {
        this.taskList = taskList;
    }

    /**
     * Same lazy pattern as getTaskList: a missing alertnessScore key becomes a stored empty
     * AlertnessScore, whose scalar getters then each go through PojoUtils.
     */
    public AlertnessScore getAlertnessScore() {
        if (alertnessScore == null)
            alertnessScore = new AlertnessScore();
        return alertnessScore;
    }

    public void setAlertnessScore(AlertnessScore alertnessScore) {
        this.alertnessScore = alertnessScore;
    }

    /**
     * Workflow and the other nested types are non-static inner classes, so code outside an
     * instance method of DigitalSupervisorResponse has to create them as response.new Workflow();
     * the getters in this class can use plain new because the outer instance is implicit.
     */
    public class Workflow {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("workflow_name")
        @Expose
        private String workflowName;
        @SerializedName("workflow_duration")
        @Expose
        private String workflowDuration;
        @SerializedName("is_calculate_step_flag")
        @Expose
        private Integer isCalculateStepFlag;
        @SerializedName("min_number_of_steps")
        @Expose
        private Integer minNumberOfSteps;
        @SerializedName("step_flow_weightage")
        @Expose
        private Integer stepFlowWeightage;
        @SerializedName("encrypt_id")
        @Expose
        private String encryptId;
        /**
         * This key is camelCase, unlike the snake_case keys around it, and it is not the key
         * AlertnessScore uses for its own stepsCompleted field.
         */
        @SerializedName("stepsCompleted")
        @Expose
        private Integer stepsCompleted;
        @SerializedName("alertness_color")
        @Expose
        private String alertnessColor;

        /**
         * Every scalar getter in Workflow passes its field through PojoUtils rather than returning
         * it raw, so what a caller sees for a missing key is whatever that helper returns, not
         * necessarily null.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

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

        public String getEncryptId() {
            return PojoUtils.checkResult(encryptId);
        }

        public void setEncryptId(String encryptId) {
            this.encryptId = encryptId;
        }

        public Integer getStepsCompleted() {
            return PojoUtils.checkResultAsInt(stepsCompleted);
        }

        public void setStepsCompleted(Integer stepsCompleted) {
            this.stepsCompleted = stepsCompleted;
        }

        public String getAlertnessColor() {
            return PojoUtils.checkResult(alertnessColor);
        }

        public void setAlertnessColor(String alertnessColor) {
            this.alertnessColor = alertnessColor;
        }
    }

    /**
     * One answer record inside a task's responses array, linking a question_id to a
     * workflow_process_id together with the answer and submitted values.
     */
    public class Response {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("workflow_process_id")
        @Expose
        private Integer workflowProcessId;
        @SerializedName("question_id")
        @Expose
        private Integer questionId;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("answer_value")
        @Expose
        private String answerValue;
        @SerializedName("submitted_value")
        @Expose
        private String submittedValue;
        @SerializedName("submit_flag")
        @Expose
        private Integer submitFlag;
        @SerializedName("question_type")
        @Expose
        private String questionType;
        private Integer verifyPercentage;
        private Integer checkCount;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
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

        /**
         * The two unannotated fields still use PojoUtils.checkResultAsInt, so reading them before
         * they are set gives the same result as a missing JSON key.
         */
        public Integer getVerifyPercentage() {
            return PojoUtils.checkResultAsInt(verifyPercentage);
        }

        public void setVerifyPercentage(Integer verifyPercentage) {
            this.verifyPercentage = verifyPercentage;
        }

        public Integer getCheckCount() {
            return PojoUtils.checkResultAsInt(checkCount);
        }

        public void setCheckCount(Integer checkCount) {
            this.checkCount = checkCount;
        }

        public String getQuestionType() {
            return PojoUtils.checkResult(questionType);
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

    }


    /**
     * One task entry in TaskList.data. It pairs scheduling and status fields with the nested
     * Workflow object and the list of Response records submitted for it.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("workflow_id")
        @Expose
        private Integer workflowId;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("activity_date_time")
        @Expose
        private String activityDateTime;
        @SerializedName("status_flag")
        @Expose
        private Integer statusFlag;
        /**
         * The Java names drop the "_with_timezone" suffix of their JSON keys, so these two fields
         * hold whatever timezone-qualified text the payload sends, as an unparsed String.
         */
        @SerializedName("expire_date_time_with_timezone")
        @Expose
        private String expireDateTime;
        @SerializedName("completed_date_time_with_timezone")
        @Expose
        private String completedDateTime;
        @SerializedName("task_status")
        @Expose
        private String taskStatus;
        @SerializedName("time_ago_text")
        @Expose
        private String timeAgoText;
        private String viewType;
        @SerializedName("workflow")
        @Expose
        private Workflow workflow;
        @SerializedName("task_name")
        @Expose
        private String taskName;


        /**
         * The explicit null is the same as the default; getResponses turns it into an empty list
         * on first read.
         */
        @SerializedName("responses")
        @Expose
        private List<Response> responses = null;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getWorkflowId() {
            return PojoUtils.checkResultAsInt(workflowId);
        }

        public void setWorkflowId(Integer workflowId) {
            this.workflowId = workflowId;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getActivityDateTime() {
            return PojoUtils.checkResult(activityDateTime);
        }

        public void setActivityDateTime(String activityDateTime) {
            this.activityDateTime = activityDateTime;
        }

        public Integer getStatusFlag() {
            return PojoUtils.checkResultAsInt(statusFlag);
        }

        public void setStatusFlag(Integer statusFlag) {
            this.statusFlag = statusFlag;
        }

        public String getExpireDateTime() {
            return PojoUtils.checkResult(expireDateTime);
        }

        public void setExpireDateTime(String expireDateTime) {
            this.expireDateTime = expireDateTime;
        }

        public String getCompletedDateTime() {
            return PojoUtils.checkResult(completedDateTime);
        }

        public void setCompletedDateTime(String completedDateTime) {
            this.completedDateTime = completedDateTime;
        }

        public String getTaskStatus() {
            return PojoUtils.checkResult(taskStatus);
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTimeAgoText() {
            return PojoUtils.checkResult(timeAgoText);
        }

        public void setTimeAgoText(String timeAgoText) {
            this.timeAgoText = timeAgoText;
        }

        /**
         * A task with no workflow key gets a stored empty Workflow, so
         * getWorkflow().getWorkflowName() never throws on null; the name comes from
         * PojoUtils.checkResult instead.
         */
        public Workflow getWorkflow() {
            if (workflow == null)
                workflow = new Workflow();
            return workflow;
        }

        public void setWorkflow(Workflow workflow) {
            this.workflow = workflow;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the result changes
         * this Datum's responses.
         */
        public List<Response> getResponses() {
            if (responses == null)
                responses = new ArrayList<>();
            return responses;
        }

        /**
         * Storing null here is undone by the next getResponses call, which replaces it with a new
         * empty list.
         */
        public void setResponses(List<Response> responses) {
            this.responses = responses;
        }

        /**
         * viewType still goes through PojoUtils.checkResult, so an unset value reads the same way
         * as an absent JSON string.
         */
        public String getViewType() {
            return PojoUtils.checkResult(viewType);
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }

        public String getTaskName() {
            return PojoUtils.checkResult(taskName);
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

    }

    /**
     * The page envelope around the task entries. The keys current_page, from, to, per_page, total
     * and the first, last, next and previous page URLs sit beside the data array, and each one is
     * stored as parsed with no checks between them.
     */
    public class TaskList {

        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        /**
         * The entries for the current page; it stays null until getData or setData, and Gson
         * replaces it if the payload has a data array.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        @SerializedName("first_page_url")
        @Expose
        private String firstPageUrl;
        @SerializedName("from")
        @Expose
        private Integer from;
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        @SerializedName("last_page_url")
        @Expose
        private String lastPageUrl;
        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;
        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("per_page")
        @Expose
        private Integer perPage;
        @SerializedName("prev_page_url")
        @Expose
        private String prevPageUrl;
        @SerializedName("to")
        @Expose
        private Integer to;
        @SerializedName("total")
        @Expose
        private Integer total;

        public Integer getCurrentPage() {
            return PojoUtils.checkResultAsInt(currentPage);
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * Returns the stored list, creating and keeping an empty ArrayList when none was parsed,
         * so an empty or missing data key looks the same to callers: a list of size zero.
         */
        public List<Datum> getData() {
            if (data == null)
                data = new ArrayList<>();
            return data;
        }

        /**
         * A null argument is accepted and later turned into a new empty list by getData.
         */
        public void setData(List<Datum> data) {
            this.data = data;
        }

        public String getFirstPageUrl() {
            return PojoUtils.checkResult(firstPageUrl);
        }

        public void setFirstPageUrl(String firstPageUrl) {
            this.firstPageUrl = firstPageUrl;
        }

        public Integer getFrom() {
            return PojoUtils.checkResultAsInt(from);
        }

        public void setFrom(Integer from) {
            this.from = from;
        }

        public Integer getLastPage() {
            return PojoUtils.checkResultAsInt(lastPage);
        }

        public void setLastPage(Integer lastPage) {
            this.lastPage = lastPage;
        }

        public String getLastPageUrl() {
            return PojoUtils.checkResult(lastPageUrl);
        }

        public void setLastPageUrl(String lastPageUrl) {
            this.lastPageUrl = lastPageUrl;
        }

        /**
         * The page URLs are plain Strings passed through PojoUtils.checkResult; nothing here
         * builds or validates them.
         */
        public String getNextPageUrl() {
            return PojoUtils.checkResult(nextPageUrl);
        }

        public void setNextPageUrl(String nextPageUrl) {
            this.nextPageUrl = nextPageUrl;
        }

        public String getPath() {
            return PojoUtils.checkResult(path);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Integer getPerPage() {
            return PojoUtils.checkResultAsInt(perPage);
        }

        public void setPerPage(Integer perPage) {
            this.perPage = perPage;
        }

        public String getPrevPageUrl() {
            return PojoUtils.checkResult(prevPageUrl);
        }

        public void setPrevPageUrl(String prevPageUrl) {
            this.prevPageUrl = prevPageUrl;
        }

        public Integer getTo() {
            return PojoUtils.checkResultAsInt(to);
        }

        public void setTo(Integer to) {
            this.to = to;
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

    }

    /**
     * The alertness summary for the response: a percentage with its text and color, step settings
     * like those in Workflow, and two captcha settings.
     */
    public class AlertnessScore {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("alertness_percentage")
        @Expose
        private Integer alertnessPercentage;
        @SerializedName("alertness_text")
        @Expose
        private String alertnessText;
        @SerializedName("alertness_color")
        @Expose
        private String alertnessColor;

        @SerializedName("is_calculate_step_flag")
        @Expose
        private Integer isCalculateStepFlag;
        @SerializedName("min_number_of_steps")
        @Expose
        private Integer minNumberOfSteps;
        @SerializedName("workflow_id")
        @Expose
        private Integer workflowId;
        /**
         * The JSON key is "steps", not "stepsCompleted" as in Workflow, so the same Java field
         * name maps to different keys in the two classes.
         */
        @SerializedName("steps")
        @Expose
        private Integer stepsCompleted;
        /**
         * Both captcha settings are kept as Strings, not Integers, so any numeric comparison
         * against them needs parsing first, and a non-numeric value would fail there, not during
         * Gson parsing.
         */
        @SerializedName("captcha_min_answer_percentage")
        @Expose
        private String captchaMinAnswerPercentage;
        @SerializedName("captcha_answer_check_level")
        @Expose
        private String captchaAnswerCheckLevel;
        @SerializedName("workflow_name")
        @Expose
        private String workflowName;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public Integer getAlertnessPercentage() {
            return PojoUtils.checkResultAsInt(alertnessPercentage);
        }

        public void setAlertnessPercentage(Integer alertnessPercentage) {
            this.alertnessPercentage = alertnessPercentage;
        }

        public String getAlertnessText() {
            return PojoUtils.checkResult(alertnessText);
        }

        public void setAlertnessText(String alertnessText) {
            this.alertnessText = alertnessText;
        }

        public String getAlertnessColor() {
            return PojoUtils.checkResult(alertnessColor);
        }

        public void setAlertnessColor(String alertnessColor) {
            this.alertnessColor = alertnessColor;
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

        public Integer getWorkflowId() {
            return PojoUtils.checkResultAsInt(workflowId);
        }

        public void setWorkflowId(Integer workflowId) {
            this.workflowId = workflowId;
        }

        /**
         * Reads the value parsed from the "steps" key, passed through PojoUtils.checkResultAsInt
         * like the other Integer getters.
         */
        public Integer getStepsCompleted() {
            return PojoUtils.checkResultAsInt(stepsCompleted);
        }

        public void setStepsCompleted(Integer stepsCompleted) {
            this.stepsCompleted = stepsCompleted;
        }

        /**
         * Returns the stored text through PojoUtils.checkResult; no conversion to a number happens
         * in this class.
         */
        public String getCaptchaMinAnswerPercentage() {
            return PojoUtils.checkResult(captchaMinAnswerPercentage);
        }

        public void setCaptchaMinAnswerPercentage(String captchaMinAnswerPercentage) {
            this.captchaMinAnswerPercentage = captchaMinAnswerPercentage;
        }

        public String getCaptchaAnswerCheckLevel() {
            return PojoUtils.checkResult(captchaAnswerCheckLevel);
        }

        public void setCaptchaAnswerCheckLevel(String captchaAnswerCheckLevel) {
            this.captchaAnswerCheckLevel = captchaAnswerCheckLevel;
        }

        public String getWorkflowName() {
            return PojoUtils.checkResult(workflowName);
        }

        public void setWorkflowName(String workflowName) {
            this.workflowName = workflowName;
        }
    }

}
