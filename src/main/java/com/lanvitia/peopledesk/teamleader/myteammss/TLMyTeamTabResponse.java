/*
 * Models a JSON response for team tabs, with a status flag, a filter list, a list of tabs and a
 * list of separation revoke reasons. Each tab holds a title, a count and a list key. The list
 * getters swap a null field for a new empty ArrayList and keep it, so callers always get a list,
 * and anything added to it stays in this object. The scalar getters pass the raw field through
 * PojoUtils helpers rather than returning it directly.
 */
package com.lanvitia.peopledesk.teamleader.myteammss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class  TLMyTeamTabResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("filter_list")
    @Expose
    private List<ListDialogResponse> filterList = null;
    @SerializedName("tab_list")
    @Expose
    private List<TabList> tabList = null;
    @SerializedName("separation_revoke_reason")
    @Expose
    private List<ListDialogResponse> separationRevokeReason = null;


    public List<ListDialogResponse> getSeparationRevokeReason() {
        // The field stays null until something fills it. The new list is stored so that later
        // calls return the same instance.
        if (separationRevokeReason == null) {
            separationRevokeReason = new ArrayList<>();
        }
        return separationRevokeReason;
    }

    public List<ListDialogResponse> getFilterList() {
        if (filterList==null){
            filterList = new ArrayList<>();
        }
        return filterList;
    }

    /**
     * A null passed here is stored as is, and the next getFilterList call replaces it with a fresh
     * empty list.
     */
    public void setFilterList(List<ListDialogResponse> filterList) {
        this.filterList = filterList;
    }

    public List<TabList> getTabList() {
        if (tabList==null){
            tabList = new ArrayList<>();
        }
        return tabList;
    }

    public void setTabList(List<TabList> tabList) {
        this.tabList = tabList;
    }

    /**
     * Returns whatever PojoUtils.checkBoolean gives for the raw field, which may itself be null.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * One tab entry. The count is kept as a String, not a number.
     */
    public class TabList {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("list_key")
        @Expose
        private Integer listKey;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return PojoUtils.checkResult(count);
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * The boxed key goes through PojoUtils.checkResultAsInt instead of being returned raw.
         */
        public Integer getListKey() {
            return PojoUtils.checkResultAsInt(listKey);
        }

        public void setListKey(Integer listKey) {
            this.listKey = listKey;
        }

    }
}
