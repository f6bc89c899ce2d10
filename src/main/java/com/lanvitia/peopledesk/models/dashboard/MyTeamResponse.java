/*
 * Holds a team dashboard response decoded by Gson: a status, two integer flags, a list of
 * DashboardResult.ExploreList entries under "activity" and a list of InnerActivity entries under
 * "inner_activity". Scalar getters pass the stored value through a PojoUtils helper instead of
 * returning the raw field. List getters replace a missing list with an empty one and keep it, so
 * callers never get null back. Setters store values unchanged. The outer class and its entries are
 * Serializable, so a decoded response can be handed on whole.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTeamResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("notification_flag")
    @Expose
    private Integer notificationFlag;
    @SerializedName("onbehalf_flag")
    @Expose
    private Integer onbehalfFlag;
    @SerializedName("activity")
    @Expose
    private List<com.lanvitia.peopledesk.models.dashboard.DashboardResult.ExploreList> activity = null;
    @SerializedName("inner_activity")
    @Expose
    private List<MyTeamResponse.InnerActivity> innerActivity = null;

    /**
     * After the first call, each call returns the same list instance, so items added to the
     * returned empty list stay in this response. Setting null brings back the lazy empty list on
     * the next call.
     */
    public List<MyTeamResponse.InnerActivity> getInnerActivity()
    {
        if (innerActivity==null)
        {
            innerActivity = new ArrayList<>();
        }
        return innerActivity;
    }

    public void setInnerActivity(List<MyTeamResponse.InnerActivity> innerActivity) {
        this.innerActivity = innerActivity;
    }

    public Boolean getStatus() {
        // status goes through PojoUtils.checkBoolean rather than being returned raw, unlike
        // getStatus in PoliciesListResponse and TlActivityListResult.
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getNotificationFlag() {
        return PojoUtils.checkResultAsInt(notificationFlag);
    }

    public void setNotificationFlag(Integer notificationFlag) {
        this.notificationFlag = notificationFlag;
    }

    public Integer getOnbehalfFlag() {
        return PojoUtils.checkResultAsInt(onbehalfFlag);
    }

    public void setOnbehalfFlag(Integer onbehalfFlag) {
        this.onbehalfFlag = onbehalfFlag;
    }

    public List<DashboardResult.ExploreList> getActivity() {
        if (activity==null)
        {
            activity = new ArrayList<>();
        }
        return activity;
    }

    public void setActivity(List<DashboardResult.ExploreList> activity) {
        this.activity = activity;
    }
    /**
     * A non-static inner class, so each instance belongs to an enclosing MyTeamResponse. It has
     * the same keys as TlActivityListResult.Activity, plus a date_format list of strings.
     */
    public class InnerActivity implements Serializable
    {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("tl_count")
        @Expose
        private Integer tlCount;
        @SerializedName("block_flag")
        @Expose
        private Integer blockFlag;
        @SerializedName("tab_flag")
        @Expose
        private Integer tabFlag;
        @SerializedName("date_format")
        @Expose
        private ArrayList<String> dateFormat = null;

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

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getTlCount() {
            return PojoUtils.checkResultAsInt(tlCount);
        }

        public void setTlCount(Integer tlCount) {
            this.tlCount = tlCount;
        }

        public Integer getBlockFlag() {
            return PojoUtils.checkResultAsInt(blockFlag);
        }

        public void setBlockFlag(Integer blockFlag) {
            this.blockFlag = blockFlag;
        }

        public Integer getTabFlag() {
            return PojoUtils.checkResultAsInt(tabFlag);
        }

        public void setTabFlag(Integer tabFlag) {
            this.tabFlag = tabFlag;
        }

        /**
         * Same lazy rule as the outer lists: a missing date_format gives a stored empty ArrayList,
         * never null, and later calls share it.
         */
        public ArrayList<String> getDateFormat() {
            if (dateFormat == null)
            {
                dateFormat = new ArrayList<>();
            }
            return dateFormat;
        }

        public void setDateFormat(ArrayList<String> dateFormat) {
            this.dateFormat = dateFormat;
        }
    }
}
