/*
 * A Gson-mapped model of an activity list response. It holds integer feature flags, paging
 * settings, a status and message, a list of activity records and a list of target counts typed as
 * HorizontalCountResponse. Most getters pass the stored value through PojoUtils.checkResult or
 * checkResultAsInt. The two list getters instead replace a null list with a new empty ArrayList
 * and store it back, so repeated calls share one list. Status, the planogram flag and the nested
 * Target accessors return their fields as stored. ActivityProcessList models one activity entry
 * with its approval, edit, view and video flags.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;

import java.util.ArrayList;
import java.util.List;

public class BeatOwnSalesListResponse {

    @Expose
    @SerializedName("manual_sales_flag")
    private Integer manualSalesFlag;

    @Expose
    @SerializedName("add_image_flag")
    private Integer addImageFlag;

    @Expose
    @SerializedName("pagination_flag")
    private Integer paginationFlag;

    /**
     * Read through checkResultAsInt with no range check in this class. A caller that divides by it
     * or sizes a page from it must guard against zero or negative values itself.
     */
    @Expose
    @SerializedName("per_page_count")
    private Integer perPageCount;

    @Expose
    @SerializedName("cache_enable_flag")
    private Integer cacheEnableFlag;

    @Expose
    @SerializedName("current_day_flag")
    private Integer current_day_flag;

    @Expose
    @SerializedName("send_product_flag")
    private Integer send_product_flag;
    @Expose
    @SerializedName("previous_month_flag")
    private Integer previousMonthFlag;
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * May stay null after parsing, but getActivityProcessList never returns null; see that getter.
     */
    @Expose
    @SerializedName("activity_process_list")
    private List<ActivityProcessList> activityProcessList = null;
    @Expose
    @SerializedName("target_setup")
    private Integer targetSetup;
    /**
     * Elements are HorizontalCountResponse from the youtab package, not the nested Target class
     * below, so the parsed target entries take that type's shape.
     */
    @Expose
    @SerializedName("target")
    private List<HorizontalCountResponse> target = null;

    @Expose
    @SerializedName("planogram_flag")
    private Integer planogramFlag;

    public Integer getManualSalesFlag() {
        return PojoUtils.checkResultAsInt(manualSalesFlag);
    }

    public void setManualSalesFlag(Integer manualSalesFlag) {
        this.manualSalesFlag = manualSalesFlag;
    }

    public Integer getAddImageFlag() {
        return PojoUtils.checkResultAsInt(addImageFlag);
    }

    public void setAddImageFlag(Integer addImageFlag) {
        this.addImageFlag = addImageFlag;
    }

    public Integer getPaginationFlag() {
        return PojoUtils.checkResultAsInt(paginationFlag);
    }

    public void setPaginationFlag(Integer paginationFlag) {
        this.paginationFlag = paginationFlag;
    }

    public Integer getPerPageCount() {
        return PojoUtils.checkResultAsInt(perPageCount);
    }

    public void setPerPageCount(Integer perPageCount) {
        this.perPageCount = perPageCount;
    }

    public Integer getCacheEnableFlag() {
        return PojoUtils.checkResultAsInt(cacheEnableFlag);
    }

    public void setCacheEnableFlag(Integer cacheEnableFlag) {
        this.cacheEnableFlag = cacheEnableFlag;
    }

    public Integer getCurrent_day_flag() {
        return PojoUtils.checkResultAsInt(current_day_flag);
    }

    public void setCurrent_day_flag(Integer current_day_flag) {
        this.current_day_flag = current_day_flag;
    }

    public Integer getSend_product_flag() {
        return PojoUtils.checkResultAsInt(send_product_flag);
    }

    public void setSend_product_flag(Integer send_product_flag) {
        this.send_product_flag = send_product_flag;
    }

    public Integer getPreviousMonthFlag() {
        return PojoUtils.checkResultAsInt(previousMonthFlag);
    }

    public void setPreviousMonthFlag(Integer previousMonthFlag) {
        this.previousMonthFlag = previousMonthFlag;
    }

    public Boolean getStatus() {
        return status;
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

    /**
     * When activity_process_list was absent, the first call stores a new empty ArrayList in the
     * field and returns it with size 0. A second call returns that same instance, so anything a
     * caller adds to it stays in this response object.
     */
    public List<ActivityProcessList> getActivityProcessList() {
        if (activityProcessList == null) {
            activityProcessList = new ArrayList<>();
        }
        return activityProcessList;
    }

    public void setActivityProcessList(List<ActivityProcessList> activityProcessList) {
        this.activityProcessList = activityProcessList;
    }

    public Integer getTargetSetup() {
        return PojoUtils.checkResultAsInt(targetSetup);
    }

    public void setTargetSetup(Integer targetSetup) {
        this.targetSetup = targetSetup;
    }

    /**
     * Same lazy rule as getActivityProcessList: a missing target key yields one shared empty list,
     * created on the first call and kept in the field.
     */
    public List<HorizontalCountResponse> getTarget() {
        if (target == null) {
            target = new ArrayList<>();
        }
        return target;
    }

    public void setTarget(List<HorizontalCountResponse> target) {
        this.target = target;
    }

    /**
     * Unlike the other flag getters, this returns the field without PojoUtils.checkResultAsInt, so
     * it is null when planogram_flag is absent, and unboxing it to int would then throw.
     */
    public Integer getPlanogramFlag() {
        return planogramFlag;
    }

    public void setPlanogramFlag(Integer planogramFlag) {
        this.planogramFlag = planogramFlag;
    }

    /**
     * Holds a title and an integer value. Both getters return the fields as stored, with no
     * PojoUtils pass, so either can be null.
     */
    public class Target {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("value")
        private Integer value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

    }

    /**
     * One element of activity_process_list. The approval, edit, view and video flags go through
     * checkResultAsInt; the text fields go through checkResult.
     */
    public class ActivityProcessList {

        @Expose
        @SerializedName("is_updated")
        private Integer isUpdated;
        @Expose
        @SerializedName("view_flag")
        private Integer view_flag;
        @Expose
        @SerializedName("video_flag")
        private Integer videoFlag;
        @Expose
        @SerializedName("video_view_flag")
        private Integer video_view_flag;

        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;
        /**
         * approval_status arrives as text next to the integer approval_flag; nothing in this class
         * checks that the two agree.
         */
        @Expose
        @SerializedName("approval_status")
        private String approvalStatus;
        @Expose

        @SerializedName("edit_flag")
        private Integer editFlag;
        @Expose
        @SerializedName("activity_process_id")
        private Integer activityProcessId;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("sub_title")
        private String subTitle;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("outlet_name")
        private String outletName;
        /**
         * Stays a String in the server's format; no date parsing happens here, so comparisons or
         * sorting by date need conversion by the caller.
         */
        @Expose
        @SerializedName("activity_date_offline")
        private String activityDateOffline;

        /**
         * The snake_case accessor names for video_view_flag and view_flag mirror their field
         * names; video_flag has a camelCase field, so its accessor is getVideoFlag.
         */
        public Integer getVideo_view_flag() {
            return PojoUtils.checkResultAsInt(video_view_flag);
        }

        public void setVideo_view_flag(Integer video_view_flag) {
            this.video_view_flag = video_view_flag;
        }

        public Integer getVideoFlag() {
            return PojoUtils.checkResultAsInt(videoFlag);
        }

        public void setVideoFlag(Integer videoFlag) {
            this.videoFlag = videoFlag;
        }

        public String getActivityDateOffline() {
            return PojoUtils.checkResult(activityDateOffline);
        }

        public void setActivityDateOffline(String activityDateOffline) {
            this.activityDateOffline = activityDateOffline;
        }

        public String getOutletName() {
            return PojoUtils.checkResult(outletName);
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public Integer getIsUpdated() {
            return PojoUtils.checkResultAsInt(isUpdated);
        }

        public void setIsUpdated(Integer isUpdated) {
            this.isUpdated = isUpdated;
        }

        public Integer getView_flag() {
            return PojoUtils.checkResultAsInt(view_flag);
        }

        public void setView_flag(Integer view_flag) {
            this.view_flag = view_flag;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getApprovalStatus() {
            return PojoUtils.checkResult(approvalStatus);
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public Integer getEditFlag() {
            return PojoUtils.checkResultAsInt(editFlag);
        }

        public void setEditFlag(Integer editFlag) {
            this.editFlag = editFlag;
        }

        public Integer getActivityProcessId() {
            return PojoUtils.checkResultAsInt(activityProcessId);
        }

        public void setActivityProcessId(Integer activityProcessId) {
            this.activityProcessId = activityProcessId;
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


    }
}
