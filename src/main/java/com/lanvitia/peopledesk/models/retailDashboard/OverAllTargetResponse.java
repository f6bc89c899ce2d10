/*
 * Holds the overall-target payload: a month label, a start month label and one nested
 * OverAllTarget summary that carries its own list of TargetDetailsItem rows. Gson fills the
 * private fields by the keys in @SerializedName, so those keys, not the Java names, fix the JSON
 * contract. Object and list getters create and keep an empty value when the field is null. Scalar
 * getters pass the stored value through PojoUtils.checkResult or checkResultAsInt before returning
 * it.
 */
package com.lanvitia.peopledesk.models.retailDashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class OverAllTargetResponse {

    @Expose
    @SerializedName("month_year")
    private String monthYear;

    @Expose
    @SerializedName("start_month_year")
    private String startMonthYear;

    /**
     * A single nested object, not a list; it stays null until the JSON supplies "over_all_target"
     * or the setter runs.
     */
    @Expose
    @SerializedName("over_all_target")
    private OverAllTarget overAllTarget;

    public void setOverAllTarget(OverAllTarget overAllTarget) {
        this.overAllTarget = overAllTarget;
    }

    /**
     * Never returns null. On the first call with a missing value it stores a fresh empty
     * OverAllTarget, so later calls return that same instance and changes made through it stay on
     * this response. Setting null through the setter clears it, and the next call creates another
     * empty one.
     */
    public OverAllTarget getOverAllTarget() {
        if (overAllTarget == null){
            overAllTarget = new OverAllTarget();
        }

        return overAllTarget;
    }

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing
     * OverAllTargetResponse, as the getter above supplies through this.
     */
    public class OverAllTarget {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("achieved_percent")
        private String achievedPercent;

        @Expose
        @SerializedName("total_value")
        private String totalValue;

        @Expose
        @SerializedName("mtd_percent")
        private String mtdPercent;

        @Expose
        @SerializedName("today_mtd_percent")
        private String todayMtdPercent;

        /**
         * A primitive int, so when the key is absent it keeps Java's default 0 rather than null;
         * isTarget below behaves the same way.
         */
        @Expose
        @SerializedName("today_mtd_percent_status")
        private int todayMtdPercentStatus;

        @Expose
        @SerializedName("is_target")
        private int isTarget;

        @Expose
        @SerializedName("color_code")
        private String colorCode;

        @Expose
        @SerializedName("target_details")
        private List<TargetDetailsItem> targetDetails;

        public void setIsTarget(int isTarget) {
            this.isTarget = isTarget;
        }

        /**
         * The accessor is named isIsTarget, not getIsTarget, and callers must use this exact name.
         */
        public int isIsTarget() {
            return PojoUtils.checkResultAsInt(isTarget);
        }

        public void setTotalValue(String totalValue) {
            this.totalValue = totalValue;
        }

        public String getTotalValue() {
            return PojoUtils.checkResult(totalValue);
        }

        public void setMtdPercent(String mtdPercent) {
            this.mtdPercent = mtdPercent;
        }

        public String getMtdPercent() {
            return PojoUtils.checkResult(mtdPercent);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTargetDetails(List<TargetDetailsItem> targetDetails) {
            this.targetDetails = targetDetails;
        }

        /**
         * Returns the stored list itself, creating and keeping an empty ArrayList when none was
         * parsed, so adding to the returned list adds to this object.
         */
        public List<TargetDetailsItem> getTargetDetails() {
            if (targetDetails == null){
                targetDetails = new ArrayList<>();
            }

            return targetDetails;
        }

        public void setAchievedPercent(String achievedPercent) {
            this.achievedPercent = achievedPercent;
        }

        public String getAchievedPercent() {
            return PojoUtils.checkResult(achievedPercent);
        }

        public void setTodayMtdPercent(String todayMtdPercent) {
            this.todayMtdPercent = todayMtdPercent;
        }

        public String getTodayMtdPercent() {
            return PojoUtils.checkResult(todayMtdPercent);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public int getTodayMtdPercentStatus() {
            return PojoUtils.checkResultAsInt(todayMtdPercentStatus);
        }

        public void setTodayMtdPercentStatus(int todayMtdPercentStatus) {
            this.todayMtdPercentStatus = todayMtdPercentStatus;
        }
    }

    /**
     * One row of the target breakdown. name, total and mtd are kept as the strings sent, and
     * nothing here parses them as numbers.
     */
    public class TargetDetailsItem{

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("total")
        private String total;

        @Expose
        @SerializedName("mtd")
        private String mtd;

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotal() {
            return PojoUtils.checkResult(total);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }

        public String getMtd() {
            return PojoUtils.checkResult(mtd);
        }
    }

    /**
     * Passes the raw month label through PojoUtils.checkResult; this class does no date parsing.
     */
    public String getMonthYear() {
        return PojoUtils.checkResult(monthYear);
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getStartMonthYear() {
        return PojoUtils.checkResult(startMonthYear);
    }

    public void setStartMonthYear(String startMonthYear) {
        this.startMonthYear = startMonthYear;
    }
}
