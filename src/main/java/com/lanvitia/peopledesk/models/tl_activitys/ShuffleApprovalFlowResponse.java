/*
 * Carries one approval-flow payload: a status flag, the requester's name and date as plain text,
 * and the steps from "action_list" in JSON array order. Scalar getters hand each field to a
 * PojoUtils check rather than returning it raw. There are no setters, so after Gson fills the
 * fields only the list from getActionList can be changed.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the approval flow of one shuffle request: who asked, when, and each approval step.
 */
public class ShuffleApprovalFlowResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    @Expose
    @SerializedName("request_name")
    private String requestName;

    public String getRequestName() {
        return PojoUtils.checkResult(requestName);
    }

    @Expose
    @SerializedName("request_date")
    private String requestDate;

    public String getRequestDate() {
        return PojoUtils.checkResult(requestDate);
    }

    @Expose
    @SerializedName("action_list")
    private List<ActionList> actionList = null;

    /**
     * An absent or null "action_list" leaves the field null. The first call stores a new empty
     * ArrayList, so every later call returns that same list, and items a caller adds stay in this
     * object.
     */
    public List<ActionList> getActionList() {
        if (actionList == null) {
            actionList = new ArrayList<>();
        }
        return actionList;
    }

    /**
     * One approval step. approvalFlag is 0 pending, 1 approved, 2 rejected.
     */
    public class ActionList {

        @Expose
        @SerializedName("label")
        private String label;

        public String getLabel() {
            return PojoUtils.checkResult(label);
        }

        @Expose
        @SerializedName("approval_by")
        private String approvalBy;

        public String getApprovalBy() {
            return PojoUtils.checkResult(approvalBy);
        }

        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        @Expose
        @SerializedName("created_at")
        private String createdAt;

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }
    }
}
