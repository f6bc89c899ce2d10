/*
 * Gson model of the dashboard list response: a status flag plus entries that each carry a title,
 * an icon and a URL as strings. Every getter passes its raw field through PojoUtils instead of
 * returning it directly, and the list getter never returns null.
 */
package com.lanvitia.peopledesk.teamleader.mobiledashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/v2/get_dashboard_list": the report tiles of the team-leader dashboard, each
 * opening its URL.
 */
public class MobileDashboardResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("list")
    @Expose
    private List<DataList> list = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates and keeps an empty list when nothing was parsed or null was set, so callers can
     * iterate without a null check; later calls return that same list.
     */
    public List<DataList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<DataList> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each entry is tied to an enclosing response instance.
     */
    public class DataList {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("url")
        @Expose
        private String url;

        /**
         * Returns the title through PojoUtils.checkResult rather than the raw field; the icon and
         * URL getters do the same.
         */
        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
