/*
 * Gson model for the task list: a status flag, the server's total count and a page of TaskList
 * groups. Each group carries a type key, display text and completed/total counters. Each scalar
 * getter passes its field through a PojoUtils check, and the list getter swaps a missing list for
 * a stored empty one.
 */
package com.lanvitia.peopledesk.models.taskstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/task_list": one page of task groups and the total count for paging.
 */
public class TaskResults {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Boxed, so an absent "total_count" remains null in the field. Paging code reads it through
     * getTotalCount.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    @SerializedName("task_list")
    @Expose
    private List<TaskList> taskList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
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
    public List<TaskList> getTaskList() {
        // Lazy creation keeps one shared instance: later calls return what was stored here,
        // including rows a caller appended.
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        return taskList;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    /**
     * One task group, e.g. type "survey", with its completed and total counts.
     */
    public class TaskList {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Completed and total are separate counters. A progress figure such as 3 of 5 comes from
         * reading both, and nothing here enforces completed <= total.
         */
        @SerializedName("completed")
        @Expose
        private Integer completed;
        @SerializedName("total")
        @Expose
        private Integer total;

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

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getCompleted() {
            return PojoUtils.checkResultAsInt(completed);
        }

        public void setCompleted(Integer completed) {
            this.completed = completed;
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }
    }
}
