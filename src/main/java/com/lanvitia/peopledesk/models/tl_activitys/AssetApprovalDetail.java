/*
 * Models a reply carrying asset-request approval data. Gson fills status, a reasons list for the
 * whole reply, and a response list whose Response entries each describe one request: requester,
 * asset, date, requested stock count and flags. Both lists are created empty and stored on their
 * first null read, scalar getters go through the PojoUtils helpers, and status is returned raw.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class AssetApprovalDetail {
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * These reasons sit at the top level, not inside each Response, so one list serves every entry
     * in the reply.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    /**
     * Raw field with no helper, so it is null when the key is missing. Check it before unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    /**
     * The first null read stores an empty list, so a reply without response gives size() 0, and
     * later calls return that same list.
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

    /**
     * Non-static inner class used as the element type of the response list. Each field maps to one
     * key of an entry.
     */
    public class Response {

        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("asset_name")
        @Expose
        private String assetName;
        @SerializedName("asset_type")
        @Expose
        private String assetType;
        @SerializedName("date")
        @Expose
        private String date;
        /**
         * employee_id is an Integer here, so the key must carry a number or a numeric string. Any
         * other text makes Gson fail the whole parse instead of leaving this field null.
         */
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("request_reason")
        @Expose
        private String requestReason;
        /**
         * The JSON key requested_stock fills the field requestedStocks. The key, not the field
         * name, drives the mapping, so renaming the field or the setter parameter keeps it
         * working.
         */
        @SerializedName("requested_stock")
        @Expose
        private Integer requestedStocks;
        /**
         * user_id is a string kept apart from the numeric employee_id above. Nothing here links
         * the two.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRequestReason() {
            return PojoUtils.checkResult(requestReason);
        }

        public void setRequestReason(String requestReason) {
            this.requestReason = requestReason;
        }

        public Integer getRequestedStocks() {
            return PojoUtils.checkResultAsInt(requestedStocks);
        }

        /**
         * The parameter name differs from the field, but the assignment still targets
         * requestedStocks through this.
         */
        public void setRequestedStocks(Integer requestedStock) {
            this.requestedStocks = requestedStock;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAssetName() {
            return PojoUtils.checkResult(assetName);
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public String getAssetType() {
            return PojoUtils.checkResult(assetType);
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

    }

}
