/*
 * Holds one page of the sales target list: a list of TargetList rows, the overall total and a
 * show-filter flag, plus status and message. Gson fills the fields. The getters pass scalars
 * through PojoUtils helpers, and getTargetList swaps an absent list for a stored empty one.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the my target list: one page of product targets with the total count used for
 * paging, and whether the filter is shown (showFilter 1).
 */
public class BeatMyTargetResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The class comment names only the value 1. Any other value, including an absent key, goes
     * through PojoUtils.checkResultAsInt before it reaches the caller.
     */
    @SerializedName("show_filter")
    @Expose
    private Integer showFilter;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("target_list")
    @Expose
    private List<TargetList> targetList = null;

    /**
     * Unlike BeatModuleListResponse.getStatus, this passes the boxed status through
     * PojoUtils.checkBoolean rather than returning it raw.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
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

    public Integer getShowFilter() {
        return PojoUtils.checkResultAsInt(showFilter);
    }

    public void setShowFilter(Integer showFilter) {
        this.showFilter = showFilter;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * The empty list is stored in the field. A reply without "target_list" therefore gives a list
     * that a caller can add to and iterate, and later calls return that same list.
     */
    public List<TargetList> getTargetList() {
        if (targetList == null) {
            targetList = new ArrayList<>();
        }
        return targetList;
    }

    public void setTargetList(List<TargetList> targetList) {
        this.targetList = targetList;
    }

    /**
     * Target and actual sales of one product. The amounts come as display text.
     */
    public class TargetList {
        /**
         * The three amounts and the incentives are Strings, so no arithmetic happens here.
         * Comparing target with actual sales needs the caller to parse the text and to handle
         * values that are not numbers.
         */
        @SerializedName("product_name")
        @Expose
        private String productName;
        @SerializedName("target_sales")
        @Expose
        private String targetSales;
        @SerializedName("actual_sales")
        @Expose
        private String actualSales;
        @SerializedName("incentives")
        @Expose
        private String incentives;

        public String getProductName() {
            return PojoUtils.checkResult(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getTargetSales() {
            return PojoUtils.checkResult(targetSales);
        }

        public void setTargetSales(String targetSales) {
            this.targetSales = targetSales;
        }

        public String getActualSales() {
            return PojoUtils.checkResult(actualSales);
        }

        public void setActualSales(String actualSales) {
            this.actualSales = actualSales;
        }

        public String getIncentives() {
            return PojoUtils.checkResult(incentives);
        }

        public void setIncentives(String incentives) {
            this.incentives = incentives;
        }
    }
}
