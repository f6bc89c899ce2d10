package com.lanvitia.peopledesk.roomdatabase.retailoffline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A sale saved offline, read back from a SkuSalesListEntity's json_field (the request built by
 * BeatProductAddEditActivity or BeatVmProductEditActivity). Only the sold products are read; they
 * are shown again read-only on the edit screens.
 */
public class OfflineSaleObject {
    @Expose
    @SerializedName("sales_products")
    private List<SalesProduct> salesProducts = null;

    /**
     * A missing "sales_products" key becomes a stored empty list rather than null, since callers
     * loop over it directly.
     */
    public List<SalesProduct> getSalesProducts() {
        if (salesProducts == null)
            salesProducts = new ArrayList<>();
        return salesProducts;
    }

    public void setSalesProducts(List<SalesProduct> salesProducts) {
        this.salesProducts = salesProducts;
    }

    /**
     * One sold product, with the keys the edit screens write for each product.
     */
    public class SalesProduct {
        @Expose
        @SerializedName("product_name")
        private String productName;
        @Expose
        @SerializedName("selling_price")
        private double sellingPrice;
        @Expose
        @SerializedName("quantity")
        private double quantity;
        @Expose
        @SerializedName("calculative_price")
        private String calculativePrice;

        public String getProductName() {
            return PojoUtils.checkResult(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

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

        public String getCalculativePrice() {
            return PojoUtils.checkResult(calculativePrice);
        }

        public void setCalculativePrice(String calculativePrice) {
            this.calculativePrice = calculativePrice;
        }
    }
}
