/*
 * Maps one JSON response onto Java objects through Gson field annotations: lists of title/key
 * heading pairs, product rows with stock and order counts, title/key/value count entries, two
 * paging numbers, a status flag and a message. Each nested type holds one array element, and Gson
 * fills it while parsing the outer object. Every list getter puts an empty list in place of a
 * missing one and keeps it. Text and number getters pass the stored value through PojoUtils checks
 * instead of returning it raw, so callers should read through the getters rather than the fields.
 */
package com.lanvitia.peopledesk.dashboard.ordertaking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static com.lanvitia.peopledesk.models.PojoUtils.checkResult;
import static com.lanvitia.peopledesk.models.PojoUtils.checkResultAsInt;

public class OrderCaptureResponse {

    @SerializedName("heading")
    @Expose
    private List<Heading> heading = null;

    @SerializedName("overall_headings")
    @Expose
    private List<OverallHeading> overallHeadings = null;

    @SerializedName("product_list")
    @Expose
    private List<ProductList> productList = null;

    /**
     * Boxed Integer, so an absent "total" key stays null after parsing instead of becoming 0;
     * getTotal routes it through checkResultAsInt.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * Also boxed and left null when "per_page" is missing; getPerPage checks it the same way as
     * total.
     */
    @SerializedName("per_page")
    @Expose
    private Integer perPage;


    @SerializedName("overall_count")
    @Expose
    private List<OverallCount> overallCount;

    /**
     * Replaces a missing "overall_count" array with an empty ArrayList and stores it, so later
     * calls return that same instance and items a caller adds to it stay in this response. Calling
     * setOverallCount(null) makes the next call create a fresh empty list. The other three list
     * getters follow the same pattern.
     */
    public List<OverallCount> getOverallCount() {
        if (overallCount == null) {
            overallCount = new ArrayList<>();
        }
        return overallCount;
    }

    public void setOverallCount(List<OverallCount> overallCount) {
        this.overallCount = overallCount;
    }

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("message")
    @Expose
    private String message;




    /**
     * Unlike the other scalar getters, this returns the field unchecked, so it is null when the
     * JSON had no "status" key.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Reads the message through checkResult instead of returning the raw field.
     */
    public String getMessage() {
        return checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProductList> getProductList() {
        if(productList == null){
            productList = new ArrayList<>();
        }
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    public Integer getTotal() {
        return checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getPerPage() {
        return checkResultAsInt(perPage);
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public List<Heading> getHeading() {
        if(heading == null){
            heading = new ArrayList<>();
        }
        return heading;
    }

    public void setHeading(List<Heading> heading) {
        this.heading = heading;
    }


    public List<OverallHeading> getOverallHeadings() {
        if(overallHeadings == null){
            overallHeadings = new ArrayList<>();
        }
        return overallHeadings;
    }

    public void setOverallHeadings(List<OverallHeading> overallHeadings) {
        this.overallHeadings = overallHeadings;
    }

    /**
     * One title/key pair from the "heading" array. It is a non-static inner class, so code other
     * than Gson must create it through an outer instance, for example response.new Heading().
     */
    public class Heading {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("key")
        @Expose
        private String key;

        public String getTitle() {
            return checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKey() {
            return checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }

    }



    /**
     * One element of "product_list". Base stock, opening stock and month-to-date order each accept
     * two JSON spellings.
     */
    public class ProductList {

        @SerializedName("product_id")
        @Expose
        private Integer productId;

        @SerializedName("sku")
        @Expose
        private String sku;

        @SerializedName("sku_code")
        @Expose
        private String skuCode;

        /**
         * Gson reads this from either "bs" or "base_stock" and writes it back under "bs".
         */
        @SerializedName(value = "bs",alternate = "base_stock")
        @Expose
        private Integer baseStock;

        @SerializedName(value = "os",alternate = "opening_stock")
        @Expose
        private Integer openingStock;

        @SerializedName("order_request")
        @Expose
        private Integer orderRequest;

        @SerializedName("sale_quantity")
        @Expose
        private Integer saleQuantity;

        /**
         * Read from "mtd" or "mtd_order"; written as "mtd".
         */
        @SerializedName(value = "mtd", alternate = "mtd_order")
        @Expose
        private Integer mtdOrder;

        private String answer;

        public String getAnswer() {
            return checkResult(answer);
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public Integer getProductId() {
            return checkResultAsInt(productId);
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getSku() {
            return checkResult(sku);
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSkuCode() {
            return checkResult(skuCode);
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public Integer getSaleQuantity() {
            return checkResultAsInt(saleQuantity);
        }

        public void setSaleQuantity(Integer saleQuantity) {
            this.saleQuantity = saleQuantity;
        }

        public Integer getOpeningStock() {
            return checkResultAsInt(openingStock);
        }

        public void setOpeningStock(Integer openingStock) {
            this.openingStock = openingStock;
        }

        public Integer getMtdOrder() {
            return checkResultAsInt(mtdOrder);
        }

        public void setMtdOrder(Integer mtdOrder) {
            this.mtdOrder = mtdOrder;
        }

        public Integer getBaseStock() {
            return checkResultAsInt(baseStock);
        }

        public void setBaseStock(Integer baseStock) {
            this.baseStock = baseStock;
        }

        public Integer getOrderRequest() {
            return checkResultAsInt(orderRequest);
        }

        public void setOrderRequest(Integer orderRequest) {
            this.orderRequest = orderRequest;
        }
    }



    /**
     * One entry of "overall_count", which adds an integer value to the title/key pair.
     */
    public class OverallCount {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("key")
        @Expose
        private String key;

        @SerializedName("value")
        @Expose
        private Integer value;

        public String getKey() {
            return checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getValue() {
            return checkResultAsInt(value);
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }


    /**
     * One element of "overall_headings". It has the same shape as Heading but is bound to a
     * separate JSON key.
     */
    public class OverallHeading {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("key")
        @Expose
        private String key;

        public String getTitle() {
            return checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKey() {
            return checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }


    }


}
