/*
 * Models a JSON reply that Gson reads through the @SerializedName keys. The reply carries a
 * status, a completion flag, a message and a list of brand rows. Scalar getters pass strings
 * through PojoUtils.checkResult and integers through PojoUtils.checkResultAsInt, while status is
 * returned as stored.
 */
package com.lanvitia.peopledesk.models.beatstab.CcsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class CcsListResult {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("complete_flag")
    @Expose
    private Integer completeFlag;
    @SerializedName("list")
    @Expose
    private List<ListResults> listResults = null;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Returned as stored, so it is null when the reply has no "status" key, and code that unboxes
     * it needs a null guard.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * When the field is null, creates an empty list and stores it, so callers can iterate or add
     * without a null check and later calls return that same list. setList(null) clears the field
     * again, and the next call then makes a fresh list.
     */
    public List<ListResults> getList() {
        if (listResults == null) {
            listResults = new ArrayList<>();
        }
        return listResults;
    }

    public void setList(List<ListResults> list) {
        this.listResults = list;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCompleteFlag() {
        return PojoUtils.checkResultAsInt(completeFlag);
    }

    public void setCompleteFlag(Integer completeFlag) {
        this.completeFlag = completeFlag;
    }

    /**
     * Non-static inner class, so each row is tied to an enclosing CcsListResult instance; each row
     * maps one element of the "list" array.
     */
    public class ListResults {

        @SerializedName("ccs_brand_id")
        @Expose
        private Integer ccsBrandId;
        @SerializedName("brand_name")
        @Expose
        private String brandName;
        @SerializedName("edit_flag")
        @Expose
        private Integer editFlag;

        public Integer getEditFlag() {
            return PojoUtils.checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }

        public String getBrandName() {
            return PojoUtils.checkResult(brandName);
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public Integer getCcsBrandId() {
            return PojoUtils.checkResultAsInt(ccsBrandId);
        }

        public void setCcsBrandId(Integer ccsBrandId) {
            this.ccsBrandId = ccsBrandId;
        }

    }

}
