/*
 * Decodes a status, message, total count and a nested list of title/value pairs, where the outer
 * list groups inner lists. getWorkInfo never returns null, and scalar getters pass values through
 * PojoUtils.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the work-info list: each entry of work_info is one card, a list of title/value pairs.
 */
public class WorkInfoResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * total_count is a separate key, not the size of workInfo, so the two can differ.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    /**
     * getWorkInfo creates the outer list empty when missing, but the inner lists come straight
     * from Gson, so a JSON null inside the array reaches callers as a null inner list.
     */
    @SerializedName("work_info")
    @Expose
    private List<List<WorkInfo>> workInfo;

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

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<List<WorkInfo>> getWorkInfo() {
        if (workInfo == null) {
            workInfo = new ArrayList<>();
        }
        return workInfo;
    }

    public void setWorkInfo(List<List<WorkInfo>> workInfo) {
        this.workInfo = workInfo;
    }

    /**
     * Static nested pair of strings, both returned through checkResult.
     */
    public static class WorkInfo {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
