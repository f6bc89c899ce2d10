/*
 * Holds a parsed JSON reply made of a task_list array, four ListDialogResponse option lists, a
 * documents array, a status flag and a total count, with @SerializedName tying each snake_case key
 * to its field. The list getters turn a null field into a new empty ArrayList stored back in the
 * field, so callers can iterate or add without null checks and later calls get that same list.
 * Scalar getters, except getStatus, pass the stored value through PojoUtils before returning it.
 * Each task_list row becomes a TaskList, and documents reuses DocDetailsResult.Documents so both
 * replies share one document-group shape.
 */
package com.lanvitia.peopledesk.beats.documentcollection.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class DocCollectionListResponse {

    /**
     * Stays null until parsing or setTaskList fills it; getTaskList is what swaps null for an
     * empty list.
     */
    @SerializedName("task_list")
    @Expose
    private List<TaskList> taskList = null;

    /**
     * operation_status, remarks, options and reassign all use the same ListDialogResponse element
     * type and the same lazy empty-list getter pattern.
     */
    @SerializedName("operation_status")
    @Expose
    private List<ListDialogResponse> operationStatus = null;

    @SerializedName("remarks")
    @Expose
    private List<ListDialogResponse> remarks = null;

    @SerializedName("options")
    @Expose
    private List<ListDialogResponse> options = null;

    @SerializedName("reassign")
    @Expose
    private List<ListDialogResponse> reassign = null;
    
    /**
     * Element type is the non-static inner class DocDetailsResult.Documents, a title plus a docs
     * list.
     */
    @SerializedName("documents")
    @Expose
    private List<DocDetailsResult.Documents> documents = null;

    /**
     * Gets no lazy default and no PojoUtils pass, so it stays null when the reply has no status
     * key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * Example: with no task_list key in the JSON, the first call stores a new empty list; adding
     * to it then changes this response, because the field now holds that same object.
     */
    public List<TaskList> getTaskList() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        return taskList;
    }

    /**
     * Passing null here makes the next getTaskList call create and store a fresh empty list.
     */
    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    /**
     * Returned exactly as stored and may be null, so unboxing it straight into a boolean condition
     * would throw a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Unlike getStatus, the raw Integer goes through PojoUtils.checkResultAsInt before it is
     * returned.
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ListDialogResponse> getOperationStatus() {
        if(operationStatus == null) {
            operationStatus = new ArrayList<>();
        }
        return operationStatus;
    }

    public void setOperationStatus(List<ListDialogResponse> operationStatus) {
        this.operationStatus = operationStatus;
    }

    public List<DocDetailsResult.Documents> getDocuments() {
        if(documents == null) {
            documents = new ArrayList<>();
        }
        return documents;
    }

    public void setDocuments(List<DocDetailsResult.Documents> documents) {
        this.documents = documents;
    }

    public List<ListDialogResponse> getRemarks() {
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        return remarks;
    }

    public void setRemarks(List<ListDialogResponse> remarks) {
        this.remarks = remarks;
    }

    public List<ListDialogResponse> getReassign() {
        if (reassign == null) {
            reassign = new ArrayList<>();
        }
        return reassign;
    }

    public void setReassign(List<ListDialogResponse> reassign) {
        this.reassign = reassign;
    }

    public List<ListDialogResponse> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public void setOptions(List<ListDialogResponse> options) {
        this.options = options;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing DocCollectionListResponse;
     * every getter passes its field through PojoUtils.checkResult or checkResultAsInt.
     */
    public class TaskList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("sub_title")
        @Expose
        private String subTitle;
        @SerializedName("description1")
        @Expose
        private String description1;
        @SerializedName("description2")
        @Expose
        private String description2;
        @SerializedName("channel_name")
        @Expose
        private String channelName;
        @SerializedName("appointment_status")
        @Expose
        private Integer appointmentStatus;
        @SerializedName("appointment_tag")
        @Expose
        private String appointment_tag;
        /**
         * The JSON keys followUp_status and followUp_tag use mixed case, so they must match
         * exactly for these fields to be filled.
         */
        @SerializedName("followUp_status")
        @Expose
        private Integer followUpStatus;
        @SerializedName("followUp_tag")
        @Expose
        private String followUpTag;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return PojoUtils.checkResult(subTitle);
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getDescription1() {
            return PojoUtils.checkResult(description1);
        }

        public void setDescription1(String description1) {
            this.description1 = description1;
        }

        public String getDescription2() {
            return PojoUtils.checkResult(description2);
        }

        public void setDescription2(String description2) {
            this.description2 = description2;
        }

        public String getChannelName() {
            return PojoUtils.checkResult(channelName);
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public Integer getAppointmentStatus() {
            return PojoUtils.checkResultAsInt(appointmentStatus);
        }

        public void setAppointmentStatus(Integer appointmentStatus) {
            this.appointmentStatus = appointmentStatus;
        }

        public String getAppointment_tag() {
            return PojoUtils.checkResult(appointment_tag);
        }

        public void setAppointment_tag(String appointment_tag) {
            this.appointment_tag = appointment_tag;
        }

        public Integer getFollowUpStatus() {
            return PojoUtils.checkResultAsInt(followUpStatus);
        }

        public void setFollowUpStatus(Integer followUpStatus) {
            this.followUpStatus = followUpStatus;
        }

        public void setFollowUpTag(String followUpTag) {
            this.followUpTag = followUpTag;
        }

        public String getFollowUpTag() {
            return PojoUtils.checkResult(followUpTag);
        }
    }

}
