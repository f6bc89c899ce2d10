/*
 * Models a sales category listing: one CategoryList block with a title, title id, total count and
 * DataItem rows, plus filter and sort choices that reuse ListDialogResponse. Gson binds each
 * private field by its @SerializedName key, so the JSON keys "list" and "data" land in the fields
 * categoryList and dataItem. Every object or list getter creates and keeps an empty value when its
 * field is null. Every scalar getter routes the stored value through PojoUtils.checkResult or
 * checkResultAsInt.
 */
package com.lanvitia.peopledesk.models.retailDashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class SalesCategoryListResponse {

    /**
     * The key "list" maps to a single CategoryList object, not a JSON array, and Gson fails if the
     * payload sends an array here.
     */
    @Expose
    @SerializedName("list")
    private CategoryList categoryList;

    /**
     * Filter and sort options share ListDialogResponse, so both lists arrive in the same item
     * shape.
     */
    @Expose
    @SerializedName("filter_list")
    private List<ListDialogResponse> filterList;

    @Expose
    @SerializedName("sort_by")
    private List<ListDialogResponse> sortBy;

    public void setFilterList(List<ListDialogResponse> filterList) {
        this.filterList = filterList;
    }

    /**
     * Returns the live list, creating and storing an empty ArrayList on the first call when the
     * list is absent. The result is never null, and edits by the caller change this response.
     */
    public List<ListDialogResponse> getFilterList() {
        if (filterList == null){
            filterList = new ArrayList<>();
        }

        return filterList;
    }

    public void setSortBy(List<ListDialogResponse> sortBy) {
        this.sortBy = sortBy;
    }

    public List<ListDialogResponse> getSortBy() {
        if (sortBy == null){
            sortBy = new ArrayList<>();
        }

        return sortBy;
    }

    /**
     * Follows the same pattern: a missing "list" block yields a stored, empty CategoryList whose
     * int fields are 0 and whose data list is empty.
     */
    public CategoryList getCategoryList() {
        if (categoryList == null){
            categoryList = new CategoryList();
        }
        return categoryList;
    }

    public void setCategoryList(CategoryList categoryList) {
        this.categoryList = categoryList;
    }

    public class CategoryList {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("title_id")
        private int titleId;

        /**
         * totalCount is read from the payload as sent and is not derived from the size of
         * dataItem; nothing here keeps the two equal.
         */
        @Expose
        @SerializedName("total_count")
        private int totalCount;

        @Expose
        @SerializedName("data")
        private List<DataItem> dataItem;


        /**
         * The parameter named data fills the field dataItem; the setter stores the caller's list
         * reference as is.
         */
        public void setDataItem(List<DataItem> data) {
            this.dataItem = data;
        }

        public List<DataItem> getDataItem() {
            if (dataItem == null) {
                dataItem = new ArrayList<>();
            }
            return dataItem;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return PojoUtils.checkResultAsInt(totalCount);
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public int getTitleId() {
            return PojoUtils.checkResultAsInt(titleId);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }
    }

    /**
     * One row shape serves several listings: name accepts either of two keys, and itemId and
     * employeeId both exist, each staying 0 when its key is absent.
     */
    public class DataItem {

        /**
         * On deserialization Gson reads either "name" or "employee_name" into this field. When
         * both appear in one object, the one processed last wins. Serialization writes only
         * "name".
         */
        @Expose
        @SerializedName(value = "name", alternate = "employee_name")
        private String name;

        @Expose
        @SerializedName("mtd_percent")
        private String mtdPercent;

        @Expose
        @SerializedName("achieved_percent")
        private String achievedPercent;

        @Expose
        @SerializedName("color_code")
        private String colorCode;

        /**
         * The is_* flags are ints, not booleans, so a JSON true or false here fails to parse, and
         * absent keys leave 0.
         */
        @Expose
        @SerializedName("is_focused")
        private int isFocused;

        @Expose
        @SerializedName("is_clickable")
        private int isClickable;

        @Expose
        @SerializedName("item_id")
        private int itemId;

        @Expose
        @SerializedName("employee_id")
        private int employeeId;

        @Expose
        @SerializedName("total_value")
        private String totalValue;

        @Expose
        @SerializedName("is_target")
        private int isTarget;

        @Expose
        @SerializedName("today_mtd_percent")
        private String todayMtdPercent;

        /**
         * Any int is accepted here; this class gives the values no meaning and does not check
         * them.
         */
        @Expose
        @SerializedName("today_mtd_percent_status")
        private int todayMtdPercentStatus;

        public void setIsTarget(int isTarget) {
            this.isTarget = isTarget;
        }

        public int getIsTarget() {
            return PojoUtils.checkResultAsInt(isTarget);
        }

        public void setTotalValue(String totalValue) {
            this.totalValue = totalValue;
        }

        public String getTotalValue() {
            return PojoUtils.checkResult(totalValue);
        }

        public void setIsClickable(int isClickable) {
            this.isClickable = isClickable;
        }

        public int getIsClickable() {
            return PojoUtils.checkResultAsInt(isClickable);
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getItemId() {
            return PojoUtils.checkResultAsInt(itemId);
        }

        public int getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(int employeeId) {
            this.employeeId = employeeId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setMtdPercent(String mtdPercent) {
            this.mtdPercent = mtdPercent;
        }

        public String getMtdPercent() {
            return PojoUtils.checkResult(mtdPercent);
        }

        public void setAchievedPercent(String achievedPercent) {
            this.achievedPercent = achievedPercent;
        }

        public String getAchievedPercent() {
            return PojoUtils.checkResult(achievedPercent);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }

        public int getIsFocused() {
            return PojoUtils.checkResultAsInt(isFocused);
        }

        public String getTodayMtdPercent() {
            return PojoUtils.checkResult(todayMtdPercent);
        }

        public void setTodayMtdPercent(String todayMtdPercent) {
            this.todayMtdPercent = todayMtdPercent;
        }

        public int getTodayMtdPercentStatus() {
            return PojoUtils.checkResultAsInt(todayMtdPercentStatus);
        }

        public void setTodayMtdPercentStatus(int todayMtdPercentStatus) {
            this.todayMtdPercentStatus = todayMtdPercentStatus;
        }
    }
}
