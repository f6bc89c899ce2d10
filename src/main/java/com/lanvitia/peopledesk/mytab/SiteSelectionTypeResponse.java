/*
 * Gson model for a branch list reply with a status flag, a total and one entry per branch holding
 * an id, name and code. Each getter passes its raw field through a PojoUtils helper instead of
 * returning it directly. getResponse swaps a null list for a new empty list and stores it, so
 * later calls return that same list and anything added to it stays.
 */
package com.lanvitia.peopledesk.mytab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class SiteSelectionTypeResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private List<Response> response = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The empty list is kept in the field, so a reply with no "response" key still yields one
     * shared list that callers can iterate or fill.
     */
    public List<Response> getResponse() {
        {
            if (response == null) {
                response = new ArrayList<>();
            }
            return response;
        }
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * An inner non-static class, so each entry is tied to an enclosing response instance; its
     * getters also go through PojoUtils.
     */
    public class Response {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("branch_code")
        @Expose
        private String branchCode;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchCode() {
            return PojoUtils.checkResult(branchCode);
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

    }
}
