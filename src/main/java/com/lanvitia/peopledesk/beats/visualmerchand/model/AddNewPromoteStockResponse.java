/*
 * Holds one promote-stock response as Gson maps it from JSON. It carries a page of products with
 * their stock counts, the label strings and three titles sent with them, an is_last_page value, a
 * status flag, and a list of hierarchy id/title/value entries. Every field is marked @Expose, so a
 * Gson built to skip unexposed fields still fills them all. Scalar getters pass values through
 * PojoUtils.checkResult or checkResultAsInt, except getStatus. The two list getters create and
 * keep an empty list when none is set, so callers can add to it and get the same list back later.
 */
package com.lanvitia.peopledesk.beats.visualmerchand.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class AddNewPromoteStockResponse {

    /**
     * Bound to product_list. The Java field name carries into the accessor names getGetProducts
     * and setGetProducts.
     */
    @SerializedName("product_list")
    @Expose
    private List<Product> getProducts = null;
    /**
     * The five label fields are independent strings. Each one is read only through
     * PojoUtils.checkResult in its getter.
     */
    @SerializedName("sales_label")
    @Expose
    private String salesLabel;
    @SerializedName("stock_in_hand_label")
    @Expose
    private String stockInHandLabel;
    @SerializedName("current_stock_label")
    @Expose
    private String currentStockLabel;
    @SerializedName("received_stock_label")
    @Expose
    private String receivedStockLabel;
    @SerializedName("total_stock_label")
    @Expose
    private String totalStockLabel;
    /**
     * Kept as a nullable Integer. getIsLastPage hands it out only after
     * PojoUtils.checkResultAsInt, never as the raw field.
     */
    @SerializedName("is_last_page")
    @Expose
    private Integer isLastPage;
    /**
     * The one field whose getter skips PojoUtils, so getStatus returns null when the JSON has no
     * status key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * title1, title2 and title3 are separate values. Their accessors below are declared out of
     * order, but each one reads or writes only its own field.
     */
    @SerializedName("title1")
    @Expose
    private String title1;
    @SerializedName("title2")
    @Expose
    private String title2;
    @SerializedName("title3")
    @Expose
    private String title3;
    @SerializedName("hierarchy_structure")
    @Expose
    private List<HierarchyStructure> hierarchyStructure = null;

    public Integer getIsLastPage() {
        return PojoUtils.checkResultAsInt(isLastPage);
    }

    public void setIsLastPage(Integer isLastPage) {
        this.isLastPage = isLastPage;
    }

    public String getSalesLabel() {
        return PojoUtils.checkResult(salesLabel);
    }

    public void setSalesLabel(String salesLabel) {
        this.salesLabel = salesLabel;
    }

    public String getStockInHandLabel() {
        return PojoUtils.checkResult(stockInHandLabel);
    }

    public void setStockInHandLabel(String stockInHandLabel) {
        this.stockInHandLabel = stockInHandLabel;
    }

    public String getCurrentStockLabel() {
        return PojoUtils.checkResult(currentStockLabel);
    }

    public void setCurrentStockLabel(String currentStockLabel) {
        this.currentStockLabel = currentStockLabel;
    }

    public String getReceivedStockLabel() {
        return PojoUtils.checkResult(receivedStockLabel);
    }

    public void setReceivedStockLabel(String receivedStockLabel) {
        this.receivedStockLabel = receivedStockLabel;
    }

    public String getTotalStockLabel() {
        return PojoUtils.checkResult(totalStockLabel);
    }

    public void setTotalStockLabel(String totalStockLabel) {
        this.totalStockLabel = totalStockLabel;
    }

    public List<HierarchyStructure> getHierarchyStructure() {
        // Replaces null with a new ArrayList and stores it in the field. The first call on a
        // response without hierarchy_structure gets an empty list, and later calls get that same
        // list. setHierarchyStructure(null) makes the next call create a fresh one.
        if (hierarchyStructure==null)
            hierarchyStructure=new ArrayList<>();
        return hierarchyStructure;
    }

    public void setHierarchyStructure(List<HierarchyStructure> hierarchyStructure) {
        this.hierarchyStructure = hierarchyStructure;
    }

    /**
     * One id/title/value entry of hierarchy_structure. Being a non-static inner class, each
     * instance belongs to an enclosing AddNewPromoteStockResponse, so code that builds one must
     * write outer.new HierarchyStructure().
     */
    public class HierarchyStructure {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Returns the stored Boolean unchanged, so callers that unbox or compare it must handle null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTitle3() {
        return PojoUtils.checkResult(title3);
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle1() {
        return PojoUtils.checkResult(title1);
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return PojoUtils.checkResult(title2);
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public List<Product> getGetProducts() {
        // Same lazy pattern as getHierarchyStructure: null becomes a stored empty ArrayList, so
        // adding to the returned list changes this response's product list.
        if (getProducts == null) getProducts = new ArrayList<>();
        return getProducts;
    }

    public void setGetProducts(List<Product> getProducts) {
        this.getProducts = getProducts;
    }

    /**
     * One entry of product_list, with its id, type, name, SKU code, image reference and several
     * stock and sales counts. Like HierarchyStructure it is an inner class, so building one in
     * code needs an enclosing response instance.
     */
    public class Product {

        /**
         * product_id and product_type are primitive ints, so a JSON entry without these keys
         * leaves them at 0 rather than null.
         */
        @SerializedName("product_id")
        @Expose
        private int product_id;
        @SerializedName("product_type")
        @Expose
        private int product_type;
        @SerializedName("product_name")
        @Expose
        private String product_name;
        @SerializedName("sku_code")
        @Expose
        private String sku_code;
        /**
         * cs, os and ret are bound to closing_stock, opening_stock and returned_stock, and are
         * read through getCs, getOs and getRet. The = 0 and "" initializers set the starting
         * values for a Product made with new, and a key present in the JSON replaces them.
         */
        @SerializedName("closing_stock")
        @Expose
        private Integer cs = 0;
        @SerializedName("opening_stock")
        @Expose
        private Integer os = 0;
        @SerializedName("returned_stock")
        @Expose
        private Integer ret = 0;
        @SerializedName("stock_image")
        @Expose
        private String stockImage="";
        /**
         * currentStock, receivedStock and totalStock match the current_stock_label,
         * received_stock_label and total_stock_label strings of the outer response. Nothing in
         * this class derives totalStock from the others: it holds only what the JSON or
         * setTotalStock supplies.
         */
        @SerializedName("current_stock")
        @Expose
        private Integer currentStock=0;
        @SerializedName("received_stock")
        @Expose
        private Integer receivedStock=0;
        @SerializedName("total_stock")
        @Expose
        private Integer totalStock=0;
        @SerializedName("previous_month_stock")
        @Expose
        private Integer previousMonthStock=0;
        @SerializedName("previous_month_sales")
        @Expose
        private Integer previousMonthSales=0;
        /**
         * Bound to stock_in_hand but named and accessed as currentMonthStockInHand, which pairs it
         * with the outer stockInHandLabel.
         */
        @SerializedName("stock_in_hand")
        @Expose
        private Integer currentMonthStockInHand=0;


        public Integer getCurrentMonthStockInHand() {
            return PojoUtils.checkResultAsInt(currentMonthStockInHand);
        }

        public void setCurrentMonthStockInHand(Integer currentMonthStockInHand) {
            this.currentMonthStockInHand = currentMonthStockInHand;
        }

        public Integer getPreviousMonthStock() {
            return PojoUtils.checkResultAsInt(previousMonthStock);
        }

        public void setPreviousMonthStock(Integer previousMonthStock) {
            this.previousMonthStock = previousMonthStock;
        }

        public Integer getPreviousMonthSales() {
            return PojoUtils.checkResultAsInt(previousMonthSales);
        }

        public void setPreviousMonthSales(Integer previousMonthSales) {
            this.previousMonthSales = previousMonthSales;
        }

        public Integer getReceivedStock() {
            return PojoUtils.checkResultAsInt(receivedStock);
        }

        public void setReceivedStock(Integer receivedStock) {
            this.receivedStock = receivedStock;
        }

        public Integer getCurrentStock() {
            return PojoUtils.checkResultAsInt(currentStock);
        }

        public void setCurrentStock(Integer currentStock) {
            this.currentStock = currentStock;
        }

        public String getStockImage() {
            return PojoUtils.checkResult(stockImage);
        }

        public void setStockImage(String stockImage) {
            this.stockImage = stockImage;
        }

        public Integer getRet() {
            return PojoUtils.checkResultAsInt(ret);
        }

        public void setRet(Integer ret) {
            this.ret = ret;
        }



        /**
         * The primitive fields also go through PojoUtils.checkResultAsInt. The int is boxed on the
         * way in and unboxed from the returned Integer.
         */
        public int getProduct_id() {
            return PojoUtils.checkResultAsInt(product_id);
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getProduct_type() {
            return PojoUtils.checkResultAsInt(product_type);
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public String getProduct_name() {
            return PojoUtils.checkResult(product_name);
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getSku_code() {
            return PojoUtils.checkResult(sku_code);
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        public Integer getCs() {
            return PojoUtils.checkResultAsInt(cs);
        }

        public void setCs(Integer cs) {
            this.cs = cs;
        }

        public Integer getOs() {
            return PojoUtils.checkResultAsInt(os);
        }

        public void setOs(Integer os) {
            this.os = os;
        }

        public Integer getTotalStock() {
            return PojoUtils.checkResultAsInt(totalStock);
        }

        public void setTotalStock(Integer totalStock) {
            this.totalStock = totalStock;
        }
    }
}
