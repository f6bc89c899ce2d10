/*
 * Gson maps a retail summary response onto this class: a status flag, an integer total,
 * per-employee Result rows and TotalTarget totals, each field bound to its JSON key by
 * @SerializedName. Values are read through getters. The two list getters replace a null list with
 * a stored empty ArrayList, and most scalar getters pass their field through PojoUtils.checkResult
 * or checkResultAsInt before returning it; getStatus returns its field directly.
 * RetailSummaryAdapter casts Result rows to fill its sales section and reads names, targets,
 * totals, monthly figures and averages as strings.
 */
package com.lanvitia.peopledesk.beats.teamactivity.summary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class RetailSummaryModel {
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("total")
    private Integer total;
    /**
     * Each element is one employee row, drawn in the sales section of RetailSummaryAdapter.
     */
    @Expose
    @SerializedName("result")
    private List<Result> results = null;
    @Expose
    @SerializedName("total_target")
    private List<TotalTarget> total_target = null;

    /**
     * A missing list is replaced by an empty one and stored, so later calls return that same list
     * and items added to it are kept.
     */
    public List<TotalTarget> getTotal_target() {
        if (total_target == null){
            total_target = new ArrayList<>();
        }
        return total_target;
    }

    /**
     * Setters store the given list as it is, null included; the next get call then swaps null for
     * a new empty list.
     */
    public void setTotal_target(List<TotalTarget> total_target) {
        this.total_target = total_target;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Returns the value produced by PojoUtils.checkResultAsInt, not the field as parsed.
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Uses the same lazy empty list as getTotal_target, so a response without result still gives
     * the adapter zero rows instead of null.
     */
    public List<Result> getResults() {
        if (results == null){
            results = new ArrayList<>();
        }
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing RetailSummaryModel. All
     * of its figures are strings and go straight into TextViews.
     */
    public class Result {

        @Expose
        @SerializedName("employee_id")
        private Integer employeeId;
        @Expose
        @SerializedName("employee_name")
        private String employeeName;
        @Expose
        @SerializedName("total_value")
        private String totalValue;
        @Expose
        @SerializedName("total_volume")
        private String totalVolume;
        @Expose
        @SerializedName("quantity")
        private String quantity;
        @Expose
        @SerializedName("sub_total")
        private String subTotal;
        @Expose
        @SerializedName("month_quantity")
        private String monthQuantity;
        @Expose
        @SerializedName("month_sub_total")
        private String monthSubTotal;
        @Expose
        @SerializedName("avg_volume")
        private String avgVolume;
        @Expose
        @SerializedName("avg_value")
        private String avgValue;
        private boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        /**
         * Like the other data getters here, returns the field through PojoUtils; the matching
         * setter stores its argument unchanged.
         */
        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getQuantity() {
            return PojoUtils.checkResult(quantity);
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSubTotal() {
            return PojoUtils.checkResult(subTotal);
        }

        public void setSubTotal(String subTotal) {
            this.subTotal = subTotal;
        }

        public String getMonthQuantity() {
            return PojoUtils.checkResult(monthQuantity);
        }

        public void setMonthQuantity(String monthQuantity) {
            this.monthQuantity = monthQuantity;
        }

        public String getMonthSubTotal() {
            return PojoUtils.checkResult(monthSubTotal);
        }

        public void setMonthSubTotal(String monthSubTotal) {
            this.monthSubTotal = monthSubTotal;
        }

        public String getTotalValue() {
            return PojoUtils.checkResult(totalValue);
        }

        public void setTotalValue(String totalValue) {
            this.totalValue = totalValue;
        }

        public String getTotalVolume() {
            return PojoUtils.checkResult(totalVolume);
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }

        public String getAvgVolume() {
            return PojoUtils.checkResult(avgVolume);
        }

        public void setAvgVolume(String avgVolume) {
            this.avgVolume = avgVolume;
        }

        public String getAvgValue() {
            return PojoUtils.checkResult(avgValue);
        }

        public void setAvgValue(String avgValue) {
            this.avgValue = avgValue;
        }
    }

    /**
     * Totals type that shares several JSON keys with Result. Here total_volume, total_value and
     * quantity are Integer, not String, so their getters return numbers that must be turned into
     * text before display.
     */
    public class TotalTarget {

        @Expose
        @SerializedName("total_volume")
        private Integer total_volume;
        @Expose
        @SerializedName("total_value")
        private Integer total_value;
        @Expose
        @SerializedName("quantity")
        private Integer quantity;
        @Expose
        @SerializedName("sub_total")
        private String sub_total;
        @Expose
        @SerializedName("month_quantity")
        private String month_quantity;
        @Expose
        @SerializedName("month_sub_total")
        private String month_sub_total;
        @Expose
        @SerializedName("avg_value")
        private String avg_value;
        @Expose
        @SerializedName("avg_volume")
        private String avg_volume;

        /**
         * Integer fields go through checkResultAsInt and String fields through checkResult,
         * matching each field's declared type.
         */
        public Integer getQuantity() {
            return PojoUtils.checkResultAsInt(quantity);
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public String getSub_total() {
            return PojoUtils.checkResult(sub_total);
        }

        public void setSub_total(String sub_total) {
            this.sub_total = sub_total;
        }

        public String getMonth_quantity() {
            return PojoUtils.checkResult(month_quantity);
        }

        public void setMonth_quantity(String month_quantity) {
            this.month_quantity = month_quantity;
        }

        public String getMonth_sub_total() {
            return PojoUtils.checkResult(month_sub_total);
        }

        public void setMonth_sub_total(String month_sub_total) {
            this.month_sub_total = month_sub_total;
        }

        public Integer getTotal_value() {
            return PojoUtils.checkResultAsInt(total_value);
        }

        public void setTotal_value(Integer total_value) {
            this.total_value = total_value;
        }

        public Integer getTotal_volume() {
            return PojoUtils.checkResultAsInt(total_volume);
        }

        public void setTotal_volume(Integer total_volume) {
            this.total_volume = total_volume;
        }

        public String getAvg_volume() {
            return PojoUtils.checkResult(avg_volume);
        }

        public void setAvg_volume(String avg_volume) {
            this.avg_volume = avg_volume;
        }

        public String getAvg_value() {
            return PojoUtils.checkResult(avg_value);
        }

        public void setAvg_value(String avg_value) {
            this.avg_value = avg_value;
        }

    }
}
