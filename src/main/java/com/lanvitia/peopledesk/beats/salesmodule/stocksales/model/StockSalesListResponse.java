/*
 * Models the JSON reply for a stock-sales listing: a status flag, a submitted alert text and a
 * GetResponse block. GetResponse carries text fields keyed page_title, tab_one, tab_two and
 * button_add, the month name and number of the reply, a list of Month entries and a list of
 * StockSales records. Each field is bound to its JSON key with @SerializedName and marked with
 * @Expose. String and Integer getters route through PojoUtils.checkResult or checkResultAsInt. The
 * list getters turn a missing list into a stored empty ArrayList, so callers can loop over them
 * without null checks.
 */
package com.lanvitia.peopledesk.beats.salesmodule.stocksales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getGetResponse returns the raw nested object, which is null when get_response is missing, so
 * callers must check it before reaching the month or sales lists.
 */
public class StockSalesListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("get_response")
    @Expose
    private GetResponse getResponse;
    @SerializedName("submitted_alert")
    @Expose
    private String submittedAlert;
    /**
     * Returned unchecked, unlike the String getter below; a missing status gives null, and
     * unboxing that in a condition throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public GetResponse getGetResponse() {
        return getResponse;
    }

    public void setGetResponse(GetResponse getResponse) {
        this.getResponse = getResponse;
    }

    public String getSubmittedAlert() {
        return PojoUtils.checkResult(submittedAlert);
    }

    public void setSubmittedAlert(String submittedAlert) {
        this.submittedAlert = submittedAlert;
    }

    /**
     * One sale row: activity_process_id and submitted_flag are Integers read through
     * checkResultAsInt, while order_id is held as a String, so order ids stay text rather than
     * numbers.
     */
    public class StockSales {

        @SerializedName("activity_process_id")
        @Expose
        private Integer activity_process_id;
        @SerializedName("sale_name")
        @Expose
        private String sale_name;
        @SerializedName("order_id")
        @Expose
        private String order_id;
        @SerializedName("submitted_flag")
        @Expose
        private Integer submitted_flag;

        public Integer getActivity_process_id() {
            return PojoUtils.checkResultAsInt(activity_process_id);
        }

        public void setActivity_process_id(Integer activity_process_id) {
            this.activity_process_id = activity_process_id;
        }

        public String getSale_name() {
            return PojoUtils.checkResult(sale_name);
        }

        public void setSale_name(String sale_name) {
            this.sale_name = sale_name;
        }

        public String getOrder_id() {
            return PojoUtils.checkResult(order_id);
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public Integer getSubmitted_flag() {
            return PojoUtils.checkResultAsInt(submitted_flag);
        }

        public void setSubmitted_flag(Integer submitted_flag) {
            this.submitted_flag = submitted_flag;
        }

    }

    public class GetResponse {

        @SerializedName("month_name")
        @Expose
        private String monthName;
        /**
         * month_number is a String here but an Integer in Month, so matching this header month to
         * a Month entry needs a conversion, e.g. "3" against 3.
         */
        @SerializedName("month_number")
        @Expose
        private String monthNumber;
        @SerializedName("page_title")
        @Expose
        private String pageTitle;
        @SerializedName("tab_one")
        @Expose
        private String tabOne;
        @SerializedName("tab_two")
        @Expose
        private String tabTwo;
        @SerializedName("button_add")
        @Expose
        private String buttonAdd;
        @SerializedName("month")
        @Expose
        private List<Month> month = null;
        @SerializedName("stock_sales")
        @Expose
        private List<StockSales> stockSales = null;

        public String getMonthName() {
            return PojoUtils.checkResult(monthName);
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public String getMonthNumber() {
            return PojoUtils.checkResult(monthNumber);
        }

        public void setMonthNumber(String monthNumber) {
            this.monthNumber = monthNumber;
        }

        public String getPageTitle() {
            return PojoUtils.checkResult(pageTitle);
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getTabOne() {
            return PojoUtils.checkResult(tabOne);
        }

        public void setTabOne(String tabOne) {
            this.tabOne = tabOne;
        }

        public String getTabTwo() {
            return PojoUtils.checkResult(tabTwo);
        }

        public void setTabTwo(String tabTwo) {
            this.tabTwo = tabTwo;
        }

        public String getButtonAdd() {
            return PojoUtils.checkResult(buttonAdd);
        }

        public void setButtonAdd(String buttonAdd) {
            this.buttonAdd = buttonAdd;
        }

        /**
         * On first call with a null field this stores a new empty ArrayList, so the getter never
         * returns null; a list passed to setMonth is kept and returned as given.
         */
        public List<Month> getMonth() {
            if (month == null) {
                month = new ArrayList<>();
            }
            return month;
        }

        public void setMonth(List<Month> month) {
            this.month = month;
        }

        /**
         * Same lazy empty-list rule as getMonth, so an absent stock_sales key reads as an empty
         * list rather than null.
         */
        public List<StockSales> getStockSales() {
            if (stockSales == null) {
                stockSales = new ArrayList<>();
            }
            return stockSales;
        }

        public void setStockSales(List<StockSales> stockSales) {
            this.stockSales = stockSales;
        }

    }

    /**
     * One entry of the month list; current_month and selected are Integer fields rather than
     * Booleans, so callers test them as numbers after checkResultAsInt.
     */
    public class Month {

        @SerializedName("month_name")
        @Expose
        private String monthName;
        @SerializedName("month_number")
        @Expose
        private Integer monthNumber;
        @SerializedName("current_month")
        @Expose
        private Integer currentMonth;
        @SerializedName("selected")
        @Expose
        private Integer selected;

        public String getMonthName() {
            return PojoUtils.checkResult(monthName);
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public Integer getMonthNumber() {
            return PojoUtils.checkResultAsInt(monthNumber);
        }

        public void setMonthNumber(Integer monthNumber) {
            this.monthNumber = monthNumber;
        }

        public Integer getCurrentMonth() {
            return PojoUtils.checkResultAsInt(currentMonth);
        }

        public void setCurrentMonth(Integer currentMonth) {
            this.currentMonth = currentMonth;
        }

        public Integer getSelected() {
            return PojoUtils.checkResultAsInt(selected);
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

    }

}
