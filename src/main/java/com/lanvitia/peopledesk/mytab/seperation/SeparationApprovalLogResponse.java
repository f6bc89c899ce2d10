/*
 * Gson model for the separation approval log response. It holds a status flag and a list of
 * approval levels, each with a name and a list of title, value and color details. Getters guard
 * against missing JSON fields. Strings and the status pass through PojoUtils checks. The two list
 * getters replace a null list with a new empty ArrayList and keep it in the field, so repeated
 * calls return the same list.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class SeparationApprovalLogResponse {

    /**
     * SerializedName maps each snake_case JSON key to its field; Expose matters only when Gson is
     * built with excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("approval_logs")
    @Expose
    private List<ApprovalLogs> approvalLogs = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ApprovalLogs> getApprovalLogs() {
        // Stores an empty list on first access, so callers never receive null; adding to the
        // returned list changes this response.
        if (approvalLogs == null) {
            approvalLogs = new ArrayList<>();
        }
        return approvalLogs;
    }

    public void setApprovalLogs(List<ApprovalLogs> approvalLogs) {
        this.approvalLogs = approvalLogs;
    }

    public static class ApprovalDetails {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("color")
        @Expose
        private String color;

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

        /**
         * The adapter treats this as hex digits to follow a #, and an empty value means no color
         * change.
         */
        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class ApprovalLogs {

        @SerializedName("level")
        @Expose
        private String level;
        @SerializedName("approval_details")
        @Expose
        private List<ApprovalDetails> approvalDetails = null;

        public String getLevel() {
            return PojoUtils.checkResult(level);
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Uses the same lazy empty-list rule as getApprovalLogs; this is the list the nested
         * adapter renders as key: value rows.
         */
        public List<ApprovalDetails> getApprovalDetails() {
            if (approvalDetails == null) {
                approvalDetails = new ArrayList<>();
            }
            return approvalDetails;
        }

        public void setApprovalDetails(List<ApprovalDetails> approvalDetails) {
            this.approvalDetails = approvalDetails;
        }
    }
}
