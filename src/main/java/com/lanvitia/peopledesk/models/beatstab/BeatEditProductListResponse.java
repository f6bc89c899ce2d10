/*
 * Gson-mapped model of a product-list response used when editing products: a status, a stock
 * label, inventory and manual-sales flags, one product's details, a product list and
 * customer-information settings. Each product is a SalesProduct that pairs values read from the
 * response (stock, ids, codes, specifications, prices, field lists, distributors) with values the
 * app keeps on the object itself (selling price, quantities, subtotal and a changed flag), which
 * no annotation maps. Most getters run values through PojoUtils helpers, list getters swap a null
 * for a stored empty ArrayList, and setters store their argument unchanged.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeatEditProductListResponse implements Serializable {

    @SerializedName(value = "status", alternate = {})
    @Expose
    private Boolean status;

    @SerializedName(value = "current_stock_label", alternate = {})
    @Expose
    private String currentStockLabel;

    @SerializedName(value = "inventory_flag", alternate = {})
    @Expose
    private Integer inventoryFlag;

    @SerializedName(value = "manual_sales_flag", alternate = {})
    @Expose
    private Integer manualSalesFlag;

    /**
     * A single product read from product_details, separate from the salesProducts list; its getter
     * returns it as stored, so it is null when the key is missing.
     */
    @SerializedName(value = "product_details", alternate = {})
    @Expose
    private SalesProduct productDetails;

    /**
     * Either sales_products or stock_products fills this list, so one class reads both kinds of
     * product response.
     */
    @SerializedName(value = "sales_products", alternate = {"stock_products"})
    @Expose
    private List<SalesProduct> salesProducts = null;

    @SerializedName(value = "customer_information", alternate = {})
    @Expose
    private Integer customerInformation;

    /**
     * Shares its type with the same key in BeatCustomActivityFields.
     */
    @SerializedName(value = "customer_information_setup", alternate = {})
    @Expose
    private BeatProductListResponse.CustomerInformationSetup customerInformationSetup;

    /**
     * Passes the label through PojoUtils.checkResult; the per-product currentStockLabel in
     * SalesProduct is a separate field that this response-level value does not fill.
     */
    public String getCurrentStockLabel() {
        return PojoUtils.checkResult(currentStockLabel);
    }

    public void setCurrentStockLabel(String currentStockLabel) {
        this.currentStockLabel = currentStockLabel;
    }

    public Integer getInventoryFlag() {
        return PojoUtils.checkResultAsInt(inventoryFlag);
    }

    public void setInventoryFlag(Integer inventoryFlag) {
        this.inventoryFlag = inventoryFlag;
    }

    public Integer getManualSalesFlag() {
        return PojoUtils.checkResultAsInt(manualSalesFlag);
    }

    public void setManualSalesFlag(Integer manualSalesFlag) {
        this.manualSalesFlag = manualSalesFlag;
    }

    /**
     * Returned raw, so it is null if status is absent, and unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates and keeps an empty ArrayList when the field is null, so a caller can iterate or add
     * without a null check and later calls see the same list.
     */
    public List<SalesProduct> getSalesProducts() {
        if (salesProducts == null){
            salesProducts = new ArrayList<>();
        }
        return salesProducts;
    }

    public void setSalesProducts(List<SalesProduct> salesProducts) {
        this.salesProducts = salesProducts;
    }

    public Integer getCustomerInformation() {
        return PojoUtils.checkResultAsInt(customerInformation);
    }

    public void setCustomerInformation(Integer customerInformation) {
        this.customerInformation = customerInformation;
    }

    public BeatProductListResponse.CustomerInformationSetup getCustomerInformationSetup() {
        return customerInformationSetup;
    }

    public void setCustomerInformationSetup(BeatProductListResponse.CustomerInformationSetup customerInformationSetup) {
        this.customerInformationSetup = customerInformationSetup;
    }

    public SalesProduct getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(SalesProduct productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Inner, not static: code outside Gson creates one through a response instance, as in
     * response.new SalesProduct(), and Java serialization of a product also writes the enclosing
     * response it holds a hidden reference to, which works only because both implement
     * Serializable.
     */
    public class SalesProduct implements Serializable {

        private String srcType;

        /**
         * Kept apart from currentStock and unannotated, so changing the shown stock does not touch
         * the value read from current_stock; it starts at 0.
         */
        private Integer displayCurrentStock = 0;

        /**
         * Starts at 0 and is read from current_stock.
         */
        @SerializedName(value = "current_stock", alternate = {})
        @Expose
        private Integer currentStock = 0;

        /**
         * Per-product copies of the response-level stock label and inventory flag; neither carries
         * annotations, so they hold only what their setters put there.
         */
        private String currentStockLabel;

        private Integer inventoryFlag;

        @SerializedName(value = "available", alternate = {})
        @Expose
        private Integer available;

        @SerializedName(value = "product_id", alternate = {})
        @Expose
        private Integer productId;

        @SerializedName(value = "product_name", alternate = {})
        @Expose
        private String productName;

        @SerializedName(value = "sku_code", alternate = {})
        @Expose
        private String skuCode;

        @SerializedName(value = "qr_code", alternate = {})
        @Expose
        private String qrCode;

        @SerializedName(value = "focussed_product", alternate = {})
        @Expose
        private String focussedProduct;

        /**
         * Kept as an Integer flag; its getter passes it through PojoUtils.checkResultAsInt like
         * the other Integer fields.
         */
        @SerializedName(value = "unit_increment_flag", alternate = {})
        @Expose
        private Integer unitIncrementFlag;

        @SerializedName(value = "structure_flow", alternate = {})
        @Expose
        private String structureFlow;

        /**
         * Specification and price entries reuse the nested types of ProductDetails; both list
         * getters swap a null for a stored empty list.
         */
        @SerializedName(value = "specifications", alternate = {})
        @Expose
        private List<ProductDetails.Specification> specifications = null;

        @SerializedName(value = "price", alternate = {})
        @Expose
        private List<ProductDetails.Price> price = null;

        /**
         * Flexi and defined fields use SurveyClaimFields, the same type that holds activity
         * questions in BeatCustomActivityFields.
         */
        @SerializedName(value = "flexi_fields", alternate = {})
        @Expose
        private List<SurveyClaimFields> flexiFields = null;

        @SerializedName(value = "defined_fields", alternate = {})
        @Expose
        private List<SurveyClaimFields> definedFields = null;

        /**
         * Held as a String, not a number; turning it into a price is left to whoever reads it.
         */
        @SerializedName(value = "calculative_price", alternate = {})
        @Expose
        private String calculativePrice;

        @SerializedName(value = "distributor_details", alternate = {})
        @Expose
        private List<BeatDistributorListResponse.Lists> distributorDetails = null;

        /**
         * The next fields carry no annotations and are working values on the product: price and
         * subTotal start at 0, while quantity, stockQuantity and orderQuantity start at 1. Nothing
         * in this class derives subTotal from the others; a selling price of 25.5 with quantity 2
         * gives a subTotal of 51.0 only if a caller sets it.
         */
        private double sellingPrice = 0;

        private double quantity = 1;

        private double stockQuantity = 1;

        private double orderQuantity = 1;

        private double subTotal = 0;

        /**
         * The getter uses the bean-style name isQuantityChanged and the setter setQuantityChanged,
         * and the value is returned without any PojoUtils check.
         */
        private boolean isQuantityChanged = false;

        public String getSrcType() {
            return PojoUtils.checkResult(srcType);
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public Integer getDisplayCurrentStock() {
            return PojoUtils.checkResultAsInt(displayCurrentStock);
        }

        public void setDisplayCurrentStock(Integer displayCurrentStock) {
            this.displayCurrentStock = displayCurrentStock;
        }

        public Integer getCurrentStock() {
            return PojoUtils.checkResultAsInt(currentStock);
        }

        public void setCurrentStock(Integer currentStock) {
            this.currentStock = currentStock;
        }

        public String getCurrentStockLabel() {
            return PojoUtils.checkResult(currentStockLabel);
        }

        public void setCurrentStockLabel(String currentStockLabel) {
            this.currentStockLabel = currentStockLabel;
        }

        public Integer getInventoryFlag() {
            return PojoUtils.checkResultAsInt(inventoryFlag);
        }

        public void setInventoryFlag(Integer inventoryFlag) {
            this.inventoryFlag = inventoryFlag;
        }

        public String getQrCode() {
            return PojoUtils.checkResult(qrCode);
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public Integer getUnitIncrementFlag() {
            return PojoUtils.checkResultAsInt(unitIncrementFlag);
        }

        public void setUnitIncrementFlag(Integer unitIncrementFlag) {
            this.unitIncrementFlag = unitIncrementFlag;
        }

        public Integer getAvailable() {
            return PojoUtils.checkResultAsInt(available);
        }

        public void setAvailable(Integer available) {
            this.available = available;
        }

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

        public String getFocussedProduct() {
            return PojoUtils.checkResult(focussedProduct);
        }

        public void setFocussedProduct(String focussedProduct) {
            this.focussedProduct = focussedProduct;
        }

        public String getStructureFlow() {
            return PojoUtils.checkResult(structureFlow);
        }

        public void setStructureFlow(String structureFlow) {
            this.structureFlow = structureFlow;
        }

        /**
         * On a null field this stores and returns an empty ArrayList, so items a caller adds to
         * the result stay on the product; price, flexiFields, definedFields and distributorDetails
         * follow the same rule.
         */
        public List<ProductDetails.Specification> getSpecifications() {
            if (specifications == null){
                specifications = new ArrayList<>();
            }
            return specifications;
        }

        public void setSpecifications(List<ProductDetails.Specification> specifications) {
            this.specifications = specifications;
        }

        public List<ProductDetails.Price> getPrice() {
            if (price == null){
                price = new ArrayList<>();
            }
            return price;
        }

        public void setPrice(List<ProductDetails.Price> price) {
            this.price = price;
        }

        public List<SurveyClaimFields> getFlexiFields() {
            if(flexiFields==null){
                flexiFields = new ArrayList<>();
            }
            return flexiFields;
        }

        public void setFlexiFields(List<SurveyClaimFields> flexiFields) {
            this.flexiFields = flexiFields;
        }

        public List<SurveyClaimFields> getDefinedFields() {
            if (definedFields == null){
                definedFields = new ArrayList<>();
            }
            return definedFields;
        }

        public void setDefinedFields(List<SurveyClaimFields> definedFields) {
            this.definedFields = definedFields;
        }

        public String getCalculativePrice() {
            return PojoUtils.checkResult(calculativePrice);
        }

        public void setCalculativePrice(String calculativePrice) {
            this.calculativePrice = calculativePrice;
        }

        /**
         * The primitive double is boxed on its way into PojoUtils.checkResultAsDouble, and the
         * helper's result is unboxed on return; the quantity and subtotal getters do the same.
         */
        public double getSellingPrice() {
            return PojoUtils.checkResultAsDouble(sellingPrice);
        }

        public void setSellingPrice(double sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public double getQuantity() {
            return PojoUtils.checkResultAsDouble(quantity);
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getSubTotal() {
            return PojoUtils.checkResultAsDouble(subTotal);
        }

        public void setSubTotal(double subTotal) {
            this.subTotal = subTotal;
        }

        public boolean isQuantityChanged() {
            return isQuantityChanged;
        }

        public void setQuantityChanged(boolean quantityChanged) {
            isQuantityChanged = quantityChanged;
        }

        public List<BeatDistributorListResponse.Lists> getDistributorDetails() {
            if (distributorDetails == null){
                distributorDetails = new ArrayList<>();
            }
            return distributorDetails;
        }

        public void setDistributorDetails(List<BeatDistributorListResponse.Lists> distributorDetails) {
            this.distributorDetails = distributorDetails;
        }

        public double getStockQuantity() {
            return PojoUtils.checkResultAsDouble(stockQuantity);
        }

        public void setStockQuantity(double stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public double getOrderQuantity() {
            return PojoUtils.checkResultAsDouble(orderQuantity);
        }

        public void setOrderQuantity(double orderQuantity) {
            this.orderQuantity = orderQuantity;
        }

    }
}
