/*
 * Gson model for a product-order response: a status and message, a list of product rows, a total,
 * a per-page count and two integer flags (month_navigate and take_order). Most getters route their
 * values through PojoUtils.checkResult or checkResultAsInt instead of returning the raw fields;
 * getStatus returns its value as stored. getList swaps a missing list for an empty one, so callers
 * can loop over it without a null check. The nested class named List holds one product line, which
 * is why this file writes the collection type as java.util.List.
 */
package com.lanvitia.peopledesk.dashboard.ordertaking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;

public class OrderTakingResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("list")
    private java.util.List<List> list = null;

    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * page_per_count is kept as a String, unlike total, so it is read through checkResult rather
     * than checkResultAsInt.
     */
    @Expose
    @SerializedName("page_per_count")
    private String pagePerCount;

    @Expose
    @SerializedName("month_navigate")
    private Integer monthNavigate;

    @Expose
    @SerializedName("take_order")
    private Integer takeOrder;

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

    public java.util.List<List> getList() {
        // The empty list is stored in the field, so later calls return the same instance and
        // anything added to it stays.
        if (list==null)
            list=new ArrayList<>();
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getPagePerCount() {
        return PojoUtils.checkResult(pagePerCount);
    }

    public void setPagePerCount(String pagePerCount) {
        this.pagePerCount = pagePerCount;
    }

    public Integer getMonthNavigate() {
        return PojoUtils.checkResultAsInt(monthNavigate);
    }

    public void setMonthNavigate(Integer monthNavigate) {
        this.monthNavigate = monthNavigate;
    }

    public Integer getTakeOrder() {
        return PojoUtils.checkResultAsInt(takeOrder);
    }

    public void setTakeOrder(Integer takeOrder) {
        this.takeOrder = takeOrder;
    }

    /**
     * One ordered product: its id, name, SKU code and quantity, each read back through the same
     * PojoUtils checks as the outer fields.
     */
    public class List {

        @Expose
        @SerializedName("product_id")
        private Integer productId;
        @Expose
        @SerializedName("product_name")
        private String productName;
        @Expose
        @SerializedName("sku_code")
        private String skuCode;
        @Expose
        @SerializedName("order_quantity")
        private Integer orderQuantity;

        public Integer getProductId() {
            return PojoUtils.checkResultAsInt(productId);
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return PojoUtils.checkResult(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuCode() {
            return PojoUtils.checkResult(skuCode);
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public Integer getOrderQuantity() {
            return PojoUtils.checkResultAsInt(orderQuantity);
        }

        public void setOrderQuantity(Integer orderQuantity) {
            this.orderQuantity = orderQuantity;
        }

    }
}
