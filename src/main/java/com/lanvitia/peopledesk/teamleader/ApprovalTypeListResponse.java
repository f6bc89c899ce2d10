/*
 * Gson model for an approvals response: a status flag plus a list of approval entries. Each entry
 * carries display data (title, description, colour, icon, count) and a list of tabs, and each tab
 * has its own api_url and pending count. Scalar getters pass the raw field through PojoUtils
 * helpers instead of returning it directly. List getters replace a null list with a stored empty
 * one, so callers can iterate without null checks. Setters store values exactly as given,
 * including null.
 */
package com.lanvitia.peopledesk.teamleader;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalTypeListResponse {

    /**
     * Boxed Boolean, so a missing key stays null until getStatus hands it to
     * PojoUtils.checkBoolean.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Gson fills this from either the approvals key or the onbehalf key, so one model serves both
     * response shapes. If a payload holds both keys, Gson keeps the one it reads last.
     */
    @SerializedName(value = "approvals",alternate = {"onbehalf"})
    @Expose
    private List<Approval> approvals = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Approval> getApprovals() {
        // The empty list is stored, not just returned, so later calls get the same instance and
        // items a caller adds are kept. A later setApprovals(null) makes the next call create a
        // fresh empty list.
        if (approvals == null) {
            approvals = new ArrayList<>();
        }
        return approvals;
    }

    public void setApprovals(List<Approval> approvals) {
        this.approvals = approvals;
    }

    /**
     * Non-static inner class, like TabList, so creating one outside Gson needs an enclosing
     * response instance, as in response.new Approval().
     */
    public class Approval {

        @SerializedName("redirect_url")
        @Expose
        private String redirectUrl;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("icon")
        @Expose
        private String icon;
        /**
         * Integer rather than int, so a missing key stays null instead of becoming 0 until
         * getImOffSetupId passes it to checkResultAsInt.
         */
        @SerializedName("im_off_setup_id")
        @Expose
        private Integer imOffSetupId;
        /**
         * This approval's tabs. getTabList treats a missing or null value the same way
         * getApprovals does, storing a new empty list.
         */
        @SerializedName("tab_list")
        @Expose
        private List<TabList> tabList = null;

        public String getRedirectUrl() {
            return PojoUtils.checkResult(redirectUrl);
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return PojoUtils.checkResult(desc);
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Integer getCount() {
            return PojoUtils.checkResultAsInt(count);
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getImOffSetupId() {
            return PojoUtils.checkResultAsInt(imOffSetupId);
        }

        public void setImOffSetupId(Integer imOffSetupId) {
            this.imOffSetupId = imOffSetupId;
        }

        public List<TabList> getTabList() {
            if (tabList == null) {
                tabList = new ArrayList<>();
            }
            return tabList;
        }

        public void setTabList(List<TabList> tabList) {
            this.tabList = tabList;
        }

    }

    /**
     * One tab within an Approval's tab_list, holding its name, api_url string, pending_count and
     * type. Its getters use the same PojoUtils helpers as Approval.
     */
    public class TabList {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("api_url")
        @Expose
        private String apiUrl;
        @SerializedName("pending_count")
        @Expose
        private Integer pendingCount;
        @SerializedName("type")
        @Expose
        private String type;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApiUrl() {
            return PojoUtils.checkResult(apiUrl);
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        /**
         * Pending count goes through the same integer helper as Approval.getCount, so a missing
         * pending_count is handled the same way as a missing count.
         */
        public Integer getPendingCount() {
            return PojoUtils.checkResultAsInt(pendingCount);
        }

        public void setPendingCount(Integer pendingCount) {
            this.pendingCount = pendingCount;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
