/*
 * Decodes an activity list response: a status, three integer flags, and a list of Activity
 * entries, each with a title, icon, type, count and two flags. Integer getters pass through
 * PojoUtils.checkResultAsInt. The list getter replaces a missing list with a stored empty one.
 * getStatus and Activity.getTitle return the raw field, so those two can yield null.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class TlActivityListResult {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("notification_flag")
    @Expose
    private Integer notificationFlag;
    @SerializedName("onbehalf_flag")
    @Expose
    private Integer onbehalfFlag;
    /**
     * This flag appears here but not in MyTeamResponse, which otherwise shares the status and both
     * other flags.
     */
    @SerializedName("shift_rostering_flag")
    @Expose
    private Integer shiftRosteringFlag;
    @SerializedName("activity")
    @Expose
    private List<Activity> activity = null;

    public Boolean getStatus() {
        return status;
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

    public Integer getShiftRosteringFlag() {
        return PojoUtils.checkResultAsInt(shiftRosteringFlag);
    }

    public void setShiftRosteringFlag(Integer shiftRosteringFlag) {
        this.shiftRosteringFlag = shiftRosteringFlag;
    }

    /**
     * Stores the empty list it creates, so later calls and any additions share one instance.
     */
    public List<Activity> getActivity() {
        if (activity == null) {
            activity = new ArrayList<>();
        }
        return activity;
    }

    public void setActivity(List<Activity> activity) {
        this.activity = activity;
    }

    /**
     * A non-static inner class that is not Serializable, unlike MyTeamResponse.InnerActivity,
     * which has the same keys plus date_format.
     */
    public class Activity {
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

        /**
         * Returned without PojoUtils.checkResult, unlike every other String getter in this class,
         * so an absent title comes back null.
         */
        public String getTitle() {
            return title;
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

    }
}
