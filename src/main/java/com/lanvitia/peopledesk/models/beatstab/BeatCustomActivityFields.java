/*
 * Gson-mapped model of one custom activity's settings: paging, cache and camera flags, the
 * activity's id and name, its question list, planogram entries, customer-information settings,
 * linked tasks, a check-in flag and a message. Most scalar getters pass the stored value through a
 * PojoUtils helper rather than returning it raw, while status and customerInformationSetup come
 * back exactly as stored. Each list getter replaces a null list with an empty ArrayList and keeps
 * it, so callers can add to what they get back. Setters store whatever they receive, null
 * included.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.taskretail.TaskRetailListResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeatCustomActivityFields {

    @SerializedName(value = "camera_date_flag", alternate = {})
    @Expose
    private Integer cameraDateFlag;
    @SerializedName(value = "pagination_flag", alternate = {})
    @Expose
    private Integer paginationFlag;
    @SerializedName(value = "per_page_count", alternate = {})
    @Expose
    private Integer perPageCount;
    @SerializedName(value = "cache_enable_flag", alternate = {})
    @Expose
    private Integer cacheEnableFlag;
    @SerializedName(value = "status", alternate = {})
    @Expose
    private Boolean status;
    @SerializedName(value = "activity_id", alternate = {})
    @Expose
    private Integer activityId;
    @SerializedName(value = "activity_name", alternate = {})
    @Expose
    private String activityName;
    /**
     * Gson fills this one field from whichever of questions, fields, task_questions or
     * video_capturing_question_list appears in the response, so payloads that name the list
     * differently all land here; when the object is written back out, only the key questions is
     * used.
     */
    @SerializedName(value = "questions", alternate = {"fields", "task_questions", "video_capturing_question_list"})
    @Expose
    private List<SurveyClaimFields> questions = null;
    @SerializedName(value = "planogram_flag", alternate = {})
    @Expose
    private Integer planogramFlag;
    /**
     * No setter exists for this list, so entries arrive only through Gson or by adding to the list
     * that getPlanogramType returns.
     */
    @SerializedName(value = "planogram_type", alternate = {})
    @Expose
    private List<PlanogramType> planogramType = null;
    @SerializedName(value = "customer_information", alternate = {})
    @Expose
    private Integer customerInformation;
    /**
     * Typed with the setup class nested in BeatProductListResponse, the same type
     * BeatEditProductListResponse uses for this key.
     */
    @SerializedName(value = "customer_information_setup", alternate = {})
    @Expose
    private BeatProductListResponse.CustomerInformationSetup customerInformationSetup;
    @SerializedName(value = "task_info", alternate = {})
    @Expose
    private List<TaskRetailListResponse.TaskList> taskInfo = null;
    @SerializedName(value = "allow_checkin", alternate = {})
    @Expose
    private Integer allowCheckin;
    @SerializedName(value = "message", alternate = {})
    @Expose
    private String message;

    /**
     * Returns the field through PojoUtils.checkResultAsInt instead of the raw Integer, so what a
     * caller sees for a missing key follows that helper; the other Integer and String getters here
     * follow the same pattern.
     */
    public Integer getCameraDateFlag() {
        return PojoUtils.checkResultAsInt(cameraDateFlag);
    }

    public void setCameraDateFlag(Integer cameraDateFlag) {
        this.cameraDateFlag = cameraDateFlag;
    }

    public Integer getPaginationFlag() {
        return PojoUtils.checkResultAsInt(paginationFlag);
    }

    public void setPaginationFlag(Integer paginationFlag) {
        this.paginationFlag = paginationFlag;
    }

    public Integer getPerPageCount() {
        return PojoUtils.checkResultAsInt(perPageCount);
    }

    public void setPerPageCount(Integer perPageCount) {
        this.perPageCount = perPageCount;
    }

    public Integer getCacheEnableFlag() {
        return PojoUtils.checkResultAsInt(cacheEnableFlag);
    }

    public void setCacheEnableFlag(Integer cacheEnableFlag) {
        this.cacheEnableFlag = cacheEnableFlag;
    }

    /**
     * Returned raw, unlike the flag getters, so it is null when the response has no status key;
     * unboxing it directly, as in if (getStatus()), then throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getActivityId() {
        return PojoUtils.checkResultAsInt(activityId);
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return PojoUtils.checkResult(activityName);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * On a null field this stores a new empty ArrayList before returning it, so two calls return
     * the same instance and items added to it stay on this object; after setQuestions(null) the
     * next call starts a fresh empty list.
     */
    public List<SurveyClaimFields> getQuestions() {
        if (questions == null){
            questions = new ArrayList<>();
        }
        return questions;
    }

    public void setQuestions(List<SurveyClaimFields> questions) {
        this.questions = questions;
    }


    public Integer getPlanogramFlag() {
        return PojoUtils.checkResultAsInt(planogramFlag);
    }

    public void setPlanogramFlag(Integer planogramFlag) {
        this.planogramFlag = planogramFlag;
    }

    /**
     * Same lazy empty-list rule as getQuestions.
     */
    public List<PlanogramType> getPlanogramType() {
        if (planogramType == null){
            planogramType = new ArrayList<>();
        }
        return planogramType;
    }

    public Integer getCustomerInformation() {
        return PojoUtils.checkResultAsInt(customerInformation);
    }

    public void setCustomerInformation(Integer customerInformation) {
        this.customerInformation = customerInformation;
    }

    /**
     * Returned as stored, so it is null when customer_information_setup is absent from the
     * response.
     */
    public BeatProductListResponse.CustomerInformationSetup getCustomerInformationSetup() {
        return customerInformationSetup;
    }

    public void setCustomerInformationSetup(BeatProductListResponse.CustomerInformationSetup customerInformationSetup) {
        this.customerInformationSetup = customerInformationSetup;
    }

    public List<TaskRetailListResponse.TaskList> getTaskInfo() {
        if (taskInfo == null){
            taskInfo = new ArrayList<>();
        }
        return taskInfo;
    }

    public void setTaskInfo(List<TaskRetailListResponse.TaskList> taskInfo) {
        this.taskInfo = taskInfo;
    }

    public Integer getAllowCheckin() {
        return PojoUtils.checkResultAsInt(allowCheckin);
    }

    public void setAllowCheckin(Integer allowCheckin) {
        this.allowCheckin = allowCheckin;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Here beat_id is read as a String while activity_id and default_flag are Integers; each
     * getter passes through the matching PojoUtils helper.
     */
    public class CustomerInformationSetup implements Serializable {

        @SerializedName(value = "beat_id", alternate = {})
        @Expose
        private String beatId;

        @SerializedName(value = "activity_id", alternate = {})
        @Expose
        private Integer activityId;

        @SerializedName(value = "default_flag", alternate = {})
        @Expose
        private Integer defaultFlag;

        public String getBeatId() {
            return PojoUtils.checkResult(beatId);
        }

        public void setBeatId(String beatId) {
            this.beatId = beatId;
        }

        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getDefaultFlag() {
            return PojoUtils.checkResultAsInt(defaultFlag);
        }

        public void setDefaultFlag(Integer defaultFlag) {
            this.defaultFlag = defaultFlag;
        }
    }

    /**
     * Non-static inner class: creating one outside Gson needs an enclosing instance, as in
     * fields.new PlanogramType().
     */
    public class PlanogramType {

        @SerializedName(value = "title", alternate = {})
        @Expose
        private String title;

        @SerializedName(value = "url", alternate = {})
        @Expose
        private String url;

        @SerializedName(value = "type", alternate = {})
        @Expose
        private String type;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
