/*
 * Serves as both a Gson model and a Room row for one beat activity: Gson fills the fields by JSON
 * key, Room maps them to columns, and the two list fields pass through their own type converters.
 * Getters and setters are plain, so an absent JSON key leaves its boxed Integer or String field
 * null and it is stored as a null column. The only field without a Gson key is id, which Room
 * generates.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;

import java.util.List;

/**
 * One beat activity of the offline retail data, read by Gson from the offline sync response and
 * kept by Room in the ActivityListEntity table. The sub-module and tab lists are stored as JSON text
 * through their converters.
 */
@Entity
public class ActivityListEntity {

    /**
     * With autoGenerate, an id still at 0 tells Room to assign a new key on insert, so inserting
     * the same parsed activity twice makes two rows rather than replacing the first.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @SerializedName("master_type")
    @Expose
    private String masterType;

    /**
     * This and the other flag fields are boxed Integer, so a missing key is stored as a null
     * column rather than 0.
     */
    @SerializedName("product_scan")
    @Expose
    private Integer productScan;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("activity_icon")
    @Expose
    private String activityIcon;

    /**
     * activity_id comes from the JSON and is a separate column from id; nothing in this class
     * makes it unique, so two rows may share it.
     */
    @SerializedName("activity_id")
    @Expose
    private Integer activityId;

    @SerializedName("module_id")
    @Expose
    private Integer moduleId;

    @SerializedName("default_flag")
    @Expose
    private Integer defaultFlag;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("once_per_day")
    @Expose
    private Integer oncePerDay;

    @SerializedName("complete_flag")
    @Expose
    private Integer completeFlag;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("my_summary_flag")
    @Expose
    private Integer mySummaryFlag;

    @SerializedName("tasks")
    @Expose
    private Integer tasks;

    @SerializedName("target")
    @Expose
    private Integer target;

    /**
     * The converter named here applies to this field only; the list starts null and getSubModules
     * returns it unchanged, so a missing sub_modules key reaches callers as null.
     */
    @SerializedName("sub_modules")
    @Expose
    @TypeConverters({SubmoduleConverter.class})
    private List<BeatRewampListResponse.SubModule> subModules = null;

    /**
     * ColumnInfo gives the column a camelCase name while the field and Gson key keep underscores;
     * Room still pairs the column with getMy_performance_flag through the field name, and renaming
     * the column changes the table schema.
     */
    @SerializedName("my_performance_flag")
    @Expose
    @ColumnInfo(name = "myPerformanceFlag")
    private Integer my_performance_flag;

    @SerializedName("store_performance_flag")
    @Expose
    @ColumnInfo(name = "storePerformanceFlag")
    private Integer store_performance_flag;

    /**
     * Converted like subModules but through FacesTabsConvertor, and likewise null when the key is
     * absent.
     */
    @SerializedName("tabs")
    @Expose
    @TypeConverters({FacesTabsConvertor.class})
    private List<BeatRewampListResponse.Tabs> tabs = null;

    /**
     * Renamed to the column lifetimeOnce in the same way as the two performance flags.
     */
    @SerializedName("lifetime_once")
    @Expose
    @ColumnInfo(name = "lifetimeOnce")
    private Integer lifetime_once;

    /**
     * Room reads and writes the private id through this getter and setter pair.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMasterType() {
        return masterType;
    }

    public void setMasterType(String masterType) {
        this.masterType = masterType;
    }

    public Integer getProductScan() {
        return productScan;
    }

    public void setProductScan(Integer productScan) {
        this.productScan = productScan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Integer defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getOncePerDay() {
        return oncePerDay;
    }

    public void setOncePerDay(Integer oncePerDay) {
        this.oncePerDay = oncePerDay;
    }

    public Integer getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(Integer completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMySummaryFlag() {
        return mySummaryFlag;
    }

    public void setMySummaryFlag(Integer mySummaryFlag) {
        this.mySummaryFlag = mySummaryFlag;
    }

    public Integer getTasks() {
        return tasks;
    }

    public void setTasks(Integer tasks) {
        this.tasks = tasks;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public List<BeatRewampListResponse.SubModule> getSubModules() {
        return subModules;
    }

    public void setSubModules(List<BeatRewampListResponse.SubModule> subModules) {
        this.subModules = subModules;
    }

    public Integer getMy_performance_flag() {
        return my_performance_flag;
    }

    public void setMy_performance_flag(Integer my_performance_flag) {
        this.my_performance_flag = my_performance_flag;
    }

    public Integer getStore_performance_flag() {
        return store_performance_flag;
    }

    public void setStore_performance_flag(Integer store_performance_flag) {
        this.store_performance_flag = store_performance_flag;
    }

    public List<BeatRewampListResponse.Tabs> getTabs() {
        return tabs;
    }

    public void setTabs(List<BeatRewampListResponse.Tabs> tabs) {
        this.tabs = tabs;
    }

    public Integer getLifetime_once() {
        return lifetime_once;
    }

    public void setLifetime_once(Integer lifetime_once) {
        this.lifetime_once = lifetime_once;
    }
}
