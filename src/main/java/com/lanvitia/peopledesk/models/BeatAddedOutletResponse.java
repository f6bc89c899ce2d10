/*
 * Gson model of one page of the user's added outlets: a top-level reply with status, message and
 * total, and a ProcessList row for each outlet. Every getter passes its raw field through
 * PojoUtils, so a missing or null key reads as "", 0 or false instead of null. The list getter
 * stores an empty list the first time it finds none.
 */
package com.lanvitia.peopledesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/added_outlet_list: one page of the outlets the user added, with the total count
 * used for paging.
 */
public class BeatAddedOutletResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Count over all pages, so it can be larger than processList, which holds only the current
     * page. getTotal gives 0 when the key is absent.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("process_list")
    @Expose
    private List<ProcessList> processList = null;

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

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Null is replaced by a new list kept in the field, so repeated calls return the same list and
     * anything added to it stays in this response. A setProcessList(null) is undone by the next
     * call.
     */
    public List<ProcessList> getProcessList() {
        if (processList == null) {
            processList = new ArrayList<>();
        }
        return processList;
    }

    public void setProcessList(List<ProcessList> processList) {
        this.processList = processList;
    }

    /**
     * One added outlet. editFlag 1 lets the user open it again for editing.
     */
    public class ProcessList {
        @SerializedName("outlet_id")
        @Expose
        private Integer outletId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("sub_title")
        @Expose
        private String subTitle;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * getEditFlag turns a missing edit_flag into 0, so such a row never equals the editable
         * value 1.
         */
        @SerializedName("edit_flag")
        @Expose
        private Integer editFlag;

        public Integer getOutletId() {
            return PojoUtils.checkResultAsInt(outletId);
        }

        public void setOutletId(Integer outletId) {
            this.outletId = outletId;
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

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getEditFlag() {
            return PojoUtils.checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }
    }
}
