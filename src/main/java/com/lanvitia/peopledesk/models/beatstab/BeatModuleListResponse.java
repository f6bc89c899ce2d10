/*
 * Maps an outlet's module reply into a three-level tree: the top object holds the ModuleList
 * entries, each ModuleList holds its SubModule activities, and beside them sit one
 * SubmitOutletActivitySetup and five integer flags. Gson fills the fields by their serialized
 * keys, and callers read everything back through the getters. Most getters pass the stored value
 * through a PojoUtils helper instead of returning it, but getStatus and
 * getSubmitOutletActivitySetup hand back the field as it is and can yield null. Both list getters
 * create and store an empty list when the key was absent, so repeated calls return the same list.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/beat_outlet_module_list" (BeatOutletModuleListActivity) and "api/get_activities_list"
 * (TeamActivityListActivity): the modules of an outlet, each with its sub-modules, and the outlet's
 * check-in/check-out flags. title, from_date and to_date are only sent for the team activity list.
 */
public class BeatModuleListResponse {
    /**
     * getStatus returns this boxed value unwrapped, so a reply without "status" yields null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Like fromDate and toDate, this stays null when the module list endpoint leaves the key out,
     * and its getter then hands null to PojoUtils.checkResult.
     */
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("from_date")
    private String fromDate;
    @Expose
    @SerializedName("to_date")
    private String toDate;
    /**
     * Left null by Gson when "module_list" is absent; reading it through getModuleList swaps that
     * null for a stored empty list.
     */
    @Expose
    @SerializedName("module_list")
    private List<ModuleList> moduleList = null;
    /**
     * A single object, not a list. Its getter does no wrapping, so it is null whenever the reply
     * lacks this key and must be checked before its name or module id is read.
     */
    @Expose
    @SerializedName("submit_outlet_activity_setup")
    private SubmitOutletActivitySetup submitOutletActivitySetup;
    @Expose
    @SerializedName("submit_outlet_activity_flag")
    private Integer submitOutletActivityFlag;
    /**
     * check_in_flag and checked_in_flag, like the two check-out keys, are distinct keys. Gson
     * matches them by exact spelling, so a misspelled annotation value leaves the field null
     * without any error.
     */
    @Expose
    @SerializedName("check_in_flag")
    private Integer checkInFlag;
    @Expose
    @SerializedName("check_out_flag")
    private Integer checkOutFlag;
    @Expose
    @SerializedName("checked_in_flag")
    private Integer checkedInFlag;
    @Expose
    @SerializedName("checked_out_flag")
    private Integer checkedOutFlag;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromDate() {
        return PojoUtils.checkResult(fromDate);
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return PojoUtils.checkResult(toDate);
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * The new list is stored, not just returned, so two calls on a reply without modules give the
     * same instance and items added through one call show up in the next. Calling
     * setModuleList(null) brings back the lazy creation.
     */
    public List<ModuleList> getModuleList() {
        if (moduleList == null)
            moduleList = new ArrayList<>();
        return moduleList;
    }

    public void setModuleList(List<ModuleList> moduleList) {
        this.moduleList = moduleList;
    }

    public SubmitOutletActivitySetup getSubmitOutletActivitySetup() {
        return submitOutletActivitySetup;
    }

    public void setSubmitOutletActivitySetup(SubmitOutletActivitySetup submitOutletActivitySetup) {
        this.submitOutletActivitySetup = submitOutletActivitySetup;
    }

    /**
     * Each Integer getter in this file passes the boxed field to PojoUtils.checkResultAsInt rather
     * than returning it, so callers get whatever that helper makes of an absent flag.
     */
    public Integer getSubmitOutletActivityFlag() {
        return PojoUtils.checkResultAsInt(submitOutletActivityFlag);
    }

    public void setSubmitOutletActivityFlag(Integer submitOutletActivityFlag) {
        this.submitOutletActivityFlag = submitOutletActivityFlag;
    }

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
     * One module with its sub-modules. The id is kept as text because it is passed on as the
     * MODULE_ID extra, which the sub-module screens read with getStringExtra.
     */
    public class ModuleList {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("module_name")
        private String moduleName;
        /**
         * Gson fills this per module. A module sent without "sub_modules" keeps null here until
         * getSubModules replaces it.
         */
        @Expose
        @SerializedName("sub_modules")
        private List<SubModule> subModules = null;

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModuleName() {
            return PojoUtils.checkResult(moduleName);
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        /**
         * Follows the same rule as getModuleList: the empty list is kept in the field, so code
         * holding it sees later additions.
         */
        public List<SubModule> getSubModules() {
            if (subModules == null)
                subModules = new ArrayList<>();
            return subModules;
        }

        public void setSubModules(List<SubModule> subModules) {
            this.subModules = subModules;
        }
    }

    /**
     * One activity of a module. activity_id goes on as SUB_MODULE_ID and default_flag as DEFAULT_FLAG
     * (both read with getIntExtra). When restriction_data is 1 the day and month outlet limits are shown.
     */
    public class SubModule {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("default_flag")
        private Integer defaultFlag;
        /**
         * Integer here, while SubmitOutletActivitySetup maps the same "module_id" key to a String.
         * Each class is parsed by its own field type, so changing one does not change the other.
         */
        @Expose
        @SerializedName("module_id")
        private Integer moduleId;
        @Expose
        @SerializedName("activity_id")
        private Integer activityId;
        @Expose
        @SerializedName("complete_flag")
        private Integer completeFlag;
        @Expose
        @SerializedName("restriction_data")
        private Integer restrictionData;
        /**
         * The day and month limits are kept as plain text and never parsed in this class; their
         * getters only pass them through PojoUtils.checkResult.
         */
        @Expose
        @SerializedName("day_restriction")
        private String dayRestriction;
        @Expose
        @SerializedName("month_restriction")
        private String monthRestriction;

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

        /**
         * Goes through checkResultAsInt before it is handed on as the DEFAULT_FLAG extra, so the
         * extra receives the helper's result rather than the raw field.
         */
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

        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getCompleteFlag() {
            return PojoUtils.checkResultAsInt(completeFlag);
        }

        public void setCompleteFlag(Integer completeFlag) {
            this.completeFlag = completeFlag;
        }

        public Integer getRestrictionData() {
            return PojoUtils.checkResultAsInt(restrictionData);
        }

        public void setRestrictionData(Integer restrictionData) {
            this.restrictionData = restrictionData;
        }

        public String getDayRestriction() {
            return PojoUtils.checkResult(dayRestriction);
        }

        public void setDayRestriction(String dayRestriction) {
            this.dayRestriction = dayRestriction;
        }

        public String getMonthRestriction() {
            return PojoUtils.checkResult(monthRestriction);
        }

        public void setMonthRestriction(String monthRestriction) {
            this.monthRestriction = monthRestriction;
        }
    }

    /**
     * The activity opened by "submit outlet activity". module_id is passed on as the MODULE_ID extra,
     * so it is kept as text.
     */
    public class SubmitOutletActivitySetup {
        /**
         * Repeats SubModule's name, type, default_flag and activity_id keys with the same types;
         * only module_id differs, being a String.
         */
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
        private String moduleId;
        @Expose
        @SerializedName("activity_id")
        private Integer activityId;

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

        public String getModuleId() {
            return PojoUtils.checkResult(moduleId);
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }
    }
}
