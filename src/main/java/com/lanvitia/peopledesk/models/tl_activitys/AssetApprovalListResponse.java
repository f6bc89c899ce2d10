/*
 * Gson model for pending asset approvals: a status, the server total, a list of rejection reasons
 * and a page of ApprovalList rows. Each row names the requester, asset, quantity, reason, date and
 * active flag. Only getters exist, so the values come from JSON alone. Alternate keys let the
 * total, reasons and rows be read from differently named responses, and both list getters store an
 * empty list on first read when their key is missing.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the pending asset request approvals of a team leader. Rows use the same keys as the
 * detail response in AssetApprovalDetail.
 */
public class AssetApprovalListResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    /**
     * Server total of pending requests, not the number of rows in this page.
     */
    @Expose
    @SerializedName(value = "total_count", alternate = {"total"})
    private Integer total;

    /**
     * Deserialized from "total_count" or "total". If one response carried both, Gson keeps the one
     * parsed last.
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    /**
     * Rejection reasons offered in the list dialog. Replaced on every page.
     */
    @Expose
    @SerializedName(value = "reasons", alternate = {"reject_reason"})
    private List<ListDialogResponse> reasons = null;

    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    /**
     * Rows come from "approval_list" or, in the other response shape, "response", and both land in
     * this list.
     */
    @Expose
    @SerializedName(value = "approval_list", alternate = {"response"})
    private List<ApprovalList> approvalList = null;

    /**
     * Lazy creation keeps one list per object, so a reference a caller holds stays in step across
     * calls.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    /**
     * One pending asset request.
     */
    public class ApprovalList {

        @Expose
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        @Expose
        @SerializedName("name")
        private String name;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        /**
         * The requester's id arrives as text, unlike the numeric request id above.
         */
        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        @Expose
        @SerializedName("asset_name")
        private String assetName;

        public String getAssetName() {
            return PojoUtils.checkResult(assetName);
        }

        /**
         * Quantity asked for, kept as a boxed Integer. Nothing here caps or validates it.
         */
        @Expose
        @SerializedName("requested_stock")
        private Integer requestedStock;

        public Integer getRequestedStock() {
            return PojoUtils.checkResultAsInt(requestedStock);
        }

        @Expose
        @SerializedName("request_reason")
        private String requestReason;

        public String getRequestReason() {
            return PojoUtils.checkResult(requestReason);
        }

        /**
         * "yyyy-MM-dd hh:mm:ss", as the adapter parses it.
         */
        @Expose
        @SerializedName("date")
        private String date;

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        /**
         * Only 1 offers accept and reject.
         */
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }
    }
}
