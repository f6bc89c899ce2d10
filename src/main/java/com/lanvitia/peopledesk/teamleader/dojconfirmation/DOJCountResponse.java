/*
 * Gson model for a count response: status and error flags, a doj_status list of ListDialogResponse
 * items, and a tab_list of CountList rows, each with a title, an id and a count. The Boolean
 * getters go through PojoUtils.checkBoolean, and the list getters create an empty list on first
 * read. All fields are public, so reading them directly skips both the lazy list creation and the
 * PojoUtils handling.
 */
package com.lanvitia.peopledesk.teamleader.dojconfirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class DOJCountResponse {
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("error")
    public Boolean error;
    @Expose
    @SerializedName("doj_status")
    public List<ListDialogResponse> dojStatus = null;
    /**
     * Mapped from tab_list. Its getter is getCountList, while its setter is setList.
     */
    @Expose
    @SerializedName("tab_list")
    public List<CountList> list = null;

    /**
     * Stores a new empty list when the field is null, so a caller can add items to the returned
     * list and they stay in the field.
     */
    public List<ListDialogResponse> getDojStatus() {
        if (dojStatus == null) {
            dojStatus = new ArrayList<>();
        }
        return dojStatus;
    }

    public void setDojStatus(List<ListDialogResponse> dojStatus) {
        this.dojStatus = dojStatus;
    }

    public Boolean getError() {
        return PojoUtils.checkBoolean(error);
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Follows the same lazy empty-list rule as getDojStatus, so callers never get null.
     */
    public List<CountList> getCountList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<CountList> list) {
        this.list = list;
    }

    /**
     * A tab_list row. The JSON key title fills the field name, and count fills totalCount.
     */
    public class CountList {
        @Expose
        @SerializedName("title")
        public String name;
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("count")
        public Integer totalCount;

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

        public Integer getTotalCount() {
            return PojoUtils.checkResultAsInt(totalCount);
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }
    }
}
