/*
 * Holds one product as received in JSON: its category, identifiers, specification and price lists,
 * and stock. It also has fields with no @SerializedName that a screen can use to track selection,
 * quantity, selling price and subtotal. The class and both nested types implement Serializable, so
 * a whole product with its lists can be written as one object graph. Getters for mapped strings
 * and integers pass values through PojoUtils helpers, the two list getters create an empty list on
 * first read, and the local fields are returned as stored.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetails implements Serializable {
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("sub_category")
    @Expose
    private String subCategory;
    @SerializedName("active_flag")
    @Expose
    private Integer activeFlag;
    private int id;
    private boolean isSelected;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("sku_code")
    @Expose
    private String skuCode;
    @SerializedName("focussed_product")
    @Expose
    private String focussedProduct;
    @SerializedName("structure_flow")
    @Expose
    private String structureFlow;
    @SerializedName("specifications")
    @Expose
    private List<Specification> specifications = null;
    @SerializedName("price")
    @Expose
    private List<Price> price = null;
    @SerializedName("calculative_price")
    @Expose
    private String calculativePrice;
    /**
     * Start at sellingPrice 0, quantity 1, subTotal 0 and isQuantityChanged false. No method in
     * this class derives one from another, so setQuantity leaves subTotal unchanged and each must
     * be set on its own.
     */
    private int sellingPrice = 0;
    private int quantity = 1;
    private int subTotal = 0;
    private boolean isQuantityChanged = false;
    /**
     * Starts at 0, and Gson keeps that value when the key is missing, because Gson runs the
     * no-argument constructor before filling fields.
     */
    @SerializedName("current_stock")
    @Expose
    private Integer currentStock = 0;

    @SerializedName("qr_code")
    @Expose
    private String qrCode;

    /**
     * Gson builds products through this constructor, so the field initializers above apply to each
     * parsed product.
     */
    public ProductDetails() {
    }

    /**
     * Sets only the nine given fields. category, subCategory, activeFlag and id stay unset,
     * currentStock stays 0 and quantity stays 1. Both lists are stored as the passed references,
     * so later changes made through the caller's lists show up here.
     */
    public ProductDetails(Integer productId, String productName, String skuCode, String focussedProduct,
                          String structureFlow, List<Specification> specifications, List<Price> price,
                          String calculativePrice, String qrCode) {
        this.productId = productId;
        this.productName = productName;
        this.skuCode = skuCode;
        this.focussedProduct = focussedProduct;
        this.structureFlow = structureFlow;
        this.specifications = specifications;
        this.price = price;
        this.calculativePrice = calculativePrice;
        this.qrCode = qrCode;
    }

    public Integer getCurrentStock() {
        return PojoUtils.checkResultAsInt(currentStock);
    }

    public void setCurrentStock(Integer currentStock) {
        this.currentStock = currentStock;
    }

    public String getQrCode() {
        return PojoUtils.checkResult(qrCode);
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCategory() {
        return PojoUtils.checkResult(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return PojoUtils.checkResult(subCategory);
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public Integer getActiveFlag() {
        return PojoUtils.checkResultAsInt(activeFlag);
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    /**
     * id is a primitive, so it is never null. It is boxed for PojoUtils.checkResultAsInt, and the
     * result is unboxed back to int.
     */
    public int getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads the same field as isSelected(). setIsSelected and setSelected also write that one
     * field, so either pair sees the other's changes.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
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
     * Creates and stores an empty list when the field is null, so items added to the returned list
     * stay attached to this product; getPrice works the same way.
     */
    public List<Specification> getSpecifications() {
        if (specifications == null) {
            specifications = new ArrayList<>();
        }
        return specifications;
    }

    public void setSpecifications(List<Specification> specifications) {
        this.specifications = specifications;
    }

    public List<Price> getPrice() {
        if (price == null) {
            price = new ArrayList<>();
        }
        return price;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    public String getCalculativePrice() {
        return PojoUtils.checkResult(calculativePrice);
    }

    public void setCalculativePrice(String calculativePrice) {
        this.calculativePrice = calculativePrice;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(int sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(int subTotal) {
        this.subTotal = subTotal;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isQuantityChanged() {
        return isQuantityChanged;
    }

    public void setQuantityChanged(boolean quantityChanged) {
        isQuantityChanged = quantityChanged;
    }


    /**
     * Non-static inner class, so each Price holds a reference to its enclosing ProductDetails,
     * which Java serialization writes along with it. Each entry maps the id, title and value of
     * one element of the "price" array.
     */
    public class Price implements Serializable {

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
     * Same id, title and value shape as Price, kept as a separate type for elements of the
     * "specifications" array.
     */
    public class Specification implements Serializable {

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
}
