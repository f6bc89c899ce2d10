/*
 * Holds the server reply for the beat screen as a Gson-mapped bean: each annotated field is filled
 * from the JSON key named in its @SerializedName, and the inner classes model the nested
 * activities, their sub-modules and tabs, a per-beat summary and the outlet-activity submit setup.
 * Scalar getters hand the raw field to PojoUtils.checkResult or PojoUtils.checkResultAsInt instead
 * of returning it directly. List getters and getStatus replace a null field with an empty list or
 * false and keep that value. Setters store their argument unchanged, and no method checks that the
 * ids and flags agree with each other.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no constructor and no logic beyond accessors, so all state comes from Gson deserialization
 * or the setters. Java serialization of an instance also writes the nested list elements, which is
 * why ActivityList, Tabs and SubModule implement Serializable as well.
 */
public class BeatRewampListResponse implements Serializable {

    @Expose
    @SerializedName("beat_list")
    private List<ListDialogResponse> beatList = null;

    /**
     * Uses the same element type as beatList, ListDialogResponse from the dashboard package, so
     * code that renders one list can take the other.
     */
    @Expose
    @SerializedName("outlet_list")
    private List<ListDialogResponse> outletList = null;

    /**
     * Elements are the inner ActivityList type, each of which can carry its own sub_modules and
     * tabs lists, giving up to three levels of nesting below this response.
     */
    @Expose
    @SerializedName("activity_list")
    private List<ActivityList> activityList = null;
    @Expose
    @SerializedName("outlet_id")
    private String outletId;
    @Expose
    @SerializedName("beat_id")
    private String beatId;
    @Expose
    @SerializedName("check_out_validation_message")
    private String checkOutValidationMessage;
    @Expose
    @SerializedName("check_out_duration_time")
    private Integer checkOutDurationTime;
    @Expose
    @SerializedName("check_out_validation_flag")
    private Integer checkOutValidationFlag;
    @Expose
    @SerializedName("check_in_remarks_flag")
    private Integer checkInRemarksFlag;
    @Expose
    @SerializedName("team_activity_summary")
    private Integer teamActivitySummary;
    @Expose
    @SerializedName("check_out_remarks_flag")
    private Integer checkOutRemarksFlag;
    @Expose
    @SerializedName("geo_fencing_flag")
    private Integer geoFencingFlag;
    /**
     * Kept as the raw JSON string, like latitude and longitude below, so any numeric comparison
     * needs the caller to parse it first.
     */
    @Expose
    @SerializedName("retail_allowed_distance_variation")
    private String retailAllowedDistanceVariation;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("tl_flag")
    private Integer tlFlag;
    /**
     * Held as the string the server sent; this class does not parse or compare times, and
     * checkedInTime below is handled the same way.
     */
    @Expose
    @SerializedName("checked_out_time")
    private String checkedOutTime;
    @Expose
    @SerializedName("checked_in_time")
    private String checkedInTime;
    @Expose
    @SerializedName("outlet_name")
    private String outletName;
    @Expose
    @SerializedName("beat_name")
    private String beatName;
    @Expose
    @SerializedName("check_in_flag")
    private Integer checkInFlag;
    @Expose
    @SerializedName("check_out_flag")
    private Integer checkOutFlag;
    /**
     * A separate key from "check_in_flag" above, and likewise "checked_out_flag" from
     * "check_out_flag"; the pairs differ only by "ed" and each has its own field and getter, so
     * picking the wrong one reads a different server value.
     */
    @Expose
    @SerializedName("checked_in_flag")
    private Integer checkedInFlag;
    @Expose
    @SerializedName("checked_out_flag")
    private Integer checkedOutFlag;
    /**
     * Boxed Boolean so an absent key leaves it null; getStatus turns that null into a stored
     * false.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("color_code")
    private String colorCode;
    @Expose
    @SerializedName("submit_outlet_activity_flag")
    private Integer submitOutletActivityFlag;
    @Expose
    @SerializedName("submit_report")
    private Integer submitReport;

    /**
     * Like every Integer getter in this file, passes the field through PojoUtils.checkResultAsInt,
     * so a caller sees that helper's result for a missing key rather than the raw field, while the
     * setter below stores a null as it is.
     */
    public Integer getCheckInRemarksFlag() {
        return PojoUtils.checkResultAsInt(checkInRemarksFlag);
    }

    public void setCheckInRemarksFlag(Integer checkInRemarksFlag) {
        this.checkInRemarksFlag = checkInRemarksFlag;
    }

    public Integer getCheckOutRemarksFlag() {
        return PojoUtils.checkResultAsInt(checkOutRemarksFlag);
    }

    public void setCheckOutRemarksFlag(Integer checkOutRemarksFlag) {
        this.checkOutRemarksFlag = checkOutRemarksFlag;
    }

    public Integer getGeoFencingFlag() {
        return PojoUtils.checkResultAsInt(geoFencingFlag);
    }

    public void setGeoFencingFlag(Integer geoFencingFlag) {
        this.geoFencingFlag = geoFencingFlag;
    }

    /**
     * String getters pass the field through PojoUtils.checkResult in the same way the Integer
     * getters use checkResultAsInt; the value is not trimmed or converted here.
     */
    public String getRetailAllowedDistanceVariation() {
        return PojoUtils.checkResult(retailAllowedDistanceVariation);
    }

    public void setRetailAllowedDistanceVariation(String retailAllowedDistanceVariation) {
        this.retailAllowedDistanceVariation = retailAllowedDistanceVariation;
    }

    public String getLatitude() {
        return PojoUtils.checkResult(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return PojoUtils.checkResult(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Placed among the accessors instead of with the other fields; Gson maps it by its annotation,
     * so where it sits in the class has no effect on the mapping.
     */
    @Expose
    @SerializedName("submit_outlet_activity_setup")
    private SubmitOutletActivitySetup submitOutletActivitySetup;

    /**
     * Replaces a null list with a new empty ArrayList and stores it, so repeated calls return the
     * same instance and any items a caller adds stay in this object. After this call, a Gson
     * instance with default settings writes the field as [] instead of leaving it out.
     */
    public List<ListDialogResponse> getBeatList() {
        if (beatList == null)
            beatList = new ArrayList<>();
        return beatList;
    }

    /**
     * Accepts null; the next getBeatList call then replaces it with a fresh empty list, discarding
     * nothing because there was nothing stored.
     */
    public void setBeatList(List<ListDialogResponse> beatList) {
        this.beatList = beatList;
    }

    /**
     * Same lazy pattern as getBeatList, so callers can loop over the result without a null check
     * even when the reply had no "activity_list".
     */
    public List<ActivityList> getActivityList() {
        if (activityList == null)
            activityList = new ArrayList<>();
        return activityList;
    }

    public void setActivityList(List<ActivityList> activityList) {
        this.activityList = activityList;
    }

    /**
     * The outlet id is a String here, while module and activity ids in the inner classes are
     * Integers, so comparing them needs a conversion on one side.
     */
    public String getOutletId() {
        return PojoUtils.checkResult(outletId);
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getCheckedOutTime() {
        return PojoUtils.checkResult(checkedOutTime);
    }

    public void setCheckedOutTime(String checkedOutTime) {
        this.checkedOutTime = checkedOutTime;
    }

    public Integer getCheckOutValidationFlag() {
        return PojoUtils.checkResultAsInt(checkOutValidationFlag);
    }

    public void setCheckOutValidationFlag(Integer checkOutValidationFlag) {
        this.checkOutValidationFlag = checkOutValidationFlag;
    }

    public Integer getCheckOutDurationTime() {
        return PojoUtils.checkResultAsInt(checkOutDurationTime);
    }

    public void setCheckOutDurationTime(Integer checkOutDurationTime) {
        this.checkOutDurationTime = checkOutDurationTime;
    }

    public String getCheckOutValidationMessage() {
        return PojoUtils.checkResult(checkOutValidationMessage);
    }

    public void setCheckOutValidationMessage(String checkOutValidationMessage) {
        this.checkOutValidationMessage = checkOutValidationMessage;
    }

    /**
     * Returns the check-in time string through checkResult with no parsing, mirroring
     * getCheckedOutTime.
     */
    public String getCheckedInTime() {
        return PojoUtils.checkResult(checkedInTime);
    }

    public void setCheckedInTime(String checkedInTime) {
        this.checkedInTime = checkedInTime;
    }

    public Integer getTlFlag() {
        return PojoUtils.checkResultAsInt(tlFlag);
    }

    public void setTlFlag(Integer tlFlag) {
        this.tlFlag = tlFlag;
    }


    /**
     * Unlike every other getter in this class, returns the field untouched, so it is null when the
     * reply had no "submit_outlet_activity_setup" object and callers must check before reading
     * from it.
     */
    public SubmitOutletActivitySetup getSubmitOutletActivitySetup() {
        return submitOutletActivitySetup;
    }

    public void setSubmitOutletActivitySetup(SubmitOutletActivitySetup submitOutletActivitySetup) {
        this.submitOutletActivitySetup = submitOutletActivitySetup;
    }


    /**
     * Lazily creates and stores an empty outlet list, exactly like getBeatList, so the returned
     * list is the live field.
     */
    public List<ListDialogResponse> getOutletList() {
        if (outletList == null)
            outletList = new ArrayList<>();
        return outletList;
    }

    public void setOutletList(List<ListDialogResponse> outletList) {
        this.outletList = outletList;
    }


    public String getOutletName() {
        return PojoUtils.checkResult(outletName);
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getBeatName() {
        return PojoUtils.checkResult(beatName);
    }

    public void setBeatName(String beatName) {
        this.beatName = beatName;
    }

    /**
     * Reads "check_in_flag"; see getCheckedInFlag for the similarly named "checked_in_flag".
     */
    public Integer getCheckInFlag() {
        return PojoUtils.checkResultAsInt(checkInFlag);
    }

    public void setCheckInFlag(Integer checkInFlag) {
        this.checkInFlag = checkInFlag;
    }

    public Integer getCheckOutFlag() {
        return PojoUtils.checkResultAsInt(checkOutFlag);
    }

    public void setCheckOutFlag(Integer checkOutFlag) {
        this.checkOutFlag = checkOutFlag;
    }

    public Integer getCheckedInFlag() {
        return PojoUtils.checkResultAsInt(checkedInFlag);
    }

    public void setCheckedInFlag(Integer checkedInFlag) {
        this.checkedInFlag = checkedInFlag;
    }

    public Integer getCheckedOutFlag() {
        return PojoUtils.checkResultAsInt(checkedOutFlag);
    }

    public void setCheckedOutFlag(Integer checkedOutFlag) {
        this.checkedOutFlag = checkedOutFlag;
    }

    /**
     * Writes false into the field the first time it is read while null, so a missing "status" key
     * reads as false and a later Gson serialization emits false rather than skipping the key.
     */
    public Boolean getStatus() {
        if (status == null)
            status = false;
        return status;
    }

    /**
     * Setting null is allowed; the next getStatus call turns it back into false.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }


    public Integer getSubmitOutletActivityFlag() {
        return PojoUtils.checkResultAsInt(submitOutletActivityFlag);
    }

    public void setSubmitOutletActivityFlag(Integer submitOutletActivityFlag) {
        this.submitOutletActivityFlag = submitOutletActivityFlag;
    }

    public String getColorCode() {
        return PojoUtils.checkResult(colorCode);
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public Integer getTeamActivitySummary() {
        return PojoUtils.checkResultAsInt(teamActivitySummary);
    }

    public void setTeamActivitySummary(Integer teamActivitySummary) {
        this.teamActivitySummary = teamActivitySummary;
    }

    public Integer getSubmitReport() {
        return PojoUtils.checkResultAsInt(submitReport);
    }

    public void setSubmitReport(Integer submitReport) {
        this.submitReport = submitReport;
    }

    /**
     * Top-level "beat_id" of the reply, separate from the beatId inside BeatList; the same JSON
     * key name appears at both nesting levels and maps to different fields.
     */
    public String getBeatId() {
        return PojoUtils.checkResult(beatId);
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    /**
     * Describes one beat with its description and planned and visited outlet counts. As a
     * non-static inner class it needs an enclosing instance to construct (outer.new BeatList()),
     * and unlike its sibling classes it does not implement Serializable, so an instance cannot go
     * through Java serialization.
     */
    public class BeatList {
        @Expose
        @SerializedName("beat_id")
        private String beatId;
        @Expose
        @SerializedName("beat_description")
        private String beatDescription;
        @Expose
        @SerializedName("beat_name")
        private String beatName;
        @Expose
        @SerializedName("planned_outlets")
        private Integer plannedOutlets;
        @Expose
        @SerializedName("visited_outlets")
        private Integer visitedOutlets;

        public String getBeatId() {
            return PojoUtils.checkResult(beatId);
        }

        public void setBeatId(String beatId) {
            this.beatId = beatId;
        }

        public String getBeatName() {
            return PojoUtils.checkResult(beatName);
        }

        public void setBeatName(String beatName) {
            this.beatName = beatName;
        }

        public String getBeatDescription() {
            return PojoUtils.checkResult(beatDescription);
        }

        public void setBeatDescription(String beatDescription) {
            this.beatDescription = beatDescription;
        }

        /**
         * Both counts come through checkResultAsInt; nothing here relates planned to visited, so
         * any progress figure must be computed by the caller.
         */
        public Integer getPlannedOutlets() {
            return PojoUtils.checkResultAsInt(plannedOutlets);
        }

        public void setPlannedOutlets(Integer plannedOutlets) {
            this.plannedOutlets = plannedOutlets;
        }

        public Integer getVisitedOutlets() {
            return PojoUtils.checkResultAsInt(visitedOutlets);
        }

        public void setVisitedOutlets(Integer visitedOutlets) {
            this.visitedOutlets = visitedOutlets;
        }
    }

    /**
     * Describes one entry of "activity_list": ids, display strings, a set of integer flags and two
     * nested lists, sub_modules and tabs, each created lazily by its getter. As a non-static inner
     * class, each instance made with outer.new keeps a reference to its enclosing response, and
     * Java serialization writes that reference along with it.
     */
    public class ActivityList implements Serializable {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("default_flag")
        private Integer defaultFlag;
        @Expose
        @SerializedName("module_id")
        private Integer moduleId;
        @Expose
        @SerializedName("once_per_day")
        private Integer oncePerDay;
        @Expose
        @SerializedName("activity_icon")
        private String activityIcon;
        @Expose
        @SerializedName("master_type")
        private String masterType;
        @Expose
        @SerializedName("complete_flag")
        private Integer completeFlag;
        @Expose
        @SerializedName("module_name")
        private String moduleName;
        @Expose
        @SerializedName("sub_modules")
        private List<SubModule> subModules = null;
        @Expose
        @SerializedName("target")
        private Integer target;
        @Expose
        @SerializedName("tasks")
        private Integer tasks;
        @Expose
        @SerializedName("product_scan")
        private Integer productScan;
        @Expose
        @SerializedName("activity_id")
        private Integer activityId;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("my_summary_flag")
        private Integer mySummaryFlag;
        @Expose
        @SerializedName("lifetime_once")
        private Integer lifetime_once;
        @Expose
        @SerializedName("my_performance_flag")
        private Integer my_performance_flag;
        @Expose
        @SerializedName("store_performance_flag")
        private Integer store_performance_flag;
        @Expose
        @SerializedName("tabs")
        private List<Tabs> tabs = null;
        @Expose
        @SerializedName("order_taking_flag")
        private Integer order_taking_flag;
        @Expose
        @SerializedName("my_team_performance_flag")
        private Integer my_team_performance_flag;
        private String alignmentType;

        public Integer getOrder_taking_flag() {
            return PojoUtils.checkResultAsInt(order_taking_flag);
        }

        public void setOrder_taking_flag(Integer order_taking_flag) {
            this.order_taking_flag = order_taking_flag;
        }

        public Integer getMy_team_performance_flag() {
            return PojoUtils.checkResultAsInt(my_team_performance_flag);
        }

        public void setMy_team_performance_flag(Integer my_team_performance_flag) {
            this.my_team_performance_flag = my_team_performance_flag;
        }

        public String getAlignmentType() {
            return PojoUtils.checkResult(alignmentType);
        }

        public void setAlignmentType(String alignmentType) {
            this.alignmentType = alignmentType;
        }

        public Integer getStore_performance_flag() {
            return PojoUtils.checkResultAsInt(store_performance_flag);
        }

        public void setStore_performance_flag(Integer store_performance_flag) {
            this.store_performance_flag = store_performance_flag;
        }

        public Integer getMy_performance_flag() {
            return PojoUtils.checkResultAsInt(my_performance_flag);
        }

        public void setMy_performance_flag(Integer my_performance_flag) {
            this.my_performance_flag = my_performance_flag;
        }

        public Integer getLifetime_once() {
            return PojoUtils.checkResultAsInt(lifetime_once);
        }

        public void setLifetime_once(Integer lifetime_once) {
            this.lifetime_once = lifetime_once;
        }

        public Integer getMySummaryFlag() {
            return PojoUtils.checkResultAsInt(mySummaryFlag);
        }

        public void setMySummaryFlag(Integer mySummaryFlag) {
            this.mySummaryFlag = mySummaryFlag;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        /**
         * Same lazy creation as the outer list getters, written with braces; the created list is
         * stored, so tabs a caller appends stay on this activity.
         */
        public List<Tabs> getTabs() {
            if (tabs == null){
                tabs = new ArrayList<>();
            }
            return tabs;
        }

        public void setTabs(List<Tabs> tabs) {
            this.tabs = tabs;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getDefaultFlag() {
            return PojoUtils.checkResultAsInt(defaultFlag);
        }

        public void setDefaultFlag(Integer defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public Integer getModuleId() {
            return PojoUtils.checkResultAsInt(moduleId);
        }

        public void setModuleId(Integer moduleId) {
            this.moduleId = moduleId;
        }

        public Integer getOncePerDay() {
            return PojoUtils.checkResultAsInt(oncePerDay);
        }

        public void setOncePerDay(Integer oncePerDay) {
            this.oncePerDay = oncePerDay;
        }

        public String getActivityIcon() {
            return PojoUtils.checkResult(activityIcon);
        }

        public void setActivityIcon(String activityIcon) {
            this.activityIcon = activityIcon;
        }

        public String getMasterType() {
            return PojoUtils.checkResult(masterType);
        }

        public void setMasterType(String masterType) {
            this.masterType = masterType;
        }

        public Integer getCompleteFlag() {
            return PojoUtils.checkResultAsInt(completeFlag);
        }

        public void setCompleteFlag(Integer completeFlag) {
            this.completeFlag = completeFlag;
        }

        public String getModuleName() {
            return PojoUtils.checkResult(moduleName);
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        /**
         * Creates and keeps an empty sub-module list when the activity arrived without
         * "sub_modules", so iteration needs no null check.
         */
        public List<SubModule> getSubModules() {
            if (subModules == null)
                subModules = new ArrayList<>();
            return subModules;
        }

        public void setSubModules(List<SubModule> subModules) {
            this.subModules = subModules;
        }

        /**
         * The target and tasks counts pass through checkResultAsInt; this class never compares
         * them.
         */
        public Integer getTarget() {
            return PojoUtils.checkResultAsInt(target);
        }

        public void setTarget(Integer target) {
            this.target = target;
        }

        public Integer getTasks() {
            return PojoUtils.checkResultAsInt(tasks);
        }

        public void setTasks(Integer tasks) {
            this.tasks = tasks;
        }

        public Integer getProductScan() {
            return PojoUtils.checkResultAsInt(productScan);
        }

        public void setProductScan(Integer productScan) {
            this.productScan = productScan;
        }
    }

    /**
     * Pairs a "tab" string with an "api" string for one tab of an activity; both getters go
     * through checkResult and nothing here validates the api value.
     */
    public class Tabs implements Serializable {
        @Expose
        @SerializedName("tab")
        private String tab;
        @Expose
        @SerializedName("api")
        private String api;

        public String getTab() {
            return PojoUtils.checkResult(tab);
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getApi() {
            return PojoUtils.checkResult(api);
        }

        public void setApi(String api) {
            this.api = api;
        }

    }

    /**
     * Repeats most ActivityList keys (name, type, default_flag, module_id, once_per_day,
     * activity_icon, master_type, complete_flag, activity_id, lifetime_once) and adds description,
     * but has no nested lists, so the nesting stops at this level.
     */
    public class SubModule implements Serializable {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("default_flag")
        private Integer defaultFlag;
        @Expose
        @SerializedName("module_id")
        private Integer moduleId;
        @Expose
        @SerializedName("once_per_day")
        private Integer oncePerDay;
        @Expose
        @SerializedName("activity_icon")
        private String activityIcon;
        @Expose
        @SerializedName("master_type")
        private String masterType;
        @Expose
        @SerializedName("complete_flag")
        private Integer completeFlag;
        @Expose
        @SerializedName("activity_id")
        private Integer activityId;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("lifetime_once")
        private Integer lifetime_once;

        /**
         * Description is a SubModule-only field; ActivityList has title instead, so code handling
         * both types reads different getters for display text.
         */
        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getLifetime_once() {
            return PojoUtils.checkResultAsInt(lifetime_once);
        }

        public void setLifetime_once(Integer lifetime_once) {
            this.lifetime_once = lifetime_once;
        }

        /**
         * Integer ids here share keys with ActivityList, so a sub-module and its parent activity
         * can be matched by moduleId or activityId after both pass through checkResultAsInt.
         */
        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getDefaultFlag() {
            return PojoUtils.checkResultAsInt(defaultFlag);
        }

        public void setDefaultFlag(Integer defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public Integer getModuleId() {
            return PojoUtils.checkResultAsInt(moduleId);
        }

        public void setModuleId(Integer moduleId) {
            this.moduleId = moduleId;
        }

        public Integer getOncePerDay() {
            return PojoUtils.checkResultAsInt(oncePerDay);
        }

        public void setOncePerDay(Integer oncePerDay) {
            this.oncePerDay = oncePerDay;
        }

        public String getActivityIcon() {
            return PojoUtils.checkResult(activityIcon);
        }

        public void setActivityIcon(String activityIcon) {
            this.activityIcon = activityIcon;
        }

        public String getMasterType() {
            return PojoUtils.checkResult(masterType);
        }

        public void setMasterType(String masterType) {
            this.masterType = masterType;
        }

        public Integer getCompleteFlag() {
            return PojoUtils.checkResultAsInt(completeFlag);
        }

        public void setCompleteFlag(Integer completeFlag) {
            this.completeFlag = completeFlag;
        }

    }

    /**
     * Single object read from "submit_outlet_activity_setup" with the name, type, default_flag,
     * module_id and activity_id keys also used by activities, read through the same PojoUtils
     * helpers; the outer getter may hand back null instead of an instance.
     */
    public class SubmitOutletActivitySetup implements Serializable {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("default_flag")
        private Integer defaultFlag;
        @Expose
        @SerializedName("module_id")
        private Integer moduleId;
        @Expose
        @SerializedName("activity_id")
        private Integer activityId;

        /**
         * Even when this object exists, a missing "activity_id" key yields whatever
         * checkResultAsInt returns for null, not the raw field.
         */
        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getDefaultFlag() {
            return PojoUtils.checkResultAsInt(defaultFlag);
        }

        public void setDefaultFlag(Integer defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public Integer getModuleId() {
            return PojoUtils.checkResultAsInt(moduleId);
        }

        /**
         * Stores the value as given, with no range or null check, like every setter in this file.
         */
        public void setModuleId(Integer moduleId) {
            this.moduleId = moduleId;
        }

    }
}
