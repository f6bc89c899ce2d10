/*
 * Holds one decoded asset-request summary: a status, whom it was requested to, the requested stock
 * quantity, a reason, and an ordered list of approval steps held as nested ApprovalList objects.
 * Scalar getters hand the raw field to PojoUtils before returning it, and the list getter never
 * returns null.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/asset_request_approval_summary: one asset request and its approval steps.
 */
public class MyAssetRequestSummary {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("requested_to")
    @Expose
    private String requestedTo;
    @SerializedName("requested_stock")
    @Expose
    private Integer requestedStock;
    @SerializedName("request_reason")
    @Expose
    private String requestReason;
    /**
     * Left null when the JSON has no approval_list key; getApprovalList then stores an empty
     * ArrayList here on first read, so items a caller adds to the returned list stay on this
     * object.
     */
    @SerializedName("approval_list")
    @Expose
    private List<ApprovalList> approvalList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public String getRequestedTo() {
        return PojoUtils.checkResult(requestedTo);
    }

    public Integer getRequestedStock() {
        return PojoUtils.checkResultAsInt(requestedStock);
    }

    public String getRequestReason() {
        return PojoUtils.checkResult(requestReason);
    }

    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    /**
     * Static nested, so Gson can build it without an enclosing MyAssetRequestSummary; each
     * instance is one step with two title strings, a status string, an approval_flag integer and a
     * date kept as text.
     */
    public static class ApprovalList {

        @SerializedName("title1")
        @Expose
        private String title1;
        @SerializedName("title2")
        @Expose
        private String title2;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("date")
        @Expose
        private String date;

        public String getTitle1() {
            return PojoUtils.checkResult(title1);
        }

        public String getTitle2() {
            return PojoUtils.checkResult(title2);
        }

        public String getStatus() {
            return PojoUtils.checkResult(status);
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

    }

}
